/*
 * Customises a leanback details fragment for browsing, with a padded FullViewTitleView as title
 * and its own alignment and spacing for the rows grid. A focus listener on the root layout
 * animates the rows grid in or out and shows or hides the title as focus moves between the details
 * root, the video surface and other children. While the rows grid scrolls, Fresco's image pipeline
 * is paused; it is resumed when scrolling stops and in onStop. Title visibility survives view
 * recreation through a bundle saved in onDestroyView and read back in onViewCreated.
 */
package ui.browse;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.symerex.client.connect.tv.modules.FullViewTitleView;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.app.DetailsSupportFragment;
import androidx.leanback.widget.Presenter;

import app.core.AppResources;
import app.tv.view.ChannelGridHelper;
import app.tv.view.ScrollStateDebouncer;

/**
 * An extension of {@link DetailsSupportFragment} whose title and rows grid follow the focused child and which
 * pauses image loading while its rows are scrolling.
 */
public class TitleBrowseFragment extends DetailsSupportFragment {

    /**
     * Bundle key read in onViewCreated to decide whether the title starts hidden.
     */
    private static final String TITLE_SHOW_KEY = "titleShow";

    /**
     * State captured when the view is destroyed, used when the view is recreated without a saved
     * instance state.
     */
    private Bundle savedState;

    /**
     * Null when there is no rows fragment; callers check for null before use.
     */
    private VerticalGridView getVerticalGridViewOrNull() {
        return getRowsSupportFragment() == null ? null : getRowsSupportFragment().getVerticalGridView();
    }

    @Override
    public void setupPresenter(Presenter objectAdapter) {
        // The presenter is passed through ChannelGridHelper.removeSelectionEffects before the
        // superclass sets it up.
        super.setupPresenter(ChannelGridHelper.removeSelectionEffects(objectAdapter));
    }

    /**
     * Animates the rows grid in; does nothing without a rows fragment.
     */
    public void w() {
        if (getVerticalGridViewOrNull() != null) {
            getVerticalGridViewOrNull().animateIn();
        }
    }

    /**
     * Animates the rows grid out; does nothing without a rows fragment.
     */
    public void x() {
        if (getVerticalGridViewOrNull() != null) {
            getVerticalGridViewOrNull().animateOut();
        }
    }

    public int getSelectedPosition() {
        RowsSupportFragment fragment = getRowsSupportFragment();
        // Returns -1 when there is no rows fragment.
        return fragment != null ? fragment.getSelectedPosition() : -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final BrowseFrameLayout browseFrameLayout = ((BrowseFrameLayout) super.onCreateView(inflater, container, savedInstanceState));
        if (browseFrameLayout != null) {
            browseFrameLayout.setOnChildFocusListener(new BrowseFrameLayout.OnChildFocusListener() {
                @Override
                public boolean onRequestFocusInDescendants(int direction,
                                                           Rect previouslyFocusedRect) {
                    return false; // We will let actual view to decide which child should be focused
                }

                @Override
                public void onRequestChildFocus(View child, View focused) {
                    // Reacts only when focus enters a different direct child, so moves inside the
                    // same child leave the title and grid alone.
                    if (child != browseFrameLayout.getFocusedChild()) {
                        // Focus in the details area brings the grid in; on the video surface the
                        // grid animates out and the title hides; anywhere else the title is shown.
                        if (child.getId() == androidx.leanback.R.id.details_fragment_root) {
                            w();
                        } else if (child.getId() == androidx.leanback.R.id.video_surface_container) {
                            x();
                            showTitle(false);
                        } else {
                            showTitle(true);
                        }
                    }
                }
            });
        }
        return browseFrameLayout;
    }

    @Override
    public void onDestroyView() {
        // Captures the current state, title visibility included, before the view goes away, since
        // the view may be recreated without a saved instance state.
        savedState = new Bundle();
        onSaveInstanceState(savedState);
        super.onDestroyView();
    }

    @Override
    public View onInflateTitleView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        FullViewTitleView titleView = new FullViewTitleView(getContext(), false);
        // Left padding comes from title_padding_left; top, right and bottom all use the grid's
        // left-right padding.
        int horizontalPadding = getResources().getDimensionPixelSize(AppResources.DimenIds.browse_grid_padding_left_right);
        titleView.setPadding(getResources().getDimensionPixelSize(AppResources.DimenIds.title_padding_left), horizontalPadding, horizontalPadding, horizontalPadding);
        return titleView;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStart() {
        super.onStart();
        RowsSupportFragment fragment = getRowsSupportFragment();
        if (fragment != null) {
            // Alignment offset and vertical spacing come from dimension resources, and horizontal
            // spacing is set to zero.
            fragment.setAlignment(getContext().getResources().getDimensionPixelSize(AppResources.DimenIds.browse_all_content_offset));
            VerticalGridView gridView = fragment.getVerticalGridView();
            gridView.setHorizontalSpacing(0);
            gridView.setVerticalSpacing(getContext().getResources().getDimensionPixelSize(AppResources.DimenIds.browse_all_content_vertical_spacing));
            // Image loading is paused for every non-idle scroll state, dragging or settling, and
            // resumed once the grid is idle.
            gridView.addOnScrollListener(new ScrollStateDebouncer() {
                @Override
                public void onScrollState(int newState) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        Fresco.getImagePipeline().pause();
                    } else {
                        Fresco.getImagePipeline().resume();
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resumes the pipeline in case the fragment stops while a scroll had paused it.
        Fresco.getImagePipeline().resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to the bundle saved in onDestroyView when the system passes none.
        if(savedInstanceState == null) {
            savedInstanceState = savedState;
        }
        // A bundle without the key reads false and hides the title; with no bundle at all the
        // title is left as it is.
        if (savedInstanceState != null && !savedInstanceState.getBoolean(TITLE_SHOW_KEY)) {
            setTitleVisibility(false);
        }
    }

    /**
     * Sets title visibility.
     *
     * @param visible title visibility
     */
    public void setTitleVisibility(boolean visible) {
        View titleView = getTitleView();
        if( titleView != null ) {
            // INVISIBLE keeps the title's layout space, so the content below does not move.
            titleView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
