/*
 * Defines the purchase and unsubscribe flow as named states joined by named transitions, and
 * copies them into a StateGraph. init takes the FLOW_STATES and FLOW_TRANSITIONS whitelists and
 * runs registerStates and then registerTransitions, which build State and Transition objects only
 * for whitelisted names. initializePurchaseFlow then adds them to a graph and throws for any
 * whitelisted name left unregistered. The entry, exit and transition actions share one key-value
 * context keyed by ContextKeys, and they move the flow on by dispatching transition names. Dialogs
 * go through the view manager of the AccountNavigator given to the constructor, and store calls go
 * through VendingManager.
 */
package app.offers.ab;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.crashlytics.Crashlytics;
import com.symerex.client.rest.data.PartnerAccount;
import com.symerex.client.vending.VendingManager;
import com.symerex.client.vending.error.VendingException;

import analytics.events.Analytics;
import com.buckeye.tv.platform.R;
import app.blur.AppPreferences;
import app.deeplink.DeepLinks;
import app.deeplink.Navigator;
import app.logging.AppLogger;
import app.offer.Offer;
import app.offer.details.OfferDetails;
import app.offer.purchase.PurchaseCallback;
import app.statemachine.State;
import app.statemachine.StateAction;
import app.statemachine.StateGraph;
import app.statemachine.StateMachine;
import app.statemachine.Transition;
import app.support.StringHelpers;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * This class contains the purchase flow business logic, in the form of the states and transitions
 * that make up the purchase state machine.
 *
 * <p>Its responsibilities are:</p>
 * <ul>
 *     <li>Registration of States and Transitions</li>
 *     <li>Populating a state graph with the registered States and Transitions</li>
 *     <li>Handling the overall flow and processing of any intermediary states while in flight</li>
 *     <li>Routing back any errors that occurred during the flow</li>
 * </ul>
 */
public abstract class PurchaseStateMachine {

    /**
     * Log tag also used by ProcessingUnsubscribeAction and UnsubscribeCallback.
     */
    public static final String TAG = "j";

    /**
     * Whitelist of state names read by init. registerState ignores names not in it, and
     * populateStateMachine throws for listed names that were never registered. It must be assigned
     * before init, because Arrays.asList rejects a null array with a NullPointerException.
     */
    public static String[] FLOW_STATES;
    // <state>~<state> - transition FROM <state> TO <state>
    public static String[] FLOW_TRANSITIONS;

    /**
     * Keys into the shared context, written by one step and read by later ones. For example,
     * OFFER_DETAILS is read by payment, unsubscribe, processing and account creation. The idle
     * state's entry calls clearData on this context.
     */
    public static class ContextKeys {
        public static final String OFFER_DIALOG_LIST_ITEMS = "offerDialogListItems";
        public static final String OFFER_DETAILS = "offerDetails";
        public static final String OFFER_ID = "offerId";
        public static final String LAST_RESTING_STATE = "lastRestingState";
        public static final String CONTENT_NAME = "media_name";
        public static final String CONTENT_TYPE = "media_type";
        public static final String CONTENT_ID = "media_id";

        public static final String ERROR_MESSAGE = "errorMessage";
        public static final String ERROR_STATE_CODE = "errorStateCode";
        public static final String ERROR_VENDING_EXCEPTION = "errorVendingException";
        public static final String IS_TRIAL = "isTrial";
        public static final String POST_TRANSACTION_URL = "postTransactionUrl";
        public static final String PARTNER_ACCOUNT_ID = "partnerAccountId";
        /**
         * Read by the error~idle transition, which reports a stored failure to it.
         */
        public static final String TRANSACTION_CALLBACK = "transactionCallback";
        public static final String ORIGINAL_OFFER_ACTIVITY = "originalOfferActivity";
        public static final String RETURN_CODE = "returnCode";
        public static final String SKU_IDS = "sku_ids";
        public static final String UNSUBSCRIBE_REASONS = "unsubscribeReasons";
        public static final String SHOULD_LOG_CONTENT_INFO = "contentInfoGA";
    }

    /**
     * Codes stored under ERROR_STATE_CODE and passed to showErrorDialog. The error state reads a
     * missing code as -1, and then it shows nothing.
     */
    public static class ErrorCodes {
        public static final int GENERAL_ERROR = 0;
        public static final int DISCONTINUED = 1;
        public static final int PURCHASE_FAILURE = 2;
        public static final int GHOSTED_PACK_CONFLICT = 3;
    }

    /// ///////////////////////////////////////////
    //  Transitions
    /// ///////////////////////////////////////////

    public static class TransitionNames {

        /**
         * Transition names are "<parent>~<target>", built from StateNames, so IDLE here is
         * "accountCreation~idle". registerTransition splits on "~" to find both states, so state
         * names must never contain "~".
         */
        public static class AccountCreationTransitions {
            public static final String PREFIX = StateNames.ACCOUNT_CREATION + "~";
            public static final String IDLE = PREFIX + StateNames.IDLE;
        }

