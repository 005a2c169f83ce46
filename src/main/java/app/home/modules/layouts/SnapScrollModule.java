/*
 * Shows up to five items of a section as swipeable pages with a circle indicator, offering "see
 * all" when the section holds more. The first bind builds a card adapter with its own presenter
 * over the leading items and reuses it on every later bind. Each bind sets that adapter on the
 * holder's pager, refreshes it and attaches the indicator. When the section title is visible, it
 * is hidden only for the row at adapter position 0.
 */
package app.home.modules.layouts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ui.CirclePageIndicator;

import app.home.section.ContentSection;
import app.tv.client.core.ui.home.modules.adapters.CardAdapter;
import app.ui.module.AbstractModulePresenter;
import app.ui.module.ModuleViewHolder;
import app.module.logogrid.SnapScrollPresenter;

import java.util.List;

public class SnapScrollModule<M extends ContentSection> extends AbstractModulePresenter<M, SnapScrollModule.SnapScrollHolder> {
    /**
     * Both the page cap and the "see all" threshold: 7 items give 5 pages and "see all"; 5 items
     * give 5 pages and no "see all".
     */
    private static final int MAX_ITEMS = 5;

    /**
     * Built on the first bind only; later binds reuse it even if the section data differs.
     */
    private CardAdapter adapter;

    public SnapScrollModule() {
        super();
    }

    @Override
    public boolean shouldSaveState() {
        return true;
    }

    @Override
    public boolean shouldShowSeeAll(Context context, M section) {
        return section.getData().size() > MAX_ITEMS;
    }


    @Override
    public void bind(M binding, SnapScrollHolder holder, Activity activity, ModuleBindingContext loggingDecorator) {
        bindHeader(binding, holder, activity);
        if (adapter == null) {
            List<ContentData> dataList = binding.getData().subList(0, Math.min(binding.getData().size(), MAX_ITEMS));
            // A new presenter is created here, once, together with the adapter.
            adapter = new CardAdapter(activity, new SnapScrollPresenter(), dataList);
        }
        // Set again on every bind because the adapter outlives a single bind.
        adapter.setLoggingDecorator(loggingDecorator);

        // When the title is not visible, its visibility is left as the header binding set it.
        if (binding.isTitleVisible()) {
            // getAdapterPosition returns -1 when the holder has no position, which shows the
            // title.
            if (holder.getAdapterPosition() == 0) {
                holder.getTitleView().setVisibility(View.GONE);
            } else {
                holder.getTitleView().setVisibility(View.VISIBLE);
            }
        }

        SnapScrollHolder.getPager(holder).setVisibility(View.VISIBLE);
        SnapScrollHolder.getPager(holder).setAdapter(adapter);
        // The same adapter may be set again on a rebound holder, so pages are refreshed
        // explicitly.
        SnapScrollHolder.getPager(holder).getAdapter().notifyDataSetChanged();
        // Attached after the adapter is set, so the indicator reads the current page count.
        SnapScrollHolder.getIndicator(holder).setViewPager(SnapScrollHolder.getPager(holder));
    }

    @Override
    public SnapScrollHolder createViewHolder(ViewGroup parent) {
        return new SnapScrollHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_landscape_snap_scroll, parent, false));
    }

    /**
     * Finds the pager and indicator by id once per inflated row; static getters expose them to the
     * module.
     */
    public static class SnapScrollHolder extends ModuleViewHolder {
        private final ViewPager pager;
        private final CirclePageIndicator indicator;

        public SnapScrollHolder(View itemView) {
            super(itemView);
            pager = (ViewPager) itemView.findViewById(R.id.module_viewpager);
            indicator = (CirclePageIndicator) itemView.findViewById(R.id.module_page_indicator);
        }

        public static ViewPager getPager(SnapScrollHolder holder) {
            return holder.pager;
        }

        public static CirclePageIndicator getIndicator(SnapScrollHolder holder) {
            return holder.indicator;
        }
    }
}
