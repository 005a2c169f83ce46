/*
 * Inflates the program tile layout into a focusable frame and keeps the badge strip view, looked
 * up once, for callers to fill.
 */
package com.symerex.client.connect.tv.live.presenters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.presenters.BadgeView;

/**
 * A TV program tile (catch-up and filtered live rows): artwork with a placeholder title, the
 * series and program titles, air time, a playback progress bar and the badge strip.
 */
public class ProgramTileView extends FrameLayout
{
    private final BadgeView badgeView;

    public ProgramTileView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        LayoutInflater.from(context).inflate(R.layout.tv_program_tile, this, true);
        // The lookup must follow the inflate call, which attached the layout to this frame; before
        // it the id would not be found.
        badgeView = findViewById(R.id.program_tile_badges);
    }

    public BadgeView getBadgeView() {
        return badgeView;
    }
}
