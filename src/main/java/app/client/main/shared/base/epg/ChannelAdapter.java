/*
 * Adapter for the vertical list of channel rows. Each row holds a horizontal RecyclerView whose
 * EpgProgramAdapter is created once per channel id and cached until the next updateChannels. All
 * rows share one RecycledViewPool for program cells, and each row has its own RowLayoutManager,
 * which sets its scroll offset from the grid's EpgConfig instead of letting focus scroll it. Focus
 * changes of program cells go to the EpgContentView together with the last D-pad direction seen by
 * any row's focus search.
 */
package app.client.main.shared.base.epg;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.epg.EpgContentView;
import com.symerex.client.connect.core.epg.RowRecyclerView;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.inline.SimpleInlineContainer;
import com.symerex.client.rest.data.ImageData;

import app.blur.ImageLoader;
import app.core.AppResources;
import app.epg.ChannelRow;
import app.epg.EpgConfig;
import app.epg.EpgProgram;
import app.epg.EpgProgramAdapter;
import f.f.a.c.b.r1.format.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The guide grid's rows: one horizontally scrolling program row per channel, all lined up with the
 * grid's time window. It also feeds D-pad focus moves and program focus changes back to the grid.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelRow.Holder>
{
    private final EpgContentView contentView;
    private final List<ChannelRow> rows = new ArrayList<>();
    /**
     * Keyed by channel id. A channel's program adapter outlives view recycling, so a row bound
     * again later gets the same adapter with its programs.
     */
    private final Map<String, EpgProgramAdapter> programAdapters = new HashMap<>();
    /**
     * One pool for all rows lets program cells scrolled out of one row be reused by another.
     */
    private final RecyclerView.RecycledViewPool programViewPool = new RecyclerView.RecycledViewPool();
    /**
     * Written by RowLayoutManager.onInterceptFocusSearch and read when a program gains focus. It
     * is FOCUS_DOWN until the first D-pad move.
     */
    private int lastFocusDirection = View.FOCUS_DOWN;

    public ChannelAdapter(EpgContentView contentView) {
        this.contentView = contentView;
    }

    private EpgConfig config() {
        return contentView.getEpgConfig();
    }

    public void updateChannels(List<ChannelRow> channels) {
        rows.clear();
        rows.addAll(channels);
        // Cached program adapters are dropped with the old rows, so each channel gets an adapter
        // built from its new ChannelRow when it is next bound.
        programAdapters.clear();
        notifyDataSetChanged();
    }

    /**
     * Linear search by id that returns NO_POSITION (-1) when the channel is not in the list.
     */
    public int indexOfChannel(String channelId) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId().equals(channelId)) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * The program adapter of a row that has been shown, or null.
     */
    public EpgProgramAdapter findProgramAdapter(String channelId) {
        return programAdapters.get(channelId);
    }

    /**
     * Creates the adapter on first bind and caches it under the row id, so findProgramAdapter only
     * knows rows that have been bound since the last updateChannels.
     */
    private EpgProgramAdapter programAdapterFor(ChannelRow row, Context context) {
        EpgProgramAdapter adapter = programAdapters.get(row.getId());
        if (adapter == null) {
            adapter = new EpgProgramAdapter(row, config(), contentView, context);
            programAdapters.put(row.getId(), adapter);
        }
        return adapter;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public ChannelRow.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.epg_channel_row, parent, false);
        RowRecyclerView rowView = itemView.findViewById(R.id.epg_row_programs);
        rowView.setEpgConfig(config());
        rowView.setLayoutManager(new RowLayoutManager(context, rowView));
        rowView.setRecycledViewPool(programViewPool);

        // Each row gets its own inline container, added into the placeholder view group from the
        // layout.
        SimpleInlineContainer inlineContainer = new SimpleInlineContainer(context);
        ((ViewGroup) itemView.findViewById(R.id.epg_row_inline_container)).addView(inlineContainer.getView());

        ChannelRow.Holder holder = new ChannelRow.Holder(itemView,
                itemView.findViewById(R.id.epg_row_logo),
                itemView.findViewById(R.id.epg_row_number),
                rowView,
                inlineContainer);
        // Focus listeners are set as program cells attach and cleared as they detach, so a
        // recycled cell that moves to another row through the shared pool never reports focus for
        // its former row.
        rowView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // The lambda captures this row's holder, tying the focus event to the row the cell
                // is in now.
                view.setOnFocusChangeListener((programView, hasFocus) -> onProgramFocused(holder, programView, hasFocus));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                view.setOnFocusChangeListener(null);
            }
        });
        return holder;
    }

    private void onProgramFocused(ChannelRow.Holder holder, View programView, boolean hasFocus) {
        // Losing focus is ignored, and only the newly focused cell drives the grid.
        if (!hasFocus) {
            return;
        }
        // The view holder is resolved from the row's RecyclerView, and a view that is not a
        // program cell or has no program is ignored.
        RecyclerView.ViewHolder viewHolder = holder.rowView.findContainingViewHolder(programView);
        if (!(viewHolder instanceof EpgProgramAdapter.ProgramViewHolder)) {
            return;
        }
        EpgProgram program = ((EpgProgramAdapter.ProgramViewHolder) viewHolder).program;
        if (program == null) {
            return;
        }
        // The grid receives the row view, the cell, its program and the direction of the last
        // focus search.
        contentView.updateFocusedProgram(holder.itemView, programView, program, lastFocusDirection);
        // Only on TV devices is the grid asked to bring the focused program into view. Rows never
        // scroll themselves, because requestChildRectangleOnScreen returns false.
        if (AppManager.isTVDevice()) {
            contentView.ensureProgramVisible(program);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelRow.Holder holder, int position) {
        ChannelRow row = rows.get(position);
        // Stored on the holder so it carries the channel of the row it shows now.
        holder.channel = row.getChannel();

        // The logo and number views are null-checked because findViewById can return null.
        if (holder.logoView != null) {
            new ImageLoader.ImageLoaderBuilder(holder.logoView)
                    .source(new ImageData(row.getChannel().getThumbnailId(), row.getChannel().getThumbnailFormats(), "thumbnail"))
                    .sizeIntRes(AppResources.IntegerIds.epg_channel_logo_width, AppResources.IntegerIds.epg_channel_logo_height)
                    .load();
        }
        if (holder.numberView != null) {
            // With channel numbers turned off by the feature flag the text is set to empty, which
            // also clears a number left from an earlier bind.
            holder.numberView.setText(FeatureFlags.getShowChannelNumbers()
                    ? FormatUtils.formatChannelNumberForDisplay(row.getChannel()) : "");
        }

        EpgProgramAdapter adapter = programAdapterFor(row, holder.itemView.getContext());
        // The adapter is swapped only when the row shows a different channel, so a row bound again
        // to the same channel is not reset. The row is then scrolled to the window start on every
        // bind, since a reused adapter may have been scrolled elsewhere.
        if (holder.rowView.getAdapter() != adapter) {
            holder.rowView.swapAdapter(adapter, false);
        }
        ((RowLayoutManager) holder.rowView.getLayoutManager()).refreshLayout();
    }

    /**
     * Layout of one program row: keeps the row lined up with the grid's window start and passes
     * D-pad focus searches to the grid.
     */
    public class RowLayoutManager extends LinearLayoutManager
    {
        private final RecyclerView rowView;

        /**
         * Horizontal and not reversed, so program index grows from left to right with time.
         */
        RowLayoutManager(Context context, RecyclerView rowView) {
            super(context, LinearLayoutManager.HORIZONTAL, false);
            this.rowView = rowView;
        }

        /**
         * Scrolls the row so the window start lies at its left edge (after its programs changed).
         */
        public void refreshLayout() {
            scrollToTime(config().getStartTime());
        }

        /**
         * Finds the program covering the time and scrolls so that time lands at the left edge. The
         * cell's drawn start is its program start clipped to the viewport start, and the offset is
         * the pixel width from that start to time, negated to pull the cell left.
         */
        void scrollToTime(long time) {
            EpgProgramAdapter adapter = (EpgProgramAdapter) rowView.getAdapter();
            if (adapter == null) {
                return;
            }
            int index = adapter.findIndexAtTime(time);
            // A negative index means no program at that time and, like a missing adapter, leaves
            // the row where it is.
            if (index < 0) {
                return;
            }
            EpgProgram program = adapter.getProgram(index);
            // Example: for a program from 10:00 to 11:00, a viewport starting at 10:30 and a time
            // of 10:45, cellStart is 10:30, so the cell is pulled left by timeToPixels of 15
            // minutes and 10:45 sits at the edge.
            long cellStart = Math.max(program.getStartTime(), config().getViewportStartTime());
            scrollToPositionWithOffset(index, -config().timeToPixels(time - cellStart));
        }

        /**
         * A row never scrolls on its own to show a focused program: the grid moves all rows
         * together through the window (ensureProgramVisible).
         */
        @Override
        public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child, @NonNull Rect rect,
                                                     boolean immediate, boolean focusedChildVisible) {
            // Returning false reports that no scroll happened.
            return false;
        }

        @Override
        public View onInterceptFocusSearch(@NonNull View focused, int direction) {
            // The direction is recorded before delegating, so the focus change that follows is
            // reported with it.
            lastFocusDirection = direction;
            // The search is handed to the grid with the row's item view. When the row is not
            // inside the grid, null lets the default focus search run.
            View rowItem = contentView.findContainingItemView(rowView);
            return rowItem != null ? contentView.onInterceptFocusSearch(rowItem, focused, direction) : null;
        }
    }
}
