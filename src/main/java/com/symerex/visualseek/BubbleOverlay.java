/*
 * Drives a thumbnail-bubble seek overlay on an Android activity: views are looked up through a
 * keyword-to-resource-id map, the seek bar listener snaps the dragged position to segment steps,
 * shows a thumbnail bubble over the thumb and sends seek requests. A repeating timer polls the
 * callback for media time and moves the bar while the user is not dragging. A second timer hides
 * the seek views and control sections after a delay, and single taps on the overlay root toggle
 * them. Both timers are stopped when a drag starts and restarted through resetOverlay, hide or the
 * tap handler; unload stops everything.
 */
package com.symerex.visualseek;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.symerex.visualseek.MobiVisualSeek.ITEM;

import androidx.annotation.NonNull;

import app.util.DateUtils;

import tv.player.overlay.SeekOverlay;
import tv.player.overlay.SeekOverlayCallback;

import java.text.DateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Bubble-style seek overlay using automatic switching between align to left, center and right.
 */
public class BubbleOverlay extends SeekOverlay {

    /**
     * Keys looked up in resIdMap; bindViews binds one view for each constant, and a key with no
     * entry leaves that view null.
     */
    public enum BUBBLE_RESID_KEYWORD {
        bubble_overlay_root,
        seekbar,
        seekbar_start_time_text,
        seekbar_end_time_text,
        transition_view,
        bubble_cell_root,
        bubble_fade_in_img,
        bubble_fade_out_img,
        bubble_time_text,
        media_player_header_section,
        media_player_control_section,
        media_streaming_time_for_qa
    }

    /**
     * Maps each keyword to a layout id in the hosting activity; supplied by the caller and read
     * only by findView.
     */
    private Map<BUBBLE_RESID_KEYWORD, Integer> resIdMap;

    private View overlayRoot;
    private SeekBar seekBar;
    private ImageView transitionView;
    private TextView startTimeText;
    private TextView endTimeText;
    private ImageView fadeInImage;
    private ImageView fadeOutImage2;
    private LinearLayout bubbleCellRoot;
    private TextView bubbleTimeText;

    /**
     * Timer that runs PlaybackTask once a second; it is created and replaced together with
     * playbackTask, so a non-null timer means polling is active.
     */
    private Timer fadeOutImage;
    private Timer hideTimer;
    /**
     * Zero means the bubble has not been measured yet; positionCell keeps the first non-zero width
     * it reads.
     */
    private int cellWidth = 0;
    private LinearLayout.LayoutParams cellLayoutParams;
    private GestureDetector gestureDetector;
    /**
     * Dragged progress rounded down to a multiple of stepSize; this is the value passed to
     * callback.seek when the drag ends.
     */
    private int seekPosition;
    private Bitmap thumbnail;
    /**
     * Set by onSeekBarTouch on ACTION_UP, before the seek bar reports the end of the drag, and
     * read in onStopTrackingTouch.
     */
    private boolean scrubCancelled;
    private int thumbX;
    private TimerTask playbackTask;
    private boolean controlsHidden;
    private View headerSection;
    private View controlSection;
    private TextView streamingTimeText;
    /**
     * Previous thumbnail, used as the outgoing image in the throttled cross-fade.
     */
    private Bitmap lastBitmap;
    /**
     * The hide timer fires this many milliseconds after each startHideTimer call.
     */
    private final int hideDelayMillis = 8000;


    private boolean userInteracting;
    /**
     * Minus one marks the seek bar paddings as not yet read; positionCell caches them on first
     * use.
     */
    private int paddingLeft = -1;
    private int paddingRight = -1;
    private Rect thumbBounds;
    private final int pollIntervalMillis = 1000;
    private int lastTouchY;
    /**
     * elapsedRealtime of the last throttled thumbnail update, compared against throttleMillis.
     */
    private long lastUpdateMillis;
    private int stepSize;
    /**
     * Last snapped position sent through requestSeek, so a drag within one step sends at most one
     * request.
     */
    private int lastSeekProgress = 0;

