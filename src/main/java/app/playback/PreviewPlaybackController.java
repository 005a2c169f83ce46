/*
 * Plays a muted live-channel preview inside a card or an info module and drives its visibility
 * from media-session playback states. startInlinePlayback sets up the layout, and
 * createInlineSession creates a session per subscription. createPreviewSession runs an
 * authorization preflight and then starts playback, while the registered callback forwards every
 * state and reacts to playing, stopped and error states. Unsubscribing, done by
 * cleanUpInlinePlayback, unregisters the callback, releases the session and restores the views.
 * preferHardwareDecoder is shared by all instances: one qualifying hardware-decoder error switches
 * every later preview to software decoding.
 */
package app.playback;

import android.app.Activity;
import android.net.Uri;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.PlayableParams;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.media.constants.MediaSessionType;
import com.symerex.client.connect.tv.presenters.DraweeCardView;
import com.symerex.client.rest.data.ProgramData;

import app.core.AppServices;
import app.content.source.ContentDataMapper;
import app.deeplink.DeepLinks;
import app.epg.Channel;
import app.logging.AppLogger;
import app.media.url.auth.AuthorizationFlow;
import app.playback.session2.MediaSessionController;
import app.playback.session2.PlaybackOptions;
import app.playback.session2.SessionRepository;
import app.playback.session.PlaybackSession;
import app.blur.AppUtils;
import app.core.AppResources;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * This class contains logic for handling preview playback.
 */
public class PreviewPlaybackController {
    private static final String logTag = "PreviewPlaybackController";

    //  Preference switch for how the default preview player will behave.  Defaults to true, and is updated as required
    //  by the hardware-use preview player when it encounters a device that requires software decoding.
    private static boolean preferHardwareDecoder = true;

    /**
     * Stores the process-wide decoder preference and returns the stored value;
     * createPreviewSession reads it when it builds each preview's options.
     */
    public static boolean setPreferHardwareDecoder(boolean value) {
        preferHardwareDecoder = value;
        return preferHardwareDecoder;
    }

    /**
     * The stream from the last startInlinePlayback call, held so that cleanUpInlinePlayback can
     * unsubscribe it and so that isPreviewPlaybackSubscribed can report on it.
     */
    private Subscription previewSubscription;

    //  Maintaining a reference to this callback allows us to manually unregister it when cleaning up the session.
    private MediaControllerCompat.Callback controllerCallback;

