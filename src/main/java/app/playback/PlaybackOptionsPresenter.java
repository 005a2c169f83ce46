/*
 * Leanback row presenter for playback option rows: it builds each row's view, fills it through
 * PlaybackOptionRowBinder and restyles it when focus changes. Binding reads the content data and a
 * was-live flag from either a SubscribedRow or an UnsubscribedRow item. Selection changes colours,
 * text sizes and play-button visibility, using state the binder left on the views: the subtitle's
 * tag as a parental-unlock flag and the in-home button's visibility.
 */
package app.playback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.RowPresenter;

import com.symerex.client.connect.core.datasources.ContentData;

import app.content.options.PlaybackOptionPresenter;
import app.content.options.PlaybackOptionView;
import app.core.AppResources;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;
import app.tv.recent.SubscribedRow;
import app.tv.recent.UnsubscribedRow;

public class PlaybackOptionsPresenter extends RowPresenter
{
    /**
     * One binder per presenter, shared by every row it binds.
     */
    private PlaybackOptionRowBinder rowBinder;

    /**
     * startOver is only passed on to the binder.
     */
    public PlaybackOptionsPresenter(UiFragmentInterface uiFragmentInterface, EpgDataLoader epgDataLoader, boolean startOver)
    {
        rowBinder = new PlaybackOptionRowBinder(uiFragmentInterface, epgDataLoader, startOver);
    }