        public static class ErrorTransitions {
            /**
             * Resolves to "error~idle", the only way out of the error state.
             */
            public static final String IDLE = StateNames.ERROR + "~" + StateNames.IDLE;
        }

        public static class InitializeFlowTransitions {
            public static final String PREFIX = StateNames.INITIALIZE_FLOW + "~";
            public static final String ERROR = PREFIX + StateNames.ERROR;
            public static final String PAYMENT = PREFIX + StateNames.PAYMENT;
            public static final String READY = PREFIX + StateNames.READY_TO_PURCHASE;
        }

        public static class IdleTransitions {
            public static final String PREFIX = StateNames.IDLE + "~";
            public static final String INIT = PREFIX + StateNames.INITIALIZE_FLOW;
            public static final String UNSUBSCRIBE = PREFIX + StateNames.UNSUBSCRIBE;
            public static final String ACCOUNT_CREATION = PREFIX + StateNames.ACCOUNT_CREATION;
        }

        public static class ProcessingPaymentTransitions {
            public static final String PREFIX = StateNames.PROCESSING_PAYMENT + "~";
            public static final String IDLE = PREFIX + StateNames.IDLE;
            public static final String ERROR = PREFIX + StateNames.ERROR;
            public static final String ACCOUNT_CREATION = PREFIX + StateNames.ACCOUNT_CREATION;
        }

        public static class ProcessingUnsubscribeTransitions {
            public static final String PREFIX = StateNames.PROCESSING_UNSUBSCRIBE + "~";
            public static final String IDLE = PREFIX + StateNames.IDLE;
            public static final String ERROR = PREFIX + StateNames.ERROR;
        }

        public static class PaymentTransitions {
            public static final String PREFIX = StateNames.PAYMENT + "~";
            public static final String WAITING = PREFIX + StateNames.WAITING_TO_PURCHASE;
            public static final String IDLE = PREFIX + StateNames.IDLE;
            public static final String READY = PREFIX + StateNames.READY_TO_PURCHASE;
            public static final String ERROR = PREFIX + StateNames.ERROR;
            public static final String PROCESSING_PAYMENT = PREFIX + StateNames.PROCESSING_PAYMENT;
        }

        public static class ReadyToPurchaseTransitions {
            public static final String PREFIX = StateNames.READY_TO_PURCHASE + "~";
            public static final String PAYMENT = PREFIX + StateNames.PAYMENT;
            public static final String WAITING = PREFIX + StateNames.WAITING_TO_PURCHASE;
            public static final String IDLE = PREFIX + StateNames.IDLE;
        }

        public static class UnsubscribeTransitions {
            public static final String PREFIX = StateNames.UNSUBSCRIBE + "~";
            public static final String IDLE = PREFIX + StateNames.IDLE;
            public static final String PROCESSING_UNSUBSCRIBE = PREFIX + StateNames.PROCESSING_UNSUBSCRIBE;
        }

        public static class WaitingToPurchaseTransitions {
            public static final String PREFIX = StateNames.WAITING_TO_PURCHASE + "~";
            public static final String INIT = PREFIX + StateNames.INITIALIZE_FLOW;
            public static final String PAYMENT = PREFIX + StateNames.PAYMENT;
            public static final String READY = PREFIX + StateNames.READY_TO_PURCHASE;
            public static final String IDLE = PREFIX + StateNames.IDLE;
        }
    }

    /**
     * These strings must match the entries of FLOW_STATES and are the text on each side of "~" in
     * transition names. The error entry compares the previous state's name with
     * PROCESSING_UNSUBSCRIBE to tell an unsubscribe failure from a purchase failure.
     */
    public static class StateNames {
        public static final String IDLE = "idle";
        public static final String INITIALIZE_FLOW = "initializeFlow";
        public static final String READY_TO_PURCHASE = "readyToPurchase";
        public static final String WAITING_TO_PURCHASE = "waitingToPurchase";
        public static final String PAYMENT = "payment";
        public static final String PROCESSING_PAYMENT = "processingPayment";
        public static final String UNSUBSCRIBE = "unsubscribe";
        public static final String PROCESSING_UNSUBSCRIBE = "processingUnsubscribe";
        public static final String ACCOUNT_CREATION = "accountCreation";
        public static final String ERROR = "error";
    }

    /**
     * One instance, built in the constructor, serves as the exit action of the processing payment
     * state.
     */
    public final StateAction closeDialogAction;

    /// ///////////////////////////////////////////
    //  Custom Actions
    /// ///////////////////////////////////////////

    /**
     * Entry action of the processing payment state: starts the purchase and routes its result
     * either to the error state or onwards to idle / account creation.
     */
    public class ProcessingPaymentAction extends StateAction {

