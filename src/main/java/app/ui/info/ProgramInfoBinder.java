package app.ui.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;

import androidx.annotation.NonNull;

import app.ui.alert.NetworkLogoLoader;
import app.blur.PurchaseAlerts;
import app.blur.AppUtils;
import app.series.MovieDetailRequest;

/**
 * ProgramInfoBinder
 *
 * Binds/updates all data (text, images, etc.) on the ProgramInfoView.
 *
 */
public class ProgramInfoBinder {

    /**
     * One ImageBinder per binder, built from the application context so it does not hold on to any
     * single view's context.
     */
    private ImageBinder imageBinder = new ImageBinder(AppManager.getContext());

    /**
     * Bind the images (poster/landscape) in the program info card.
     */
    private void bindImage(ProgramInfoView programInfoView, ContentData contentData) {
        ImageView landscapeImageView = programInfoView.getInfoLandscapeImageView();

        // Layouts without a usable landscape image view skip all image binding, including hiding
        // the inline player below.
        if (imageBinder.isLandscapeImageNotSupported(landscapeImageView)) {
            return;
        }

        // Hide the Inline Player while we attempt to bind the imageView, if it is present.
        ViewGroup inlinePlayerViewGroup = programInfoView.getInfoInlinePlayerViewGroup();
        // Hidden before any image is chosen, so a previously shown inline player never stays on
        // top of the new image.
        PurchaseAlerts.setVisibilitySafely(inlinePlayerViewGroup, View.GONE);

        // TBA programs get the large channel logo in place of artwork; the cast assumes the
        // landscape view is a SimpleDraweeView.
        if (contentData.isTbaProgram()) {
            // Show the large channel logo for TBA programs.
            NetworkLogoLoader.loadAndShowLargeChannelLogo(contentData.getChannelId(), (SimpleDraweeView) landscapeImageView);

        } else if (!imageBinder.bindWallpaper(landscapeImageView, contentData)
                && !imageBinder.bindThumbnail(landscapeImageView, contentData)) {

            // Attempt to get the poster image.
            ImageView posterImageView = programInfoView.getInfoPosterImageView();
            // Fallback order is wallpaper, then thumbnail, then poster; the poster goes into its
            // own view, not the landscape one.
            imageBinder.bindPoster(posterImageView, contentData);
        }
    }

    /**
     * Bind the metadata line (year, genre, coming up)
     */
    private void bindMetadata(ProgramInfoView programInfoView, ContentData contentData) {
        TextView generalInfoView = programInfoView.getInfoMetadataView();
        StringBuilder format =
            new StringBuilder()
                .append("{year} \u2022 {genre} \u2022 {parental_guidance_rating} \u2022 {duration} ");

        // The trailing space in the format leaves room for the upcoming program or recording text
        // appended by the binder.
        app.ui.alert.ProgramInfoBinder.bindWithUpcomingProgramOrRecordingInfo(generalInfoView, contentData, format, true);
    }

    /**
     * Bind the network logo image view.
     */
    private void bindNetworkLogo(ProgramInfoView programInfoView, @NonNull MovieDetailRequest movieDetail) {
        ImageView logoImageView = programInfoView.getNetworkLogo();

        NetworkLogoLoader.loadAndShowNetworkLogo(
                NetworkLogoLoader.getSingleNetworkOrPreferred(movieDetail.getMovie(), movieDetail.getNetwork()),
                logoImageView);
    }

    /**
     * Bind a progress bar using the content's position and duration, to know how far in they are.
     */
    private void bindProgress(ProgramInfoView programInfoView, ContentData contentData) {
        // Mobile returns before touching the progress bar, so its visibility there is left as the
        // layout sets it.
        if (AppManager.isMobile()) {
            // The progress bar is not shown on mobile.
            return;
        }

        ProgressBar progressBarView = programInfoView.getInfoProgressBarView();
        // Element 0 is the position and element 1 the duration, in the same unit, so they can be
        // used directly as progress and max.
        int[] positionDurationArray = AppUtils.getProgressForContent(contentData);
        int position = positionDurationArray[0];
        int duration = positionDurationArray[1];

        // Show the progress bar if, based on the position, the user has watched some of the content.
        if (position > 0) {
            progressBarView.setVisibility(View.VISIBLE);
            // Max is set before progress so the progress value is not clamped to an older, smaller
            // max.
            progressBarView.setMax(duration);
            progressBarView.setProgress(position);

        } else {
            progressBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Bind the content title to a TextView.
     */
    private void bindTitle(ProgramInfoView programInfoView, ContentData contentData) {
        TextView titleTextView = programInfoView.getInfoTitleView();
        titleTextView.setText(contentData.getTitle() + AppUtils.getFormattedLanguageCode(contentData));
    }

    /**
     * Binds every section of the program card from one movie detail request; the title, metadata,
     * image and progress come from its movie, the logo from the request itself.
     */
    public void bindInfoView(
        @NonNull ProgramInfoView programInfoView,
        @NonNull MovieDetailRequest movieDetail) {

        ContentData contentData = movieDetail.getMovie();

        bindTitle(programInfoView, contentData);
        bindMetadata(programInfoView, contentData);
        bindImage(programInfoView, contentData);
        bindProgress(programInfoView, contentData);
        new ExtraInfoBinder().bind(programInfoView, contentData);
        // Needs the whole request, not just the movie, because the network logo may come from the
        // request's network.
        bindNetworkLogo(programInfoView, movieDetail);
    }
}
