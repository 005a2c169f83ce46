/*
 * Creates view holders and binds content to them for playback-option rows in a RecyclerView
 * module. Each bind builds a new PlaybackOptionHandler, which fills the holder through its
 * PlaybackOptionView accessors, and sets a row click that starts playback through that same
 * handler. The detailsEnabled flag is fixed at construction and passed to every handler.
 */
package app.mobile.playback;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.content.options.PlaybackOptionPresenter;
import app.content.options.PlaybackOptionView;
import app.presenter.ItemBinder;
import app.modules.ModuleDecorator;

/**
 * Data binder for playback options related modules on mobile devices.
 */
public class PlaybackOptionBinder implements ItemBinder<ContentData, PlaybackOptionBinder.PlaybackOptionViewHolder> {
    /**
     * Passed to each handler and from there to PlaybackFlowController when a row is played.
     */
    private boolean detailsEnabled;

    /**
     * {@link PlaybackOptionBinder} constructor.
     * @param detailsEnabled details page enabled.
     */
    public PlaybackOptionBinder(final boolean detailsEnabled) {
        this.detailsEnabled = detailsEnabled;
    }

    @Override
    public PlaybackOptionViewHolder createViewHolder(final ViewGroup parent) {
        // The item layout comes from the shared presenter, so it must contain the view ids the
        // holder constructor looks up.
        final View view = PlaybackOptionPresenter.createItemView(parent);
        return new PlaybackOptionViewHolder(view);
    }

    @Override
    public void bind(final ContentData item, final PlaybackOptionViewHolder holder,
                     final Activity activity, final ModuleDecorator moduleDecorator) {

        // The live flag is computed once per bind and used both for binding and as the showAlert
        // argument of startPlay, so only live rows can show the not-airing alert.
        final boolean isLive = item.representsLiveProgram();
        // A new handler is created on every bind. The click lambda captures it along with this
        // item, so rebinding a recycled holder replaces the listener with one for the new item.
        final PlaybackOptionHandler handler = new PlaybackOptionHandler(activity, detailsEnabled);
        handler.bind(holder, isLive, item);

        holder.itemView.setOnClickListener(v -> handler.startPlay(item, isLive));
    }

    /**
     * No attach or detach work is needed; all state is set up in bind.
     */
    @Override
    public void onAttached(final PlaybackOptionViewHolder holder) {

    }

    @Override
    public void onDetached(final PlaybackOptionViewHolder holder) {

    }


    /**
     * View Holder type for mobile view playback options.
     */
    public static class PlaybackOptionViewHolder extends RecyclerView.ViewHolder implements PlaybackOptionView {
        /**
         * Views are looked up once in the constructor and reused on every rebind. The accessors
         * below hand these same references to presenter code through PlaybackOptionView.
         */
        public TextView titleText;
        public TextView subtitleText;
        public TextView discontinuityText;
        public TextView startTimeText;
        public ProgressBar progressBar;
        public Button inHomeButton;
        public ImageButton playButton;
        public View separator;
        public ImageView logoView;
        public View contentLayout;
        public TextView ratingText;
        public TextView qualityText;

        /**
         * findViewById returns null for an id that is not in the inflated layout, and the matching
         * accessor then returns null.
         */
        public PlaybackOptionViewHolder(final View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.playback_option_title);
            subtitleText = (TextView) itemView.findViewById(R.id.playback_option_subtitle);
            discontinuityText = (TextView) itemView.findViewById(R.id.discontinuity_recording_text);
            startTimeText = (TextView) itemView.findViewById(R.id.playback_option_start_time_text);
            progressBar = (ProgressBar) itemView.findViewById(R.id.playback_option_progressbar);
            inHomeButton = (Button) itemView.findViewById(R.id.playback_option_in_home);
            playButton = (ImageButton) itemView.findViewById(R.id.play_image_btn);
            separator = itemView.findViewById(R.id.separator);
            logoView = (ImageView) itemView.findViewById(R.id.asset_logo);
            contentLayout = itemView.findViewById(R.id.content_layout);
            ratingText = (TextView) itemView.findViewById(R.id.rating_indicator);
            qualityText = (TextView) itemView.findViewById(R.id.quality_indicator);
        }

        @Override
        public TextView title() {
            return titleText;
        }

        @Override
        public TextView subtitle() {
            return subtitleText;
        }

        @Override
        public TextView discontinuityText() {
            return discontinuityText;
        }

        @Override
        public TextView startTime() {
            return startTimeText;
        }

        @Override
        public Button inHomeBtn() {
            return inHomeButton;
        }

        @Override
        public ProgressBar progressBar() {
            return progressBar;
        }

        @Override
        public View separator() {
            return separator;
        }

        @Override
        public ImageView logo() {
            return logoView;
        }

        @Override
        public View contentLayout() {
            return contentLayout;
        }

        @Override
        public ImageButton playBtn() {
            return playButton;
        }

        @Override
        public TextView rating() {
            return ratingText;
        }

        @Override
        public TextView quality() {
            return qualityText;
        }

    }

}
