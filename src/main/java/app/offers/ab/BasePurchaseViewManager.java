/*
 * Drives the dialogs of a purchase and unsubscribe flow: the offers list, purchase and unsubscribe
 * confirmation, processing, success and error dialogs. User choices go to the AccountNavigator
 * held in purchaseManager. Five dialogs are built through showOfferDialog, which inflates the
 * frame and inner layout at once and returns the inner view, but creates and shows the Dialog in a
 * Runnable posted to the main looper. Callers fill that view in a later Runnable posted to the
 * same queue. Each shown dialog is recorded weakly in currentDialog for closeCurrentDialog, and
 * offersListView marks whether the offers list dialog exists.
 */
package app.offers.ab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.symerex.client.connect.core.log.event.error.ErrorEvent;
import com.symerex.client.connect.core.log.event.screen.ViewedScreenEvent;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.vending.VendingManager;
import com.symerex.client.vending.constants.VendingConstants;
import com.symerex.client.vending.error.VendingException;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.events.Analytics;
import app.core.AppResources.Dimens;
import app.core.AppResources.Layouts;
import app.core.AppResources.StringIds;
import app.core.AppResources.ViewIds;
import app.deeplink.DeepLinks;
import app.deeplink.Navigator2;
import app.dictionary.ClientDictionary;
import app.logging.AppLogger;
import app.offer.Offer;
import app.offer.details.OfferDetails;
import app.offer.purchase.PurchaseCallback;
import app.support.StringHelpers;
import app.ui.alert.dialog.Alert2;
import app.ui.alert.dialog.Alert2.ButtonListener;
import app.ui.alert.dialog.AuthError;
import app.ui.alert.dialog.ErrorAlert;
import app.util.DataUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses supply handling for error state codes outside 0 to 3 and the policy error text
 * lookup. They can also override the offer text, list title and unsubscribe message getters.
 */
public abstract class BasePurchaseViewManager
{
    /**
     * Log tag passed to the debug and warning calls in this class.
     */
    public static final String TAG = "k";
    /**
     * Weak, so this holder does not keep a dismissed dialog or its activity alive. It stays null
     * until showOfferDialog's show listener or setCurrentDialog sets it, and later calls replace
     * it without dismissing the earlier dialog.
     */
    public WeakReference<Dialog> currentDialog;
    /**
     * Inner dialog_offers_list view returned by showOfferDialog. It is set before the dialog is
     * actually on screen, and closeOffersListDialog clears it. updateOffersListDialog treats null
     * as "list dialog not built".
     */
    public View offersListView;
    /**
     * Receives cancel, finish, confirm and survey calls from the dialog listeners and supplies the
     * current activity, formatted prices and survey reasons.
     */
    private AccountNavigator purchaseManager;

    /**
     * The navigator is dereferenced by getActivity and by most flow methods, so a null one makes
     * them throw NullPointerException.
     */
    public BasePurchaseViewManager(AccountNavigator purchaseManager)
    {
        this.purchaseManager = purchaseManager;
    }

    /**
     * Static accessor the anonymous listeners below use to reach the private navigator; it returns
     * the same object as getPurchaseManager.
     */
    public static AccountNavigator purchaseManagerOf(BasePurchaseViewManager purchaseViewManager)
    {
        return purchaseViewManager.purchaseManager;
    }

    /**
     * Called by showErrorDialog for any state code other than 0, 1, 2 and 3. The given callback
     * calls finishError on the navigator when the user dismisses the error.
     */
    public abstract void handleErrorState(int errorStateCode, VendingException exception, AuthError.ErrorCallback errorCallback);

    /**
     * Must return a string id or -1 for none. When it is not -1, showPurchaseErrorDialog swaps in
     * the policy title and this text and leaves the error code out of the message.
     */
    public abstract int getPolicyErrorResId(VendingException exception, boolean hasBeenRetried);

    /**
     * Builds the offers list dialog with only a localized cancel button and no positive or neutral
     * button. With no current activity, the purchase is cancelled instead and offersListView is
     * left unchanged.
     */
    private void createOffersListDialog2()
    {
        AppLogger.getLog().d(TAG, "BasePurchaseViewManager, createOffersListDialog()");

        final Activity activity = getActivity();
        if (activity == null)
        {
            purchaseManager.purchaseCancel();
        }
        else
        {
            // Assigned as soon as the layout is inflated, while the Dialog itself is still waiting
            // in the main-thread queue.
            this.offersListView = this.showOfferDialog(
                    activity,
                    new Alert2.ButtonListener()
                    {
                        @Override
                        public void onDialogButtonClicked(int selection)
                        {
                            // Only the negative button is shown, so any button selection here
                            // means cancel.
                            purchaseManagerOf(BasePurchaseViewManager.this).purchaseCancel();
                        }
                    },
                    ClientDictionary.getInstance().getString(StringIds.dialog_offer_list_title),
                    Layouts.dialog_offers_list,
                    ClientDictionary.getInstance().getString(StringIds.cancel),
                    null,
                    null,
                    new DialogInterface.OnKeyListener()
                    {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                        {
                            // Returning true for every key consumes them all. Only the release of
                            // back cancels, and checking ACTION_UP keeps one press from cancelling
                            // twice on down and up.
                            if (keyCode == KeyEvent.KEYCODE_BACK)
                            {
                                int action = event.getAction();
                                if (action == KeyEvent.ACTION_UP)
                                {
                                    purchaseManagerOf(BasePurchaseViewManager.this).purchaseCancel();
                                }
                            }

                            return true;
                        }
                    },
                    new Alert2.ShowListener()
                    {
                        // If closeOffersListDialog cleared offersListView between building and
                        // showing, the dialog is dismissed as soon as it appears. A late-posted
                        // list dialog therefore does not stay on screen after it was meant to
                        // close.
                        @Override
                        public void onShow(@NonNull Dialog dialog)
                        {
                            if (offersListView == null)
                            {
                                closeCurrentDialog();
                            }
                        }
                    }
            );
        }

    }

