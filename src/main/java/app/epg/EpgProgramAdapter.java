/*
 * Binds a channel's programs to horizontal cells in the EPG grid. onBindViewHolder picks the title
 * text, sizes each cell to the part of its program inside the viewport through EpgTimelineLayout,
 * colors it by whether it is airing now, pads the title toward the time indicator and routes
 * clicks to the ProgramListener. Each ProgramViewHolder owns a RecordingBadge that works out the
 * program's recording status off the main thread and shows it as a left icon; ongoing recordings
 * pulse through one animator shared by all badges. The attach, detach and recycle callbacks pass
 * through to the badge, so its subscription and animation listener follow the cell's lifetime.
 */
package app.epg;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.data.ProgramData;

import androidx.annotation.NonNull;

import app.blur.SegmentUtils;
import app.blur.TimeFormatter;
import app.content.source.ContentDataMapper;
import app.core.AppResources;
import app.core.config.ConfigOverrides;
import app.dictionary.ClientDictionary;
import app.logging.AppLogger;
import app.media.url.PlaybackEligibility;
import app.recording.RecordingEntryCalculator;
import app.support.StringHelpers;
import app.util.DataUtils;
import app.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import rx.Single;
import rx.Subscription;

import rx.schedulers.Schedulers;

/**
 * Adapter used to show the channel's programs in the EPG screen
 */
public class EpgProgramAdapter extends RecyclerView.Adapter<EpgProgramAdapter.ProgramViewHolder>
{
    private static final int ALPHA_OPAQUE = 0xFF;
    private static final int ALPHA_TRANSPARENT = 0;
    private static final float DEBUG_FLAG_FONT_SIZE_PROPORTION = 0.5f;
    private static final int DEBUG_FLAG_TEXTVIEW_MAX_LINES = 2;
    private static final int FADE_DURATION_MS = 200;
    private static final int ONGOING_RECORDING_ANIMATION_DURATION_MS = 750;
    public static final int PROGRAM_VIEW_TYPE = 0;

    /**
     * Read once at class initialization, so a changed debug override takes effect only when the
     * class is loaded again.
     */
    private static final boolean DEBUG_DISPLAY_CONTENT_PROPERTY_FLAGS =
            Boolean.TRUE.equals(ConfigOverrides.debugSettings.displayContentPropertyFlags());

    private static final ProgramCellStyle colors = ProgramCellStyle.INSTANCE;

    /**
     * Resolved once at class load and compared with TimeFormatter's day string to decide whether
     * the spoken description needs a day name.
     */
    private static final String todayText = ClientDictionary.getInstance().getString(AppResources.StringIds.today_text);

    private final ChannelRow channel;
    /**
     * Holds the list returned by channel.getPrograms(); the item count and every position are read
     * from it on each call.
     */
    private final List<EpgProgram> programs;
    private final EpgGrid.ProgramListener listener;
    private final EpgTimelineLayout layoutConfig;
    /**
     * Created lazily from the first parent's context in onCreateViewHolder.
     */
    private LayoutInflater inflater;
    /**
     * Both formats are created together on first use by getAccessibilityDescription, so checking
     * only hourMinuteFormat for null covers both.
     */
    private SimpleDateFormat hourFormat;
    private SimpleDateFormat hourMinuteFormat;

    public static ProgramCellStyle getColors() { return colors; }

    public EpgProgramAdapter(
            ChannelRow channel,
            EpgTimelineLayout layoutConfig,
            EpgGrid.ProgramListener listener,
            Context context
    ) {
        this.channel = channel;
        this.programs = channel.getPrograms();
        this.layoutConfig = layoutConfig;
        this.listener = listener;
    }

