/*
 * Queues one-time messages, here only the EULA with id 0, and shows them through a two-state
 * machine of idle and show. messageCheck, called with an activity, queues the EULA when the
 * feature flag is on and acceptance is not stored, returns a show state with no visible dialog to
 * idle, then stores the activity in the machine context and dispatches idle-to-show. Entering show
 * opens the dialog for the queue head and leaving show removes that head. The dialog's dismiss
 * listener dispatches show-to-show while the queue is non-empty and show-to-idle otherwise.
 * Entering idle clears the dialog and the activity handle.
 */
package com.symerex.client.connect.mobile;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.log.event.screen.ViewedScreenEvent;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.util.ImmutableMap;
import com.symerex.client.connect.mobile.login.LoginActivity;
import com.symerex.client.connect.mobile.webview.WebViewActivity;
import com.symerex.client.rest.MobiErrorException;
import com.symerex.client.rest.data.Profile;

import analytics.events.Analytics;
import app.blur.AppPreferences;
import app.blur.AppUtils;
import app.core.BaseActivity;
import app.deeplink.DeepLinks;
import app.deeplink.Navigator;
import app.dictionary.ClientDictionary;
import app.logging.AppLogger;
import app.statemachine.State;
import app.statemachine.StateAction;
import app.statemachine.StateGraph;
import app.statemachine.StateMachine;
import app.statemachine.Transition;
import app.ui.alert.OverlayDialog;

import java.util.PriorityQueue;

public class MessageWarden extends StateGraph {

    public static final String TAG = "MessageWarden";
    /**
     * Message id of the EULA and the only id this class queues.
     */
    private static final int EULA = 0;

    // Keep track of pending messages
    private PriorityQueue<Integer> pendingMessages = new PriorityQueue<Integer>() {
        // Because offer returns false for an id already queued, offering 0 twice leaves a single
        // entry, so repeated messageCheck calls queue the EULA once.
        @Override
        public boolean offer(Integer integer) {
            // reject duplicate message
            return !super.contains(integer) && super.offer(integer);
        }
    };
    /**
     * The dialog currently shown, or null after entering idle; transitions out of show dismiss it
     * only while it is visible.
     */
    private OverlayDialog dialog;

    public MessageWarden() {
        setupStateMachine();
    }

    // Messages are not shown on the shell, login, upgrade, EULA and web view screens
    private boolean isMessageAllowedOn(Activity activity) {
        return !(activity instanceof MainShellActivity ||
                activity instanceof LoginActivity ||
                activity instanceof ForceUpgradeActivity ||
                activity instanceof EulaActivity
                || activity instanceof WebViewActivity);
    }

    /**
     * Builds the graph: idle clears state on entry, and show opens the head message on entry and
     * removes it on exit. Show-to-show leaves and re-enters show, so the head is removed and the
     * next queued message is opened. The machine starts in idle.
     */
    private void setupStateMachine() {
        final State idle = new State(StateNames.IDLE, new StateAction() {
            @Override
            public void run() {
                // Reset dialog instance
                dialog = null;
                // Clear activity handle
                if (mStateMachineContext != null) {
                    mStateMachineContext.set("activity", null);
                }
            }
        }, null);
        final State show = new State(StateNames.SHOW, new StateAction() {
            @Override
            public void run() {
                // Show the message at the head of the queue
                BaseActivity baseActivity = this.mStateMachineContext.get("activity", BaseActivity.class);
                // Without an activity in the context nothing is opened, yet leaving show still
                // removes the head.
                if (baseActivity != null) {
                    if (!pendingMessages.isEmpty()) {
                        showPendingEula(baseActivity, pendingMessages.peek());
                    }
                }
            }
        }, new StateAction() {
            @Override
            public void run() {
                // Guarded because cancelMessages clears the queue before it dispatches
                // show-to-idle.
                if (!pendingMessages.isEmpty()) {
                    pendingMessages.remove();
                }
            }
        });

        addState(idle);
        addState(show);
        addTransition(TransitionNames.IDLE_TO_SHOW, new Transition(idle, show, null));

        //allow multi-message updates
        //we check for duplicate messages in offer()
        addTransition(TransitionNames.SHOW_TO_SHOW, new Transition(show, show, new StateAction() {
            @Override
            public void run() {
                // Dismisses only a dialog that is still visible before show is entered again.
                if ((dialog != null) && (dialog.isVisible()))
                    dialog.dismissOverlayDialog();
            }
        }));

        addTransition(TransitionNames.SHOW_TO_IDLE, new Transition(show, idle, new StateAction() {
            @Override
            public void run() {
                if ((dialog != null) && (dialog.isVisible()))
                    dialog.dismissOverlayDialog();
            }
        }));

        // The machine that every dispatch call in this class goes through, starting in idle.
        context = new StateMachine(idle, null);
    }

