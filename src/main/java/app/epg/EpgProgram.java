/*
 * Wraps one ProgramData record and serves its fields to the EPG screens. The wrapped record may be
 * a minified copy: getData swaps it for the full record from the EPG data loader when one is
 * found. Getters that need fuller fields (description, thumbnails, blackout flag) go through
 * getData, while ids, names, times and flags are read from whichever record is held at the moment.
 * Equality and hashing use only the program id and the channel id, so two wrappers for the same
 * airing compare equal even when only one of them holds the full record.
 */
package app.epg;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.data.ProgramData;

import androidx.annotation.NonNull;

import app.support.StringHelpers;
import app.util.DataUtils;
import app.util.DateUtils;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class EpgProgram
{
    public static final String SPORT_SUBCATEGORY = "Sports event";
    private ProgramData programData;

    public EpgProgram(ProgramData data) {
        programData = data;
    }

    /**
     * Builds a TBA record for the given channel and time span through ProgramRepository, for use
     * where no real program data exists.
     */
    public EpgProgram(String channelId, String programId, long startTime, long endTime)
    {
        programData = ProgramRepository.createTbaProgramData(channelId, programId, startTime, endTime);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EpgProgram that = (EpgProgram) o;
        return
                Objects.equals(getId(), that.getId())
                &&
                Objects.equals(getChannelId(), that.getChannelId());
    }


    public String getChannelId()
    {
        return programData.channel_id;
    }

    public ProgramData getData()
    {
        // When the loader has no full record, the minified one is kept and the lookup runs again
        // on every later call until one is found.
        if (programData.is_minified) {
            ProgramData data = AppManager.getModels().getEpgDataLoader().findProgramData(programData.id);
            if (data != null) {
                programData = data;
            }
        }
        return programData;
    }

    public String getDescription()
    {
        return getData().description;
    }

    public long getDuration() { return programData.duration; }

    public long getEndTime()
    {
        return programData.end_time;
    }

    public String getId()
    {
        return programData.id;
    }

    public String getName()
    {
        return programData.name;
    }

    @NonNull
    public List<String> getRegions() {
        // Never returns null: a list that fails DataUtils.isValid is replaced by an immutable
        // empty list, so callers must not add to the result.
        if (DataUtils.isValid(programData.regions)) {
            return programData.regions;
        }
        return Collections.emptyList();
    }

    public String getSeriesId()
    {
        return programData.series_id;
    }

    public String getSeriesName()
    {
        return programData.series_name;
    }

    public long getStartTime()
    {
        return programData.start_time;
    }

    public List<String> getThumbnailFormats()
    {
        return getData().thumbnail_formats;
    }

    public String getThumbnailId()
    {
        return getData().thumbnail_id;
    }

    public String getType()
    {
        return programData.type;
    }

    @Override
    public int hashCode()
    {
        // Built from the same two fields as equals, which keeps hash-based sets and maps
        // consistent with equality.
        return Objects.hash(getId(), getChannelId());
    }

    public boolean isBlackedOut()
    {
        return getData().is_location_chk_reqd;
    }

    public boolean isLive()
    {
        // Times are in seconds; the start is inclusive and the end exclusive, so a program from
        // 1000 to 1600 is live at 1000 and at 1599 but not at 1600.
        long curTime = DateUtils.getCurrentTimeSeconds();
        return getStartTime() <= curTime && curTime < getEndTime();
    }

    /**
     * Returns true if the program is a live sport event
     */
    public boolean isLiveSportEvent()
    {
        // Matching uses the subcategory alone, ignoring case; a null subcategory gives false.
        return SPORT_SUBCATEGORY.equalsIgnoreCase(programData.subcategory);
    }

    public boolean isRecordingEnabled() {
        return programData.is_recording_enabled;
    }

    public boolean isTbaProgram()
    {
        // TBA programs are identified by the "_tba_" id prefix
        return getId().startsWith("_tba_");
    }

    @Override
    public String toString()
    {
        // Reads only the held record, so logging a program never triggers the full-record lookup.
        return StringHelpers.startBuilder("[ID = ").append(getId())
                .append(", Name = ").append(getName())
                .append(", Channel ID = ").append(getChannelId())
                .append(", Type: ").append(getType())
                .append(", Starttime = ").append(getStartTime())
                .append("]")
                .toString();
    }
}
