/*
 * Shows a section as a horizontally scrolling row of poster cells capped at maxItems, with "see
 * all" when the section has more. The first bind builds a content adapter with a single-presenter
 * selector and reuses it afterwards, swapping it into the holder's recycler on each bind. The
 * constructor stores the endless flag and builds an anonymous presenter that inflates the poster
 * item layout. onDetached is overridden to do nothing, so the base class's detach handling does
 * not run for this module.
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
import app.ui.core.content.PresenterSelector;
import app.ui.module.AbstractModulePresenter;
import app.ui.module.ModuleViewHolder;
import app.module.logogrid.PosterBriefTitlePresenter;

import java.util.List;

public class PosterHorizontalScrollModule<M extends ContentSection> extends AbstractModulePresenter<M, PosterHorizontalScrollModule.PosterHorizontalScrollHolder> {

    private final boolean endless;
    private int maxItems;
    private PosterBriefTitlePresenter cellPresenter;
    private ContentAdapter adapter;

    public PosterHorizontalScrollModule(boolean endless) {
        super();
        // Default cap of 15, the same number used for both truncation and the "see all" check.
        maxItems = 15;
        this.endless = endless;
        // Overridden so each cell inflates module_poster_horizontal_free_scroll_item.
        cellPresenter = new PosterBriefTitlePresenter() {
            @Override
            public PosterBriefTitleViewHolder createViewHolder(ViewGroup parent) {
                return new PosterBriefTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_poster_horizontal_free_scroll_item, parent, false));
            }
        };
    }

    @Override
    public boolean shouldShowSeeAll(Context context, M section) {
        // With 20 items and a cap of 15, the row shows 15 and "see all" is offered.
        return section.getData().size() > maxItems;
    }

    @Override
    public boolean shouldSaveState() {
        return true;
    }


    /**
     * Changes the truncation only if called before the first bind builds the adapter;
     * shouldShowSeeAll always reads the current value.
     */
    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    @Override
    public void bind(M binding, PosterHorizontalScrollHolder holder, Activity activity, ModuleBindingContext loggingDecorator) {
        bindHeader(binding, holder, activity);

        if (adapter == null) {
            List<ContentData> dataList = binding.getData().subList(0, Math.min(maxItems, binding.getData().size()));
            adapter = new ContentAdapter(dataList, activity);
            adapter.setPresenterSelector(new PresenterSelector(cellPresenter));
        }
        adapter.setLoggingDecorator(loggingDecorator);
        // true removes and recycles existing views during the swap.
        PosterHorizontalScrollHolder.getRecycler(holder).swapAdapter(adapter, true);
    }

    @Override
    public PosterHorizontalScrollHolder createViewHolder(ViewGroup parent) {
        return new PosterHorizontalScrollHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_poster_horizontal_free_scroll, parent, false));
    }

    @Override
    public void onDetached(PosterHorizontalScrollHolder holder) {
        // intentionally empty
    }

    public static class PosterHorizontalScrollHolder extends ModuleViewHolder {
        private RecyclerView recycler;

        public PosterHorizontalScrollHolder(View itemView) {
            super(itemView);

            recycler = (RecyclerView) itemView.findViewById(R.id.module_recycler);
            // Fixed size lets the recycler skip relayout of itself when adapter contents change.
            recycler.setHasFixedSize(true);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            recycler.setLayoutManager(layoutManager);
        }

        public static RecyclerView getRecycler(PosterHorizontalScrollHolder holder) {
            return holder.recycler;
        }
    }
}
