/*
 * Derives two timeshift reference points per channel from the session's current live point. The
 * buffer start is recomputed on every call from the channel's timeshift settings. The playback
 * start is stored per channel id by updateInitialPlaybackPositionForLive and read back later;
 * until a value is stored, the live point at read time is used.
 */
package app.playback.session2;

import java.util.HashMap;
import java.util.Map;

import app.epg.Channel;
import app.media.url.PlaybackUtils;

/**
 * Timeshift positions of a session's live channels, in wall-clock seconds: where the channel's
 * timeshift buffer starts (live point minus the channel's timeshift window) and where live
 * playback of the channel started (recorded once the first position after buffering is known,
 * else the live point). Catchup requests at or after these points switch to live.
 */
public class StreamingUrlModule {

    private final MediaSessionController session;
    /**
     * Keyed by channel id. Entries are overwritten on each update and never removed here, so a
     * channel keeps its last stored start until it is updated again.
     */
    private final Map<String, Long> initialPositionSecs = new HashMap<>();

    public StreamingUrlModule(MediaSessionController session) {
        this.session = session;
    }

    private long livePointSecs() {
        return PlaybackUtils.getLivePointWalltimeSecs(session);
    }

    public long getTimeshiftBufferAbsStartTimeSecs(Channel channel) {
        // A null channel or a channel with timeshift off gets a zero window, so the buffer starts
        // at the live point. For example, live point 10,000 with window 3,600 gives 6,400.
        long window = channel != null && channel.isTimeshiftEnabled() ? channel.getTimeshiftDuration() : 0L;
        return livePointSecs() - window;
    }

    public long getInitialPlaybackPositionForLiveChannel(Channel channel) {
        Long position = channel != null ? initialPositionSecs.get(channel.getId()) : null;
        return position != null ? position : livePointSecs();
    }

    /**
     * @param positionMs first media position after buffering; 0 or less means "at the live point"
     */
    public void updateInitialPlaybackPositionForLive(Channel channel, long positionMs) {
        if (channel == null) {
            return;
        }
        // Integer division truncates, so 90,999 ms becomes 90 s. A non-positive position stores
        // the live point as it is at this call, not at read time.
        long positionSecs = positionMs > 0 ? positionMs / 1000L : livePointSecs();
        initialPositionSecs.put(channel.getId(), positionSecs);
    }
}
