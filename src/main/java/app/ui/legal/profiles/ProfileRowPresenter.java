/*
 * Presents one profile as a focusable cell in the "who's watching" row. Each bind shows the
 * nickname, or the user name if there is none, plus a round avatar, and uses the shown name as the
 * content description. When highlighting is on, it compares the profile's id with ProfileManager's
 * active id, ignoring case, and shows the marker only on a match. Centring gives every cell a
 * fixed width from resources, so a short row keeps even cells.
 */
package app.ui.legal.profiles;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.buckeye.tv.platform.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.data.Profile;

import app.profile.ProfileImageModel;

/**
 * One profile (avatar and name) in the "who's watching" row. With few profiles the row can be
 * centred; the active profile can be marked.
 */
public class ProfileRowPresenter extends Presenter {
    private final int profileCount;
    private final boolean centerAligned;
    private final boolean highlightActiveProfile;
    private final boolean displayedFromSettings;

    public ProfileRowPresenter(int profileCount, boolean centerAligned, boolean highlightActiveProfile,
            boolean displayedFromSettings) {
        this.profileCount = profileCount;
        this.centerAligned = centerAligned;
        this.highlightActiveProfile = highlightActiveProfile;
        this.displayedFromSettings = displayedFromSettings;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_profile_row_item, parent, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The fixed width is used only when centring is on and the count is above zero. Otherwise
        // the layout keeps its own width.
        if (centerAligned && profileCount > 0) {
            int width = parent.getResources().getDimensionPixelSize(R.dimen.tv_profile_cell_width);
            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Profile profile = (Profile) item;
        View view = viewHolder.view;
        TextView name = view.findViewById(R.id.profile_name);
        SimpleDraweeView avatar = view.findViewById(R.id.profile_avatar);
        View activeMarker = view.findViewById(R.id.profile_active_marker);

        String nickName = profile.user_nick_name;
        // A null or empty nickname falls back to the user name, the same rule the profile card
        // uses.
        name.setText(nickName == null || nickName.isEmpty() ? profile.user_name : nickName);
        // The content description is copied from the text just set, so screen readers announce the
        // same name that is shown.
        view.setContentDescription(name.getText());
        ProfileImageModel.loadRoundImage(profile, avatar);

        boolean active = false;
        if (highlightActiveProfile) {
            // The profile manager is looked up only when highlighting is on. profile_id must not
            // be null, or equalsIgnoreCase throws.
            ProfileManager profileManager = AppManager.getDependencyProvider().provideProfileManager();
            active = profile.profile_id.equalsIgnoreCase(profileManager.getActiveProfileId());
        }
        // INVISIBLE rather than GONE keeps the marker's space, so marked and unmarked cells stay
        // the same size.
        activeMarker.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((SimpleDraweeView) viewHolder.view.findViewById(R.id.profile_avatar)).setImageURI((String) null);
    }
}
