/*
 * Maps an optional header, a list of items and an optional footer onto RecyclerView adapter
 * positions, and sends view creation and binding to the subclass's header, item or footer hooks.
 * The header takes position 0 and the footer the last position, each only while it is non-null.
 * getItem shifts positions back by the header offset. Every setter calls notifyDataSetChanged, so
 * any change rebinds the whole list.
 */
package app.details;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with an optional header row, the item rows and an optional footer row. Subclasses
 * say how each kind of row is created and bound; getItemViewType tells them apart (-2 header,
 * -3 footer, anything else an item).
 *
 * @param <VH> the view holder type
 * @param <H>  the header
 * @param <T>  the item type
 * @param <F>  the footer
 */
public abstract class SectionAdapterBase<VH extends RecyclerView.ViewHolder, H, T, F> extends RecyclerView.Adapter<VH> {

    private static final int TYPE_HEADER = -2;
    private static final int TYPE_FOOTER = -3;

    /**
     * A private copy: setItems replaces its contents, so later changes to the caller's list do not
     * show here, and a null newItems throws from addAll after the old items are cleared.
     */
    private final List<T> items = new ArrayList<>();
    private H header;
    private F footer;

    public abstract void onBindHeaderViewHolder(VH holder, int position);

    public abstract void onBindItemViewHolder(VH holder, int position);

    public abstract void onBindFooterViewHolder(VH holder, int position);

    public abstract VH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateFooterViewHolder(ViewGroup parent, int viewType);

    public void setItems(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setHeader(H header) {
        this.header = header;
        notifyDataSetChanged();
    }

    public void setFooter(F footer) {
        this.footer = footer;
        notifyDataSetChanged();
    }

    public H getHeader() {
        return header;
    }

    public F getFooter() {
        return footer;
    }

    /** The adapter position of the first item: 1 when a header is shown, else 0. */
    public int getFirstItemPosition() {
        return header != null ? 1 : 0;
    }

    /** The item at an adapter position (counting the header row). */
    public T getItem(int position) {
        // Example: with a header, position 1 maps to items index 0. A header or footer position
        // falls outside items and throws IndexOutOfBoundsException.
        return items.get(position - getFirstItemPosition());
    }

    public boolean isHeaderPosition(int position) {
        return header != null && position == 0;
    }

    public boolean isFooterPosition(int position) {
        // The footer is always the last position: with a header, 3 items and a footer, the count
        // is 5 and the footer sits at 4.
        return footer != null && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return getFirstItemPosition() + items.size() + (footer != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        }
        // Every item row gets view type 0, so onCreateItemViewHolder always receives 0.
        return isFooterPosition(position) ? TYPE_FOOTER : 0;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The header check runs first. With a footer but no header and no items, the count is 1
        // and position 0 binds as the footer.
        if (isHeaderPosition(position)) {
            onBindHeaderViewHolder(holder, position);
        } else if (isFooterPosition(position)) {
            onBindFooterViewHolder(holder, position);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }
}