    /**
     * Builds the state callback for one preview and keeps it in controllerCallback, so the
     * unsubscribe hook in createPreviewSession can remove it. The emitter passed in belongs to
     * that preview's Observable.
     */
    private void registerPlaybackCallback(ViewGroup cardView, SeekBar progressBar,
                                          MediaSessionController mediaSessionController, PlaybackOptions playbackOptions,
                                          Uri uri, MediaControllerCompat controller, Emitter emitter)
    {
        controllerCallback = new MediaControllerCompat.Callback() {

            // Tracks whether this callback has seen a playing state; it is set on playing and
            // cleared on stopped and error.
            private boolean playing = false;

            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {

                // Every state is forwarded before the switch, so subscribers also receive states
                // that the switch ignores, such as buffering or paused.
                emitter.onNext(state);

                switch (state.getState()) {
                    case PlaybackStateCompat.STATE_PLAYING:
                        cardView.setVisibility(View.VISIBLE);
                        playing = true;
                        if (progressBar != null) {
                            PlaybackSession session = mediaSessionController.getPlaybackSessionModel();
                            long playbackPosition = state.getPosition();
                            // The progress bar is filled only when the session reports current
                            // program data and a non-negative position; otherwise it keeps its
                            // previous state.
                            if (session != null && session.getCurrentPlayingProgramData() != null && playbackPosition >= 0) {
                                ProgramData programData = session.getCurrentPlayingProgramData();
                                progressBar.setMax((int) programData.duration);
                                // The position is cast to int and then divided by 1000, so a
                                // position of 65000 gives a progress of 65.
                                progressBar.setProgress((int) playbackPosition / 1000);
                                progressBar.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case PlaybackStateCompat.STATE_STOPPED:
                        if (playing) {
                            playing = false;
                        }
                        break;
                    case PlaybackStateCompat.STATE_ERROR:
                        playing = false;
                        // The mask reads the int error code as unsigned, so a negative code such
                        // as -2147352575 becomes 0x80020001L and can equal the literal in the
                        // check below.
                        long playbackStateNumberSpace = state.getErrorCode() & 0x00000000ffffffffL;

                        //  If playback was attempted using hardware decoder and it appears to have failed for reasons
                        //  that might be device-specific, we'll want to retry playback with software decoding before
                        //  just failing.
                        if (playbackOptions.preferredDecoder() == PlayableParams.PreferredDecoder.HARDWARE &&
                            playbackStateNumberSpace == 0x80020001L)
                        {
                            //  Prefer software decoding for later previews and retry this one with software decoding.
                            PreviewPlaybackController.setPreferHardwareDecoder(false);
                            // The same options object is changed and playback is started again
                            // with this callback still registered, so the retry's states reach the
                            // same emitter. A second failure with the same code then no longer
                            // matches the HARDWARE check and completes the stream, which limits
                            // the retry to one.
                            playbackOptions.preferredDecoder(PlayableParams.PreferredDecoder.SOFTWARE);
                            mediaSessionController.authorizeAndStartPlaybackForUri(uri, playbackOptions);
                        } else {
                            //  Other playback errors on preview are not recoverable, so abort.
                            emitter.onCompleted();
                        }
                        break;
                }
            }
        };
        controller.registerCallback(controllerCallback);
    }

    //  This should be called to unregister the playback callback when a preview session is finished and we no longer
    //  want to be notified of playback state.
    private void unregisterPlaybackCallback(MediaControllerCompat controller) {
        // Removes whichever callback is currently stored in controllerCallback from the given
        // controller.
        controller.unregisterCallback(controllerCallback);
    }

    /**
     * Starts authorization and playback when the returned Observable is subscribed. The Observable
     * carries playback states and ends with an error if the preflight check fails.
     */
    private Observable createPreviewSession(MediaSessionType mediaSessionType, final ViewGroup cardView,
                                            final Activity activity, Channel channel, final SeekBar progressBar,
                                            MediaSessionController sessionController) {
        // Only RECENT sessions, which come from a card view, get a start-of-media listener. It
        // shows the card's video container and fades out its image once media starts.
        if (mediaSessionType == MediaSessionType.RECENT) {
            sessionController.addSessionListener(new MediaSessionController.MediaSessionListener() {
                @Override
                public void onStartOfMedia() {
                    DraweeCardView card = (DraweeCardView) cardView;
                    card.getVideoViewContainer().setVisibility(View.VISIBLE);
                    card.fadeOutImageView();
                }
            });
        }
        MediaControllerCompat mediaController;
        try {
            // A RemoteException from binding to the session token is rethrown unchecked. Because
            // this method runs inside createInlineSession's flatMap, it ends that stream with an
            // error.
            mediaController = new MediaControllerCompat(activity, sessionController.getSessionToken());
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        Uri uri = DeepLinks.getTVPlaybackUri(MediaConstants.MEDIA_TYPE.LIVE,channel.getId(), -1);
        ContentData contentData = ContentDataMapper.fromChannel(channel);

        //  Pick the preview switchgroup configured for the channel's aspect ratio.
        JSONObject jsonObject;
        String previewSwitchgroup = AppServices.getClientConfig().getString("bigscreen_preview_player_switchgroups");
        try {
            jsonObject = new JSONObject(previewSwitchgroup);
            // If the config is a valid JSON object that has no entry for this aspect ratio,
            // getString also throws, and the whole raw config text stays as the switchgroup.
            previewSwitchgroup = jsonObject.getString(channel.getMediaAspectRatio());
        } catch (JSONException e) {
            //  If the config isn't a JSON object keyed by aspect ratio, the raw config value is used as the
            //  switchgroup.
        }

        //  Prepare the options for this preview session.
        final PlaybackOptions options = new PlaybackOptions()
            .publishMetadata(false)
            .useStreamManager(false)
            .enableSeek(false)
            .addToRecents(false)
            .enableAudioTrack(false)
            .overrideSwitchgroup(previewSwitchgroup)
            .preferredDecoder(preferHardwareDecoder ? PlayableParams.PreferredDecoder.HARDWARE : PlayableParams.PreferredDecoder.SOFTWARE)
            .disableSecureDecoder(true)
            .disableLogging(true);

        AuthorizationFlow authorizationFlow = new AuthorizationFlow();
        // The preflight Completable is only built here; it runs each time the returned Observable
        // is subscribed.
        Completable preflightCheckCompletable = authorizationFlow.beforePlaybackScreenCompletable(activity, new app.playback.resolution.PlaybackOptions(contentData), false);

        // On subscription the callback is registered first, so no state is missed once playback
        // starts. Playback is then started on the main thread only after the preflight succeeds.
        // Unsubscribing unregisters whatever callback the controllerCallback field holds at that
        // moment.
        return Observable.create((emitter)->{registerPlaybackCallback(cardView, progressBar, sessionController,
                                                                      options, uri, mediaController, emitter);
            // If the preflight fails, the error is logged and ends the returned Observable.
            preflightCheckCompletable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(()-> sessionController.authorizeAndStartPlaybackForUri(uri, options),
                    error->{
                        AppLogger.getLog().d(logTag, error.getClass().getSimpleName() + ": Error occurred with message: " + error.getMessage());
                        emitter.onError(error);
                    });
        }, Emitter.BackpressureMode.NONE)
        .doOnUnsubscribe(()-> mediaController.unregisterCallback(controllerCallback));

    }

    /**
     * Chooses the layout by view type. A DraweeCardView serves as its own player container and
     * uses a RECENT session. Any other view group is treated as an info module: its progress bar
     * and images are hidden and a PIP session is used. The info-module views are looked up by id
     * and must exist, or a NullPointerException follows.
     */
    public void startInlinePlayback(Activity activity, ViewGroup viewGroup, Channel channel) {

        ViewGroup inlinePlayerContainer;
        ProgressBar progressBar;
        ImageView imageView = null;
        ImageView posterImageView = null;
        MediaSessionType mediaSessionType;

        if (viewGroup instanceof DraweeCardView) {
            inlinePlayerContainer = viewGroup;
            mediaSessionType = MediaSessionType.RECENT;
        } else {
            progressBar = (ProgressBar) viewGroup.findViewById(AppResources.ViewIds.tv_info_module_prgbar);
            imageView = (ImageView) viewGroup.findViewById(AppResources.ViewIds.info_module_landscape_image);
            posterImageView = (ImageView) viewGroup.findViewById(AppResources.ViewIds.info_module_poster_image);
            inlinePlayerContainer = (ViewGroup) viewGroup.findViewById(AppResources.ViewIds.inline_player);
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            posterImageView.setVisibility(View.GONE);
            mediaSessionType = MediaSessionType.PIP;
        }

        // doOnTerminate runs the cleanup on both completion and error, so a failed or aborted
        // preview restores the views. Playback states are received but not acted on here.
        previewSubscription = createInlineSession(activity, inlinePlayerContainer, channel, mediaSessionType)
                .doOnTerminate(()-> cleanUpInlinePlayback(viewGroup))
                .subscribe((PlaybackStateCompat playbackState)->{

                },
                throwable -> {
                    AppLogger.getLog().e(logTag, "start inline player failed: {}", throwable.getMessage());
                });
    }

    public boolean isPreviewPlaybackSubscribed() {
        // True only while a preview stream is held and has not been unsubscribed.
        return previewSubscription != null && !previewSubscription.isUnsubscribed();
    }

    /**
     * Unsubscribing triggers the hooks in createPreviewSession and createInlineSession, which
     * unregister the state callback and release the session. The views are then reset for
     * whichever layout startInlinePlayback used.
     */
    public void cleanUpInlinePlayback(ViewGroup viewGroup) {
        if(previewSubscription != null && !previewSubscription.isUnsubscribed()){
            previewSubscription.unsubscribe();
            previewSubscription = null;
        }

        if (viewGroup instanceof DraweeCardView) {
            DraweeCardView draweeCardView = (DraweeCardView) viewGroup;
            draweeCardView.getMainImageView().setVisibility(View.VISIBLE);
            // Any running animation on the main image, such as the fade started at start of media,
            // is cancelled and cleared so the image is shown at once.
            final Animation animation = draweeCardView.getMainImageView().getAnimation();
            if (animation != null) {
                animation.cancel();
                draweeCardView.getMainImageView().clearAnimation();
            }
            draweeCardView.getVideoViewContainer().removeAllViews();
            draweeCardView.getVideoViewContainer().setVisibility(View.GONE);
        } else {
            ProgressBar progressBar = (ProgressBar) viewGroup.findViewById(AppResources.ViewIds.tv_info_module_prgbar);
            ImageView imageView = (ImageView) viewGroup.findViewById(AppResources.ViewIds.info_module_landscape_image);
            ViewGroup inlinePlayerContainer = (ViewGroup) viewGroup.findViewById(AppResources.ViewIds.inline_player);
            imageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            inlinePlayerContainer.setVisibility(View.GONE);
        }
        // The controller is handed to AppUtils.watchLeaks together with the view's context after
        // each cleanup.
        AppUtils.watchLeaks(viewGroup.getContext(), this);
    }

    public void stopInlinePlayback(ViewGroup viewGroup) {
        cleanUpInlinePlayback(viewGroup);
    }

    /**
     * The video frame and seek bar are looked up once, and both are reused for every subscription.
     */
    private Observable<PlaybackStateCompat> createInlineSession(Activity activity,
                                                                ViewGroup inlinePlayerContainer,
                                                                Channel channel,
                                                                MediaSessionType mediaSessionType) {
        final FrameLayout inlineVideoContainer = (FrameLayout) inlinePlayerContainer
                .findViewById(AppResources.ViewIds.inline_player_video_view);
        final SeekBar seekbar = (SeekBar) inlinePlayerContainer.
                findViewById(AppResources.ViewIds.inline_player_progress_bar);
        // defer creates a new session each time the stream is subscribed. The session is released
        // when that subscription ends, and the session controller is then handed to
        // createPreviewSession.
        return Observable.defer(()-> {
            SessionRepository.SessionHolder sessionHolder = SessionRepository.INSTANCE
                    .create(activity, inlineVideoContainer, "InlineLivePlayer", mediaSessionType);
            return Observable.just(sessionHolder)
                    .doOnUnsubscribe(sessionHolder::releaseSession)
                    .map(SessionRepository.SessionHolder::getSession);
        }).flatMap(sessionController->createPreviewSession(mediaSessionType, inlinePlayerContainer, activity, channel,
                                                           seekbar, sessionController));
    }

    /**
     * Delegates to cleanUpInlinePlayback with no further steps.
     */
    private void releaseInlinePlayback(ViewGroup viewGroup) {
        cleanUpInlinePlayback(viewGroup);
    }
}
