/*
 * Declares how to buy an offer, cancel its subscription, each reporting through a callback, and
 * look up an offer's purchase data.
 */
package app.offer;

import com.symerex.client.rest.data.OfferData;
import com.symerex.client.rest.data.PurchasedData;
import app.offer.purchase.PurchaseCallback;

public interface PurchaseController {

    void purchaseOffer(OfferData offer, PurchaseCallback callback);

    void unsubscribeFromOffer(OfferData offer, PurchaseCallback callback);

    PurchasedData getPurchaseDataForOffer(OfferData offer);
}
