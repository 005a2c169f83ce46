/*
 * Binds the shared resolver to the DASH transport, a named private preferences file and the app
 * info. The three overrides name the preference keys for the DASH live, VOD and recording URL
 * templates.
 */
package app.media.url;

import android.content.Context;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.media.constants.MediaConstants;

/**
 * URL templates and playback URLs for the DASH transport. Built once by MediaModule; initialized by
 * ThumbnailStartupTask with the session's {@link DashInitParams}.
 */
public class DashUrlManager extends PlaybackUrlResolver {

    /**
     * Package-private so HlsUrlManager can open the same preferences file. The transport prefixes
     * on the keys keep the two managers' templates apart within it.
     */
    static final String PREFS_NAME = "media_url_templates";

    public DashUrlManager(Context context) {
        super(MediaConstants.MEDIA_TRANSPORT.DASH,
              context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
              AppManager.getAppInfo());
    }

    @Override
    public String getLiveSharedPrefKey() {
        return "dash_live_url_template";
    }

    @Override
    public String getVodSharedPrefKey() {
        return "dash_vod_url_template";
    }

    @Override
    public String getRecordingSharedPrefKey() {
        return "dash_recording_url_template";
    }
}
