/*
 * Connects the app's media sessions to the Nielsen AppSdk, which is created once and held
 * statically. The singleton registers with SessionRepository, attaches to the first non-preview
 * MediaSessionController it is given, and listens to that controller's playback state. Each
 * transition into PLAYING reads the item's extended metadata to decide whether metering is on.
 * That result, held in `playing`, gates the ID3 forwarding, playhead updates, stop and end calls.
 * init must run before any SDK call does anything, and the opt-out and disable helpers also work
 * on that shared SDK instance.
 */
package app.nielsen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.util.DeviceType;
import com.symerex.client.rest.data.ExtendedMetaData;

import androidx.annotation.NonNull;

import app.core.config.ConfigOverrides;
import app.dictionary.ClientDictionary;
import app.core.AppResources;
import app.logging.AppLogger;
import app.playback.session.PlaybackSession;
import app.playback.session2.MediaSessionController;
import app.playback.session2.SessionRepository;
import app.util.DataUtils;
import com.nielsen.app.sdk.AppSdk;
import com.nielsen.app.sdk.IAppNotifier;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NielsenManager {
    private static final String LOG_TAG = NielsenManager.class.getSimpleName();
    /**
     * Number of characters forwarded from the ID3 payload, counted from the start of the domain
     * marker.
     */
    private static final int ID3_TAG_LENGTH = 249;
    /**
     * Java runs field initializers before the constructor body, so sessionListener already exists
     * when it is registered here.
     */
    private NielsenManager() {
        SessionRepository.INSTANCE.addListener(sessionListener);
    }
    private static final String NIELSEN_DOMAIN = "www.nielsen.com";
    /**
     * Extended-metadata field whose single boolean value decides whether metering is on for the
     * current item.
     */
    private static final String CHECK_REQUIRED_KEY = "em_nielsen_chk_reqd_bsi";
    /**
     * Controller callbacks are delivered on this main-looper handler, and disableMeter posts its
     * work to it as well.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediaSessionListener sessionListener = new MediaSessionListener();
    private final MediaControllerCallback controllerCallback = new MediaControllerCallback();
    private Context context;
    private MediaSessionController mediaSession;
    /**
     * Recomputed on each transition into PLAYING. It stays at its last value until the next such
     * transition, including after stop.
     */
    private boolean playing = false;
    /**
     * Stays null until init builds the SDK. If building the init options fails, it stays null and
     * init may be called again.
     */
    private static AppSdk sdk;
    private static NielsenManager instance;
    /**
     * The first call creates the instance, and the constructor's registration means session events
     * start arriving from then on.
     */
    public static NielsenManager getInstance() {
        if(instance == null) {
            instance = new NielsenManager();
        }
        return instance;
    }
    public class NielsenEventListener implements IAppNotifier {
        private NielsenEventListener() {}

        @Override
        public void onAppSdkEvent(long l, int i, String s) {
            AppLogger.getLog().d(LOG_TAG, "NielSen Event: {}, {}, {} sdkID= {}", l, i, s, sdk.getNielsenId());
        }
    }
    public static AppSdk getSdk() {
        return sdk;
    }

    /**
     * Decodes the payload as UTF-8 text and sends sendID3 a 249-character slice that starts at the
     * domain marker. For example, a marker found at index 10 sends characters 10 to 258. Payloads
     * are only examined while metering is on.
     */
    private void processId3(byte[] data) {
        if (playing) {
            // The data says it contains an ID3 tag, so let's send it to Nielsen for processing
            String str = new String(data, StandardCharsets.UTF_8);
            if (str.contains(NIELSEN_DOMAIN)) {
                int start = str.indexOf(NIELSEN_DOMAIN);
                String id3 = str.substring(start, start + ID3_TAG_LENGTH);
                sdk.sendID3(id3);
                AppLogger.getLog().d(LOG_TAG, "sendID3 {}", id3);
            } else {
                AppLogger.getLog().e(LOG_TAG, "payload is not ID3 tag");
            }
        } else {
            AppLogger.getLog().d(LOG_TAG, "nielsen event received, but no playing channel or Nielsen not enabled in guide");
        }
    }

    public class MediaControllerCallback extends MediaControllerCompat.Callback {
        /**
         * Starts at STATE_NONE, so the first PLAYING or stopped-type state always counts as a
         * change.
         */
        private int lastState = PlaybackStateCompat.STATE_NONE;

        private MediaControllerCallback() {}

        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // Position updates repeat the same state, and this check keeps them from calling play
            // again.
            if(lastState != state.getState()){
                // we only want to toggle on state change
                switch (state.getState()) {
                    case PlaybackStateCompat.STATE_PLAYING:
                        AppLogger.getLog().d(LOG_TAG, "onPlaying Event received");
                        notifyPlaying();
                        break;
                    case PlaybackStateCompat.STATE_PAUSED:
                    case PlaybackStateCompat.STATE_STOPPED:
                    case PlaybackStateCompat.STATE_ERROR:
                        notifyStopped();
                        break;
                    default:
                        break;
                }
                // Non-actionable states such as buffering are stored as well. PLAYING, then
                // BUFFERING, then PLAYING therefore calls notifyPlaying a second time.
                lastState = state.getState();
            }
            // Runs on every PLAYING callback, not only on transitions, so the SDK playhead follows
            // each position update.
            if (state.getState() == PlaybackStateCompat.STATE_PLAYING &&
                    mediaSession != null && playing && sdk != null) {
                long playheadPos = state.getPosition();
                PlaybackSession playback = mediaSession.getPlaybackSessionModel();
                if (playheadPos >= 0 && playback != null) {
                    MediaConstants.MEDIA_TYPE mediaType = playback.getMediaType();
                    if (mediaType == MediaConstants.MEDIA_TYPE.LIVE) {
                        // This is a live channel
                        if (playback.getCurrentPlayingProgram() != null) {
                            // current program may not be available in some error cases
                            // Live offset is the playhead position relative to 0, we need to turn
                            // it into the epoch time, which is done by adding to program start time.
                            long currentWallClockPos = playheadPos + playback.getCurrentPlayingProgram().getProgramData().start_time;
                            sdk.setPlayheadPosition(currentWallClockPos);
                        }
                    } else if (mediaType == MediaConstants.MEDIA_TYPE.VOD) {
                        // For VOD, the position within the asset is passed as it is.
                        sdk.setPlayheadPosition(playheadPos);

                    }
                }
            }
        }

        public void onSessionDestroyed() {
            AppLogger.getLog().d(LOG_TAG, "onSessionDestroyed");
            if (mediaSession != null) {
                // Unregistering and then clearing the field lets onMediaSessionCreated attach to
                // the next session.
                mediaSession.getMediaController().unregisterCallback(controllerCallback);

                mediaSession = null;
            }
        }
    }

    /**
     * One object serves both as the repository listener, which sees new sessions, and as the
     * per-session listener that receives ID3 and end-of-media events.
     */
    public class MediaSessionListener implements MediaSessionController.MediaSessionListener, SessionRepository.SessionListener {
        private MediaSessionListener() {}

        @Override
        public void onID3(byte[] data) {
            processId3(data);
        }

        /**
         * Called when a local {@link MediaSessionController} has been started.
         *
         * @param controller The {@link MediaSessionController} that started
         */
        @Override
        public void onMediaSessionCreated(MediaSessionController controller) {
            AppLogger.getLog().d(LOG_TAG, "onMediaSessionCreated " + controller);
            // Only one session is tracked at a time. Later sessions are ignored until the tracked
            // one is destroyed.
            if (mediaSession != null) {
                return;
            }

            // Preview sessions are never tracked, so they produce no metering.
            if (!controller.getSessionType().isPreview()) {
                mediaSession = controller;
                // Registering here is what routes this session's onID3 and onEndOfMedia calls to
                // the manager.
                controller.addSessionListener(this);

                mediaSession.getMediaController().registerCallback(controllerCallback, handler);
            }
        }

        @Override
        public void onMediaSessionReleased(@NonNull MediaSessionController mediaSessionController) {

        }

        @Override
        public void onEndOfMedia() {
            // end is sent only for items that turned metering on.
            if (playing) {
                if (NielsenManager.getSdk() != null) {
                    NielsenManager.getSdk().end();
                    AppLogger.getLog().d(LOG_TAG, "onEndOfMedia call end()");
                }
            }
        }
    }


    public void init(Context context) {
        // Guarding on the static sdk makes repeated calls harmless once an SDK exists.
        if (sdk != null) {
            AppLogger.getLog().d(LOG_TAG, "NielsenSDK already initialized:");
            return;
        }
        this.context = context.getApplicationContext();
        boolean isAndroidTV = AppManager.isTVDevice();
        boolean isFireTV = AppManager.getDeviceType() == DeviceType.FIRE_TV;

        // The Fire TV check comes first, so a device for which both AppManager checks return true
        // gets the Fire TV id. After that, other TVs get the TV id and everything else gets the
        // phone id.
        String nielsenAppId = isFireTV ?
                this.context.getString(AppResources.StringIds.nielsen_app_id_firetv) :
                isAndroidTV ? this.context.getString(AppResources.StringIds.nielsen_app_id_android_tv) :
                        this.context.getString(AppResources.StringIds.nielsen_app_id_android);

        String nielsenSFCode = this.context.getString(AppResources.StringIds.nielsen_sfcode) ;

        JSONObject initOpt = null;
        try {
            initOpt = new JSONObject().put("appid", nielsenAppId).
                    put("appname", this.context.getString(AppResources.StringIds.app_name)).
                    put("sfcode", nielsenSFCode).
                    put("appVersion", "2.0")
                    ;
            // enable SDK-DEBUG in debug mode;
            if (ConfigOverrides.Debug.forceNielsenDebugOn()) {
                initOpt.put("nol_devDebug", "INFO");
            }

            // If a put fails, the catch below logs the error and sdk stays null.
            sdk = new AppSdk(this.context, initOpt, new NielsenEventListener());
        } catch (JSONException e) {
            AppLogger.getLog().e(LOG_TAG, "failed to init Nielsen:" + e.getMessage());
        }

    }

    private void notifyPlaying() {
        // This is reached only from the controller callback, which is registered only after
        // mediaSession has been set.
        PlaybackSession playback = mediaSession.getPlaybackSessionModel();
        if (playback == null) {
            return;
        }
        // There is info needed by nielsen for both live & VOD
        MediaConstants.MEDIA_TYPE mediaType = playback.getMediaType();
        // Items that are neither LIVE nor VOD return early and leave the previous metering state
        // unchanged.
        if (mediaType != MediaConstants.MEDIA_TYPE.LIVE &&
                mediaType != MediaConstants.MEDIA_TYPE.VOD) {
            AppLogger.getLog().d(LOG_TAG, "No Nielsen on this media type: {}", mediaType);
            return;
        }
        // get content data
        ContentData content = playback.getCurrentPlayingItem();
        // get channel/title name
        String title = mediaType == MediaConstants.MEDIA_TYPE.LIVE ?
                content.getChannelData().getName() :
                content.getVodData().name;

        // check whether nielsen is required to be on.
        playing = isCheckRequired(mediaType, content);
        if (playing) {
            AppLogger.getLog().d(LOG_TAG, "onPlaying()");
            if (sdk != null) {
                JSONObject nSdkInfo = null;
                try {
                    nSdkInfo = new JSONObject().put("channelName", title)
                            .put("mediaURL", "")
                            ;

                    AppLogger.getLog().d(LOG_TAG,"play {}", nSdkInfo.toString());
                    // play is sent with the channel or title name before loadMetadata sends the
                    // content type and ad model.
                    sdk.play(nSdkInfo);
                    nSdkInfo = new JSONObject().put("type", "content").put("adModel", "1");
                    AppLogger.getLog().d(LOG_TAG,"loadMetadata {}", nSdkInfo.toString());
                    sdk.loadMetadata(nSdkInfo);


                } catch (JSONException e) {
                    AppLogger.getLog().e(LOG_TAG, "channelInfo error: {}", e.getMessage())
                    ;
                }
            } else {
                AppLogger.getLog().e(LOG_TAG, "Cannot notify nielsen of play event; no sdk instance");
            }
        }
    }

    private void notifyStopped() {
        // stop is sent only while metering is on, which matches the play calls in notifyPlaying.
        if (playing) {
            if (sdk != null) {
                AppLogger.getLog().d(LOG_TAG, "stop()");
                sdk.stop();
            }
        }
    }

    /*
     Determine whether we need to create an Nielsen "channel" & listen for ID3 events
     */
    private boolean isCheckRequired(MediaConstants.MEDIA_TYPE mediaType, ContentData content) {
        // check whether nielsen is required to be on.
        List<ExtendedMetaData> metaDataList = null;
        // LIVE reads the channel's metadata and VOD reads the asset's. Any other type leaves the
        // list null, which yields false.
        if (mediaType == MediaConstants.MEDIA_TYPE.LIVE) {
            AppLogger.getLog().d(LOG_TAG, "check extended metadata for {}", CHECK_REQUIRED_KEY);
            metaDataList = content.getChannelData().getData().extended_metadata_attribute;
        } else if (mediaType == MediaConstants.MEDIA_TYPE.VOD) {
            metaDataList = content.getVodData().extended_metadata_attribute;
        }
        boolean nielsenCheckNeeded = false;

        if (metaDataList != null) {
            for (ExtendedMetaData md : metaDataList) {
                // The first entry with this key and exactly one value decides the result. Entries
                // with zero or several values are skipped and the loop continues.
                if (CHECK_REQUIRED_KEY.equals(md.fieldName) &&
                        md.fieldValue.size() == 1) {
                    // parseBoolean returns true only for "true", ignoring case, so ["TRUE"] gives
                    // true while ["yes"] or ["1"] gives false.
                    nielsenCheckNeeded = Boolean.parseBoolean(md.fieldValue.get(0));
                    AppLogger.getLog().d(LOG_TAG, "nielsen check required = {}", nielsenCheckNeeded);
                    return nielsenCheckNeeded;
                }
            }
        }
        if (!nielsenCheckNeeded) {
            AppLogger.getLog().d(LOG_TAG, " nielsen check not required");
        }
        return nielsenCheckNeeded;
    }


    /**
     *enable or disable the Nielsen API
     */
    public void disableMeter(boolean disable) {
        // The SDK call runs later on the main looper, the same thread that handles the controller
        // callbacks, whichever thread called this method.
        handler.post(() -> {
            if(sdk != null) {
               AppLogger.getLog().d(LOG_TAG, "disable Nielsen API: {}", disable);
                sdk.appDisableApi(disable);
            }
        });
    }

     //Nielsen AppSDK Member methods
    public boolean isOptOut() {
        // Reports false, meaning not opted out, when no SDK exists.
        boolean status = false;
        if(sdk != null) {
            status = sdk.getOptOutStatus();
            AppLogger.getLog().d(LOG_TAG, "get opt out status " + status);
        }
        return status;
    }

    @NonNull
    public String getOptOutURL() {
        // Returns an empty string when no SDK exists. If the SDK's URL fails DataUtils.isValid,
        // the dictionary's opt-out URL is used instead.
        String url = "";
        if(sdk != null) {
            url = sdk.userOptOutURLString();
            AppLogger.getLog().d(LOG_TAG, "get opt out URL string");
            if (!DataUtils.isValid(url)) {
                url = ClientDictionary.getInstance().getString(AppResources.StringIds.nielsen_optout_url);
            }
            AppLogger.getLog().d(LOG_TAG, "opt out url: {}", url);
        }
        return url;
    }


}
