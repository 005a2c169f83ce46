/*
 * Mutable holder of offer filters and sort order, read by OfferDataSource. The of* methods append
 * to their lists rather than replace them, so repeated calls add up. The getters return the live
 * lists. withQuery parses an ampersand-separated key=value string and applies only its status and
 * purchase_type entries.
 */
package app.content.source;

import androidx.annotation.NonNull;

import app.util.DataUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfferRequest {

    public static final int CREATED_TIME = 1;
    public static final int DEFAULT_DISPLAY_POSITION = 2;

    private List<String> purchaseTypes = new ArrayList<>();
    private List<String> purchaseStates = new ArrayList<>();
    private List<String> catalogs = new ArrayList<>();
    /**
     * Starts as CREATED_TIME; ListAccessor is a source-only marker without a value list, so any
     * int is accepted.
     */
    private @ListAccessor int sortType = CREATED_TIME;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ListAccessor {
    }

    @NonNull
    public List<String> getCatalogs() {
        // Returns the internal list itself, so a caller's changes alter this request.
        return catalogs;
    }

    @NonNull
    public List<String> getPurchaseTypes() {
        return purchaseTypes;
    }

    @NonNull
    public List<String> getPurchaseStates() {
        return purchaseStates;
    }

    public @ListAccessor int getSortType() {
        return sortType;
    }

    public OfferRequest ofCatalog(List<String> catalogs) {
        // Appends, so calls with [a] and then [b] give [a, b]; a null list makes addAll throw
        // NullPointerException.
        this.catalogs.addAll(catalogs);
        return this;
    }

    public OfferRequest ofPurchaseStates(List<String> purchaseStates) {
        this.purchaseStates.addAll(purchaseStates);
        return this;
    }

    public OfferRequest ofPurchaseTypes(List<String> purchaseTypes) {
        this.purchaseTypes.addAll(purchaseTypes);
        return this;
    }

    public OfferRequest sortBy(@ListAccessor int sortOrder) {
        sortType = sortOrder;
        return this;
    }

    public OfferRequest withQuery(String query) {
        if (DataUtils.isEmpty(query)) {
            return this;
        }
        Map<String, List<String>> params = new HashMap<>();
        // For example "status=a,b&x=c" maps status to DataUtils.csvToList("a,b") and x to its
        // value; only status and purchase_type are used later.
        String[] query_parts = query.split("&");

        for (String part : query_parts) {
            String[] keyValueParts = part.split("=");
            if (keyValueParts.length > 0) {
                if (!params.containsKey(keyValueParts[0])) {
                    // A key without a value is stored with null. A later valued part for the same
                    // key overwrites it, and a later bare key keeps the earlier value.
                    params.put(keyValueParts[0], null);
                }
                if (keyValueParts.length > 1)
                    params.put(keyValueParts[0], DataUtils.csvToList(keyValueParts[1]));
            }
        }

        // Catalogs and sort order are never set from the query, only purchase states and purchase
        // types.
        if (params.containsKey(STATUS_PARAM)) {
            ofPurchaseStates(params.get(STATUS_PARAM));
        }
        if (params.containsKey(PURCHASE_TYPE_PARAM)) {
            ofPurchaseTypes(params.get(PURCHASE_TYPE_PARAM));
        }

        return this;
    }

    private static final String STATUS_PARAM = "status";
    private static final String PURCHASE_TYPE_PARAM = "purchase_type";
}
