/*
 * Mutable holder for one item's playback details: reference id, media type, duration, seek
 * position and a numeric state. Its getters and setters only store and return fields, with no
 * validation or defaults beyond Java's zero and null.
 */
package app.playback.session;

import com.symerex.client.connect.core.media.constants.MediaConstants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlaybackInfo {
    /**
     * State codes for the state field are IDLE 1, PLAY 2 and PAUSE 3, declared in a different
     * order from their values. A new instance starts at state 0, which matches none of them.
     */
    public static final int IDLE = 1;
    public static final int PAUSE = 3;
    public static final int PLAY = 2;
    private long duration;
    private MediaConstants.MEDIA_TYPE mediaType;
    private String refId;
    private long seekPosition;
    private int state;

    /**
     * Annotation kept only in source and with no members; nothing in this class applies it, so
     * stored state values are never checked against the codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlaybackStateDef {
    }

    public long getDuration() {
        return this.duration;
    }

    public MediaConstants.MEDIA_TYPE getMediaType() {
        return this.mediaType;
    }

    public String getRefId() {
        return this.refId;
    }

    public long getSeekPosition() {
        return this.seekPosition;
    }

    public int getState() {
        return this.state;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMediaType(MediaConstants.MEDIA_TYPE mediaType) {
        this.mediaType = mediaType;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setSeekPosition(long seekPosition) {
        this.seekPosition = seekPosition;
    }

    public void setState(int state) {
        this.state = state;
    }
}
