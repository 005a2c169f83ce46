package app.ui.core;

import androidx.recyclerview.widget.RecyclerView;

import app.presenter.ItemBinder;

/**
 * An {@link ItemBinder} for the rows of a module (home page and "see all" sections).
 */
public interface ModuleBinder<M, T extends RecyclerView.ViewHolder> extends ItemBinder<M, T> {
}
