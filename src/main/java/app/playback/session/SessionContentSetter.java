/*
 * Rx mapping step that stores each emitted ContentData as the session's current series and then
 * emits the session itself; any other value type fails the cast.
 */
package app.playback.session;

import com.symerex.client.connect.core.datasources.ContentData;

import rx.functions.Func1;

public final class SessionContentSetter implements Func1 {
    public final PlaybackSession session;

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        this.session.setCurrentPlayingSeries((ContentData) obj);
        return this.session;
    }

    public SessionContentSetter(PlaybackSession session) {
        this.session = session;
    }
}
