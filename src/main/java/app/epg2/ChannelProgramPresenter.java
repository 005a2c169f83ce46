/*
 * Binds one ChannelProgram to a live-grid tile: channel logo, artwork, a title with a language
 * code, a time range and a recording badge, plus a tap that logs navigation and opens playback or
 * details. bind computes the program's earliest recording entry and stores it on the holder.
 * onAttached turns that entry into the badge, with a blinking animation for ongoing recordings,
 * and onDetached stops the animation. The badge therefore reflects the entry from the latest bind
 * when the holder is attached.
 */
package app.epg2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.browse.DetailPageSelectionEvent;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.data.ImageData;
import com.symerex.client.rest.data.ProgramData;

import app.blur.AppUtils;
import app.blur.ImageLoader;
import app.blur.ImageSelector;
import app.deeplink.DeepLinks;
import app.deeplink.Navigator2;
import app.epg.Channel;
import app.logging.AppLogger;
import app.mobile.playback.PlaybackFlowController;
import app.modules.ModuleDecorator;
import app.modules.ModuleElement;
import app.presenter.ItemBinder;
import app.recording.RecordingEntryCalculator;
import app.support.StringHelpers;
import app.ui.alert.NetworkLogoLoader;
import app.util.DateUtils;

/*
 * Program presenter for adapter
 */
public class ChannelProgramPresenter implements ItemBinder<ChannelProgram, ChannelProgramPresenter.ChannelProgramViewHolder> {

    /**
     * The thumbnail is requested at the landscape wallpaper size, taken from integer resources.
     */
    private void loadThumbnail(ChannelProgram channelProgram, ChannelProgramViewHolder holder) {
        ImageData thumbnailData = ImageSelector.getImageOfType("thumbnail", channelProgram.getProgram());
        new ImageLoader.ImageLoaderBuilder(holder.artworkView)
                .source(thumbnailData)
                .sizeIntRes(R.integer.landscape_wallpaper_width, R.integer.landscape_wallpaper_height)
                .load();
    }

    /**
     * A new calculator is built on each call, so the entry reflects the recording manager's state
     * at bind time.
     */
    private RecordingEntryCalculator.RecordingEntry getEarliestRecordingEntry(ContentData data) {
        return new RecordingEntryCalculator(data, RecordingManager.INSTANCE).calculateEarliestRecordingEntry();
    }

