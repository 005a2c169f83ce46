package app.experiments.impl;

import com.symerex.client.rest.data.ab.ExperimentData;

import app.util.DataUtils;

import java.util.UUID;

import org.json.JSONObject;

/**
 * A Hash function class that will force particular experiments to receive some specific index. Any experiment without
 * an override will fall back on the default {@link UuidHashFunction}
 */
public class JsonOverrideHashFunction implements HashFunction {

    public static final String CONTROL_KEYWORD = "control";

    private JSONObject overrides;
    private HashFunction defaultHashFunction = new UuidHashFunction();

    /**
     * Create a new HashFunction that minimally requires a JSONObject containing the name of each experiment to override
     * along with the index that is to be used for that experiment. Experiment names are case sensitive, and indices are
     * 0-based, so
     * <pre>
     *     {
     *        "experiment name": "index"
     *     }
     * </pre>
     * <p/>
     * Will instruct the experiment called "experiment name" to force "index" to be what will be shown always for this
     * experiment. For example,
     * <pre>
     *     The file
     *     {
     *       "sdf": 0,
     *       "a": 1
     *     }
     *
     *     will force any experiment called "sdf" to have index 0 and any experiment called "a" to have index 1.
     * </pre>
     *
     * @param overrideJson A json object that will be used to determine what index is forced. If this parameter is null,
     *                     an IllegalArgumentException is thrown.
     */
    public JsonOverrideHashFunction(JSONObject overrideJson) {
        if (overrideJson == null) {
            throw new IllegalArgumentException("JSONObject must not be null");
        }
        overrides = overrideJson;
    }

    /**
     * Returns a variant Index for a given experiment. If the experiment's display name is contained in the #overrides
     * object, the override is used: an index lower than the number of variants, the control keyword, or a variant's
     * display name. Otherwise, the result of the default hash function is returned
     *
     * @param userId The active UserID to use
     * @param exp    The ExperimentData to use
     *
     * @return The index of the selected experiment or -1 if the control variant is to be displayed
     */
    @Override
    public int hashToVariantIndex(UUID userId, ExperimentData exp) {

        // optString returns an empty string for a missing name, which counts as no override.
        String overrideValue = overrides.optString(exp.display_name);
        if (DataUtils.isValid(overrideValue)) {
            // Only non-negative digit strings count as indices; an out-of-range index falls back
            // to the default hash rather than failing.
            if (overrideValue.matches("^\\d+$")) {
                // the value represents an integer
                int returnIndex = Integer.parseInt(overrideValue);
                if (returnIndex < exp.variants.size()) {
                    return returnIndex;
                }
            } else {
                // either the control keyword or a VariantData display_name was provided
                if (CONTROL_KEYWORD.matches(overrideValue.toLowerCase())) {
                    // a control index was forced
                    return -1;
                } else {
                    // find the variant that has the right display name
                    for (int i = 0; i < exp.variants.size(); i++) {
                        // Display names are compared case-sensitively; no match falls back to the
                        // default hash.
                        if (overrideValue.equals(exp.variants.get(i).display_name)) {
                            return i;
                        }
                    }
                }
            }
        }
        // Fallback hashing still requires exp.id to be a valid UUID.
        return defaultHashFunction.hashToVariantIndex(userId, exp);
    }

}
