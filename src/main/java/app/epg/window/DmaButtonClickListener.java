/*
 * Forwards every click on its view to the guide fragment's onDmaButtonSelected, ignoring which
 * view was clicked.
 */
package app.epg.window;

import android.view.View;

public final class DmaButtonClickListener implements View.OnClickListener {
    public final FullGuideFragment guide;

    public DmaButtonClickListener(FullGuideFragment presenter) {
        this.guide = presenter;
    }

    @Override
    public final void onClick(View view) {
        this.guide.onDmaButtonSelected();
    }
}
