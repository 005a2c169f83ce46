/*
 * Shows a section as a horizontally scrolling row capped at maxItems, with "see all" offered when
 * the section has more. The first bind builds one content adapter over the leading items and
 * reuses it on every later bind, swapping it into the holder's recycler. Cells are created by a
 * single free-scroll presenter given to the adapter.
 */
package app.home.modules.layouts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.home.section.ContentSection;
import app.ui.core.content.ContentAdapter;
import app.ui.module.AbstractModulePresenter;
import app.ui.module.ModuleViewHolder;
import app.module.logogrid.HorizontalFreeScrollPresenter;

import java.util.List;

public class HorizontalScrollModule<M extends ContentSection> extends AbstractModulePresenter<M, HorizontalScrollModule.HorizontalScrollHolder> {

    /**
     * Defaults to 15; it caps the list only if changed before the first bind, while
     * shouldShowSeeAll always reads the current value.
     */
    private int maxItems = 15;
    private HorizontalFreeScrollPresenter cellPresenter;
    private ContentAdapter adapter;

    public HorizontalScrollModule() {
        super();
        cellPresenter = new HorizontalFreeScrollPresenter();
    }

    @Override
    public boolean shouldShowSeeAll(Context context, M section) {
        return section.getData().size() > maxItems;
    }

    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    @Override
    public void bind(M binding, HorizontalScrollHolder holder, Activity activity, ModuleBindingContext loggingDecorator) {
        bindHeader(binding, holder, activity);

        if (adapter == null) {
            // With 20 items and the default cap, the row shows 15 and "see all" is offered.
            List<ContentData> dataList = binding.getData().subList(0, Math.min(maxItems, binding.getData().size()));
            adapter = new ContentAdapter(dataList, activity, cellPresenter);
        }
        adapter.setLoggingDecorator(loggingDecorator);
        // true removes and recycles the recycler's existing views during the swap.
        holder.mRecycler.swapAdapter(adapter, true);
    }

    @Override
    public HorizontalScrollHolder createViewHolder(ViewGroup parent) {
        return new HorizontalScrollHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_landscape_horizontal_free_scroll, parent, false));
    }

    @Override
    public boolean shouldSaveState() {
        return true;
    }

    public static class HorizontalScrollHolder extends ModuleViewHolder {
        /**
         * Public so bind can reach it directly instead of through a static getter.
         */
        public RecyclerView mRecycler;

        public HorizontalScrollHolder(View itemView) {
            super(itemView);

            mRecycler = (RecyclerView) itemView.findViewById(R.id.module_recycler);
            // Fixed size lets the recycler skip relayout of itself when adapter contents change.
            mRecycler.setHasFixedSize(true);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            mRecycler.setLayoutManager(layoutManager);
        }
    }
}
