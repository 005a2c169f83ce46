/*
 * Holds the playback options that the media layer reads through the PlayableParams interface,
 * captured once from a PlayableParamsBuilder and then served by plain getters. Most values are
 * final and copied in the constructor, while the URL salt, status listener and media session type
 * stay mutable and are filled in later through their setters. Two values are decided here rather
 * than copied as given: the secure-decoder switch also checks the client configuration's device
 * list, and the stream-manager switch is worked out again on each call from the account and a
 * config override. Subclasses supply the media identity, that is the ID, class and type.
 */
package app.playback.options;

import android.os.Build;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.media.PlayableParams;
import com.symerex.client.connect.core.media.constants.MediaSessionType;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

import app.policy.MediaPolicy;
import app.core.AppServices;
import app.media.url.PlaybackInitListener;
import app.blur.AppUtils;

import app.core.config.ConfigOverrides;

import org.json.JSONArray;

public abstract class AbstractPlayableParams implements PlayableParams {

    /**
     * The builder's stream-manager choice acts as a ceiling rather than the final answer, because
     * useMobiStreamManager combines it with the account check and the config override.
     */
    private final boolean streamManagerAllowed;
    private final MediaPolicy mediaPolicy2;
    private final PreferredDecoder preferredDecoder2;
    private final boolean secureDecoderDisabled2;
    private final boolean audioEnabled;
    private final long duration;
    private final long seekPosition;
    private final String switchGroup;
    /**
     * Filled from the builder's switch group key, which the subclass builders pass as the aspect
     * ratio, so one string serves both the switch group lookup and this getter.
     */
    private final String mediaAspectRatio;

    public final String skuId;

    private String urlSalt;

    private PlaybackInitListener playbackStatusListener;

    private MediaSessionType mediaSessionType;

    /**
     * Five minutes, given in seconds (5 * 60 = 300) as the getter's name requires.
     */
    private static final int SESSION_TIMEOUT_SECS = 5 * 60;

    public AbstractPlayableParams(final PlayableParamsBuilder<?> builder) {
        this.skuId = builder.skuId;
        this.duration = builder.duration;
        this.streamManagerAllowed = builder.streamManagerEnabled;
        this.mediaPolicy2 = builder.mediaPolicy;
        this.seekPosition = builder.seekPosition;
        this.preferredDecoder2 = builder.preferredDecoder;
        this.switchGroup = builder.streamGroup;
        // Either source is enough to disable it, so a device listed in config is disabled even
        // when the builder asked to keep the secure decoder.
        this.secureDecoderDisabled2 = isSecureDecoderDisabledByConfig() || builder.secureDecoderDisabled;
        this.audioEnabled = builder.audioTrackEnabled;
        this.mediaAspectRatio = builder.switchGroupKey;
    }

    /**
     * Walks the "disable_secure_decoder" array, compares each entry with Build.MODEL ignoring
     * case, and returns on the first match; an empty array yields false.
     */
    private static boolean isSecureDecoderDisabledByConfig() {
        final ClientConfig clientConfig = AppServices.getClientConfig();
        final JSONArray list = clientConfig.getJSONArray("disable_secure_decoder");
        for (int i = 0; i < list.length(); i++) {
            String model = list.optString(i);
            if (Build.MODEL.equalsIgnoreCase(model)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean disableSecureDecoder() {
        return secureDecoderDisabled2;
    }

    @Override
    public String getChannelId() {
        return "";
    }

    @Override
    public String getContentLanguage() {
        return "";
    }

    @Override
    public String getDaiMediaClass() {
        return "";
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getDRM() {
        return "native";
    }

    @Override
    public String getGenre() {
        return "";
    }

    @Override
    public String getMediaAspectRatio() {
        return mediaAspectRatio;
    }

    @Override
    public MediaPolicy getMediaPolicy() {
        return mediaPolicy2;
    }

    @Override
    public MediaSessionType getMediaSessionType() {
        return mediaSessionType;
    }

    @Override
    public int getPausedStateSessionTimeoutSecs() {
        return SESSION_TIMEOUT_SECS;
    }

    @Override
    public PlaybackInitListener getPlaybackStatusListener() {
        return playbackStatusListener;
    }

    @Override
    public String getPlayerHeight() {
        // Height and width are read separately, so each call queries the real screen size again.
        return String.valueOf(AppUtils.getRealScreenSize().y);
    }

    @Override
    public String getPlayerWidth() {
        return String.valueOf(AppUtils.getRealScreenSize().x);
    }

    @Override
    public String getProducer() {
        return "";
    }

    @Override
    public String getRatings() {
        return "";
    }

    @Override
    public PreferredDecoder getPreferredDecoder() {
        return preferredDecoder2;
    }

    @Override
    public long getSeekPosition() {
        return seekPosition;
    }

    @Override
    public String getSeriesName() {
        return "";
    }

    @Override
    public String getSkuID() {
        return skuId;
    }

    @Override
    public String getSwitchGroup() {
        return switchGroup;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getUrlSalt() {
        return urlSalt;
    }

    @Override
    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    @Override
    public void setMediaSessionType(MediaSessionType type) {
        mediaSessionType = type;
    }

    @Override
    public void setPlaybackStatusListener(PlaybackInitListener listener) {
        playbackStatusListener = listener;
    }

    @Override
    public void setUrlSalt(String salt) {
        urlSalt = salt;
    }

    @Override
    public boolean useMobiStreamManager() {
        // Bulk accounts never use the stream manager, whatever the override or the builder says.
        if (AppManager.getDependencyProvider().provideProfileManager().isBulkAccount()) {
            return false;
        }
        final Boolean enableStreamManager = ConfigOverrides.StreamManager.streamManagerEnabled();
        // A non-null override can only turn the feature off. An override of true with allowed
        // false still gives false, and an override of false with allowed true gives false; with no
        // override the builder value stands.
        if (enableStreamManager != null) {
            return enableStreamManager && streamManagerAllowed;
        }
        return streamManagerAllowed;
    }
}
