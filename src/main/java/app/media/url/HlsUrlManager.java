/*
 * Same shape as the DASH manager but for the HLS5 transport. It uses the DASH manager's
 * preferences file, and only its hls-prefixed keys separate its templates from the DASH ones.
 */
package app.media.url;

import android.content.Context;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.media.constants.MediaConstants;

/**
 * URL templates and playback URLs for the HLS transport (signed URLs for native DRM, see
 * {@link PlaybackUrlResolver#getUrlForParams}).
 */
public class HlsUrlManager extends PlaybackUrlResolver {

    public HlsUrlManager(Context context) {
        super(MediaConstants.MEDIA_TRANSPORT.HLS5,
              context.getSharedPreferences(DashUrlManager.PREFS_NAME, Context.MODE_PRIVATE),
              AppManager.getAppInfo());
    }

    @Override
    public String getLiveSharedPrefKey() {
        return "hls_live_url_template";
    }

    @Override
    public String getVodSharedPrefKey() {
        return "hls_vod_url_template";
    }

    @Override
    public String getRecordingSharedPrefKey() {
        return "hls_recording_url_template";
    }
}
