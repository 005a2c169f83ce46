/*
 * Gives a module cell binder the cell's views, its stored position and its root, without tying the
 * binder to one layout. Any view getter may return null when a cell lacks that view, so a binder
 * checks before use.
 */
package app.ui.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.symerex.client.connect.core.presenters.BadgeView;

/**
 * The views a module cell offers to its binder; a cell without one of them returns null.
 */
public interface ModuleViewHolderContract {

    /**
     * The position is stored on the holder by whoever binds it and read back through
     * getItemPosition.
     */
    void setItemPosition(int position);

    int getItemPosition();

    ImageView getImageView();

    TextView getPrimaryTitle();

    TextView getPrimary();

    TextView getSecondary();

    TextView getTertiary();

    TextView getQuaternary();

    ImageView getLogoView();

    ImageView getPlayLockIcon();

    ProgressBar getProgressBar();

    TextView getPlaceHolderInfoTxt();

    View getPlaybackNavigationView();

    View getDetailsNavigationView();

    /**
     * Tells whether the cell wants content badges, separately from whether getBadgeView returns a
     * view.
     */
    boolean showContentBadges();

    BadgeView getBadgeView();

    View getRootView();
}
