/*
 * Renders catch-up program tiles for a Leanback row. onCreateViewHolder builds a ProgramTileView
 * and a holder that caches its child views, and wires focus so the metadata container shows on
 * focus and otherwise takes the visibility chosen at construction. onBindViewHolder fills the
 * thumbnail, air time and titles, then binds badges, the optional record key and the content
 * description, in that order because the description reads the air time and title text set
 * earlier. Badge updates live as a subscription on the tile's BadgeView, which onUnbindViewHolder
 * clears. BadgeStatusListener calls back into bindBadges when recording status comes online.
 */
package f.f.a.c.d.catchup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.presenters.BadgeView;
import com.symerex.client.connect.tv.live.presenters.ProgramTileView;

import androidx.leanback.widget.Presenter;

import app.badge.data.BadgeBinder;
import app.epg.Channel;
import app.util.DataUtils;
import app.blur.ImageLoader;
import app.blur.TextEllipsizeListener;
import app.blur.TimeFormatter;
import app.dictionary.ClientDictionary;
import f.f.a.c.b.r1.format.MetadataFormatter;
import app.core.AppResources;
import app.ui.legal.n.PlaybackSourceFactory;
import app.tv.view.SelectionDecorated;
import app.client.android.util.TextFormatUtils;
import app.support.StringHelpers;

public class CatchupTilePresenter extends Presenter {

    /**
     * Compared case-insensitively against "categoryFilter" to decide whether the air time gets a
     * channel name prefix.
     */
    private String categoryName;
    /**
     * Null until enableRecordingAction is called; while null, tiles get no remote record key
     * binding.
     */
    private PlaybackSourceFactory recordingAction;
    /**
     * Visibility of the metadata controls while the tile lacks focus; GONE unless the two-argument
     * constructor supplies another value.
     */
    private int unfocusedVisibility = View.GONE;
    /**
     * One binder shared by every tile this presenter binds.
     */
    private BadgeBinder badgeBinder = new BadgeBinder();

    public class CatchupTileViewHolder extends Presenter.ViewHolder {
        public final ViewGroup controlsContainer;
        public final SimpleDraweeView thumbnail;
        public final TextView seriesTitle;
        public final TextView programTitle;
        public final TextView airTime;
        public final TextView placeholderInfo;
        public final ProgressBar progressBar;

        /**
         * The view must contain every listed id, because the bind step dereferences each of these
         * fields without a null check.
         */
        public CatchupTileViewHolder(ViewGroup view) {
            super(view);
            controlsContainer = view.findViewById(AppResources.ViewIds.catchupMetadataContainer);
            thumbnail = view.findViewById(AppResources.ViewIds.content_thumbnail);
            seriesTitle = view.findViewById(AppResources.ViewIds.seriesTitleText);
            programTitle = view.findViewById(AppResources.ViewIds.programTitleText);
            airTime = view.findViewById(AppResources.ViewIds.airTimeText);
            placeholderInfo = view.findViewById(AppResources.ViewIds.image_placeholder_info);
            progressBar = view.findViewById(AppResources.ViewIds.playback_status_progressbar);
        }
    }

    public CatchupTilePresenter(String category) {
        categoryName = category;
    }

    public CatchupTilePresenter(String category, int unfocusedVisibility) {
        categoryName = category;
        this.unfocusedVisibility = unfocusedVisibility;
    }

