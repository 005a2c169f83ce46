/*
 * Draws the EPG's horizontal time ruler: a RecyclerView of fixed-width time-slot cells, a date
 * label, and a live marker placed at the current time. init must run before initLayout, because
 * the adapter and the day-label lookup read the EpgConfig and the label list set there. Callers
 * then drive it through scrollToTime, which jumps the ruler to a slot, moves the live marker,
 * re-pads the visible labels after layout and, when the config asks, updates the date label;
 * otherwise onProgramSelected sets the date. All touch input is swallowed, so the ruler only moves
 * when told to.
 */
package com.symerex.client.connect.core.epg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.util.DeviceType;

import androidx.annotation.Nullable;

import app.core.AppResources;
import app.epg.EpgConfig;
import shared.app.base.client.core.epg.EpgContract;
import app.epg.EpgProgram;
import app.logging.AppLogger;
import app.blur.TimeFormatter;
import app.dictionary.ClientDictionary;
import app.util.DateUtils;
import app.support.StringHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EpgTimelineView extends RelativeLayout implements EpgContract.EpgView
{
    private static final String TAG = EpgTimelineView.class.getSimpleName();
    /**
     * Shared Calendar reused by the adapter's bindTimeLabel to read each slot's minute; every
     * constructor creates it before initViews runs.
     */
    private Calendar calendar;

    private EpgContract.Listener listener;
    private EpgConfig epgConfig;

    private RecyclerView timelineRecycler;
    private TextView currentDateText;
    private ImageView liveIndicator;

    /**
     * Index 0 is today and holds an empty string, and indexes 1 to 8 hold labels for the following
     * days; buildDayLabels appends to it on each init call.
     */
    private List<String> dayLabels = new ArrayList<>();
    /**
     * Captured once when the view is built; dayLabelFor measures day offsets from this midnight.
     */
    private final long todayMidnightMillis = DateUtils.getCurrentDayMidnightTimeMillis();


    public EpgTimelineView(final Context context)
    {
        super(context);
        calendar = Calendar.getInstance();
        initViews();
    }


    public EpgTimelineView(final Context context, final @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        calendar = Calendar.getInstance();
        initViews();
    }


    public EpgTimelineView(final Context context, final @Nullable AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        calendar = Calendar.getInstance();
        initViews();
    }


    private void initViews()
    {
        // Attaching the layout to this view first lets the findViewById calls below find its
        // children.
        inflate(getContext(), AppResources.LayoutIds.epg_timeline_view, this);

        //get views
        timelineRecycler = (RecyclerView) findViewById(AppResources.ViewIds.timeline);
        currentDateText = (TextView) findViewById(AppResources.ViewIds.current_date);
        liveIndicator = (ImageView) findViewById(AppResources.ViewIds.live_indicator);

        // Keeps the ruler itself out of focus traversal.
        timelineRecycler.setFocusable(false);

        // On every device type except Fire TV the ruler and all its children are hidden from
        // accessibility services; on Fire TV the labels stay reachable and bindTimeLabel may give
        // them a description.
        if (AppManager.getDeviceType() != DeviceType.FIRE_TV)
        {
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }


    private void showCurrentDate(final long epochSeconds)
    {
        // The argument is treated as epoch seconds and converted to milliseconds before the day
        // lookup, e.g. 1,000 s becomes 1,000,000 ms.
        setTextIfChanged(currentDateText, dayLabelFor(epochSeconds * 1000L));
    }


    private void afterScroll(final long time)
    {
        updateLiveIndicator();
        // Padding is deferred with post so it runs after the RecyclerView has laid out its
        // children at the new scroll position; run inline, getLeft would still report the old
        // positions.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                updateTimePadding();
            }
        });

        // When the date follows scrolling, the label tracks the scrolled-to time; otherwise
        // onProgramSelected owns the label.
        if (epgConfig.isDateFollowingScroll())
        {
            showCurrentDate(time);
        }
    }


    /**
     * pads each visible time cell so its label stays visible when the cell starts left of the view
     */
    private void updateTimePadding()
    {
        for (int i = 0; i < timelineRecycler.getChildCount(); i++)
        {
            View child = timelineRecycler.getChildAt(i);
            TimeItemViewHolder holder =
                    (TimeItemViewHolder) timelineRecycler.findContainingViewHolder(child);
            // A child with no containing holder is skipped.
            if (holder != null)
            {
                holder.adjustPadding();
            }
        }
    }


    private int positionForTime(final long windowTimeMillis)
    {
        long windowStart = epgConfig.getTimelineStartTime();
        long dt = windowTimeMillis - windowStart;
        // Integer division picks the slot that contains the time, e.g. start 0, slot 1,800, time
        // 4,000 gives 4,000 / 1,800 = 2; a time up to one slot before the start truncates toward
        // zero and also gives 0.
        return (int) (dt / epgConfig.getTimeSlotDuration());
    }


    private void setTextIfChanged(final TextView textView, final String text)
    {
        // Skips setText when the text is unchanged, avoiding needless layout requests during
        // scrolling.
        if (!textView.getText().toString().equals(text))
        {
            textView.setText(text);
        }
    }


    private String dayLabelFor(long startTimeMillis)
    {
        // Whole days since today's midnight, clamped to 0 for earlier times; e.g. 129,600,000 ms
        // after midnight gives 1.
        int dayOffset = Math.max((int) (startTimeMillis - todayMidnightMillis) / 86400000, 0);

        String ret;
        // Offsets 0 to 8 use the prebuilt labels; anything further logs a warning and formats the
        // day directly.
        if (dayOffset < dayLabels.size())
        {
            ret = dayLabels.get(dayOffset);
        }
        else
        {
            AppLogger.getLog().w(TAG, StringHelpers.concatLong("Display time out of predefined scope, time: ", startTimeMillis));
            ret = TimeFormatter.timeToDayString(startTimeMillis);
        }

        return ret;
    }


    /**
     * Builds the day labels for today and the following days
     */
    private void buildDayLabels()
    {
        long nowMillis = DateUtils.getCurrentTimeMillis();
        // Index 0 is today, so today shows no date text.
        dayLabels.add(""); // there is no text next to the first item

        // Nine labels in all: the empty one for today plus eight days ahead, each built as now
        // plus i whole days, e.g. i = 2 adds 172,800,000 ms.
        int days = 9;
        for (int i = 1; i < days; i++)
        {
            dayLabels.add(TimeFormatter.timeToDayString(nowMillis + (86400000 * i)));
        }
    }


    /**
     * Returning true diverts every touch from the children to this view, and onTouchEvent then
     * consumes it, so the user cannot drag the ruler.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return true;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return true;
    }


    /**
     * Must precede initLayout and any scroll, since both read epgConfig.
     */
    @Override
    public void init(final EpgContract.Listener l, final EpgConfig config)
    {
        listener = l;
        epgConfig = config;
        buildDayLabels();
    }


    @Override
    public void initLayout(final LayoutInflater inflater)
    {

        // A horizontal, non-reversed list with one cell per time slot.
        timelineRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        timelineRecycler.setAdapter(new TimelineAdapter(getContext(), epgConfig));

        // Places the marker once at setup; later placements come from afterScroll or from callers.
        updateLiveIndicator();
    }


    @Override
    public void onProgramSelected(EpgProgram program)
    {
        // Applies only when the date is not following the scroll, and passes the program's start
        // time on as epoch seconds.
        if (!epgConfig.isDateFollowingScroll())
        {
            showCurrentDate(program.getStartTime());
        }
    }


    @Override
    public void refreshView()
    {
        // Rebinds every cell, which re-evaluates which slot shows the on-now text.
        timelineRecycler.getAdapter().notifyDataSetChanged();
    }


    @Override
    public void scrollToTime(final long time)
    {
        // The position picks the slot cell, and the remainder of the time modulo the slot duration
        // is scaled to pixels and negated, so the cell starts that far left of the edge; e.g. a
        // remainder of 600 at 0.1 px per unit gives an offset of -60.
        final int position = positionForTime(time);
        final int leftOverMs = (int) (time % epgConfig.getTimeSlotDuration());
        final int leftOverPx = -(int) (epgConfig.getPixelsPerSecond() * leftOverMs);

        LinearLayoutManager layoutManager = (LinearLayoutManager) timelineRecycler.getLayoutManager();
        // Jumps without animation.
        layoutManager.scrollToPositionWithOffset(position, leftOverPx);
        afterScroll(time);
    }


    @Override
    public void updateLiveIndicator()
    {
        long now = epgConfig.getCurrentTime();
        // Both scope bounds are inclusive; outside them the marker is hidden and not moved.
        if (epgConfig.getScopeStartTime() > now || now > epgConfig.getScopeEndTime())
        {
            liveIndicator.setVisibility(INVISIBLE);
            return;
        }

        // Distance from scope start is scaled to pixels, and half the marker's width is subtracted
        // so its centre sits on now, e.g. position 300 and width 20 give a left margin of 290;
        // before the first measure pass the width is 0, so no centring happens.
        long msOfTimeline = now - epgConfig.getScopeStartTime();
        int horizontalPos = (int) (epgConfig.getPixelsPerSecond() * msOfTimeline);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) liveIndicator.getLayoutParams();
        params.leftMargin = horizontalPos - (liveIndicator.getMeasuredWidth() / 2);
        liveIndicator.setLayoutParams(params);

        liveIndicator.setVisibility(VISIBLE);
    }


    /**
     * As an inner class it reads the outer view's epgConfig in adjustPadding.
     */
    public class TimeItemViewHolder extends RecyclerView.ViewHolder
    {
        public TextView timeText;
        public TextView debugDate;


        public TimeItemViewHolder(final View itemView)
        {
            super(itemView);
            timeText = (TextView) itemView.findViewById(AppResources.ViewIds.time_text);
            debugDate = (TextView) itemView.findViewById(AppResources.ViewIds.debug_date);
        }


        /**
         * If a cell's left edge sits at -40, its label gets 40 px of left padding so the text
         * stays at the ruler's left edge; once the cell is fully on screen the padding returns to
         * 0, and setPadding runs only when the value changes.
         */
        private void adjustPadding()
        {
            if (!epgConfig.isTimeLabelPaddingEnabled())
            {
                return;
            }
            final int currPadding = timeText.getPaddingLeft();
            //when the left of the cell is less than zero pad the text to keep text visisble
            int desiredPadding = (itemView.getLeft() < 0) ? itemView.getLeft() * -1 : 0;

            if (desiredPadding != currPadding)
            {
                timeText.setPadding(desiredPadding, 0, 0, 0);
            }

        }
    }

    /**
     * One item per time slot across the scope, using the config passed in at construction rather
     * than the outer field.
     */
    public class TimelineAdapter extends RecyclerView.Adapter<TimeItemViewHolder>
    {


        private final SimpleDateFormat minuteFormat;
        private final SimpleDateFormat hourFormat;
        private final EpgConfig epgConfig;
        private final LayoutInflater inflater;


        public TimelineAdapter(Context context, EpgConfig epgConfig)
        {
            this.epgConfig = epgConfig;
            // Both formats use the default locale: whole hours read like "3 PM", other times use
            // hour and minute, e.g. "3:30 PM".
            hourFormat = new SimpleDateFormat("h a");
            minuteFormat = new SimpleDateFormat("h:m a");
            inflater = LayoutInflater.from(context);
        }

        private boolean isOnNow(long timeMillis)
        {
            final long now = DateUtils.getCurrentTimeMillis();
            final long startTimeMillis = timeMillis;
            final long endTimeMillis = timeMillis + (epgConfig.getTimeSlotDuration() * 1000L);

            // The slot is half-open: a slot starting exactly now counts as on now, and one ending
            // now does not.
            return startTimeMillis <= now && now < endTimeMillis;
        }


        private void bindTimeLabel(final TextView timeText, final int position)
        {
            // Cell time is timeline start plus slot duration times position, taken as seconds;
            // e.g. start 1,000,000, slot 1,800, position 2 gives 1,003,600 s, or 1,003,600,000 ms.
            final long timeSeconds = epgConfig.getTimelineStartTime() + (epgConfig.getTimeSlotDuration() * position);
            final long timeMillis = timeSeconds * 1000;

            if (isOnNow(timeMillis))
            {
                timeText.setText(ClientDictionary.getInstance().getString(AppResources.StringIds.on_now_text));
            }
            else
            {
                calendar.setTimeInMillis(timeMillis);
                String text;
                // A nonzero minute selects the hour-and-minute format.
                if (calendar.get(Calendar.MINUTE) > 0)
                {
                    text = minuteFormat.format(calendar.getTime());
                }
                else
                {
                    text = hourFormat.format(calendar.getTime());
                }
                timeText.setText(text);
                // On Fire TV with voice over on, the label is exposed to accessibility with a
                // dictionary description but kept unfocusable.
                if (AppManager.getModels().getVoiceOver().isEnabled() && AppManager.getDeviceType() == DeviceType.FIRE_TV)
                {
                    timeText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    timeText.setFocusable(false);
                    timeText.setContentDescription(ClientDictionary.getInstance().getString(AppResources.StringIds.accessibility_on));
                }
            }
        }


        @Override
        public int getItemCount()
        {
            // Float division rounded up, so a partial last slot still gets a cell: 7,200 / 1,800
            // gives 4, and 7,300 / 1,800 gives 5.
            return (int) Math.ceil((float) epgConfig.getScopeDuration() / epgConfig.getTimeSlotDuration());
        }


        @Override
        public void onBindViewHolder(final TimeItemViewHolder holder, final int position)
        {
            bindTimeLabel(holder.timeText, position);

            final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Width is slot duration divided by seconds per pixel, truncated, e.g. 1,800 / 6 = 300
            // px.
            layoutParams.width = (int) (epgConfig.getTimeSlotDuration() / epgConfig.getSecondsPerPixel());
            holder.itemView.setLayoutParams(layoutParams);
        }


        @Override
        public TimeItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
        {
            // Passing the parent supplies layout params, which onBindViewHolder then resizes;
            // attaching is left to the RecyclerView.
            View v = inflater.inflate(AppResources.LayoutIds.epg_time_item, parent, false);
            return new TimeItemViewHolder(v);
        }
    }
}
