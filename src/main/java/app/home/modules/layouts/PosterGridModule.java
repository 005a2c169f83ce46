/*
 * Shows a section as a poster grid in a recycler, capped at a resource-defined count. The same
 * resource value decides both the truncation in bind and the "see all" check, so "see all" appears
 * exactly when items are cut. The first bind builds a content adapter whose presenter selector
 * always returns one cell presenter, and later binds reuse it. The cell presenter is an anonymous
 * subclass that inflates the grid item layout.
 */
package app.home.modules.layouts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.home.section.ContentSection;
import app.ui.core.content.ContentAdapter;
import app.ui.core.content.PresenterSelector;
import app.ui.module.AbstractModulePresenter;
import app.ui.module.ModuleViewHolder;
import app.module.logogrid.PosterGridChildPresenter;

import java.util.List;

public class PosterGridModule<M extends ContentSection> extends AbstractModulePresenter<M, PosterGridModule.PosterGridHolder> {
    private PosterGridChildPresenter cellPresenter;
    private ContentAdapter adapter;

    public PosterGridModule() {
        super();
        // Overridden so each cell inflates module_poster_grid_item rather than whatever the base
        // presenter would create.
        cellPresenter = new PosterGridChildPresenter() {
            @Override
            public PosterGridChildViewHolder createViewHolder(ViewGroup parent) {
                return new PosterGridChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_poster_grid_item, parent, false));
            }
        };
    }

    @Override
    public boolean shouldShowSeeAll(Context context, M section) {
        // With a cap of 9: 10 items gives true, 9 gives false.
        return section.getData().size() > context.getResources().getInteger(
                R.integer.module_poster_grid_max_data_shown
        );
    }

    @Override
    public void bind(M binding, PosterGridHolder holder, Activity activity, ModuleBindingContext loggingDecorator) {
        bindHeader(binding, holder, activity);

        // Built only once; a later bind with different data still shows the first list.
        if (adapter == null) {
            int maxItems = activity.getResources().getInteger(R.integer.module_poster_grid_max_data_shown);
            List<ContentData> dataList = binding.getData().subList(0, Math.min(maxItems, binding.getData().size()));
            adapter = new ContentAdapter(dataList, activity);
            // The selector wraps a single presenter, so every cell uses the poster grid item.
            adapter.setPresenterSelector(new PresenterSelector(cellPresenter));
        }
        adapter.setLoggingDecorator(loggingDecorator);

        // false keeps existing item views when the adapter is swapped in.
        PosterGridHolder.getRecycler(holder).swapAdapter(adapter, false);
    }

    @Override
    public PosterGridHolder createViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_poster_grid, parent, false);
        return new PosterGridHolder(itemView);
    }

    public static class PosterGridHolder extends ModuleViewHolder {
        private RecyclerView recycler;

        public PosterGridHolder(View itemView) {
            super(itemView);
            recycler = (RecyclerView) itemView.findViewById(R.id.module_recycler);
            // Span count comes from resources, so the number of columns can differ per device
            // configuration.
            recycler.setLayoutManager(
                    new GridLayoutManager(itemView.getContext(), itemView.getResources().getInteger(R.integer.module_poster_grid_spancount)));
        }

        public static RecyclerView getRecycler(PosterGridHolder holder) {
            return holder.recycler;
        }
    }
}
