package app.presenter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A module of a details page (info card, episode row, season selector): creates its cell and fills
 * it with the module's data.
 */
public interface ModulePresenter<D, VH extends RecyclerView.ViewHolder> extends ItemBinder<D, VH> {
}
