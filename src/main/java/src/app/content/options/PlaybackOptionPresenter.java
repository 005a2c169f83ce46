/*
 * Builds the rows of a play options overlay: createItemView inflates a row, and bind wires the
 * click listener, computes row text and metadata in buildRowInfo, draws the progress bar and logo,
 * then passes the metadata to the subclass through bindRowContent. buildRowInfo chooses its texts
 * by item kind: VOD, program (catch-up, start-over or live), individual recording (completed or
 * ongoing), or a blank fallback. Subclasses decide whether start-over play is allowed and how
 * playback starts, and both click entry points end in startPlay. The localized dictionary is
 * resolved once in the constructor and shared by all rows.
 */
package app.content.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.util.ImmutableMap;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.VideoOnDemandData;

import app.core.AppResources;
import app.core.AppServices;
import app.dictionary.ClientDictionary;
import app.epg.Channel;
import app.media.url.PlaybackEligibility;
import app.media.url.PlaybackUtils;
import app.offers.ab.PurchaseUtils;
import app.ui.alert.NetworkLogoLoader;
import app.util.DataUtils;
import app.util.DateUtils;
import app.blur.AppUtils;
import app.blur.TimeFormatter;

import java.util.Date;
import java.util.List;

/**
 * Builds and binds the rows of the play options overlay for a content item.
 */
public abstract class PlaybackOptionPresenter
{
    /**
     * Taken from the dependency provider at construction and used for all localized titles and
     * subtitles in buildRowInfo.
     */
    public final ClientDictionary clientDictionary;

    public PlaybackOptionPresenter()
    {
        clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();
    }

