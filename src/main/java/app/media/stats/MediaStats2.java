/*
 * Holds stream figures and formats them as one block of text, with one labelled line per figure
 * and each line ending in a newline.
 */
package app.media.stats;

/**
 * Figures the player reports about the stream it plays (bitrates, variants, buffering, dropped
 * frames, DRM), passed through the session listeners and shown as the video diagnostics text.
 */
public class MediaStats2 {

    private long currentBitrate;
    private long highestBitrate;
    private long bandwidthEstimate;
    private int droppedFrames;
    private int bufferingCount;
    private String drmType = "";
    private String resolution = "";

    /**
     * @return the diagnostics lines: current/highest bitrate (kbps), bandwidth, resolution,
     * dropped frames, buffering events and DRM
     */
    public String getBitrateStats() {
        // Rates are divided by 1000 with integer division, which truncates: 1,499,999 shows as
        // 1499 kbps, and anything below 1000 shows as 0. Resolution and DRM start as empty
        // strings, so an unset value prints an empty label rather than null.
        return "BR: " + (currentBitrate / 1000) + " kbps\n"
                + "Max BR: " + (highestBitrate / 1000) + " kbps\n"
                + "BW: " + (bandwidthEstimate / 1000) + " kbps\n"
                + "Res: " + resolution + "\n"
                + "Dropped: " + droppedFrames + "\n"
                + "Buffering: " + bufferingCount + "\n"
                + "DRM: " + drmType + "\n";
    }
}
