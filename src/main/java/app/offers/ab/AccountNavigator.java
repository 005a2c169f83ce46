/*
 * Singleton entry point to the purchase flow's state machine. Each public call stores what the
 * next state needs (offer details, trial flag, SKUs, the starting activity, return code) in the
 * machine's context, then dispatches a transition from the current state to a target state. The
 * machine is built lazily on first use, and the flow's state and transition names are collected
 * once per process by reflection. The subclass supplies the dialogs through createViewManager, and
 * the price text, survey reasons and partner account data are helpers those dialogs read.
 */
package app.offers.ab;

import android.app.Activity;
import android.content.Context;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.Constants;
import com.symerex.client.connect.core.login.LoginController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.blur.config.ConfigKeys;
import app.core.AppServices;
import app.deeplink.DeepLinks;
import app.deeplink.Navigator;
import app.logging.AppLogger;
import app.offer.Offer;
import app.offer.details.OfferDetails;
import app.offer.purchase.PurchaseCallback;
import app.statemachine.StateGraph;
import app.statemachine.StateMachine;
import app.util.DataUtils;
import platform.client.app.common.core.account.AccountCreationModel;

/**
 * Drives the purchase flow (PurchaseStateMachine) for the offer screens: starting a subscription
 * or trial, confirming, cancelling, unsubscribing with its survey, and creating the partner account
 * an offer needs. The platform's screen (AccountActionSheet on mobile) supplies the dialogs.
 */
public abstract class AccountNavigator {

    public static final String TAG = "AccountNavigator";

    /**
     * Set by injectInstance; getInstance returns null until then, and a later injection replaces
     * the one all callers share.
     */
    private static AccountNavigator instance;

    protected final Context context;
    protected final LoginController loginController;
    /**
     * Built together with stateMachine in getStateMachine; null until the first call.
     */
    private PurchaseStateMachine purchaseStateMachine;
    private StateMachine stateMachine;
    private BasePurchaseViewManager viewManager;
    private boolean contentInfoLogged;

    protected AccountNavigator(Context context, LoginController loginController) {
        this.context = context;
        this.loginController = loginController;
    }

    public static void injectInstance(AccountNavigator navigator) {
        instance = navigator;
    }

    public static AccountNavigator getInstance() {
        return instance;
    }

    /** The platform's dialogs of the purchase flow. */
    protected abstract BasePurchaseViewManager createViewManager();

    public BasePurchaseViewManager getViewManager() {
        // Created on first call and reused after; a null result would make the next call try
        // again.
        if (viewManager == null) {
            viewManager = createViewManager();
        }
        return viewManager;
    }

    /** The flow's state machine, built on first use and resting in the idle state. */
    public StateMachine getStateMachine() {
        // Only this block assigns the machine; purchaseCancel reads the field directly so that it
        // never triggers the build.
        if (stateMachine == null) {
            purchaseStateMachine = new PurchaseStateMachine(this) {
            };
            // FLOW_STATES is static, so the names are collected once per process, by whichever
            // navigator builds a machine first.
            if (PurchaseStateMachine.FLOW_STATES == null) {
                // The whole flow: every state and transition that registerStates/registerTransitions know.
                PurchaseStateMachine.FLOW_STATES = flowNames(PurchaseStateMachine.StateNames.class);
                // Transition names sit in the classes nested in TransitionNames, one holder per
                // nested class.
                PurchaseStateMachine.FLOW_TRANSITIONS = flowNames(PurchaseStateMachine.TransitionNames.class.getDeclaredClasses());
            }
            // The auth controller is handed over before initializePurchaseFlow fills the graph,
            // and the machine starts in the idle state. The graph gets the machine as its context
            // last, once both exist.
            purchaseStateMachine.init(loginController.getAuthController());
            StateGraph graph = purchaseStateMachine.initializePurchaseFlow(new StateGraph());
            stateMachine = new StateMachine(purchaseStateMachine.getIdle(), null);
            graph.context = stateMachine;
        }
        return stateMachine;
    }

