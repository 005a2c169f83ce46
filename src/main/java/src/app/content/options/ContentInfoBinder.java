/*
 * Fills a content info view for one item: bindInfoView writes the title first, then the details,
 * then the provider logo, and each step reads the same ContentData and writes into the holder's
 * views. Episodic TV items show the series name plus a separate episode line, while everything
 * else shows its own title. The details step picks a metadata template and a header string by
 * content type, and shows the cast section only when there is cast text. Visibility is set in both
 * branches of each check, so a reused holder does not keep the previous item's state.
 */
package app.content.options;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;

import app.core.AppResources;
import app.dictionary.ClientDictionary;
import app.support.StringHelpers;
import app.ui.alert.NetworkLogoLoader;
import app.util.DataUtils;
import app.blur.AppUtils;
import f.f.a.c.b.r1.format.MetadataFormatter;

import java.util.List;

/**
 * Binds content info into a {@link ContentInfoView}.
 */
public class ContentInfoBinder
{
    private void bindDetails(ContentInfoView viewHolder, ContentData item)
    {
        // Only MOVIE is singled out: it picks both the year-based template and the director
        // header, while every other type gets the channel-based template and the writers header.
        ContentData.ContentType contentType = item.getContentType();

        // MetadataFormatter fills the brace tokens from the item, so a movie shows its year,
        // genre, rating and duration joined by bullets, and other types show channel, genre and
        // rating.
        viewHolder.getCategoryInfo().setText(
                MetadataFormatter.formatContentData(item, (contentType == ContentData.ContentType.MOVIE) ?
                "{year} • {genre} • {parental_guidance_rating} • {duration}" :
                "{channel} • {genre} • {parental_guidance_rating}"));

        viewHolder.getContentDescriptionInfo().setText(
                TokenTranslationMaps.formatContentData("description", item));

        viewHolder.getContentDirectorHeader().setText(
                ClientDictionary.getInstance().getString((contentType == ContentData.ContentType.MOVIE) ?
                AppResources.StringIds.content_info_director : AppResources.StringIds.content_info_writers));
        viewHolder.getContentDirectorInfoText().setText("");

        String cast = TokenTranslationMaps.formatContentData("cast_crew", item);

        // The cast layout is shown only when the formatted cast text is valid and is hidden
        // otherwise.
        if (DataUtils.isValid(cast))
        {
            viewHolder.getContentCastLayout().setVisibility(View.VISIBLE);
            viewHolder.getContentCastInfoText().setText(cast);
        }
        else
        {
            viewHolder.getContentCastLayout().setVisibility(View.GONE);
        }
    }

    private void bindProviderLogo(ImageView view, ContentData item)
    {
        NetworkLogoLoader.loadAndShowNetworkLogo(item, view, null);
    }

    private void bindTitle(ContentInfoView viewHolder, ContentData item)
    {
        StringBuilder titleString;
        TextView title = viewHolder.getContentTitleInfo();

        // An item counts as an episode when its ref type is not "series" and its category list
        // contains "tv"; a series entry or a non-TV item takes the plain-title branch.
        if (!item.getRefType().equals("series") && item.getCatList().contains("tv"))
        {
            titleString = new StringBuilder(item.getSeriesName());

            TextView episodeTitle = viewHolder.getContentEpisodeTitleInfo();

            String seasonEpisodeTitle = TokenTranslationMaps.formatContentData("season_and_episode", item);
            String episodeName = TokenTranslationMaps.formatContentData("title", item);
            // The episode line is the season/episode text, a space, then the episode name, for
            // example "S2 E5" and "Pilot" give "S2 E5 Pilot".
            StringBuilder episodeTitleString = new StringBuilder("");

            if (DataUtils.isValid(seasonEpisodeTitle))
                episodeTitleString.append(seasonEpisodeTitle).append(' ');

            // The episode view is shown whenever there is season/episode text or an episode name,
            // and hidden otherwise, so a reused holder never keeps stale content.
            if (DataUtils.isValid(episodeName))
            {
                episodeTitleString.append(episodeName);
            }
            // Trimming drops the trailing space left when only the season/episode text exists; an
            // empty result hides the episode view.
            String episodeText = episodeTitleString.toString().trim();
            episodeTitle.setVisibility(DataUtils.isValid(episodeText) ? View.VISIBLE : View.GONE);
            episodeTitle.setText(episodeText);
        }
        else
        {
            titleString = new StringBuilder(item.getTitle());
            viewHolder.getContentEpisodeTitleInfo().setVisibility(View.GONE);
        }

        String formattedLanguageCode = AppUtils.getFormattedLanguageCode(item);
        // The language code is appended straight after the title with no separator of its own, so
        // any spacing comes from AppUtils.
        titleString.append(formattedLanguageCode);
        title.setText(titleString.toString());

        // On TV devices with voice over, focus moves to the title only when the item has no
        // provider networks or more than one. The request is posted so it runs later on the view's
        // UI thread queue rather than during binding.
        if (AppManager.isTVDevice() && StringHelpers.isVoiceOverEnabled())
        {
            List<String> pns = item.getProviderNetworks();
            if (DataUtils.isEmpty(pns) || pns.size() > 1)
            {
                title.post(() -> title.requestFocus());
            }
        }
    }

    /**
     * Title binding runs first because it also sets the episode line visibility, and the logo is
     * loaded last from the holder's provider logo view.
     */
    public void bindInfoView(ContentInfoView viewHolder, ContentData item)
    {
        bindTitle(viewHolder, item);
        bindDetails(viewHolder, item);
        bindProviderLogo(viewHolder.getContentProviderLogo(), item);
    }
}
