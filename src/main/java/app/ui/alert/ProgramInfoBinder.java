package app.ui.alert;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import app.blur.AppUtils;
import f.f.a.c.b.r1.format.MetadataFormatter;
import app.core.AppResources;
import app.media.url.PlaybackEligibility;
import app.support.StringHelpers;
import app.util.DataUtils;
import app.util.DateUtils;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;

import java.util.List;

/**
 * Helper class to bind program info and recording data  to UI
 */
public class ProgramInfoBinder {

    private static final String ICON_MARKUP = "<icon/>";


    /**
     * Returns null unless a recording exists that can be played. Completed individual recordings
     * return their own data. Shared refs use the longest-lived shared recording, but only when
     * non-recording playable content exists. Any other item falls back to its completed recording
     * only when nothing else is playable.
     */
    private static Recording findRecording(ContentData contentData) {
        //get recording; consider only valid recordings ready for playback
        Recording recording = null;
        if (contentData.getType().equals(ContentData.Type.INDIVIDUAL_RECORDING) &&
                RecordingUtils.INSTANCE.isCompletedRecording(contentData)) {
            //for individual recording, get the associated recording for this asset
            recording = contentData.getRecordingData();
        } else if (contentData.getRefType().equals("shared_ref")) {
            //for shared_ref, get the recording only if we have a playable non-recording asset
            if (PlaybackEligibility.hasNonRecordingPlayableContent(contentData)) {
                recording = RecordingUtils.INSTANCE.getHighestExpiryRecordingForSharedContent(contentData.getSharedId());
            }
        } else {
            // get recording if not a shared ref and no playable assets
            if (!PlaybackEligibility.hasNonRecordingPlayableContent(contentData)) {
                recording = RecordingUtils.INSTANCE.getCompletedIndividualRecording(contentData.getId());
            }
        }
        return recording;
    }

    /**
     * Bind program and recoding data
     * @param tvStartTime TextView for recording/upcoming time
     * @param contentData content data, should be an individual program or shared ref
     * @param formatter formatter to apply to the program tokens, include {recording_expiration_time}
     * @param isDetails is this used on program details page
     */
    public static void bindWithUpcomingProgramOrRecordingInfo(TextView tvStartTime, ContentData contentData,
                                                              StringBuilder formatter, boolean isDetails) {
        boolean isRecordingScheduled = false;

        //get recording ready for playback, if any
        Recording recording = findRecording(contentData);

        boolean hasLiveContent = false;
        List<ProgramData> upcomingPrograms = null;
        //get a list of upcoming program from the live shared ref asset
        if (contentData.getRefType().equals("shared_ref")) {
            hasLiveContent = RecordingUtils.INSTANCE.hasLiveContent(contentData.getSharedRefAssets());
            upcomingPrograms = RecordingUtils.INSTANCE.getUpcomingProgramsFromSharedRefSorted(contentData);
        }

        //show recording info if recording is scheduled
        // don't show for shared ref programs that are currently on
        if (!hasLiveContent) {
            // Compared in seconds, so only recordings whose next start is strictly after now count
            // as scheduled.
            boolean isNextRecordingInFuture = RecordingUtils.INSTANCE.getNextScheduledRecordingDate(contentData) > DateUtils.getCurrentTimeSeconds();
            if (isNextRecordingInFuture) {
                isRecordingScheduled = true;
                formatter.append(' ').append("\u2022");
                // Appends a token such as " • {recording_scheduled_date_time}", which
                // MetadataFormatter later replaces.
                formatter.append(" {");
                if (isDetails) {
                    formatter.append("recording_scheduled_date_start_end_time");
                } else {
                    formatter.append("recording_scheduled_date_time");
                }
                formatter.append('}');
            // or show next upcoming program
            } else if ((DataUtils.hasFirstItem(upcomingPrograms) || contentData.isFutureProgram())
                    && recording == null) {
                formatter.append(' ').append("\u2022");
                formatter.append(" {");
                if (isDetails) {
                    formatter.append("upcoming_start_end_time");
                } else {
                    formatter.append("upcoming_time");
                }
                formatter.append('}');
            }
        }

        String logo = AppUtils.getFormattedLanguage(contentData);
        String tp = String.format("%s%s", logo, MetadataFormatter.formatContentData(contentData, formatter.toString()));

        if (isRecordingScheduled) {
            //add icon image
            tp = StringHelpers.concatTwo(tp, " " + ICON_MARKUP);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            int resourceId;
            if (RecordingUtils.INSTANCE.isSeriesRecordingScheduled(contentData)) {
                resourceId = AppResources.Drawables.series_icon;
            } else {
                resourceId = AppResources.Drawables.icon_recorded;
            }
            // The -12 is passed to IconSpan as given; what it adjusts depends on IconSpan.
            IconSpan is = new IconSpan(tvStartTime.getContext(), resourceId, -12);
            // indexOf finds the first "<icon/>". If the formatted text already contains that
            // markup earlier, the icon lands there instead.
            int position = tp.indexOf(ICON_MARKUP);
            ssb.append(tp);
            ssb.setSpan(is, position, position + ICON_MARKUP.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvStartTime.setText(ssb);
        } else {
            // if there is a pending recording expiration, show it
            if (isDetails && recording != null && recording.expiry_time != 0) {
                // Appended after tp was built, so the text is formatted again to include the
                // expiration token.
                formatter.append("\u2022 {recording_expiration_time} ");
                tp = String.format("%s%s", logo, MetadataFormatter.formatContentData(contentData, formatter.toString()));
                String expirationDate = TokenTranslationMaps.formatContentData("recording_expiration_time", contentData);
                SpannableString spannable = new SpannableString(tp);

                // highlight expirations less than 3 days away
                if (DateUtils.getNumOfDaysFromNow(((long)recording.expiry_time) * 1000) < 3) {
                    ForegroundColorSpan expirationHighlightSpan = new ForegroundColorSpan(AppUtils.getColor(tvStartTime.getContext(), AppResources.Colors.highlight));
                    // indexOf returns -1 when the formatted date is missing from tp, and setSpan
                    // would then be given an invalid range.
                    spannable.setSpan(expirationHighlightSpan, tp.indexOf(expirationDate), tp.indexOf(expirationDate) + expirationDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                StyleSpan expirationNormalSpan = new StyleSpan(Typeface.ITALIC);
                spannable.setSpan(expirationNormalSpan, tp.indexOf(expirationDate), tp.indexOf(expirationDate) + expirationDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvStartTime.setText(spannable, TextView.BufferType.SPANNABLE);
            } else {
                tvStartTime.setText(tp);
            }
        }
    }
}
