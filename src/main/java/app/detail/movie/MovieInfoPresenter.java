/*
 * Binds the movie info module. createViewHolder inflates the movie layout; bind fills it through
 * ProgramInfoBinder, configures the record button through PresenterFactory and wires the see more
 * and play clicks. The hosting Activity is used as ItemActionListener, and the bound holder and
 * listener are kept in fields for the click handlers and getInfoModuleVH. A PlaybackSettings
 * callback handed to PresenterFactory re-runs the action binding whenever it reports visible, so
 * play visibility and handlers can be refreshed after the first bind. onDetached only removes the
 * holder's pre-draw listener.
 */
package app.detail.movie;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import androidx.annotation.NonNull;

import app.media.url.PlaybackEligibility;
import app.recording.PlaybackSettings;
import app.series.MovieDetailRequest;
import app.modules.ModuleDecorator;
import app.ui.info.ProgramInfoBinder;
import app.ui.info.ProgramInfoView;
import app.recording.ui.PresenterFactory;
import app.presenter.ItemActionListener;
import app.presenter.ModulePresenter;
import app.support.StringHelpers;

public class MovieInfoPresenter implements ModulePresenter<MovieDetailRequest, MovieInfoPresenter.MovieInfoViewHolder> {

    private PresenterFactory viewBinder;
    private ProgramInfoBinder infoBinder = new ProgramInfoBinder();
    private MovieInfoViewHolder infoModuleVH;
    private ItemActionListener actionListener;

