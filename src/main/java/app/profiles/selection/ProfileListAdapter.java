/*
 * Renders the registered profiles as rows of a BaseAdapter list, each showing a round avatar, the
 * nickname and a tick on the profile whose id matches ProfileManager's active profile id. Rows are
 * recycled through a holder stored as the view tag. Each row's spoken description is built from a
 * dictionary template with the nickname substituted.
 */
package app.profiles.selection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.util.ImmutableMap;
import com.symerex.client.rest.data.Profile;

import app.profile.ProfileImageModel;
import app.dictionary.ClientDictionary;

import java.util.List;

public class ProfileListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Looked up once when the adapter is created and reused for every row.
	 */
	private final ClientDictionary dictionary = AppManager.getDependencyProvider().provideClientDictionary();

    private List<Profile> profiles = null;
	
	public ProfileListAdapter(List<Profile> profiles, Context context) {
		this.profiles = profiles;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return profiles.size();
	}

	@Override
	public Object getItem(int position) {
		return profiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ProfileCellHolder holder = null;

		// A new row inflates the layout and caches its child views in a holder on the tag; a
		// recycled row reuses that holder and skips the lookups.
		if (convertView == null) {
			holder = new ProfileCellHolder();
			rowView = inflater.inflate(R.layout.profile_list_cell, null);
			holder.avatar = (SimpleDraweeView) rowView.findViewById(R.id.profile_list_avatar);
			holder.nameView = (TextView) rowView.findViewById(R.id.profile_name_cell);
			holder.activeTick = (ImageView) rowView.findViewById(R.id.active_profile_tick);

			rowView.setTag(holder);
		} else {
			holder = (ProfileCellHolder) rowView.getTag();
		}

		Profile item = profiles.get(position);
		ProfileImageModel.loadRoundImage(item, holder.avatar);
		holder.nameView.setText(item.user_nick_name);

		// Both branches set the tick and the description because a recycled row still carries the
		// state of the profile it showed before; INVISIBLE keeps the tick's space, so the row
		// layout does not shift between active and inactive rows.
		if (item.profile_id.equals(ProfileManager.getInstance().getActiveProfileId())) {
			holder.activeTick.setVisibility(View.VISIBLE);
            holder.nameView.setContentDescription(dictionary.getStringReplaced(R.string.accessibility_selected_profile,
                    ImmutableMap.of("{PROFILE_NAME}", item.user_nick_name)));
        }
        else {
            holder.activeTick.setVisibility(View.INVISIBLE);
            holder.nameView.setContentDescription(dictionary.getStringReplaced(R.string.accessibility_profile,
                    ImmutableMap.of("{PROFILE_NAME}", item.user_nick_name)));
        }

		return rowView;
	}

	private static class ProfileCellHolder {
		public SimpleDraweeView avatar;
		public TextView nameView;
		public ImageView activeTick;
	}

}