        /**
         * Logs the failure as a trial or subscription result, then stores PURCHASE_FAILURE and the
         * exception under the keys the error state's entry reads.
         */
        public void logPurchaseFailure(OfferDetails offerDetails, boolean isTrial, VendingException exception) {
            Analytics.logPurchaseTransactionScreenName("Purchase Complete Failure", offerDetails);

            if (isTrial) {
                Analytics.logTrialPurchaseResult(offerDetails, "No");
            } else {
                Analytics.logSubscriptionPurchaseResult(offerDetails, "No");
            }

            // set the error
            mStateMachineContext.set(ContextKeys.ERROR_STATE_CODE, ErrorCodes.PURCHASE_FAILURE);
            mStateMachineContext.set(ContextKeys.ERROR_VENDING_EXCEPTION, exception);
        }

        /**
         * Mirrors logPurchaseFailure with the result "Yes". It also records the offer id for crash
         * reports.
         */
        public void logPurchaseSuccess(OfferDetails offerDetails, boolean isTrial) {
            Analytics.logPurchaseTransactionScreenName("Purchase Complete Success", offerDetails);

            if (isTrial) {
                Analytics.logTrialPurchaseResult(offerDetails, "Yes");
            } else {
                Analytics.logSubscriptionPurchaseResult(offerDetails, "Yes");
            }
            // Stores the purchased offer id as a crash-reporting key, so later reports show the
            // last offer bought.
            Crashlytics.setString("last_purchased_offer", offerDetails.getOfferId());
        }

        public void onPaymentFailure(OfferDetails offerDetails, boolean isTrial, VendingException exception) {
            logPurchaseFailure(offerDetails, isTrial, exception);

            // Dispatched only after logPurchaseFailure has filled the context. The error entry
            // shows its dialog only when both the code and the exception are already present.
            mStateMachineContext.dispatch(TransitionNames.ProcessingPaymentTransitions.ERROR);
        }

        /**
         * Ends the processing state one of two ways, depending on whether the offer asks for a
         * post-transaction step.
         */
        public void onPaymentSuccess(OfferDetails offerDetails, boolean isTrial) {
            logPurchaseSuccess(offerDetails, isTrial);

            // A valid post_transaction_url extended property hands control to AccountNavigator for
            // account creation. In that case this action does not dispatch to idle itself.
            if (DataUtils.isValid(offerDetails.getExtendedProperty("post_transaction_url"))) {
                AccountNavigator.getInstance().dispatchAccountCreationAfterPurchase(offerDetails);
            } else {
                mStateMachineContext.dispatch(TransitionNames.ProcessingPaymentTransitions.IDLE);
            }
        }

        /**
         * Reads the offer and trial flag once and captures them as finals in the callback, so the
         * result is reported for the offer that was bought. The purchase request is sent only when
         * the processing dialog runs completeRunnable, not when the state is entered.
         */
        @Override
        public void run() {
            // extract the data from the context
            final OfferDetails offerDetails = mStateMachineContext.get(ContextKeys.OFFER_DETAILS, OfferDetails.class);
            final boolean isTrial = mStateMachineContext.get(ContextKeys.IS_TRIAL, Boolean.class, false);

            final PurchaseCallback callback = new PurchaseCallback() {
                @Override
                public void onSuccess() {
                    onPaymentSuccess(offerDetails, isTrial);
                }

                @Override
                public void onFailure(VendingException exception) {
                    onPaymentFailure(offerDetails, isTrial, exception);
                }
            };

            Runnable completeRunnable = new Runnable() {
                @Override
                public void run() {
                    VendingManager vendingManager = VendingManager.getInstance();
                    String offerId = offerDetails.getOfferId();
                    // The same purchase user agent from AppPreferences is sent with cancel
                    // requests in cancelPurchase.
                    String userAgent = AppPreferences.getInstance().getPurchaseUserAgent();
                    vendingManager.purchase(offerId, userAgent, callback);
                }
            };

            getViewManager().showSubscriptionProcessingDialog(isTrial, offerDetails, completeRunnable);
        }
    }

    /**
     * Helper class to close whatever dialog the viewmanager's currentDialog references.
     */
    public class CloseDialogAction extends StateAction {

        @Override
        public void run() {
            getViewManager().closeCurrentDialog();
        }
    }

    /// ///////////////////////////////////////////
    //  Flow
    /// ///////////////////////////////////////////
    private Map<String, State> stateMap;
    /**
     * Transitions keyed by their "<parent>~<target>" names; registerTransitions rebuilds the map.
     */
    private Map<String, Transition> transitionMap;
    /**
     * Whitelists set by init with Arrays.asList, so they are fixed-size views of the FLOW arrays.
     */
    private List<String> states;
    private List<String> transitions;
    /**
     * Supplies the current activity, the view manager, survey options from config, ghosted offer
     * ids, partner account data and the end-of-flow dialogs used by the actions.
     */
    public AccountNavigator purchaseManager;

    /**
     * Only creates the shared close action and stores the navigator; the maps and whitelists stay
     * null until init.
     */
    public PurchaseStateMachine(AccountNavigator purchaseManager) {
        super();

        this.closeDialogAction = new CloseDialogAction();
        this.purchaseManager = purchaseManager;
    }

