package app.ui.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.presenters.BadgeView;
import com.symerex.client.personalization.PrefsDataModel;

import app.badge.data.BadgeBinder;
import app.blur.ImageLoader;
import app.blur.PlayIconUpdater;
import app.deeplink.DeepLinks;
import app.deeplink.Navigator2;
import app.logging.AppLogger;
import app.mobile.playback.PlaybackFlowController;
import app.playback.options3.ViewHelper;
import app.ui.alert.PagedAdapter;
import app.util.DataUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ContentListAdapter extends PagedAdapter<ContentData> {

    public static final String TAG = ContentListAdapter.class.getSimpleName();
    
    /** Helps limit the number of views that are re-bound in the adapter level */
    private static final int MAX_EXPECTED_COLUMNS = 10;

    // Features of the cell view that can be turned on or off
    public boolean showProgressBar = true;
    public boolean showBadge = true;
    public boolean thumbClickEnabled = true;
    public boolean showExtraInfo = false;
    public boolean showSubMenu = false;

    private int columnCount = 0;
    private PrefsDataModel prefs;

    public ContentListAdapter(Context context, int rowResId, List<ContentData> list) {
        super(context, list, true);

        prefs = AppManager.getModels().getPrefDataModel();
        // The constructor's second argument is stored as the layout resource that getView
        // inflates, not as a column count.
        columnCount = rowResId;
        items = list;
    }

    public static class ViewHolder {
        public final TextView mTitle;
        public final TextView mInfo;
        public final ImageView mThumbnail;
        public final ProgressBar mProgressBar;
        public final View mTextArea;
        public final BadgeView mBadgeView;
        public final ImageView mPlayIcon;
        public final ImageView mSubMenu;
        public final View mCellThumbArea;

        public ViewHolder(TextView title, TextView info, final ImageView thumbnail,
                ProgressBar progressBar, View textArea,
                BadgeView badgeView, ImageView playIcon, ImageView subMenu,
                View cellThumbArea) {

            this.mTitle = title;
            this.mInfo = info;
            this.mThumbnail = thumbnail;
            this.mProgressBar = progressBar;
            this.mTextArea = textArea;
            this.mBadgeView = badgeView;
            this.mPlayIcon = playIcon;
            this.mSubMenu = subMenu;
            this.mCellThumbArea = cellThumbArea;
        }
    }

    /**
     * Determines whether the content became available within the last two days.
     *
     * @param content
     * @return true if the content became available at most two days ago
     */
    private boolean isRecentlyAvailable(ContentData content) {
        final long currentTime = DateUtils.getCurrentTimeSeconds();
        final long availableAt = content.getStartOfAvailability();
        // Content with a future availability start is never recent.
        if (availableAt > currentTime) { // if is upcoming data
            return false;
        }

        // Whole days round down, so content available 2 days and 23 hours ago gives 2 and still
        // counts as recent.
        long daysSinceAirDate = TimeUnit.SECONDS.toDays(currentTime - availableAt);
        return daysSinceAirDate <= 2;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Position 0 while the list is scrolled far down: return the recycled view without re-binding it
        if ((position == 0) && (((AbsListView) parent).getFirstVisiblePosition() > MAX_EXPECTED_COLUMNS) && (convertView != null)) {
            return convertView;
        }

        // Any view with a position larger than the total count should not be bound
        if (position >= getCount()) {
            return convertView;
        }

        View v = convertView;
        TextView mTitle;
        TextView mInfo;
        ImageView mThumbnail;
        ProgressBar mProgressBar = null;
        BadgeView mBadgeView = null;
        View mTextArea;
        ImageView mPlayIcon;
        ImageView mSubMenu;
        View mCellThumbArea;

        if (v == null) {
            // View was never used yet so we need to inflate / populate
            v = LayoutInflater.from(getContext()).inflate(columnCount, null);

            mTitle = (TextView) v.findViewById(R.id.cell_txt_title);
            mInfo = (TextView) v.findViewById(R.id.cell_txt_desc);
            // The progress bar and badge are only looked up while their flags are on. A view
            // inflated with a flag off keeps null in its holder even if the flag is turned on
            // later.
            if (showProgressBar) {
                mProgressBar = (ProgressBar) v.findViewById(R.id.mkt_cell_progress);
            }

            if (showBadge) {
                mBadgeView = (BadgeView) v.findViewById(R.id.badge_view);
            }

            mThumbnail = (ImageView) v.findViewById(R.id.cell_thumb);
            mTextArea = v.findViewById(R.id.cell_area_txt);
            mPlayIcon = (ImageView) v.findViewById(R.id.cell_icon_play);
            mSubMenu = (ImageView) v.findViewById(R.id.cell_sub_menu);
            mCellThumbArea = v.findViewById(R.id.cell_area_thumb);

            // Record views directly
            ViewHolder viewHolder = new ViewHolder(mTitle, mInfo, mThumbnail, mProgressBar, mTextArea, mBadgeView, mPlayIcon, mSubMenu, mCellThumbArea);
            v.setTag(R.id.content_view, viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder) v.getTag(R.id.content_view);
            mTitle = viewHolder.mTitle;
            mInfo = viewHolder.mInfo;
            mProgressBar = viewHolder.mProgressBar;
            mBadgeView = viewHolder.mBadgeView;
            mThumbnail = viewHolder.mThumbnail;
            mTextArea = viewHolder.mTextArea;
            mPlayIcon = viewHolder.mPlayIcon;
            mSubMenu = viewHolder.mSubMenu;
            mCellThumbArea = viewHolder.mCellThumbArea;
        }

        final ContentData cellData = (ContentData) getItem(position);
        // Returns the view unbound, so it may still show data from the item it last displayed.
        if (cellData == null) { // there might  be cases that an item would be null at some point
            return v;
        }

        if (mSubMenu != null) {
            // The text area's visibility follows showSubMenu, but only in layouts that have a
            // sub-menu view.
            mTextArea.setVisibility(showSubMenu ? View.VISIBLE : View.GONE);
            if (showSubMenu) {
                mSubMenu.setOnClickListener((v1) -> onCellClick(position, v1));
            }
        }

        // now fill in details here
        if (showProgressBar) {
            ViewHelper.updateProgress(mProgressBar, prefs, cellData);
        }

        if (mBadgeView != null && showBadge && (cellData.getVodData() != null)) {
            BadgeBinder.Companion.bindViewForMobile(cellData, mBadgeView);
        }

        PlayIconUpdater.updatePlayIconImage(mPlayIcon, cellData);

        if (thumbClickEnabled) {
            if (mTextArea != null) {
                // Clicks read the position back from the view's tag, so it has to be set again on
                // every bind of a recycled view.
                mTextArea.setTag(position);
                mTextArea.setOnClickListener((v1) -> onItemTagClick(v1));
            }
            mCellThumbArea.setTag(position);
            mCellThumbArea.setOnClickListener((v1) -> onAreaClick(v1));
        } else {
            // A separate tag key keeps the row's position apart from the ViewHolder stored under
            // content_view.
            v.setTag(R.id.content_pos, position);
            v.setOnClickListener((v1) -> onCellRootClick(position, v1));
        }

        bindValidTitle(cellData, mTitle);
        bindTitle(cellData, mInfo);
        loadThumbnail(cellData, mThumbnail);
        List<String> meta = cellData.formatMetadata();
        if (!meta.isEmpty()) {
            mCellThumbArea.setContentDescription(meta.get(0));
        }
        onContentBound(cellData, mThumbnail, mTitle, mTextArea);

        if (showExtraInfo) {
            onExtraBind(cellData);
        }

        return v;
    }

    /**
     * Called after a cell is bound when showExtraInfo is set. In case anything needs to be filled in after,
     * like maybe a tag or text or a background
     */
    public void onExtraBind(ContentData contentData) {
    }

    public void onCellAction(int position, View v) {
        onViewBound(v, position);
    }

    /**
     * Called when the thumbnail area is clicked. Opens the playback details of the content
     *
     * @param content
     */
    public void onImageAreaClick(ContentData content, int position) {
        if (content != null) {
            PlaybackFlowController.goToPlaybackDetails((Activity) getContext(), content);
        } else {
            AppLogger.getLog().w(TAG, "BaseContentFragment, onItemClick(), Item is null! Position={}", position);
        }
    }

    /**
     * Loads the given content into the given thumbnail view
     *
     * @param content
     * @param thumbView
     */
    public void loadThumbnail(ContentData content, ImageView thumbView) {
        new ImageLoader.Builder(thumbView)
                .source(content)
                .size(2)
                .load();
    }

    /**
     * Opens the details of the given content. The position of the item is passed as well
     *
     * @param cellData
     */
    public void openItemDetails(ContentData cellData, int position) {
        DeepLinks.goToDetails((Activity) getContext(), cellData);
    }

    /**
     * Called before the details of a clicked item are opened.
     */
    public void onItemPrepared(ContentData cellData, int position) {
    }

    /**
     * Called AFTER each cell is bound. You have direct references of the views that are bound
     */
    public void onContentBound(ContentData cellData, ImageView mThumbnail, TextView mTitle, View mTextArea) {
    }


    // if title exists, set it
    public void bindValidTitle(ContentData cell, TextView mTitle) {
        // The title is left unchanged when it is invalid, so a recycled view can keep the previous
        // item's title.
        if ((cell != null) && (DataUtils.isValid(cell.getTitle()))) {
            mTitle.setText(cell.getTitle());
        }
    }


    public void bindTitle(ContentData cellData, TextView mInfo) {
        mInfo.setText(cellData.getTitle());
    }
    
    public void bindMetadata(TextView textView, ContentData contentData) {
        List<String> text = contentData.formatMetadata();

        if (text.isEmpty()) {
            textView.setText("");
            return;
        }

        textView.setText(text.get(0));
        textView.setVisibility(View.VISIBLE);
    }

    private void onCellClick(int position, View v) {
        onViewBound(v, position);
    }

    /**
     * Hook for clicks on the sub menu and for cell actions. Does nothing by default.
     *
     * @param position index of the data item
     */
    public void onViewBound(View v, int position) {
    }

    /**
     * Returns the ids of the items before refId, nearest first. If refId is not found, it returns
     * every id in reverse order; a null refId gives null.
     */
    public List<String> getIdsBefore(String refId) {
        if (refId == null) {
            return null;
        }

        ArrayList<String> result = new ArrayList<>();
        for (ContentData tData : items) {
            if (tData.getId().equals(refId)) {
                break;
            }
            // Inserting at index 0 reverses the order: items A, B, ref give [B, A].
            result.add(0, tData.getId());
        }

        return result;
    }

    public void openDetailsActivity(Activity parentActivity, ContentData tData, String detailsURL) {
        Navigator2.goTo(parentActivity, detailsURL, null, 39324);
    }

    private void onItemTagClick(View v) {
        if (v.getTag() != null) { // Check if tag is null
            // A tag that cannot be parsed falls back to position 0 and opens the first item.
            int position = DataUtils.parseInt(v.getTag().toString(), 0);
            ContentData tClick = (ContentData) getItem(position);

            if ((tClick != null) && (tClick.getId() != null)) {
                onItemPrepared(tClick, position);
                openDetailsActivity((Activity) getContext(), tClick, getDetailsPath(tClick));
            }
        }
    }

    /**
     * Returns a path to the given content data
     */
    public String getDetailsPath(ContentData content) {
        return DeepLinks.getDetailsPath(content);
    }

    private void onAreaClick(View v) {
        int position = DataUtils.parseInt(v.getTag().toString(), 0);
        ContentData content = (ContentData) getItem(position);
        onImageAreaClick(content, position);
    }

    private void onCellRootClick(final int position, View v) {
        // The position is read from the tag, but the lambda's captured position is what gets
        // passed on.
        int iTag = DataUtils.parseInt(v.getTag(R.id.content_pos).toString(), 0);
        final ContentData content = (ContentData) getItem(iTag);
        openItemDetails(content, position);
    }

}
