/*
 * Rx callback that adds a "fetch catchup recording" split to the shared TimingLogger whenever it
 * fires, and ignores the value it receives.
 */
package app.playback.session;

import android.util.TimingLogger;

public final class CatchupRecordingSplitAction implements rx.functions.Action1 {
    public final TimingLogger timingLogger;

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        this.timingLogger.addSplit("fetch catchup recording");
    }

    public CatchupRecordingSplitAction(TimingLogger timingLogger) {
        this.timingLogger = timingLogger;
    }
}
