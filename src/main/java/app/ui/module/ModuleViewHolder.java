/*
 * Base RecyclerView holder for a module. The constructor looks up the title, see-all and badge
 * views once in the inflated root, and the getters pass them to presenters such as
 * AbstractModulePresenter.bindHeader, which checks title and see-all for null before using them.
 * The content getters here return null and showContentBadges returns false, so a subclass must
 * supply any of those views it has.
 */
package app.ui.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.presenters.BadgeView;

import app.ui.presenter.ModuleViewHolderContract;

/**
 * Standard view holder for modules.
 */
public class ModuleViewHolder
        extends RecyclerView.ViewHolder
        implements ModuleViewHolderContract {

    public View mRoot;
    public TextView titleView;
    public View seeAllView;
    /**
     * Stays -1 until setItemPosition is called. It is kept apart from RecyclerView's own adapter
     * position, which AbstractModulePresenter.bind reads through getAdapterPosition.
     */
    private int itemPosition = -1;

    private BadgeView badgeView;


    public ModuleViewHolder(View root) {
        super(root);

        mRoot = root;

        // findViewById returns null when the layout has no view with that id, so a root without a
        // title, see-all or badge view leaves that field null instead of raising an error.
        titleView = root.findViewById(R.id.module_title);
        seeAllView = root.findViewById(R.id.module_see_all);
        badgeView = root.findViewById(R.id.badge_view);
    }


    @Override
    public void setItemPosition(int position) {
        itemPosition = position;
    }

    @Override
    public int getItemPosition() {
        return itemPosition;
    }


    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public TextView getPrimaryTitle() {
        return null;
    }

    @Override
    public TextView getPrimary() {
        return null;
    }

    @Override
    public TextView getSecondary() {
        return null;
    }

    @Override
    public TextView getTertiary() {
        return null;
    }

    @Override
    public TextView getQuaternary() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getPlayLockIcon() {
        return null;
    }

    @Override
    public ProgressBar getProgressBar() {
        return null;
    }

    @Override
    public TextView getPlaceHolderInfoTxt() {
        return null;
    }

    @Override
    public View getPlaybackNavigationView() {
        return null;
    }

    @Override
    public View getDetailsNavigationView() {
        return null;
    }

    @Override
    public boolean showContentBadges() {
        return false;
    }

    @Override
    public BadgeView getBadgeView() {
        return badgeView;
    }

    @Override
    public View getRootView() {
        return mRoot;
    }

    public View getSeeAllView() {
        return seeAllView;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
