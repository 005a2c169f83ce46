/*
 * Holds the shared string and index constants for the query parameters and path segments of deep
 * links, so the code that builds links and the screens that read them use the same names.
 */
package app.deeplink;

/** Query keys and path parts of the app's deep links (built by DeepLinks, read by the screens). */
public final class DeepLinkKeys {

    /** true when the link came from outside the app. */
    public static final String DEEPLINK_QUERY_KEY = "isDeepLink";
    public static final String ID = "id";
    public static final String MEDIA_TYPE = "mediaType";
    public static final String SEEK_POSITION = "seekPosition";
    public static final String IS_CATCHUP = "isCatchup";
    public static final String IS_SCHEDULED_RECORDING = "isScheduled";
    public static final String ALTERNATE_MEDIA_ID = "alternateMediaId";
    /** A path whose first segment is "play" (e.g. /play/program/<id>) starts playback at once. */
    public static final String DEEPLINK_PATH_PLAY = "play";
    /**
     * The index of the path segment to compare with DEEPLINK_PATH_PLAY; 0 is the first segment
     * after the host.
     */
    public static final int DEEPLINK_PATH_PLAY_POSITION = 0;

    private DeepLinkKeys() {
    }
}
