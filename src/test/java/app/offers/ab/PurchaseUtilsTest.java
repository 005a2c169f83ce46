/*
 * Calls PurchaseUtils.isPurchased with lists of SKUs before any purchase is recorded: a single SKU
 * gives false, and an empty list gives true.
 */
package app.offers.ab;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;

/**
 * Entitlement stays in force (pending: compiles once the AppManager group does). Before any
 * purchase is known, content sold under a SKU is not purchased; base-service content (no SKU) is.
 */
public class PurchaseUtilsTest {

    @Test
    public void skuContentNeedsAPurchase() {
        assertFalse(PurchaseUtils.isPurchased(Collections.singletonList("sku-basic")));
        // An empty list means no SKU is required.
        assertTrue(PurchaseUtils.isPurchased(Collections.<String>emptyList()));
    }
}
