/*
 * Adapts ListItem rows to a RecyclerView by handing view creation, binding and attach/detach to
 * the rows' ItemBinders. View types are assigned lazily, one per binder class, in order of first
 * appearance, and stay fixed for the adapter's life.
 */
package app.tv.client.modules.mobile.sections;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.ItemBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of items, each drawn by its own binder: items whose binders are of one class share
 * a view type (and recycled views).
 */
public class SectionAdapter<T extends ListItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final List<T> items;
    private final Activity activity;
    /**
     * Parallel lists: index i is the view type of binderTypes.get(i), and typeBinders.get(i) is
     * the first binder of that class seen.
     */
    private final List<Class<?>> binderTypes = new ArrayList<>();
    private final List<ItemBinder> typeBinders = new ArrayList<>();

    public SectionAdapter(List<T> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ItemBinder binder = items.get(position).getBinder();
        // RecyclerView asks for the type before it creates a holder, so the entry exists by the
        // time onCreateViewHolder runs. Binders A1, B1, A2 give types 0, 1, 0.
        int type = binderTypes.indexOf(binder.getClass());
        if (type < 0) {
            binderTypes.add(binder.getClass());
            typeBinders.add(binder);
            type = binderTypes.size() - 1;
        }
        return type;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Holders of a type always come from its first binder, so binders of one class must
        // produce interchangeable holders.
        return (RecyclerView.ViewHolder) typeBinders.get(viewType).createViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        // Binding uses the row's own binder rather than the type's first binder, and passes no
        // decorator.
        item.getBinder().bind(item.getData(), holder, activity, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        typeBinders.get(holder.getItemViewType()).onAttached(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        typeBinders.get(holder.getItemViewType()).onDetached(holder);
    }
}