    @Override
    public RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent)
    {
        View view = PlaybackOptionPresenter.createItemView(parent);
        // Equal left and right padding from resources, and no top or bottom padding.
        view.setPadding(
            (int) view.getResources().getDimension(AppResources.DimenIds.playback_options_row_left_right_padding), 0,
            (int) view.getResources().getDimension(AppResources.DimenIds.playback_options_row_left_right_padding), 0);

        return new PlaybackOptionsViewHolder(view);
    }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item)
    {
        super.onBindRowViewHolder(holder, item);

        PlaybackOptionsViewHolder viewHolder = (PlaybackOptionsViewHolder) holder;
        // Items must be SubscribedRow or UnsubscribedRow; anything else fails the cast below.
        boolean isSubscribedRow = item instanceof SubscribedRow;
        ContentData data = isSubscribedRow ? ((SubscribedRow) item).getItemData() : ((UnsubscribedRow) item).getItemData();
        boolean wasLiveProgram = isSubscribedRow ? ((SubscribedRow) item).wasLiveProgram(): ((UnsubscribedRow) item).wasLiveProgram();
        rowBinder.bind(viewHolder, wasLiveProgram, data);
    }

    @Override
    public void onRowViewSelected(RowPresenter.ViewHolder holder, boolean selected)
    {
        super.onRowViewSelected(holder, selected);

        PlaybackOptionsViewHolder viewHolder = (PlaybackOptionsViewHolder) holder;
        Context context = viewHolder.title().getContext();
        Resources resources = context.getResources();
        // A missing tag counts as locked.
        boolean parentalUnlocked = viewHolder.subtitle().getTag() != null ? (boolean) viewHolder.subtitle().getTag() : false;

        viewHolder.inHomeBtn().setBackgroundColor(selected ? Color.WHITE : Color.GRAY);
        int titleColor = selected ? ContextCompat.getColor(context, AppResources.ColorIds.non_selected_text_color_focused_state) : Color.GRAY;
        // An unselected row keeps its subtitle highlighted when it is parentally unlocked; the
        // title gets no such exception.
        int inHomeColor = selected || parentalUnlocked ? ContextCompat.getColor(context, AppResources.ColorIds.non_selected_text_color_focused_state) : Color.GRAY;

        viewHolder.title().setTextColor(titleColor);
        viewHolder.title().setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(selected ?
             AppResources.DimenIds.playback_options_row_zoom_title_text_size : AppResources.DimenIds.playback_options_row_title_text_size)
        );

        viewHolder.subtitle().setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(selected ?
            AppResources.DimenIds.playback_options_row_zoom_sub_title_text_size : AppResources.DimenIds.playback_options_row_sub_title_text_size)
        );
        viewHolder.subtitle().setTextColor(inHomeColor);

        // Only INVISIBLE counts here. A selected row shows the play button when the in-home button
        // is INVISIBLE, and hides it when that button is VISIBLE or GONE.
        boolean notInHome = viewHolder.inHomeBtn().getVisibility() == View.INVISIBLE;
        viewHolder.playBtn().setVisibility(selected && notInHome ? View.VISIBLE : View.INVISIBLE);

        // The start time and discontinuity text use the subtitle sizes, enlarged when the row is
        // selected.
        viewHolder.startTime().setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(selected ?
            AppResources.DimenIds.playback_options_row_zoom_sub_title_text_size : AppResources.DimenIds.playback_options_row_sub_title_text_size));

        viewHolder.discontinuityText().setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(selected ?
            AppResources.DimenIds.playback_options_row_zoom_sub_title_text_size : AppResources.DimenIds.playback_options_row_sub_title_text_size));

        viewHolder.discontinuityText().setTextColor(titleColor);

        if (selected)
        {
            viewHolder.view.requestFocus();
            // 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED, which announces the newly focused row to
            // accessibility services.
            viewHolder.view.sendAccessibilityEvent(8);
        }
    }

    /**
     * Looks up every child view once in the constructor and exposes them through
     * PlaybackOptionView, so the binder and this presenter work on the same views without repeated
     * lookups.
     */
    public static class PlaybackOptionsViewHolder extends RowPresenter.ViewHolder implements PlaybackOptionView
    {
        public TextView discontinuityText;
        public TextView title;
        public TextView subtitle;
        public TextView startTime;
        public ProgressBar progressBar;
        public Button inHomeBtn;
        public ImageButton playBtn;
        public View separatorView;
        public ImageView logo;
        public View contentLayout;
        public TextView ratingIndicator;
        public TextView qualityIndicator;

        /**
         * Each lookup returns null if the inflated layout lacks that id.
         */
        public PlaybackOptionsViewHolder(View container)
        {
            super(container);

            title = container.findViewById(AppResources.ViewIds.playback_option_title);
            subtitle = container.findViewById(AppResources.ViewIds.playback_option_subtitle);
            discontinuityText = container.findViewById(AppResources.ViewIds.discontinuity_recording_text);
            startTime = container.findViewById(AppResources.ViewIds.playback_option_start_time_text);
            progressBar = container.findViewById(AppResources.ViewIds.playback_option_progressbar);
            inHomeBtn = container.findViewById(AppResources.ViewIds.playback_option_in_home);
            playBtn = container.findViewById(AppResources.ViewIds.play_image_btn);
            separatorView = container.findViewById(AppResources.ViewIds.separator);
            logo = container.findViewById(AppResources.ViewIds.asset_logo);
            contentLayout = container.findViewById(AppResources.ViewIds.content_layout);
            ratingIndicator = container.findViewById(AppResources.ViewIds.rating_indicator);
            qualityIndicator = container.findViewById(AppResources.ViewIds.quality_indicator);
        }

        @Override
        public TextView title()
        {
            return title;
        }

        @Override
        public TextView subtitle()
        {
            return subtitle;
        }

        @Override
        public TextView discontinuityText()
        {
            return discontinuityText;
        }

        @Override
        public TextView startTime()
        {
            return startTime;
        }

        @Override
        public ProgressBar progressBar()
        {
            return progressBar;
        }

        @Override
        public Button inHomeBtn()
        {
            return inHomeBtn;
        }

        @Override
        public ImageButton playBtn()
        {
            return playBtn;
        }

        @Override
        public View separator()
        {
            return separatorView;
        }

        @Override
        public ImageView logo()
        {
            return logo;
        }

        @Override
        public View contentLayout()
        {
            return contentLayout;
        }

        @Override
        public TextView rating()
        {
            return ratingIndicator;
        }

        @Override
        public TextView quality()
        {
            return qualityIndicator;
        }
    }
}
