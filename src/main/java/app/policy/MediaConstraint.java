/*
 * Holds one set of media playback limits tied to a network type and fills them from a JSON object
 * string. Numeric limits start at Integer.MAX_VALUE and the codec and variant lists start as null,
 * meaning no limit until a value is set. applyJsonSettings walks each key, matches it to a field
 * and writes through the private setters, and the getters then expose the result. The String
 * constructor runs that parse once at creation.
 */
package app.policy;

import android.util.Log;

import com.symerex.client.mediaengine.policy.NetworkType;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaConstraint {

    // confingurable parameters for each contraints
    public NetworkType networkType = NetworkType.DEFAULT;
    /**
     * Stored in bits per second; applyJsonSettings multiplies the kbps value from JSON by 1000.
     */
    private int maxBitrate = Integer.MAX_VALUE;
    private int maxVideoWidth =  Integer.MAX_VALUE;
    private int maxVideoHeight =  Integer.MAX_VALUE;
    /**
     * Kept as the raw JSON string; nothing here splits it or checks its format.
     */
    private String allowedAudioCodecs = null;
    private String allowedVideoCodecs = null;
    private int maxAudioSampleRate =  Integer.MAX_VALUE;
    private int maxAudioChannels =  Integer.MAX_VALUE;
    private String allowedVideoVariants = null;

    private void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    private void setMaxVideoWidth(int width) {
        this.maxVideoWidth = width;
    }

    private void setMaxVideoHeight(int height) {
        this.maxVideoHeight = height;
    }

    private void setMaxAudioSampleRate(int maxAudioSampleRate) {
        this.maxAudioSampleRate = maxAudioSampleRate;
    }

    private void setMaxAudioChannels(int maxAudioChannels) {
        this.maxAudioChannels = maxAudioChannels;
    }

    private void setAllowedAudioCodecs(String allowedAudioCodecs) {
        this.allowedAudioCodecs = allowedAudioCodecs;
    }

    private void setAllowedVideoCodecs(String allowedVideoCodecs) {
        this.allowedVideoCodecs = allowedVideoCodecs;
    }

    private void setAllowedVideoVariants(String allowedVideoVariants) {
        this.allowedVideoVariants = allowedVideoVariants;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public String getAllowedVideoCodecs() { return allowedVideoCodecs; }

    public String getAllowedAudioCodecs() {
        return allowedAudioCodecs;
    }

    public String getAllowedVideoVariants() {
        return allowedVideoVariants;
    }

    public int getMaxVideoHeight() {
        return maxVideoHeight;
    }

    public int getMaxVideoWidth() {
        return maxVideoWidth;
    }

    public int getMaxAudioSampleRate() {
        return maxAudioSampleRate;
    }

    public int getMaxAudioChannels() { return maxAudioChannels; }

    /**
     * Applies constraint settings from a JSON string.
     */
    public void applyJsonSettings(String jsonSetting) {
        JSONObject json = null;

        try {
            // Input that does not parse as a JSON object ends the call with no field changed.
            json = new JSONObject(jsonSetting);
        } catch (JSONException ex) {
            return;
        }

        Iterator<String> elements = json.keys();

        while (elements.hasNext()) {
            String element = elements.next();

            // Each key is read inside its own try, so one bad value skips only that key and the
            // remaining keys still apply.
            try {
                // Keys are matched ignoring case; a key that matches no branch is ignored.
                if (element.equalsIgnoreCase("MaxBR")) {

                    // convert kbps to bps
                    int maxBitrate = json.getInt("MaxBR") * 1000;

                    // a value of 0 keeps the current limit
                    if (maxBitrate != 0) {
                        // Example: MaxBR 2500 gives 2,500,000 bps. The multiply is int arithmetic,
                        // so a kbps value above Integer.MAX_VALUE / 1000 wraps around.
                        setMaxBitrate(maxBitrate);
                    }

                } else if (element.equalsIgnoreCase("MaxVideoWidth")) {
                    // Width, height, sample rate and channel limits take the value as given, with
                    // no range check, so 0 or negative values are stored too.
                    setMaxVideoWidth(json.getInt("MaxVideoWidth"));
                } else if (element.equalsIgnoreCase("MaxVideoHeight")) {
                    setMaxVideoHeight(json.getInt("MaxVideoHeight"));
                } else if (element.equalsIgnoreCase("AllowedAudioCodecs")) {
                    setAllowedAudioCodecs(json.getString("AllowedAudioCodecs"));
                } else if (element.equalsIgnoreCase("AllowedVideoCodecs")) {
                    setAllowedVideoCodecs(json.getString("AllowedVideoCodecs"));
                } else if (element.equalsIgnoreCase("MaxAudioSampleRate")) {
                    setMaxAudioSampleRate(json.getInt("MaxAudioSampleRate"));
                } else if (element.equalsIgnoreCase("MaxAudioChannels")) {
                    setMaxAudioChannels(json.getInt("MaxAudioChannels"));
                } else if (element.equalsIgnoreCase("AllowedVariants")) {
                    setAllowedVideoVariants(json.getString("AllowedVariants"));
                } else if (element.equalsIgnoreCase("NetworkType")) {
                    // The value is compared to each enum constant's toString ignoring case; a
                    // value that matches none leaves networkType unchanged.
                    String value = json.getString("NetworkType");
                    if (value.equalsIgnoreCase(NetworkType.CDMA.toString())) {
                        networkType = NetworkType.CDMA;
                    } else if (value.equalsIgnoreCase(NetworkType.WIFI.toString())) {
                        networkType = NetworkType.WIFI;
                    } else if (value.equalsIgnoreCase(NetworkType.WIMAX.toString())) {
                        networkType = NetworkType.WIMAX;
                    } else if (value.equalsIgnoreCase(NetworkType.LTE.toString())) {
                        networkType = NetworkType.LTE;
                    } else if (value.equalsIgnoreCase(NetworkType.GSM.toString())) {
                        networkType = NetworkType.GSM;
                    } else if (value.equalsIgnoreCase(NetworkType.ETH.toString())) {
                        networkType = NetworkType.ETH;
                    } else if (value.equalsIgnoreCase(NetworkType.DEFAULT.toString())) {
                        networkType = NetworkType.DEFAULT;
                    }
                }
                } catch (JSONException ex) {
                // A missing or mistyped value logs a warning with the exception text, and the loop
                // moves on to the next key.
                Log.w("Media Policy Constraint", "wrong data in constraint " + ex.getMessage());
                }
            }
        }

    public MediaConstraint() {

    }

    /**
     * Starts from the defaults of the no-arg constructor, then overlays whatever keys the JSON
     * string supplies.
     */
    public MediaConstraint(String jsonString) {
        this();
        applyJsonSettings(jsonString);
    }
}
