/*
 * Success and failure ends of a vending request; a failure carries the VendingException.
 */
package app.offer.purchase;

import com.symerex.client.vending.error.VendingException;

/** Result of a purchase or cancel request made through VendingManager. */
public interface PurchaseCallback {

    void onSuccess();

    void onFailure(VendingException exception);
}