    /** The String constants of the given name holders (PurchaseStateMachine.StateNames, TransitionNames.*). */
    private static String[] flowNames(Class<?>... holders) {
        // Takes every public String field of each holder except PREFIX, reading it with get(null)
        // as a static field. getFields includes inherited public fields and returns them in no set
        // order, so the array's order means nothing.
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Class<?> holder : holders) {
            for (java.lang.reflect.Field field : holder.getFields()) {
                if (field.getType() == String.class && !"PREFIX".equals(field.getName())) {
                    try {
                        names.add((String) field.get(null));
                    } catch (IllegalAccessException e) {
                        // Rethrown unchecked, so a name that cannot be read makes the machine's
                        // build fail.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return names.toArray(new String[0]);
    }

    /** Moves from the current state to target ("current~target"); a missing transition is ignored. */
    protected void goToState(String target) {
        StateMachine machine = getStateMachine();
        // The event name is the two state names joined by a tilde: with current state A and target
        // B the event is "A~B". Whether a move happens depends only on the graph having that pair.
        machine.dispatch(machine.getCurrentStateName() + "~" + target);
    }

    // ------------------------------------------------------------------ flow

    public void subscribeOrStartTrial(boolean isTrial, OfferDetails details) {
        StateMachine machine = getStateMachine();
        // Details and the trial flag go into the context first, since both paths below lead to
        // states that read them.
        machine.set(PurchaseStateMachine.ContextKeys.OFFER_DETAILS, details);
        machine.set(PurchaseStateMachine.ContextKeys.IS_TRIAL, isTrial);
        // Chosen from the offers list: that offer goes on to payment.
        if (PurchaseStateMachine.StateNames.READY_TO_PURCHASE.equals(machine.getCurrentStateName())) {
            goToState(PurchaseStateMachine.StateNames.PAYMENT);
            return;
        }
        // A new flow also records the SKUs and the activity it started from; resumeOffer later
        // compares that activity by identity.
        machine.set(PurchaseStateMachine.ContextKeys.SKU_IDS, details.getSkus());
        machine.set(PurchaseStateMachine.ContextKeys.ORIGINAL_OFFER_ACTIVITY, getCurrentActivity());
        goToState(PurchaseStateMachine.StateNames.INITIALIZE_FLOW);
    }

    /** Leaves the offer for now (e.g. to sign in) and remembers it for resumeOffer. */
    public void pauseSubscriptionAttempt(String offerId, int returnCode) {
        StateMachine machine = getStateMachine();
        // With no flow running, the state machine is left untouched and returnCode goes to the
        // navigation instead.
        if (PurchaseStateMachine.StateNames.IDLE.equals(machine.getCurrentStateName())) {
            // No flow yet (the shop's list): the offer's page opens, as the list's dialog opens it.
            Navigator.goTo(getCurrentActivity(), DeepLinks.getOfferDetails(offerId), null, returnCode);
            return;
        }
        // Otherwise the offer id and return code wait in the context until resumeOffer restarts
        // the flow from WAITING_TO_PURCHASE.
        machine.set(PurchaseStateMachine.ContextKeys.OFFER_ID, offerId);
        machine.set(PurchaseStateMachine.ContextKeys.RETURN_CODE, returnCode);
        goToState(PurchaseStateMachine.StateNames.WAITING_TO_PURCHASE);
    }

    public void resumeOffer() {
        // Any state other than the two below makes this call do nothing.
        String state = getStateMachine().getCurrentStateName();
        if (PurchaseStateMachine.StateNames.WAITING_TO_PURCHASE.equals(state)) {
            goToState(PurchaseStateMachine.StateNames.INITIALIZE_FLOW);
        } else if (PurchaseStateMachine.StateNames.ACCOUNT_CREATION.equals(state) && getCurrentActivity()
                == getStateMachine().get(PurchaseStateMachine.ContextKeys.ORIGINAL_OFFER_ACTIVITY, Activity.class)) {
            // Back from the partner's page (the offer's screen resumes, not the page itself):
            // leaving account creation adds the account it gave.
            goToState(PurchaseStateMachine.StateNames.IDLE);
        }
    }

    public void processSubscription() {
        // This method and those below only dispatch; the current state decides, through the graph,
        // whether the move exists.
        goToState(PurchaseStateMachine.StateNames.PROCESSING_PAYMENT);
    }

    public void onConfirmationBack() {
        goToState(PurchaseStateMachine.StateNames.IDLE);
    }

    public void purchaseCancel() {
        // Reads the field, so a cancel never builds a machine, and in idle it dispatches nothing.
        if (stateMachine != null && !PurchaseStateMachine.StateNames.IDLE.equals(stateMachine.getCurrentStateName())) {
            goToState(PurchaseStateMachine.StateNames.IDLE);
        }
    }

    public void processUnsubscribe() {
        goToState(PurchaseStateMachine.StateNames.PROCESSING_UNSUBSCRIBE);
    }

    public void cancelUnsubscribe() {
        goToState(PurchaseStateMachine.StateNames.IDLE);
    }

    public void finishError() {
        goToState(PurchaseStateMachine.StateNames.IDLE);
    }

    public void dispatchAccountCreationAfterPurchase(OfferDetails offerDetails) {
        getStateMachine().set(PurchaseStateMachine.ContextKeys.OFFER_DETAILS, offerDetails);
        // An offer without post_transaction_url stores "". ORIGINAL_OFFER_ACTIVITY is left as the
        // purchase set it, and resumeOffer checks it on return.
        getStateMachine().set(PurchaseStateMachine.ContextKeys.POST_TRANSACTION_URL, offerDetails.getExtendedProperty("post_transaction_url"));
        goToState(PurchaseStateMachine.StateNames.ACCOUNT_CREATION);
    }

    public void dispatchAccountCreationFromIdle(Activity activity, Offer offer) {
        StateMachine machine = getStateMachine();
        machine.set(PurchaseStateMachine.ContextKeys.OFFER_DETAILS, offer.getOfferDetails());
        machine.set(PurchaseStateMachine.ContextKeys.POST_TRANSACTION_URL, offer.getOfferDetails().getExtendedProperty("post_transaction_url"));
        // Entering from idle there is no earlier purchase, so the caller's activity is stored as
        // the origin.
        machine.set(PurchaseStateMachine.ContextKeys.ORIGINAL_OFFER_ACTIVITY, activity);
        goToState(PurchaseStateMachine.StateNames.ACCOUNT_CREATION);
    }

    /** The offer's unsubscribe confirmation (with the survey; a trial only asks to stop it). */
    public void dispatchUnsubscribeFromIdle(Activity activity, Offer offer) {
        StateMachine machine = getStateMachine();
        machine.set(PurchaseStateMachine.ContextKeys.OFFER_DETAILS, offer.getOfferDetails());
        // The trial flag comes from the offer's current trial state rather than from a purchase.
        machine.set(PurchaseStateMachine.ContextKeys.IS_TRIAL, offer.isInTrial());
        machine.set(PurchaseStateMachine.ContextKeys.ORIGINAL_OFFER_ACTIVITY, activity);
        goToState(PurchaseStateMachine.StateNames.UNSUBSCRIBE);
    }

    /** The closing dialog of a purchase (or, with isUnsubscribe, a cancellation) of the flow's offer. */
    public void showPurchaseFlowFinishedDialog(boolean isUnsubscribe) {
        StateMachine machine = getStateMachine();
        OfferDetails details = machine.get(PurchaseStateMachine.ContextKeys.OFFER_DETAILS, OfferDetails.class);
        // Falls back to false when no flow set the flag. Without stored details the dialog gets ""
        // for both the trial cycle and the name; the callback is whatever the context holds.
        boolean isTrial = machine.get(PurchaseStateMachine.ContextKeys.IS_TRIAL, Boolean.class, false);
        PurchaseCallback callback = machine.get(PurchaseStateMachine.ContextKeys.TRANSACTION_CALLBACK, PurchaseCallback.class);
        getViewManager().showPurchaseFlowFinishedDialog(isTrial, details != null ? details.getTrialBillingCycle() : "",
                isUnsubscribe, details != null ? details.getName() : "", callback);
    }

    // ------------------------------------------------------------------ helpers

    public Activity getCurrentActivity() {
        // The foreground activity at the time of the call, which can differ from the one stored as
        // ORIGINAL_OFFER_ACTIVITY.
        return AppManager.getCurrentActivity();
    }

    /** The offer an A/B price test shows in place of offerId (offerId itself when none). */
    public String getGhostedOfferId(String offerId) {
        return AbPricingMerger.getInstance().getAlternativeOfferIfAvailable(offerId);
    }

    /** "9.99 USD / month" */
    public String getFormattedOfferPrice(OfferDetails offerDetails) {
        // A missing part is left out with its separator: price 9.99 with no currency and period
        // month gives "9.99 / month". No price at all gives "" whatever else is set.
        if (offerDetails == null || DataUtils.isEmpty(offerDetails.getPrice())) {
            return "";
        }
        StringBuilder price = new StringBuilder(offerDetails.getPrice());
        if (DataUtils.isValid(offerDetails.getCurrencyCode())) {
            price.append(' ').append(offerDetails.getCurrencyCode());
        }
        if (DataUtils.isValid(offerDetails.getBillingPeriod())) {
            price.append(" / ").append(offerDetails.getBillingPeriod());
        }
        return price.toString();
    }

    public String getOfferDialogFormattedPrice(OfferDetails offerDetails) {
        // Same text as getFormattedOfferPrice; because it is public and non-final, a subclass can
        // give dialogs their own format.
        return getFormattedOfferPrice(offerDetails);
    }

    /** The unsubscribe survey's reasons (client config "survey_options" -> "pack_unsubscribe_reasons"), or null. */
    public List<String> getSurveyOptionsFromConfig() {
        try {
            JSONObject surveyOptions = AppServices.getClientConfig().getJSONObject(ConfigKeys.FILE_SURVEY_OPTIONS_KEY);
            JSONArray reasons = surveyOptions != null ? surveyOptions.optJSONArray(Constants.CONFIG_FILE_UNSUBSCRIBE_REASONS_KEY) : null;
            // A missing survey block or reasons array gives null rather than an empty list.
            if (reasons == null) {
                return null;
            }
            List<String> list = new ArrayList<>();
            for (int i = 0; i < reasons.length(); i++) {
                // optString turns each entry into text, so the list keeps one entry per array
                // slot.
                list.add(reasons.optString(i));
            }
            return list;
        } catch (RuntimeException e) {
            AppLogger.getLog().w(TAG, "No unsubscribe reasons in the client config: {}", e.getMessage());
            return null;
        }
    }

    private SurveyOptions surveyOptions() {
        // Null when the context holds no survey object; the callers then return an empty iterator
        // or drop the selection.
        return getStateMachine().get(PurchaseStateMachine.ContextKeys.UNSUBSCRIBE_REASONS, SurveyOptions.class);
    }

    public Iterator<String> getSurveyReasonsFromSurveyObject() {
        SurveyOptions options = surveyOptions();
        return options != null ? options.getSurveyReasons() : Collections.<String>emptyIterator();
    }

    public void setSurveySelection(String reason, boolean isSelected) {
        SurveyOptions options = surveyOptions();
        if (options != null) {
            options.setSurveySelection(reason, isSelected);
        }
    }

    public boolean isContentInfoLogged() {
        return contentInfoLogged;
    }

    public void setContentInfoLogged(boolean contentInfoLogged) {
        this.contentInfoLogged = contentInfoLogged;
    }

    /** The partner account id the partner's page redirected with (PostTransactionWebFragment). */
    public String getPartnerAccountId() {
        // Partner account data lives in the shared AccountCreationModel singleton, not in the
        // machine's context.
        return AccountCreationModel.getInstance().getPartnerAccountId();
    }

    public String getPartnerAccountError() {
        return AccountCreationModel.getInstance().getExternalAccountCreationError();
    }

    /** The account the user holds with an offer's partner, entered before account creation. */
    public void setPartnerAccount(String partnerAccountId, String error) {
        // Both values are written on every call, so a call with only an id still replaces the
        // earlier error.
        AccountCreationModel.getInstance().setPartnerAccountId(partnerAccountId);
        AccountCreationModel.getInstance().setExternalAccountCreationError(error);
    }
}
