/*
 * Binds the options of one filter category to rows that can be checked, and reads and writes the
 * checked state in a FilterSelection that it shares with the other columns. Each tap toggles the
 * option in that selection, refreshes the check mark from the result, and colours the apply button
 * with the highlight colour.
 */
package app.core.filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.filters.FilterCategory;
import com.symerex.client.connect.core.filters.FilterSubcategory;

import java.util.Collections;
import java.util.List;

import app.core.AppResources;
import app.core.filter.FilterSelection;

/**
 * One column of the filter dialog: the options of a category, each ticked when selected.
 * Tapping an option toggles it in the shared selection and marks the apply button as armed.
 */
public class FilterCategoryAdapter extends RecyclerView.Adapter<FilterCategoryAdapter.ViewHolder> {

    private final FilterSelection selection;
    private final List<FilterSubcategory> options;
    private final Button applyButton;

    public FilterCategoryAdapter(FilterSelection selection, FilterCategory category, Button applyButton) {
        this.selection = selection;
        List<FilterSubcategory> subcategories = category.getSubcategories();
        // A category without subcategories shows no rows, instead of failing in getItemCount.
        this.options = subcategories != null ? subcategories : Collections.<FilterSubcategory>emptyList();
        this.applyButton = applyButton;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The platform layout's root view is a CheckedTextView, which the ViewHolder casts to.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FilterSubcategory option = options.get(position);
        holder.text.setText(option.getDisplayName());
        // The checked state is read from the selection on every bind, so a recycled row shows the
        // state of its current option.
        holder.text.setChecked(selection.isSelected(option));
        // The listener is replaced on every bind, so a recycled row toggles the option it now
        // shows.
        holder.text.setOnClickListener(v -> toggle(holder, option));
    }

    private void toggle(ViewHolder holder, FilterSubcategory option) {
        if (selection.isSelected(option)) {
            selection.deselectFilterSubcategory(option);
        } else {
            selection.selectFilterSubcategory(option);
        }
        // The selection is read again instead of flipping the view, so the check mark always
        // matches the stored state.
        holder.text.setChecked(selection.isSelected(option));
        if (applyButton != null) {
            // The adapter only ever sets the highlight colour; nothing here sets the button back.
            applyButton.setBackgroundColor(applyButton.getResources().getColor(AppResources.Colors.highlight));
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        ViewHolder(View view) {
            super(view);
            // This cast only works with a row layout whose root view is a CheckedTextView.
            text = (CheckedTextView) view;
        }
    }
}
