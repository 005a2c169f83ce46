/*
 * Presents catch-up channel rows, wrapping a standard list row in a layout with channel logo,
 * channel number, fade overlay, separator and an inline container. On bind it loads the logo and
 * sets the number when the feature flag allows. It also hooks an adapter observer and a selection
 * listener, which unbind removes again. The observer hides a row and makes it unfocusable while
 * its adapter is empty and shows it once items arrive. The selection listener passes each selected
 * position and row to the optional row-selected action and shows the fade overlay from the third
 * item on.
 */
package ui.catchup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.inline.SimpleInlineContainer;
import com.symerex.client.rest.data.ImageData;

import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ListRowPresenter;

import app.blur.ImageLoader;
import f.f.a.c.b.r1.format.FormatUtils;
import app.inline.InlineView;
import app.core.AppResources;

import rx.functions.Action2;

/**
 * Presenter for catch-up channel rows.
 */
public class CatchupRowPresenter extends ListRowPresenter {

    /**
     * Item position from which the fade overlay is shown.
     */
    private static final int REPLAY_ITEM_OVERLAY_POS = 2;
    /**
     * Recycled pool size reported for each row's item presenter.
     */
    private static final int SCRAP_SIZE = 5;
    private Action2<Integer, CatchupRowItem> rowSelectedAction;

    public class CatchupViewHolder extends ListRowPresenter.ViewHolder {

        private final SimpleDraweeView channelThumb;
        private final TextView channelIndex;

        private final View fadeOverlay;
        private final View separator;

        private SimpleInlineContainer inlineContainer;

        /**
         * Rechecks visibility whenever the row's adapter changes, so the row appears once its
         * first programs arrive.
         */
        private final ObjectAdapter.DataObserver changeListener = new ObjectAdapter.DataObserver() {
            @Override
            public void onChanged() {
                updateRow(outerPresenter(), (CatchupRowItem) getRow(), CatchupViewHolder.this);
            }
        };
        // Reports the selected item to the row action and toggles the fade overlay
        private final OnChildViewHolderSelectedListener selectionListener = new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder viewHolder, int position, int subposition) {
                if(rowSelectedAction != null ) {
                    final CatchupRowItem replaooayRowItem = (CatchupRowItem) getRow();
                    rowSelectedAction.call(position, replaooayRowItem);
                }
                // Positions 0 and 1 hide the overlay; any later position shows it.
                fadeOverlay.setVisibility(position >= REPLAY_ITEM_OVERLAY_POS ? View.VISIBLE : View.GONE);
            }
        };

        public InlineView getInlineContainer() {
            return inlineContainer;
        }

        private final ViewGroup rowContainer;

        /**
         * Shares the grid view of the inner list row holder, and the grid is laid out right to
         * left.
         */
        private CatchupViewHolder(View view, ListRowPresenter.ViewHolder parent, ListRowPresenter presenter) {
            super(view, parent.getGridView(), presenter);
            getGridView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            rowContainer = view.findViewById(AppResources.ViewIds.list_row_presenter_container);
            channelThumb = view.findViewById(AppResources.ViewIds.channel_thumb);
            channelIndex = view.findViewById(AppResources.ViewIds.channel_index);
            fadeOverlay = view.findViewById(AppResources.ViewIds.fade_overlay);
            separator = view.findViewById(AppResources.ViewIds.separator);

            // The inline container's view is added to the layout's inline injection container.
            inlineContainer = new SimpleInlineContainer(view.getContext());
            ((ViewGroup) view.findViewById(AppResources.ViewIds.inline_injection_container)).addView(inlineContainer.getView());
            inlineContainer.setNegativeTopMargin(AppResources.DimenIds.tv_inline_negative_top_padding_catchup);
        }

        /**
         * @return the inclosing presenter of this viewHolder.
         */
        private CatchupRowPresenter outerPresenter() {
            return CatchupRowPresenter.this;
        }
    }

    private static void updateRow(CatchupRowPresenter presenter, CatchupRowItem catchupRowItem, CatchupViewHolder vh) {
        presenter.updateVisibility(catchupRowItem, vh);
    }

    public void setRowSelectedAction(Action2<Integer, CatchupRowItem> rowSelectedAction) {
        this.rowSelectedAction = rowSelectedAction;
    }

    @Override
    public CatchupViewHolder createRowViewHolder(ViewGroup parent) {
        final ViewGroup catchupRowLayout = (ViewGroup) (LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutIds.tv_catchup_row, parent, false));

        ViewGroup rowContainer = catchupRowLayout.findViewById(AppResources.ViewIds.list_row_presenter_container);

        // The superclass builds the usual list row holder inside the container, and its view is
        // added there before the whole layout is wrapped.
        ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder) super.createRowViewHolder(rowContainer);
        rowContainer.addView(vh.view);

        return new CatchupViewHolder(catchupRowLayout, vh, this);
    }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);
        final CatchupViewHolder catchupViewHolder = (CatchupViewHolder) vh;
        final CatchupRowItem catchupRowItem = (CatchupRowItem) item;
        // The logo is loaded at the EPG channel logo size from the channel's thumbnail id and
        // formats.
        new ImageLoader.ImageLoaderBuilder((catchupViewHolder.channelThumb))
                .source(new ImageData(catchupRowItem.getChannel().getThumbnailId(), catchupRowItem.getChannel().getThumbnailFormats(), "thumbnail"))
                .sizeIntRes(AppResources.IntegerIds.epg_channel_logo_width, AppResources.IntegerIds.epg_channel_logo_height)
                .load();
        if (FeatureFlags.getShowChannelNumbers())
            catchupViewHolder.channelIndex.setText(FormatUtils.formatChannelNumberForDisplay(catchupRowItem.getChannel()));

        updateVisibility(catchupRowItem, (CatchupViewHolder) vh);

        // Registered on every bind and removed in onUnbindRowViewHolder(), so each bind must be matched by an unbind
        // to avoid duplicate listeners.
        catchupRowItem.getRowAdapter().registerObserver(catchupViewHolder.changeListener);
        catchupViewHolder.getGridView().addOnChildViewHolderSelectedListener(catchupViewHolder.selectionListener);
    }

    @Override
    public void onUnbindRowViewHolder(RowPresenter.ViewHolder vh) {
        final CatchupViewHolder catchupViewHolder = (CatchupViewHolder) vh;
        // The row is read before calling super so its adapter can still be reached to unregister
        // the observer.
        final CatchupRowItem catchupRowItem = (CatchupRowItem) catchupViewHolder.getRow();
        catchupRowItem.getRowAdapter().unregisterObserver(catchupViewHolder.changeListener);
        catchupViewHolder.getGridView().removeOnChildViewHolderSelectedListener(catchupViewHolder.selectionListener);
        super.onUnbindRowViewHolder(vh);
    }

    private void updateVisibility(CatchupRowItem row, CatchupViewHolder holder) {
        // A row with no items is hidden as a whole and made unfocusable, so focus passes over it.
        final boolean visible = row.getRowAdapter().size() > 0;

        int visibility = visible ? View.VISIBLE : View.GONE;

        holder.rowContainer.setVisibility(visibility);
        holder.channelThumb.setVisibility(visibility);
        holder.channelIndex.setVisibility(visibility);
        holder.separator.setVisibility(visibility);

        holder.view.setVisibility(visibility);

        holder.view.setFocusable(visible);
    }

    @Override
    public int getRecycledPoolSize(Presenter adapter) {
        return SCRAP_SIZE;
    }
}
