/*
 * A horizontal LinearLayoutManager that, after each completed layout pass, hands the pass state
 * and the RecyclerView it was built with to an optional listener set through setLayoutListener.
 * With no listener set, it behaves as its superclass. The context comes from the parent view
 * group.
 */
package app.epg;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutNotifyingManager extends LinearLayoutManager {
    private RecyclerView recyclerView;
    private LayoutListener layoutListener;

    public LayoutNotifyingManager(ViewGroup parent, RecyclerView recyclerView) {
        super(parent.getContext(), RecyclerView.HORIZONTAL, false);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);

        if (layoutListener != null) {
            layoutListener.onLayoutCompleted(state, recyclerView);
        }
    }

    public void setLayoutListener(LayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public interface LayoutListener {
        void onLayoutCompleted(RecyclerView.State state, RecyclerView recyclerView);
    }
}