    /**
     * Does nothing when no dialog was recorded or the weak reference was cleared. The reference is
     * kept after dismissal, and a repeat call finds isShowing false and skips dismiss.
     */
    public void closeCurrentDialog()
    {
        if (null == this.currentDialog)
        {
            return;
        }

        Dialog dialog = this.currentDialog.get();
        if (dialog != null)
        {
            // dismiss can throw once the host window is gone; the exception is logged as a warning
            // and swallowed so callers continue.
            try
            {
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
            }
            catch (Exception e)
            {
                AppLogger.getLog().w(TAG,
                                     "BasePurchaseViewManager, Trying to close Dialog, but window was already destroyed!");
            }
        }

        AppLogger.getLog().d(TAG, "BasePurchaseViewManager, closeCurrentDialog()");
    }

    /**
     * Clearing offersListView first means a list dialog not yet shown is dismissed by its own show
     * listener, and updateOffersListDialog rebuilds instead of filling a stale view.
     * closeCurrentDialog then dismisses whatever dialog was shown last, which may be a later one.
     */
    public void closeOffersListDialog()
    {
        AppLogger.getLog().d(TAG, "BasePurchaseViewManager, closeOffersListDialog()");

        this.offersListView = null;
        closeCurrentDialog();
    }

    /**
     * May return null once the navigator has no activity. Each dialog method then returns early or
     * cancels the purchase.
     */
    @Nullable
    public Activity getActivity()
    {
        return purchaseManager.getCurrentActivity();
    }

