/*
 * Holds the child views of one content cell, each looked up once by id when the holder is built,
 * so binding code can reuse them without looking them up again.
 */
package app.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.presenters.BadgeView;

public class CellViewHolder extends RecyclerView.ViewHolder {
	/**
	 * The view passed in is one cell, a direct child of a section's LinearLayout in
	 * DetailsSectionAdapter. findViewById yields null when that cell's layout lacks an id, and the
	 * adapter null-checks mSeasonEpisode and mCellSubTitle before using them.
	 */
	public CellViewHolder(View view) {
		super(view);
		mView = view;
		mChannelThumb = view.findViewById(R.id.channel_thumb);
		mChannelNumber = view.findViewById(R.id.channel_number);
		mChannelName = view.findViewById(R.id.channel_name);
		mChannelType = view.findViewById(R.id.channel_type);
		mCellThumb = view.findViewById(R.id.cell_thumb);
		mPlayIcon = view.findViewById(R.id.cell_icon_play);
		mTextArea = view.findViewById(R.id.cell_area_txt);
		mCellTitle = view.findViewById(R.id.cell_txt_title);
		mCellSubTitle = view.findViewById(R.id.cell_txt_desc);
		mBadgeView = view.findViewById(R.id.badge_view);
		mSeasonEpisode = view.findViewById(R.id.cell_season_episode);
		mProgressBar = view.findViewById(R.id.mkt_cell_progress);
		mCellView = view.findViewById(R.id.cell);
		mCellAreaThumb = view.findViewById(R.id.cell_area_thumb);

	}
	public final View mCellView;
	public final View mCellAreaThumb;
	/**
	 * Root of the cell; the adapter sets it GONE for slots that have no data item and VISIBLE for
	 * slots it binds.
	 */
	public final View mView;
	public final ImageView mChannelThumb;
	public final TextView mChannelName;
	public final TextView mChannelNumber;
	public final ImageView mChannelType;
	public final ImageView mCellThumb;
	public final View mTextArea;
	public final TextView mCellTitle;
	public final TextView mCellSubTitle;
	public final TextView mSeasonEpisode;
	public final BadgeView mBadgeView;
	public final ImageView mPlayIcon;
	public final ProgressBar mProgressBar;
}
