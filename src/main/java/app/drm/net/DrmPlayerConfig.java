/*
 * Holds playback options for DRM-protected playout on top of the inherited PlayerDrmBase settings:
 * a logger, an OkHttp client, an audio-track flag and a flag for turning off the secure video
 * decoder. Both constructors set the inherited HW_DECODING to true, and only the second also
 * stores the given DrmSettings in the inherited DRM_OPTIONS.
 */
package app.drm.net;

import app.drm.DrmSettings;
import app.drm.PlayerDrmBase;

import okhttp3.OkHttpClient;

/**
 * Additional Drm Options for secure playout.
 *
 * @Description Stores the logger, the HTTP client and other flags.
 */

public class DrmPlayerConfig extends PlayerDrmBase {

    /**
     * Boxed Boolean, so the setter accepts null and the getter hands it back as is; it starts as
     * false.
     */
    private Boolean disableSecureVideoDecoder = false;
    private boolean audioEnabled = true;
    /**
     * Logger and client are final, set only in the constructors, and stored without any null
     * check.
     */
    private final DrmLogger logger;
    private final OkHttpClient okhttpClient;

    public DrmPlayerConfig(DrmLogger logger, OkHttpClient okhttpClient) {
        HW_DECODING = true;
        this.logger = logger;
        this.okhttpClient = okhttpClient;
    }

    public DrmPlayerConfig(DrmSettings drmInjectedDrmSettings, DrmLogger logger, OkHttpClient okhttpClient) {
        DRM_OPTIONS = drmInjectedDrmSettings;
        HW_DECODING = true;
        this.logger = logger;
        this.okhttpClient = okhttpClient;
    }

    public void enableAudioTrack(boolean audio) {
        this.audioEnabled = audio;
    }

    public void setDisableSecureVideoDecoder(Boolean disableSecureVideo) {
        this.disableSecureVideoDecoder = disableSecureVideo;
    }

    public Boolean getDisableSecureVideoDecoder( ) {
        return this.disableSecureVideoDecoder;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public DrmLogger getLogger() {
        return logger;
    }

    public OkHttpClient getOkhttpClient() {
        return okhttpClient;
    }

    /**
     * Logging callback with four levels, each taking a tag and a message.
     */
    public interface DrmLogger {
        void e(String tag, String message);
        void i(String tag, String message);
        void v(String tag, String message);
        void d(String tag, String message);
    }
}
