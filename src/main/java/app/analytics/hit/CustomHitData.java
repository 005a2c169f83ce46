package app.analytics.hit;

import android.util.SparseArray;

import com.google.android.gms.analytics.HitBuilders;

/**
 * CustomHitData enables to add custom dimensions to Google Analytics hits. Derived classes
 * are typically used to define a group of custom dimensions to be reported to Google Analytics.
 */
public abstract class CustomHitData {
    /**
     * Custom dimensions contained in this CustomHitData instance.
     */
    private SparseArray<String> customDimensions;
    /**
     * Custom metrics contained in this CustomHitData instance.
     */
    private SparseArray<Float> customMetrics;

    /**
     * Generic method for adding or setting custom dimensions to all supported data types.
     *
     * @param variableBuilder Data type can be one of the HitBuilders types.
     */
    private synchronized void applyCustomData(Object variableBuilder) {
        //Add custom dimensions.
        if (customDimensions != null) {
            // Iterates by position, not by key, so only the indexes actually set are sent; keys
            // come out in ascending order because SparseArray keeps them sorted.
            for (int i = 0; i < customDimensions.size(); ++i) {
                final int index = customDimensions.keyAt(i);
                final String d = customDimensions.get(index);
                // A dimension set to null is stored but skipped here, so passing null to a setter
                // clears nothing already on the builder and simply sends nothing for that index.
                if (d != null) {
                    //Add custom dimension to the variableBuilder according to its type.
                    if (variableBuilder instanceof HitBuilders.EventBuilder) {
                        ((HitBuilders.EventBuilder) variableBuilder).setCustomDimension(index, d);
                    } else if (variableBuilder instanceof HitBuilders.TimingBuilder) {
                        ((HitBuilders.TimingBuilder) variableBuilder).setCustomDimension(index, d);
                    } else if (variableBuilder instanceof HitBuilders.AppViewBuilder) {
                        ((HitBuilders.AppViewBuilder) variableBuilder).setCustomDimension(index, d);
                    } else if (variableBuilder instanceof HitBuilders.ScreenViewBuilder)
                        ((HitBuilders.ScreenViewBuilder) variableBuilder).setCustomDimension(index, d);
                }
            }
        }
        //Add custom metrics.
        if (customMetrics != null) {
            // Metrics are applied after dimensions; each kind goes to its own setter, so a shared
            // index such as 12 for a dimension and a metric does not collide.
            for (int i = 0; i < customMetrics.size(); ++i) {
                final int index = customMetrics.keyAt(i);
                final Float m = customMetrics.get(index);
                // Values here are never null in practice because setMetric always stores a Float,
                // but the check keeps the loop tolerant.
                if (m != null) {
                    //Add custom metric to the variableBuilder according to its type.
                    if (variableBuilder instanceof HitBuilders.EventBuilder)
                        ((HitBuilders.EventBuilder) variableBuilder).setCustomMetric(index, m);
                    else if (variableBuilder instanceof HitBuilders.TimingBuilder)
                        ((HitBuilders.TimingBuilder) variableBuilder).setCustomMetric(index, m);
                    else if (variableBuilder instanceof HitBuilders.AppViewBuilder)
                        ((HitBuilders.AppViewBuilder) variableBuilder).setCustomMetric(index, m);
                    else if (variableBuilder instanceof HitBuilders.ScreenViewBuilder) {
                        ((HitBuilders.ScreenViewBuilder) variableBuilder).setCustomMetric(index, m);
                    }
                }
            }
        }
    }

    /**
     * Stores or overwrites a custom dimension.
     *
     * @param index Custom dimension index e.g. 1.
     * @param value Custom dimension value e.g., "first view"
     */
    public synchronized void setDimension(int index, String value) {
        // Created lazily so subclasses that only set metrics carry no dimension map.
        if (this.customDimensions == null) this.customDimensions = new SparseArray<>();
        // append takes a fast path when the key is larger than all existing keys and otherwise
        // falls back to put, so a repeated index overwrites the earlier value rather than adding a
        // duplicate.
        customDimensions.append(index, value);
    }

    /**
     * Adds the custom values to event
     *
     * @param eventBuilder HitBuilder containing data in a format suitable for uploading to Google Analytics.
     */
    public void addInfo(HitBuilders.EventBuilder eventBuilder) {
        // Synchronization happens inside applyCustomData, so concurrent setters cannot change the
        // maps while the builder is filled.
        applyCustomData(eventBuilder);
    }

    /**
     * Stores or overwrites a custom metric. A null or unparsable value is stored as 0.
     *
     * @param index Custom metric index e.g. 1.
     * @param value Custom metric value e.g., 33.221
     */
    public synchronized void setMetric(int index, String value) {
        if (this.customMetrics == null) this.customMetrics = new SparseArray<>();
        try {
            // Float.valueOf accepts forms like "33.221", "1e3" or " 5 " with surrounding
            // whitespace; for example "1500" is stored as 1500.0f.
            customMetrics.append(index, value != null ? Float.valueOf(value) : (float) 0.0);
        } catch (NumberFormatException e) {
            // Any unparsable text, such as "abc" or "", is recorded as 0 instead of being dropped,
            // so the metric is still reported.
            customMetrics.append(index, 0.0F);
        }
    }

    /**
     * Retrieves a custom dimension value.
     *
     * @param index Index of custom dimension.
     * @return Custom dimension value e.g., "first view" for index = 1.
     */
    public synchronized String getDimension(int index) {
        // Returns null both when nothing was ever set and when the index was set to null.
        return customDimensions != null ? customDimensions.get(index) : null;
    }

    /**
     * Retrieves a custom metric value.
     *
     * @param index Index of custom metric.
     * @return Custom metric value e.g., 33.221 for index = 1.
     */
    public synchronized Float getMetric(int index) {
        // Null means the metric was never set; a failed parse is distinguishable only as 0.0.
        return customMetrics != null ? customMetrics.get(index) : null;
    }

    /**
     * Adds the custom values to timing
     *
     * @param timingBuilder HitBuilder containing data in a format suitable for Google Analytics.
     */
    public void addInfo(HitBuilders.TimingBuilder timingBuilder) {
        applyCustomData(timingBuilder);
    }

    /**
     * Adds the custom values to app view
     *
     * @param appViewBuilder HitBuilder containing data in a format suitable for Google Analytics.
     */
    public void addInfo(HitBuilders.AppViewBuilder appViewBuilder) {
        applyCustomData(appViewBuilder);
    }

    /**
     * Adds the custom values to screen view
     *
     * @param screenViewBuilder HitBuilder containing data in a format suitable for Google Analytics.
     */
    public void addInfo(HitBuilders.ScreenViewBuilder screenViewBuilder) {
        applyCustomData(screenViewBuilder);
    }
}