    private void onEulaDialogDismissed(DialogInterface dialogInterface) {
        dispatchNextState();
    }

    /**
     * Runs from the dismiss listener while the shown message is still at the head, since show's
     * exit removes it only during the transition. With only the EULA queued, dismissing dispatches
     * show-to-show: exit removes the EULA, and re-entering show finds the queue empty and opens
     * nothing.
     */
    private void dispatchNextState() {
        if (!pendingMessages.isEmpty()) {
            context.dispatch(TransitionNames.SHOW_TO_SHOW);
        } else {
            context.dispatch(TransitionNames.SHOW_TO_IDLE);
        }
    }

    /**
     * Queues the EULA only when the check is enabled and acceptance is not stored; a repeat is
     * dropped by offer.
     */
    private void queueEulaIfNeeded(Activity activity) {
        if (FeatureFlags.getEnableEulaCheck() && !AppPreferences.getInstance().isEULAAccepted()) {
            pendingMessages.offer(EULA);
        }
    }

    /**
     * Builds the overlay with the accept button and the cancel, show and dismiss listeners, then
     * fills in the text and the two link handlers. Accepting with an active profile marks it,
     * sends it to the server and stores acceptance afterwards; without a profile acceptance is
     * stored at once.
     */
    private void showEulaDialog(final BaseActivity baseActivity) {
        dialog = new OverlayDialog();

        // On Cancel
        // Close the app if the dialog is cancelled before the EULA is accepted
        DialogInterface.OnCancelListener onCancelListener = dialogInterface -> {
            // Cancelling before acceptance is stored closes the app.
            if (!AppPreferences.getInstance().isEULAAccepted()) {
                AppUtils.sendRequestCloseApp();
            }
        };

        View view = dialog.show(baseActivity, R.layout.dialog_eula,
                R.id.acceptBtn, -1,
                (dialogInterface, i) -> {
                    ProfileManager profileManager = ProfileManager.getInstance();
                    Profile profile = profileManager.getActiveProfile();
                    // doAfterTerminate runs after success and error alike, so local acceptance and
                    // analytics are recorded even when the server update fails; only
                    // MobiErrorException failures are logged.
                    if (profile != null) {
                        // Update local state
                        profile.eula_accepted = "true";
                        // update profile on server
                        profileManager.updateProfile(profile)
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .doOnError(throwable -> {
                                    if (throwable instanceof MobiErrorException) {
                                        MobiErrorException mee = (MobiErrorException) throwable;
                                        AppLogger.getLog().w(TAG,
                                                new StringBuilder()
                                                        .append("ERROR: ")
                                                        .append("we locally set eula acceptance to ")
                                                        .append("true, but when we updated the ")
                                                        .append("profile on the server, we ")
                                                        .append("encountered an error. response: ")
                                                        .append(mee.getErrorMessage())
                                                        .toString());
                                    }
                                })
                                .doAfterTerminate(
                                        () -> {
                                            AppPreferences.getInstance().setEULAState(true);
                                            // Log eula accepted
                                            Analytics.logEulaAccepted(baseActivity.getScreenName());
                                        })
                                .subscribe(result -> { }, throwable -> { });
                    } else {
                        AppPreferences.getInstance().setEULAState(true);
                        Analytics.logEulaAccepted(baseActivity.getScreenName());
                    }

                    // Log initial Screen view
                    baseActivity.logScreenView();
                }, onCancelListener,
                dialogInterface -> {
                    // Log Eula screen view
                    Analytics.logScreenView("OBE/EULA Overlay");
                    AppLogger.getLog().handleEvent(new ViewedScreenEvent("OBE/EULA Overlay"));
                }, dialogInterface -> {
                    // OnDismissListener
                    dispatchNextState();
                });

        // Only continue if view is valid
        if (view != null) {
            // Set eula message
            TextView message = view.findViewById(R.id.eula_message);
            // The {PRODUCT} token in the overlay text is replaced with the app name before the
            // HTML is rendered.
            message.setText(Html.fromHtml(
                    ClientDictionary.getInstance().getStringReplaced(R.string.eula_overlay_text,
                            ImmutableMap.of("{PRODUCT}",
                                    ClientDictionary.getInstance().getString(R.string.app_name)))));

            // Set eula link - click listener
            TextView termsView = view.findViewById(R.id.terms);
            termsView.setOnClickListener(textView ->
                    Navigator.goTo(baseActivity, DeepLinks.getEula()));

            // Privacy Policy
            TextView policyView = view.findViewById(R.id.privacy);
            // Opens the privacy policy URL and logs the privacy screen view for each tap.
            policyView.setOnClickListener(textView -> {
                DeepLinks.goToURL(baseActivity,
                        baseActivity.getString(R.string.privacy_policy_link_url),
                        baseActivity.getString(R.string.privacy_policy), null);
                // Log privacy policy screen view
                Analytics.logScreenView("OBE/Privacy Policy");
                AppLogger.getLog().handleEvent(new ViewedScreenEvent("OBE/Privacy Policy"));
            });
        }
    }

