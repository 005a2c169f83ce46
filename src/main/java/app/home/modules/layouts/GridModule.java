/*
 * Shows a section as a vertical grid capped at a resource-defined item count, with "see all"
 * offered only when the section has more items than that cap. The first bind builds a content
 * adapter over the leading items and reuses it afterwards; each bind swaps it into the holder's
 * recycler. onDetached saves the layout manager's state and the next bind restores it once, so
 * scroll position survives the row being detached and rebound.
 */
package app.home.modules.layouts;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.home.section.ContentSection;
import app.ui.alert.GridSpacingDecoration;
import app.ui.core.content.ContentAdapter;
import app.ui.core.content.PresenterSelector;
import app.ui.module.AbstractModulePresenter;
import app.ui.module.ModuleViewHolder;
import app.module.logogrid.LandscapeGridPresenter;

import java.util.List;

public class GridModule<M extends ContentSection> extends AbstractModulePresenter<M, GridModule.GridHolder> {
    private LandscapeGridPresenter cellPresenter;
    private ContentAdapter adapter;
    /**
     * Holds the layout state between onDetached and the next bind; null means nothing to restore.
     */
    private Parcelable savedLayoutState;

    public GridModule() {
        super();
        cellPresenter = new LandscapeGridPresenter();
    }

    @Override
    public boolean shouldShowSeeAll(Context context, M section) {
        // With a cap of 6: 8 items gives true, 6 items gives false, matching the truncation in
        // bind.
        return section.getData().size() > context.getResources().getInteger(
                R.integer.module_landscape_grid_max_items
        );
    }

    @Override
    public void bind(M binding, GridHolder holder, Activity activity, ModuleBindingContext loggingDecorator) {
        bindHeader(binding, holder, activity);

        if (adapter == null) {
            final int maxItems = activity.getResources().getInteger(R.integer.module_landscape_grid_max_items);
            // Same cap as shouldShowSeeAll, so "see all" appears exactly when items are cut off.
            List<ContentData> dataList = binding.getData().subList(0, Math.min(maxItems, binding.getData().size()));
            adapter = new ContentAdapter(dataList, activity);
            adapter.setPresenterSelector(new PresenterSelector(cellPresenter));
        }
        adapter.setLoggingDecorator(loggingDecorator);

        // false keeps existing item views rather than removing and recycling them during the swap.
        GridHolder.getRecycler(holder).swapAdapter(adapter, false);
        if (savedLayoutState != null) {
            GridHolder.getRecycler(holder).getLayoutManager().onRestoreInstanceState(savedLayoutState);
            // Cleared so a later bind without a detach in between does not jump back to an old
            // position.
            savedLayoutState = null;
        }
    }

    @Override
    public GridHolder createViewHolder(ViewGroup parent) {
        return new GridHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_landscape_grid, parent, false));
    }

    @Override
    public void onDetached(GridHolder holder) {
        // Captured here because the recycler may be reused for another row before this module
        // binds again.
        savedLayoutState = GridHolder.getRecycler(holder).getLayoutManager().onSaveInstanceState();
    }

    public static class GridHolder extends ModuleViewHolder {
        private RecyclerView recycler;

        public GridHolder(View itemView) {
            super(itemView);

            recycler = (RecyclerView) itemView.findViewById(R.id.module_recycler);

            // The same span count goes to the layout manager and to the spacing decoration, so
            // gaps line up with the columns.
            int spanCount = itemView.getResources().getInteger(R.integer.module_landscape_grid_spancount);
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), spanCount);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);

            int itemSpacing = itemView.getResources().getDimensionPixelSize(R.dimen.module_landscape_grid_item_space);
            recycler.addItemDecoration(new GridSpacingDecoration(itemSpacing, spanCount, true));

            recycler.setLayoutManager(layoutManager);
        }

        public static RecyclerView getRecycler(GridHolder holder) {
            return holder.recycler;
        }
    }
}