    private void bindViews() {
        overlayRoot            = findView(resIdMap, BUBBLE_RESID_KEYWORD.bubble_overlay_root);
        seekBar                = (SeekBar) findView(resIdMap, BUBBLE_RESID_KEYWORD.seekbar);
        startTimeText          = (TextView) findView(resIdMap, BUBBLE_RESID_KEYWORD.seekbar_start_time_text);
        endTimeText            = (TextView) findView(resIdMap, BUBBLE_RESID_KEYWORD.seekbar_end_time_text);
        transitionView         = (ImageView)findView(resIdMap, BUBBLE_RESID_KEYWORD.transition_view);
        bubbleCellRoot         = (LinearLayout) findView(resIdMap, BUBBLE_RESID_KEYWORD.bubble_cell_root);
        fadeInImage            = (ImageView)findView(resIdMap, BUBBLE_RESID_KEYWORD.bubble_fade_in_img);
        fadeOutImage2          = (ImageView)findView(resIdMap, BUBBLE_RESID_KEYWORD.bubble_fade_out_img);
        bubbleTimeText         = (TextView) findView(resIdMap, BUBBLE_RESID_KEYWORD.bubble_time_text);
        headerSection          = findView(resIdMap, BUBBLE_RESID_KEYWORD.media_player_header_section);
        controlSection         = findView(resIdMap, BUBBLE_RESID_KEYWORD.media_player_control_section);
        streamingTimeText      = (TextView) findView(resIdMap, BUBBLE_RESID_KEYWORD.media_streaming_time_for_qa);
    }


    /**
     * Order matters: bindViews must run first because every later step uses the bound views, and
     * setupGestures needs overlayRoot to be non-null.
     */
    public BubbleOverlay(Context context, @NonNull MobiVisualSeek seek, Map<BUBBLE_RESID_KEYWORD, Integer> resIdMap, SeekOverlayCallback callback) {
        super(context, seek, callback);
        this.resIdMap                  = resIdMap;

        bindViews();
        setupGestures();
        setupSeekBar();
        showSeekViews();
        showView(overlayRoot);
        startHideTimer();
        startPlaybackTimer();
        schedulePlaybackSync();
    }

    @Override
    public void reload() {

    }

    /**
     * Returns the views seek bar.
     * @return the seek bar.
     */
    @Override
    public SeekBar getSeekBar() {
        return this.seekBar;
    }

    /**
     * Hides the playback cell and the transitionView and clears its image.
     * Restarts the hide timer and the playbackTimer.
     */
    @Override
    public void hide() {
        // resetOverlay already restarts the playback timer; this second start replaces that timer
        // and its task with fresh ones.
        resetOverlay();
        startPlaybackTimer();
    }

    /**
     * Restarts both timers, hides the bubble and clears and hides the transition image left by a
     * committed seek.
     */
    private void resetOverlay() {
        startPlaybackTimer();
        startHideTimer();
        hideCellRoot();
        setImage(transitionView, null);
        hideView(transitionView);
    }

    /**
     * Cancels the fadeOutImage timer and fadeOutImage task.
     */
    private void cancelPlaybackTimer() {
        // Task and timer are created together in startPlaybackTimer, so a null timer means there
        // is nothing to cancel.
        if (fadeOutImage == null) {
            return;
        }

        if (playbackTask != null) {
            playbackTask.cancel();
            playbackTask = null;
        }
        fadeOutImage.cancel();
        // purge drops the cancelled tasks from the timer's queue before the reference is released.
        fadeOutImage.purge();
        fadeOutImage = null;
    }

    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    private void hideCellRoot() {
        hideView(bubbleCellRoot);
    }

    private void showCellRoot() {
        showView(bubbleCellRoot);
    }

    /**
     * Checks if user is currently interacting with the screen/seek bar.
     * @return true if user is interacting.
     */
    @Override
    public boolean isUserInteracting() {
        return userInteracting;
    }

    /**
     * Cancels the fadeOutImage timer and task.
     */
    @Override
    public void unload() {
        cancelPlaybackTimer();
        cancelHideTimer();
        hideView(overlayRoot);
        resetSeekViews();
        hideSeekViews();
    }

    private void hideSeekViews() {
        hideView(seekBar);
        hideView(startTimeText);
        hideView(endTimeText);
    }

    private void resetSeekViews() {
        // Returns the bar and both time labels to zero so a reloaded overlay starts from the
        // beginning.
        seekBar.setProgress(0);
        startTimeText.setText(DateUtils.formatTime(0));
        endTimeText.setText(DateUtils.formatTime(0));

    }

    private View findView(Map<BUBBLE_RESID_KEYWORD, Integer> resIdMap, BUBBLE_RESID_KEYWORD view) {
        // Returns null when the keyword has no id in the map; the context must be an Activity or
        // the cast throws.
        return resIdMap.get(view) != null ? ((Activity) context).findViewById(resIdMap.get(view)) : null;
    }

