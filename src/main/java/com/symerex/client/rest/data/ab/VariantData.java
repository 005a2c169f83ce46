/*
 * Defaults are empty; dynamic_vars starts as an immutable empty map, so replace the map rather
 * than put into it.
 */
package com.symerex.client.rest.data.ab;

import java.util.Collections;
import java.util.Map;

/**
 * One variant of an A/B experiment: its log id, display name and the dynamic variables it sets.
 */
public class VariantData {
    public String log_id = "";
    public String display_name = "";
    public Map<String, String> dynamic_vars = Collections.emptyMap();
}
