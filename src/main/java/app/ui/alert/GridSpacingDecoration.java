package app.ui.alert;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds spacing between grid cells by layout position, assuming every item fills exactly one span.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;
    private boolean includeEdge;

    public GridSpacingDecoration(int spacing, int spanCount) {
        this(spacing, spanCount, false);
    }

    public GridSpacingDecoration(int spacing, int spanCount, boolean includeEdge) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        boolean isTopRow = position < spanCount;
        boolean isRightEdge = (parent.getChildLayoutPosition(view) + 1) % spanCount == 0;

        // With includeEdge, rows after the first get a top gap and every cell but the last column
        // gets a right gap, so outer edges stay flush.
        if (includeEdge) {
            outRect.top = isTopRow ? 0 : spacing;
            outRect.bottom = 0;
            outRect.right = isRightEdge ? 0 : spacing;
            outRect.left = 0;
        } else {
            // Without includeEdge, the first row also gets top spacing and the last column gets
            // right spacing, framing the grid.
            outRect.top = isTopRow ? spacing : 0;
            outRect.bottom = spacing;
            outRect.right = isRightEdge ? spacing : 0;
            outRect.left = spacing;
        }
    }
}
