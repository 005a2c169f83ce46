/*
 * Adapts a list of MenuEntry objects to a list widget as one row per entry, showing only the
 * entry's title. The list is kept as passed in.
 */
package app.tv.client.base.mobile.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.ui.core.menu.MenuEntry;

/**
 * Shows the side menu entries as checkable text rows; an item's id is its position.
 */
public class MenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<MenuEntry> entries;

    public MenuAdapter(Context context, List<MenuEntry> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public MenuEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an entry's id changes when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and only its text is reset. The platform's activated
        // layout draws the activated state that a list gives the checked row.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_activated_1, parent, false);
        TextView title = view.findViewById(android.R.id.text1);
        title.setText(entries.get(position).getTitle());
        return view;
    }
}