    /**
     * Takes effect on the next bind, since the record key is attached only in onBindViewHolder.
     */
    public void enableRecordingAction(PlaybackSourceFactory action) {
        recordingAction = action;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The casts assume this presenter's own holders and ContentData items; any other item type
        // throws ClassCastException.
        CatchupTileViewHolder holder = (CatchupTileViewHolder) viewHolder;
        ContentData contentData = (ContentData) item;

        ProgramTileView programView = (ProgramTileView) viewHolder.view;

        // Reset on each bind because holders are recycled between items; the image listener below
        // is given this same view.
        holder.placeholderInfo.setVisibility(View.VISIBLE);

        // Recycled tiles start without selection decoration.
        if (holder.view instanceof SelectionDecorated) {
            ((SelectionDecorated) holder.view).hideSelectionDecoration();
        }

        ImageLoader.Builder builder = new ImageLoader.Builder(holder.thumbnail)
                .source(contentData.getThumbnailId(), contentData.getThumbnailFormat())
                .sizeDimenRes(AppResources.DimenIds.tv_catchup_tile_width, AppResources.DimenIds.tv_catchup_tile_height)
                .listener(new TextEllipsizeListener(holder.placeholderInfo, false));

        builder.load();

        // Program times are in seconds and are multiplied by 1000 for the formatter, so a
        // start_time of 1,700,000,000 becomes 1,700,000,000,000 ms.
        long startTime = contentData.getProgramData().start_time;
        long endTime = contentData.getProgramData().end_time;
        String channelPrefix = "";
        // Only the "categoryFilter" category adds the channel name, e.g. "News 24 " before the
        // time range; an unknown channel leaves the prefix empty.
        if ("categoryFilter".equalsIgnoreCase(categoryName)) {
            Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(contentData.getProgramData().channel_id);
            if (channel != null) {
                channelPrefix = channel.getName() + " ";
            }
        }

        String time = TimeFormatter.getStartEndTimeInFormatHMMDDYYYYOrDay(startTime * 1000, endTime * 1000);

        holder.airTime.setText(StringHelpers.startBuilder(channelPrefix).append(time).toString());

        String seriesTitle;
        String contentAccessibility;
        // Items whose category list contains "movies" show the program name as the title and the
        // year beneath it. Every other item, including one with a null list, shows the series name
        // with season/episode and title.
        if (contentData.getCatList() != null && (contentData.getCatList().contains("movies"))) {
            holder.placeholderInfo.setText(contentData.getProgramData().name);
            holder.programTitle.setText(contentData.getProgramData().year);

            seriesTitle = contentData.getProgramData().name;
            contentAccessibility = MetadataFormatter.formatContentData(contentData, "{year}");
        } else {
            holder.placeholderInfo.setText(contentData.getSeriesName());
            holder.programTitle.setText(MetadataFormatter.formatContentData(contentData, "{season_and_episode} - {title}"));
            seriesTitle = contentData.getSeriesName();
            contentAccessibility = MetadataFormatter.formatContentData(contentData, "{season_and_episode_accessibility} - {title}");
        }

        // Appends the language code formatted from the content to the series or movie title.
        String fullTitle = StringHelpers.startBuilder(seriesTitle).append(app.blur.AppUtils.getFormattedLanguageCode(contentData)).toString();
        holder.seriesTitle.setText(fullTitle);

        // Passes the raw holder; bindBadges casts it back to CatchupTileViewHolder to reach the
        // progress bar.
        bindBadges(contentData, viewHolder);

        bindRecordingAction(contentData, holder);

        // Must run after the air time and series title are set, since the description is built
        // from their current text.
        setAccessibilityDescription(holder, contentAccessibility, contentData);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Drops the badge update subscription so an unbound tile stops receiving badge changes for
        // its old item.
        ProgramTileView view = (ProgramTileView) viewHolder.view;
        BadgeView badgeView = view.getBadgeView();
        badgeView.clearBadgeUpdateSubscription();
    }

    @Override
    public CatchupTileViewHolder onCreateViewHolder(ViewGroup parent) {
        ProgramTileView programTileView = new ProgramTileView(parent.getContext());
        CatchupTileViewHolder viewHolder = new CatchupTileViewHolder(programTileView);

        // Starts in the unfocused state; the listener then switches between VISIBLE and this
        // value.
        viewHolder.controlsContainer.setVisibility(unfocusedVisibility);
        viewHolder.view.setOnFocusChangeListener((v, hasFocus) -> {
            viewHolder.controlsContainer.setVisibility(hasFocus ? View.VISIBLE : unfocusedVisibility);
        });
        return viewHolder;
    }

    private void setControlsVisibility(CatchupTileViewHolder viewHolder,
                                       View view, boolean hasFocus) {
        viewHolder.controlsContainer.setVisibility(hasFocus ? View.VISIBLE : unfocusedVisibility);
    }

    private void bindBadgesOnStatus(ContentData data, Presenter.ViewHolder vh, boolean isOnline, int status) {
        if (isOnline) {
            bindBadges(data, vh);
        }
    }

    /**
     * Rebinds badges only when isOnline is true; the status argument is not consulted.
     */
    public void onRecordingStatusChanged(ContentData data, Presenter.ViewHolder vh, boolean isOnline, int status) {
        if (isOnline) {
            bindBadges(data, vh);
        }
    }

    private void bindRecordingAction(ContentData data, CatchupTileViewHolder viewHolder) {
        ProgramTileView tileView = (ProgramTileView) viewHolder.view;
        // The listener lets the recording action trigger a badge rebind for this item and holder.
        if (recordingAction != null) {
            recordingAction.bindRemoteRecordKey(tileView, data,
                    new BadgeStatusListener(this, data, viewHolder));
        }
    }

    private void setAccessibilityDescription(Presenter.ViewHolder viewHolder, String format, ContentData data) {
        // With voice-over on, the description joins the series title, the accessibility format and
        // the air time, with "-" replaced by the dictionary's accessibility_to string; otherwise
        // the content id is set as the description.
        if (StringHelpers.isVoiceOverEnabled()) {
            CatchupTileViewHolder holder = (CatchupTileViewHolder) viewHolder;
            String airTime = holder.airTime.getText().toString()
                    .replace("-", ClientDictionary.getInstance().getString(AppResources.StringIds.accessibility_to));

            String accessibilityDescription = TextFormatUtils.listToSpacedString("{}",
                    holder.seriesTitle.getText().toString(), format, airTime);

            viewHolder.view.setContentDescription(accessibilityDescription);
        } else {
            viewHolder.view.setContentDescription(data.getId());
        }
    }

    /**
     * Also called from BadgeStatusListener when recording status comes online, so badges refresh
     * without a full rebind of the tile.
     */
    public void bindBadges(ContentData contentData, Presenter.ViewHolder viewHolder) {

        BadgeView badgeView = ((ProgramTileView) viewHolder.view).getBadgeView();

        badgeView.setBadgeUpdateSubscription(
                badgeBinder.bindView(badgeView,
                ((CatchupTileViewHolder)viewHolder).progressBar,  contentData, false, viewHolder.view));
    }


}
