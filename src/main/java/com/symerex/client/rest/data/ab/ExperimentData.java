/*
 * Describes one experiment with ids, a display name, a distribution, prerequisites and variants;
 * the collections default to immutable empties and ga_cd_index defaults to -1.
 */
package com.symerex.client.rest.data.ab;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ExperimentData {
    public String id = "";
    public String log_id = "";
    public int ga_cd_index = -1;
    public String display_name = "";
    public int distribution = 0;
    public Map<String, String> prereqs = Collections.emptyMap();
    public List<VariantData> variants = Collections.emptyList();

    /**
     * Builds a one-line summary using the variant count instead of the variants; a default
     * instance prints "id:  log_id:  display_name:  variant count: 0 distribution: 0".
     */
    @Override
    public String toString() {
        return new StringBuilder("id: ")
                .append(id).append(" log_id: ")
                .append(log_id).append(" display_name: ")
                .append(display_name).append(" variant count: ")
                .append(variants.size()).append(" distribution: ")
                .append(distribution).toString();
    }
}
