/*
 * Lists recent search strings as rows whose text views send clicks to the RecentItemListener with
 * the row's text. Every row is reported disabled, so the list takes no item clicks itself and each
 * text view's own click listener handles selection. setItems replaces the contents in place and
 * notifies the list.
 */
package app.recording.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.core.AppResources;

import java.util.List;

public class RecentSearchAdapter extends BaseAdapter {
    private RecentSearches.RecentItemListener listener;
    /**
     * This is the list passed to the constructor, and setItems clears and refills it in place, so
     * it must be modifiable.
     */
    private List<String> items;

    public RecentSearchAdapter(RecentSearches.RecentItemListener itemListener, List<String> data) {
        listener = itemListener;
        items = data;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row view is reused; only a missing one is inflated.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.tv_search_recent_row, parent, false);
        }

        TextView row = view.findViewById(AppResources.ViewIds.recent_search_row_text);
        row.setText(items.get(position));
        row.setOnClickListener(v -> onRowClicked(v));
        return view;
    }

    public void setItems(List<String> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    private void onRowClicked(View row) {
        TextView text = (TextView) row;
        listener.onRecentItemClicked(text.getText().toString());
    }
}
