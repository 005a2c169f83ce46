/*
 * Accumulates metrics for a single playback: scalar values set by callers, lists of samples
 * appended over time, and per-variant counts. Unset numeric fields hold -1 and unset string fields
 * hold "NA". The string getters turn these sentinels and empty lists into "NA", so each reported
 * value is a string ready to send. List getters join samples with commas in insertion order. Only
 * the two buffer-duration lists are wrapped as synchronized lists; the other collections are plain
 * and unsynchronized.
 */
package playback.metrics;

import android.os.Build;

import com.symerex.client.connect.core.media.constants.MediaConstants.LOG_LEVEL;
import com.symerex.client.connect.core.media.constants.MediaConstants.MEDIA_DECODER;
import com.symerex.client.connect.core.media.constants.MediaConstants.MEDIA_EVENT;
import com.symerex.client.connect.core.media.constants.MediaConstants.MEDIA_FINISH_TYPE;
import com.symerex.client.connect.core.media.constants.MediaConstants.MEDIA_PLAYER;
import com.symerex.client.connect.core.media.constants.MediaConstants.MEDIA_START_TYPE;
import com.symerex.client.connect.core.media.constants.MediaConstants.MEDIA_TYPE;
import com.symerex.client.connect.core.media.constants.MediaConstants.RIGHTS_MGMT_MODE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaybackMetrics {

    /**
     * Placeholder returned for any value that was never set or has no samples.
     */
    private final static String NOT_AVAILABLE = "NA";

    private int bufferCapacity;
    private List<Integer> bitrates;
    /**
     * Both buffer-duration lists are synchronized wrappers, so appends can come from threads other
     * than the reader's; iterating them takes the list's lock explicitly.
     */
    private List<Long> bufferDurations;
    private List<Long> programBufferDurations;
    private List<Integer> bufferFillEvents;
    private int signalStrength;
    private String networkName;
    private String networkStart;
    private String networkEnd;
    private String url;
    private List<Integer> downloadTimes;
    private long bytesReceived;
    private long startupTime;
    private long duration;
    private long errorCode;
    private int batteryLevel;
    private String platform;
    private String rightsMgmtMode;
    private String name;
    private String inventoryId;
    private String mediaType;
    private String event;
    private String logLevel;
    private String userProfile;
    private String startType;
    private String finishType;
    private String mediaPlayer;
    private String mediaDecoder;
    private String userErrorMsg;
    private String firmwareErrorMsg;
    private int playCount;
    private boolean isClientSidePlaylist;
    private List<Integer> playlistIds;
    private List<Integer> playlistDurations;
    /**
     * Maps each variant registered through addVariant to the number of times incrementVariant has
     * reported it; a key exists only after addVariant.
     */
    private Map<String, Integer> variantCounts;
    /**
     * Longest duration passed to incrementVariant so far. Starting at -1 means the first call with
     * any non-negative duration sets a best variant.
     */
    private long bestVariantTime = -1;
    private String bestKnownVariant = "";
    private Map<String, Long> variantDurations;
    private int variantChangeCount;
    private long avgBitrate;

    /**
     * Each -1 set here is a sentinel that the matching string getter maps to "NA".
     */
    public PlaybackMetrics() {
        // initialize to [invalid] default values
        batteryLevel = -1;
        signalStrength = -1;
        bufferCapacity = -1;

        event = MEDIA_EVENT.ACCESS.toString();
        logLevel = LOG_LEVEL.CORE.toString();
        playCount = -1;

        url = NOT_AVAILABLE;
        name = NOT_AVAILABLE;
        inventoryId = NOT_AVAILABLE;
        mediaType = NOT_AVAILABLE;

        networkName = NOT_AVAILABLE;
        networkStart = NOT_AVAILABLE;
        networkEnd = NOT_AVAILABLE;

        mediaPlayer = MEDIA_PLAYER.NATIVE.toString();
        mediaDecoder = MEDIA_DECODER.NATIVE.toString();

        bufferDurations = Collections.synchronizedList(new ArrayList<>());
        bufferFillEvents = new ArrayList<>();
        bitrates = new ArrayList<>();
        downloadTimes = new ArrayList<>();
        programBufferDurations = Collections.synchronizedList(new ArrayList<>());
        rightsMgmtMode = NOT_AVAILABLE;
        startType = MEDIA_START_TYPE.NORMAL.toString();
        finishType = MEDIA_FINISH_TYPE.USER.toString();

        // invalid starupTime, duration
        startupTime = 0;
        duration = 0;
        bytesReceived = 0;
        userProfile = NOT_AVAILABLE;

        // Produces "android" followed by the SDK level, e.g. "android30" on API level 30.
        platform = "android" + Build.VERSION.SDK_INT;
        errorCode = -1;
        firmwareErrorMsg = NOT_AVAILABLE;
        userErrorMsg = NOT_AVAILABLE;

        isClientSidePlaylist = false;
        playlistIds = new ArrayList<>();
        playlistDurations = new ArrayList<>();

        variantCounts = new HashMap<>();
        variantDurations = new HashMap<>();

        bestVariantTime = -1;
        bestKnownVariant = NOT_AVAILABLE;
        avgBitrate = 0;
    }

    public void addBitrate(int bitrate) {
        bitrates.add(bitrate);
    }

    public void addBufferDuration(long duration) {
        bufferDurations.add(duration);
    }

    public void addBufferFillEvent(int fillEvent) {
        bufferFillEvents.add(fillEvent);
    }

    public void addDownloadTime(int downloadTime) {
        downloadTimes.add(downloadTime);
    }

    public void addPlaylistItem(int id, int duration) {
        playlistIds.add(id);
        playlistDurations.add(duration);
    }

    public void addProgramBufferDuration(long duration) {
        programBufferDurations.add(duration);
    }

    /**
     * Registration is first-wins: a repeated variant keeps its original duration, and its count is
     * not reset to 0.
     */
    public void addVariant(String variant, long duration) {
        if (!variantCounts.containsKey(variant)) {
            variantCounts.put(variant, 0);
            variantDurations.put(variant, duration);
        }
    }

    public long getAvgBitrate() {
        return avgBitrate;
    }

    /**
     * -1 is the unset sentinel, so a level explicitly set to -1 also reads as "NA".
     */
    public String getBatteryLevel() {
        if (batteryLevel == -1) {
            return NOT_AVAILABLE;
        }
        return Integer.toString(batteryLevel);
    }

    public String getBestKnownVariant() {
        return bestKnownVariant;
    }

    /**
     * Joins all bitrates with commas, e.g. [800, 1500, 3000] gives "800,1500,3000"; an empty list
     * gives "NA".
     */
    public String getBitrates() {
        int bitrateCount = bitrates.size();
        if (bitrateCount == 0) {
            return NOT_AVAILABLE;
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bitrateCount; i++) {
            sb.append(bitrates.get(i));
            if (i < bitrateCount - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    public String getBufferCapacity() {
        if (bufferCapacity == -1) {
            return NOT_AVAILABLE;
        }

        return Integer.toString(bufferCapacity);
    }

    /**
     * Returns at most the first 10 durations. With 12 entries, min(12, 10) is 10, so commas follow
     * items 1 to 9, item 10 is written without one, and the loop breaks at count 11.
     */
    public String getBufferDurations() {
        synchronized (bufferDurations) {
            int bufferDurationCount = bufferDurations.size();
            if (bufferDurationCount == 0) {
                return NOT_AVAILABLE;
            }

            StringBuffer sb = new StringBuffer();
            int count = 1;
            // Iterating a synchronizedList is not locked by the wrapper, so the list's own lock
            // is held while this loop runs.
            for (Long duration : bufferDurations) {
                if (count > 10) break; // first 10 items max!

                sb.append(duration);
                if (count < Math.min(bufferDurationCount, 10)) {
                    sb.append(',');
                }
                count++;
            }
            return sb.toString();
        }
    }

    public String getBufferFillEvents() {
        int fillEventCount = bufferFillEvents.size();
        if (fillEventCount == 0) {
            return NOT_AVAILABLE;
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < fillEventCount; i++) {
            sb.append(bufferFillEvents.get(i));
            if (i < fillEventCount - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public String getDownloadTimes() {
        int downloadTimeCount = downloadTimes.size();
        if (downloadTimeCount == 0) {
            return NOT_AVAILABLE;
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < downloadTimeCount; i++) {
            sb.append(downloadTimes.get(i));
            if (i < downloadTimeCount - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    public long getDuration() {
        return duration;
    }

    public String getErrorCode() {
        if (errorCode == -1) {
            return NOT_AVAILABLE;
        }

        return Long.toString(errorCode);
    }

    public String getEvent() {
        return event;
    }

    public String getFinishType() {
        return finishType;
    }

    public String getFirmwareErrorMsg() {
        return firmwareErrorMsg;
    }

    /**
     * avgBitrate is read as kbps: 2500 formats as "2.50 Mbps", while 1000 is not above the
     * threshold and formats as "1000 Kbps". String.format uses the default locale, so the decimal
     * separator can vary.
     */
    public String getFormattedAvgBitrate() {
        if (avgBitrate > 1000) {
            return String.format("%.2f Mbps", avgBitrate / 1000.0);
        }
        return String.format("%d Kbps", avgBitrate);
    }

    public String getInventoryID() {
        return inventoryId;
    }

    public String getIsClientSidePlaylist() {
        return Boolean.toString(isClientSidePlaylist);
    }

    public String getLogLevel() {
        return logLevel;
    }

    public String getMediaDecoder() {
        return mediaDecoder;
    }

    public String getMediaPlayer() {
        return mediaPlayer;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getName() {
        return name;
    }

    public String getNetworkEnd() {
        return networkEnd;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkStart() {
        return networkStart;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlayCount() {
        if (playCount == -1) {
            return NOT_AVAILABLE;
        }

        return Integer.toString(playCount);
    }

    /**
     * Counts buffer events rather than summing their durations.
     */
    public int getPlaybackBufferCount() {
        return bufferDurations.size();
    }

    /**
     * Uses the same comma join as getPlaylistIDs. addPlaylistItem appends ids and durations
     * together, so equal positions in the two lists belong to one playlist item.
     */
    public String getPlaylistDurations() {
        if (playlistDurations.isEmpty()) {
            return NOT_AVAILABLE;
        }

        int count = 0;
        StringBuffer sb = new StringBuffer();
        for (Integer id : playlistDurations) {
            sb.append(id);
            count++;
            if (count < playlistDurations.size()) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    public String getPlaylistIDs() {
        if (playlistIds.isEmpty()) {
            return NOT_AVAILABLE;
        }

        int count = 0;
        StringBuffer sb = new StringBuffer();
        for (Integer id : playlistIds) {
            sb.append(id);
            count++;
            if (count < playlistIds.size()) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    public int getProgramBufferCount() {
        return programBufferDurations.size();
    }

    public String getRightsMgmtMode() {
        return rightsMgmtMode;
    }

    public String getSignalStrength() {
        if (signalStrength == -1) {
            return NOT_AVAILABLE;
        }
        return Integer.toString(signalStrength);
    }

    public String getStartType() {
        return startType;
    }

    public long getStartupTime() {
        return startupTime;
    }

    /**
     * The empty check runs before the lock is taken, but the sum is computed while holding the
     * list's lock, so appends from another thread wait until it ends. An empty list yields 0, not
     * "NA".
     */
    public long getTotalPlaybackBufferDuration() {
        if (bufferDurations.isEmpty()) {
            return 0;
        }

        long sum = 0;
        synchronized (bufferDurations) {
            for (long duration : bufferDurations) {
                sum += duration;
            }
        }
        return sum;
    }

    public long getTotalProgramBufferDuration() {
        if (programBufferDurations.isEmpty()) {
            return 0;
        }

        long sum = 0;
        synchronized (programBufferDurations) {
            for (long duration : programBufferDurations) {
                sum += duration;
            }
        }
        return sum;
    }

    public String getUrl() {
        return url;
    }

    public String getUserErrorMsg() {
        return userErrorMsg;
    }

    public String getUserProfile() {
        return userProfile;
    }

    /**
     * Returns the live map rather than a copy, so callers see later changes and can modify the
     * counts.
     */
    public Map<String, Integer> getVariantMap() {
        return variantCounts;
    }

    /**
     * Formats entries as "variant:count" separated by commas. HashMap iteration order is not
     * insertion order, so entries need not appear in the order they were added.
     */
    public String getVariants() {
        if (variantCounts.isEmpty()) {
            return NOT_AVAILABLE;
        }

        StringBuffer sb = new StringBuffer();
        int i = 0;
        for (String key : variantCounts.keySet()) {
            sb.append(key);
            sb.append(':');
            sb.append(variantCounts.get(key));

            i++;
            if (i < variantCounts.size()) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    /**
     * Every call bumps the change counter, but the per-variant count and avgBitrate update only
     * for variants already registered through addVariant. The best variant follows the largest
     * duration seen, whether registered or not, and a tie keeps the earlier one. Example: after
     * ("720p", 5000, 2500), a later ("1080p", 5000, 4000) leaves 720p best.
     */
    public void incrementVariant(String variant, long duration, long avgBitrate) {
        variantChangeCount++;
        if (variantCounts.containsKey(variant)) {
            variantCounts.put(variant, variantCounts.get(variant) + 1);
            this.avgBitrate = avgBitrate;
        }

        if (duration > bestVariantTime) {
            bestKnownVariant = variant;
            bestVariantTime = duration;
        }
    }

    /**
     * Clears only the program buffer list; the playback buffer durations are kept.
     */
    public void resetProgramBufferDuration() {
        programBufferDurations.clear();
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBufferCapacity(int val) {
        bufferCapacity = val;
    }

    public void setBytesReceived(long bytes) {
        bytesReceived = bytes;
    }

    public void setDuration(long vodDuration) {
        duration = vodDuration;
    }

    public void setFinishType(MEDIA_FINISH_TYPE mediaFinishType) {
        finishType = mediaFinishType.toString();
    }

    /**
     * Besides storing the code, switches event and log level to their error values. A null message
     * keeps the previous text, which is "NA" by default.
     */
    public void setFirmwareErrorMessage(long errCode, String message) {
        event = MEDIA_EVENT.ERROR.toString();
        logLevel = LOG_LEVEL.ERROR.toString();
        errorCode = errCode;
        if (message != null) {
            this.firmwareErrorMsg = message;
        }
    }

    public void setInventoryID(String id) {
        inventoryId = id;
    }

    public void setIsClientSidePlaylist(boolean value) {
        isClientSidePlaylist = value;
    }

    public void setMediaDecoder(MEDIA_DECODER decoder) {
        mediaDecoder = decoder.toString();
    }

    public void setMediaPlayer(MEDIA_PLAYER mediaPlayer) {
        this.mediaPlayer = mediaPlayer.toString();
    }

    public void setMediaType(MEDIA_TYPE type) {
        mediaType = type.toString();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetworkEnd(String networkEnd) {
        this.networkEnd = networkEnd;
    }

    public void setNetworkName(String name) {
        networkName = name;
    }

    public void setNetworkStart(String networkStart) {
        this.networkStart = networkStart;
    }

    public void setPlayCount(int count) {
        this.playCount = count;
    }

    public void setRightsMgmtMode(RIGHTS_MGMT_MODE mode) {
        rightsMgmtMode = mode.toString();
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setStartType(MEDIA_START_TYPE mediaStartType) {
        startType = mediaStartType.toString();
    }

    public void setStartupTime(long startupTime) {
        this.startupTime = startupTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A null message is ignored, keeping the previous text.
     */
    public void setUserErrorMessage(String message) {
        if (message != null) {
            userErrorMsg = message;
        }
    }

    public void setUserProfile(String userProfile) {
        this.userProfile = userProfile;
    }
}
