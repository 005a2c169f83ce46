/*
 * Rx callback that adds a "get session model via program id" split to the shared TimingLogger each
 * time it fires.
 */
package app.playback.session;

import android.util.TimingLogger;

public final class ProgramIdSplitAction implements rx.functions.Action1 {
    public final TimingLogger timingLogger;

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        this.timingLogger.addSplit("get session model via program id");
    }

    public ProgramIdSplitAction(TimingLogger timingLogger) {
        this.timingLogger = timingLogger;
    }
}
