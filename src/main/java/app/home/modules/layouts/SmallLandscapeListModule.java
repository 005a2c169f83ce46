/*
 * Shows a section in a fixed list of small landscape cells taken from the layout. On tablets the
 * cells come from every row of a table, and elsewhere from a single container; either way they are
 * flattened into one ordered list. Each bind fills cell i with item i through one presenter and
 * removes cells with no item from layout. "see all" is offered when the section holds more items
 * than a resource cap.
 */
package app.home.modules.layouts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;

import app.home.section.ContentSection;
import app.ui.module.AbstractModulePresenter;
import app.ui.module.ModuleViewHolder;
import app.module.logogrid.SmallLandscapeListPresenter;

import java.util.ArrayList;
import java.util.List;

public class SmallLandscapeListModule<M extends ContentSection> extends AbstractModulePresenter<M, SmallLandscapeListModule.SmallLandscapeListHolder> {
    private SmallLandscapeListPresenter cellPresenter;

    public SmallLandscapeListModule() {
        super();
        cellPresenter = new SmallLandscapeListPresenter();
    }

    @Override
    public boolean shouldShowSeeAll(Context context, M section) {
        // "see all" is offered when the section holds more items than this resource value.
        return section.getData().size() > context.getResources().getInteger(
                R.integer.module_small_landscape_list_max_data_shown
        );
    }

    @Override
    public void bind(M binding, SmallLandscapeListHolder holder, Activity activity, ModuleBindingContext loggingDecorator) {
        bindHeader(binding, holder, activity);

        List<ContentData> data = binding.getData();
        int pos = 0;

        // pos and i start at 0 and both advance once per iteration, so they are always equal.
        for (int i = 0; i < holder.mCells.size(); i++) {
            SmallLandscapeListPresenter.SmallLandscapeListViewHolder cell = holder.mCells.get(i);
            // do not show an empty cell
            if (pos >= data.size()) {
                // GONE collapses empty cells, so the list shrinks to fit the data instead of
                // leaving blank space.
                cell.getRootView().setVisibility(View.GONE);
            } else {
                // show it
                cell.getRootView().setVisibility(View.VISIBLE);
                cell.setItemPosition(pos);
                // With 6 cells and 4 items, cells 0 to 3 are bound to items 0 to 3 and cells 4 and
                // 5 are collapsed.
                cellPresenter.bind(data.get(pos), cell, activity, loggingDecorator);
            }
            pos++;
        }
    }

    @Override
    public SmallLandscapeListHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_small_landscape_list, parent, false);
        return new SmallLandscapeListHolder(view);
    }

    public static class SmallLandscapeListHolder extends ModuleViewHolder {
        public TextView mTitle;
        public TextView mSeeAll;
        /**
         * Filled once in the constructor; its order decides which data item each cell shows.
         */
        public List<SmallLandscapeListPresenter.SmallLandscapeListViewHolder> mCells = new ArrayList<>();

        public SmallLandscapeListHolder(View itemView) {
            super(itemView);

            mTitle = (TextView) itemView.findViewById(R.id.module_title);
            mSeeAll = (TextView) itemView.findViewById(R.id.module_see_all);

            // The inflated layout must contain children_table on tablets and children_container
            // otherwise, or the lookup returns null and the holder cannot be built.
            if (AppManager.isTablet()) {
                // collect the cells of every table row
                ViewGroup container = (ViewGroup) itemView.findViewById(R.id.children_table);
                int nRows = container.getChildCount();
                // Rows are read top to bottom and cells left to right: with 2 rows of 3, item 4
                // lands in the second cell of row 1.
                for (int j = 0; j < nRows; j++) {
                    // Every child of the table is cast to ViewGroup, so each must be a row
                    // container.
                    ViewGroup row = (ViewGroup) container.getChildAt(j);
                    int childCount = row.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        mCells.add(new SmallLandscapeListPresenter.SmallLandscapeListViewHolder(row.getChildAt(i)));
                    }
                }
            } else {
                ViewGroup container = (ViewGroup) itemView.findViewById(R.id.children_container);
                int childCount = container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    mCells.add(new SmallLandscapeListPresenter.SmallLandscapeListViewHolder(container.getChildAt(i)));
                }
            }
        }

        @Override
        public View getSeeAllView() {
            return mSeeAll;
        }

        @Override
        public TextView getTitleView() {
            return mTitle;
        }
    }
}
