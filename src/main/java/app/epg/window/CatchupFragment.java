/*
 * Shows a leanback rows grid of catch-up programs, one CatchupRowItem per channel, filled by a
 * CatchupChannelLoader that writes rows into this fragment's rows adapter and reports back through
 * the Listener callbacks. The setters should run before onCreate, because onCreate builds the
 * adapter and starts loading at once from the initial channel or the first channel in the list.
 * Row selection passes the row index to the channel loader, and column selection passes the
 * position to that row's own loader. A spinner on the EpgDataLoader covers each load, clicks hand
 * the program to PlaybackFlowController, and onDestroy cancels the loader.
 */
package app.epg.window;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;

import com.symerex.client.connect.core.datasources.ContentData;

import app.epg.Channel;
import app.logging.AppLogger;
import app.playback.flow.PlaybackFlowController;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;
import app.util.DateUtils;
import f.f.a.c.d.catchup.CatchupTilePresenter;
import ui.catchup.CatchupChannelLoader;
import ui.catchup.CatchupRowItem;
import ui.catchup.CatchupRowPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The catch-up (replay) grid beside the guide: one row per catch-up channel with the programs that
 * already aired, newest first. Channel rows load in batches around the focused channel, and each
 * row pages further back as focus moves along it. Clicking a program plays it.
 */
public class CatchupFragment extends RowsSupportFragment implements CatchupChannelLoader.Listener
{
    private static final String TAG = "CatchupFragment";
    /**
     * Rows moved by one page key press in onKeyEvent; the target is clamped to the first or last
     * row.
     */
    private static final int PAGE_ROWS = 5;
    /**
     * Alpha for the whole view while the side overlay is open; 1 restores it.
     */
    private static final float OVERLAY_DIM_ALPHA = 0.4f;

    /**
     * Filled by setChannelList; loadChannels falls back to its first entry when no initial channel
     * is set.
     */
    private final List<Channel> channels = new ArrayList<>();
    /**
     * Channel a load starts from; getCurrentlyFocusedChannel also returns it until a row has been
     * focused.
     */
    private Channel initialFocusedChannel;
    /**
     * Channel of the row last selected, set by the selection listener and by loadChannels;
     * onRowsLoaded reselects its row after each batch.
     */
    private Channel focusedChannel;
    private String focusedProgramId;
    private UiFragmentInterface uiFragmentInterface;
    private EpgDataLoader uiActionListener;

    private ArrayObjectAdapter rows;
    private CatchupChannelLoader channelLoader;

    /**
     * Copies the entries rather than keeping the caller's list; null leaves the list empty.
     */
    public void setChannelList(List<Channel> channelList) {
        channels.clear();
        if (channelList != null) {
            channels.addAll(channelList);
        }
    }

    public void setInitialFocusedChannel(Channel channel) {
        initialFocusedChannel = channel;
        // Before onCreate the adapter does not exist yet, so the channel is only stored for
        // loadChannels; after onCreate the focus moves at once.
        if (rows != null && channel != null) {
            setFocusOnChannelChanged(channel);
        }
    }

    public void setUIFragmentInterface(UiFragmentInterface uiFragmentInterface) {
        this.uiFragmentInterface = uiFragmentInterface;
    }

