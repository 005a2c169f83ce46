package app.playback.session2;

/**
 * What a media session asks its screen when start-over content may have expired: the screen
 * (MobilePlaybackFragment) alerts and retunes to live, or answers false to keep playing.
 */
public interface LiveFallbackHandler {

    /**
     * @return true when the start-over content had expired and playback was moved to live
     */
    boolean skipToLiveIfContentIsStartOverAndGotExpired();
}