    /**
     * Adds every whitelisted state, then every whitelisted transition, in whitelist order. States
     * go first because a transition is accepted only when the graph already holds both its parent
     * and its target. For example, "idle~unsubscribe" needs "idle" and "unsubscribe" to be added
     * earlier. A whitelisted name with no registered object throws IllegalStateException, so a
     * subclass that lists a state must also register it.
     */
    private StateGraph populateStateMachine(StateGraph stateGraph) {
        for (String state : states) {
            if (stateMap.get(state) != null) {
                stateGraph.addState(stateMap.get(state));
            } else {
                throw new IllegalStateException("Trying to add a state " + state + ", but state was not added to state machine pool!");
            }
        }

        for (String transitionId : transitions) {
            Transition transition = transitionMap.get(transitionId);
            if (transition != null) {
                // verify that the transition's parent and target state has already been added to the state machine
                if (stateGraph.getState(transition.getParentState().getName()) != null && stateGraph.getState(transition.getTargetState().getName()) != null) {
                    stateGraph.addTransition(transitionId, transitionMap.get(transitionId));
                } else {
                    throw new IllegalStateException("Trying to add a transition " + transitionId + ", but either parent or target state was not added to state machine!");
                }
            } else {
                throw new IllegalStateException("Trying to add a transition " + transitionId + ", but transition was not added to state machine pool!");
            }
        }

        return stateGraph;
    }

    /**
     * Names outside the whitelist are dropped without error. Registering the same name again
     * replaces the earlier State. Either action may be null, as the exit action of idle is.
     */
    public void registerState(String name, StateAction entryState, StateAction exitState) {
        if (this.states.contains(name)) {
            stateMap.put(name, new State(name, entryState, exitState));
        }
    }

    public void registerTransition(String name) {
        registerTransition(name, null);
    }

    /**
     * Only whitelisted names are stored. "payment~error" splits into parent "payment" and target
     * "error", and both are looked up in stateMap. States must therefore be registered first, or
     * the Transition gets null states. onFinishedCallback may be null.
     */
    public void registerTransition(String name, StateAction onFinishedCallback) {
        if (transitions.contains(name)) {
            String parentState;
            String targetState;
            String[] transitionStateNames;
            String transitionName;

            transitionName = name;
            transitionStateNames = transitionName.split("~");
            parentState = transitionStateNames[0];
            targetState = transitionStateNames[1];
            transitionMap.put(name, new Transition(stateMap.get(parentState), stateMap.get(targetState), onFinishedCallback));
        }
    }

    /**
     * Sends the cancel request for the offer id with the configured purchase user agent. The
     * outcome arrives on purchaseCallback; for unsubscribes this is UnsubscribeCallback, which
     * dispatches the next transition.
     */
    public void cancelPurchase(StateMachine stateMachineContext, OfferDetails offerDetails, final PurchaseCallback purchaseCallback) {
        VendingManager vendingManager = VendingManager.getInstance();

        vendingManager.cancel(offerDetails.getOfferId(), AppPreferences.getInstance().getPurchaseUserAgent(), purchaseCallback);
    }

