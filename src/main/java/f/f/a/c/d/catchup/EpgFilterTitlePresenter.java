/*
 * Leanback row presenter that shows one text title for an EPG filter row. Each row item wraps a
 * ContentFilter, and binding sets the title view to the display name of that filter's active
 * entry. No header presenter is set, so only the inflated title view appears.
 */
package f.f.a.c.d.catchup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.Row;

import app.epg.ContentFilter;
import app.core.AppResources;

public class EpgFilterTitlePresenter extends RowPresenter {


    public static class FilterHolder extends Row {

        private ContentFilter filter;

        public FilterHolder(ContentFilter f) {
            // The row has a null header item; the presenter renders the filter's title itself.
            super(null);
            filter = f;
        }

        public static ContentFilter getFilter(FilterHolder holder) {
            return holder.filter;
        }
    }

    public EpgFilterTitlePresenter() {
        setHeaderPresenter(null);
    }

    @Override
    public RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new FilterTitleViewHolder(inflater.inflate(AppResources.LayoutIds.tv_epg_filter_title_row, parent, false));
    }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);

        FilterTitleViewHolder holder = (FilterTitleViewHolder) vh;

        FilterHolder filter = (FilterHolder) item;
        // Assumes the filter has an active entry; getActiveFilter's result is dereferenced without
        // a null check.
        String title = FilterHolder.getFilter(filter).getActiveFilter().display_name;
        holder.titleView.setText(title);
    }

    public static class FilterTitleViewHolder extends RowPresenter.ViewHolder {

        public TextView titleView;

        public FilterTitleViewHolder(View view) {
            super(view);
            // The inflated layout's root is the TextView itself, so this cast requires a layout
            // with no wrapper view.
            titleView = (TextView) view;
        }
    }
}