    public MovieInfoPresenter(@NonNull PresenterFactory viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public void bind(MovieDetailRequest model, MovieInfoViewHolder vh, Activity activity, ModuleDecorator decorator) {
        final ContentData movie = model.getMovie();
        infoModuleVH = vh;
        // Requires the Activity to implement ItemActionListener; otherwise the cast throws
        // ClassCastException.
        actionListener = (ItemActionListener) activity;

        infoBinder.bindInfoView(vh, model);

        // Called back by PresenterFactory with a visibility flag and a position; only a true flag
        // rebinds the actions, and the position is ignored.
        PlaybackSettings playbackSettings = (isVisible, position) -> {
            if (isVisible)
                bindActions(vh, movie);
        };

        viewBinder.bindView(vh.recordButton, movie, 1, playbackSettings);
        // Also bound directly, so handlers and play visibility exist even if the callback never
        // reports visible.
        bindActions(vh, movie);
        // The listener is told last, after texts, the record button and the clicks are all set.
        actionListener.onInfoModuleViewsReady();
    }

    private void bindActions(MovieInfoViewHolder vh, ContentData movie) {
        // Listeners are replaced on every call, so running this again from the callback does not
        // stack handlers.
        vh.seeMoreView.setOnClickListener(v -> onSeeMoreClicked(movie, v));

        // Play is VISIBLE only when PlaybackEligibility allows mobile playback and GONE otherwise;
        // this is re-evaluated on each call, so the callback can change it.
        int visibility = PlaybackEligibility.isPlayableInMobile(movie) ? View.VISIBLE : View.GONE;
        vh.playButton.setVisibility(visibility);
        vh.playButton.setOnClickListener(v -> onPlayClicked(movie, v));
    }

    private void bindIfVisible(MovieInfoViewHolder vh, ContentData movie, boolean isVisible, int position) {
        if (isVisible)
            bindActions(vh, movie);
    }

    private void onSeeMoreClicked(ContentData movie, View v) {
        // See more sends code 4 and play sends code 5, each with the movie.
        actionListener.onItemClicked(4, movie);
    }

    private void onPlayClicked(ContentData movie, View v) {
        actionListener.onItemClicked(5, movie);
    }

    @Override
    public MovieInfoViewHolder createViewHolder(ViewGroup parent) {
        return new MovieInfoViewHolder(StringHelpers.inflateLayout(parent, R.layout.movie_info, parent, false));
    }

    /**
     * Null until bind has run.
     */
    public MovieInfoViewHolder getInfoModuleVH() {
        return infoModuleVH;
    }

    @Override
    public void onAttached(MovieInfoViewHolder movieInfoViewHolder) {

    }

    @Override
    public void onDetached(MovieInfoViewHolder vh) {
        // Only the pre-draw listener is released; this presenter never assigns it and leaves the
        // field set after removal.
        if (vh.preDrawListener != null) {
            ViewTreeObserver viewTreeObserver = vh.infoDescriptionArea.getViewTreeObserver();
            viewTreeObserver.removeOnPreDrawListener(vh.preDrawListener);
        }
    }

    /**
     * Looks up each movie layout view once and exposes them through ProgramInfoView; the fields
     * are public so the presenter and the binder share them.
     */
    public static class MovieInfoViewHolder extends RecyclerView.ViewHolder implements ProgramInfoView {

        public Context context;
        public ImageView networkLogo;
        public TextView infoTitle;
        public TextView infoMetadata;
        public View infoDescriptionArea;
        public TextView infoDescription;
        public TextView infoCastCrew;
        public Button recordButton;
        public Button playButton;
        public ProgressBar progressBar;
        public TextView seeMoreView;
        public ImageView landscapeImage;
        public ImageView posterImage;
        public TextView placeholderView;
        public ViewTreeObserver.OnPreDrawListener preDrawListener;

        private int posterWidth;
        private int posterHeight;

        public MovieInfoViewHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();
            networkLogo = itemView.findViewById(R.id.img_network_logo);
            infoTitle = itemView.findViewById(R.id.movie_title);
            infoMetadata = itemView.findViewById(R.id.movie_metadata);
            infoDescriptionArea = itemView.findViewById(R.id.movie_description_area);
            infoDescription = itemView.findViewById(R.id.info_module_description);
            infoCastCrew = itemView.findViewById(R.id.info_module_crew);
            recordButton = itemView.findViewById(R.id.btn_record);
            playButton = itemView.findViewById(R.id.btn_play);
            progressBar = itemView.findViewById(R.id.info_module_progressbar);
            seeMoreView = itemView.findViewById(R.id.info_module_see_more);
            landscapeImage = itemView.findViewById(R.id.primary_detail_image);
            posterImage = itemView.findViewById(R.id.info_module_poster_image);
            // Created in code with full width and wrap-content height; it is not added to itemView
            // here.
            placeholderView = new TextView(itemView.getContext());
            placeholderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Poster size is read from integer resources once per holder.
            posterWidth = itemView.getResources().getInteger(R.integer.poster_image_width);
            posterHeight = itemView.getResources().getInteger(R.integer.poster_image_height);
        }

        @Override
        public TextView getInfoCastCrewView() {
            return infoCastCrew;
        }

        @Override
        public ImageView getNetworkLogo() {
            return networkLogo;
        }

        @Override
        public TextView getInfoTitleView() {
            return infoTitle;
        }

        @Override
        public TextView getInfoMetadataView() {
            return infoMetadata;
        }

        @Override
        public View getInfoDescriptionArea() {
            return infoDescriptionArea;
        }

        @Override
        public TextView getInfoDescriptionView() {
            return infoDescription;
        }

        @Override
        public ProgressBar getInfoProgressBarView() { return progressBar; }

        @Override
        public TextView getInfoSeeMoreView() { return seeMoreView; }

        /**
         * Always null, so callers of ProgramInfoView must cope with having no inline player view
         * group.
         */
        @Override
        public ViewGroup getInfoInlinePlayerViewGroup() {
            return null;
        }

        @Override
        public ImageView getInfoLandscapeImageView() {
            return landscapeImage;
        }

        @Override
        public ImageView getInfoPosterImageView() {
            return posterImage;
        }

        /**
         * The landscape image wins when VISIBLE, then the poster; returns null when neither is
         * VISIBLE.
         */
        public ImageView getPrimaryImageView() {
            if (landscapeImage.getVisibility() == View.VISIBLE) {
                return landscapeImage;
            } else if (posterImage.getVisibility() == View.VISIBLE) {
                return posterImage;
            } else {
                return null;
            }
        }

        @Override
        public int getInfoPosterImageWidth() {
            return posterWidth;
        }

        @Override
        public int getInfoPosterImageHeight() {
            return posterHeight;
        }
    }
}