    /**
     * Overrides must call this method, because it starts by replacing stateMap. Any extra states
     * an override registers must come after the super call, or they are lost.
     */
    @androidx.annotation.CallSuper
    public void registerStates(AuthController authController) {
        stateMap = new HashMap<>();

        registerState(StateNames.IDLE, new StateAction() {
            @Override
            public void run() {
                // Entering idle clears the context data, so values from a finished flow are not
                // read by the next one.
                mStateMachineContext.clearData();
            }
        }, null);

        registerState(StateNames.INITIALIZE_FLOW, new StateAction() {
            @Override
            public void run() {
                // Three routes: SKU ids lead to an offer lookup, an OFFER_DETAILS value already in
                // the context skips straight to payment, and having neither leads to the error
                // state.
                List<String> skuIds = mStateMachineContext.get(ContextKeys.SKU_IDS, List.class);

                if (DataUtils.hasFirstItem(skuIds)) {
                    AppLogger.getLog().i(TAG,
                            "StateMachine, INITIALIZE_FLOW: SkuIds={}", skuIds);

                    VendingManager vendingManager = VendingManager.getInstance();
                    List<OfferDetails> offerDetailsList = vendingManager.getOfferDetailsBySkuIds(skuIds, false);

                    Map<String, Offer> offerMap = vendingManager.getOffers();
                    List<Offer> offers = new ArrayList<>();
                    boolean wasDiscontinuedPack = false;

                    // Keeps offers that are found in VendingManager's offer map and are not
                    // suspended. Suppose the SKUs give details A, B and C, where A has no cached
                    // offer, B is suspended and C is active. Then offers is [C] and
                    // wasDiscontinuedPack is true, and C alone goes on to READY. If B were the
                    // only one, offers would be empty and the error code would be DISCONTINUED.
                    for (OfferDetails offerDetails : offerDetailsList) {
                        Offer offer = offerMap.get(offerDetails.getOfferId());
                        OfferDetails details = offer != null ? offer.getOfferDetails() : null;

                        if (details != null) {
                            if (details.isSuspended()) {
                                wasDiscontinuedPack = true;
                            } else {
                                offers.add(offer);
                            }
                        }
                    }

                    AppLogger.getLog().i(TAG,
                            "StateMachine, INITIALIZE_FLOW: Offers received and filtered. Total offers={}, Filtered offers={}, wasDiscontinuedPack={}",
                            offers.size(), offers, wasDiscontinuedPack);

                    handleOffersLoaded(mStateMachineContext, offers, wasDiscontinuedPack);
                } else if (mStateMachineContext.get(ContextKeys.OFFER_DETAILS, OfferDetails.class) != null) {
                    // skip the skuId step, we have offerDetails directly
                    AppLogger.getLog().i(TAG,
                            "StateMachine, INITIALIZE_FLOW: OfferDetails={}", mStateMachineContext.get(ContextKeys.OFFER_DETAILS, OfferDetails.class).toString());

                    mStateMachineContext.dispatch(TransitionNames.InitializeFlowTransitions.PAYMENT);
                } else {
                    AppLogger.getLog().i(TAG,
                            "StateMachine, INITIALIZE_FLOW: Received empty skuIds and OfferDetails! Aborting purchase flow.");

                    mStateMachineContext.set(ContextKeys.ERROR_STATE_CODE, ErrorCodes.PURCHASE_FAILURE);
                    mStateMachineContext.dispatch(TransitionNames.InitializeFlowTransitions.ERROR);
                }
            }
        }, null);

        registerState(StateNames.WAITING_TO_PURCHASE, new StateAction() {
            @Override
            public void run() {
                // Copies the offer id into OFFER_ID, the value the
                // readyToPurchase~waitingToPurchase action reads to open the offer details page.
                OfferDetails offerDetails = mStateMachineContext.get(ContextKeys.OFFER_DETAILS, OfferDetails.class);

                if (offerDetails != null) {
                    mStateMachineContext.set(ContextKeys.OFFER_ID, offerDetails.getOfferId());
                }
            }
        }, null);

        registerState(StateNames.READY_TO_PURCHASE, new StateAction() {
            @Override
            public void run() {
                // extract the data from the context
                final List offersList = mStateMachineContext.get(ContextKeys.OFFER_DIALOG_LIST_ITEMS, List.class);
                final String contentName = mStateMachineContext.get(ContextKeys.CONTENT_NAME, String.class);

                // Posting to the main looper keeps the offers list dialog update on Android's main
                // thread, whichever thread runs this entry action.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getViewManager().updateOffersListDialog(contentName, offersList);
                    }
                });
            }
        }, new StateAction() {
            @Override
            public void run() {
                // Saves the activity current when the offer list is left. The account creation
                // state later uses it to open the web view and to call the partner account API.
                Activity currentActivity = purchaseManager.getCurrentActivity();
                mStateMachineContext.set(ContextKeys.ORIGINAL_OFFER_ACTIVITY, currentActivity);
                getViewManager().closeOffersListDialog();
            }
        });

        registerState(StateNames.PAYMENT, new StateAction() {
            @Override
            public void run() {
                // extract the data from the context
                OfferDetails offerDetails = mStateMachineContext.get(ContextKeys.OFFER_DETAILS, OfferDetails.class);
                boolean isTrial = mStateMachineContext.get(ContextKeys.IS_TRIAL, Boolean.class, false);

                // Without offer details, this entry shows nothing and dispatches nothing.
                if (offerDetails != null) {
                    // Checking for a ghosted offer.
                    String ghostedOfferId = purchaseManager.getGhostedOfferId(offerDetails.getOfferId());
                    Offer ghostedOffer = null == ghostedOfferId ? null : VendingManager.getInstance().getOffer(ghostedOfferId);

                    // If a ghosted offer exists and it has been purchased or is in trial abort the flow
                    if (ghostedOffer != null && (ghostedOffer.isPurchased() || ghostedOffer.isInTrial())) {
                        mStateMachineContext.set(ContextKeys.ERROR_STATE_CODE, ErrorCodes.GHOSTED_PACK_CONFLICT);
                        // The exception carries the ghosted offer id to the error dialog together
                        // with GHOSTED_PACK_CONFLICT.
                        mStateMachineContext.set(ContextKeys.ERROR_VENDING_EXCEPTION, new VendingException(VendingManager.ErrorType.GENERIC_ERROR, ghostedOfferId));
                        mStateMachineContext.dispatch(TransitionNames.PaymentTransitions.ERROR);
                    } else {
                        // no conflicting ghosted offer
                        getViewManager().showSubscriptionConfirmation(isTrial, offerDetails);
                    }
                }
            }
        }, new StateAction() {
            @Override
            public void run() {
                getViewManager().closeCurrentDialog();
            }
        });

        // The entry sends the purchase request; the shared close action dismisses the processing
        // dialog on exit.
        registerState(StateNames.PROCESSING_PAYMENT, new ProcessingPaymentAction(), closeDialogAction);

        registerState(StateNames.UNSUBSCRIBE, new StateAction() {
            @Override
            public void run() {
                // extract the data from the context
                List<String> reasons = purchaseManager.getSurveyOptionsFromConfig();
                if (DataUtils.isValid(reasons))
                    mStateMachineContext.set(ContextKeys.UNSUBSCRIBE_REASONS, new SurveyOptions(reasons));

                OfferDetails offerDetails = mStateMachineContext.get(ContextKeys.OFFER_DETAILS, OfferDetails.class);
                boolean isTrial = mStateMachineContext.get(ContextKeys.IS_TRIAL, Boolean.class, false);

                Analytics.logPackageUnsubscribeEvent(offerDetails);
                getViewManager().showUnsubscribeConfirmation(isTrial, offerDetails);
            }
        }, new StateAction() {
            @Override
            public void run() {
                getViewManager().closeCurrentDialog();
            }
        });

        // The entry sends the cancel request through the processing dialog; the exit closes
        // whatever dialog is current.
        registerState(StateNames.PROCESSING_UNSUBSCRIBE, new ProcessingUnsubscribeAction(this), new StateAction() {
            @Override
            public void run() {
                getViewManager().closeCurrentDialog();
            }
        });

        registerState(StateNames.ERROR, new StateAction() {
            @Override
            public void run() {
                // A missing code reads as -1. The dialog is shown only when a code and an
                // exception are both present.
                int errorCode = mStateMachineContext.get(ContextKeys.ERROR_STATE_CODE, Integer.class, -1);
                VendingException vendingException = mStateMachineContext.get(ContextKeys.ERROR_VENDING_EXCEPTION, VendingException.class);
                // Leaving processing unsubscribe marks the failure as an unsubscribe, so the
                // dialog can word it that way.
                boolean isUnsubscribe = mStateMachineContext.getPreviousState().getName().equals(StateNames.PROCESSING_UNSUBSCRIBE);
                boolean isTrial = mStateMachineContext.get(ContextKeys.IS_TRIAL, Boolean.class, false);

                if (errorCode != -1 && vendingException != null) {
                    AppLogger.getLog().i(TAG,
                            "Purchase state machine flow: {}",
                            mStateMachineContext.getFlowString());

                    getViewManager().showErrorDialog(errorCode, vendingException, isUnsubscribe, isTrial);
                }
            }
        }, new StateAction() {
            @Override
            public void run() {
                getViewManager().closeOffersListDialog();
            }
        });

        registerState(StateNames.ACCOUNT_CREATION, new StateAction() {
            @Override
            public void run() {
                AppLogger.getLog().d(TAG, "Executing Post Transaction / Account Creation state.");
                // Opens the post-transaction URL in a web view titled with the partner name. The
                // partner name is empty when offer details are missing, and nothing opens without
                // the saved activity.
                String postTransactionUrl = mStateMachineContext.get(ContextKeys.POST_TRANSACTION_URL, String.class);
                Activity activity = mStateMachineContext.get(ContextKeys.ORIGINAL_OFFER_ACTIVITY, Activity.class);
                OfferDetails offerDetails = mStateMachineContext.get(ContextKeys.OFFER_DETAILS, OfferDetails.class);
                String partnerName = offerDetails != null ? offerDetails.getExtendedProperty("partner_name") : "";
                Intent intent = new Intent();
                intent.putExtra("webViewUrl", postTransactionUrl);
                intent.putExtra("webViewButtonActionVisibility", false);
                intent.putExtra("webViewControlVisibility", true);
                intent.putExtra("webViewTitleText", partnerName);
                intent.putExtra("webviewWebfragmentType", "ExternalLinkWebFragment");
                if (activity != null) {
                    Navigator.goTo(activity, DeepLinks.getWeb(), null, 0, intent);
                }
            }
        }, new StateAction() {
            // The partner account is linked when this state is left, not when it is entered. A
            // valid partner account id from purchaseManager leads to a request for the active
            // profile using the bearer token; otherwise only an analytics error is logged, with
            // purchaseManager's stored error.
            @Override
            public void run() {
                Activity activity = mStateMachineContext.get(ContextKeys.ORIGINAL_OFFER_ACTIVITY, Activity.class);
                OfferDetails offerDetails = mStateMachineContext.get(ContextKeys.OFFER_DETAILS, OfferDetails.class);
                String partnerName = offerDetails != null ? offerDetails.getExtendedProperty("partner_name") : "";
                final String partnerAccountId = purchaseManager.getPartnerAccountId();

                AppLogger.getLog().d(TAG, StringHelpers.concatFour("Creating partner account. partner_name=", partnerName, " partner_account_id=", partnerAccountId));

                if (DataUtils.isValid(partnerAccountId)) {

                    PartnerAccount account = new PartnerAccount();
                    account.partner_name = partnerName;
                    account.partner_account_id = partnerAccountId;

                    final String partnerNameForLog = partnerName;
                    // The request runs on the io scheduler and its result is observed on the
                    // Android main thread. Success logs analytics and sends a local
                    // SUBSCRIPTION_CHANGED broadcast, while failure only logs.
                    AppManager.getModels().getSecureRestConnectorWithRetries().getCoreServices(activity)
                            .addPartnerAccount(authController.getAccessTokenBearer(), ProfileManager.getInstance().getActiveProfileId(), partnerName, account)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            new Action0() {
                                @Override
                                public void call() {
                                    Analytics.logExternalAccountCreation(partnerNameForLog);

                                    Intent logIntent = new Intent("com.symerex.vending.SUBSCRIPTION_CHANGED");
                                    LocalBroadcastManager.getInstance(activity).sendBroadcast(logIntent);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable error) {
                                    String ERROR_MESSAGE = "Purchase Failure " + activity.getString(R.string.external_partner_account_link_error, partnerNameForLog);
                                    Analytics.logPartnerAccountLinkupError(ERROR_MESSAGE, error.getMessage());
                                    AppLogger.getLog().e(TAG, StringHelpers.appendErrorMessage(error, StringHelpers.startBuilder("Partner Account API onError : ")));
                                }
                            }
                    );
                } else {
                    String ERROR_MESSAGE = "Purchase Failure " + activity.getString(R.string.external_partner_account_creation_error, partnerName);
                    Analytics.logExternalAccountCreationError(ERROR_MESSAGE, purchaseManager.getPartnerAccountError());
                }
            }
        });
    }

    /**
     * Overrides must call this method too. Because it replaces transitionMap, it must run after
     * registerStates, and extra transitions must be added after the super call.
     */
    @androidx.annotation.CallSuper
    public void registerTransitions() {
        transitionMap = new HashMap<>();

        registerTransition(TransitionNames.IdleTransitions.UNSUBSCRIBE);
        registerTransition(TransitionNames.IdleTransitions.INIT, new StateAction() {
            @Override
            public void run() {
                // Transitions that leave a resting state record that state in LAST_RESTING_STATE.
                // This one records idle; those below record readyToPurchase, waitingToPurchase and
                // payment.
                mStateMachineContext.set(ContextKeys.LAST_RESTING_STATE, StateNames.IDLE);
            }
        });

        registerTransition(TransitionNames.InitializeFlowTransitions.READY);
        registerTransition(TransitionNames.InitializeFlowTransitions.PAYMENT);
        registerTransition(TransitionNames.InitializeFlowTransitions.ERROR);

        registerTransition(TransitionNames.ReadyToPurchaseTransitions.IDLE, new StateAction() {
            @Override
            public void run() {
                // The transitions into idle from ready, waiting, payment, processing payment,
                // unsubscribe, processing unsubscribe and error reset the content-info-logged
                // flag. The transition from account creation does not.
                purchaseManager.setContentInfoLogged(false);
            }
        });
        registerTransition(TransitionNames.ReadyToPurchaseTransitions.WAITING, new StateAction() {
            @Override
            public void run() {
                // Opens the offer details deep link for OFFER_ID, passing RETURN_CODE (-1 when
                // unset). It then clears RETURN_CODE so a later navigation does not reuse it; the
                // code is cleared even when there is no activity to navigate from.
                String offerId = mStateMachineContext.get(ContextKeys.OFFER_ID, String.class, "");
                int returnCode = mStateMachineContext.get(ContextKeys.RETURN_CODE, Integer.class, -1);
                Activity currentActivity = purchaseManager.getCurrentActivity();
                if (currentActivity != null) {
                    Navigator.goTo(currentActivity, DeepLinks.getOfferDetails(offerId), null, returnCode);
                }
                mStateMachineContext.set(ContextKeys.RETURN_CODE, null);
            }
        });
        registerTransition(TransitionNames.ReadyToPurchaseTransitions.PAYMENT, new StateAction() {
            @Override
            public void run() {
                mStateMachineContext.set(ContextKeys.LAST_RESTING_STATE, StateNames.READY_TO_PURCHASE);
            }
        });

        // One action instance is shared by the three transitions that leave waitingToPurchase for
        // a state other than idle.
        StateAction transitionAction = new StateAction() {
            @Override
            public void run() {
                mStateMachineContext.set(ContextKeys.LAST_RESTING_STATE, StateNames.WAITING_TO_PURCHASE);
            }
        };
        registerTransition(TransitionNames.WaitingToPurchaseTransitions.INIT, transitionAction);
        registerTransition(TransitionNames.WaitingToPurchaseTransitions.READY, transitionAction);
        registerTransition(TransitionNames.WaitingToPurchaseTransitions.PAYMENT, transitionAction);
        registerTransition(TransitionNames.WaitingToPurchaseTransitions.IDLE, new StateAction() {
            @Override
            public void run() {
                purchaseManager.setContentInfoLogged(false);
            }
        });

        registerTransition(TransitionNames.PaymentTransitions.IDLE, new StateAction() {
            @Override
            public void run() {
                purchaseManager.setContentInfoLogged(false);
            }
        });
        registerTransition(TransitionNames.PaymentTransitions.READY);
        registerTransition(TransitionNames.PaymentTransitions.WAITING);
        registerTransition(TransitionNames.PaymentTransitions.ERROR);
        registerTransition(TransitionNames.PaymentTransitions.PROCESSING_PAYMENT, new StateAction() {
            @Override
            public void run() {
                mStateMachineContext.set(ContextKeys.LAST_RESTING_STATE, StateNames.PAYMENT);
            }
        });

        registerTransition(TransitionNames.ProcessingPaymentTransitions.IDLE, new StateAction() {
            @Override
            public void run() {
                purchaseManager.setContentInfoLogged(false);
                // False marks the end of a purchase; the processing-unsubscribe transition below
                // passes true.
                purchaseManager.showPurchaseFlowFinishedDialog(false);
            }
        });
        registerTransition(TransitionNames.ProcessingPaymentTransitions.ERROR);

        registerTransition(TransitionNames.UnsubscribeTransitions.IDLE, new StateAction() {
            @Override
            public void run() {
                purchaseManager.setContentInfoLogged(false);
            }
        });
        registerTransition(TransitionNames.UnsubscribeTransitions.PROCESSING_UNSUBSCRIBE);

        registerTransition(TransitionNames.ProcessingUnsubscribeTransitions.IDLE, new StateAction() {
            @Override
            public void run() {
                purchaseManager.setContentInfoLogged(false);
                purchaseManager.showPurchaseFlowFinishedDialog(true);
            }
        });
        registerTransition(TransitionNames.ProcessingUnsubscribeTransitions.ERROR);

        registerTransition(TransitionNames.ErrorTransitions.IDLE, new StateAction() {
            @Override
            public void run() {
                purchaseManager.setContentInfoLogged(false);

                // notify the transaction callback of the failure
                PurchaseCallback callback = mStateMachineContext.get(ContextKeys.TRANSACTION_CALLBACK, PurchaseCallback.class);
                // Reports only when both a callback and an exception were stored. The exception is
                // the one left by whichever step dispatched to error.
                VendingException exception = mStateMachineContext.get(ContextKeys.ERROR_VENDING_EXCEPTION, VendingException.class);

                // network errors are not reported to the callback
                if (callback != null && exception != null && exception.getErrorType() != VendingManager.ErrorType.NETWORK_ERROR) {
                    callback.onFailure(exception);
                }
            }
        });

        // Account creation can be entered from processing payment or from idle, and it leaves only
        // to idle; none of these transitions carry an action.
        registerTransition(TransitionNames.ProcessingPaymentTransitions.ACCOUNT_CREATION);
        registerTransition(TransitionNames.IdleTransitions.ACCOUNT_CREATION);
        registerTransition(TransitionNames.AccountCreationTransitions.IDLE);
    }

    /**
     * Valid only after init. It fills the given graph and returns it.
     */
    public StateGraph initializePurchaseFlow(StateGraph stateGraph) {
        return populateStateMachine(stateGraph);
    }

    /**
     * Empty offers lead to error, with DISCONTINUED when a suspended offer was filtered out and
     * GENERAL_ERROR otherwise. Otherwise the offers are stored for the ready state's dialog and
     * READY is dispatched.
     */
    public void handleOffersLoaded(StateMachine stateMachineContext, List<Offer> offers, boolean wasDiscontinuedPack) {
        if (offers.isEmpty()) {
            stateMachineContext.set(ContextKeys.ERROR_STATE_CODE, wasDiscontinuedPack ? ErrorCodes.DISCONTINUED : ErrorCodes.GENERAL_ERROR);
            stateMachineContext.set(ContextKeys.ERROR_VENDING_EXCEPTION, new VendingException(VendingManager.ErrorType.GENERIC_ERROR, "Failed to find Offer with matching SKU"));

            stateMachineContext.dispatch(TransitionNames.InitializeFlowTransitions.ERROR);
        } else {
            stateMachineContext.set(ContextKeys.OFFER_DIALOG_LIST_ITEMS, offers);

            stateMachineContext.dispatch(TransitionNames.InitializeFlowTransitions.READY);
        }
    }

    /**
     * Order matters: first the whitelists, then the states, then the transitions, since each step
     * reads what the one before built.
     */
    public void init(AuthController authController) {
        this.states = Arrays.asList(FLOW_STATES);
        this.transitions = Arrays.asList(FLOW_TRANSITIONS);

        registerStates(authController);
        registerTransitions();
    }

    /**
     * Valid only after init has filled stateMap.
     */
    public State getIdle() {
        return stateMap.get(StateNames.IDLE);
    }

    public AccountNavigator getPurchaseManager() {
        return purchaseManager;
    }

    /**
     * Looked up through purchaseManager on each call rather than cached here.
     */
    public BasePurchaseViewManager getViewManager() {
        return purchaseManager.getViewManager();
    }
}
