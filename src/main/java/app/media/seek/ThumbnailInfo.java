/*
 * Pairs a thumbnail's time with its file name; both are fixed at construction.
 */
package app.media.seek;

/**
 * One seek thumbnail: the media time it shows (seconds; absolute for live, catchup and
 * recordings) and the file name that fills the template's {FILENAME}.
 */
public class ThumbnailInfo {

    private final int time;
    /**
     * ThumbnailFetcher fills this from UrlBuilder.filenameForTime, so it is the time plus ".jpg".
     */
    private final String filename;

    public ThumbnailInfo(int time, String filename) {
        this.time = time;
        this.filename = filename;
    }

    public int getTime() {
        return time;
    }

    public String getFilename() {
        return filename;
    }
}
