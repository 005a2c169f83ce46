/*
 * Adapts a list of filter categories to an expandable list. Each category is a group row showing
 * its display name, and each of its subcategories is a checkable child row. Check state is read
 * from and written to the shared FilterSelection, so toggles made here reach whoever applies the
 * filter. Any toggle turns the apply button to the highlight color.
 */
package app.ui.alert;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.symerex.client.connect.core.filters.FilterCategory;
import com.symerex.client.connect.core.filters.FilterSubcategory;

import java.util.Collections;
import java.util.List;

import app.core.AppResources;
import app.core.filter.FilterSelection;

/**
 * The filter dialog as an expandable list (phones): a group per category, a checkable row per
 * option. Tapping an option toggles it in the shared selection and arms the apply button.
 */
public class FilterListAdapter extends BaseExpandableListAdapter {

    private final Activity activity;
    private final FilterSelection selection;
    private final List<FilterCategory> categories;
    private final Button applyButton;

    public FilterListAdapter(Activity activity, FilterSelection selection, List<FilterCategory> categories, Button applyButton) {
        this.activity = activity;
        this.selection = selection;
        // A null list becomes an empty one, so the adapter shows no groups instead of failing on
        // size().
        this.categories = categories != null ? categories : Collections.<FilterCategory>emptyList();
        this.applyButton = applyButton;
    }

    /**
     * A category whose subcategory list is null counts as having no children, so the count and
     * lookups below stay consistent.
     */
    private List<FilterSubcategory> options(int groupPosition) {
        List<FilterSubcategory> options = categories.get(groupPosition).getSubcategories();
        return options != null ? options : Collections.<FilterSubcategory>emptyList();
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return options(groupPosition).size();
    }

    @Override
    public FilterCategory getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public FilterSubcategory getChild(int groupPosition, int childPosition) {
        return options(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its text is replaced.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getGroup(groupPosition).getDisplayName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast holds because this platform layout's root is a CheckedTextView and convertView
        // only ever comes from this method.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        FilterSubcategory option = getChild(groupPosition, childPosition);
        view.setText(option.getDisplayName());
        // Check state always comes from the selection, never from the recycled view, so a reused
        // row can't show a stale tick.
        view.setChecked(selection.isSelected(option));
        // A new listener is set on every bind because the row may now stand for a different
        // option. The listener captures this option and this view.
        view.setOnClickListener(v -> {
            if (selection.isSelected(option)) {
                selection.deselectFilterSubcategory(option);
            } else {
                selection.selectFilterSubcategory(option);
            }
            // The tick is reread from the selection after the toggle, so it shows what the
            // selection actually holds.
            view.setChecked(selection.isSelected(option));
            // The button is only ever turned to the highlight color and never back, even if a
            // toggle undoes the last change. A null button is skipped.
            if (applyButton != null) {
                applyButton.setBackgroundColor(activity.getResources().getColor(AppResources.Colors.highlight));
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
