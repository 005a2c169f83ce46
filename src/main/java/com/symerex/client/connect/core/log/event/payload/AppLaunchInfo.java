/*
 * Holds launch details for an event: whether this was the first launch and how long the launch
 * took. The duration is computed from AppStartTime, which has no Gson name.
 * setAppLaunchDurationSecs must run after AppStartTime is set, because unboxing a null start time
 * throws NullPointerException.
 */
package com.symerex.client.connect.core.log.event.payload;

import com.google.gson.annotations.SerializedName;

import app.logging.CachedJsonMap;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Objects;

public class AppLaunchInfo extends CachedJsonMap {
    @SerializedName("first_launch")           public String FirstLaunch = "";

    @SerializedName("app_launch_duration")    public String AppLaunchDurationSecs = "";
    // No serialized name
    public Long                               AppStartTime;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        AppLaunchInfo that = (AppLaunchInfo) obj;
        return Objects.equals(FirstLaunch, that.FirstLaunch) &&
                Objects.equals(AppLaunchDurationSecs, that.AppLaunchDurationSecs) &&
                Objects.equals(AppStartTime, that.AppStartTime);
    }

    /**
     * The hash leaves out AppStartTime, which equals compares; objects that are equal still hash
     * alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(FirstLaunch, AppLaunchDurationSecs);
    }

    public void setAppLaunchDurationSecs() {
        Long now     = System.currentTimeMillis();
        double diffInSecs = (double) (now - AppStartTime);

        // The ".#" pattern keeps at most one decimal and no forced zeros: 1200 ms gives "1.2",
        // 3000 ms gives "3" and 300 ms gives ".3". US symbols make the separator a dot whatever
        // the device locale.
        DecimalFormat df     = new DecimalFormat(".#", DecimalFormatSymbols.getInstance(Locale.US));
        AppLaunchDurationSecs = String.valueOf(df.format(diffInSecs / 1000));
    }
}
