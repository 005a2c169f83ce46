/*
 * Shows a standby overlay over playback. While the overlay is resumed, it pauses the media session
 * and runs a countdown. If the countdown ends while an activity is still attached, it broadcasts a
 * local close-app intent. onStart first checks the app lifecycle: in the background it unwinds the
 * UI instead of showing standby, and otherwise it builds a MediaControllerCompat from the session
 * token and fills the playback header. Leaving the screen, by pause or by the resume button
 * popping the fragment, cancels the countdown, restarts playback and asks the StandbyInterface to
 * refresh its own standby timer.
 */
package app.playback;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.AppServices;
import app.core.config.ConfigOverrides;
import app.logging.AppLogger;
import app.media.url.MediaSessionManager;
import app.playback.session.PlaybackSession;
import app.core.AppResources;
import app.tv.menu.BaseUiFragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscription;

import rx.schedulers.Schedulers;

public class StandbyFragment extends BaseUiFragment
{

    private static final String TAG = StandbyFragment.class.getSimpleName();
    private static final int EXIT_THRESHOLD_MINUTES = 5;

    /**
     * Created in bindViews from the inflated layout and filled by playbackHeaderBinder in
     * updatePlaybackHeader.
     */
    public PlaybackHeaderViewHolder mPlaybackHeaderVH;

    // view binders
    private PlaybackHeaderBinder playbackHeaderBinder;
    private Button mResumeButton;

    /**
     * Stays null until onStart finds a media session token, so pausePlayback and resumePlayback do
     * nothing without a session.
     */
    private MediaControllerCompat mediaController;
    /**
     * Optional hook; each use is null-checked, so without one no outer standby timer is refreshed.
     */
    private StandbyInterface      standbyInterface;

    /**
     * Non-null only while a countdown is pending; cancelStandbyTimer nulls it, so a repeated
     * cancel is a no-op.
     */
    private Subscription standbyTimerSubscription;

    public StandbyFragment()
    {
        // Required empty public constructor
    }

    private void pausePlayback()
    {
        if (mediaController != null) {
            mediaController.getTransportControls().pause();
        }

    }

    private void resumePlayback()
    {
        if (mediaController != null) {
            mediaController.getTransportControls().play();
        }
    }

