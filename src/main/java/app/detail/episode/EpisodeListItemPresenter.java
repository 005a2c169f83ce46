/*
 * Binds one episode row in a list: a thumbnail loaded from the episode, a primary text line
 * combining the episode number and the title, debug badges, and a row click. bind parses the
 * formatted season-and-episode string to pull out the number, and falls back to the bare title
 * when parsing fails. The click listener is optional and set through registerActionListener; when
 * present, a click forwards code 2 with the episode. Attach and detach do nothing.
 */
package app.detail.episode;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.presenters.BadgeView;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;

import app.badge.data.BadgeBinder;
import app.blur.ImageLoader;
import app.modules.ModuleDecorator;
import app.series.ProgramInlineModelFactory;
import app.support.StringHelpers;
import app.util.DataUtils;
import app.presenter.ItemActionListener;
import app.presenter.ModulePresenter;

public class EpisodeListItemPresenter implements ModulePresenter<ProgramInlineModelFactory, EpisodeListItemPresenter.EpisodeListItemViewHolder>{

    private ItemActionListener actionListener;

    /**
     * Holds the thumbnail, metadata text and badge view, looked up once at construction.
     */
    public static class EpisodeListItemViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView thumb;
        private TextView primaryMetadata;
        private BadgeView badgeView;

        public EpisodeListItemViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.episode_thumb);
            primaryMetadata = itemView.findViewById(R.id.episode_primary_metadata);
            badgeView = itemView.findViewById(R.id.badge_view);
        }

        public SimpleDraweeView getThumb() { return thumb; }

        public TextView getPrimaryMetadata() { return primaryMetadata; }

        public BadgeView getBadgeView() { return badgeView; }
    }

    private void bindThumbnail(EpisodeListItemViewHolder vh, ProgramInlineModelFactory episodeModel) {
        SimpleDraweeView thumb = vh.getThumb();
        final ContentData episode = episodeModel.getEpisode();

        // With a null episode nothing is loaded or cleared, so the thumbnail keeps whatever image
        // the holder already showed.
        if (episode != null){
            new ImageLoader.ImageLoaderBuilder(thumb)
                    .source(episode)
                    .size(2)
                    .load();
        }
    }

    private void onEpisodeClicked(ProgramInlineModelFactory model, View v) {
        if(actionListener != null) {
            actionListener.onItemClicked(2, model.getEpisode());
        }
    }

    /**
     * Returns this so registration can be chained after construction; passing null makes row
     * clicks do nothing.
     */
    public EpisodeListItemPresenter registerActionListener(ItemActionListener listener) {
        this.actionListener = listener;
        return this;
    }

    @Override
    public void bind(ProgramInlineModelFactory model, EpisodeListItemViewHolder vh, Activity activity, ModuleDecorator decorator) {
        bindThumbnail(vh, model);

        String season_episode = TokenTranslationMaps.formatContentData("season_and_episode", model.getEpisode());
        String episode = null;

        // Episode part follows the ':' and its first two characters
        if(DataUtils.isValid(season_episode)) {
            // Example: a formatted value "a:xy12" splits into "a" and "xy12" and yields "12"; a
            // value without ':' gives a single part and leaves episode null.
            String[] result = season_episode.split(":");
            if (result.length == 2 && result[1].length() >= 2) {
                // Drops the two characters after the ':' and keeps the rest. Not reached if fewer
                // than two characters follow the ':'.
                episode = result[1].substring(2);
            }
        }

        if(DataUtils.isValid(episode)) {
            // Otherwise, such as when parsing failed or produced no valid text by DataUtils, only
            // the title is shown.
            episode = StringHelpers.startBuilderPair(episode, ". ").append(model.getEpisode().getTitle()).toString();
            vh.getPrimaryMetadata().setText(episode);
        }
        else {
            vh.getPrimaryMetadata().setText(model.getEpisode().getTitle());
        }


        // Set on every bind so a recycled row clicks through to its current episode; the null
        // check allows binding before any listener is registered.
        vh.itemView.setOnClickListener(v -> {
            if(actionListener != null) {
                actionListener.onItemClicked(2, model.getEpisode());
            }
        });

        BadgeBinder.Companion.bindDebugBadges(model.getEpisode(), vh.getBadgeView());

    }

    @Override
    public EpisodeListItemViewHolder createViewHolder(ViewGroup parent) { return new EpisodeListItemViewHolder(StringHelpers.inflateLayout(parent, R.layout.episode_list_item, parent, false)); }

    @Override
    public void onAttached(EpisodeListItemViewHolder episodeListItemViewHolder) {

    }

    @Override
    public void onDetached(EpisodeListItemViewHolder episodeListItemViewHolder) {

    }
}
