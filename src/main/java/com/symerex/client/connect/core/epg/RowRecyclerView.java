package com.symerex.client.connect.core.epg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.util.DeviceType;

import androidx.annotation.Nullable;

import app.epg.EpgConfig;
import app.epg.EpgProgramAdapter;
import app.blur.ErrorLogger;
import app.support.StringHelpers;

/**
 * Horizontal program row. Item animations are disabled, and drags are consumed, so the row scrolls
 * only by code.
 */
public class RowRecyclerView extends RecyclerView
{
    public static final String PERFORM_ACCESSIBILITY_ACTION_INTERNAL = "performAccessibilityActionInternal";

    private EpgConfig epgConfig;


    public RowRecyclerView(Context context) {
        super(context);
        setItemAnimator(null);
    }


    public RowRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setItemAnimator(null);
    }


    public RowRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemAnimator(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Never intercepts, so child program views keep receiving touches.
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Move events are consumed without scrolling, while taps and other actions go to the
        // default handling.
        if (ev != null && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true; // consume touch move events
        } else {
            return super.onTouchEvent(ev);
        }
    }


    /**
     * set the padding for expanded program views
     * @param active whether the padding will be expanded
     **/
    public void setRowsActive(final boolean active)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            final View v = getChildAt(i);
            final EpgProgramAdapter.ProgramViewHolder holder = (EpgProgramAdapter.ProgramViewHolder) getChildViewHolder(v);
            if (holder != null) {
                holder.updateStartPadding(active);
            }
        }
    }


    public long getFirstVisibleTime()
    {
        final View firstVisiblePosition = getChildAt(0);

        // Needs at least one child; with none, getChildAt returns null. setEpgConfig must have
        // been called first.
        long programTime = ((EpgProgramAdapter.ProgramViewHolder) getChildViewHolder(firstVisiblePosition)).program.getStartTime();
        // rows start from the time scope this value may extend past the time scope
        programTime = Math.max(programTime, epgConfig.getTimelineStartTime());

        final int left = firstVisiblePosition.getLeft();
        // Moves back by the pixels the first child has scrolled past the left edge, giving the
        // time at the row's left edge.
        programTime -= epgConfig.pixelsToTime(left);

        return programTime;
    }


    public void hardScrollToCurrentTime()
    {
        final long scopeStart = epgConfig.getScopeStartTime();

        final EpgProgramAdapter adapter = (EpgProgramAdapter) getAdapter();
        final int programIndex = adapter.findIndexAtTime(scopeStart);

        // If no program is found, startTime stays 0 and the timeline start is used.
        long startTime = 0;
        if (programIndex >= 0 && programIndex < adapter.getItemCount())
        {
            startTime = adapter.getProgram(programIndex).getStartTime(); // real program time
        }

        // rows start from the time scope, so this value may extend past the time scope
        long position = Math.max(startTime, epgConfig.getTimelineStartTime());
        long startOffset = position - scopeStart;
        final int offsetInPx = epgConfig.timeToPixels(startOffset);
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(programIndex, offsetInPx);
    }


    /**
     * Ignores scrolls triggered by accessibility actions while voice over is enabled, except on Fire TV
     * @param dx distance to scroll in pixels along the x axis
     * @param dy distance to scroll in pixels along the y axis
     */
    @Override
    public void scrollBy(int dx, int dy)
    {
        //if talk back is enabled and app is NOT on FIRE TV
        if (!StringHelpers.isVoiceOverEnabled() || AppManager.getDeviceType() == DeviceType.FIRE_TV ||
                !ErrorLogger.methodIsInCallstack(PERFORM_ACCESSIBILITY_ACTION_INTERNAL))
        {
            super.scrollBy(dx, dy);
        }
    }


    public void scrollToTime(long time)
    {
        // No children means no first visible time to measure from.
        if (getChildCount() == 0)
        {
            return;
        }
        // Narrowed to int before converting to pixels, so very large time gaps overflow.
        final int scrollOffset = (int) (time - getFirstVisibleTime());
        final int dx = epgConfig.timeToPixels(scrollOffset);
        if (dx != 0)
        {
            scrollBy(dx, 0);
        }

        if (epgConfig.shouldDeactivateRowsOnScroll())
        {
            setRowsActive(false);
        }
    }


    public void setEpgConfig(EpgConfig epgConfig)
    {
        this.epgConfig = epgConfig;
    }


    /**
     * Update badges for each visible child views
     */
    public void updateProgramBadges()
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            final View childView = getChildAt(i);
            final EpgProgramAdapter.ProgramViewHolder holder = (EpgProgramAdapter.ProgramViewHolder) findContainingViewHolder(childView);
            if (holder != null) {
                holder.bindBadge();
            }
        }
    }
}
