/*
 * Builds the rows of a record options overlay for one program: bind fills the row's text through
 * buildRecordRowInfo, loads the network or channel logo, and hands the resulting metadata to the
 * subclass through bindRecordRow. Titles differ for a program already airing and one still to
 * come, using channel, day and time. The metadata reports play as not allowed and leaves
 * supplemental info empty. The content description is set to automation ids only when voice over
 * is off.
 */
package app.content.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.ImmutableMap;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.data.ProgramData;

import androidx.annotation.NonNull;

import app.core.AppResources;
import app.core.AppServices;
import app.dictionary.ClientDictionary;
import app.epg.Channel;
import app.offers.ab.PurchaseUtils;
import app.recording.ContentViewHolder;
import app.ui.alert.NetworkLogoLoader;
import app.util.DataUtils;
import app.util.DateUtils;
import app.blur.TimeFormatter;

/**
 * Builds and binds the rows of the record options overlay for a program.
 */
public abstract class RecordOptionPresenter
{
    public final ClientDictionary clientDictionary;

    public RecordOptionPresenter()
    {
        clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();
    }

    /**
     * Displays program data on the UI and returns the row's metadata.
     *
     * @param holder the record option row
     * @param item   {@code ContentData} type
     */
    private OptionsItemMetadata buildRecordRowInfo(ContentViewHolder holder, final ContentData item)
    {
        // The program data and its channel are looked up first; a missing channel gives an empty
        // channel name and no aspect-ratio fallback.
        ProgramData programItem = item.getProgramData();
        Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(programItem.channel_id);
        String channelName = channel != null ? channel.getName() : "";

        String tvTitle = "";
        String tvSubTitle = "";

        // Live is checked first, then upcoming, meaning the start is later than now; a past
        // program matches neither, so it gets a blank title and its subtitle visibility is not
        // changed.
        if (item.representsLiveProgram())
        {
            tvTitle = clientDictionary.getStringReplaced(AppResources.StringIds.record_option_in_progress_program_title,
                    ImmutableMap.of("{CHANNEL_NAME}", channelName));

            // Integer division truncates the remaining seconds, so 90 seconds left shows as 1
            // minute.
            long minutesLeft = (programItem.end_time - DateUtils.getCurrentTimeSeconds()) / 60L;
            // Unlike the title, the minutes are passed as a getString argument rather than through
            // a token map.
            tvSubTitle = clientDictionary.getString(AppResources.StringIds.record_asset_options_live_subtitle,
                    String.valueOf(minutesLeft));

            holder.subtitle().setText(tvSubTitle);
            holder.subtitle().setVisibility(View.VISIBLE);
        }
        else if (programItem.start_time > DateUtils.getCurrentTimeSeconds())
        {
            // start_time is in seconds and is scaled to milliseconds for both the day string and
            // an "h:mm a" time such as "1:05 PM".
            String day = TimeFormatter.timeToDayString(programItem.start_time * 1000L);
            String time = DateUtils.format("h:mm a", programItem.start_time * 1000L);

            tvTitle = clientDictionary.getStringReplaced(AppResources.StringIds.record_option_upcoming_program_title,
                    ImmutableMap.of("{DAY}", day,
                            "{TIME}", time,
                            "{CHANNEL_NAME}", channelName));

            tvSubTitle = "";
            holder.subtitle().setVisibility(View.GONE);
        }

        holder.title().setText(tvTitle);

        String mediaAspectRatio = programItem.media_aspect_ratio;
        // When the program has no aspect ratio, the channel's value is used.
        if (DataUtils.isEmpty(mediaAspectRatio) && channel != null)
        {
            mediaAspectRatio = channel.getMediaAspectRatio();
        }

        String quality = "";
        // The HD tag needs the config flag and exactly "16x9"; GONE collapses the tag's space when
        // hidden.
        if (AppServices.getClientConfig().getBoolean("show_video_quality_tag") && "16x9".equals(mediaAspectRatio))
        {
            quality = clientDictionary.getString(AppResources.StringIds.accessibility_hd);
            holder.quality().setVisibility(View.VISIBLE);
        }
        else
        {
            holder.quality().setVisibility(View.GONE);
        }

        // The rating is the formatted parental_guidance_rating token, shown as is.
        String rating = TokenTranslationMaps.formatContentData("parental_guidance_rating", item);
        holder.rating().setText(rating);

        // Record rows always report play as not allowed and an empty supplemental info.
        return new OptionsItemMetadata(false, PurchaseUtils.isPurchased(item),
                tvTitle, tvSubTitle, quality, channelName, "", rating, item.getId());
    }

    /**
     * Builds the item view by inflating the passed in root view.
     */
    public static View createItemView(final ViewGroup root)
    {
        LayoutInflater inflater = (LayoutInflater) root.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false lets root supply layout params while the caller adds
        // the view itself.
        return inflater.inflate(AppResources.Layouts.record_asset_option,
                root,
                false);
    }

    public void bind(ContentViewHolder holder, ContentData item)
    {
        final OptionsItemMetadata optionsItemMetadata = buildRecordRowInfo(holder, item);
        NetworkLogoLoader.loadNetworkOrChannelLogoFor(item, holder.logo());

        bindRecordRow(holder, optionsItemMetadata);

        // When voice over is on, the content description is left unchanged; otherwise it is set to
        // the automation ids.
        if(!AppManager.getModels().getVoiceOver().isEnabled())
        {
            holder.contentLayout().setContentDescription(optionsItemMetadata.getAutomationContentIds());
        }
    }

    abstract public void bindRecordRow(@NonNull final ContentViewHolder view, @NonNull final OptionsItemMetadata optionsItemMetadata);
}
