/*
 * Rx mapping function: it passes each emitted EpgWindow to the loader's finishWindow, then returns
 * that same window downstream unchanged.
 */
package app.epg.window;

import rx.functions.Func1;

public final class ProgramRowMapper implements Func1 {
    public final ProgramWindowLoader.WindowLoader loader;

    public ProgramRowMapper(ProgramWindowLoader.WindowLoader guide) {
        this.loader = guide;
    }

    @Override
    public final Object call(Object obj) {
        EpgWindow window = (EpgWindow) obj;
        this.loader.finishWindow(window);
        return window;
    }
}