    /**
     * Constructs the information for the given contentItem.
     */
    private OptionsItemMetadata buildRowInfo(PlaybackOptionView viewHolder, final ContentData contentItem)
    {
        // All texts start empty, so a branch that matches no sub-case leaves a blank title and
        // subtitle, and an empty rating later falls back to the not-rated text.
        String title = "";
        String subtitle = "";
        String quality = "";
        String channelName = "";
        String supplementalInfo = "";
        String rating = "";
        String mediaAspectRatio;
        // Defaults to the item id; only the recording branch replaces it.
        String id = contentItem.getId();

        if (contentItem.getRefType().equals("vod"))
        {
            VideoOnDemandData vodData = contentItem.getVodData();

            if (vodData != null)
            {
                List<String> providerNetworks = contentItem.getProviderNetworks();
                // The first provider network wins when the list is valid; otherwise the item's
                // network name is used.
                channelName = DataUtils.isValid(providerNetworks)
                        ? providerNetworks.get(0)
                        : contentItem.getNetworkName();
                // expires is in seconds and is scaled to milliseconds for Date; the L suffix keeps
                // the product a long, for example 1700000000 becomes 1700000000000.
                String dateInMD = TimeFormatter.getDateInFormatMDYY(new Date(vodData.expires * 1000L));

                title = clientDictionary.getString(AppResources.StringIds.play_option_vod_title);
                subtitle = clientDictionary.getStringReplaced(AppResources.StringIds.expiration_date_text, ImmutableMap.of("{EXPIRATION_DATE}", dateInMD));
                rating = vodData.child_protection_rating;
                mediaAspectRatio = vodData.media_aspect_ratio;
            }
            else
            {
                mediaAspectRatio = "";
            }
        }
        else if (contentItem.getType() == ContentData.Type.PROGRAM)
        {
            ProgramData programData = contentItem.getProgramData();
            // The channel lookup may return null, which gives an empty channel name and skips the
            // channel aspect-ratio fallback below.
            Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(programData.channel_id);
            channelName = channel != null ? channel.getName() : "";

            // Catch-up is checked before start-over, and start-over before live; start-over is
            // offered only when the subclass allows it. A program matching none keeps blank title
            // and subtitle but still gets its rating and aspect ratio.
            if (contentItem.isPastProgramWithCatchup())
            {
                // Catch-up expires at program end plus the catch-up window, for example end 1000 s
                // and a 3600 s window give 4600 s, or 4600000 ms.
                long expirationTime = (programData.end_time + programData.catchup_duration) * 1000L; //convert to milliseconds
                String expirationDate = TimeFormatter.getDateInFormatMDYY(new Date(expirationTime));

                title = clientDictionary.getString(AppResources.StringIds.play_option_catchup_title);
                subtitle = clientDictionary.getStringReplaced(AppResources.StringIds.expiration_date_text, ImmutableMap.of("{EXPIRATION_DATE}", expirationDate));
            }
            else if (contentItem.isStartoverProgram() && isPlayAllowedForStartOver())
            {
                long expiryTime = PlaybackUtils.getStartOverExpiryTime(programData);
                // Start-over expiry is shown as a time of day such as "9:30 PM" rather than a
                // date, but uses the same catch-up title and expiration template.
                String expirationTime = DateUtils.format("h:mm a", expiryTime * 1000L);

                title = clientDictionary.getString(AppResources.StringIds.play_option_catchup_title);
                subtitle = clientDictionary.getStringReplaced(AppResources.StringIds.expiration_date_text,
                        ImmutableMap.of("{EXPIRATION_DATE}", expirationTime));
            }
            else if (contentItem.representsLiveProgram())
            {
                // Integer division truncates, so 150 seconds left shows as 2 minutes.
                long minutesLeft = (programData.end_time - DateUtils.getCurrentTimeSeconds()) / 60L;

                title = clientDictionary.getString(AppResources.StringIds.play_option_in_progress_program_title);
                subtitle = clientDictionary.getStringReplaced(AppResources.StringIds.minutes_left_text,
                        ImmutableMap.of("{MINUTES_REMAINING}", String.valueOf(minutesLeft)));
            }

            rating = programData.child_protection_rating;
            mediaAspectRatio = programData.media_aspect_ratio;
            // When the program has no aspect ratio, the channel's value is used for the HD check.
            if (DataUtils.isEmpty(mediaAspectRatio) && channel != null)
            {
                mediaAspectRatio = channel.getMediaAspectRatio();
            }
        }
        else if (contentItem.getType() == ContentData.Type.INDIVIDUAL_RECORDING) /** Applies to recordings */
        {
            Recording recording = contentItem.getRecordingData();

            Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(recording.channel_id);
            channelName = channel != null ? channel.getName() : "";

            // Completed is checked before ongoing; a recording that is neither keeps blank title
            // and subtitle.
            if (RecordingUtils.INSTANCE.isCompletedRecording(contentItem)) /* if recording is completed */
            {
                supplementalInfo = "";
                title = clientDictionary.getStringReplaced(AppResources.StringIds.play_option_completed_recording_title, ImmutableMap.of("{CHANNEL_NAME}", channelName));
                // A zero expiry_time takes the by-profile subtitle instead of an expiration line.
                if (recording.expiry_time != 0)
                {
                    subtitle = TokenTranslationMaps.formatContentData("recording_expiration_time", contentItem);
                    long numDaysFromExpiry = DateUtils.getNumOfDaysFromNow(recording.expiry_time * 1000L);

                    // Highlight the subtitle if the recording expires within 3 days
                    if (numDaysFromExpiry < 3)
                    {
                        viewHolder.subtitle().setTextColor(
                                AppUtils.getColor(viewHolder.subtitle().getContext(), AppResources.Colors.highlight));
                        // The true tag records on the subtitle view that the highlight colour was
                        // applied.
                        viewHolder.subtitle().setTag(true);
                    }
                }
                else
                {
                    subtitle = clientDictionary.getStringReplaced(AppResources.StringIds.by_profile_name_text,
                            ImmutableMap.of("{PROFILE_NAME}", RecordingUtils.INSTANCE.getProfileName(contentItem)));
                }

                /* DVR discontinuity check */
                if (RecordingUtils.INSTANCE.isDiscontinuedRecording(recording))
                {
                    // The discontinuity view is made visible and its existing text is reused as
                    // the row's supplemental info.
                    viewHolder.discontinuityText().setVisibility(View.VISIBLE);
                    String discontinuedIcon = viewHolder.discontinuityText().getText().toString();
                    supplementalInfo = discontinuedIcon;
                }
            }
            else if (RecordingUtils.INSTANCE.hasOngoingRecording(contentItem)) /* if recording is ongoing */
            {
                title = clientDictionary.getStringReplaced(AppResources.StringIds.play_option_in_progress_recording_title, ImmutableMap.of("{CHANNEL_NAME}", channelName));
                subtitle = clientDictionary.getStringReplaced(AppResources.StringIds.by_profile_name_text, ImmutableMap.of("{PROFILE_NAME}", RecordingUtils.INSTANCE.getProfileName(contentItem)));
                supplementalInfo = "";
            }

            rating = recording.child_protection_rating;
            mediaAspectRatio = recording.media_aspect_ratio;
            if (DataUtils.isEmpty(mediaAspectRatio) && channel != null)
            {
                mediaAspectRatio = channel.getMediaAspectRatio();
            }
            // Recording rows use an id built by listToSpacedString from the word "recording" and
            // the program id, not the item id.
            id = DataUtils.listToSpacedString("recording", recording.program_id);
        }
        else
        {
            mediaAspectRatio = "";
        }

        viewHolder.title().setText(title);
        viewHolder.subtitle().setText(subtitle);
        // The rating fallback is applied before both the rating view and the metadata, so both
        // carry the not-rated text.
        if (!DataUtils.isValid(rating))
        {
            rating = clientDictionary.getString(AppResources.StringIds.not_rated_text);
        }

        viewHolder.rating().setText(rating);

        // The HD tag needs the config flag and an aspect ratio of exactly "16x9"; INVISIBLE keeps
        // the tag's layout space when hidden.
        if (AppServices.getClientConfig().getBoolean("show_video_quality_tag") && "16x9".equals(mediaAspectRatio))
        {
            viewHolder.quality().setVisibility(View.VISIBLE);
            quality = ClientDictionary.getInstance().getString(AppResources.StringIds.accessibility_hd);
        }
        else
        {
            viewHolder.quality().setVisibility(View.INVISIBLE);
        }

        // The metadata carries play permission, purchase state, the final texts and the chosen id;
        // bind later uses its automation ids.
        final OptionsItemMetadata optionsItemMetadata = new OptionsItemMetadata(isPlayAllowed(contentItem), PurchaseUtils.isPurchased(contentItem),
                title, subtitle, quality, channelName, supplementalInfo, rating, id);
        return optionsItemMetadata;
    }

