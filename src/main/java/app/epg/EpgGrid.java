/*
 * Declares the listener program cells use to report a click and to ask whether horizontal
 * scrolling is in progress.
 */
package app.epg;

import android.view.View;

/**
 * Callbacks between the guide grid's program cells and the grid.
 */
public interface EpgGrid
{
    interface ProgramListener
    {
        /** A program cell was clicked. */
        void onProgramSelected(View view, EpgProgram program);

        /** True while the grid is being scrolled sideways (titles are not re-padded then). */
        boolean isHorizontallyScrolling();
    }
}
