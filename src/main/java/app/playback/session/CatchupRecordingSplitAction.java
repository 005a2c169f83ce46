package app.playback.session;

import android.util.TimingLogger;

/**
 * Callback that marks the end of the catchup recording fetch as a split; the argument is ignored.
 */
public final class CatchupRecordingSplitAction implements p.q.b {
    public final TimingLogger timingLogger;

    @Override // p.q.b
    public final void call(Object obj) {
        this.timingLogger.addSplit("fetch catchup recording");
    }

    public CatchupRecordingSplitAction(TimingLogger timingLogger) {
        this.timingLogger = timingLogger;
    }
}
