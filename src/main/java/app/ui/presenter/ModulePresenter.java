/*
 * Binds one module item of type D into a recycler view holder made elsewhere, given the activity
 * and a decorator.
 */
package app.ui.presenter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.modules.ModuleDecorator;

/**
 * Fills a cell that another presenter made with one item of a module.
 */
public interface ModulePresenter<D, VH extends RecyclerView.ViewHolder> {

    void bind(D data, VH viewHolder, Activity activity, ModuleDecorator decorator);
}
