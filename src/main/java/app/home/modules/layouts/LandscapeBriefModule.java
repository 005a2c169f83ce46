/*
 * Shows a section in a fixed set of cells taken from the layout instead of an adapter. The holder
 * wraps each child of the cell container, in order, once at creation. Every bind walks those
 * cells, binding item i to cell i through one presenter, and hides cells that have no item. The
 * cell count is set by the layout, and shouldShowSeeAll compares the section size with a resource
 * cap.
 */
package app.home.modules.layouts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.home.section.ContentSection;
import app.ui.module.AbstractModulePresenter;
import app.ui.module.ModuleViewHolder;
import app.module.logogrid.LandscapeBriefPresenter;

import java.util.ArrayList;
import java.util.List;

public class LandscapeBriefModule<M extends ContentSection> extends AbstractModulePresenter<M, LandscapeBriefModule.LandscapeBriefHolder> {
    private LandscapeBriefPresenter cellPresenter;

    public LandscapeBriefModule() {
        super();
        cellPresenter = new LandscapeBriefPresenter();
    }

    @Override
    public boolean shouldShowSeeAll(Context context, M section) {
        // "see all" is offered when the section holds more items than this resource value.
        return section.getData().size() > context.getResources().getInteger(
                R.integer.module_landscape_brief_max_data_shown
        );
    }

    @Override
    public void bind(M binding, LandscapeBriefHolder holder, Activity activity, ModuleBindingContext loggingDecorator) {
        bindHeader(binding, holder, activity);

        List<ContentData> data = binding.getData();

        // pos is the data index for the current cell: with 4 cells and 2 items, cells 0 and 1 are
        // bound and cells 2 and 3 are hidden.
        int pos = 0;
        for (LandscapeBriefPresenter.LandscapeBriefViewHolder cell : holder.mCells) {
            // do not show an empty cell
            if (pos >= data.size()) {
                // INVISIBLE, not GONE, so empty cells keep their space and the bound cells do not
                // shift.
                cell.getRootView().setVisibility(View.INVISIBLE);
            } else {
                // show it
                cell.getRootView().setVisibility(View.VISIBLE);
                // Position is set before binding, so the presenter sees the cell's index when it
                // runs.
                cell.setItemPosition(pos);
                cellPresenter.bind(data.get(pos), cell, activity, loggingDecorator);
            }
            pos++;
        }
    }

    @Override
    public LandscapeBriefHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_landscape_brief, parent, false);
        return new LandscapeBriefHolder(view);
    }

    public static class LandscapeBriefHolder extends ModuleViewHolder {
        public TextView mTitle;
        public TextView mSeeAll;
        /**
         * Filled once in the constructor, one holder per child of the container, in child order;
         * bind depends on this order.
         */
        public List<LandscapeBriefPresenter.LandscapeBriefViewHolder> mCells = new ArrayList<>();

        public LandscapeBriefHolder(View itemView) {
            super(itemView);

            mTitle = (TextView) itemView.findViewById(R.id.module_title);
            mSeeAll = (TextView) itemView.findViewById(R.id.module_see_all);

            ViewGroup container = (ViewGroup) itemView.findViewById(R.id.children_container);
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                mCells.add(new LandscapeBriefPresenter.LandscapeBriefViewHolder(container.getChildAt(i)));
            }
        }

        /**
         * Gives the base class this layout's "see all" view.
         */
        @Override
        public View getSeeAllView() {
            return mSeeAll;
        }

        /**
         * Gives the base class this layout's title view.
         */
        @Override
        public TextView getTitleView() {
            return mTitle;
        }
    }
}
