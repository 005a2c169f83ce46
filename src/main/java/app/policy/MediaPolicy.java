package app.policy;

import android.os.Build;
import android.util.Log;

import com.symerex.client.mediaengine.policy.NetworkType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player tuning values with defaults, overwritten from a JSON settings object, plus per-network
 * constraints.
 */
public class MediaPolicy {

    private static final String TAG = "b";

    // current Policy Constraint from constraints based on network type
    public MediaConstraint activeConstraint;

    // list of constraints; not null;
    public List<MediaConstraint> constraints;

    /**
     * Shared static instance, so a change to it affects every policy that falls back to it.
     */
    public static MediaConstraint DEFAULT_CONSTRAINT = new MediaConstraint();

    private static final int DEFAULT_BANDWIDTH_FRACTION_PERCENTAGE = 75;

    // bandwidth adaption settings; can be updated from settings
    private int maxInitBitrate = 3000000;
    private int minUpShiftDurationMs = 10000;
    private int maxDownShiftDurationMs = 25000;
    private int bandwidthFractionPercentage = DEFAULT_BANDWIDTH_FRACTION_PERCENTAGE;

    // default media buffer restrictsions; can be updated from settings
    private int initBufferMs = 2500;
    private int initReBufferMs = 5000;
    private int minBufferLimitMs = 15000;
    private int maxBufferLimitMs = 40000;
    private int maxAllowedFrameDrop = 150;
    private long frameDropDetectionPeriodMs = 300000;

    // connection timeout; can be updated from settings
    private int connectTimeoutMs = 5000;

    // MEDIA/DECODE buffer timeout
    private int mediaBufferTimeoutMs = 20000;

    // true if bitrate adaption allow; can be updated from settings
    private boolean bandwidthAdaption = true;
    private boolean useBaselineOnly = false;

    private long videoAdjustTimestampsMs = 0;

    // if true, disable (i.e. do not use) AVC High Profile
    private boolean disableHighProfileVideoCodec = false;

    // specifies the highest frame rate that can be rendered by the decoder; Float.MAX_VALUE disables the option
    private float maxVideoFrameRate = Float.MAX_VALUE;

    /**
     * Returns the first match, so duplicate network types after the first are never used.
     */
    private MediaConstraint findConstraint(NetworkType type) {
        for (MediaConstraint item: constraints) {
            if (item.networkType == type) {
                return item;
            }
        }

        return  null;
    }

    public MediaConstraint currentConstraint() {
        return activeConstraint == null ? DEFAULT_CONSTRAINT : activeConstraint;
    }

    /**
     * If no constraint matches the type or DEFAULT, activeConstraint ends null and
     * currentConstraint falls back to DEFAULT_CONSTRAINT.
     */
    public void updateCurrentConstraint(NetworkType type) {
        if (constraints.size()<1) {
            activeConstraint = DEFAULT_CONSTRAINT;
        } else {
            activeConstraint = findConstraint(type);

            if (activeConstraint == null) {
                activeConstraint = findConstraint(NetworkType.DEFAULT);
            }
        }
    }

    /**
     * Update connect timeout; configurable settings;
     */
    private void setConnectTimeoutMs(int connectTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
    }

    /**
     * Update media buffer timeout; configurable settings;
     */
    private void setMediaBufferTimeoutMs(int mediaBufferTimeoutMs) {
        this.mediaBufferTimeoutMs = mediaBufferTimeoutMs;
    }

    /**
     * Update media limits; configurable settings;
     */
    public void setMediaBufferLimits(String settings) {
        // Keys are read in order, so a missing later key leaves earlier fields already updated.
        JSONObject limits = null;
        try {
            limits = new JSONObject(settings);
            this.initBufferMs = limits.getInt("Init");
            this.initReBufferMs = limits.getInt("InitRe");
            this.minBufferLimitMs = limits.getInt("Min");
            this.maxBufferLimitMs = limits.getInt("Max");
        } catch (JSONException ex) {
            Log.w(TAG, "setMediaBufferLimits failed: " + ex.getMessage());
        }
    }

    /**
     * Update bandwidth adaption; configurable settings;
     */
    public void setBandwidthAdaption(boolean allow) {
        bandwidthAdaption = allow;
    }

