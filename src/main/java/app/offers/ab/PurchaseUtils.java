/*
 * Static checks of whether content or a SKU list is entitled. The empty cases are decided here,
 * and VendingManager is asked only when there are SKUs to match.
 */
package app.offers.ab;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.vending.VendingManager;

import java.util.List;

/** Entitlement of a piece of content: whether the user holds an offer that carries its SKUs. */
public final class PurchaseUtils {

    private PurchaseUtils() {
    }

    /**
     * Content sold under no SKU is part of the base service and counts as purchased; otherwise one
     * of its SKUs must belong to an offer the user has purchased (or is in trial of).
     */
    public static boolean isPurchased(ContentData contentData) {
        // Null content is never purchased, while content with no SKUs always is.
        if (contentData == null) {
            return false;
        }
        return isPurchased(contentData.getSkuIds());
    }

    public static boolean isPurchased(List<String> skuIds) {
        if (skuIds == null || skuIds.isEmpty()) {
            return true;
        }
        return VendingManager.getInstance().isPurchasedBySkuIds(skuIds);
    }
}