    // Show the dialog for the given message id
    private void showPendingEula(BaseActivity baseActivity, int message) {

        // Only the EULA id is handled; the dialog is shown and the machine stays in show until the
        // dialog is dismissed, and leaving show removes the message from the queue.
        if (!pendingMessages.isEmpty() && message == EULA) {
            // An id other than EULA opens nothing, but leaving show still removes it from the
            // queue.
            showEulaDialog(baseActivity);
        }
    }

    /**
     * Purges cached messages
     */
    public void cancelMessages() {
        // Clearing first means show's exit action finds an empty queue when show-to-idle runs.
        pendingMessages.clear();
        context.dispatch(TransitionNames.SHOW_TO_IDLE);
    }

    /**
     * Ignores disallowed screens entirely. A show state with no visible dialog is returned to idle
     * first so that idle-to-show can apply; the activity is stored only when a message is pending,
     * for show's entry action to read.
     */
    public void messageCheck(BaseActivity baseActivity) {
        if (isMessageAllowedOn(baseActivity)) {
            queueEulaIfNeeded(baseActivity);

            // Reset to idle when the state is "show" but no dialog is visible
            if (context.getCurrentStateName().equalsIgnoreCase(StateNames.SHOW)) {
                if (dialog == null || !dialog.isVisible()) {
                    context.dispatch(TransitionNames.SHOW_TO_IDLE);
                }
            }

            if (!pendingMessages.isEmpty()) {
                context.set("activity", baseActivity);
                context.dispatch(TransitionNames.IDLE_TO_SHOW);
            }
        }
    }

    /**
     * Names given to each State and compared in messageCheck ignoring case.
     */
    public static final class StateNames {
        public static final String IDLE = "idle";
        public static final String SHOW = "show";

        private StateNames() {
        }
    }

    /**
     * Keys passed to addTransition and to each dispatch call.
     */
    public static final class TransitionNames {
        public static final String IDLE_TO_SHOW = "idleToShow";
        public static final String SHOW_TO_SHOW = "showToShow";
        public static final String SHOW_TO_IDLE = "showToIdle";

        private TransitionNames() {
        }
    }
}