    public void setBandwidthAdaptionConfig(String config) {
        JSONObject json = null;
        try {
            // BandwidthFractionPercentage is optional and defaults to 75; the other three keys are
            // required.
            json = new JSONObject(config);
            this.maxInitBitrate = json.getInt("MaxInitBitrate");
            this.minUpShiftDurationMs = json.getInt("MinBufferShiftUpMs");
            this.maxDownShiftDurationMs = json.getInt("MaxBufferShiftDownMs");
            this.bandwidthFractionPercentage = json.optInt("BandwidthFractionPercentage", DEFAULT_BANDWIDTH_FRACTION_PERCENTAGE);
        } catch (JSONException ex) {
            Log.w(TAG, "setBandwidthAdaptionConfig failed: " + ex.getMessage());
        }
    }

    public void setFrameDropThreshHold(String value) {
        JSONObject json = null;
        try {
            // A missing period keeps the old period but the new drop count.
            json = new JSONObject(value);
            this.maxAllowedFrameDrop = json.getInt("MaxFrameDropAllowed");
            this.frameDropDetectionPeriodMs = json.getLong("FrameDropDetectionPeriodMs");
        } catch (JSONException ex) {
            Log.w(TAG, "setBandwidthAdaptionConfig failed: " + ex.getMessage());
        }
    }

    /**
     * Update constraints; configurable settings;
     */
    private void setConstraints(String settings) {
        JSONArray limits = null;

        try {
            // Appends to existing constraints; applying settings twice duplicates entries and the
            // first match wins.
            limits = new JSONArray(settings);
            for (int i = 0; i < limits.length(); i++) {
                // Each element must be an object whose "Constraint" value is itself a JSON string
                // of constraint keys.
                JSONObject constraint = (JSONObject) (limits.get(i));
                MediaConstraint mc = new MediaConstraint(constraint.getString("Constraint"));
                constraints.add(mc);
            }
        } catch (JSONException ex) {
            Log.w(TAG, "wrong media policy constraints: " + ex.getMessage());
        }
    }

