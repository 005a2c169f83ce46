/*
 * Binds the episode ContentData from a ProgramInlineModelFactory into a recording episode list
 * row. bind runs the helpers in a fixed order: thumbnail, title, air time and expiry, click
 * listeners, divider, discontinuity, debug badges, and accessibility last, because it reads the
 * text and visibility that the earlier steps set. The compact flag, fixed at construction, hides
 * the play button, leaves it without a listener and drops the expiry suffix. Clicks are passed to
 * an optional ItemActionListener with code 5 for play and code 2 for the metadata area or
 * more-actions button.
 */
package app.recording.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.presenters.BadgeView;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;

import app.badge.data.BadgeBinder;
import app.blur.AppUtils;
import app.blur.ImageLoader;
import app.blur.TimeFormatter;
import app.series.ProgramInlineModelFactory;
import app.modules.ModuleDecorator;
import app.support.StringHelpers;
import app.util.DataUtils;
import app.util.DateUtils;
import app.presenter.ItemActionListener;
import app.presenter.ItemBinder;

/**
 * The adapter for recording episode list.
 */
public class RecordingEpisodeAdapter implements ItemBinder<ProgramInlineModelFactory, RecordingEpisodeAdapter.ViewHolder> {

    /**
     * Never changes after construction, so every holder bound by one adapter is in the same mode.
     */
    private boolean compact;
    /**
     * May be null; clicks are then dropped, because both click handlers check it before calling.
     */
    private ItemActionListener listener;

    public RecordingEpisodeAdapter(boolean compact) {
        this.compact = compact;
    }

    /**
     * Compact rows get no play listener, and their play button is hidden in bindThumbnail.
     */
    private void setClickListeners(final ViewHolder holder, final ContentData contentData) {
        if (!compact) {
            holder.playButton.setOnClickListener(v -> onPlayClicked(contentData, v));
        }
        // One handler is shared, so the metadata area and the more-actions button report the same
        // info click.
        View.OnClickListener detailsClick = v -> this.onInfoClicked(contentData, v);
        holder.metadata.setOnClickListener(detailsClick);
        holder.moreActionsButton.setOnClickListener(detailsClick);
    }

