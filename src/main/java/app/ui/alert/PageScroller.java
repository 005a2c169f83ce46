/*
 * Scrolls a RecyclerView by about one screenful, working from the adapter positions of the first
 * and last visible children.
 */
package app.ui.alert;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves a vertical list one screen up or down, e.g. for page up/down keys on a remote.
 */
public class PageScroller {

    public void scrollPageUp(RecyclerView view) {
        scrollPage(view, -1);
    }

    public void scrollPageDown(RecyclerView view) {
        scrollPage(view, 1);
    }

    private void scrollPage(RecyclerView view, int direction) {
        // Without a layout manager, an adapter or any visible children, the call does nothing.
        if (view == null || view.getLayoutManager() == null || view.getAdapter() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        int visible = layoutManager.getChildCount();
        if (visible == 0) {
            return;
        }
        int first = view.getChildAdapterPosition(layoutManager.getChildAt(0));
        int last = view.getChildAdapterPosition(layoutManager.getChildAt(visible - 1));
        int count = view.getAdapter().getItemCount();
        // The step is the visible span. For example, with first 10 and last 15, down targets 20
        // and up targets 5. The clamp keeps the target between 0 and count - 1, so from first 2 up
        // gives 0.
        int target = direction > 0 ? last + (last - first) : first - (last - first);
        target = Math.max(0, Math.min(count - 1, target));
        view.smoothScrollToPosition(target);
    }
}
