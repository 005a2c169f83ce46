/*
 * Bridges RecordingManager's quota observable into LiveData for views to observe. It subscribes
 * once per ViewModel and ends the subscription when the ViewModel is cleared.
 */
package app.tv.controller;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.symerex.client.connect.core.recording.RecordingManager;

import app.recording.QuotaChangeEvent;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/** Holds the TV controller's state that outlives its views: the recording quota changes. */
public class TvControllerViewModel extends ViewModel {

    private final MutableLiveData<QuotaChangeEvent> liveQuotaChange = new MutableLiveData<>();
    private final Subscription quotaSubscription;

    public TvControllerViewModel() {
        // observeOn the main thread is needed because LiveData.setValue may only be called there.
        // An error ends the stream quietly, and no further quota changes arrive after it.
        quotaSubscription = RecordingManager.INSTANCE.getQuotaChangeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveQuotaChange::setValue, error -> { });
    }

    public LiveData<QuotaChangeEvent> getLiveQuotaChange() {
        return liveQuotaChange;
    }

    @Override
    protected void onCleared() {
        quotaSubscription.unsubscribe();
    }
}