    private void hideControlSections() {
        fadeOut(headerSection);
        fadeOut(controlSection);
        // Cleared here and set in showControlSections, so single taps alternate between the two
        // branches of onSingleTapConfirmed.
        controlsHidden = false;
    }

    private void showControlSections() {
        showView(headerSection);
        showView(controlSection);
        controlsHidden = true;
    }

    /**
     * The timer is reused if it exists; cancelHideTimer nulls it so a cancelled Timer is never
     * scheduled again.
     */
    private void startHideTimer() {
        if (hideTimer == null) {
            hideTimer = new Timer();
        }
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so view changes are posted to the
                // handler.
                handler.post(()-> {
                    hideSeekViews();
                    hideControlSections();
                });
            }
        },hideDelayMillis);
    }

    private void setupGestures() {
        gestureDetector = new GestureDetector(context,new GestureListener());
        // The root consumes every touch so the gesture detector receives complete down/up
        // sequences and can confirm single taps.
        overlayRoot.setOnTouchListener((view, motionEvent) -> onRootTouch(view, motionEvent));
    }

    private boolean onRootTouch(View view , MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        return true;
    }

    private void setupSeekBar() {
        // Segment length used to snap dragged progress; it is a divisor in onProgressChanged, so
        // it needs to be positive.
        this.stepSize = seek.getSegmentLength();
        seekBar.setProgress(0);
        seekBar.setMax(seek.getDuration());
        if (streamingTimeText != null) streamingTimeText.setVisibility(View.VISIBLE);

        // setTimeText takes milliseconds while the bar max is the duration, hence the factor of
        // 1000.
        setTimeText(endTimeText, seek.getDuration() * 1000);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls, including the live-point clamp below and the
                // polling task, arrive with fromUser false and are ignored.
                if(!fromUser)
                    return;
                if(seek.getMediaClass().equalsIgnoreCase("live")  || seek.getMediaClass().equalsIgnoreCase("catchup")) {
                    //Live cannot go beyond the live point. If it does, clamp it to the live point
                    Long absTime = seek.timeProvider.getAbsLivePointMillis();
                    // Example: start time 1,000,000, live point 1,060,000 and progress 70,000 give
                    // 1,070,000, past the live point, so the bar is set back to 60,000 and the
                    // bubble hidden.
                    if ((seek.getStartTime() + progress) > absTime) {
                        Long livePosition = (absTime - seek.getStartTime());
                        getSeekBar().setProgress(livePosition.intValue());
                        //Dont show the scrubber bar if it is not needed.
                        hideCellRoot();
                        return;
                    }
                    else if ((bubbleCellRoot != null) && (bubbleCellRoot.getVisibility() == View.INVISIBLE || bubbleCellRoot.getVisibility() == View.GONE)) {
                        showCellRoot();
                    }
                    showTimeForProgress(seekBar.getProgress());
                }
                // Rounds down to a step boundary; with stepSize 10 a progress of 37 becomes 30.
                seekPosition = (progress / stepSize) * stepSize;
                setTimeText(bubbleTimeText, seekPosition);
                positionCell(seekBar);
                if(seek.getMediaClass().equalsIgnoreCase("live")  || seek.getMediaClass().equalsIgnoreCase("catchup")) {
                    // Live and catchup media seek while dragging, but only when the snapped
                    // position crosses into a new step.
                    if(lastSeekProgress != seekPosition) {
                        seek.requestSeek(seekPosition);
                        lastSeekProgress = seekPosition;
                    }
                }
                // Without throttling each change sets the thumbnail directly; the fade-in view is
                // shown even when the entry has no bitmap.
                if (!useThrottle) {
                    Map<ITEM, Object> map = seek.getItemForTime(seekPosition);
                    if (!map.isEmpty()) {
                        thumbnail = (Bitmap) map.get(ITEM.Thumbnail);
                        showView(fadeInImage);
                        if (thumbnail == null) {
                            return;
                        }
                        setImage(fadeInImage, thumbnail);
                    }
                    return;
                }
                Long time = SystemClock.elapsedRealtime();
                // With throttling, changes arriving within throttleMillis of the last update are
                // dropped, and the rest cross-fade from lastBitmap to the new thumbnail.
                if (time - lastUpdateMillis < throttleMillis) {
                    return;
                }
                lastUpdateMillis = SystemClock.elapsedRealtime();
                Map<ITEM, Object> map = seek.getItemForTime(seekPosition);
                if (map.isEmpty()) {
                    return;
                }
                thumbnail = (Bitmap) map.get(ITEM.Thumbnail);
                if (thumbnail == null) {
                    return;
                }
                crossFade(fadeInImage,thumbnail,fadeOutImage2,lastBitmap);
                lastBitmap = thumbnail;
            }

            /**
             * If the user touches the seek bar, the fadeOutImage timer and the hide timer are cancelled.
             *
             */
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Both timers stop so the polling task cannot move the bar and the hide timer
                // cannot hide it during the drag.
                callback.userIsInteracting();
                userInteracting = true;
                cancelPlaybackTimer();
                cancelHideTimer();
                showTimeForProgress(seekBar.getProgress());

                // When a thumbnail becomes ready the bubble is refilled for the bar's current
                // progress, with the time taken from the item rather than the snapped position;
                // clearPendingSeek removes this listener for live and catchup media.
                seek.setThumbnailReadyListener(
                        () -> {
                            int progress = seekBar.getProgress();
                            Map<ITEM, Object> timeMap = seek.getItemForTime(progress);
                            if (!timeMap.isEmpty()) {
                                thumbnail = (Bitmap) timeMap.get(ITEM.Thumbnail);
                                setImage(fadeInImage, thumbnail);
                                setTimeText(bubbleTimeText, (Integer) timeMap.get(ITEM.Time));
                                lastBitmap = thumbnail;
                            }

                            showCellRoot();
                        });
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // scrubCancelled is already set here because the seek bar's touch listener runs
                // before the bar processes ACTION_UP.
                if (scrubCancelled) {
                    callback.userCancelled();

                    // A cancelled drag restarts both timers and hides the bubble without seeking.
                    resetOverlay();
                } else {
                    // A committed drag seeks to the snapped position and shows the last thumbnail
                    // full-size in transitionView; the timers stopped at touch start are not
                    // restarted on this branch.
                    callback.seek(seekPosition);
                    hideCellRoot();
                    setImage(transitionView, thumbnail);
                    showView(transitionView);
                }
                showTimeForProgress(seekBar.getProgress());
                userInteracting = false;

            }
        });

        setupSeekBarTouch();
    }

    private void setupSeekBarTouch() {
        seekBar.setOnTouchListener((view,motionEvent) ->  onSeekBarTouch(view, motionEvent));
    }

    /**
     * Width, paddings and thumb bounds are read once and cached, so later layout changes to the
     * bar or bubble are not picked up.
     */
    private void positionCell(SeekBar bar) {
        if (bubbleCellRoot == null) {
            return;
        }
        if (cellLayoutParams == null) {
            cellLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (cellWidth == 0) {
            cellWidth = bubbleCellRoot.getWidth();
        }
        if (paddingLeft == -1) {
            paddingLeft = (int)bar.getPaddingLeft();
        }
        if (paddingRight == -1) {
            paddingRight = (int)bar.getPaddingRight();
        }
        if (thumbBounds == null) {
            thumbBounds = bar.getThumb().getBounds();
        }
        // Thumb centre in screen terms, assuming the bar starts at the left edge of the screen.
        thumbX = paddingLeft + (int)thumbBounds.exactCenterX();
        // Example with paddings 20, cellWidth 200 and screen width 1080: thumbX below 120 pins the
        // bubble at 20, thumbX of 960 or more pins it at 860, and thumbX 500 centres it at 395.
        if (thumbX < paddingLeft + cellWidth / 2) {
            cellLayoutParams.leftMargin = paddingLeft;
        }
        else if (thumbX >= screenSize.x - paddingRight - cellWidth / 2) {
            cellLayoutParams.leftMargin = screenSize.x - paddingRight - cellWidth;
        }
        else {
            cellLayoutParams.leftMargin = thumbX - cellWidth / 2 - 5;
        }
        bubbleCellRoot.setLayoutParams(cellLayoutParams);
    }

    /**
     * Registers a smart-download listener that drops the pending thumbnail-ready listener.
     */
    private void schedulePlaybackSync() {
        seek.setSmartDownloadListener(() -> clearPendingSeek());
    }

    private void clearPendingSeek() {
        if(seek.getMediaClass().equalsIgnoreCase("live") || seek.getMediaClass().equalsIgnoreCase("catchup"))
            seek.setThumbnailReadyListener(null);
    }

    /**
     * Any running timer and task are cancelled first so only one polling task exists at a time.
     */
    private void startPlaybackTimer() {
        if (fadeOutImage != null) {
            if (playbackTask != null) {
                playbackTask.cancel();
                playbackTask = null;
            }
            fadeOutImage.cancel();
            fadeOutImage = null;
        }
        fadeOutImage = new Timer();
        playbackTask = new PlaybackTask();
        // First run is immediate, then once every pollIntervalMillis.
        fadeOutImage.schedule(playbackTask, 0, pollIntervalMillis);
    }


    /**
     * Shows the seek bar and the start and end time texts.
     */
    private void showSeekViews() {
        showView(seekBar);
        showView(startTimeText);
        showView(endTimeText);
    }

    public class PlaybackTask extends TimerTask {
        private PlaybackTask() {}

        @Override
        public void run() {
            // Posting moves the update from the timer thread to the handler's thread.
            handler.post(()-> updatePlayback());
        }

        private void updatePlayback() {
            Integer millisIn = callback.getMediaTimeSecs();
            // VOD progress is the media time in seconds, as the bar's max is the duration in
            // seconds; the time text takes millis. Other media classes are treated as live-like.
            if (seek.getMediaClass().equals("vod")) {
                getSeekBar().setProgress(millisIn);
                setTimeText(startTimeText, millisIn * 1000);
            }
            else {
                // Example: media time 1,060 s becomes 1,060,000 ms; with start time 1,000,000 the
                // progress set below is 60,000.
                long millis = millisIn.longValue() * 1000L;   // video seconds -> millis
                // Times past the live point leave the bar and labels unchanged for this tick.
                if (millis > seek.timeProvider.getAbsLivePointMillis()) {
                    return;
                }
                else if (millis == 0) {
                    // A zero media time stops both timers; polling resumes only when a timer is
                    // restarted elsewhere.
                    cancelPlaybackTimer();
                    cancelHideTimer();
                    return;
                }
                // Reaching the bar max stops polling and notifies the callback; the clock label is
                // still updated below.
                if (getSeekBar().getProgress() == getSeekBar().getMax()) {
                    cancelPlaybackTimer();
                    cancelHideTimer();
                    callback.endOfSeekbar();
                }
                else {
                    int newTime = (int)(millis - seek.getStartTime());
                    getSeekBar().setProgress(newTime);
                    setTimeText(startTimeText, newTime);
                }
                showTimeText(millis);
            }
        }
    }

    /**
     * Converts relative progress to absolute time by adding the start time, e.g. start 1,000,000
     * plus progress 60,000 gives 1,060,000.
     */
    private void showTimeForProgress(int progress) {
        long updatedTime = toAbsoluteMillis(progress);
        if (streamingTimeText != null) streamingTimeText.setText(formatClockTime(updatedTime));
    }

    private void showTimeText(long time) {

        if (streamingTimeText != null) streamingTimeText.setText(formatClockTime(time));
    }

    private String formatClockTime(long time) {
        Date date = new Date(time);
        // Time of day in the default locale and time zone, with no date.
        DateFormat formatter = DateFormat.getTimeInstance();
        String timeText = formatter.format(date);
        return timeText;
    }

    private long toAbsoluteMillis(int progress) {
        return seek.getStartTime() + progress;
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // When the flag is set, the tap hides the seek views and control sections and cancels
            // the hide timer; otherwise it shows them and starts the delayed hide.
            if (controlsHidden) {
                hideSeekViews();
                hideControlSections();
                cancelHideTimer();
            }
            else {
                showSeekViews();
                showControlSections();
                startHideTimer();
            }
            return true;
        }
    }

    /**
     * Records the raw Y on ACTION_DOWN; on ACTION_UP a finger lifted at least one bar height
     * higher marks the scrub as cancelled, e.g. height 48, down at 1000, up at 940 gives 60 and
     * cancels.
     */
    private boolean onSeekBarTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == seekBar.getId()) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                int deltaY = (int)motionEvent.getRawY();
                scrubCancelled = lastTouchY - deltaY >= seekBar.getHeight();
            }
            else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchY = (int)motionEvent.getRawY();
            }
        }
        // Returning false lets the seek bar handle the touch normally, so dragging and the
        // tracking callbacks still run.
        return false;
    }
}
