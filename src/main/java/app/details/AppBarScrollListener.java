/*
 * Collapses the app bar when a list scrolls toward its end by more than a few pixels and expands
 * it when it scrolls back, calling setExpanded only when the tracked state changes.
 */
package app.details;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Changes the AppBarLayout's expand/collapsed state when a list is scrolled
 */
public class AppBarScrollListener extends RecyclerView.OnScrollListener implements AppBarLayout.OnOffsetChangedListener {


    private static final int SCROLL_SENSITIVITY = 5;

    private boolean expanded;
    private AppBarLayout appBarLayout;

    public AppBarScrollListener(AppBarLayout appBarLayout) {
        appBarLayout.addOnOffsetChangedListener(this);
        this.appBarLayout = appBarLayout;
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // An offset of 0 means fully expanded; any partial or full collapse counts as collapsed.
        expanded = i == 0;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The threshold applies to each scroll event: a dy of 8 collapses, a dy of 3 or -3 changes
        // nothing, and a dy of -8 expands.
        if (dy > SCROLL_SENSITIVITY) {
            if (expanded) {
                expanded = false;
                appBarLayout.setExpanded(expanded);
            }
        } else if (dy < -1 * SCROLL_SENSITIVITY) {
            if (!expanded) {
                expanded = true;
                appBarLayout.setExpanded(expanded);
            }
        }
    }
}