    public void setUIActionListener(EpgDataLoader uiActionListener) {
        this.uiActionListener = uiActionListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CatchupRowPresenter rowPresenter = new CatchupRowPresenter();
        // Column changes inside a row go to that row's own loader rather than to the channel
        // loader.
        rowPresenter.setRowSelectedAction((position, rowItem) -> rowItem.getLoader().onPositionChanged(position));
        ClassPresenterSelector rowPresenters = new ClassPresenterSelector();
        rowPresenters.addClassPresenter(CatchupRowItem.class, rowPresenter);
        rows = new ArrayObjectAdapter(rowPresenters);
        setAdapter(rows);

        // Selecting a row gives the channel loader its index, so selecting row 7 calls
        // onPositionChanged(7) and channel rows near it can be loaded.
        setOnItemViewSelectedListener((itemViewHolder, item, rowViewHolder, row) -> {
            if (row instanceof CatchupRowItem) {
                focusedChannel = ((CatchupRowItem) row).getChannel();
                if (channelLoader != null) {
                    channelLoader.onPositionChanged(rows.indexOf(row));
                }
            }
            if (item instanceof ContentData) {
                focusedProgramId = ((ContentData) item).getId();
            }
        });
        setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
            if (item instanceof ContentData && uiFragmentInterface != null) {
                PlaybackFlowController.startPlaybackFlow((ContentData) item, uiFragmentInterface, uiActionListener, false);
            }
        });
        // Loading starts as soon as the adapter exists, which is why the setters have to run
        // before this point.
        loadChannels();
    }

    private void loadChannels() {
        // The previous loader is cancelled first, so only one loader feeds the rows adapter.
        if (channelLoader != null) {
            channelLoader.cancel();
        }
        rows.clear();
        // Start channel: the initial channel if set, else the first in the list. With neither,
        // onNoRowsLoaded reports the empty case and no loader is created.
        Channel first = initialFocusedChannel != null ? initialFocusedChannel : (channels.isEmpty() ? null : channels.get(0));
        if (first == null) {
            onNoRowsLoaded();
            return;
        }
        focusedChannel = first;
        // The loader gets the rows adapter itself and the current time in seconds, and it calls
        // back into this fragment's Listener methods.
        channelLoader = new CatchupChannelLoader(getContext(), channels, DateUtils.getCurrentTimeSeconds(), rows, first,
                new CatchupTilePresenterSelector(), this);
        if (uiActionListener != null) {
            uiActionListener.showSpinner();
        }
        // Position 0 asks for the first batch around the start channel.
        channelLoader.onPositionChanged(0);
    }

    // region CatchupChannelLoader.Listener

    @Override
    public void onRowsLoaded() {
        if (uiActionListener != null) {
            uiActionListener.hideSpinner();
        }
        // Rows arrive in batches, so the focused channel's row is looked up again after each batch
        // and selected without animation when it differs; -1 (not loaded yet) leaves the selection
        // as it is.
        int index = indexOfChannel(focusedChannel);
        if (index >= 0 && getSelectedPosition() != index) {
            setSelectedPosition(index, false);
        }
    }

    @Override
    public void onEmptyRow() {
        // Nothing aired on this batch's channels yet: the next batch is asked for.
        channelLoader.onPositionChanged(rows.size());
    }

    @Override
    public void onNoRowsLoaded() {
        if (uiActionListener != null) {
            uiActionListener.hideSpinner();
        }
        AppLogger.getLog().d(TAG, "No catch-up channels");
    }

    // endregion

    private int indexOfChannel(Channel channel) {
        // Rows are matched by channel id, not by object identity, so a Channel instance from
        // elsewhere still finds its row. A null channel, or one with no row, gives -1.
        if (channel == null) {
            return -1;
        }
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            if (row instanceof CatchupRowItem && ((CatchupRowItem) row).getChannel().getId().equals(channel.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The channel whose row has focus (the initial channel until a row was focused).
     */
    public Channel getCurrentlyFocusedChannel() {
        return focusedChannel != null ? focusedChannel : initialFocusedChannel;
    }

    public void resetFocusedProgramId() {
        focusedProgramId = null;
    }

    /**
     * Moves to a channel picked by number; its row is loaded first when it is not there yet.
     */
    public void setFocusOnChannelChanged(Channel channel) {
        // A loaded row is selected with animation. A channel that is not loaded yet restarts
        // loading from that channel, but only when its data marks catch-up as enabled; otherwise
        // nothing changes.
        int index = indexOfChannel(channel);
        if (index >= 0) {
            setSelectedPosition(index, true);
        } else if (channel != null && Boolean.TRUE.equals(channel.getData().is_catchup_enabled)) {
            initialFocusedChannel = channel;
            loadChannels();
        }
    }

    /**
     * Dims the grid and keeps focus out of it while the side overlay is open.
     */
    public void setOverlayVisibility(boolean visible) {
        // getView is null before the view exists or after it is destroyed, and then the call does
        // nothing.
        View view = getView();
        if (view != null) {
            view.setAlpha(visible ? OVERLAY_DIM_ALPHA : 1f);
            view.setFocusable(!visible);
            if (getVerticalGridView() != null) {
                // Blocking descendants keeps D-pad focus off the tiles behind the overlay;
                // FOCUS_AFTER_DESCENDANTS restores the normal focus search.
                getVerticalGridView().setDescendantFocusability(visible
                        ? android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS : android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
        }
    }

    public void restoreFocus() {
        if (getVerticalGridView() != null) {
            getVerticalGridView().requestFocus();
        }
    }

    /**
     * Page keys move the selection by a page of channel rows.
     *
     * @return true when the key was used
     */
    public boolean onKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // With no rows the key is not consumed, so the caller can handle it.
        if (rows == null || rows.size() == 0) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
            // For example, with 12 rows and row 9 selected, min(11, 14) gives 11, the last row.
            setSelectedPosition(Math.min(rows.size() - 1, getSelectedPosition() + PAGE_ROWS), true);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_PAGE_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
            // From row 3, max(0, -2) gives row 0.
            setSelectedPosition(Math.max(0, getSelectedPosition() - PAGE_ROWS), true);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The loader is cancelled before the fragment itself is torn down.
        if (channelLoader != null) {
            channelLoader.cancel();
        }
        super.onDestroy();
    }

    /**
     * Every program tile of the catch-up rows uses the catch-up tile presenter.
     */
    private static class CatchupTilePresenterSelector extends androidx.leanback.widget.PresenterSelector
    {
        /**
         * One presenter instance serves every tile, and getPresenters returns only it.
         */
        private final CatchupTilePresenter presenter = new CatchupTilePresenter("catchup");

        @Override
        public androidx.leanback.widget.Presenter getPresenter(Object item) {
            return presenter;
        }

        @NonNull
        @Override
        public androidx.leanback.widget.Presenter[] getPresenters() {
            return new androidx.leanback.widget.Presenter[]{presenter};
        }
    }
}
