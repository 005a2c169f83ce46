/*
 * Plain holder for one playback request: the media type, an id and a seek position, all public and
 * mutable.
 */
package app.media.url;

import com.symerex.client.connect.core.media.constants.MediaConstants;

public class PlaybackRequest {
    public String id;
    public MediaConstants.MEDIA_TYPE mediaType;
    public long seekPosition;

    /**
     * Arguments come type first, then id, then seek position.
     */
    public PlaybackRequest(MediaConstants.MEDIA_TYPE type, String _id, long _seekPosition) {
        id = _id;
        mediaType = type;
        seekPosition = _seekPosition;
    }

}