    /**
     * Builds the item view by inflating the passed in root view.
     */
    public static View createItemView(final ViewGroup root)
    {
        // Inflating with attachToRoot false lets root supply layout params while the caller adds
        // the view itself.
        LayoutInflater inflater = (LayoutInflater) root.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(AppResources.Layouts.playback_option_overlay_row,
                root,
                false);
    }

    private boolean isPlayAllowed(ContentData contentItem)
    {
        // Play is allowed when the user is in home, or out of home when the content is eligible
        // for out-of-home playback.
        return AppManager.getDependencyProvider().provideProfileManager().isUserInHome() ||
                PlaybackEligibility.isOutOfHomePlaybackEnabledContent(contentItem);
    }

    private void onOptionClicked(final ContentData contentItem, final boolean startOver, final View view)
    {
        startPlay(contentItem, startOver);
    }

    public void bindProgress(PlaybackOptionView view, ContentData contentItem)
    {
        // The progress array holds the position at index 0 and the duration at index 1; the bar
        // appears only for a positive position, with the duration as its maximum.
        int[] progress = AppUtils.getProgressForContent(contentItem);
        int duration = progress[1];
        int position = progress[0];

        if (position > 0)
        {
            view.progressBar().setVisibility(View.VISIBLE);
            view.progressBar().setMax(duration);
            view.progressBar().setProgress(position);
        }
        else
        {
            view.progressBar().setVisibility(View.GONE);
        }
    }

    /**
     * Binds content data into the view holder's item elements.
     */
    public void bind(final PlaybackOptionView view, final boolean startOver, final ContentData contentItem)
    {
        // The in-home button is shown exactly when play is not allowed.
        view.inHomeBtn().setVisibility(isPlayAllowed(contentItem) ? View.INVISIBLE : View.VISIBLE);

        view.startTime().setVisibility(View.GONE);

        //Set OnClickListener
        view.contentLayout().setOnClickListener(new OptionClickListener(this, contentItem, startOver));
        // buildRowInfo must run before bindRowContent, since it writes the title, subtitle, rating
        // and quality views and produces the metadata passed on.
        final OptionsItemMetadata optionsItemMetadata = buildRowInfo(view, contentItem);
        bindProgress(view, contentItem);
        NetworkLogoLoader.loadNetworkOrChannelLogoFor(contentItem, view.logo());

        bindRowContent(view, optionsItemMetadata);

        // When voice over is on, the content description is left unchanged; otherwise it is set to
        // the automation ids.
        if(!AppManager.getModels().getVoiceOver().isEnabled())
        {
            view.contentLayout().setContentDescription(optionsItemMetadata.getAutomationContentIds());
        }
    }

    public void onPlayClicked(final ContentData contentItem, final boolean startOver, final View view)
    {
        // Delegates to the subclass's startPlay, passing the start-over flag through.
        startPlay(contentItem, startOver);
    }

    /**
     * Hook that gates the start-over branch in buildRowInfo.
     */
    abstract public boolean isPlayAllowedForStartOver();

    abstract public void startPlay(ContentData contentItem, boolean fromStartOver);

    abstract public void bindRowContent(final PlaybackOptionView view, final OptionsItemMetadata optionsItemMetadata);

}
