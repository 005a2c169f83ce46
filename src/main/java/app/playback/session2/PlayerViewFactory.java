/*
 * Builds the player and its video surface for a playback session. createSessionPlayer clears the
 * target frame, derives a media policy from the client config and adds a new VideoView. It then
 * configures a SessionPlayerBuilder from the PlaybackOptions, and the builder picks a live,
 * recording or VOD player from the session's media type. The result may be null, in which case no
 * post-creation settings are applied.
 */
package app.playback.session2;

import android.app.Activity;
import android.os.Build;
import android.widget.FrameLayout;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.media.constants.MediaSessionType;
import com.symerex.client.mediaengine.VideoView;
import com.symerex.client.mediaengine.ViewMode;
import com.symerex.client.rest.data.Recording;

import app.core.AppServices;
import analytics.events.Analytics;
import app.di.providers.DependencyHub;
import app.epg.Channel;
import app.epg.EpgProgram;
import app.playback.resolution.MediaPlayer2;
import app.playback.options.BasePlayerBuilder;
import app.playback.options.LivePlayer;
import app.playback.options.RecordingPlayer;
import app.playback.options.VodPlayer;
import app.playback.session.PlaybackSession;
import app.policy.MediaPolicy;
import app.util.DataUtils;

import org.json.JSONObject;

public class PlayerViewFactory {
    private PlayerViewFactory() {
    }

    public static class SessionPlayerBuilder extends BasePlayerBuilder<SessionPlayerBuilder> {
        private final PlaybackSession source;

        /**
         * Static entry point to the private type-based factory. It returns null when the builder
         * has no session or the media type is none of LIVE, RECORDING or VOD.
         */
        public static MediaPlayer2 createPlayer(SessionPlayerBuilder sessionBuilder, Activity activity, VideoView videoView, MediaSessionController sessionController) {
            return sessionBuilder.createPlayerForMediaType(activity, videoView, sessionController);
        }

        @androidx.annotation.Nullable
        private MediaPlayer2 createPlayerForMediaType(Activity activity, VideoView videoView, MediaSessionController sessionController) {
            if (this.source != null) {
                switch (this.source.getMediaType()) {
                    case LIVE:
                        return new LivePlayer(this.source.getCurrentPlayingItem(), this, activity, videoView, sessionController, sessionController.getAlternateMediaId());
                    case RECORDING:
                        Recording recorderData = this.source.getCurrentPlayingItem().getRecordingData();
                        EpgProgram program = this.source.getPlayingProgramItem();
                        Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(recorderData.channel_id);
                        // A recording that is not catchup, or whose channel is missing from the
                        // EPG loader, is built by the dependency provider, which can therefore
                        // receive a null channel.
                        if (!this.source.isCatchup() || channel == null) {
                            return DependencyHub.getDependencyProvider().getRecordingPlayer(channel, recorderData, this, activity, videoView);
                        }
                        // A catchup recording without a category borrows the program's category
                        // before analytics data is filled in from the program.
                        if (DataUtils.isEmpty(recorderData.category) && program != null && program.getData() != null) {
                            recorderData.category = program.getData().category;
                        }
                        return new RecordingPlayer(channel, Analytics.fillRecordingFromProgram(recorderData, program), program, this, activity, videoView);
                    case VOD:
                        return new VodPlayer(this.source.getCurrentPlayingItem().getVodData(), this, activity, videoView);
                }
            }
            return null;
        }

        public SessionPlayerBuilder(PlaybackSession source) {
            super(SessionPlayerBuilder.class);
            this.source = source;
        }
    }

    public static MediaPlayer2 createSessionPlayer(Activity activity, FrameLayout videoFrameLayout, PlaybackSession session, PlaybackOptions options, MediaSessionType sessionType, MediaSessionController sessionController) {
        // Clears earlier views so that only the new VideoView sits in the frame.
        if (videoFrameLayout.getChildCount() > 0) {
            videoFrameLayout.removeAllViews();
        }
        JSONObject mediaPolicyJson = AppServices.getClientConfig().getJSONObject("media_policy");
        MediaPolicy policy = new MediaPolicy();
        policy.applySettings(mediaPolicyJson);
        // One device model and manufacturer pair, each matched as a whole-string regular
        // expression, has the high-profile video codec disabled in the policy.
        if (Build.MODEL.matches("AFTB") && Build.MANUFACTURER.matches("Amazon")) {
            policy.setDisableHighProfileVideoCodec(true);
        }
        VideoView videoView = new VideoView(activity);
        // Preview sessions draw the surface as a media overlay and fill the view.
        if (sessionType.isPreview()) {
            videoView.getSurfaceView().setZOrderMediaOverlay(true);
            videoView.setViewMode(ViewMode.FILL);
        }
        // 0 is View.VISIBLE; the layout params are WRAP_CONTENT in both directions, centred by
        // Gravity.CENTER (17).
        videoView.setVisibility(0);
        videoFrameLayout.addView(videoView, new FrameLayout.LayoutParams(-2, -2, 17));
        // Stream manager, switchgroup, policy, decoder, secure decoder and audio settings go into
        // the builder; recents, logging and session type are applied to the player afterwards.
        MediaPlayer2 sessionPlayer = SessionPlayerBuilder.createPlayer(new SessionPlayerBuilder(session).useStreamManager(options.useStreamManager()).switchgroup(options.overrideSwitchgroup()).mediapolicy(policy).preferredDecoder(options.preferredDecoder()).disableSecureDecoder(options.disableSecureDecoder()).enableAudioTrack(options.isAudioEnabled()), activity, videoView, sessionController);
        if (sessionPlayer != null) {
            sessionPlayer.setRecentsLogging(options.addToRecents());
            sessionPlayer.disableLogging(options.disableLogging());
            sessionPlayer.setMediaSessionType(sessionType);
        }
        return sessionPlayer;
    }
}
