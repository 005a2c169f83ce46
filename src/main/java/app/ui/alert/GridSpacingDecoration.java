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
        int column = position % spanCount;

        // With includeEdge, rows after the first get a top gap and the gap between columns is
        // shared evenly by neighbouring cells, so outer edges stay flush.
        if (includeEdge) {
            outRect.top = isTopRow ? 0 : spacing;
            outRect.bottom = 0;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            outRect.left = column * spacing / spanCount;
        } else {
            // Without includeEdge, the first row also gets top spacing and the outer columns get
            // edge spacing, framing the grid.
            outRect.top = isTopRow ? spacing : 0;
            outRect.bottom = spacing;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.left = spacing - column * spacing / spanCount;
        }
    }
}
