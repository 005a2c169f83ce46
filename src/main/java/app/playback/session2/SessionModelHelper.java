/*
 * Builds Rx pipelines that turn a playback request into a session model paired with artwork, and
 * writes such models into a MediaSessionCompat as metadata. One fetch builds a regular model from
 * the media type, reference id and URI; the other builds a catch-up model from a record id; both
 * pair the result with a null bitmap. publishInitialMetadata clears the session's metadata, and
 * publishMetadata fills it from a model.
 */
package app.playback.session2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.util.Pair;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.constants.MediaConstants;

import app.playback.session.PlaybackSession;
import app.playback.session.PlaybackSessionFactory;
import rx.Single;

/**
 * Loads the session model (what is playing: channel and program, VOD item, recording) of a
 * playback request and publishes it as the media session's metadata. Artwork is not downloaded
 * here, so the model comes with a null bitmap.
 */
public class SessionModelHelper {

    public Single<Pair<PlaybackSession, Bitmap>> fetchSessionModel(Context context,
                                                                   MediaConstants.MEDIA_TYPE mediaType,
                                                                   String refId, Uri uri) {
        // toSingle makes the Single fail if the model source completes without a value or emits
        // more than one.
        return new PlaybackSessionFactory.PlaybackSessionBuilder(mediaType, refId)
                .uri(uri)
                .build()
                .getPlaybackSessionModel()
                .toSingle()
                .map(session -> new Pair<>(session, (Bitmap) null));
    }

    public Single<Pair<PlaybackSession, Bitmap>> fetchCatchupSessionModel(Context context, String recordId) {
        return PlaybackSessionFactory.getCatchupPlaybackSessionModel(recordId)
                .map(session -> new Pair<>(session, (Bitmap) null));
    }

    /** Empty metadata while the model of a new request loads, so old titles are not shown. */
    public void publishInitialMetadata(MediaSessionCompat mediaSession) {
        // setMetadata replaces the whole set, so this empty build removes every key published
        // before.
        mediaSession.setMetadata(new MediaMetadataCompat.Builder().build());
    }

    /**
     * Title, id and length of what plays now (the program for live and recordings) and the
     * artwork, when known.
     */
    public void publishMetadata(MediaSessionCompat mediaSession, PlaybackSession model, Bitmap artwork) {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        if (model != null) {
            // The program or content now playing comes first, so a live channel shows its current
            // program; the item itself is the fallback.
            ContentData item = model.getCurrentPlayingProgramOrContent();
            if (item == null) {
                item = model.getCurrentPlayingItem();
            }
            if (item != null) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.getTitle());
                builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.getId());
                Long duration = item.getDuration();
                // Seconds become ms: 1800 gives 1800000; a null or non-positive duration leaves
                // the key out.
                if (duration != null && duration > 0) {
                    builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration * 1000L);
                }
            }
        }
        if (artwork != null) {
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, artwork);
        }
        // With a null model, or an item that cannot be found, only the artwork (if any) is
        // published.
        mediaSession.setMetadata(builder.build());
    }
}
