/*
 * Carries shared-ref ids and a region list for SharedRefDataSource. The ids are copied on
 * construction and given back as one comma separated string.
 */
package app.content.source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.DataUtils;

/** Shared-ref ids whose details SharedRefDataSource loads, optionally for given regions (CSV). */
public class SharedRefRequest {

    private final List<String> ids;
    private final String regions;

    public SharedRefRequest(String id) {
        this(id, null);
    }

    public SharedRefRequest(String id, String regions) {
        // A single id is wrapped in a one-element list, so a null id gives a list holding null,
        // not an empty one.
        this(Collections.singletonList(id), regions);
    }

    public SharedRefRequest(List<String> ids, String regions) {
        // Copied, so later changes to the caller's list do not reach the request; a null list
        // becomes an empty one.
        this.ids = ids != null ? new ArrayList<>(ids) : new ArrayList<>();
        this.regions = regions;
    }

    /** The ids as a comma separated list, the form the guide's query takes. */
    public String getIds() {
        return DataUtils.listToCSV(ids);
    }

    public String getRegions() {
        return regions;
    }

    @Override
    public String toString() {
        // Prints the list itself rather than its CSV form.
        return "SharedRefRequest{ids=" + ids + ", regions=" + regions + '}';
    }
}
