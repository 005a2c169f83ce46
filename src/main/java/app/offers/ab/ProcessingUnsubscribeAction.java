/*
 * Runs on entry to the processing-unsubscribe state. It gathers the survey reasons the user
 * selected, reports them to analytics, and shows the unsubscribe processing dialog. The dialog's
 * completion runnable, ShowUnsubscribeProcessingRunnable, cancels the offer. The outcome comes
 * back through UnsubscribeCallback, which dispatches through this action's context to idle or to
 * error.
 */
package app.offers.ab;

import analytics.events.Analytics;
import com.buckeye.tv.platform.R;
import app.dictionary.ClientDictionary;
import app.statemachine.StateAction;
import app.util.DataUtils;
import app.logging.AppLogger;
import app.offer.details.OfferDetails;
import app.offer.purchase.PurchaseCallback;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Entry action of the processing unsubscribe state: collects the selected survey reasons and cancels the offer.
 */
public class ProcessingUnsubscribeAction extends StateAction {
    /**
     * Owning machine; ShowUnsubscribeProcessingRunnable reaches cancelPurchase through it.
     */
    public final PurchaseStateMachine purchaseStateMachine;

    public ProcessingUnsubscribeAction(PurchaseStateMachine purchaseStateMachine) {
        this.purchaseStateMachine = purchaseStateMachine;
    }

    @Override
    public void run() {
        // extract the data from the context
        OfferDetails offerDetails = mStateMachineContext.get(PurchaseStateMachine.ContextKeys.OFFER_DETAILS, OfferDetails.class);
        SurveyOptions surveyOptions = mStateMachineContext.get(PurchaseStateMachine.ContextKeys.UNSUBSCRIBE_REASONS, SurveyOptions.class);
        ArrayList<String> surveyReasons = new ArrayList<>();

        // SurveyOptions is stored only by the unsubscribe state's entry, and only when config
        // gives a valid list, so a null here just leaves the list empty. Only keys marked selected
        // are kept, in iterator order.
        if (surveyOptions != null) {
            Iterator<String> surveyReasonKeys = surveyOptions.getSurveyReasons();
            while (surveyReasonKeys.hasNext()) {
                String key = surveyReasonKeys.next();
                if (surveyOptions.isSurveySelected(key)) {
                    surveyReasons.add(key);
                }
            }
        }

        // With nothing selected, one localized no-response string is reported instead. Analytics
        // therefore always receive at least one reason and a count of at least 1.
        if (surveyReasons.isEmpty()) {
            final ClientDictionary dictionary = ClientDictionary.getInstance();
            surveyReasons.add(dictionary.getString(R.string.dialog_confirmation_unsubscribe_no_response));
        }

        // The reasons are sent as one string joined by DataUtils.listToCSV, together with their
        // count.
        Analytics.fillOfferUnsubscribeInfo(DataUtils.listToCSV(surveyReasons), surveyReasons.size());

        AppLogger.getLog().i(PurchaseStateMachine.TAG,
                "StateMachine, PROCESSING_UNSUBSCRIBE: Processing, Offer={}", offerDetails);

        final boolean isTrial = mStateMachineContext.get(PurchaseStateMachine.ContextKeys.IS_TRIAL, Boolean.class, false);

        // The callback holds this action so its result is dispatched through the same state
        // machine context.
        final PurchaseCallback callback = new UnsubscribeCallback(ProcessingUnsubscribeAction.this, offerDetails);

        // Without offer details, no dialog is shown and no cancel is sent, so nothing dispatches a
        // transition from here.
        if (offerDetails != null) {
            Runnable completeRunnable = new ShowUnsubscribeProcessingRunnable(ProcessingUnsubscribeAction.this, offerDetails, callback);

            purchaseStateMachine.getViewManager().showUnsubscribeProcessingDialog(isTrial, offerDetails, completeRunnable);
        }
    }
}
