package app.ui.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;

import androidx.annotation.NonNull;

import app.ui.alert.NetworkLogoLoader;
import f.f.a.c.b.r1.format.MetadataFormatter;
import app.blur.AppUtils;
import app.core.AppResources;
import app.series.SeriesLoader;
import app.util.DataUtils;

/**
 * Utility used to populate the SeriesInfoView with data.
 */
public class SeriesInfoBinder {

    // Logging
    private static final String LOG_TAG = "j";

    /**
     * The bullet separates genre and rating; upcoming time is appended separately so it only
     * appears when present.
     */
    private static final String GENRE_RATING_FORMAT = "{genre} \u2022 {parental_guidance_rating}";

    // Utility classes
    private ImageBinder imageBinder = new ImageBinder(AppManager.getContext());

    /**
     * Bind the images (poster/landscape) in the program info card.
     *
     * @param programInfoView the programInfoView
     * @param contentData the content data
     */
    private void bindImage(SeriesInfoView programInfoView, ContentData contentData) {
        ImageView landscapeImageView = programInfoView.getInfoLandscapeImageView();

        if (imageBinder.isLandscapeImageNotSupported(landscapeImageView)) {
            return;
        }

        // Same fallback order as the program card, wallpaper then thumbnail then poster, but with
        // no TBA logo case and no inline player to hide.
        if (!imageBinder.bindWallpaper(landscapeImageView, contentData)
            && !imageBinder.bindThumbnail(landscapeImageView, contentData)) {

            // Attempt to get the poster image.
            ImageView posterImageView = programInfoView.getInfoPosterImageView();
            imageBinder.bindPoster(posterImageView, contentData);
        }
    }

    /**
     * Builds "language genre • rating • upcoming time" and hides the view when the result is
     * empty.
     */
    private void bindGeneralInfo(SeriesInfoView programInfoView,
                                 SeriesLoader seriesLoader) {
        ContentData contentData = seriesLoader.getSeries();
        TextView generalInfoView = programInfoView.getGeneralInfoView();
        // Language text is prefixed directly with no separator, so any spacing must come from the
        // formatted language itself.
        StringBuilder generalInfoBuilder = new StringBuilder(
                AppUtils.getFormattedLanguage(contentData)
                        + MetadataFormatter.formatContentData(contentData, GENRE_RATING_FORMAT));
        ContentData upcomingContent = seriesLoader.getFirstUpcomingProgramOrRecording();

        // Series with no upcoming program or recording show only the language, genre and rating
        // part.
        if (upcomingContent != null) {
            // Append the upcoming information
            String upcomingInfo = TokenTranslationMaps.formatContentData("upcoming_time", upcomingContent);
            if (DataUtils.isValid(upcomingInfo)) {
                // before appending the upcoming time, add a spaced bullet
                if (DataUtils.isValid(generalInfoBuilder.toString())) {
                    generalInfoBuilder.append(' ');
                    generalInfoBuilder.append("\u2022");
                    generalInfoBuilder.append(' ');
                }
                generalInfoBuilder.append(upcomingInfo);
            }
        }

        // The view is hidden rather than left blank so it takes no layout space when there is
        // nothing to show.
        if (DataUtils.isValid(generalInfoBuilder.toString())) {
            generalInfoView.setVisibility(View.VISIBLE);
            generalInfoView.setText(generalInfoBuilder.toString());
        } else {
            generalInfoView.setVisibility(View.GONE);
        }

        // Runs even when the text is hidden, so a stale recording icon from a previously bound
        // series is always replaced or cleared.
        bindRecordingIcon(contentData.getSeriesId(), generalInfoView);
    }

    private void bindNetworkLogo(SeriesInfoView programInfoView, @NonNull SeriesLoader seriesLoader) {
        ImageView logoImageView = programInfoView.getNetworkLogo();

        NetworkLogoLoader.loadAndShowNetworkLogo(
                NetworkLogoLoader.getSingleNetworkOrPreferred(seriesLoader.getSeries(), seriesLoader.getNetwork()),
                logoImageView);
    }

    /**
     * Bind the content title to a TextView.
     */
    private void bindTitle(SeriesInfoView programInfoView, ContentData contentData) {
        TextView titleTextView = programInfoView.getInfoTitleView();
        titleTextView.setText(contentData.getTitle() + AppUtils.getFormattedLanguageCode(contentData));
    }

    private void bindRecordingIcon(String seriesId, TextView generalInfoView) {
        // -1 marks "no icon"; a whole-series recording takes precedence over individually
        // scheduled episodes.
        int seriesRecordingIcon = -1;

        if (RecordingUtils.INSTANCE.isSeriesRecordingSet(seriesId)) {
            // If a whole-series is set to record
            seriesRecordingIcon = AppResources.Drawables.series_icon;
        } else if (DataUtils.hasFirstItem(RecordingUtils.INSTANCE.getListOfIndividuallyScheduledEpisodeRecordingsForSeries(seriesId))){
            // If an individual episode recording exists for the series
            seriesRecordingIcon = AppResources.Drawables.icon_recorded;
        }

        // Icon goes at the end of the text, with padding taken from a dimension resource.
        if (seriesRecordingIcon != -1) { // The asset has an icon that needs to be shown
            generalInfoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, seriesRecordingIcon, 0);
            generalInfoView.setCompoundDrawablePadding((int)
                    generalInfoView.getContext().getResources().getDimension(AppResources.Dimens.general_info_textview_padding));
        } else { // remove drawable
            // Clearing all four drawables matters because the view may be reused from an earlier
            // series that showed an icon.
            generalInfoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    // -------------------------------------------------------------------------------------------
    // Public Interface Methods
    // -------------------------------------------------------------------------------------------

    /**
     * Binds the data of a SeriesLoader to the series info view.
     *
     * @param seriesInfoView the info view
     * @param seriesLoader the SeriesLoader to bind data from
     */
    public void bindInfoView(@NonNull SeriesInfoView seriesInfoView,
                             @NonNull SeriesLoader seriesLoader) {

        ContentData contentData = seriesLoader.getSeries();

        // General info also binds the recording icon, so it needs the loader rather than only the
        // series data.
        bindTitle(seriesInfoView, contentData);
        bindGeneralInfo(seriesInfoView, seriesLoader);
        bindImage(seriesInfoView, contentData);
        new ExtraInfoBinder().bind(seriesInfoView, contentData);
        bindNetworkLogo(seriesInfoView, seriesLoader);
    }
}
