/*
 * Holds the app fields of the event context, which Gson serializes as "operator" and
 * "app_language"; both start as "NA" until EventContext.setAppInfo fills them. Equality and the
 * hash code both use exactly these two fields.
 */
package com.symerex.client.connect.core.log.event.context;

import com.google.gson.annotations.SerializedName;

import app.logging.CachedJsonMap;

import java.util.Objects;

public class AppInfo extends CachedJsonMap {
    @SerializedName("operator")        public String AppCarrier  = "NA";
    @SerializedName("app_language")    public String AppLanguage = "NA";

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        AppInfo appInfo = (AppInfo) obj;
        return Objects.equals(AppCarrier, appInfo.AppCarrier) &&
                Objects.equals(AppLanguage, appInfo.AppLanguage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(AppCarrier, AppLanguage);
    }
}
