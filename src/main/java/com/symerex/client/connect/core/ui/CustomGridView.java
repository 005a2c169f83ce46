package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid that, like a list, can end in footer views (e.g. a "loading more" spinner): they follow
 * the adapter's items.
 */
public class CustomGridView extends GridView {
    private final List<View> footers = new ArrayList<>();

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds a footer; call before setAdapter. */
    public void addFooterView(View footer) {
        footers.add(footer);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null || footers.isEmpty() ? adapter : new FooterAdapter(adapter, footers));
    }

    /** The wrapped adapter's items, then the footers. */
    static final class FooterAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        private final List<View> footers;

        FooterAdapter(ListAdapter adapter, List<View> footers) {
            this.adapter = adapter;
            this.footers = new ArrayList<>(footers);
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount() + footers.size();
        }

        @Override
        public Object getItem(int position) {
            return position < adapter.getCount() ? adapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < adapter.getCount() ? adapter.getItemId(position) : -1;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position < adapter.getCount() ? adapter.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public boolean isEnabled(int position) {
            return position < adapter.getCount() && adapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < adapter.getCount()) {
                return adapter.getView(position, convertView, parent);
            }
            return footers.get(position - adapter.getCount());
        }
    }
}