    /**
     * Picks the title, message and analytics values for a failed purchase or unsubscribe. For
     * example, code "1234" with no policy error and no backend message gives the purchase failure
     * title. The message is the purchase failure text, a space and the localized code string, and
     * analytics gets "1234" with the backend message. With a policy id P instead, the title is the
     * policy title, the message is P's text and no code is appended.
     */
    private void showPurchaseErrorDialog(final VendingException exception, final boolean isUnsubscribe,
                                         final AuthError.ErrorCallback callback, final boolean hasBeenRetried)
    {
        final Activity activity = getActivity();
        if (activity == null)
        {
            return;
        }

        // A code that DataUtils.isValid rejects is replaced, so it cannot match the known codes
        // below.
        String errorCode = (DataUtils.isValid(exception.getErrorCode()) ? exception.getErrorCode() : "");

        // Only the known codes set this, and they switch to the TextView with rendered HTML and
        // links instead of the plain AuthError dialog.
        boolean showCustomView = false;
        int errorTitleResId;
        int errorTextResId;

        //Check for known error codes, then check for error text from backend, finally, fallback to generic error text.
        if ("9002".equals(errorCode))
        {
            errorTitleResId = StringIds.custom_error_9002_title;
            errorTextResId = StringIds.custom_error_9002_text;
            showCustomView = true;
        }
        else if ("9001".equals(errorCode) ||
                "9003".equals(errorCode))
        {
            // Codes 9001 and 9003 share one title and text pair.
            errorTitleResId = StringIds.custom_error_9001_3_title;
            errorTextResId = StringIds.custom_error_9001_3_text;
            showCustomView = true;
        }
        else
        {
            // Fallback title and text depend on whether the failed action was an unsubscribe or a
            // purchase.
            errorTitleResId = isUnsubscribe ? StringIds.dialog_subscription_cancellation_failure_title : StringIds.dialog_purchase_failure_title;
            errorTextResId = isUnsubscribe ? StringIds.dialog_subscription_cancellation_failure_text : StringIds.dialog_purchase_failure_text;
            if (DataUtils.isValid(exception.getErrorMessage()))
            {
                // -1 is the sentinel meaning "use the backend message from the exception" when
                // building the message below.
                errorTextResId = -1;
            }
        }

        // Checked after the code branches so it overrides them, known codes included.
        // showCustomView keeps its value, so a policy error on code 9002 still uses the custom
        // HTML view.
        int policyErrorTextResId = getPolicyErrorResId(exception, hasBeenRetried);
        if (policyErrorTextResId != -1)
        {
            errorTitleResId = StringIds.purchase_policy_error_title;
            errorTextResId = policyErrorTextResId;
        }

        // errorTitleResId is assigned on every branch above, so it is always a real id here.
        String title = ClientDictionary.getInstance().getString(errorTitleResId);

        String message = ((errorTextResId != -1) ? ClientDictionary.getInstance().getString(errorTextResId) :
                exception.getErrorMessage());

        // Error codes should only be displayed if they are not part of the policy error
        boolean shouldShowErrorCode = DataUtils.isValid(errorCode) && policyErrorTextResId == -1;
        // The result is the message, followed by a space and the localized error code string only
        // when shouldShowErrorCode holds. Otherwise it is the message alone.
        String fullMessage = StringHelpers.startBuilder(message)
                .append((shouldShowErrorCode ?
                        StringHelpers.startBuilder(" ")
                                .append(ClientDictionary.getInstance().getString(
                                        StringIds.vending_error_code, errorCode))
                                .toString() :
                        "")).toString();

        // Analytics gets the real code when valid, otherwise a fixed label.
        String genericErrorCode = (DataUtils.isValid(errorCode) ?
                errorCode
                : "Generic subscription error");

        // With a valid code, analytics gets the backend message even if a localized text was
        // displayed. Without one, it gets the displayed message.
        String genericErrorMessage = (DataUtils.isValid(errorCode) ?
                exception.getErrorMessage()
                : message);

        // Both branches report the error to analytics. This one logs it explicitly, while the
        // ErrorDialog branch passes the values through its analytics builder call.
        if (showCustomView)
        {
            TextView textView = new TextView(activity);
            // LinkMovementMethod makes links in the HTML message tappable; without it the
            // Html.fromHtml spans would show but not respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(Html.fromHtml(fullMessage));

            // One dimension is used for all four padding sides.
            int padding = activity.getResources()
                    .getDimensionPixelSize(Dimens.dialog_offer_confirmation_padding_TopBottom);
            textView.setPadding(padding, padding, padding, padding);

            new ErrorAlert.Builder()
                    .onDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            // Dismissal always reports SERVER_ERROR to the callback, whichever
                            // code chose this view.
                            callback.onUserDismissedError(ErrorType.SERVER_ERROR);
                        }
                    })
                    .title(title)
                    .customView(textView)
                    .show();

            Analytics.logPurchaseError(genericErrorCode, genericErrorMessage);
            AppLogger.getLog().handleEvent(
                    new ErrorEvent(genericErrorCode, genericErrorMessage, "System Error")
            );
        }
        else
        {
            // onErrorDismissed passes the caller's callback, which in showErrorDialog ends the
            // flow with finishError.
            AuthError.ErrorDialog errorDialog = new AuthError.ErrorDialog(ErrorType.SERVER_ERROR)
                    .title(title)
                    .message(fullMessage)
                    .analytics("error_subscription", genericErrorCode, genericErrorMessage)
                    .onErrorDismissed(callback);

            errorDialog.show();
        }
    }

    /**
     * Replaces any earlier reference without dismissing that dialog. showOfferDialog calls this
     * from its show listener.
     */
    public void setCurrentDialog(Dialog dialog)
    {
        this.currentDialog = new WeakReference<>(dialog);
    }

    /**
     * Routes by state code, and trialStopFlag reaches showPurchaseErrorDialog as hasBeenRetried.
     * Codes 0 and 1 never read the exception; codes 2 and 3 dereference it, so it must not be null
     * there.
     */
    public void showErrorDialog(int errorStateCode, final VendingException exception,
                                final boolean isUnsubscribe, final boolean trialStopFlag)
    {
        AppLogger.getLog().d(TAG, "BasePurchaseViewManager, showErrorDialog. ErrorStateCode=[{}], Exception=[{}]",
                             errorStateCode, exception);

        final Activity activity = getActivity();
        if (activity == null)
        {
            return;
        }

        // Shared by every branch so that dismissing any error dialog ends the flow through
        // finishError.
        final AuthError.ErrorCallback errorCallback = new AuthError.ErrorCallback()
        {
            @Override
            public void onUserDismissedError(@NonNull ErrorType type)
            {
                purchaseManagerOf(BasePurchaseViewManager.this).finishError();
            }
        };

        // For example, state 2 with a NETWORK_ERROR exception shows the network dialog. State 2
        // with any other error type goes to showPurchaseErrorDialog, and state 7 goes to the
        // subclass's handleErrorState.
        switch (errorStateCode)
        {
            case 0:
                // Generic error
                new AuthError.ErrorDialog(ErrorType.GENERIC_ERROR)
                        .onErrorDismissed(errorCallback)
                        .show();
                break;

            case 2:
                // A network failure gets the subscription network message, whatever error code or
                // backend message it carries.
                if (exception.getErrorType() == VendingManager.ErrorType.NETWORK_ERROR)
                {
                    new AuthError.ErrorDialog(ErrorType.NETWORK_ERROR)
                            .message(StringIds.network_state_error_message_subscription)
                            .onErrorDismissed(errorCallback)
                            .show();
                }
                else
                {
                    showPurchaseErrorDialog(exception, isUnsubscribe, errorCallback, trialStopFlag);
                }
                break;

            case 1:
                // Show offer's list discontinued error
                new AuthError.ErrorDialog(ErrorType.DATA_ERROR)
                        .title(StringIds.dialog_offer_list_discontinued_title)
                        .message(StringIds.dialog_offer_list_discontinued_message)
                        .onErrorDismissed(errorCallback)
                        .noAnalytics()
                        .show();
                break;

            // Both buttons notify the callback. The negative one also deep-links to offer details,
            // using the exception's error message as the argument to DeepLinks.getOfferDetails.
            case 3:
                new ErrorAlert.Builder()
                        .title(StringIds.dialog_ghosted_pack_error_title)
                        .message(StringIds.dialog_ghosted_pack_error_text)
                        .negativeButtonText(StringIds.dialog_ghosted_pack_see_button)
                        .buttonListener(new Alert2.ButtonListener()
                        {
                            @Override
                            public void onDialogButtonClicked(int selection)
                            {
                                // finishError runs first for every selection, before the optional
                                // navigation.
                                errorCallback.onUserDismissedError(ErrorType.GENERIC_ERROR);
                                if (selection == Dialog.BUTTON_NEGATIVE)
                                {
                                    // The numeric argument is passed through to Navigator2
                                    // unchanged.
                                    Navigator2.goTo(activity,
                                                   DeepLinks.getOfferDetails(exception.getErrorMessage()),
                                                   null,
                                                   39324);
                                }
                            }
                        })
                        .show();
                break;

            default:
                handleErrorState(errorStateCode, exception, errorCallback);
                break;
        }
    }

    /**
     * No dismiss callback is attached, so closing this dialog does not notify the navigator.
     */
    public void showNoOfferDetailsError()
    {
        new AuthError.ErrorDialog(ErrorType.DATA_ERROR)
                .noAnalytics()
                .title(StringIds.dialog_content_error_title)
                .message(StringIds.dialog_content_error_text)
                .show();
    }

    /**
     * Customized offer dialog with an optional content layout.
     *
     * @param activity       - Caller activity.  Used to inflate layouts and build the dialog.
     * @param buttonListener - ButtonListener for the dialog buttons, can be null.
     * @param title          - Dialog title, can be null.
     * @param layoutResId    - Customized content view to be displayed, -1 for none.
     * @param positiveText   - Text for the positive button, can be null.
     * @param neutralText    - Text for the neutral button, can be null.
     * @param negativeText   - Text for the negative button, can be null.
     * @param keyListener    - KeyEvent Listener for the dialog.
     * @param showListener   - Listener for the on dialog show event
     * @return - Customized content view, or null if no layout was given
     */
    public View showOfferDialog(
            final Activity activity,
            @Nullable final ButtonListener buttonListener,
            String title,
            int layoutResId,
            @Nullable String positiveText,
            @Nullable String neutralText,
            @Nullable String negativeText,
            final DialogInterface.OnKeyListener keyListener,
            final Alert2.ShowListener showListener
    )
    {
        // The frame is inflated on the calling thread without a parent, so the views below exist
        // at once. Only the Dialog creation is deferred.
        View v = LayoutInflater.from(activity)
                .inflate(Layouts.dialog_offers, null);

        final TextView titleText = v.findViewById(ViewIds.dialog_offers_title);
        // A null title hides the title view rather than showing it empty.
        if (title == null)
        {
            titleText.setVisibility(View.GONE);
        }
        else
        {
            titleText.setText(title);
        }

        View view = null;
        // With -1 nothing is added and null is returned. Every caller here passes a real layout
        // and calls findViewById on the result.
        if (layoutResId != -1)
        {
            view = LayoutInflater.from(activity)
                    .inflate(layoutResId, null);

            // Add to dialog
            LinearLayout offersContainer = v.findViewById(ViewIds.dialog_offers_container);
            offersContainer.addView(view);
        }

        final Button positiveButton = v.findViewById(ViewIds.dialog_offers_positive_btn);
        // Buttons follow one pattern: null text hides the button, otherwise a click reports
        // Dialog.BUTTON_POSITIVE, NEUTRAL or NEGATIVE to buttonListener. With a null listener a
        // click does nothing, and no click dismisses the dialog here.
        if (positiveText != null)
        {
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (buttonListener != null)
                    {
                        buttonListener.onDialogButtonClicked(Dialog.BUTTON_POSITIVE);
                    }
                }
            });
        }
        else
        {
            positiveButton.setVisibility(View.GONE);
        }

        // The neutral button follows the positive button's pattern, reporting
        // Dialog.BUTTON_NEUTRAL.
        final Button neutralButton = v.findViewById(ViewIds.dialog_offers_neutral_btn);
        if (neutralText != null)
        {
            neutralButton.setText(neutralText);
            neutralButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (buttonListener != null)
                    {
                        buttonListener.onDialogButtonClicked(Dialog.BUTTON_NEUTRAL);
                    }
                }
            });
        }
        else
        {
            neutralButton.setVisibility(View.GONE);
        }

        // The negative button follows the same pattern and reports Dialog.BUTTON_NEGATIVE, which
        // the confirmation dialogs treat as cancel.
        final Button negativeButton = v.findViewById(ViewIds.dialog_offers_negative_btn);
        if (negativeText != null)
        {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (buttonListener != null)
                    {
                        buttonListener.onDialogButtonClicked(Dialog.BUTTON_NEGATIVE);
                    }
                }
            });
        }
        else
        {
            negativeButton.setVisibility(View.GONE);
        }

        // With no button text at all, as in both processing dialogs, the whole button bar is
        // hidden instead of leaving an empty row.
        if (positiveText == null &&
                neutralText == null &&
                negativeText == null)
        {
            final View offersButtonsContainer = v.findViewById(ViewIds.dialog_offers_buttons_container);
            offersButtonsContainer.setVisibility(View.GONE);
        }

        final View contentView = v;
        final View customView = view;

        // Dialog creation runs on the main thread after the current message finishes, so the
        // Dialog does not exist yet when this method returns. Runnables that callers post
        // afterwards run after it, because the queue keeps posting order.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                final Dialog dialog = new Dialog(activity);

                if (keyListener != null)
                {
                    // The title feature must be requested before setContentView, since Android
                    // rejects window feature requests once content is set.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(contentView);
                }

                // The key listener is installed only once the dialog is showing. Without a caller
                // listener, releasing back finishes the whole activity and then dismisses the
                // dialog.
                dialog.setOnShowListener(new DialogInterface.OnShowListener()
                {
                    @Override
                    public void onShow(DialogInterface shownDialog)
                    {
                        if (keyListener != null)
                        {
                            dialog.setOnKeyListener(keyListener);
                        }
                        else
                        {
                            dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                            {
                                @Override
                                public boolean onKey(DialogInterface keyDialog, int keyCode, KeyEvent event)
                                {
                                    if (keyCode == KeyEvent.KEYCODE_BACK)
                                    {
                                        int action = event.getAction();
                                        if (action == KeyEvent.ACTION_UP)
                                        {
                                            activity.finish();
                                            dialog.dismiss();
                                        }
                                    }

                                    return true;
                                }
                            });
                        }

                        // Recorded at show time, so closeCurrentDialog targets the most recently
                        // shown dialog.
                        BasePurchaseViewManager.this.setCurrentDialog(dialog);

                        if (showListener != null)
                        {
                            showListener.onShow(dialog);
                        }
                    }
                });

                // Touches outside do not cancel, so these dialogs end only through their buttons,
                // keys or closeCurrentDialog.
                dialog.setCanceledOnTouchOutside(false);

                // Only show the dialog while the activity is still alive
                if (!activity.isDestroyed())
                {
                    // When skipped, onShow never fires, so currentDialog and showListener are not
                    // updated for this dialog.
                    dialog.show();
                }
            }
        });

        // Returned while its dialog is still waiting in the main-thread queue.
        return customView;
    }

    @MainThread
    public void showOffersListDialog()
    {
        // Must run on the main thread because it works with views and is called directly from
        // updateOffersListDialog.
        AppLogger.getLog().d(TAG, "BasePurchaseViewManager, showOffersListDialog()");

        Analytics.logScreenView("Shop/Pack Options");
        AppLogger.getLog().handleEvent(new ViewedScreenEvent("Shop/Pack Options"));

        // The list dialog is only posted at this point, so offersListView is not yet attached to
        // any window.
        createOffersListDialog2();
        // Block the positive button until the offers list is filled in
        if (this.offersListView != null)
        {
            // Because the inflated frame has no parent and is not yet attached, getRootView
            // returns that frame, and the lookup finds its own positive button.
            View rootView = offersListView.getRootView();
            final Button positiveButton = rootView.findViewById(ViewIds.dialog_offers_positive_btn);
            // Held off until updateOffersListDialog re-enables it after filling the list.
            positiveButton.setClickable(false);
            positiveButton.setEnabled(false);
        }
    }

    /**
     * A button press calls onSuccess when a callback is given; the dialog carries no dismiss
     * callback of its own.
     */
    public void showPurchaseFlowFinishedDialog(boolean hasBeenRetried, String billingCycle,
                                               boolean isUnsubscribe, String title, final PurchaseCallback callback)
    {
        AppLogger.getLog().d(TAG, "BasePurchaseViewManager, showSubscriptionSuccessfulDialog()");

        String message;
        int resourceString;

        // Four message strings are possible, chosen by unsubscribe versus subscribe and by
        // hasBeenRetried.
        if (isUnsubscribe)
        {
            resourceString = (hasBeenRetried ?
                    StringIds.dialog_successfully_unsubscribed_to_trial :
                    StringIds.dialog_successfully_unsubscribed_to_package);
        }
        else
        {
            resourceString = (hasBeenRetried ?
                    StringIds.dialog_successfully_subscribed_to_trial :
                    StringIds.dialog_successfully_subscribed_to_package);
        }

        // Only the trial subscribe text takes two arguments. For example, hasBeenRetried true with
        // isUnsubscribe false formats the trial string with title and billingCycle, while every
        // other pairing formats its string with title alone.
        message = (hasBeenRetried && !isUnsubscribe ? ClientDictionary.getInstance().getString(resourceString,
                                                                                               title, billingCycle)
                                                    : ClientDictionary.getInstance().getString(resourceString, title));

        ButtonListener buttonListener =
                new ButtonListener()
                {
                    @Override
                    public void onDialogButtonClicked(int selection)
                    {
                        if (callback != null)
                        {
                            callback.onSuccess();
                        }
                    }
                };

        new ErrorAlert.Builder()
                .title(title)
                .message(message)
                .buttonListener(buttonListener)
                .show();
    }

    public AccountNavigator getPurchaseManager()
    {
        return purchaseManager;
    }

    /**
     * Positive logs a trial or subscription purchase and then asks the navigator to process the
     * subscription. Negative and releasing back both call onConfirmationBack.
     */
    public void showSubscriptionConfirmation(final boolean hasBeenRetried, final OfferDetails offerDetails)
    {
        AppLogger.getLog().d(TAG, "BasePurchaseViewManager, showSubscriptionConfirmation()");

        final Activity activity = getActivity();
        if (activity == null)
        {
            return;
        }

        // Used below to fill the text after showOfferDialog's own Runnable has created the dialog.
        Handler handler = new Handler(Looper.getMainLooper());

        Analytics.logPurchaseTransactionScreenName("Purchase Confirmation", offerDetails);

        ButtonListener buttonListener = new ButtonListener()
        {
            @Override
            public void onDialogButtonClicked(int selection)
            {
                switch (selection)
                {
                    case Dialog.BUTTON_POSITIVE:
                        if (hasBeenRetried)
                        {
                            Analytics.logTrialPurchase(offerDetails);
                        }
                        else
                        {
                            Analytics.logSubscriptionPurchase(offerDetails);
                        }
                        purchaseManagerOf(BasePurchaseViewManager.this).processSubscription();
                        break;

                    case Dialog.BUTTON_NEGATIVE:
                        purchaseManagerOf(BasePurchaseViewManager.this).onConfirmationBack();
                        break;

                    default:
                        break;
                }
            }
        };

        String title = ClientDictionary.getInstance().getString(StringIds.dialog_confirmation_title);
        // The positive label depends on whether this is a trial start or a subscription.
        String positiveText = ClientDictionary.getInstance()
                .getString((hasBeenRetried ?
                                    StringIds.dialog_confirmation_trial_start_btn :
                                    StringIds.dialog_confirmation_subscribe_btn));

        View customView = this.showOfferDialog(
                activity,
                buttonListener,
                title,
                Layouts.dialog_offer_confirmation,
                positiveText,
                null,
                ClientDictionary.getInstance().getString(StringIds.cancel),
                new DialogInterface.OnKeyListener()
                {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                    {
                        if (keyCode == KeyEvent.KEYCODE_BACK)
                        {
                            int action = event.getAction();
                            if (action == KeyEvent.ACTION_UP)
                            {
                                purchaseManagerOf(BasePurchaseViewManager.this).onConfirmationBack();
                            }
                        }

                        return true;
                    }
                },
                null);

        // Found now because showOfferDialog inflates synchronously, and dialog_offer_confirmation
        // is passed, so customView is not null.
        final TextView confirmationText = customView.findViewById(ViewIds.dialog_offer_confirmation_text);

        // Runs after the dialog-building Runnable, which was posted first to the same main-thread
        // queue.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (hasBeenRetried)
                {
                    // Trial text is formatted with the trial billing cycle, offer name, formatted
                    // price and carrier name, in that order.
                    confirmationText.setText(ClientDictionary.getInstance()
                                                     .getString(StringIds.dialog_confirmation_trial_start_text,
                                                                offerDetails.getTrialBillingCycle(),
                                                                offerDetails.getName(),
                                                                purchaseManagerOf(BasePurchaseViewManager.this).getFormattedOfferPrice(
                                                                        offerDetails),
                                                                ClientDictionary.getInstance()
                                                                        .getString(StringIds.carrier_name)));
                }
                else
                {
                    // Regular text uses only the formatted price and carrier name.
                    confirmationText.setText(ClientDictionary.getInstance()
                                                     .getString(StringIds.dialog_confirmation_text,
                                                                purchaseManagerOf(BasePurchaseViewManager.this).getFormattedOfferPrice(
                                                                        offerDetails),
                                                                ClientDictionary.getInstance()
                                                                        .getString(StringIds.carrier_name)));
                }
            }
        });
    }

    /**
     * Has no buttons, and its key listener consumes every key including back, so the user cannot
     * leave it. It closes only through closeCurrentDialog or the activity going away.
     */
    public void showSubscriptionProcessingDialog(final boolean hasBeenRetried, OfferDetails offerDetails,
                                                 final Runnable onShown)
    {
        AppLogger.getLog().d(TAG, "BasePurchaseViewManager, showSubscriptionProcessingDialog()");

        final Activity activity = getActivity();
        if (activity == null)
        {
            return;
        }

        final Handler handler = new Handler(Looper.getMainLooper());

        String title;
        final String messageText;
        if (hasBeenRetried)
        {
            // The screen name and strings differ only by hasBeenRetried.
            Analytics.logPurchaseTransactionScreenName("Trial Processing", offerDetails);
            title = ClientDictionary.getInstance().getString(StringIds.dialog_offer_processing_trial_start_title);
            messageText = ClientDictionary.getInstance().getString(StringIds.dialog_offer_processing_trial_start_text);
        }
        else
        {
            Analytics.logPurchaseTransactionScreenName("Purchase Processing",
                                                       offerDetails);
            title = ClientDictionary.getInstance().getString(StringIds.dialog_offer_processing_title);
            messageText = ClientDictionary.getInstance().getString(StringIds.dialog_offer_processing_text);
        }

        View customView = this.showOfferDialog(activity,
                                               null,
                                               title,
                                               Layouts.dialog_offer_processing,
                                               null,
                                               null,
                                               null,
                                               new DialogInterface.OnKeyListener()
                                               {
                                                   @Override
                                                   public boolean onKey(DialogInterface dialog, int keyCode,
                                                                        KeyEvent event)
                                                   {
                                                       // Should not allow user actions anymore until the process finishes
                                                       return true;
                                                   }
                                               },
                                               new Alert2.ShowListener()
                                               {
                                                   @Override
                                                   public void onShow(@NonNull Dialog dialog)
                                                   {
                                                       // onShown runs after this dialog is shown and
                                                       // recorded as current, so a closeCurrentDialog
                                                       // started from it targets this dialog.
                                                       if (onShown != null)
                                                       {
                                                           onShown.run();
                                                       }
                                                   }
                                               });

        // customView exists now because a layout was passed; its text is filled in the posted
        // Runnable below.
        final TextView dialogText = (TextView)customView.findViewById(ViewIds.dialog_offer_processing_text);

        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                dialogText.setText(messageText);
            }
        });
    }

    /**
     * Reuses the subscription confirmation layout. Positive calls processUnsubscribe, while
     * negative and releasing back call cancelUnsubscribe.
     */
    public void showUnsubscribeConfirmation(final boolean hasBeenRetried, final OfferDetails offerDetails)
    {
        AppLogger.getLog().d(TAG, "BasePurchaseViewManager, showUnsubscribeConfirmation()");

        final Activity activity = getActivity();
        if (activity == null)
        {
            return;
        }

        Handler handler = new Handler(Looper.getMainLooper());

        Analytics
                .logPurchaseTransactionScreenName("Unsubscribe Confirmation", offerDetails);

        ButtonListener buttonListener =
                new ButtonListener()
                {
                    @Override
                    public void onDialogButtonClicked(int selection)
                    {
                        switch (selection)
                        {
                            case Dialog.BUTTON_POSITIVE:
                                purchaseManagerOf(BasePurchaseViewManager.this).processUnsubscribe();
                                break;

                            case Dialog.BUTTON_NEGATIVE:
                                purchaseManagerOf(BasePurchaseViewManager.this).cancelUnsubscribe();
                                break;

                            default:
                                break;
                        }
                    }
                };

        String title = ClientDictionary.getInstance().getString(StringIds.dialog_confirmation_unsubscribe_title);

        String positiveText = ClientDictionary.getInstance().getString(StringIds.dialog_confirmation_unsubscribe_btn);

        View customView = this.showOfferDialog(activity,
                                               buttonListener,
                                               title,
                                               Layouts.dialog_offer_confirmation,
                                               positiveText,
                                               null,
                                               ClientDictionary.getInstance().getString(StringIds.cancel),
                                               new DialogInterface.OnKeyListener()
                                               {
                                                   @Override
                                                   public boolean onKey(DialogInterface dialog, int keyCode,
                                                                        KeyEvent event)
                                                   {
                                                       if (keyCode == KeyEvent.KEYCODE_BACK)
                                                       {
                                                           int action = event.getAction();
                                                           if (action == KeyEvent.ACTION_UP)
                                                           {
                                                               purchaseManagerOf(BasePurchaseViewManager.this).cancelUnsubscribe();
                                                           }
                                                       }

                                                       return true;
                                                   }
                                               },
                                               null);

        // Found synchronously because showOfferDialog inflates before it posts; the views are
        // filled once the dialog exists.
        final TextView confirmationText = (TextView)customView.findViewById(ViewIds.dialog_offer_confirmation_text);

        final View divider_unsubscribe_reason = customView.findViewById(ViewIds.divider_unsubscribe_reason);

        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // A full unsubscribe adds the divider, message and survey checkboxes. A trial stop
                // shows only the trial stop message.
                if (!hasBeenRetried)
                {
                    // Show divider
                    divider_unsubscribe_reason.setVisibility(View.VISIBLE);

                    // Get message
                    String message = getUnsubscribeMessage(activity.getResources(), offerDetails);
                    // The text comes from the overridable getUnsubscribeMessage.
                    confirmationText.setText(message);

                    // Add reasons for unsubscribe to dialog
                    LinearLayout linearLayout = (LinearLayout)customView.findViewById(
                            ViewIds.unsubscribe_reason_parent);
                    // A fresh iterator is requested each time the dialog is built, and each reason
                    // yields one checkbox in iteration order.
                    LayoutInflater li = LayoutInflater.from(activity);

                    Iterator<String> surveyReasons = purchaseManagerOf(BasePurchaseViewManager.this).getSurveyReasonsFromSurveyObject();
                    while (surveyReasons.hasNext()) {
                        String surveyReason = surveyReasons.next();
                        View inflateView = li.inflate(Layouts.unsubscribe_reason_checkbox, null,
                                false);

                        CheckBox checkbox = (CheckBox) inflateView.findViewById(
                                ViewIds.reasonCheckBox);

                        checkbox.setText(surveyReason);
                        // The tag holds the same reason text as the label, and the change listener
                        // reads it back from there.
                        checkbox.setTag(surveyReason);
                        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
                                // Every toggle, on or off, reports the reason and its new checked
                                // state to the navigator.
                                String reason = checkbox.getTag().toString();
                                purchaseManagerOf(BasePurchaseViewManager.this).setSurveySelection(reason,
                                        isChecked);
                            }
                        });

                        linearLayout.addView(checkbox);
                    }

                    // Show scroll view
                    View unsubscribe_reason_scroll = customView.findViewById(ViewIds.unsubscribe_reason_scroll);
                    // The scroll view that holds the reasons is shown only in this branch.
                    unsubscribe_reason_scroll.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Trial stops use the overridable getTrialStopMessage.
                    String message = getTrialStopMessage(activity.getResources(), offerDetails);
                    confirmationText.setText(message);
                }
            }
        });
    }

    /**
     * Works like showSubscriptionProcessingDialog, with unsubscribe or trial stop strings, and its
     * key listener also consumes every key.
     */
    public void showUnsubscribeProcessingDialog(final boolean hasBeenRetried, OfferDetails offerDetails,
                                                final Runnable onShown)
    {
        AppLogger.getLog().d(TAG, "BasePurchaseViewManager, showUnsubscribeProcessingDialog()");

        final Activity activity = getActivity();
        if (activity == null)
        {
            return;
        }

        final Handler handler = new Handler(Looper.getMainLooper());

        String title;
        final String messageText;
        // The screen name and strings differ only by hasBeenRetried.
        if (hasBeenRetried)
        {
            Analytics
                    .logPurchaseTransactionScreenName("Stop trial Processing",
                                                      offerDetails);
            title = ClientDictionary.getInstance().getString(StringIds.dialog_offer_processing_trial_stop_title);
            messageText = ClientDictionary.getInstance().getString(StringIds.dialog_offer_processing_trial_stop_text);
        }
        else
        {
            Analytics
                    .logPurchaseTransactionScreenName("Unsubscribe Processing",
                                                      offerDetails);
            title = ClientDictionary.getInstance().getString(StringIds.dialog_offer_processing_unsubscribe_title);
            messageText = ClientDictionary.getInstance().getString(StringIds.dialog_offer_processing_unsubscribe_text);
        }

        View customView = this.showOfferDialog(activity,
                                               null,
                                               title,
                                               Layouts.dialog_offer_processing,
                                               null,
                                               null,
                                               null,
                                               new DialogInterface.OnKeyListener()
                                               {
                                                   @Override
                                                   public boolean onKey(DialogInterface dialog, int keyCode,
                                                                        KeyEvent event)
                                                   {
                                                       // Should not allow user actions anymore until the process finishes.
                                                       return true;
                                                   }
                                               },
                                               new Alert2.ShowListener()
                                               {
                                                   @Override
                                                   public void onShow(@NonNull Dialog dialog)
                                                   {
                                                       // Called after the dialog is shown and recorded as
                                                       // current.
                                                       if (onShown != null)
                                                       {
                                                           onShown.run();
                                                       }
                                                   }
                                               });

        // customView exists now because a layout was passed; its text is filled in the posted
        // Runnable below.
        final TextView dialogText = (TextView)customView.findViewById(ViewIds.dialog_offer_processing_text);

        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                dialogText.setText(messageText);
            }
        });
    }

    /**
     * The default ignores its arguments. updateOffersListDialog calls it only when the first offer
     * has a trial available.
     */
    public String getOfferText(Context context, Offer offer, String countryCode)
    {
        return ClientDictionary.getInstance().getString(StringIds.dialog_offer_text);
    }

    /**
     * The default ignores its arguments and returns the standard list title.
     */
    public String getOffersListTitle(Context context, Offer offer)
    {
        return ClientDictionary.getInstance().getString(StringIds.dialog_offer_list_title);
    }

    /**
     * Returns an empty string when resources is null. Otherwise it returns the dictionary text,
     * and offerDetails is not read.
     */
    public String getTrialStopMessage(Resources resources, OfferDetails offerDetails)
    {
        if (resources == null)
        {
            return "";
        }

        String message = ClientDictionary.getInstance().getString(StringIds.dialog_confirmation_trial_stop_text);

        return message;
    }

    /**
     * Same rule as getTrialStopMessage, using the unsubscribe text.
     */
    public String getUnsubscribeMessage(Resources resources, OfferDetails offerDetails)
    {
        if (resources == null)
        {
            return "";
        }

        String message = ClientDictionary.getInstance().getString(StringIds.dialog_confirmation_unsubscribe_text);

        return message;
    }

    /**
     * Fills the offers list dialog with the received offers.
     *
     * @param countryCode - Passed on to the offer text.
     * @param offerList   - Offers to display.
     */
    @MainThread
    public void updateOffersListDialog(String countryCode, List<Offer> offerList)
    {
        // offerList must not be null, because size() is called on it before any check.
        AppLogger.getLog().d(TAG, "BasePurchaseViewManager, updateOffersListDialog()");

        final Activity activity = getActivity();
        if (activity == null)
        {
            purchaseManager.purchaseCancel();
        }
        else
        {
            // Rebuilds through showOffersListDialog, which also disables the positive button that
            // is re-enabled below.
            if (this.offersListView == null)
            {
                // Looks like the dialog didn't have the chance to be created
                showOffersListDialog();
                // Just in case
                Analytics.logScreenView("Shop/Pack Options");
                AppLogger.getLog().handleEvent(new ViewedScreenEvent("Shop/Pack Options"));
            }

            // Still null means the list could not be built, so the purchase is cancelled.
            if (this.offersListView == null)
            {
                purchaseManager.purchaseCancel();
            }
            else
            {
                // The user can click now ...
                View rootView = this.offersListView.getRootView();
                final Button positiveButton = rootView.findViewById(ViewIds.dialog_offers_positive_btn);
                positiveButton.setClickable(true);
                positiveButton.setEnabled(true);
                /// Hide the spinner
                this.offersListView.findViewById(ViewIds.spinner).setVisibility(View.GONE);

                // For example, three offers fix the container height at
                // dialog_offer_list_max_height pixels so the list scrolls. Zero or one offer keeps
                // the layout's own height.
                if (offerList.size() > 1)
                {
                    // Limit the list container height so the list scrolls vertically.
                    LinearLayout.LayoutParams listContainerLayoutParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                          activity.getResources().getDimensionPixelSize(
                                                                  Dimens.dialog_offer_list_max_height));
                    LinearLayout listContainer = (LinearLayout)this.offersListView.findViewById(
                            ViewIds.dialog_offers_list_container);
                    listContainer.setLayoutParams(listContainerLayoutParams);
                }

                // Create list adapter and add data content
                ListView list = (ListView)this.offersListView.findViewById(ViewIds.dialog_offers_list);
                // The adapter receives the offers in the order given.
                list.setAdapter(new OfferListAdapter(activity, offerList));

                // hasFirstItem guards the get(0) calls below. Only a first offer in state
                // TRIAL_AVAILABLE changes the title and text, using the overridable getters.
                if (DataUtils.hasFirstItem(offerList))
                {
                    if (offerList.get(0).getPurchaseState() == VendingConstants.PURCHASE_STATE.TRIAL_AVAILABLE)
                    {
                        // User is eligible for trial.  Modify title and message.
                        Context context = activity.getApplicationContext();

                        // The application context is passed to the getters rather than the
                        // activity.
                        String title = getOffersListTitle(context, offerList.get(0));
                        ((TextView)rootView.findViewById(ViewIds.dialog_offers_title))
                                .setText(title);

                        String offerTextMessage = getOfferText(context, offerList.get(0), countryCode);
                        ((TextView)rootView.findViewById(ViewIds.dialog_offers_text)).setText(offerTextMessage);
                    }
                }
            }
        }

    }
}
