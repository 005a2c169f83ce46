// Stand-in for the media engine's player DRM base config (app.drm.PlayerDrmBase): the DRM settings
// and the hardware-decoding flag a player is created with.
package app.drm;

public class PlayerDrmBase {
    public DrmSettings DRM_OPTIONS;
    public boolean HW_DECODING;
}
