/*
 * Ties one cell's content and section type to a click handler that passes both to the adapter's
 * openPlayback, so the adapter decides how playback starts.
 */
package app.details;

import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * A click on a cell's thumbnail plays the cell's content (through the adapter, which a series page
 * overrides); the position passed on is the section type.
 */
public final class ThumbClickListener implements View.OnClickListener {
    private final DetailsSectionAdapter adapter;
    private final ContentData data;
    private final int position;

    public ThumbClickListener(DetailsSectionAdapter adapter, ContentData data, int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The content and position are fixed at construction, so a recycled cell needs a new
        // listener before it can play different content.
        adapter.openPlayback(data, position);
    }
}
