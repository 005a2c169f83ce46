/*
 * Splits row work in two: createViewHolder builds a holder's views, and bind fills an existing
 * holder with one item's data, which can happen again for the same holder.
 */
package app.presenter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.modules.ModuleDecorator;

/**
 * Creates the view of one kind of list row and fills it with the row's data.
 */
public interface ItemBinder<D, VH extends RecyclerView.ViewHolder> {

    VH createViewHolder(ViewGroup parent);

    void bind(D data, VH viewHolder, Activity activity, ModuleDecorator decorator);

    void onAttached(VH viewHolder);

    void onDetached(VH viewHolder);
}
