/*
 * Completion runnable for the unsubscribe processing dialog. When it runs, it asks the owning
 * PurchaseStateMachine to cancel the offer, passing the action's context and the
 * UnsubscribeCallback that will dispatch the outcome.
 */
package app.offers.ab;

import app.offer.details.OfferDetails;
import app.offer.purchase.PurchaseCallback;

public class ShowUnsubscribeProcessingRunnable implements Runnable {
    public final ProcessingUnsubscribeAction processingAction;
    public final OfferDetails offerDetails;
    public final PurchaseCallback callback;

    public ShowUnsubscribeProcessingRunnable(ProcessingUnsubscribeAction processingAction, OfferDetails offerDetails, PurchaseCallback callback) {
        this.processingAction = processingAction;
        this.offerDetails = offerDetails;
        this.callback = callback;
    }

    @Override
    public void run() {
        processingAction.purchaseStateMachine.cancelPurchase(processingAction.mStateMachineContext, offerDetails, callback);
    }
}
