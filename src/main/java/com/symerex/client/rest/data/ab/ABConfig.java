/*
 * Holds winner mappings and an experiment list, both defaulting to immutable empty collections, so
 * put or add on a default instance throws UnsupportedOperationException; replace the field
 * instead.
 */
package com.symerex.client.rest.data.ab;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ABConfig {
    public Map<String, String> winners = Collections.emptyMap();
    public List<ExperimentData> experiments = Collections.emptyList();
}
