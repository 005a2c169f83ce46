package app.playback.session;

import com.symerex.client.connect.core.datasources.ContentData;

import p.q.o_2;

/**
 * Mapping step that stores the incoming content as the session's series and passes the same
 * session on, so later steps keep working on it.
 */
public final class SessionContentSetter implements o_2 {
    public final PlaybackSession session;

    @Override // p.q.o_2
    public final Object call(Object obj) {
        this.session.setCurrentPlayingSeries((ContentData) obj);
        return this.session;
    }

    public SessionContentSetter(PlaybackSession session) {
        this.session = session;
    }
}
