package app.analytics.hit;

/**
 * Video Info custom dimensions describe the video being played.
 *
 * The Video Info custom dimensions are specified below:
 * Dimension Name              Dimension Index
 * CC Enabled                     32
 * CC Language                    33
 * SKU ID                         34
 * Media Quality                  35
 * URL                            36
 * Media Aspect Ratio             37
 * Video Player Name              7
 * Video Player Codec             8
 * DRM Type                       5
 * DRM Version                    6
 */
public class VideoInfo extends CustomHitData {

    /**
     * The parameter order differs from the index order; in particular mediaAspectRatio (37) comes
     * before mediaQuality (35) and url (36).
     */
    public VideoInfo(String ccEnabled, String ccLanguage, String skuID, String videoPlayerName,
                     String videoPlayerCodec, String mediaAspectRatio, String mediaQuality, String url,
                     String drmType, String drmVersion)
    {
        // All ten dimensions are set at construction.
        setDimension(32, ccEnabled);
        setDimension(33, ccLanguage);
        setDimension(34, skuID);
        setDimension(7, videoPlayerName);
        setDimension(8, videoPlayerCodec);
        setDimension(37, mediaAspectRatio);
        setDimension(35, mediaQuality);
        setDimension(36, url);
        setDimension(5, drmType);
        setDimension(6, drmVersion);
    }

    /**
     * The video language captioning (CC) preference selected.
     * @param ccLanguage for example en
     */
    public void setCCLanguage(String ccLanguage) {
        setDimension(33, ccLanguage);
    }

    /**
     * An indication of whether the video language captioning (CC) preference is enabled or not.
     */
    public void setCcEnabled(String ccEnabled) {
        setDimension(32, ccEnabled);
    }

    /**
     * The digital rights management type used.
     */
    public void setDRMType(String drmType) {
        setDimension(5, drmType);
    }

    /**
     * The version of the digital rights management used.
     */
    public void setDRMVersion(String drmVersion) {
        setDimension(6, drmVersion);
    }

    /**
     * Aspect ratio of playback.
     * @param mediaAspectRatio for example 16:9 | 4:3 | 16:10 | 3:2
     */
    public void setMediaAspectRatio(String mediaAspectRatio) {
        setDimension(37, mediaAspectRatio);
    }

    /**
     * The video quality played.
     */
    public void setMediaQuality(String mediaQuality) {
        setDimension(35, mediaQuality);
    }

    /**
     * The SKU ID of the requested video.
     */
    public void setSkuID(String skuID) {
        setDimension(34, skuID);
    }

    /**
     * The URL of the video asset being streamed.
     */
    public void setUrl(String url) {
        setDimension(36, url);
    }

    /**
     * Codec of the video player.
     *
     * @param videoPlayerCodec codec type of current video.
     */
    public void setVideoPlayerCodec(String videoPlayerCodec) {
        setDimension(8, videoPlayerCodec);
    }

    /**
     * Name of the video player.
     *
     * @param videoPlayerName video player name of current video.
     */
    public void setVideoPlayerName(String videoPlayerName) {
        setDimension(7, videoPlayerName);
    }
}
