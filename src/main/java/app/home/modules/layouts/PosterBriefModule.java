/*
 * Shows a section in a fixed set of poster cells taken from the layout's container children. Each
 * bind fills cell i with item i through a shared cell binder, hides cells with no item, and sets
 * each shown cell's content description from the item's first metadata string. "see all" is
 * offered when the section holds more items than a resource cap.
 */
package app.home.modules.layouts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.home.section.ContentSection;
import app.ui.blur.CellBinder;
import app.ui.blur.PosterBinderImpl;
import app.ui.module.AbstractModulePresenter;
import app.ui.module.ModuleViewHolder;
import app.module.logogrid.PosterBriefPresenter;

import java.util.ArrayList;
import java.util.List;

public class PosterBriefModule<M extends ContentSection> extends AbstractModulePresenter<M, PosterBriefModule.PosterBriefHolder> {
    /**
     * One binder is shared by every cell of every bind.
     */
    private CellBinder cellBinder;

    public PosterBriefModule() {
        super();
        cellBinder = new PosterBinderImpl<>();
    }

    @Override
    public boolean shouldShowSeeAll(Context context, M section) {
        return section.getData().size() > context.getResources().getInteger(
                R.integer.module_poster_brief_max_data_shown
        );
    }

    @Override
    public void bind(M binding, PosterBriefHolder holder, Activity activity, ModuleBindingContext loggingDecorator) {
        bindHeader(binding, holder, activity);

        List<ContentData> data = binding.getData();
        int pos = 0;
        for (PosterBriefPresenter.PosterBriefViewHolder cell : holder.mCells) {
            if (pos >= data.size()) {
                // INVISIBLE keeps the empty cell's space, so the grid of posters keeps its shape.
                cell.getRootView().setVisibility(View.INVISIBLE);
            } else {
                cell.getRootView().setVisibility(View.VISIBLE);
                cell.setItemPosition(pos);
                cellBinder.bind(data.get(pos), cell, activity, loggingDecorator);

                // When the list is empty the cell's content description is left as it was from any
                // earlier bind.
                List<String> metadata = data.get(pos).formatMetadata();
                if (!metadata.isEmpty()) {
                    cell.itemView.setContentDescription(metadata.get(0));
                }
            }
            // Advanced for every cell, including hidden ones, so pos always equals the cell's
            // index.
            ++pos;
        }
    }

    @Override
    public PosterBriefHolder createViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_poster_brief, parent, false);
        return new PosterBriefHolder(itemView);
    }

    public static class PosterBriefHolder extends ModuleViewHolder {
        /**
         * Built once in the constructor from the container's children, in child order.
         */
        public List<PosterBriefPresenter.PosterBriefViewHolder> mCells = new ArrayList<>();

        public PosterBriefHolder(View itemView) {
            super(itemView);

            ViewGroup container = (ViewGroup) itemView.findViewById(R.id.children_container);
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                mCells.add(new PosterBriefPresenter.PosterBriefViewHolder(container.getChildAt(i)));
            }
        }
    }
}
