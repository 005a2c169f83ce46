/*
 * Binds the episode info module shown in a RecyclerView. createViewHolder inflates the layout;
 * bind stores the holder and the hosting Activity as ItemActionListener, then bindData fills the
 * views through EpisodeInfoBinder, sets up the record button through PresenterFactory and wires
 * the clicks. Clicks on the title, see more and play are forwarded to the listener as
 * onItemClicked calls with fixed codes. The presenter keeps the last bound holder and listener, so
 * bindData and getInfoModuleVH depend on bind having run. onDetached releases the holder's Rx
 * subscription and pre-draw listener.
 */
package app.detail.episode;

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
import app.modules.ModuleDecorator;
import app.recording.ui.PresenterFactory;
import app.series.ProgramInlineModelFactory;
import app.support.StringHelpers;
import app.ui.info.EpisodeInfoBinder;
import app.ui.info.EpisodeInfoView;
import app.presenter.ItemActionListener;
import app.presenter.ModulePresenter;
import rx.Subscription;

public class EpisodeInfoPresenter implements ModulePresenter<ProgramInlineModelFactory, EpisodeInfoPresenter.EpisodeInfoViewHolder> {

    private EpisodeInfoBinder infoBinder = new EpisodeInfoBinder();
    private PresenterFactory viewBinder;
    /**
     * Last holder passed to bind; null until then.
     */
    private EpisodeInfoViewHolder infoVH;

    private ItemActionListener actionListener;