    private void setVideoAdjustTimestampsMs(String settings) {
        // The built-in device value is applied only when some settings string is given.
        if(settings == null) return;

        try {
            // check hardware
            String  hardwareString = Build.MANUFACTURER + ":" + Build.MODEL + ":" + Build.HARDWARE;
            // This device gets 200 ms unless a settings entry for it overrides the value.
            if( hardwareString.equalsIgnoreCase("Amazon:AFTS:mt8173")) {
                videoAdjustTimestampsMs = 200;
            }

            // check settings about 'Build.MANUFACTURER:Build.MODEL:Build.HARDWARE'
            JSONArray limits = new JSONArray(settings);
            for (int i = 0; i < limits.length(); i++) {
                JSONObject obj = limits.getJSONObject(i);
                String info = obj.getString("Build.MANUFACTURER:Build.MODEL:Build.HARDWARE");
                String testDeviceId = hardwareString;
                // Later matching entries overwrite earlier ones, so the last match wins.
                if( info.equalsIgnoreCase(testDeviceId) ) {
                    videoAdjustTimestampsMs = limits.getJSONObject(i).getLong("AdjustValueMs");
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Apply and update configurable settings;
     */
    public void applySettings(JSONObject json) {
        // A JSON error from any key stops processing, so later keys in iteration order are not
        // applied.
        try {
            Iterator<String> elements = json.keys();
            String settingValue = null;

            while (elements.hasNext()) {
                String element = elements.next();

                if (element.equalsIgnoreCase("BandwidthAdaptation")) {
                    setBandwidthAdaption(json.getBoolean("BandwidthAdaptation"));
                } else if (element.equalsIgnoreCase("NetTimeout")) {
                    setConnectTimeoutMs(json.getInt("NetTimeout"));
                } else if (element.equalsIgnoreCase("MediaBufferTimeout")) {
                    setMediaBufferTimeoutMs(json.getInt("MediaBufferTimeout"));
                } else if (element.equalsIgnoreCase("MediaBufferLimits")) {
                    setMediaBufferLimits(json.getString("MediaBufferLimits"));
                } else if (element.equalsIgnoreCase("Constraints")) {
                    setConstraints(json.getString("Constraints"));
                } else if (element.equalsIgnoreCase("AdjustVideoTimestampMs")) {
                    setVideoAdjustTimestampsMs(json.getString("AdjustVideoTimestampMs"));
                } else if (element.equalsIgnoreCase("BandwidthAdaptionConfig")) {
                    setBandwidthAdaptionConfig(json.getString("BandwidthAdaptionConfig"));
                } else if (element.equalsIgnoreCase("UseBaselineOnly")) {
                    settingValue = json.getString("UseBaselineOnly");
                    // Only the text "true", in any case, enables this; any other value disables
                    // it.
                    boolean value = settingValue.equalsIgnoreCase("true");
                    setUseBaselineOnly(value);
                } else if (element.equalsIgnoreCase("FrameDropThreshHold")) {
                    setFrameDropThreshHold(json.getString("FrameDropThreshHold"));
                }
            }
        } catch (JSONException ex) {
        }
    }

    /**
     * Returns the configurable setting connect timeout, in milliseconds
     */
    public int getConnectTimeoutMs() {
        return connectTimeoutMs;
    }

    public boolean allowBandwidthAdaption() { return bandwidthAdaption; }

    public void setUseBaselineOnly(boolean baselineOnly) {
        useBaselineOnly = baselineOnly;
    }

    public boolean useBaselineOnly() {
        return useBaselineOnly;
    }

    /**
     * Returns allow to use AVC High Profile setting according; used as a decoder option
     */
    public boolean allowHighProfileVideoCodec() {
        return !disableHighProfileVideoCodec;
    }

    /**
     * Update allow (disabled = false) or disallow the use of AVC High Profile decoding. Default is false (allow); set to true to
     * force disallow.
     * @param disabled if true, disable (i.e. do not use) AVC High Profile
     */
    public void setDisableHighProfileVideoCodec(boolean disabled) {
        this.disableHighProfileVideoCodec = disabled;
    }

    public int getMaxInitBitrate() {
        return maxInitBitrate;
    }

    public int getMinUpShiftDurationMs() {
        return minUpShiftDurationMs;
    }

    public int getMaxDownShiftDurationMs() {
        return maxDownShiftDurationMs;
    }

    public int getBandwidthFractionPercentage() {
        return bandwidthFractionPercentage;
    }

    public float getBandwidthFractionPercentageAsFloatFraction() {
        // For example, 75 gives 0.75.
        return getBandwidthFractionPercentage() / 100.0f;
    }

    public int getInitBufferMs() {
        return initBufferMs;
    }

    public int getInitReBufferMs() {
        return initReBufferMs;
    }

    public int getMinBufferLimitMs() {
        return minBufferLimitMs;
    }

    public int getMaxBufferLimitMs() {
        return maxBufferLimitMs;
    }

    public int getMaxAllowedFrameDrop() {
        return maxAllowedFrameDrop;
    }

    public long getFrameDropDetectionPeriodMs() {
        return frameDropDetectionPeriodMs;
    }

    public int getMediaBufferTimeoutMs() {
        return mediaBufferTimeoutMs;
    }

    public long getVideoAdjustTimestampsMs() { return videoAdjustTimestampsMs; }

    /**
     * Specifies to decoder the highest frame rate that can be rendered.
     * @note if default constructor used, value is default value: By default, disabled (Float.MAX_VALUE).
     * @param maxVideoFrameRate highest video frame rate (in fps) that can be rendered; Float.MAX_VALUE to disable option.
     */
    public void setMaxVideoFrameRate(float maxVideoFrameRate) {
        this.maxVideoFrameRate = maxVideoFrameRate;
    }

    /**
     * Returns track decoder max frame rate.
     * @return maxVideoFrameRate highest video frame rate (in fps) that can be rendered; Float.MAX_VALUE to disable option.
     */
    public float getMaxVideoFrameRate() {
        return maxVideoFrameRate;
    }

    public MediaPolicy() {
        // Starts empty; with no constraints updateCurrentConstraint selects DEFAULT_CONSTRAINT.
        constraints = new ArrayList<MediaConstraint>();
    }
}