    private void startStandbyTimer()
    {
        // The timeout in seconds comes from ConfigOverrides when it holds a value, otherwise from
        // the client config key standby_ui_timeout_sec. For example, a null override and a config
        // value of 600 fire the timer after 600 seconds. The wait runs on a new thread and the
        // result is delivered on the main thread.
        standbyTimerSubscription = Observable.timer(ConfigOverrides.instance.getStandbyUITimeout() == null ? AppServices.getClientConfig().getInt(
            "standby_ui_timeout_sec") : ConfigOverrides.instance.getStandbyUITimeout().intValue(), TimeUnit.SECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .toSingle()
            .subscribe(new SingleSubscriber<Long>()
            {
                @Override
                public void onSuccess(Long aLong)
                {
                    // The activity check skips the broadcast if the fragment has been detached by
                    // the time the timer fires.
                    if (getActivity() != null) {
                        //close the app
                        Intent intent = new Intent("com.symerex.mobiconnect.CLOSE_APP");
                        LocalBroadcastManager.getInstance(getContext())
                                .sendBroadcast(intent);
                    }
                    // The timer emits once, so the subscription is released after its single
                    // value, and likewise after an error.
                    unsubscribe();
                }

                @Override
                public void onError(Throwable error)
                {
                    unsubscribe();
                }
            });
    }

    private void cancelStandbyTimer()
    {
        if (standbyTimerSubscription != null) {
            standbyTimerSubscription.unsubscribe();
            standbyTimerSubscription = null;
        }
    }

    // bind the currently playing item to the playback header.
    private void updatePlaybackHeader()
    {
        // Each guard returns early and leaves the header as it was when the host, the session, its
        // playing item or its playing program is missing; only the item and program cases are
        // logged.
        if (uiFragmentInterface == null) {
            return;
        }

        PlaybackSession playbackSession = MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
        if (null == playbackSession) {
            return;
        }

        ContentData playingContentData = playbackSession.getCurrentPlayingItem();
        if (playingContentData == null) {
            AppLogger.getLog().d(TAG, "Alert: Current playing contentData is null");
            return;
        }

        if (playbackSession.getCurrentPlayingProgram() == null) {
            AppLogger.getLog().d(TAG, "Alert: Current playing program is null");
            return;
        }

        playbackHeaderBinder.bind(mPlaybackHeaderVH, playingContentData);
        // announce accessibility info on the view.
        playbackHeaderBinder.announceAccessibilityInfo(mPlaybackHeaderVH);
    }

    private void bindViews(View view)
    {
        // bind view holder for playback header.
        mPlaybackHeaderVH = new PlaybackHeaderViewHolder(view);
        playbackHeaderBinder = new PlaybackHeaderBinder();
        mResumeButton = view.findViewById(AppResources.ViewIds.resumeButton);

        // Cancelling first keeps the countdown from firing after standby is dismissed, and any
        // later cancel is harmless because the field is then null.
        mResumeButton.setOnClickListener(clickedView -> {
            cancelStandbyTimer();
            uiFragmentInterface.popUIFragment();
            if (standbyInterface != null) {
                standbyInterface.refreshStandbyTimer();
            }
        });

    }

    private void onResumeClicked(View view)
    {
        cancelStandbyTimer();
        uiFragmentInterface.popUIFragment();
        if (standbyInterface != null) {
            standbyInterface.refreshStandbyTimer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(AppResources.LayoutIds.standby_layout, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.getLog()
                .d(TAG, "onPause");
        // Undoes what onResume set up: it stops the countdown and restarts the playback that was
        // paused on entry.
        cancelStandbyTimer();
        resumePlayback();
        //reset the standby timer
        if (standbyInterface != null)
        {
            standbyInterface.refreshStandbyTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.getLog()
                .d(TAG, "onResume");
        // Runs after onStart, so mediaController is already set when a session token existed and
        // the pause takes effect.
        startStandbyTimer();
        pausePlayback();
        // set the focus on the resume button
        mResumeButton.requestFocus();
    }

    @Override
    public void onStart() {
        super.onStart();

        AppLogger.getLog()
            .d(TAG, "onStart");
            
        if (uiFragmentInterface == null)
        {
            AppLogger.getLog().d(TAG, "uiFragmentInterface is null.");
            return;
        }   
        
        // When the app is in the background, the UI stack is popped to its first fragment and
        // hidden, and the controller and header setup below are skipped.
        if (AppLifecycle.State.BACKGROUND.equals(AppManager.getAppLifecycle().getState())) {
            // Hide Standby fragment when user foregrounded.
            uiFragmentInterface.popToFirstFragmentAndHideUI();
            AppLogger.getLog()
            .d(TAG, "Hide Standby fragment when user foregrounded.");
            
            return;
        }

        // Set the media session controller
        MediaSessionManager manager = MediaSessionManager.getInstance();
        // A null token leaves mediaController unchanged; a RemoteException while connecting is
        // rethrown as IllegalStateException.
        MediaSessionCompat.Token token = manager.getMediaSessionToken();
        if (token != null) {
            try {
                mediaController = new MediaControllerCompat(getContext(), token);
            } catch (RemoteException e) {
                throw new IllegalStateException("Media session is unavailable!",e);
            }
        }
        updatePlaybackHeader();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases whatever the header binder subscribed to while binding; bindViews creates the
        // binder in onCreateView, so it exists here.
        playbackHeaderBinder.unSubscriber();
    }

    public void setStandbyInterface(StandbyInterface anInterface)
    {
        standbyInterface = anInterface;
    }

    /**
     * Marks standby as an overlay fragment to the UI host.
     */
    @Override public boolean isOverlayFragment() {
        return true;
    }

    @Override
    public String getScreenName()
    {
        return "Stand by";
    }

}
