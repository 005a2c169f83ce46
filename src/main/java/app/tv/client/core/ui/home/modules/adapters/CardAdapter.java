/*
 * Feeds a ViewPager from a list of ContentData. Every page gets a fresh holder from the
 * ItemPresenter, is bound to the item its page maps to and is added to the container. The holder's
 * itemView also serves as the page key. Subclasses change the page-to-item mapping through
 * getItemPosition(int), which is separate from the PagerAdapter overload taking an Object.
 */
package app.tv.client.core.ui.home.modules.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.modules.ModuleDecorator;
import app.ui.core.presenter.ItemPresenter;
import app.ui.presenter.ModuleViewHolderContract;

/**
 * Pages of a carousel module: each page is a cell made and filled by the item presenter.
 */
public class CardAdapter<VH extends RecyclerView.ViewHolder> extends PagerAdapter {

    protected final Activity activity;
    protected final ItemPresenter<ContentData, VH> presenter;
    protected final List<ContentData> items;
    /**
     * Null until setLoggingDecorator is called, and it reaches only the pages created after it is
     * set.
     */
    private ModuleDecorator loggingDecorator;

    public CardAdapter(Activity activity, ItemPresenter<ContentData, VH> presenter, List<ContentData> items) {
        this.activity = activity;
        this.presenter = presenter;
        this.items = items;
    }

    public void setLoggingDecorator(ModuleDecorator loggingDecorator) {
        this.loggingDecorator = loggingDecorator;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /** The data position shown on the given page. */
    protected int getItemPosition(int page) {
        return page;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int page) {
        // No holder is recycled: each instantiated page builds a new one, which is dropped with
        // its view in destroyItem.
        VH holder = presenter.createViewHolder(container);
        int position = getItemPosition(page);
        if (holder instanceof ModuleViewHolderContract) {
            ((ModuleViewHolderContract) holder).setItemPosition(position);
        }
        presenter.bind(items.get(position), holder, activity, loggingDecorator);
        container.addView(holder.itemView);
        return holder.itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the itemView itself as the page key, so identity is the match.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so changed items always show.
        return POSITION_NONE;
    }
}
