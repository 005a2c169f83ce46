/*
 * Declares the views an episode info card hands to its binder, so the binder can fill the card
 * without knowing its layout. It also holds the poster size the card wants, as two ints.
 */
package app.ui.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of an episode info card that {@link EpisodeInfoBinder} fills.
 */
public interface EpisodeInfoView {

    TextView getInfoCastCrewView();

    ViewGroup getInlinePlayerViewGroup();

    ImageView getNetworkLogo();

    TextView getInfoTitleView();

    TextView getInfoEpisodeName();

    TextView getInfoMetadataView();

    View getInfoDescriptionArea();

    TextView getInfoDescriptionView();

    ProgressBar getInfoProgressBarView();

    TextView getInfoSeeMoreView();

    ImageView getInfoLandscapeImageView();

    ImageView getInfoPosterImageView();

    /**
     * The poster size comes from the card, so each layout that implements this interface sets its
     * own.
     */
    int getInfoPosterImageWidth();

    int getInfoPosterImageHeight();
}
