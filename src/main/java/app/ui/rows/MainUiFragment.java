package app.ui.rows;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.recording.RecordingManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.di.providers.ConnectSubcomponent;
import app.home.section.Section;
import app.personalization.PrefsModelProxy;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * View model of a TV modules screen (ModulesFragment): tells the screen which module to reload
 * when the data behind it changes (recents after watching, recordings after a record action).
 * ModulesFragment reloads one module id at a time and cancels a running load when it starts
 * another, so ids are queued and the next one is published only once the screen reports, through
 * onSectionLoaded, that the previous load finished. The TV counterpart of app.details.FeaturedViewModel.
 */
public class MainUiFragment extends ViewModel {
    public static final String[] RECENTS_MODULES = {"resume-watching", "related-to", "because-you-watched"};
    public static final String[] RECORDING_MODULES = {"recently-recorded"};

    private final MutableLiveData<String> updateModule = new MutableLiveData<>();
    private final Set<String> pendingModules = new LinkedHashSet<>();
    private List<Section> modules = Collections.emptyList();
    private boolean loading = false;
    private Subscription recentsSubscription;
    private Subscription recordingsSubscription;

    public MainUiFragment() {
        this(AppManager.getDependencyProvider());
    }

    public MainUiFragment(ConnectSubcomponent provider) {
        this(provider.provideRecordingManager(), provider.providePrefsModel());
    }

    public MainUiFragment(RecordingManager recordingManager, PrefsModelProxy prefsModel) {
        Observable<Boolean> recents = prefsModel != null ? prefsModel.getRecentsObservable() : null;
        if (recents != null) {
            recentsSubscription = recents
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(changed -> requestUpdate(RECENTS_MODULES));
        }
        if (recordingManager != null) {
            recordingsSubscription = recordingManager.getRecordingActionObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(content -> requestUpdate(RECORDING_MODULES));
        }
    }

    /** The id of the next module the screen should reload. */
    public LiveData<String> getUpdateModule() {
        return updateModule;
    }

    /** The sections the screen shows after a full load. */
    public void updateModules(List<Section> sections) {
        modules = sections == null ? Collections.<Section>emptyList() : new ArrayList<>(sections);
    }

    public List<Section> getModules() {
        return modules;
    }

    /** A load finished: publish the next queued module, if any. */
    public void onSectionLoaded() {
        loading = false;
        publishNext();
    }

    /** Queues module ids for reloading (main thread). */
    public void requestUpdate(String... moduleIds) {
        Collections.addAll(pendingModules, moduleIds);
        if (!loading) {
            publishNext();
        }
    }

    private void publishNext() {
        if (pendingModules.isEmpty()) {
            return;
        }
        String next = pendingModules.iterator().next();
        pendingModules.remove(next);
        loading = true;
        updateModule.setValue(next);
    }

    @Override
    public void onCleared() {
        if (recentsSubscription != null) {
            recentsSubscription.unsubscribe();
        }
        if (recordingsSubscription != null) {
            recordingsSubscription.unsubscribe();
        }
        super.onCleared();
    }
}