    /**
     * Linear scan for the first program whose start-inclusive, end-exclusive range holds the time;
     * returns -1 when none does, for example in a gap or outside the list.
     */
    public int findIndexAtTime(long time) {
        int index = 0;
        for (EpgProgram program : programs) {
            if (program.getStartTime() <= time && time < program.getEndTime()) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * A program airing now gets only the on-now phrase. Otherwise the result is the at-time phrase
     * plus the start time, formatted with the hour pattern on the hour and the hour-minute pattern
     * otherwise, plus the day name unless it matches today's text. A 9:00 start uses the hour form
     * and a 9:30 start the hour-minute form.
     */
    private String getAccessibilityDescription(EpgProgram program) {
        ClientDictionary dict = ClientDictionary.getInstance();
        StringBuilder builder;
        if (SegmentUtils.pointWithinSegment(DateUtils.getCurrentTimeSeconds(),
                program.getStartTime(), program.getEndTime())) {
            return dict.getString(AppResources.StringIds.accessibility_epg_on_now);
        }

        if (hourMinuteFormat == null) {
            hourFormat = new SimpleDateFormat("ha");
            hourMinuteFormat = new SimpleDateFormat("h ma");
        }

        builder = new StringBuilder(dict.getString(AppResources.StringIds.accessibility_epg_at_time));
        Calendar cal = Calendar.getInstance();
        // Program times are in seconds, while Calendar expects milliseconds.
        cal.setTimeInMillis(program.getStartTime() * 1000L);
        String timeString = ((cal.get(Calendar.MINUTE)) > 0) ?
                    hourMinuteFormat.format(cal.getTime())
                    : hourFormat.format(cal.getTime());
        String day = TimeFormatter.timeToDayString(cal.getTimeInMillis());
        builder.append(timeString);

        if (!todayText.equals(day)) {
            builder.append(", ").append(day);
        }
        return builder.toString();
    }

    public EpgProgram getProgram(int programIndex) {
        return programs.get(programIndex);
    }

    @Override
    public int getItemCount()
    {
        return programs.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return PROGRAM_VIEW_TYPE;
    }

    private void notifyProgramSelected(EpgProgram program, View view) {
        listener.onProgramSelected(view, program);
    }

    /**
     * Compares trimmed text so that a difference only in surrounding whitespace does not cause
     * another setText and the relayout it brings.
     */
    private void setTextIfChanged(TextView textView, String text) {
        if (!textView.getText().toString().trim().equals(text.trim()))
        {
            textView.setText(text);
        }
    }

    @Override
    public String toString()
    {
        return StringHelpers.startBuilder("Channel = ").append(channel).toString();
    }

    private void updateContentDescription(ProgramViewHolder viewHolder) {
        // Does work only when StringHelpers reports the screen reader enabled, so normal binding
        // skips the channel lookup. The description is the current title text, the on-channel
        // phrase with the channel name, an optional channel number and the time phrase.
        if (StringHelpers.isVoiceOverEnabled()) {
            Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(viewHolder.program.getChannelId());
            String onChannelText = channel != null ?
                    ClientDictionary.getInstance().getString(AppResources.StringIds.accessibility_epg_on_channel) + channel.getName()
                    : "";

            String channelNumber = "";
            // The number is added only when the feature flag allows it and the channel has a real
            // number, with -1 meaning none.
            if (channel != null && FeatureFlags.getShowChannelNumbers() && channel.getChannelNumber() != -1L) {
                channelNumber = StringHelpers.startBuilder(" ").append(channel.getChannelNumber()).toString();
            }

            String programAccessibilityDesc = getAccessibilityDescription(viewHolder.program);

            viewHolder.titleView.setContentDescription(
                    viewHolder.titleView.getText() + onChannelText + channelNumber +
                            programAccessibilityDesc);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ProgramViewHolder viewHolder, int position)
    {
        // Stored on the holder first because bindFlags, updateContentDescription, bindBadge and
        // later updateStartPadding all read the program from there.
        EpgProgram program = programs.get(position);
        viewHolder.program = program;

        // Display the series name instead of the program title when the program belongs to a series.

        if (program.isTbaProgram()) {
            // TBA programs and sports events always use the formatted title; other programs show
            // the series name when it is valid and the formatted title otherwise.
            setTextIfChanged(viewHolder.titleView, TokenTranslationMaps.formatProgram("title", program));
        }
        else if (viewHolder.program != null && viewHolder.program.isLiveSportEvent()) {
                setTextIfChanged(viewHolder.titleView, TokenTranslationMaps.formatProgram("title", program));
        }
        else {
            String seriesName = program.getSeriesName();
            setTextIfChanged(viewHolder.titleView, !DataUtils.isValid(seriesName) ? TokenTranslationMaps.formatProgram("title", program) : seriesName);
        }

        // Runs after the title is set because showFlags puts its flag line in front of the current
        // title text.
        if (DEBUG_DISPLAY_CONTENT_PROPERTY_FLAGS) {
            viewHolder.bindFlags(viewHolder, viewHolder.program);
        }
        // Runs after the title and flags, since the description starts with titleView's current
        // text.
        updateContentDescription(viewHolder);
        viewHolder.bindBadge();

        // Calculate the program cell's width, clipped to the visible time range.

        long viewportTimeStart = layoutConfig.getViewportStartTime();
        long viewportTimeEnd = viewportTimeStart + layoutConfig.getViewportDuration();
        // The width covers the smallest of the full duration, the part after the viewport start
        // and the part before the viewport end. Example: with a viewport from 1000 to 4600 and a
        // program from 400 to 2200, this is min(1800, 1200, 4200) = 1200 seconds, converted to
        // pixels by durationToWidth.
        long segmentDuration = SegmentUtils.min(
                program.getDuration(),
                program.getEndTime() - viewportTimeStart,
                viewportTimeEnd - program.getStartTime());
        int width = layoutConfig.durationToWidth(segmentDuration);
        ViewGroup.LayoutParams viewHolderLayoutParams = viewHolder.itemView.getLayoutParams();
        viewHolderLayoutParams.width = width;
        // The params are set back so the new width takes effect on a recycled view that kept an
        // earlier program's width.
        viewHolder.itemView.setLayoutParams(viewHolderLayoutParams);

        long curTime = DateUtils.getCurrentTimeSeconds();
        // A cell uses the current color only while the present time falls inside its program and
        // the future color otherwise; colors are fixed at bind time, not updated as time passes.
        boolean isCurrent = SegmentUtils.pointWithinSegment(curTime, program.getStartTime(), program.getEndTime());
        ColorStateList colorStateList = isCurrent ? colors.getCurrentColor() : colors.getFutureColor();
        viewHolder.titleView.setTextColor(colorStateList);

        // Make sure to not display the selected text for the programs.
        viewHolder.titleView.setSelected(false);

        // In pad-on-bind mode every bind pads the title. In pad-when-idle mode the title is padded
        // only when no horizontal scroll is running and reset to default padding during one. With
        // neither mode, the padding stays as the recycled view had it.
        if (layoutConfig.shouldPadTitlesOnBind()) {
            viewHolder.updateStartPadding(false);
        } else if (layoutConfig.shouldPadTitlesWhenIdle()) {
            if (listener.isHorizontallyScrolling()) {
                viewHolder.resetPadding(viewHolder);
            } else {
                viewHolder.updateStartPadding(false);
            }
        }

        // The lambda captures this bind's program, so each rebind replaces the listener and clicks
        // report the program the cell now shows.
        viewHolder.itemView.setOnClickListener(view -> notifyProgramSelected(program, view));
    }

    /**
     * Creates a ProgramViewHolder for a program cell.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     *               an adapter position.
     * @param viewType The view type of the new View.
     *
     * @return A new ProgramViewHolder that holds a View of the given view type.
     */
    @Override
    @NonNull
    public ProgramViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The inflater is taken from the first parent's context and reused for every later cell.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        int layout = AppResources.Layouts.epg_program_item;
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the layout params are built for it.
        View mView = inflater.inflate(layout, parent, false);

        // Force a left-to-right layout for the program cell.
        mView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        return new ProgramViewHolder(mView, layoutConfig);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ProgramViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The badge callbacks follow the view lifecycle: attach restarts an ongoing pulse, detach
        // removes this badge's pulse listener and recycle cancels the status load and resets the
        // icon.
        ProgramViewHolder.getBadge(holder).onWindowAttached();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ProgramViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ProgramViewHolder.getBadge(holder).onWindowDetached();
    }

    @Override
    public void onViewRecycled(@NonNull ProgramViewHolder holder) {
        super.onViewRecycled(holder);
        ProgramViewHolder.getBadge(holder).onRecycled();
    }

    /**
     * Shows one program's recording status as the left icon of a title view. status caches the
     * last applied value so that identical results do nothing, and subscription is the status load
     * in flight, cancelled before each new bind and on recycle.
     */
    public static class RecordingBadge {
        private TextView textView;
        private String status = null;
        private Subscription subscription;
        private Drawable icon = null;
        /**
         * Static, so a single animation drives every ongoing badge in step; each badge only adds
         * or removes its own update listener, and stopPulse removes it for all.
         */
        private static ValueAnimator pulseAnimator;
        /**
         * Non-null exactly while this badge listens to the pulse; startPulse and stopUpdates use
         * it as their guard.
         */
        private ValueAnimator.AnimatorUpdateListener updateListener = null;

        public RecordingBadge(TextView textView) {
            this.textView = textView;
        }

        public static void resetBadge(RecordingBadge badge) {
            badge.resetStatus();
        }

        /**
         * The empty status falls to the default branch of setStatus, which shows the style's
         * default left drawable.
         */
        private void resetStatus() {
            setStatus("");
        }

        private void setStatus(String status) {
            // Skips repeated work, ignoring case; on the first call this.status is null, so
            // equalsIgnoreCase is false and the status is applied.
            if (status.equalsIgnoreCase(this.status)) {
                return;
            }
            this.status = status;

            switch (status) {
                case "completed": // fall-through
                case "scheduled":
                    // Completed and scheduled both show the static recorded icon, so any pulse
                    // listener is removed first.
                    stopUpdates();
                    textView.setCompoundDrawablesWithIntrinsicBounds(AppResources.Drawables.icon_recorded, 0, 0, 0);
                    break;

                case "ongoing":
                    showOngoing();
                    break;

                default:
                    stopUpdates();
                    // setCompoundDrawables uses the drawable's existing bounds instead of its
                    // intrinsic size, unlike the other branches.
                    textView.setCompoundDrawables(getColors().getDefaultLeftDrawable(), null, null, null);
                    break;
            }
        }

        private void startPulse() {
            // Idempotent per badge: a second call while already listening adds no duplicate
            // listener.
            if (updateListener != null) {
                return;
            }
            createPulseAnimator();
            updateListener = animator -> applyAlpha(animator);
            pulseAnimator.addUpdateListener(updateListener);
        }

        private void applyAlpha(ValueAnimator animator) {
            // The animator was built with ofInt, so the animated value is an Integer alpha between
            // 0 and ALPHA_OPAQUE.
            int alpha = (int) animator.getAnimatedValue();
            if (icon != null) {
                icon.setAlpha(alpha);
            }
        }

        private void showOngoing() {
            if (icon == null) {
                // mutate gives this badge its own drawable state, so the changing alpha does not
                // affect the same icon resource shown elsewhere; the icon is then reused on later
                // ongoing states.
                icon = textView.getContext().getResources().getDrawable(AppResources.Drawables.icon_recorded).mutate();
            }
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            startPulse();
        }

        private void unsubscribe() {
            if (subscription != null) {
                subscription.unsubscribe();
                subscription = null;
            }
        }

        private void stopUpdates() {
            // Only this badge's listener is removed; the shared animator keeps running for the
            // other badges.
            if (updateListener != null) {
                if (pulseAnimator != null) {
                    pulseAnimator.removeUpdateListener(updateListener);
                }
                updateListener = null;
            }
        }

        private void createPulseAnimator() {
            if (pulseAnimator != null) {
                return;
            }
            // The alpha swings from 0 to ALPHA_OPAQUE and back, each direction taking
            // ONGOING_RECORDING_ANIMATION_DURATION_MS, and repeats until stopPulse cancels it.
            ValueAnimator animator = ValueAnimator.ofInt(0, ALPHA_OPAQUE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setDuration(ONGOING_RECORDING_ANIMATION_DURATION_MS);
            // Started right away and left running; badges that join later pick up the current
            // phase of the pulse.
            animator.start();
            pulseAnimator = animator;
        }

        public static void stopPulse() {
            if (pulseAnimator != null) {
                // Cancels the shared animator, removes every badge's listener and clears the
                // reference, so the next startPulse builds a new animator.
                pulseAnimator.cancel();
                pulseAnimator.removeAllUpdateListeners();
                pulseAnimator = null;
            }
        }

        public void bind(EpgProgram program) {
            // Cancels any earlier load first, so a late result for a previous program cannot
            // overwrite this program's status.
            unsubscribe();

            // Programs with recording disabled, or no program at all, show the default icon
            // without any background work.
            if (program == null || !program.isRecordingEnabled()) {
                resetStatus();
                return;
            }

            // defer runs the calculation only on subscription, on the computation scheduler, and
            // the status is applied on the main thread. A null entry yields the empty status and
            // so the default icon. An error is logged and leaves the current icon in place.
            subscription = Single.defer(() -> {
                RecordingEntryCalculator.RecordingEntry entry = new RecordingEntryCalculator(
                        ContentDataMapper.fromProgram(program.getData()),
                        RecordingManager.INSTANCE)
                        .calculateEarliestRecordingEntry();
                return Single.just(entry != null ? entry.getStatus() : "");
            })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            val -> setStatus(val),
                            throwable -> {
                                AppLogger.getLog().e("ProgramAdapter",
                                        StringHelpers.concatThrowable("Error loading badge: ", throwable));
                            }
                    );
        }

        public void onWindowAttached() {
            // Only an ongoing status restarts the pulse, since detaching removed this badge's
            // listener.
            if ("ongoing".equalsIgnoreCase(status)) {
                startPulse();
            }
        }

        public void onWindowDetached() {
            stopUpdates();
        }

        public void onRecycled() {
            // Unsubscribes before resetting, so a pending load cannot set a status on a view that
            // will show another program.
            unsubscribe();
            resetStatus();
        }
    }

    /**
     * The cell's root view is itself the title TextView; the holder keeps the bound program, the
     * timeline config used for padding and its own badge.
     */
    public static class ProgramViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;
        public EpgProgram program;
        private EpgTimelineLayout layoutConfig;
        private RecordingBadge badge;

        public ProgramViewHolder(View view, EpgTimelineLayout layoutConfig) {
            super(view);
            titleView = (TextView) view;
            this.layoutConfig = layoutConfig;
            this.badge = new RecordingBadge(titleView);
            // Starts with the default icon so that a fresh cell shows it before any status
            // arrives.
            RecordingBadge.resetBadge(badge);
        }

        public static void bindFlags(ProgramViewHolder viewHolder, EpgProgram program) {
            viewHolder.showFlags(program);
        }

        private void resetLeftPadding() {
            setLeftPadding(0, false);
        }

        public static void resetPadding(ProgramViewHolder holder) {
            holder.resetLeftPadding();
        }

        public static RecordingBadge getBadge(ProgramViewHolder viewHolder) {
            return viewHolder.badge;
        }

        private void animateTextColor() {
            int defaultColor = titleView.getTextColors().getDefaultColor();
            // Fades the title from transparent to its default color over FADE_DURATION_MS;
            // ArgbEvaluator blends each color channel, and auto-cancel stops a running fade on the
            // same target and property when a new one starts.
            ObjectAnimator textColorAnim = ObjectAnimator.ofInt(titleView, "textColor",
                    new int[]{AppResources.Colors.transparent, defaultColor})
                    .setDuration(FADE_DURATION_MS);
            textColorAnim.setEvaluator(new ArgbEvaluator());
            textColorAnim.setAutoCancel(true);
            textColorAnim.start();
        }

        /**
         * Builds a small debug line with start-over, recording, catch-up and time-shift flags and
         * places it above the title, allowing two lines in total. The recording flag is the full
         * one when PlaybackEligibility.isProgramOohNdvrPlaybackEnabled is true and the
         * in-home-only one otherwise.
         */
        private void showFlags(EpgProgram program)
        {
            if (program == null) {
                return;
            }

            ProgramData programData = program.getData();
            long timeshiftDuration = programData.timeshift_duration;
            String timeshiftFlag = String.format(getColors().getTimeshiftFlagFmt(),
                    DateUtils.getElapsedTimeSecInFormatHHMMwithSeparator(timeshiftDuration));

            long catchupDuration = programData.catchup_duration;
            String catchupFlag = String.format(getColors().getCatchupFlagFmt(),
                    DateUtils.getElapsedTimeSecInFormatHHMMwithSeparator(catchupDuration));

            String recordingFlag = "";
            if (programData.is_recording_enabled) {
                recordingFlag =
                        PlaybackEligibility.isProgramOohNdvrPlaybackEnabled(programData) ?
                                getColors().getRecordingFlag() :
                                getColors().getRecordingIhOnlyFlag();
            }

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // Disabled flags become empty strings but keep their separating spaces; the span
            // covers everything appended so far, including the newline, because ssb.length() is
            // read after the appends.
            ssb.append(programData.is_startover_enabled ? getColors().getStartOverFlag() : "")
                    .append(" ")
                    .append(recordingFlag)
                    .append(" ")
                    .append(programData.is_catchup_enabled ? catchupFlag : "")
                    .append(" ")
                    .append(programData.is_timeshift_enabled ? timeshiftFlag : "")
                    .append(" ")
                    .append("\n")
                    .setSpan(new RelativeSizeSpan(DEBUG_FLAG_FONT_SIZE_PROPORTION), 0, ssb.length(), 0);
            // Appended after the span is set, so the title text keeps its normal size.
            ssb.append(titleView.getText());
            titleView.setMaxLines(DEBUG_FLAG_TEXTVIEW_MAX_LINES);
            titleView.setText(ssb, TextView.BufferType.SPANNABLE);
        }

        private void setLeftPadding(int additionalPadding, boolean animate) {
            // Padding is the style's default plus the extra amount; the view and the optional fade
            // are touched only when the value actually changes.
            int leftPadding = getColors().getDefaultLeftPadding() + additionalPadding;
            if (titleView.getPaddingLeft() != leftPadding) {
                titleView.setPadding(leftPadding,
                        titleView.getPaddingTop(),
                        titleView.getPaddingRight(),
                        titleView.getPaddingBottom());
                if (animate) {
                    animateTextColor();
                }
            }
        }

        // Sets the title view's left padding if the program's cell is partially offscreen.
        public void updateStartPadding(boolean animate)
        {
            // Returns without change when none of the three padding modes is on.
            if (!(layoutConfig.shouldPadTitles() || layoutConfig.shouldPadTitlesWhenIdle() || layoutConfig.shouldPadTitlesOnBind())) {
                return;
            }

            // When the indicator is at or after the program's end, or at or before its start, the
            // default padding applies.
            if (program.getEndTime() <= layoutConfig.getTimeIndicatorTime() ||
                layoutConfig.getTimeIndicatorTime() <= program.getStartTime()) {
                resetLeftPadding();
                return;
            }

            // Offset from the visible start of the cell to the indicator. Example: a program
            // starting at 1000, a viewport starting at 1300 and the indicator at 1600 give a delta
            // of 300 seconds, which durationToWidth turns into pixels.
            long delta = layoutConfig.getTimeIndicatorTime() - Math.max(program.getStartTime(), layoutConfig.getViewportStartTime());
            if (delta != 0) {
                setLeftPadding(layoutConfig.durationToWidth(delta), animate);
            } else {
                // A zero offset gives the default padding without any fade.
                setLeftPadding(0, false);
            }
        }

        public void bindBadge() {
            // Called on every bind, so the badge drops its previous load and starts one for the
            // program the holder now shows.
            badge.bind(program);
        }

    }
}
