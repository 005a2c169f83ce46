/*
 * Builds visual-seek thumbnail URLs by filling placeholders in templates taken from app
 * preferences. As a side effect, buildVisualSeekUrls sets the static fields mediaType and
 * templateUrl, and callers read them afterwards. Those fields therefore reflect only the most
 * recent call, and calls must not interleave. Each URL is filled twice: once from the default
 * template into templateUrl, and once from the configured template as the return value.
 */
package app.playback.session;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.media.constants.SupportedMediaType;
import com.symerex.client.rest.data.Recording;
import com.symerex.visualseek.MobiVisualSeekProvider;

import app.blur.AppPreferences;
import app.core.AppServices;
import app.util.DataUtils;

import kotlin.Pair;

public class ThumbnailUrlBuilder {
    /**
     * Visual seek type for the last LIVE, VOD or RECORDING build; other types leave it unchanged.
     */
    public static MobiVisualSeekProvider.VS_MEDIA_TYPE mediaType;
    // Thumbnail file template, filled in alongside each built URL
    public static String templateUrl;

    private static String getConfiguredTemplate(SupportedMediaType supportedMediaType) {
        return AppPreferences.getInstance().getThumbnailsTemplateForType(isThumbnailListEnabled(), supportedMediaType);
    }

    private static String getDefaultTemplate(SupportedMediaType supportedMediaType) {
        return AppPreferences.getInstance().getThumbnailsTemplateForType(false, supportedMediaType);
    }

    /**
     * templateUrl must already hold a template. Both the stored and the returned copy get the same
     * media id and quality "150_T".
     */
    private static String applyLiveTemplate(String mediaId) {
        templateUrl = templateUrl.replace("{MID}", mediaId).replace("{QUALITY}", "150_T");
        return getConfiguredTemplate(SupportedMediaType.LIVE).replace("{MID}", mediaId).replace("{QUALITY}", "150_T");
    }

    private static String buildRecordingUrl(Recording recording) {
        // A non-empty sku list is required and only its first entry is used. backend_channel_id is
        // preferred over channel_id when valid, and every replaced field must be non-null because
        // String.replace throws on a null replacement.
        DataUtils.assertNotEmpty(recording.sku_id, "Recording has no sku ids! Are you using recording details dto?");
        String skuId = recording.sku_id.get(0);
        templateUrl = templateUrl.replace("{MID}", DataUtils.isValid(recording.backend_channel_id) ? recording.backend_channel_id : recording.channel_id).replace("{SKUID}", skuId).replace("{STARTTIME}", String.valueOf(recording.recording_start_time)).replace("{ENDTIME}", String.valueOf(recording.recording_end_time)).replace("{RECID}", recording.media_id).replace("{UID}", recording.rec_uid).replace("{QUALITY}", "150_T").replace("{SHARDID}", recording.netpvr_shard_id);
        return getConfiguredTemplate(SupportedMediaType.RECORDING).replace("{MID}", DataUtils.isValid(recording.backend_channel_id) ? recording.backend_channel_id : recording.channel_id).replace("{SKUID}", skuId).replace("{STARTTIME}", String.valueOf(recording.recording_start_time)).replace("{ENDTIME}", String.valueOf(recording.recording_end_time)).replace("{RECID}", recording.media_id).replace("{UID}", recording.rec_uid).replace("{QUALITY}", "150_T").replace("{SHARDID}", recording.netpvr_shard_id);
    }

    private static String buildVodUrl(ContentData contentData) {
        templateUrl = templateUrl.replace("{MID}", contentData.getVodData().media_id).replace("{QUALITY}", "150_T");
        return getConfiguredTemplate(SupportedMediaType.VOD).replace("{MID}", contentData.getVodData().media_id).replace("{QUALITY}", "150_T");
    }

    /**
     * Ordinal 0 builds a live URL and 1 a VOD URL, each with a null second value; 2 builds a
     * recording URL plus a filled live template. Any other type returns (null, null) and leaves
     * the static fields untouched.
     */
    public static Pair<String, String> buildVisualSeekUrls(MediaConstants.MEDIA_TYPE type, ContentData contentData, ContentData recordingContent) {
        int ordinal = type.ordinal();
        if (ordinal == 0) {
            mediaType = MobiVisualSeekProvider.VS_MEDIA_TYPE.LIVE;
            templateUrl = getDefaultTemplate(SupportedMediaType.LIVE);
            return new Pair<>(applyLiveTemplate(contentData.getChannelData().getMediaId()), null);
        } else if (ordinal == 1) {
            mediaType = MobiVisualSeekProvider.VS_MEDIA_TYPE.VOD;
            templateUrl = getDefaultTemplate(SupportedMediaType.VOD);
            return new Pair<>(buildVodUrl(contentData), null);
        } else if (ordinal != 2) {
            return new Pair<>(null, null);
        } else {
            mediaType = MobiVisualSeekProvider.VS_MEDIA_TYPE.RECORDING;
            // Uses the channel media id when contentData and its channel exist, otherwise the
            // recording's backend_channel_id. startVisualSeekLoad's recording branch passes null
            // contentData, so it always takes backend_channel_id.
            String mediaId = contentData != null ? contentData.getChannelData() != null ? contentData.getChannelData().getMediaId() : recordingContent.getRecordingData().backend_channel_id : recordingContent.getRecordingData().backend_channel_id;
            // The live template filled in for the channel goes out as the second value
            templateUrl = getDefaultTemplate(SupportedMediaType.LIVE);
            // Only the side effect on templateUrl is kept. It is copied out before templateUrl is
            // reset, so the second value is the filled default live template, not the configured
            // one.
            applyLiveTemplate(mediaId);
            String liveTemplate = templateUrl;
            templateUrl = getDefaultTemplate(SupportedMediaType.RECORDING);
            return new Pair<>(buildRecordingUrl(recordingContent.getRecordingData()), liveTemplate);
        }
    }

    /**
     * Read from client config on every call. When true, getConfiguredTemplate requests the list
     * variant of a template.
     */
    public static boolean isThumbnailListEnabled() {
        return AppServices.getClientConfig().getBoolean("use_thumbnail_list");
    }
}
