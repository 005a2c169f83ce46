/*
 * Shows a section as a paged card carousel with a page indicator, which can rotate on its own. The
 * constructor reads the item cap from client config and fixes endless to true. The first bind
 * builds one adapter over the leading items and keeps it, so every later bind reuses it and never
 * rebuilds its list. Each bind wires the holder's pager and indicator to that adapter and turns
 * auto-rotation on or off from the section. onAttached and onDetached restart or stop rotation
 * while the row leaves and re-enters the screen.
 */
package app.home.modules.layouts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ui.AutoRotateViewPager;
import com.symerex.client.connect.core.ui.EndlessCirclePageIndicator;

import app.core.AppServices;
import app.home.section.ContentSection;
import app.tv.client.core.ui.home.modules.adapters.CardAdapter;
import app.tv.client.core.ui.home.modules.adapters.InfiniteCardAdapter;
import app.ui.module.AbstractModulePresenter;
import app.ui.module.ModuleViewHolder;
import app.module.logogrid.FullBleedPresenter;

import java.util.List;

public class FullBleedModule<M extends ContentSection> extends AbstractModulePresenter<M, FullBleedModule.FullBleedHolder> {
    /**
     * Shared by the adapter for every page; created once, so each page is bound by the same
     * presenter instance.
     */
    private FullBleedPresenter featuredPresenter;
    private CardAdapter<FullBleedPresenter.FullBleedViewHolder> adapter;
    /**
     * Upper bound on pages: with 12 items and a value of 5, only the first 5 become pages; with 0
     * the carousel is empty.
     */
    private int maxItems;
    private boolean endless;

    public FullBleedModule() {
        super();
        featuredPresenter = new FullBleedPresenter();
        maxItems = AppServices.getClientConfig().getInt("max_items_in_featured_row");

        // No other code shown assigns endless, so bind always takes the infinite-adapter path, and
        // the cast in bind holds.
        endless = true;
    }

    @Override
    public boolean shouldSaveState() {
        return true;
    }

    @Override
    public boolean shouldShowSeeAll(Context context, M section) {
        return false;
    }

    @Override
    public void bind(M binding, FullBleedHolder holder, Activity activity, ModuleBindingContext loggingDecorator) {
        // The adapter is built only on the first bind; later binds reuse it, even when the section
        // passed in has different data.
        if (adapter == null) {
            // subList is a view over the section's list, not a copy; with 3 items and a cap of 10
            // it holds all 3.
            List<ContentData> dataList = binding.getData().subList(0, Math.min(binding.getData().size(), maxItems));
            if (this.endless) {
                adapter = new InfiniteCardAdapter<>(activity, featuredPresenter, dataList);
            } else {
                adapter = new CardAdapter<>(activity, featuredPresenter, dataList);
            }
        }
        // At module position 0 the header is removed from layout with GONE; elsewhere INVISIBLE
        // keeps its space while hiding it.
        FullBleedHolder.getHeader(holder).setVisibility(loggingDecorator.getModulePosition() == 0 ? View.GONE : View.INVISIBLE);

        // Set again on every bind because the adapter outlives a single bind and must log with the
        // current context.
        adapter.setLoggingDecorator(loggingDecorator);

        FullBleedHolder.getViewPager(holder).setVisibility(View.VISIBLE);
        FullBleedHolder.getViewPager(holder).setAdapter(adapter);
        // The same adapter may be set again on a rebound holder, so pages are refreshed
        // explicitly.
        FullBleedHolder.getViewPager(holder).getAdapter().notifyDataSetChanged();
        FullBleedHolder.getViewPager(holder).setAutoRotateEnabled(binding.getAutoRotate());

        FullBleedHolder.getPageIndicator(holder).setIsEndlessIndicator(this.endless);
        if (this.endless) {
            // Safe only because endless means the adapter was built as InfiniteCardAdapter; the
            // indicator and the pager get the same count so they agree on the number of pages.
            final int actualCount = ((InfiniteCardAdapter) adapter).getActualCount();
            FullBleedHolder.getPageIndicator(holder).setCount(actualCount);
            FullBleedHolder.getViewPager(holder).setActualCount(actualCount);
        }
        if (binding.getAutoRotate()) {
            FullBleedHolder.getViewPager(holder).startAutoRotate();
        }
        // Attached last, after the adapter and counts are in place, so the indicator reads the
        // final setup.
        FullBleedHolder.getPageIndicator(holder).setViewPager(FullBleedHolder.getViewPager(holder));
    }

    @Override
    public FullBleedHolder createViewHolder(ViewGroup parent) {
        return new FullBleedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_full_bleed, parent, false));
    }

    @Override
    public void onAttached(FullBleedHolder holder) {
        super.onAttached(holder);
        //restart autorotate
        if (FullBleedHolder.getViewPager(holder).isAutoRotateEnabled()) {
            FullBleedHolder.getViewPager(holder).startAutoRotate();
        }
    }

    @Override
    public void onDetached(FullBleedHolder holder) {
        super.onDetached(holder);
        //stop autorotate while detached
        if (FullBleedHolder.getViewPager(holder).isAutoRotateEnabled()) {
            FullBleedHolder.getViewPager(holder).stopAutoRotate();
        }
    }

    /**
     * Finds header, pager and indicator by id once per inflated row; static getters expose them to
     * the module.
     */
    public static class FullBleedHolder extends ModuleViewHolder {
        private final View header;
        private final AutoRotateViewPager viewPager;
        private final EndlessCirclePageIndicator pageIndicator;

        public FullBleedHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.fb_header);
            viewPager = (AutoRotateViewPager) itemView.findViewById(R.id.fb_module_viewpager);
            pageIndicator = (EndlessCirclePageIndicator) itemView.findViewById(R.id.fb_module_page_indicator);
        }

        public static View getHeader(FullBleedHolder holder) {
            return holder.header;
        }

        public static AutoRotateViewPager getViewPager(FullBleedHolder holder) {
            return holder.viewPager;
        }

        public static EndlessCirclePageIndicator getPageIndicator(FullBleedHolder holder) {
            return holder.pageIndicator;
        }
    }
}
