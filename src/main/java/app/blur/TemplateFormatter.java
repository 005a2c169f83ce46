/*
 * formatTemplatesInMap scans a parameter map, and only when some value contains '{' does it build
 * the placeholder table, once, through placeholderValues; it then rewrites each such value with
 * format. The table is assembled from app-wide state at call time (regions, subscribed offers,
 * timeslices, the clock, time zone, DRM rights, child-protection ratings and device type), so the
 * same template yields different text as that state changes.
 */
package app.blur;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.Constants.UrlPlaceholders;

import java.util.HashMap;
import java.util.Map;

import app.epg.EpgConfig;
import app.util.DataUtils;
import app.util.DateUtils;

/**
 * Fills the placeholders of a tile's request query ("{REGIONS}", "{CATCHUP_TIMESLICE}", …,
 * Constants.UrlPlaceholders) with the user's current values. A placeholder with no value now (e.g.
 * no offers) becomes empty; text without placeholders is left as it is.
 */
public class TemplateFormatter {

    /** Replaces the placeholders in every value of the map, in place. */
    public void formatTemplatesInMap(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        Map<String, String> values = null;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            // The '{' test is a cheap prefilter. Building the table queries many services, so it
            // is deferred until a value needs it and then reused for the rest of the map.
            if (value != null && value.indexOf('{') >= 0) {
                if (values == null) {
                    values = placeholderValues();
                }
                // Writing through Map.Entry.setValue changes the caller's map in place without a
                // structural change, so the iteration stays valid.
                entry.setValue(format(value, values));
            }
        }
    }

    /** The text with each known placeholder replaced by its value. */
    public String format(String template, Map<String, String> values) {
        String result = template;
        for (Map.Entry<String, String> placeholder : values.entrySet()) {
            // Every occurrence of each known key is replaced, and placeholders the table doesn't
            // hold are left verbatim; a null value becomes empty text.
            if (result.contains(placeholder.getKey())) {
                String value = placeholder.getValue();
                result = result.replace(placeholder.getKey(), value == null ? "" : value);
            }
        }
        return result;
    }

    Map<String, String> placeholderValues() {
        Map<String, String> values = new HashMap<>();
        // REGION and REGIONS get the same value, and so do the two rating placeholders.
        String regions = AppUtils.getUserRegions();
        values.put(UrlPlaceholders.REGION, regions);
        values.put(UrlPlaceholders.REGIONS, regions);
        values.put(UrlPlaceholders.OFFER_IDS, DataUtils.listToCSV(OfferUtils.getSubscribedOfferIds()));
        values.put(UrlPlaceholders.FULL_CATALOG_TIMESLICE, String.valueOf(ContentLoader.createFullCatalogTimeSlice().getTimeslice()));
        values.put(UrlPlaceholders.UPCOMING_TIMESLICE, String.valueOf(EpgConfig.getInstance().getFullEpgDuration()));
        values.put(UrlPlaceholders.PAST_TIMESLICE, String.valueOf(ContentLoader.getCatchupTimesliceSeconds()));
        values.put(UrlPlaceholders.CATCHUP_START_TIME, String.valueOf(ContentLoader.getCatchupStartTimeSeconds()));
        values.put(UrlPlaceholders.NOW_START_TIME, String.valueOf(DateUtils.getRoundedCurrentTimeSeconds()));
        values.put(UrlPlaceholders.TIMEZONE, String.valueOf(DateUtils.getCurrentTimeZoneOffsetFromGMT()));
        values.put(UrlPlaceholders.DRM_RIGHTS, AppManager.getDRMRightsQueryValue());
        String ratings = FilterManager.getChildProtectionRatingsIfEnabled();
        values.put(UrlPlaceholders.CHILD_PROTECTION_RATING, ratings);
        values.put(UrlPlaceholders.PARENTAL_RATING, ratings);
        values.put(UrlPlaceholders.DEVICE, AppManager.getDeviceTypeAsStringForMedia());
        return values;
    }
}
