/*
 * Rx combiner that takes a session and a recording, passes them with the shared TimingLogger to
 * PlaybackSessionFactory.attachRecording, and emits the same session object.
 */
package app.playback.session;

import android.util.TimingLogger;

import com.symerex.client.rest.data.Recording;

import rx.functions.Func2;

public final class SessionRecordingAttacher implements Func2 {
    public final TimingLogger timingLogger;

    public SessionRecordingAttacher(TimingLogger timingLogger) {
        this.timingLogger = timingLogger;
    }

    @Override // rx.functions.Func2
    public final Object call(Object obj, Object obj2) {
        PlaybackSession session = (PlaybackSession) obj;
        PlaybackSessionFactory.attachRecording(this.timingLogger, session, (Recording) obj2);
        return session;
    }
}
