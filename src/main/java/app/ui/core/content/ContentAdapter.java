/*
 * RecyclerView adapter over a list of ContentData that hands each row to an ItemPresenter.
 * getItemViewType asks the selector for the item's presenter and uses that presenter's index in a
 * growing list as the view type. Creating, binding, attaching and detaching all look the presenter
 * up again by that index. Before binding, a ModuleViewHolderContract holder gets its adapter
 * position, which the cell binders later log through the decorator.
 */
package app.ui.core.content;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.ArrayList;
import java.util.List;

import app.modules.ModuleDecorator;
import app.ui.core.presenter.ItemPresenter;
import app.ui.presenter.ModuleViewHolderContract;

/**
 * The items of one module (a row or grid of content). Each item is drawn by the presenter the
 * selector gives for it; the logging decorator stamps the module's place on each bound item.
 */
public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ContentData> items;
    private final Activity activity;
    private PresenterSelector presenterSelector;
    private ModuleDecorator loggingDecorator;
    /**
     * Only grows and is never cleared, so an issued view type stays valid for the adapter's
     * lifetime.
     */
    private final List<ItemPresenter> presenters = new ArrayList<>();

    public ContentAdapter(List<ContentData> items, Activity activity) {
        // A null list becomes an empty one, so getItemCount and the position lookups never see
        // null.
        this.items = items != null ? items : new ArrayList<>();
        this.activity = activity;
    }

    public ContentAdapter(List<ContentData> items, Activity activity, ItemPresenter presenter) {
        this(items, activity);
        setPresenterSelector(new PresenterSelector(presenter));
    }

    public PresenterSelector getPresenterSelector() {
        return presenterSelector;
    }

    public void setPresenterSelector(PresenterSelector presenterSelector) {
        this.presenterSelector = presenterSelector;
        // Full refresh, because a new selector can change every row's presenter and so its view
        // type.
        notifyDataSetChanged();
    }

    public ModuleDecorator getLoggingDecorator() {
        return loggingDecorator;
    }

    public void setLoggingDecorator(ModuleDecorator loggingDecorator) {
        // No refresh: the decorator is passed on the next bind, so rows already shown keep the old
        // one until they are rebound.
        this.loggingDecorator = loggingDecorator;
    }

    public List<ContentData> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ItemPresenter presenter = presenterSelector.getPresenter(items.get(position));
        // Example: the first item's presenter A gets type 0, a later item's presenter B gets type
        // 1, and A again returns 0.
        int type = presenters.indexOf(presenter);
        if (type < 0) {
            presenters.add(presenter);
            type = presenters.size() - 1;
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is always an index this adapter issued in getItemViewType, so the lookup stays
        // in range.
        return (RecyclerView.ViewHolder) presenters.get(viewType).createViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ModuleViewHolderContract) {
            ((ModuleViewHolderContract) holder).setItemPosition(position);
        }
        // Uses the holder's view type rather than asking the selector again, so the presenter that
        // created the holder also binds it.
        presenters.get(holder.getItemViewType()).bind(items.get(position), holder, activity, loggingDecorator);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        presenters.get(holder.getItemViewType()).onAttached(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        presenters.get(holder.getItemViewType()).onDetached(holder);
    }
}
