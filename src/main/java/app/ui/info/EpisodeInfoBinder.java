/*
 * Fills an episode info view from the episode held by a ProgramInlineModelFactory. It sets the
 * title and episode lines, falling back to the episode title, and a metadata line from a genre,
 * rating and duration template. It also sets a description that is hidden when empty, landscape or
 * poster artwork, and the network logo. Text views are written on every call.
 */
package app.ui.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;

import androidx.annotation.NonNull;

import app.blur.PurchaseAlerts;
import app.series.ProgramInlineModelFactory;
import app.ui.alert.NetworkLogoLoader;
import app.util.DataUtils;

/**
 * Binds an episode to its info card: the series name as title, "season/episode - name" below it,
 * the metadata line (with upcoming airing or recording), the description, artwork and logo.
 */
public class EpisodeInfoBinder {

    private ImageBinder imageBinder = new ImageBinder(AppManager.getContext());

    public void bindInfoView(@NonNull EpisodeInfoView view, @NonNull ProgramInlineModelFactory model) {
        ContentData episode = model.getEpisode();

        String seriesName = episode.getSeriesName();
        // An episode without a valid series name shows its own title here instead.
        view.getInfoTitleView().setText(DataUtils.isValid(seriesName) ? seriesName : episode.getTitle());

        String seasonAndEpisode = TokenTranslationMaps.formatContentData("season_and_episode", episode);
        // Example: with a valid season-and-episode string S and title T this reads "S - T";
        // otherwise it reads only T.
        view.getInfoEpisodeName().setText(DataUtils.isValid(seasonAndEpisode)
                ? seasonAndEpisode + " - " + episode.getTitle() : episode.getTitle());

        app.ui.alert.ProgramInfoBinder.bindWithUpcomingProgramOrRecordingInfo(view.getInfoMetadataView(), episode,
                new StringBuilder("{genre} \u2022 {parental_guidance_rating} \u2022 {duration} "), true);

        TextView description = view.getInfoDescriptionView();
        String text = TokenTranslationMaps.formatContentData("description", episode);
        // The text is set even when the view is hidden, so the view never keeps an earlier
        // episode's description.
        description.setVisibility(DataUtils.isValid(text) ? View.VISIBLE : View.GONE);
        description.setText(text);

        bindImage(view, episode);
        NetworkLogoLoader.loadAndShowNetworkLogo(NetworkLogoLoader.getSingleNetworkOrPreferred(episode, null),
                view.getNetworkLogo());
    }

    /** Same fallback as the program card: wallpaper, thumbnail, then poster. */
    private void bindImage(EpisodeInfoView view, ContentData episode) {
        ImageView landscape = view.getInfoLandscapeImageView();
        // When the landscape image is not supported, no artwork is bound and the inline player
        // group is left as it is.
        if (imageBinder.isLandscapeImageNotSupported(landscape)) {
            return;
        }
        // The inline player area is hidden before any artwork is bound.
        PurchaseAlerts.setVisibilitySafely(view.getInlinePlayerViewGroup(), View.GONE);
        // The poster goes into its own poster view, and only when both landscape binds have
        // failed.
        if (!imageBinder.bindWallpaper(landscape, episode) && !imageBinder.bindThumbnail(landscape, episode)) {
            imageBinder.bindPoster(view.getInfoPosterImageView(), episode);
        }
    }
}
