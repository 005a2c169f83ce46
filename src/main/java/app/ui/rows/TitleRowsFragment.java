/*
 * Adds a full-width title view and sets the vertical alignment of the rows below it according to
 * what the first row is. onInflateTitleView builds the title view, pads it and keeps its adapter
 * in viewAdapter. onStart inspects the first adapter item on every start: a header item resets the
 * alignment to 0, an action-buttons row uses the action-button offset, and anything else,
 * including an empty or missing adapter, uses the details content offset.
 */
package app.ui.rows;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerex.client.connect.tv.modules.FullViewTitleView;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ObjectAdapter;

import app.core.AppResources;
import app.tv.recent.ActionButtonsRow;
import app.tv.recent.HeaderRows;
import ui.browse.TitleBrowseFragment;

public class TitleRowsFragment extends TitleBrowseFragment {

  /**
   * Assigned in onInflateTitleView; null until the title view has been inflated.
   */
  public FullViewTitleView.FullTitleViewAdapter viewAdapter;

  public void alignForActionButtons() {
    RowsSupportFragment rowsFragment = getRowsSupportFragment();
    if (rowsFragment != null) {
      // The dimension resource is converted to pixels for the current screen density before being
      // used as the rows' alignment offset.
      int rowContentOffset = getContext().getResources()
              .getDimensionPixelSize(AppResources.dimen.action_button_row_content_offset);
      rowsFragment.setAlignment(rowContentOffset);
    }
  }

  public void resetRowsAlignment() {
    RowsSupportFragment rowsFragment = getRowsSupportFragment();
    if (rowsFragment != null) {
      rowsFragment.setAlignment(0);
    }
  }

  public void applyTitlePadding(View titleView) {
    int paddingLeftStart = getResources().getDimensionPixelSize(AppResources.dimen.title_padding_left);
    int paddingLeftRight = getResources().getDimensionPixelSize(AppResources.dimen.browse_grid_padding_left_right);
    // Only the left edge uses title_padding_left; top, right and bottom all take the same browse
    // grid padding value.
    titleView.setPadding(paddingLeftStart, paddingLeftRight, paddingLeftRight, paddingLeftRight);
  }

  @Override
  public View onInflateTitleView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    FullViewTitleView titleView = new FullViewTitleView(getContext());
    applyTitlePadding(titleView);
    viewAdapter = titleView.getViewAdapter();
    return titleView;
  }

  @Override
  public void onStart() {
    super.onStart();
    RowsSupportFragment rowsFragment = getRowsSupportFragment();
    if (rowsFragment != null) {
      ObjectAdapter adapter = rowsFragment.getAdapter();
      if (adapter != null && adapter.size() > 0) {
        // Each early branch returns so the details offset set below does not overwrite the
        // alignment just chosen.
        if (adapter.get(0) instanceof HeaderRows.HeaderItem) {
          resetRowsAlignment();
          return;
        } else if (adapter.get(0) instanceof ActionButtonsRow) {
          alignForActionButtons();
          return;
        }
      }

      int rowContentOffset = getContext().getResources()
              .getDimensionPixelSize(AppResources.dimen.tv_details_content_offset);
      rowsFragment.setAlignment(rowContentOffset);
    }
  }

}