    /**
     * Scheduled and completed recordings show a static icon, and ongoing ones show the same icon
     * blinking. Any other status, or no entry, hides the badge. Clearing the animation first stops
     * a reused holder from blinking again.
     */
    public void calculateRecordingIcon(ChannelProgramViewHolder holder) {
        if (holder.recordingEntry != null) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.clearAnimation();
            switch (holder.recordingEntry.getStatus()) {
                case "scheduled":
                case "completed":
                    holder.badgeView.setBackgroundResource(R.drawable.icon_recorded);
                    break;
                case "ongoing":
                    holder.badgeView.setBackgroundResource(R.drawable.icon_recorded);
                    holder.badgeView.startAnimation(AppUtils.blinkingAlphaAnimation());
                    break;
                default:
                    holder.badgeView.setVisibility(View.GONE);
            }
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(ChannelProgram channelProgram, ChannelProgramViewHolder holder, final Activity origin, ModuleDecorator decorator) {
        Channel channel = channelProgram.getChannel();
        NetworkLogoLoader.loadAndShowChannelLogo(channel, holder.channelLogoView);

        ContentData programData = channelProgram.getProgram();
        // Placeholder TBA programs have no artwork, so the channel logo fills the artwork view
        // instead.
        if (programData.isTbaProgram()) {
            NetworkLogoLoader.loadAndShowChannelLogo(channel, holder.artworkView);
        } else {
            loadThumbnail(channelProgram, holder);
        }

        // Get the earliest recording entry for the given program if it is scheduled, in-progress or completed.
        holder.recordingEntry = getEarliestRecordingEntry(programData);

        String programName;
        // Movies and sports events show their title; anything else shows its series name, so an
        // episode is listed under its series. The formatted language code is appended in both
        // cases.
        if (programData.getProgramData() != null) {
            ProgramData pData = programData.getProgramData();
            boolean isMovieContent = ContentData.ContentType.MOVIE == programData.getContentType();
            boolean isSportsContent = "Sports event".equalsIgnoreCase(pData.subcategory);

            programName = StringHelpers.startBuilder(
                    isMovieContent || isSportsContent
                            ? TokenTranslationMaps.formatProgramData("title", pData)
                            : TokenTranslationMaps.formatProgramData("series_name", pData))
                    .append(AppUtils.getFormattedLanguageCode(channelProgram.getProgram()))
                    .toString();

            // Start and end times are multiplied by 1000L into long milliseconds, for example
            // 1700000000 becomes 1700000000000, and are passed with 29 as given.
            holder.programDurationView.setText(
                    DateUtils.getStartEndTimeInFormatHOrHMM(pData.start_time * 1000L, pData.end_time * 1000L, 29));
        } else {
            programName = programData.getTitle();
        }

        holder.programNameView.setText(programName);

        // The decorator, when present, enriches the logged module element. The program is then
        // opened in playback details if it is live, or through its details deep link otherwise.
        holder.itemView.setOnClickListener(view -> {
            ModuleElement element = new ModuleElement();
            if (decorator != null) {
                element = decorator.decorate(element);
            }

            AppLogger.getLog().getNavigationInfo().update(programData, element);
            AppLogger.getLog().getContentInfo().update(programData, "");
            // The referrer fields are set after the update call, so these values replace whatever
            // it filled in.
            AppLogger.getLog().getContentInfo().ReferrerCategory = ContentInfo.ReferrerCategoryType.LIVE_EPG.getValue();
            AppLogger.getLog().getContentInfo().ReferrerModuleID = "No Module (EPG)";
            AppLogger.getLog().handleEvent(new DetailPageSelectionEvent());

            if (channelProgram.getProgram().isLiveProgram()) {
                PlaybackFlowController.goToPlaybackDetails(origin, channelProgram.getProgram(), true);
            } else {
                Navigator2.goTo(origin, DeepLinks.getDetailsPath(channelProgram.getProgram()));
            }
        });

        // The program id becomes the tile's content description.
        holder.itemView.setContentDescription(programData.getId());
    }

    @Override
    public ChannelProgramViewHolder createViewHolder(ViewGroup viewGroup) {
        return new ChannelProgramViewHolder(StringHelpers.inflateLayout(viewGroup, R.layout.channel_item, viewGroup, false));
    }

    @Override
    public void onAttached(ChannelProgramViewHolder channelProgramPresenterViewHolder) {
        // The badge is computed at attach time from the entry stored by bind.
        calculateRecordingIcon(channelProgramPresenterViewHolder);
    }

    @Override
    public void onDetached(ChannelProgramViewHolder channelProgramPresenterViewHolder) {
        // The animation is cleared so a detached badge stops blinking.
        if (channelProgramPresenterViewHolder != null) {
            channelProgramPresenterViewHolder.badgeView.clearAnimation();
        }
    }

    /*
     * Custom implementation of ViewHolder.
     */
    public static class ChannelProgramViewHolder extends RecyclerView.ViewHolder {
        public ImageView channelLogoView;
        public ImageView artworkView;
        public TextView programNameView;
        public TextView programDurationView;
        public ImageView badgeView;
        /**
         * Written by bind and read by calculateRecordingIcon. It is null when the program has no
         * qualifying recording.
         */
        public RecordingEntryCalculator.RecordingEntry recordingEntry;

        public ChannelProgramViewHolder(View imgLayout) {
            super(imgLayout);
            artworkView = imgLayout.findViewById(R.id.program_artwork);
            channelLogoView = imgLayout.findViewById(R.id.channel_logo);
            programNameView = imgLayout.findViewById(R.id.program_name);
            programDurationView = imgLayout.findViewById(R.id.program_duration);
            badgeView = imgLayout.findViewById(R.id.badge_view);
        }
    }
}
