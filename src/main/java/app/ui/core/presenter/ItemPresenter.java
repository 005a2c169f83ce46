/*
 * Base for the presenters a ContentAdapter delegates to. It supplies empty attach and detach
 * callbacks and a span-count resource of 0, and leaves cell creation and binding to subclasses.
 */
package app.ui.core.presenter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.core.ModuleBinder;

/**
 * Draws one item of a module: makes its cell and fills it. Grid modules read the span count from
 * the integer resource the presenter names.
 */
public abstract class ItemPresenter<D, VH extends RecyclerView.ViewHolder> implements ModuleBinder<D, VH> {

    /** The integer resource that holds how many cells a grid row shows; 0 for a list. */
    public int getSpanCountResourceInt() {
        return 0;
    }

    @Override
    public void onAttached(VH viewHolder) { }

    @Override
    public void onDetached(VH viewHolder) { }
}
