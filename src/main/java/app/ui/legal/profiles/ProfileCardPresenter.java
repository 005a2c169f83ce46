/*
 * Presents one profile as a leanback row on the manage-profiles screen. The row has no header and
 * no select effect. Each bind fills the name and round avatar and sets up Edit and Remove. Both
 * buttons report the bound profile to ProfileCardListener, which does the work. The Remove button
 * is hidden for a profile flagged as admin.
 */
package app.ui.legal.profiles;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.buckeye.tv.platform.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.rest.data.Profile;

import app.profile.ProfileImageModel;

/**
 * A profile card on the manage-profiles screen: avatar, name, and Edit and Remove buttons. The
 * admin profile cannot be removed.
 */
public class ProfileCardPresenter extends RowPresenter {

    public interface ProfileCardListener {
        void onEditButtonTapped(Profile profile);

        void onRemoveButtonTapped(Profile profile);
    }

    /** The row item of one profile. */
    public static class ProfileCardItem extends Row {
        private final Profile profile;

        public ProfileCardItem(Profile profile) {
            this.profile = profile;
        }

        public Profile getProfile() {
            return profile;
        }
    }

    private final ProfileCardListener listener;

    public ProfileCardPresenter(ProfileCardListener listener) {
        this.listener = listener;
        // With no header presenter and no select effect, the card draws only its own layout and is
        // not dimmed when unfocused.
        setHeaderPresenter(null);
        setSelectEffectEnabled(false);
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_profile_card, parent, false);
        return new RowPresenter.ViewHolder(view);
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object item) {
        super.onBindRowViewHolder(viewHolder, item);
        Profile profile = ((ProfileCardItem) item).getProfile();
        View view = viewHolder.view;
        TextView name = view.findViewById(R.id.profile_name);
        SimpleDraweeView avatar = view.findViewById(R.id.profile_avatar);
        Button edit = view.findViewById(R.id.profile_edit_button);
        Button remove = view.findViewById(R.id.profile_remove_button);

        // The nickname is shown when it is set. A null or empty nickname falls back to the user
        // name.
        name.setText(profile.user_nick_name == null || profile.user_nick_name.isEmpty()
                ? profile.user_name : profile.user_nick_name);
        ProfileImageModel.loadRoundImage(profile, avatar);

        // Listeners are set on every bind, so a recycled holder always reports the profile it
        // shows now, not one it showed earlier.
        edit.setOnClickListener(v -> listener.onEditButtonTapped(profile));
        // The admin flag is a string. Any casing of "true" counts, and null or anything else
        // counts as not admin.
        boolean admin = "true".equalsIgnoreCase(profile.is_admin_profile);
        // Visibility is set both ways because a holder reused from an admin card would otherwise
        // keep its Remove button hidden.
        remove.setVisibility(admin ? View.GONE : View.VISIBLE);
        remove.setOnClickListener(v -> listener.onRemoveButtonTapped(profile));
    }
}
