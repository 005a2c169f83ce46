/*
 * Shared fluent builder for the playable-params classes, using a self-referencing type parameter
 * so that chained setters return the concrete subclass builder through builderClass.cast. The
 * constructor checks the subclass token, then resolves the stream switch group from client
 * configuration using the media type, player type, device class and current network. copyOptions
 * carries settings over from another builder, and the other setters fill the content fields that
 * AbstractPlayableParams copies when build runs.
 */
package app.playback.options;

import android.content.Context;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;
import com.symerex.client.mediaengine.PlayerType;
import com.symerex.client.util.NetworkUtil;

import app.core.AppServices;
import app.logging.AppLogger;
import app.media.url.PlaybackUtils;
import app.util.DataUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlayableParamsBuilder<B extends PlayableParamsBuilder<B>>
    extends BasePlayerBuilder<B> {

    public String skuId;

    public long duration;

    public long seekPosition = 0L;

    /**
     * Runtime token for B. Every setter returns this cast to it, which is how a call chain keeps
     * the subclass's own methods such as build.
     */
    public final Class<? extends B> builderClass;

    /**
     * Key looked up inside the per-network switch group JSON. Subclasses pass the media aspect
     * ratio here, and AbstractPlayableParams also exposes it as that ratio.
     */
    public final String switchGroupKey;

    @SuppressWarnings("unchecked")
    public PlayableParamsBuilder(final Class<? extends B> builderClass, Context context,
                                 final MediaConstants.MEDIA_TYPE type, final String switchGroupKey) {
        super(builderClass);
        if (!getClass().isAssignableFrom(builderClass)) {
            throw new IllegalArgumentException(
                "Using this pattern in error.  This instance should be of the specified subclass "
                    + builderClass.getSimpleName()
            );
        }
        this.builderClass = builderClass;
        this.switchGroupKey = switchGroupKey;
        // Computed eagerly, so the config and network are read at construction time; copyOptions
        // may replace the result later.
        this.streamGroup = resolveSwitchGroup(context, type, switchGroupKey);
    }

    @SuppressWarnings("unchecked")
    private static String resolveSwitchGroup(Context context, MediaConstants.MEDIA_TYPE type,
        String switchGroupKey) {
        String switchGroup = null;

        // The transport for the media type decides the player type, which in turn picks the HLS or
        // DASH config keys below.
        PlayerType playerType = PlaybackUtils.getPlayerType(PlaybackUtils.getMediaTransport(type));

        ClientConfig clientConfig = AppServices.getClientConfig();

        // Media types other than LIVE, VOD and RECORDING match no case and leave switchGroup null,
        // which ends in an empty result. TV devices read the "bigscreen_" variant of each key.
        switch (type) {
            case LIVE:
                switch (playerType) {
                    case HLS_EXO:
                        String key = AppManager.isTVDevice() ?
                            "bigscreen_tv_hls5_switchgroup" :
                            "tv_hls5_switchgroup";
                        switchGroup = clientConfig.getString(key);
                        break;
                    case DASH_EXO:
                        key = AppManager.isTVDevice() ?
                            "bigscreen_tv_dash_switchgroup" :
                            "tv_dash_switchgroup";
                        switchGroup = clientConfig.getString(key);
                        break;
                    default:
                        AppLogger.getLog().w("getSwitchGroup()",
                            "Unrecognized LIVE Player Type! switch group not defined.");
                }
                break;

            case VOD:
                switch (playerType) {
                    case HLS_EXO:
                        String key = AppManager.isTVDevice() ?
                            "bigscreen_vod_hls5_switchgroup" :
                            "vod_hls5_switchgroup";
                        switchGroup = clientConfig.getString(key);
                        break;
                    case DASH_EXO:
                        key = AppManager.isTVDevice() ?
                            "bigscreen_vod_dash_switchgroup" :
                            "vod_dash_switchgroup";
                        switchGroup = clientConfig.getString(key);
                        break;
                    default:
                        AppLogger.getLog().w("getSwitchGroup()",
                            "Unrecognized VOD Player Type! switch group not defined.");
                }
                break;

            case RECORDING:
                switch (playerType) {
                    case HLS_EXO:
                        String key = AppManager.isTVDevice() ?
                            "bigscreen_recording_hls5_switchgroup" :
                            "recording_hls5_switchgroup";
                        switchGroup = clientConfig.getString(key);
                        break;
                    case DASH_EXO:
                        key = AppManager.isTVDevice() ?
                            "bigscreen_recording_dash_switchgroup" :
                            "recording_dash_switchgroup";
                        switchGroup = clientConfig.getString(key);
                        break;
                    default:
                        AppLogger.getLog().w("getSwitchGroup()",
                            "Unrecognized RECORDING Player Type! switch group not defined.");
                }
                break;
        }

        // The config value is a JSON object keyed by network type, each entry holding an object
        // keyed by switch group key, so on Ethernet the lookup becomes
        // json["STB"][switchGroupKey]. Any parse error or missing key is swallowed and leaves the
        // empty string.
        String groupValue = "";
        if (switchGroup != null) {
            try {
                JSONObject json = new JSONObject(switchGroup);
                String networkType = NetworkUtil.getNetworkType(context);
                if ("ETH".equalsIgnoreCase(networkType)) {
                    networkType = "STB";
                }
                json = json.getJSONObject(networkType);
                groupValue = json.getString(switchGroupKey);
            } catch (JSONException ignore) {}
        }
        return groupValue;
    }

    /**
     * Copies the stream group only when it is non-empty and the policy only when it is non-null,
     * so this builder's own resolved values survive when the source lacks them. The
     * stream-manager, decoder, secure-decoder and audio flags are always copied. A null source
     * leaves the builder unchanged.
     */
    public B copyOptions(final BasePlayerBuilder options) {
        if (options != null) {
            if (DataUtils.isValid(options.streamGroup)) {
                switchgroup(options.streamGroup);
            }

            if (options.mediaPolicy != null) {
                mediapolicy(options.mediaPolicy);
            }
            useStreamManager(options.streamManagerEnabled)
                .preferredDecoder(options.preferredDecoder)
                .disableSecureDecoder(options.secureDecoderDisabled)
                .enableAudioTrack(options.audioTrackEnabled);
        }

        return builderClass.cast(this);
    }

    public B duration(final long milliseconds) {
        duration = milliseconds;
        return builderClass.cast(this);
    }

    /**
     * Stored as given with no unit conversion. The parameter names mark seconds here and
     * milliseconds for duration.
     */
    public B seekPosition(long seekPosSec) {
        seekPosition = seekPosSec;
        return builderClass.cast(this);
    }

    public B skuID(final String skuId) {
        this.skuId = skuId;
        return builderClass.cast(this);
    }
}
