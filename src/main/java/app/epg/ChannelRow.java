/*
 * Keeps each row's program list contiguous. The constructor fills the scope with placeholder
 * blocks, and mergePrograms swaps a contiguous run of cells for loaded programs and new
 * placeholders, then returns the index range it changed so the adapter can update just those
 * cells. getPrograms hands out the same list that merges edit, so readers share that state with
 * mergePrograms. Holder is the view holder the grid binds to a row.
 */
package app.epg;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.epg.RowRecyclerView;

import app.inline.InlineView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One row of the guide grid: a channel and its programs, which always cover the whole timeline
 * scope without gaps or overlaps. Time the guide has no data for yet is held by placeholder (TBA)
 * programs, replaced as program batches arrive.
 */
public class ChannelRow
{
    private final Channel channel;
    private final List<EpgProgram> programs = new ArrayList<>();

    /**
     * A row whose programs are placeholders, one for each block of blockSeconds from start to end.
     */
    public ChannelRow(Channel channel, long start, long end, long blockSeconds) {
        this.channel = channel;
        // Blocks are cut at fixed steps from start and the last one is clipped to end, e.g. start
        // 0, end 9000 and 3600-second blocks give cells of 3600, 3600 and 1800. blockSeconds must
        // be positive, or the loop never ends.
        for (long blockStart = start; blockStart < end; blockStart += blockSeconds) {
            programs.add(tba(blockStart, Math.min(end, blockStart + blockSeconds)));
        }
    }

    public Channel getChannel() {
        return channel;
    }

    public String getId() {
        return channel.getId();
    }

    /**
     * The live list the row's program adapter shows.
     */
    public List<EpgProgram> getPrograms() {
        return programs;
    }

    private EpgProgram tba(long start, long end) {
        return new EpgProgram(channel.getId(), null, start, end);
    }

    /**
     * Puts loaded programs into the row for the span from..to. Known programs already in the row
     * that no loaded program overlaps are kept; gaps become placeholders.
     *
     * @return the change to the row, or null when nothing changed.
     */
    public synchronized ProgramRepository.Update mergePrograms(List<EpgProgram> loaded, long from, long to) {
        // An empty row has no range to merge into.
        if (programs.isEmpty()) {
            return null;
        }
        List<EpgProgram> incoming = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        for (EpgProgram program : loaded) {
            // Programs of zero or negative length and repeated ids are dropped; the first copy of
            // an id is kept.
            if (program.getEndTime() > program.getStartTime() && ids.add(program.getId())) {
                incoming.add(program);
            }
        }
        Collections.sort(incoming, (a, b) -> Long.compare(a.getStartTime(), b.getStartTime()));

        // The span grows until it holds whole existing cells.
        long spanStart = from;
        long spanEnd = to;
        // Loaded programs that run past from..to widen the span so they are placed whole; after
        // that the span is clipped to the row's own range.
        for (EpgProgram program : incoming) {
            spanStart = Math.min(spanStart, program.getStartTime());
            spanEnd = Math.max(spanEnd, program.getEndTime());
        }
        long rowStart = programs.get(0).getStartTime();
        long rowEnd = programs.get(programs.size() - 1).getEndTime();
        spanStart = Math.max(spanStart, rowStart);
        spanEnd = Math.min(spanEnd, rowEnd);
        if (spanStart >= spanEnd) {
            return null;
        }

        // Finds the run of cells that overlap the span, then grows the span to their outer edges
        // so only whole cells are replaced. E.g. cells 10:00–10:30 and 10:30–11:00 with span
        // 10:15–10:45 give first 0, last 1 and span 10:00–11:00.
        int first = -1;
        int last = -1;
        for (int i = 0; i < programs.size(); i++) {
            EpgProgram program = programs.get(i);
            if (program.getStartTime() < spanEnd && program.getEndTime() > spanStart) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        if (first < 0) {
            return null;
        }
        spanStart = Math.min(spanStart, programs.get(first).getStartTime());
        spanEnd = Math.max(spanEnd, programs.get(last).getEndTime());

        // Known programs being replaced survive unless a loaded one overlaps them.
        List<EpgProgram> candidates = new ArrayList<>(incoming);
        for (int i = first; i <= last; i++) {
            EpgProgram old = programs.get(i);
            // Placeholders in the run are always discarded and rebuilt; a known program is dropped
            // only when a loaded one overlaps it.
            if (!old.isTbaProgram() && !overlapsAny(old, incoming)) {
                candidates.add(old);
            }
        }
        Collections.sort(candidates, (a, b) -> Long.compare(a.getStartTime(), b.getStartTime()));

        List<EpgProgram> replacement = new ArrayList<>();
        // Walks the candidates in start order, clipping each to the span and filling any gap
        // before it with a placeholder.
        long cursor = spanStart;
        for (EpgProgram program : candidates) {
            long start = Math.max(program.getStartTime(), spanStart);
            long end = Math.min(program.getEndTime(), spanEnd);
            // A candidate wholly covered by earlier ones adds nothing.
            if (end <= cursor) {
                continue;
            }
            if (start > cursor) {
                replacement.add(tba(cursor, start));
            }
            if (start < cursor) {
                // Overlapping leftovers become the placeholder for their uncovered part.
                replacement.add(tba(cursor, end));
            } else {
                replacement.add(program);
            }
            // cursor marks the end of what is covered so far; any tail left after the loop becomes
            // a placeholder, so the replacement always runs from spanStart to spanEnd without
            // gaps.
            cursor = end;
        }
        if (cursor < spanEnd) {
            replacement.add(tba(cursor, spanEnd));
        }

        // The update holds the position, the number removed and the number inserted, e.g.
        // replacing cells 3 to 5 with four programs gives (3, 3, 4).
        int removed = last - first + 1;
        programs.subList(first, last + 1).clear();
        programs.addAll(first, replacement);
        return new ProgramRepository.Update(first, removed, replacement.size());
    }

    private static boolean overlapsAny(EpgProgram program, List<EpgProgram> others) {
        for (EpgProgram other : others) {
            // The comparisons are strict, so programs that only touch at an edge do not overlap.
            if (other.getStartTime() < program.getEndTime() && program.getStartTime() < other.getEndTime()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return channel.getChannelNumber() + " " + channel.getName();
    }

    /**
     * View of a guide row: the channel's logo and number, its program cells and the slot for
     * inline details below them.
     */
    public static class Holder extends RecyclerView.ViewHolder
    {
        public final SimpleDraweeView logoView;
        public final TextView numberView;
        public final RowRecyclerView rowView;
        public final InlineView inlineView;
        /**
         * The only mutable field: the views are fixed at construction, while the channel can be
         * changed later.
         */
        public Channel channel;

        public Holder(View itemView, SimpleDraweeView logoView, TextView numberView, RowRecyclerView rowView, InlineView inlineView) {
            super(itemView);
            this.logoView = logoView;
            this.numberView = numberView;
            this.rowView = rowView;
            this.inlineView = inlineView;
        }
    }
}