    public EpisodeInfoPresenter(@NonNull PresenterFactory viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public void bind(ProgramInlineModelFactory model, EpisodeInfoViewHolder vh, Activity activity, ModuleDecorator decorator) {
        setInfoVH(vh);
        // Requires the Activity to implement ItemActionListener, otherwise ClassCastException; the
        // listener is kept for the click handlers and for later bindData calls.
        actionListener = (ItemActionListener) activity;
        bindData(model);
    }

    /**
     * Can be called again to rebind a new model into the stored holder, but needs bind to have set
     * infoVH and actionListener first or it fails with NullPointerException.
     */
    public void bindData(ProgramInlineModelFactory model) {
        final ContentData episode = model.getEpisode();

        infoBinder.bindInfoView(infoVH, model);

        viewBinder.bindView(infoVH.recordButton, episode, 1);
        bindActions(infoVH, episode);
        // Signalled last, once texts, the record button and the click handlers are all in place.
        actionListener.onInfoModuleViewsReady();
    }

    public EpisodeInfoViewHolder getInfoModuleVH() {
        return infoVH;
    }

    private void bindActions(EpisodeInfoViewHolder vh, ContentData episode) {
        // Handlers are replaced on every bind, so a recycled holder never keeps the previous
        // episode's listeners; the lambdas capture the episode being bound.
        vh.infoTitle.setOnClickListener(this::onInfoClicked);
        vh.seeMoreView.setOnClickListener(v -> onSeeMoreClicked(episode, v));

        // Play is shown only when PlaybackEligibility allows mobile playback and is GONE
        // otherwise; the click handler is set either way.
        int visibility = PlaybackEligibility.isPlayableInMobile(episode) ? View.VISIBLE : View.GONE;
        vh.playButton.setVisibility(visibility);
        vh.playButton.setOnClickListener(v -> onPlayClicked(episode, v));
    }

    private void onInfoClicked(View view) {
        // Passes code 1 and no content item; the see more and play handlers pass codes 4 and 5
        // with the episode.
        actionListener.onItemClicked(1, null);
    }

    private void onSeeMoreClicked(ContentData episode, View v) {
        actionListener.onItemClicked(4, episode);
    }

    private void onPlayClicked(ContentData episode, View v) {
        actionListener.onItemClicked(5, episode);
    }

    @Override
    public EpisodeInfoViewHolder createViewHolder(ViewGroup parent) {
        return new EpisodeInfoViewHolder(StringHelpers.inflateLayout(parent, R.layout.episode_info, parent, false));
    }

    private void setInfoVH(EpisodeInfoViewHolder vh) {
        this.infoVH = vh;
    }

    @Override
    public void onAttached(EpisodeInfoViewHolder episodeInfoViewHolder) {

    }

    @Override
    public void onDetached(EpisodeInfoViewHolder vh) {
        // Unsubscribing stops pending updates into a detached holder; nulling the field makes a
        // repeated detach skip this step.
        if(vh.subscription != null) {
            vh.subscription.unsubscribe();
            vh.subscription = null;
        }

        if(vh.preDrawListener != null) {
            // This presenter never assigns subscription or preDrawListener, it only clears them;
            // the listener is removed from the description area's observer but the field is not
            // cleared.
            ViewTreeObserver viewTreeObserver = vh.infoDescriptionArea.getViewTreeObserver();
            viewTreeObserver.removeOnPreDrawListener(vh.preDrawListener);
        }

    }

    /**
     * Looks up each view once in the constructor and serves them through the EpisodeInfoView
     * getters; the fields are public so the presenter and the binder share the same view
     * references.
     */
    public static class EpisodeInfoViewHolder extends RecyclerView.ViewHolder implements EpisodeInfoView {


        public Context context;
        public ImageView networkLogo;
        public TextView infoTitle;
        public TextView episodeName;
        public TextView infoMetadata;
        public View infoDescriptionArea;
        public TextView infoDescription;
        public TextView seeMoreView;
        public ProgressBar progressBar;
        public Button recordButton;
        public Button playButton;
        public ImageView landscapeImage;
        public ImageView posterImage;
        public TextView placeholderView;
        public ViewTreeObserver.OnPreDrawListener preDrawListener;
        public Subscription subscription;

        private int posterWidth;
        private int posterHeight;

        public EpisodeInfoViewHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();
            networkLogo = itemView.findViewById(R.id.img_network_logo);
            infoTitle = itemView.findViewById(R.id.info_module_title);
            episodeName = itemView.findViewById(R.id.episode_title);
            infoMetadata = itemView.findViewById(R.id.episode_metadata);
            infoDescriptionArea = itemView.findViewById(R.id.info_module_description_area);
            infoDescription = itemView.findViewById(R.id.info_module_description);
            seeMoreView = itemView.findViewById(R.id.info_module_see_more);
            progressBar = itemView.findViewById(R.id.info_module_progressbar);
            recordButton = itemView.findViewById(R.id.btn_record);
            playButton = itemView.findViewById(R.id.btn_play);
            landscapeImage = itemView.findViewById(R.id.primary_detail_image);
            posterImage = itemView.findViewById(R.id.info_module_poster_image);
            // The placeholder is created in code with full width and wrap-content height, and is
            // not added to itemView here.
            placeholderView = new TextView(itemView.getContext());
            placeholderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Poster size comes from integer resources, read once per holder and returned
            // unchanged by the poster size getters.
            posterWidth = itemView.getResources().getInteger(R.integer.poster_image_width);
            posterHeight = itemView.getResources().getInteger(R.integer.poster_image_height);
        }

        /**
         * Always null, as is getInlinePlayerViewGroup, so callers using EpisodeInfoView must
         * handle a missing cast/crew view and inline player.
         */
        @Override
        public TextView getInfoCastCrewView() {
            return null;
        }

        @Override
        public ViewGroup getInlinePlayerViewGroup() {
            return null;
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
        public TextView getInfoEpisodeName() {
            return episodeName;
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

        @Override
        public ImageView getInfoLandscapeImageView() {
            return landscapeImage;
        }

        @Override
        public ImageView getInfoPosterImageView() {
            return posterImage;
        }

        /**
         * Prefers the landscape image when it is VISIBLE, then the poster; returns null when
         * neither is VISIBLE, with INVISIBLE counting as not visible.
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
