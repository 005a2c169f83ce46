/*
 * Holds one block of guide data, a list of channel ids over a window of duration seconds starting
 * at startTime (epoch seconds), together with load bookkeeping and two flags, used and locked,
 * that loaders set and read. Freshness is derived from lastLoadedTime plus expiredIn against the
 * current time in seconds. Equality and hashing use batchId alone, so two instances with the same
 * batchId are treated as the same batch in sets and maps whatever their other fields hold.
 */
package app.epg;

import app.support.StringHelpers;
import app.blur.TimeFormatter;
import app.util.DateUtils;
import app.util.DataUtils;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class EpgBatch {

    /**
     * Starts true, so instances made by the no-argument or full constructor count as loaded from
     * the database; only the four-argument constructor clears it.
     */
    private boolean fromDb = true;
    private Long id;
    public String batchId;
    public List<String> channelIds;
    public long startTime;
    public long duration;
    public long lastLoadedTime;
    public String regionId;

    private boolean used;

    public int debugHitIndex;
    private String channelNumbers;

    /**
     * Lifetime in seconds counted from lastLoadedTime; it has no setter here and defaults to 0, in
     * which case a batch only counts as valid while lastLoadedTime lies in the future.
     */
    public long expiredIn;

    /**
     * Volatile so that a lock set on one thread is seen by threads polling isLocked.
     */
    private volatile boolean locked;

    /**
     * create an unloaded batch
     */
    public EpgBatch(String id, List<String> channels, long blockStartTime, long duration) {
        batchId = id;
        channelIds = channels;
        startTime = blockStartTime;
        this.duration = duration;
        //This is created, thus not from DB
        fromDb = false;
    }

    public EpgBatch() {
    }


    public EpgBatch(Long id, String batchId, List<String> channelIds, long startTime, long duration, long lastLoadedTime, String regionId) {
        this.id = id;
        this.batchId = batchId;
        this.channelIds = channelIds;
        this.startTime = startTime;
        this.duration = duration;
        this.lastLoadedTime = lastLoadedTime;
        this.regionId = regionId;
    }


    public void reset(){
        used = false;
    }

    public void markAsUsed(){
        used = true;
    }

    public boolean isUsed(){
        return used;
    }


    public void lock(){
        locked = true;
    }

    public void unlock(){
        locked = false;
    }

    public boolean isLocked(){
        return locked;
    }

    public boolean isFromDB() {
        return fromDb;
    }

    public void markAsFromDB() {
        fromDb = true;
    }

    public Long getId() {
        return id;
    }

    public String getBatchId() {
        return batchId;
    }

    public List<String> getChannelIds() {
        return channelIds;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getLastLoadedTime() {
        return lastLoadedTime;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setChannelIds(List<String> channelIds) {
        this.channelIds = channelIds;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLastLoadedTime(long lastLoadedTime) {
        this.lastLoadedTime = lastLoadedTime;
    }

    public void setChannelNumbers(String channelNumbers) {
        this.channelNumbers = channelNumbers;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public boolean isValidBatch(){


        // Example: lastLoadedTime 1000 and expiredIn 600 give a valid batch while the current time
        // is below 1600; lastLoadedTime 0 means never loaded and is always invalid.
        long currentTime = DateUtils.getCurrentTimeSeconds();
        return (lastLoadedTime != 0) && (currentTime < lastLoadedTime + expiredIn);
    }

    @Override
    public String toString() {

        String text = batchId;

        // Without usable channel numbers the text is just batchId; otherwise it shows numbers,
        // date, time span, last load time and both flags.
        if (DataUtils.isValid(channelNumbers)){
            // Fields hold seconds, while Date and the formatters take milliseconds, hence the
            // multiplication by 1000.
            long startTimeMs = startTime * 1000L;
            long endTime = (startTime + duration) * 1000L;
            long lastLoadedTimeMs = lastLoadedTime * 1000L;
            text = channelNumbers
                    + " " + TimeFormatter.getDateInFormatMMDDYY(new Date(startTimeMs))
                    + " " + DateUtils.getStartEndTimeInFormatHMM(startTimeMs, endTime)
                    + (lastLoadedTimeMs != 0 ? StringHelpers.startBuilder(" last updated:")
                    .append(DateUtils.format("yyyyMMddhhmmss", lastLoadedTimeMs)).toString() : "")
                    + " onRequest:" + isLocked() + " used:" + isUsed();
        }
        return text;

    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;
        if ((obj == null) || (getClass() != obj.getClass()))
            return false;

        EpgBatch epgBatch = (EpgBatch) obj;
        // Matches hashCode, which also hashes only batchId.
        return batchId.equals(epgBatch.batchId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(batchId);
    }



}
