/*
 * Builds and shows a filter dialog that presents the same FilterSelection in two views: an
 * ExpandableListView backed by a FilterListAdapter, and a single table row with one column per
 * category, each column backed by its own FilterCategoryAdapter. Apply saves and logs the
 * selection through FilterManager, notifies the listener and dismisses. Reset clears the selection
 * and refreshes every adapter. The content view, back-key handling and show() are posted to the
 * main handler, so the caller gets the Dialog back before it is shown.
 */
package app.ui.alert;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.blur.FilterManager;
import app.core.AppResources;
import app.core.filters.FilterCategoryAdapter;
import app.core.filter.FilterSelection;
import app.ui.alert.dialog.Alert2;
import app.util.DataUtils;

import com.symerex.client.connect.core.filters.FilterCategory;

import java.util.ArrayList;
import java.util.List;

public class FilterDialogHelper {

    /**
     * Static and bound to the main looper, so every deferred setContentView and show runs on the
     * main thread, no matter which thread calls showFilterDialog.
     */
    private static final Handler s_mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The returned Dialog is not yet showing; the posted runnable shows it later, or never if the
     * activity is destroyed first.
     */
    public static Dialog showFilterDialog(final Activity activity,
                                          final String contentType,
                                          final Alert2.ButtonListener buttonListener,
                                          final FilterSelection filterSelection,
                                          List<FilterCategory> filterCategories,
                                          DialogInterface.OnDismissListener onDismissListener) {

        final Dialog dialog = new Dialog(activity, AppResources.TextStyles.FilterDialog);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent because the view only becomes the dialog's content inside the
        // posted runnable.
        View rootView = inflater.inflate(AppResources.Layouts.dialog_filter, null);

        // Stays null when the layout has no ExpandableListView; the reset handler checks for that
        // before refreshing it.
        FilterListAdapter filterListAdapter = null;
        Button applyBtn = (Button)rootView.findViewById(AppResources.ViewIds.dialog_filters_apply_btn);

        if (applyBtn != null) {
            applyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is saved before the listener runs, so the listener sees the
                    // stored settings; dismiss comes last and fires the dismiss listener after
                    // both.
                    FilterManager.getInstance().saveAndLogFilterSettings(contentType, filterSelection);
                    if (buttonListener != null) {
                        buttonListener.onDialogButtonClicked(DialogInterface.BUTTON_POSITIVE);
                    }
                    dialog.dismiss();
                }
            });
        }

        final ExpandableListView filtersContainer = (ExpandableListView) rootView.findViewById(AppResources.ViewIds.dialog_filters_container);
        if (filtersContainer != null) {
            // Gets the same apply button instance that the reset handler recolors.
            filterListAdapter = new FilterListAdapter(activity, filterSelection, filterCategories, applyBtn);
            filtersContainer.setAdapter(filterListAdapter);
        }

        TableLayout tableLayout = (TableLayout) rootView.findViewById(AppResources.ViewIds.table_layout);
        // Collects each column adapter so reset can refresh them all; it stays empty when there is
        // no table layout or no first category.
        final List<FilterCategoryAdapter> adapters = new ArrayList<>();
        if (tableLayout != null && DataUtils.hasFirstItem(filterCategories)) {

            TableRow tableRow = new TableRow(activity.getApplicationContext());
            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(layoutParams);

            int size = filterCategories.size();
            // Adds one column per category to the single row; for example, three categories give
            // three columns, and only the third has its divider hidden.
            for (int i = 0; i < size; i++) {
                FilterCategory filterCategory = filterCategories.get(i);
                View overlayColumn = inflater.inflate(AppResources.Layouts.filter_overlay_column, tableRow, false);
                TextView title = (TextView) overlayColumn.findViewById(AppResources.ViewIds.filter_category);
                title.setText(filterCategory.getDisplayName());

                //remove divider from last item
                if (i == size - 1) {
                    overlayColumn.findViewById(AppResources.ViewIds.divider).setVisibility(View.GONE);
                }

                RecyclerView filterListView = (RecyclerView) overlayColumn.findViewById(AppResources.ViewIds.filter_list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                filterListView.setLayoutManager(layoutManager);
                FilterCategoryAdapter filterCategoryAdapter = new FilterCategoryAdapter(filterSelection, filterCategory, applyBtn);
                filterListView.setAdapter(filterCategoryAdapter);
                adapters.add(filterCategoryAdapter);

                tableRow.addView(overlayColumn);
            }
            tableLayout.addView(tableRow);
        }

        Button cancelBtn = ((Button)rootView.findViewById(AppResources.ViewIds.dialog_filters_cancel_btn));
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // Final copy of filterListAdapter, which is reassigned above, so the anonymous reset
        // listener can capture it.
        final FilterListAdapter listAdapter = filterListAdapter;
        ((Button)rootView.findViewById(AppResources.ViewIds.dialog_filters_reset)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is cleared before the adapters are notified, so they redraw from
                // the empty state.
                filterSelection.clearAll();
                if (filtersContainer != null && listAdapter != null) {
                    filtersContainer.clearChoices();
                    listAdapter.notifyDataSetChanged();
                }
                for(FilterCategoryAdapter filterCategoryAdapter : adapters) {
                    filterCategoryAdapter.notifyDataSetChanged();
                }
                // Puts the apply button back to its normal background and text colors after a
                // reset.
                applyBtn.setBackgroundColor(activity.getResources().getColor(AppResources.Colors.filter_btn_apply_norm));
                applyBtn.setTextColor(activity.getResources().getColor(AppResources.Colors.filter_btn_apply_textColor_normal));
            }
        });
        // Set before the dialog is shown; it fires for apply, cancel and back-key dismissals
        // alike.
        dialog.setOnDismissListener(onDismissListener);
        s_mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back is consumed and dismisses the dialog; every other key returns false
                        // and keeps default handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                };
                dialog.setContentView(rootView);
                dialog.setOnKeyListener(keyListener);
                // The activity can be destroyed between the post and the run; in that case the
                // dialog is never shown and FilterManager is told to close its current dialog.
                if (!activity.isDestroyed()) {
                    dialog.show();
                } else {
                    FilterManager.getInstance().closeCurrentDialog();
                }
            }
        });
        return dialog;
    }
}
