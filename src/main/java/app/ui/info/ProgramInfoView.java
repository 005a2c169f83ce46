/*
 * Declares the views a program card offers its binder, plus the poster size as two ints. The
 * inline player getter is named differently from the episode card's.
 */
package app.ui.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of a program (movie) info card that {@link ProgramInfoBinder} fills.
 */
public interface ProgramInfoView {

    TextView getInfoCastCrewView();

    ImageView getNetworkLogo();

    TextView getInfoTitleView();

    TextView getInfoMetadataView();

    View getInfoDescriptionArea();

    TextView getInfoDescriptionView();

    ProgressBar getInfoProgressBarView();

    TextView getInfoSeeMoreView();

    /**
     * Holds the inline player container. On episode cards the same slot is
     * getInlinePlayerViewGroup.
     */
    ViewGroup getInfoInlinePlayerViewGroup();

    ImageView getInfoLandscapeImageView();

    ImageView getInfoPosterImageView();

    int getInfoPosterImageWidth();

    int getInfoPosterImageHeight();
}
