/*
 * An rx Action0 that, when called, dumps the wrapped TimingLogger's recorded splits to the log; it
 * does nothing if the logger is null.
 */
package app.playback.session2;

import android.util.TimingLogger;

import rx.functions.Action0;

public final class TimingLogDumper implements Action0 {
    public final TimingLogger timingLogger;

    @Override public final void call() {
        if (timingLogger != null) {
            timingLogger.dumpToLog();
        }
    }

    public TimingLogDumper(TimingLogger timingLogger) {
        this.timingLogger = timingLogger;
    }
}
