/*
 * Rx callback that writes all splits collected on the shared TimingLogger to the log when it
 * fires.
 */
package app.playback.session;

import android.util.TimingLogger;

public final class TimingDumpAction implements rx.functions.Action1 {
    public final TimingLogger timingLogger;

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        this.timingLogger.dumpToLog();
    }

    public TimingDumpAction(TimingLogger timingLogger) {
        this.timingLogger = timingLogger;
    }
}
