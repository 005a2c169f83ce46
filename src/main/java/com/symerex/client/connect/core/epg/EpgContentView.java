/*
 * Shows a vertical list of channel rows, each holding a horizontal list of programs, and acts as
 * the EPG presenter's view and the inline module's listener. init must run before touch, focus or
 * inline calls, because it sets the listener, config, row height, inline presenter and scroller;
 * initLayout then installs the layout manager and ChannelAdapter. Focus search, paging, state
 * restore and layout completion share the focused channel, time anchor and paging flags. A restore
 * or initial-focus request sets restoringState, which the next completed layout consumes by
 * restoring focus and reporting the viewport. Selections and viewport changes go to the presenter
 * listener; inline details go through InlinePresenter.
 */
package com.symerex.client.connect.core.epg;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.AppManager;

import app.core.AppResources;
import app.blur.SegmentUtils;
import app.client.main.shared.base.epg.ChannelAdapter;
import app.epg.ChannelRow;
import app.epg.EpgConfig;
import app.client.main.shared.base.epg.EpgPresenter;
import app.epg.EpgProgram;
import app.epg.EpgProgramAdapter;
import app.client.main.shared.base.epg.EpgScroller;
import app.epg.ProgramRepository;
import app.client.main.shared.base.epg.Viewport;
import app.client.main.shared.base.gesture.GestureHandler;
import app.inline.InlinePresenter;
import app.inline.InlineView;
import app.inline.InlineViewListener;
import app.util.DataUtils;
import app.util.DateUtils;
import app.support.StringHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class EpgContentView extends RecyclerView implements EpgPresenter.View, InlineViewListener {

	/**
	 * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; the RecyclerView's own
	 * saved state is nested under the first key.
	 */
	private static final String RECYCLER_STATE_KEY = "recycler_view_state";
	private static final String FOCUSED_CHANNEL_KEY = "focused_channel_id";
	private static final String FOCUS_TIME_KEY = "focus_time_anchor";
	private static final String INLINE_STATE_KEY = "key_inline_state";

	/**
	 * Milliseconds: two focus searches closer together than this, e.g. key repeats 60 ms apart,
	 * count as fast scrolling in onInterceptFocusSearch.
	 */
	private static final int FAST_SCROLLING_THRESHOLD = 100;

	/**
	 * Read once at construction, while some methods call AppManager.isTVDevice() again each time.
	 */
	private boolean isTvDevice = AppManager.isTVDevice();
	/**
	 * Pixel height of one channel row, read in init; scrollByChannels and the scroll offsets are
	 * multiples of it.
	 */
	private int channelRowHeight;
	/**
	 * On TV, scrollToChannel places the target row this many row heights below the top edge.
	 */
	private int scrollOffsetRows = 3;

	private EpgPresenter.Listener listener;
	private EpgConfig epgConfig;

	private GestureHandler gestureHandler = null;
	private EpgScroller scroller = null;
	private ChannelAdapter channelAdapter;
	private InlinePresenter inlineModule;

	/**
	 * Channel whose program last took focus, or the row paging or restore should focus; null lets
	 * restoreFocus accept any row.
	 */
	private String focusedChannelId;
	/**
	 * Time used to pick the program to focus when moving between rows; init resets it to the guide
	 * start and horizontal moves re-anchor it.
	 */
	private long focusTimeAnchor;
	private long lastFocusChangeTime;
	private boolean restoringState;
	/**
	 * Whether the inline panel was open when state was saved; restoreFocus reopens it once and
	 * clears it.
	 */
	private boolean inlineStateRestored;
	/**
	 * Makes restoreFocus focus the program airing now and skip the focus-inside-EPG check; cleared
	 * after a successful restore.
	 */
	private boolean focusFromPaging;
	/**
	 * Minute-of-hour recorded by refreshView, compared by isViewRefreshRequired.
	 */
	private int lastRefreshMinute;

	public EpgContentView(Context context) {
		super(context);
	}

	public EpgContentView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public EpgContentView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void adjustProgramTitles(boolean collapsed) {
		// Applies the flag to every attached channel row; rows bound later are not touched here.
		for (int i = 0; i < getChildCount(); i++) {
			ChannelRow.Holder holder = (ChannelRow.Holder) getChildViewHolder(getChildAt(i));
			if (holder != null) {
				holder.rowView.setRowsActive(collapsed);
			}
		}
	}

	public EpgConfig getEpgConfig() {
		return epgConfig;
	}

	@Override
	public Viewport getViewport() {
		// A new Viewport is built on each call from the attached channel ids and the config's
		// start and focus times.
		return new Viewport(getVisibleChannels(), epgConfig.getStartTime(), epgConfig.getFocusTime());
	}

	@Override
	@NonNull
	public List<String> getVisibleChannels() {
		List<String> channelIds = new ArrayList<>();
		// Only attached child rows are listed, in child order.
		for (int position = 0; position < getChildCount(); position++) {
			ChannelRow.Holder holder = (ChannelRow.Holder) getChildViewHolder(getChildAt(position));
			if (holder != null) {
				channelIds.add(holder.channel.getId());
			}
		}
		return channelIds;
	}

	@Override
	public void hideInlineModule() {
		inlineModule.hideInline(true);
	}

	@Override
	public void init(EpgPresenter.Listener listener, EpgConfig epgConfig) {
		this.listener = listener;
		this.epgConfig = epgConfig;
		channelRowHeight = getResources().getDimensionPixelSize(AppResources.Dimens.epg_channel_row_height);
		// Needs the listener already assigned, since the injector comes from it.
		inlineModule = new InlinePresenter(this.listener.getInlineViewInjector(), this);
		focusTimeAnchor = this.epgConfig.getStartTime();

		setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
		// Creates the gesture handler and scroller; the touch overrides use gestureHandler, so
		// they need init first.
		setupScrolling(epgConfig);
	}

	@Override
	public void initLayout(LayoutInflater inflater) {
		setLayoutManager(new LinearLayoutManager(inflater.getContext()) {
			@Override
			public void onLayoutCompleted(RecyclerView.State state) {
				super.onLayoutCompleted(state);
				// Waits for a layout that produced rows and a known focused channel; otherwise the
				// flag stays set for a later layout.
				if (restoringState && getChildCount() != 0 && DataUtils.isValid(focusedChannelId)) {
					restoringState = false;
					// An anchor outside the guide window, e.g. one saved for an earlier time
					// range, falls back to the window start.
					if (focusTimeAnchor < epgConfig.getStartTime() || focusTimeAnchor > epgConfig.getEndTime()) {
						focusTimeAnchor = epgConfig.getStartTime();
					}

					EpgContentView.this.restoreFocus();
					notifyViewportChanged();
				}
			}
		});
		setAdapter(channelAdapter = new ChannelAdapter(this));
	}

	@Override
	public boolean isHorizontallyScrolling() {
		// False before setupScrolling has created the scroller.
		return scroller != null && scroller.isHorizontallyScrolling();
	}

	@Override
	public boolean isInlineModuleVisible() {
		return inlineModule.isInlineVisible();
	}

	@Override
	public boolean isViewRefreshRequired() {
		Calendar calendar = Calendar.getInstance();
		// Only the minute field is compared with the one refreshView stored.
		return lastRefreshMinute != calendar.get(Calendar.MINUTE);
	}

	@Override
	public void onDetachedFromWindow() {
		// Stops the badge pulse and any scroller motion before the view leaves the window.
		EpgProgramAdapter.RecordingBadge.stopPulse();
		if (scroller != null) {
			scroller.cancelScrolling();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onInlineViewDestroyed(InlineView inlineView) {
		// Posted so the viewport is reported on a later main-thread pass, not inside the inline
		// callback.
		post(this::notifyViewportChanged);
	}

	@Override
	public void onInlineViewInjected(InlineView inlineView) {
		post(() -> scrollToInlineView(inlineView));
	}

	/**
	 * Returns the view that should take focus instead, or null to keep the default search result.
	 */
	public View onInterceptFocusSearch(View focused, View intercepted, int direction) {
		// Intercept focus search events that occur on Programs, and reassign the focused view
		// if required. Focus changes that occur rapidly are treated as fast scrolling.
		int adapterPosition = getChildAdapterPosition(focused);
		ChannelRow.Holder channelHolder = (ChannelRow.Holder) findViewHolderForAdapterPosition(adapterPosition);
		EpgProgramAdapter.ProgramViewHolder programViewHolder = channelHolder != null
				? (EpgProgramAdapter.ProgramViewHolder) channelHolder.rowView.findContainingViewHolder(intercepted)
				: null;
		// Only focus moves that start on a program inside a channel row are handled.
		if (programViewHolder == null) {
			return null;
		}

		long now = DateUtils.getCurrentTimeMillis();
		// Example: last change at 1000 ms, now 1060 ms, so 60 < 100 and this counts as fast.
		boolean fastScrolling = (now - lastFocusChangeTime) < FAST_SCROLLING_THRESHOLD;
		lastFocusChangeTime = now;

		if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
			int programPos = programViewHolder.getAdapterPosition();
			// At the first program, focus stays put; only a deliberate press tells the listener
			// the user moved left and hides the inline panel.
			if (direction == View.FOCUS_LEFT && programPos == 0) {
				if (!fastScrolling) {
					listener.onUserMoveLeft(channelHolder.channel);
					inlineModule.hideInline(false);
				}

				return programViewHolder.itemView;
			} else if (direction == View.FOCUS_RIGHT && programPos == channelHolder.rowView.getAdapter().getItemCount() - 1) {
				return programViewHolder.itemView;
			}
			// Other horizontal moves use the default focus search.
			return null;
		} else if (direction == View.FOCUS_DOWN && channelHolder.inlineView.isVisible()) {
			return channelHolder.inlineView.canFocusDown() ? channelHolder.inlineView.getView() : programViewHolder.itemView;
		}

		// Down is capped at the item count, one past the last index, so from the last row no
		// holder is found and null is returned; up from row 0 stays on row 0.
		int index = (direction == View.FOCUS_DOWN)
				? Math.min(channelAdapter.getItemCount(), adapterPosition + 1)
				: Math.max(0, adapterPosition - 1);
		// Scrolls before looking up the target row so that row is laid out and attached.
		if (adapterPosition != index) {
			ensureChannelVisible(focused, direction);
		}

		channelHolder = (ChannelRow.Holder) findViewHolderForAdapterPosition(index);
		if (channelHolder != null && channelHolder.rowView.getChildCount() > 0) {
			for (int position = 0; position < channelHolder.rowView.getChildCount(); position++) {
				RowRecyclerView rowView = channelHolder.rowView;
				View child = rowView.getChildAt(position);
				programViewHolder = (EpgProgramAdapter.ProgramViewHolder) rowView.findContainingViewHolder(child);

				// Use the later of the focus anchor and the current time
				long minimumFocusTime = Math.max(focusTimeAnchor, epgConfig.getNow());
				// Example: anchor 1000, now 1200 gives 1200, so a program from 1100 to 1300
				// matches because start ≤ 1200 < end.
				if (programViewHolder != null && programViewHolder.program.getStartTime() <= minimumFocusTime
						&& minimumFocusTime < programViewHolder.program.getEndTime()) {
					return programViewHolder.itemView;
				}
			}
		}

		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The gesture handler gets the first chance to claim the touch stream.
		return gestureHandler.onInterceptTouchEvent(event) || super.onInterceptTouchEvent(event);
	}

	@Override
	public void onProgramSelected(View view, EpgProgram program) {
		ChannelRow.Holder channelHolder = (ChannelRow.Holder) findContainingViewHolder(view);
		// On non-TV devices a tap selects the program at once, with no inline panel.
		if (channelHolder != null && !AppManager.isTVDevice()) {
			selectProgram(program, channelHolder.channel.getId());
			return;
		}

		boolean tbaProgram = program.isTbaProgram();
		// On TV, a TBA program is ignored unless the current time in seconds falls within it.
		if (tbaProgram && !SegmentUtils.pointWithinSegment(DateUtils.getCurrentTimeSeconds(), program.getStartTime(), program.getEndTime())) {
			return;
		}

		if (channelHolder != null && isTvDevice) {
			inlineModule.onProgramSelected(channelHolder.inlineView, view, program, channelHolder.channel.getId());
		}
	}

	@Override
	public void onProgramsUpdated(Map<String, ProgramRepository.Update> updates) {
		// Entries for attached rows are removed from the caller's map as they are applied.
		for (int position = 0; position < getChildCount(); position++) {
			ChannelRow.Holder channelHolder = (ChannelRow.Holder) getChildViewHolder(getChildAt(position));
			RecyclerView rowView = channelHolder.rowView;

			EpgProgramAdapter adapter = (EpgProgramAdapter) rowView.getAdapter();
			ProgramRepository.Update update = updates.remove(channelHolder.channel.getId());
			if (update != null && adapter != null) {
				// Removal then insertion at one position describes a replacement, e.g. position 4,
				// removed 2, inserted 3.
				adapter.notifyItemRangeRemoved(update.position, update.removedCount);
				adapter.notifyItemRangeInserted(update.position, update.insertedCount);

				((ChannelAdapter.RowLayoutManager) rowView.getLayoutManager()).refreshLayout();
			}
		}

		// Remaining updates belong to rows not attached; they reach whatever adapter
		// channelAdapter can still find.
		for (String channelId : updates.keySet()) {
			notifyProgramsChanged(updates.get(channelId), channelId);
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Only a Bundle written by onSaveInstanceState is unpacked; setting restoringState makes
		// the next completed layout restore focus.
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			focusTimeAnchor = bundle.getLong(FOCUS_TIME_KEY);
			focusedChannelId = bundle.getString(FOCUSED_CHANNEL_KEY);
			inlineStateRestored = bundle.getBoolean(INLINE_STATE_KEY);
			restoringState = true;
			state = bundle.getParcelable(RECYCLER_STATE_KEY);
		}

		super.onRestoreInstanceState(state);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable state = super.onSaveInstanceState();
		Bundle bundle = new Bundle();
		bundle.putParcelable(RECYCLER_STATE_KEY, state);
		bundle.putString(FOCUSED_CHANNEL_KEY, focusedChannelId);
		bundle.putLong(FOCUS_TIME_KEY, focusTimeAnchor);
		// Records whether the panel was open, then hides it; restoreFocus reopens it through
		// inlineStateRestored.
		bundle.putBoolean(INLINE_STATE_KEY, inlineModule.isInlineVisible());

		inlineModule.hideInline(true);

		return bundle;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the gesture handler consumes the event, the RecyclerView's own scroll is stopped so
		// the two do not compete.
		if (gestureHandler.onTouchEvent(event)) {
			stopScroll();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void refreshView() {
		Calendar calendar = Calendar.getInstance();
		// Stores the minute so isViewRefreshRequired stays false until the minute changes.
		lastRefreshMinute = calendar.get(Calendar.MINUTE);

		for (int position = 0; position < getChildCount(); position++) {
			String channelId = getChannelIdAt(position);
			EpgProgramAdapter adapter = channelAdapter.findProgramAdapter(channelId);
			if (adapter != null) {
				// Rebinds every program of each attached row, e.g. to redraw progress against the
				// new time.
				adapter.notifyItemRangeChanged(0, adapter.getItemCount());
			}
		}
	}

	@Override
	public void restoreFocus() {
		// Stops at the first attached row that accepts focus; rows for other channels are
		// rejected.
		for (int i = 0; i < getChildCount(); i++) {
			ChannelRow.Holder channelHolder = (ChannelRow.Holder) findContainingViewHolder(getChildAt(i));
			if (channelHolder != null && restoreFocus(channelHolder.rowView)) {
				break;
			}
		}
	}

	/**
	 * Restores focus to the program of the given row that covers the focus time.
	 *
	 * @param rowView The recyclerView from which the focused program might come.
	 * @return true if a program received focus.
	 */
	public boolean restoreFocus(RowRecyclerView rowView) {
		// Rows not held by this list are rejected.
		ChannelRow.Holder channelHolder = (ChannelRow.Holder) findContainingViewHolder(rowView);
		if (channelHolder == null) {
			return false;
		}

		// A null focused channel makes every row valid.
		boolean validChannelId = (focusedChannelId == null || channelHolder.channel.getId().equals(focusedChannelId));
		// Outside paging, focus is only restored while focus is already inside the EPG.
		if (!validChannelId || (!focusFromPaging && !listener.focusIsInsideEpg())) {
			return false;
		}

		for (int i = 0; i < rowView.getChildCount(); i++) {
			View child = rowView.getChildAt(i);
			EpgProgramAdapter.ProgramViewHolder programViewHolder = (EpgProgramAdapter.ProgramViewHolder) rowView.findContainingViewHolder(child);

			// Paging ignores the anchor and picks the program airing now; otherwise the later of
			// anchor and now is used, so ended programs are never chosen.
			long minimumFocusTime = (focusFromPaging) ? epgConfig.getNow() : Math.max(focusTimeAnchor, epgConfig.getNow());
			if (programViewHolder != null && programViewHolder.program.getStartTime() <= minimumFocusTime
					&& minimumFocusTime < programViewHolder.program.getEndTime()) {

				// With the inline panel open, focus stays in the panel and only the selection
				// changes.
				if (!channelHolder.inlineView.isVisible()) {
					programViewHolder.itemView.requestFocus();
				}

				// focusedChannelId is passed as it stands, so it may be null when any row was
				// accepted.
				selectProgram(programViewHolder.program, focusedChannelId);
				if (inlineStateRestored) {
					inlineModule.onProgramSelected(channelHolder.inlineView, programViewHolder.itemView, programViewHolder.program, focusedChannelId);
					inlineStateRestored = false;
				} else {
					inlineModule.onProgramFocusChanged(programViewHolder.itemView, programViewHolder.program, focusedChannelId);
				}

				focusFromPaging = false;
				return true;
			}
		}

		return false;
	}

	public void scrollByChannels(int numChannels) {
		// Instant scroll, e.g. 3 channels × 120 px = 360 px down; negative counts scroll up. The
		// new viewport is reported afterward.
		int distance = numChannels * channelRowHeight;
		scrollBy(0, distance);
		notifyViewportChanged();
	}

	@Override
	public void scrollPageDown() {
		int positionLastChild = getChildCount() - 1;
		// Needs at least two attached rows.
		if (positionLastChild <= 0) {
			return;
		}

		RecyclerView.ViewHolder channelViewHolder = getChildViewHolder(getChildAt(positionLastChild));
		int channelViewAdapterPosition = channelViewHolder.getAdapterPosition();
		// Will not scroll page down if at the bottom of the EPG guide
		if (channelViewAdapterPosition == getAdapter().getItemCount() - 1) {
			return;
		}

		// Scrolls by child count minus one rows, so the last attached row becomes the first, e.g.
		// 6 rows scroll 5.
		scrollByChannels(Math.max(positionLastChild, 0));
		// Uses the last row's position from before the scroll; near the end of the guide focus
		// goes to the last row, else to the first.
		boolean nearEndOfGuide = (channelViewAdapterPosition + getChildCount()) >= getAdapter().getItemCount();
		focusedChannelId = nearEndOfGuide ? getLastChannelId() : getFirstChannelId();
		focusFromPaging = true;
		restoreFocus();
	}

	@Override
	public void scrollPageUp() {
		int channelCount = getChildCount() - 1;
		// Mirrors scrollPageDown upward by child count minus one rows; focus goes to the new first
		// row.
		scrollByChannels(-Math.max(channelCount, 0));
		focusedChannelId = getFirstChannelId();
		focusFromPaging = true;
		restoreFocus();
	}

	@Override
	public void scrollToChannelId(String channelId) {
		scrollToChannel(channelId);
	}

	@Override
	public void scrollToFocusedChannel() {
		scrollToChannel(focusedChannelId);
	}

	@Override
	public void scrollToTime(long seconds) {
		// Only attached rows are moved; rows bound later rely on their own time position.
		for (int i = 0; i < getChildCount(); i++) {
			ChannelRow.Holder channelHolder = (ChannelRow.Holder) getChildViewHolder(getChildAt(i));
			if (channelHolder != null) {
				channelHolder.rowView.scrollToTime(seconds);
			}
		}
	}

	@Override
	public void scrollToTop() {
		scrollToPosition(0);
	}

	@Override
	public void setChannels(List<ChannelRow> channels) {
		channelAdapter.updateChannels(channels);
	}

	@Override
	public void setInitialFocusedChannel(String channelId, boolean paging) {
		// Invalid ids are ignored; otherwise the row is scrolled into view and restoringState lets
		// the next completed layout focus it.
		if (DataUtils.isValid(channelId)) {
			this.focusFromPaging = paging;
			this.focusedChannelId = channelId;
			this.restoringState = true;
			scrollToFocusedChannel();
		}
	}

	public void setupScrolling(EpgConfig config) {
		// Gestures feed the scroller, which reports back through the callback below.
		gestureHandler = new GestureHandler(getContext(), this);
		EpgScroller.Callback callback = new EpgScroller.Callback() {

			@Override
			public void onScrollingIdle() {
				// Reports the viewport once scrolling settles; titles are then collapsed on non-TV
				// devices and expanded on TV.
				notifyViewportChanged();
				if (epgConfig.hasPrograms()) {
					EpgContentView.this.adjustProgramTitles(!AppManager.isTVDevice());
				}
			}

			@Override
			public void scrollToTimeSeconds(long seconds) {
				// Horizontal scrolling is handed to the listener, which sets the time for all
				// rows.
				listener.scrollToTime(seconds);
			}
		};
		scroller = new EpgScroller(config, callback, getContext(), this, gestureHandler);
	}

	/**
	 * Verifies that the ref program is currently visible on the epg screen and if not scrolls the epg to show it.
	 *
	 * @param program The program to show on the screen
	 */
	public void ensureProgramVisible(EpgProgram program) {
		// The guide window runs from start to end, and padding is the margin kept around a
		// program.
		long tbaTime = epgConfig.getPadding();
		long refTime = epgConfig.getStartTime();
		long endTime = epgConfig.getEndTime();
		// Example: window 1000–2000, padding 60, program 1100–1500: 1560 ≤ 2000 and 1040 ≥ 1000,
		// so nothing scrolls.
		if (program.getEndTime() + tbaTime <= endTime && program.getStartTime() - tbaTime >= refTime) {
			return;
		}

		// A program longer than the window is centred: program 500–3700, window 1000–2000 gives
		// 500 + 1600 − 1500 = 600.
		if (program.getDuration() > (endTime - refTime)) {
			long middle = program.getDuration() / 2L;
			listener.scrollByTime(program.getStartTime() + middle - (endTime + refTime) / 2L);
		} else if (program.getEndTime() <= endTime && program.getEndTime() + tbaTime >= endTime) {
			long end = program.getEndTime() + tbaTime - endTime;
			listener.scrollByTime(end);
		} else if (StringHelpers.isVoiceOverEnabled() && program.getStartTime() >= refTime && program.getStartTime() - tbaTime <= refTime) {
			long start = program.getStartTime() - tbaTime - refTime;
			listener.scrollByTime(start);
		} else {
			boolean startsTooEarly = program.getStartTime() < refTime;
			boolean endsTooLate = program.getEndTime() > endTime;

			// A program both starting early and ending late would be longer than the window, which
			// the first branch already handled.
			if (!startsTooEarly || !endsTooLate) {
				if (endsTooLate) {
					// If the program plus padding fits, its padded end is aligned to the window
					// end; otherwise its start is aligned to the window start.
					if (program.getDuration() + tbaTime <= (endTime - refTime)) {
						listener.scrollByTime(program.getEndTime() + tbaTime - endTime);
					} else {
						listener.scrollByTime(program.getStartTime() - refTime);
					}
				} else if (startsTooEarly) {
					// Aligns the start to the window start, plus the padding only under
					// voice-over; starts just inside the window without voice-over do not scroll.
					long voiceOverPadding = (!StringHelpers.isVoiceOverEnabled()) ? 0 : tbaTime;
					listener.scrollByTime(program.getStartTime() - refTime - voiceOverPadding);
				}
			}
		}
	}

	public void updateFocusedProgram(View channelView, View programView, EpgProgram program, int direction) {
		// Focus events while focus is outside the EPG change nothing.
		if (!listener.focusIsInsideEpg()) {
			return;
		}

		ChannelRow.Holder channelHolder = (ChannelRow.Holder) findContainingViewHolder(channelView);
		if (channelHolder == null) {
			return;
		}

		focusedChannelId = channelHolder.channel.getId();
		selectProgram(program, focusedChannelId);
		inlineModule.onProgramFocusChanged(programView, program, focusedChannelId);

		// Only horizontal moves re-anchor; vertical moves keep the anchor so focus stays in the
		// same time column.
		if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
			focusTimeAnchor = program.getStartTime();
			long startTime = epgConfig.getStartTime();
			long endTime = epgConfig.getEndTime();

			// For a program that started before the window, the anchor is the midpoint of its
			// visible part: window 1000–2000, program 800–1400 gives 1200.
			if (focusTimeAnchor < startTime) {
				focusTimeAnchor = (Math.min(endTime, program.getEndTime()) + startTime) / 2L;
			}
		}
	}

	@Override
	public void updateInlineModule() {
		// A hidden panel gets no update scheduled.
		if (inlineModule.isInlineVisible()) {
			inlineModule.scheduleUpdate();
		}
	}

	@Override
	public void updateProgramBadges() {
		// Attached rows only; rows bound later show badges from their own binding.
		for (int position = 0; position < getChildCount(); position++) {
			ChannelRow.Holder channelHolder = (ChannelRow.Holder) getChildViewHolder(getChildAt(position));
			if (channelHolder != null) {
				channelHolder.rowView.updateProgramBadges();
			}
		}
	}

	private void notifyProgramsChanged(ProgramRepository.Update update, String channelId) {
		EpgProgramAdapter adapter = channelAdapter.findProgramAdapter(channelId);
		// Nothing happens when no adapter is found or the update is null.
		if (adapter != null && update != null) {
			adapter.notifyItemRangeRemoved(update.position, update.removedCount);
			adapter.notifyItemRangeInserted(update.position, update.insertedCount);
		}
	}

	// region Helpers

	private void notifyViewportChanged() {
		listener.onViewportChanged(getViewport());
	}

	private String getChannelIdAt(int index) {
		// The empty string is returned for an index past the attached rows or a missing holder.
		String channelId = "";

		if (index < getChildCount()) {
			View childAt = getChildAt(index);
			ChannelRow.Holder channelHolder = (ChannelRow.Holder) getChildViewHolder(childAt);
			if (channelHolder != null) {
				channelId = channelHolder.channel.getId();
			}
		}
		return channelId;
	}

	private String getFirstChannelId() {
		return getChannelIdAt(0);
	}

	private String getLastChannelId() {
		return getChannelIdAt(getChildCount() - 1);
	}

	private void smoothScrollByOffset(int offset) {
		// offset is the inline row's bottom minus this view's height: positive scrolls the
		// overflow plus one row, -1 or 0 scrolls one row, farther above does nothing.
		if (offset > 0) {
			smoothScrollBy(0, offset + channelRowHeight);
		} else if (offset >= -1) {
			smoothScrollBy(0, channelRowHeight);
		}
	}

	private void scrollToInlineView(InlineView inlineView) {
		ChannelRow.Holder channelHolder = (ChannelRow.Holder) findContainingViewHolder(inlineView.getView());
		if (channelHolder != null) {
			// Computed now but applied on a later pass through the posted scroll.
			int yOffset = channelHolder.itemView.getBottom() - getHeight();
			post(() -> smoothScrollByOffset(yOffset));
		}
	}

	/**
	 * Will scroll to the selected channel.  If the channel id is invalid, then the scroll wont occur
	 *
	 * @param channelId The id of the channel to scroll to.
	 */
	private void scrollToChannel(final String channelId) {
		// Empty ids and channels not found by the adapter cause no scroll.
		if (DataUtils.isEmpty(channelId)) {
			return;
		}

		int position = channelAdapter.indexOfChannel(channelId);
		if (position != RecyclerView.NO_POSITION) {
			// On TV the row is placed scrollOffsetRows rows below the top; elsewhere
			// scrollToPosition only brings it into view.
			if (AppManager.isTVDevice()) {
				((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, channelRowHeight * scrollOffsetRows);
			} else {
				scrollToPosition(position);
			}
		}
	}

	private void selectProgram(EpgProgram program, String channelId) {
		// A TBA program is rebuilt from the row's channel id, its id and its times before reaching
		// the listener.
		EpgProgram filtered = program.isTbaProgram()
				? new EpgProgram(channelId, program.getId(), program.getStartTime(), program.getEndTime())
				: program;
		listener.onProgramSelected(filtered);
	}

	/**
	 * Scrolls the channel list so that the row receiving focus stays away from the visible edges.
	 *
	 * @param focused       The currently focused view.
	 * @param focusDirection The direction in which the focus is shifting.
	 */
	private void ensureChannelVisible(View focused, int focusDirection) {
		// Layout positions are compared, so partly hidden edge rows still count as attached.
		int targetPosition = getChildLayoutPosition(focused);

		if (focusDirection == View.FOCUS_DOWN) {
			targetPosition = Math.min(channelAdapter.getItemCount(), targetPosition + 1);
		} else if (focusDirection == View.FOCUS_UP) {
			targetPosition = Math.max(0, targetPosition - 1);
		}

		View firstView = getChildAt(0);
		int firstPosition = getChildLayoutPosition(firstView);
		int displayedChildren = getChildCount();
		int lastPosition = getChildLayoutPosition(getChildAt(displayedChildren - 1));

		// With four or more rows attached, a two-row margin is kept at each edge, otherwise one.
		boolean tooManyChildren = (getChildCount() >= 4);
		lastPosition -= tooManyChildren ? 2 : 1;
		// Example: rows 10–17 attached, so the last allowed row is 15; moving down from 15 to 16
		// scrolls one row.
		if (targetPosition > lastPosition) {
			scrollByChannels(targetPosition - lastPosition);
		} else if (targetPosition < firstPosition + (tooManyChildren ? 2 : 1)) {
			// A partly hidden first row is aligned first, so the one-row scroll ends on a row
			// boundary.
			if (firstView.getTop() < 0) {
				scrollBy(0, firstView.getTop());
			}

			scrollByChannels(-1);
		}
	}

	// endregion
}
