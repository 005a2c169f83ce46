/*
 * Turns the result of the unsubscribe cancel request into the next step of the purchase state
 * machine. Success logs analytics and dispatches processingUnsubscribe~idle. Failure records the
 * error code and exception, then dispatches processingUnsubscribe~error. It reaches the context
 * through the ProcessingUnsubscribeAction that created it.
 */
package app.offers.ab;

import com.symerex.client.vending.error.VendingException;

import analytics.events.Analytics;
import app.logging.AppLogger;
import app.offer.details.OfferDetails;
import app.offer.purchase.PurchaseCallback;

public class UnsubscribeCallback implements PurchaseCallback {
    public final ProcessingUnsubscribeAction processingAction;
    public final OfferDetails offerDetails;

    public UnsubscribeCallback(ProcessingUnsubscribeAction processingAction, OfferDetails offerDetails) {
        this.processingAction = processingAction;
        this.offerDetails = offerDetails;
    }

    /**
     * The processingUnsubscribe~idle transition action then shows the finished dialog in its
     * unsubscribe form.
     */
    @Override
    public void onSuccess() {
        Analytics.logPurchaseTransactionScreenName("Unsubscribe Complete Success", offerDetails);
        Analytics.logPackageUnsubscribeEventResult("Yes", offerDetails);
        Analytics.logPackageUnsubscribeSurvey();

        AppLogger.getLog().i(PurchaseStateMachine.TAG,
                "StateMachine, PROCESSING_UNSUBSCRIBE: Unsubscribe complete.");
        //noinspection DataFlowIssue
        processingAction.mStateMachineContext.dispatch(PurchaseStateMachine.TransitionNames.ProcessingUnsubscribeTransitions.IDLE);
    }

    /**
     * The error code and exception are set before dispatching, because the error state's entry
     * shows its dialog only when both are present. Its previous-state check then marks the failure
     * as an unsubscribe failure.
     */
    @Override
    public void onFailure(VendingException exception) {
        Analytics.logPurchaseTransactionScreenName("Unsubscribe Complete Failure", offerDetails);

        AppLogger.getLog().i(PurchaseStateMachine.TAG,
                "StateMachine, PROCESSING_UNSUBSCRIBE: Unsubscribe failed.");

        //noinspection DataFlowIssue
        processingAction.mStateMachineContext.set(PurchaseStateMachine.ContextKeys.ERROR_STATE_CODE, PurchaseStateMachine.ErrorCodes.PURCHASE_FAILURE);
        //noinspection DataFlowIssue
        processingAction.mStateMachineContext.set(PurchaseStateMachine.ContextKeys.ERROR_VENDING_EXCEPTION, exception);
        //noinspection DataFlowIssue
        processingAction.mStateMachineContext.dispatch(PurchaseStateMachine.TransitionNames.ProcessingUnsubscribeTransitions.ERROR);
    }
}
