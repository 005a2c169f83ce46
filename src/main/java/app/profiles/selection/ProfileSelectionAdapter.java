/*
 * Shows profiles in a RecyclerView for picking one: each row gets a round avatar, the nickname,
 * and a spoken description from a dictionary template with the nickname substituted. A tap on a
 * row passes that row's Profile to the OnProfileSelectedListener given at construction.
 */
package app.profiles.selection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.util.ImmutableMap;
import com.symerex.client.rest.data.Profile;

import app.support.StringHelpers;
import app.profile.ProfileImageModel;
import app.dictionary.ClientDictionary;

import java.util.List;

public class ProfileSelectionAdapter extends RecyclerView.Adapter<ProfileSelectionAdapter.ProfileSelectionViewHolder> {
    private List<Profile> profiles;
    private OnProfileSelectedListener listener;

    public ProfileSelectionAdapter(List<Profile> profiles, OnProfileSelectedListener listener) {
        this.profiles = profiles;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    public void onBindViewHolder(ProfileSelectionViewHolder holder, int position) {
        Profile item = profiles.get(position);
        ProfileImageModel.loadRoundImage(item, holder.avatarView);
        holder.nameTextView.setText(item.user_nick_name);
        // The template's {PROFILE_NAME} placeholder is replaced with the nickname, so the
        // description reads with the actual name.
        holder.container.setContentDescription(ClientDictionary.getInstance().getStringReplaced(R.string.accessibility_profile,
                ImmutableMap.of("{PROFILE_NAME}", item.user_nick_name)));
        // The click listener is replaced on every bind, so a recycled holder reports the profile
        // it currently shows, not the one it was created for.
        holder.itemView.setOnClickListener(view-> onProfileClicked(item, view));
    }

    @Override
    public ProfileSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = StringHelpers.inflateLayout(parent, R.layout.profile_selection_row, parent, false);
        return new ProfileSelectionViewHolder(itemView);
    }

    private void onProfileClicked(Profile profile, View itemView)
    {
        listener.onProfileSelected(profile);
    }

    public class ProfileSelectionViewHolder extends RecyclerView.ViewHolder{

        private SimpleDraweeView avatarView;
        private TextView nameTextView;
        private LinearLayout container;

        /**
         * Looks up the avatar, name and container views once per holder, so binding only sets
         * their content.
         */
        public ProfileSelectionViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.profile_avatar_view);
            nameTextView = (TextView) itemView.findViewById(R.id.profile_name_textview);
            container = (LinearLayout) itemView.findViewById(R.id.profile_selection_parent);
        }
    }

    /**
     * Receives the Profile that was bound to the tapped row at its most recent bind.
     */
    public interface OnProfileSelectedListener {
        void onProfileSelected(Profile profile);
    }
}