    private void bindAirTimeAndExpiry(final ViewHolder holder, ContentData content) {
        Recording recording = content.getRecordingData();
        ProgramData program = content.getProgramData();
        // Program times are in seconds; multiplying by the long literal 1000L gives milliseconds
        // in long arithmetic, so large values do not overflow int.
        String airTimeString = TimeFormatter.getStartEndTimeInFormatHMMDDYYYYOrDay(program.start_time * 1000L, program.end_time * 1000L);
        // The expiry suffix is added only for non-compact rows of completed recordings; an
        // expiry_time of 0 means there is no expiry to show.
        if (!compact && RecordingUtils.INSTANCE.isCompletedRecording(recording) && recording.expiry_time != 0) {
            String expiryString = TokenTranslationMaps.formatContentData("recording_expiration_time", content);
            airTimeString = StringHelpers.concatThree(airTimeString, " ", expiryString);
            // expiry is always italic; under 3 days away it also gets the highlight color
            Spannable spannable = new SpannableString(airTimeString);
            // Spans are placed by finding the expiry text again after concatenation; with a
            // 10-character air time and a 12-character expiry, the span covers 11 to 23, past the
            // joining space, unless the air-time text already contains the expiry text, since
            // indexOf returns the first match.
            int expiryStart = airTimeString.indexOf(expiryString);
            int expiryEndIndex = expiryStart + expiryString.length();
            // With 2 days left the expiry gets the highlight color as well as italics; with 3 or
            // more days it is only italic.
            if (DateUtils.getNumOfDaysFromNow(recording.expiry_time * 1000L) < 3) {
                int color = AppUtils.getColor(holder.dateTime.getContext(), R.color.highlight);
                spannable.setSpan(new ForegroundColorSpan(color), expiryStart, expiryEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannable.setSpan(new StyleSpan(Typeface.ITALIC), expiryStart, expiryEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // BufferType.SPANNABLE keeps the color and style spans on the displayed text.
            holder.dateTime.setText(spannable, TextView.BufferType.SPANNABLE);
        } else {
            holder.dateTime.setText(airTimeString);
        }
    }

    private void bindThumbnail(final ViewHolder holder, final ProgramInlineModelFactory model) {
        SimpleDraweeView image = holder.mImage;
        // Without a valid thumbnail id the image is set to a null URI, so a reused holder shows no
        // image from an earlier bind.
        if (DataUtils.isValid(model.getEpisode().getThumbnailId())) {
            new ImageLoader.ImageLoaderBuilder(image).source(model.getEpisode()).load();
        } else {
            image.setImageURI((String) null);
        }
        // The play button is only ever hidden here, never shown; its visibility later decides
        // where bindAccessibility puts the row description.
        if (compact) {
            holder.playButton.setVisibility(View.GONE);
        }
        // The program id is used as the container description only while voice-over is off.
        if (!StringHelpers.isVoiceOverEnabled()) {
            holder.container.setContentDescription(model.getEpisode().getProgramData().id);
        }
    }

    private void bindDiscontinued(final ViewHolder holder, ContentData content) {
        Recording recording = content.getRecordingData();
        boolean discontinued = RecordingUtils.INSTANCE.isDiscontinuedRecording(recording);
        // bindAccessibility reads this visibility, so this must run before it.
        holder.discontinuityMessage.setVisibility(discontinued ? View.VISIBLE : View.GONE);
    }

    private void bindTitle(final ViewHolder holder, ContentData content) {
        // A valid season and episode token is put before the title with a space between them;
        // otherwise the title is shown alone.
        String season_and_episode = TokenTranslationMaps.formatContentData("season_and_episode", content);
        if (DataUtils.isValid(season_and_episode)) {
            holder.mPrimaryText.setText(StringHelpers.startBuilderPair(season_and_episode, " ").append(content.getTitle()).toString());
        } else {
            holder.mPrimaryText.setText(content.getTitle());
        }
    }

    private void bindAccessibility(ViewHolder holder) {
        // A hidden discontinuity message adds an empty string, so its text is read only when it is
        // visible.
        String discText = holder.discontinuityMessage.getVisibility() == View.GONE ? "" : holder.discontinuityMessage.getText().toString();
        String concatenatedDescription = DataUtils.listToSpacedString(holder.mPrimaryText.getText().toString(),
                holder.dateTime.getText().toString(),
                discText);
        // With the play button gone, as in compact rows, the thumbnail becomes the accessible
        // element and takes the description; otherwise the play button takes it.
        if (holder.playButton.getVisibility() == View.GONE) {
            holder.mImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            holder.mImage.setContentDescription(concatenatedDescription);
        } else {
            holder.playButton.setContentDescription(concatenatedDescription);
        }
    }

    private void onPlayClicked(ContentData data, View view) {
        if (listener != null) {
            listener.onItemClicked(5, data);
        }
    }

    private void onInfoClicked(ContentData data, View view) {
        if (listener != null) {
            listener.onItemClicked(2, data);
        }
    }

    /**
     * The click lambdas read the listener field when a click happens, so a listener set after
     * binding still receives clicks; returns this for chaining.
     */
    public RecordingEpisodeAdapter setListener(ItemActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void bind(final ProgramInlineModelFactory model, final ViewHolder holder, final Activity context, ModuleDecorator decorator) {
        bindThumbnail(holder, model);
        bindTitle(holder, model.getEpisode());
        bindAirTimeAndExpiry(holder, model.getEpisode());
        setClickListeners(holder, model.getEpisode());
        // The divider is shown only on mobile and hidden elsewhere.
        if (AppManager.isMobile()) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        bindDiscontinued(holder, model.getEpisode());
        BadgeBinder.Companion.bindDebugBadges(model.getEpisode(), holder.badge);
        bindAccessibility(holder);
    }

    /**
     * Attach and detach need no work, because all state is set in bind.
     */
    @Override
    public void onAttached(ViewHolder holder) {
    }

    @Override
    public void onDetached(ViewHolder holder) {
    }

    @Override
    public ViewHolder createViewHolder(final ViewGroup parent) {
        return new ViewHolder(StringHelpers.inflateLayout(parent, R.layout.recording_episode_list_item, parent, false));
    }


    /**
     * ViewHolder for RecordingEpisodeAdapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;
        public SimpleDraweeView mImage;
        public TextView mPrimaryText;
        public TextView dateTime;
        public View playButton;
        public View metadata;
        public View divider;
        public BadgeView badge;
        public TextView discontinuityMessage;
        public ImageButton moreActionsButton;

        /**
         * Looks up each child view once per holder; the casts throw ClassCastException if an id in
         * the layout belongs to a view of another type.
         */
        public ViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.recording_episode_list_item);
            mImage = (SimpleDraweeView) view.findViewById(R.id.recording_episode_thumb);
            metadata = view.findViewById(R.id.recording_episode_metadata);
            playButton = view.findViewById(R.id.play_btn);
            mPrimaryText = (TextView) view.findViewById(R.id.recording_episode_primary_title);
            dateTime = (TextView) view.findViewById(R.id.recording_episode_date_time);
            divider = view.findViewById(R.id.episode_list_divider);
            badge = (BadgeView) view.findViewById(R.id.badge_view);
            discontinuityMessage = (TextView) view.findViewById(R.id.recording_discontinuity_msg);
            moreActionsButton = (ImageButton) view.findViewById(R.id.recordings_more_actions_button);
        }
    }
}
