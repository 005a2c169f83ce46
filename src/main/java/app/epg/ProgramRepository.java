/*
 * Static helpers around guide programs. Empty time slots get placeholder programs whose ids encode
 * channel and span, so a placeholder can be rebuilt from its id alone. Current and next program
 * lookups go through the EpgDataLoader held by AppManager's models, which falls back to a
 * placeholder when the guide has nothing. groupProgramsByChannel turns a flat program list into
 * the per-channel rows the grid shows.
 */
package app.epg;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.data.ProgramData;

import app.util.DataUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Program lookups for the guide: placeholder ("to be announced") programs for empty slots, the
 * program airing on a channel now and next, and grouping of program lists by channel.
 */
public final class ProgramRepository
{
    /**
     * Marks placeholder ids; createTbaProgramDataFromId strips it before parsing.
     */
    public static final String TBA_PREFIX = "_tba_";
    private static final String TBA_SEPARATOR = "_";
    /** A live placeholder spans the half hour around now. */
    private static final long LIVE_TBA_SLOT_SECONDS = TimeUnit.MINUTES.toSeconds(30);

    private ProgramRepository() {
    }

    /**
     * Change of one channel's program row in the guide: at position, removedCount cells went and
     * insertedCount cells came.
     */
    public static class Update
    {
        /**
         * Index in the row's cell list where the change starts.
         */
        public final int position;
        public final int removedCount;
        public final int insertedCount;

        public Update(int position, int removedCount, int insertedCount) {
            this.position = position;
            this.removedCount = removedCount;
            this.insertedCount = insertedCount;
        }
    }

    /**
     * Stores a batch's channel id list as one comma separated column.
     */
    public static class ChannelIdsConverter
    {
        /**
         * Null passes through both ways instead of becoming an empty list or string.
         */
        public List<String> convertToEntityProperty(String databaseValue) {
            return databaseValue == null ? null : DataUtils.csvToList(databaseValue);
        }

        public String convertToDatabaseValue(List<String> entityProperty) {
            return entityProperty == null ? null : DataUtils.listToCSV(entityProperty);
        }
    }

    /**
     * The id of a placeholder carries its channel and time span:
     * _tba_&lt;channelId&gt;_&lt;startTime&gt;_&lt;endTime&gt;.
     */
    public static ProgramData createTbaProgramData(String channelId, String programId, long startTime, long endTime) {
        ProgramData data = new ProgramData();
        // A given id wins; otherwise channel c1 from 1800 to 3600 gives "_tba_c1_1800_3600", and
        // duration below becomes 1800.
        data.id = DataUtils.isValid(programId) ? programId
                : TBA_PREFIX + channelId + TBA_SEPARATOR + startTime + TBA_SEPARATOR + endTime;
        data.channel_id = channelId;
        data.start_time = startTime;
        data.end_time = endTime;
        data.duration = endTime - startTime;
        data.type = "program";
        data.is_repeat = false;
        return data;
    }

    public static ProgramData createLiveTbaProgramData(String channelId) {
        // Rounds now down to the half hour, so at 10:47 the placeholder spans 10:30 to 11:00.
        long start = DateUtils.roundDownToNearestXMinutes(DateUtils.getCurrentTimeSeconds(), 30);
        return createTbaProgramData(channelId, null, start, start + LIVE_TBA_SLOT_SECONDS);
    }

    /**
     * Rebuilds the placeholder named by a _tba_ id; an id that does not parse gives a placeholder
     * with that id and no times.
     */
    public static ProgramData createTbaProgramDataFromId(String tbaId) {
        String body = tbaId.startsWith(TBA_PREFIX) ? tbaId.substring(TBA_PREFIX.length()) : tbaId;
        // Searching from the end keeps channel ids with underscores intact: body "ch_7_1000_1060"
        // splits into channel "ch_7", start 1000 and end 1060.
        int endSep = body.lastIndexOf(TBA_SEPARATOR);
        int startSep = endSep > 0 ? body.lastIndexOf(TBA_SEPARATOR, endSep - 1) : -1;
        // startSep must be above zero, so a body with an empty channel id or fewer than two
        // separators gives the bare placeholder.
        if (startSep > 0) {
            try {
                long start = Long.parseLong(body.substring(startSep + 1, endSep));
                long end = Long.parseLong(body.substring(endSep + 1));
                // The full original id is kept as the program id, so the rebuilt placeholder
                // carries the same id it came from.
                return createTbaProgramData(body.substring(0, startSep), tbaId, start, end);
            } catch (NumberFormatException ignored) {
                // falls through to the bare placeholder
            }
        }
        return createTbaProgramData("", tbaId, 0, 0);
    }

    /**
     * One list a channel, in the order of channelIds, each sorted by start time. Programs of
     * other channels are dropped.
     */
    public static List<List<EpgProgram>> groupProgramsByChannel(List<String> channelIds, List<ProgramData> programs) {
        // Pre-filling every channel gives each one a list even when no program matches, so the
        // result has one entry per channel id; programs of channels not in the map are skipped.
        Map<String, List<EpgProgram>> byChannel = new HashMap<>();
        for (String channelId : channelIds) {
            byChannel.put(channelId, new ArrayList<>());
        }
        if (programs != null) {
            for (ProgramData program : programs) {
                List<EpgProgram> list = byChannel.get(program.channel_id);
                if (list != null) {
                    list.add(new EpgProgram(program));
                }
            }
        }
        List<List<EpgProgram>> result = new ArrayList<>(channelIds.size());
        Comparator<EpgProgram> byStart = (a, b) -> Long.compare(a.getStartTime(), b.getStartTime());
        for (String channelId : channelIds) {
            List<EpgProgram> list = byChannel.get(channelId);
            // Each row is sorted by start time since the incoming programs are not assumed to be
            // in order.
            Collections.sort(list, byStart);
            result.add(list);
        }
        return result;
    }

    /**
     * The program airing on the channel now; a placeholder when the guide has none.
     */
    public static Observable<EpgProgram> getCurrentProgramForChannel(String channelId) {
        return getProgramForChannelAt(channelId, DateUtils.getCurrentTimeSeconds());
    }

    private static Observable<EpgProgram> getProgramForChannelAt(String channelId, long timeSeconds) {
        return AppManager.getModels().getEpgDataLoader()
                .getProgramDataFromChannelId(channelId, timeSeconds)
                .toObservable()
                .map(data -> data != null ? new EpgProgram(data) : new EpgProgram(createLiveTbaProgramData(channelId)));
    }

    /**
     * Waits until the given program ends, then emits the program that follows it on the same
     * channel.
     */
    public static Observable<EpgProgram> waitForNextProgramForChannel(EpgProgram current) {
        long endTime = current.getEndTime();
        // Never negative: a program that already ended gives no delay. Example: end 1000 and now
        // 940 waits 60 seconds.
        long delay = Math.max(0, endTime - DateUtils.getCurrentTimeSeconds());
        return Observable.timer(delay, TimeUnit.SECONDS)
                .flatMap(tick -> getProgramForChannelAt(current.getChannelId(), Math.max(endTime, DateUtils.getCurrentTimeSeconds())));
    }
}
