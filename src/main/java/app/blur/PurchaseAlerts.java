/*
 * Static helpers for user-facing alerts around purchases and errors, with text taken from
 * ClientDictionary and AppResources string ids. isPurchasedOrShowError gates content by its
 * purchase state and shows the not-purchased dialog when the check fails; dismissing that dialog
 * starts a subscription refresh through VendingManager. Other helpers build a shortened no-results
 * message, a DNS error dialog unless a forced logout alert has taken over, and a
 * recordings-unavailable alert.
 */
package app.blur;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.util.ImmutableMap;
import com.symerex.client.vending.VendingManager;

import app.diagnostics.DiagnosticCode;
import app.offers.ab.PurchaseUtils;
import app.core.AppResources;
import app.core.LogoutAlertHandler;
import app.ui.alert.dialog.AuthError;
import app.ui.alert.dialog.ErrorAlert;
import app.dictionary.ClientDictionary;
import app.logging.AppLogger;
import f.f.a.c.b.error.ErrorDialog2;

/** Helper class for showing purchase-related alerts. */
public class PurchaseAlerts {

    /**
     * Dictionary key for the not-purchased title, passed together with the resource title as the
     * default value.
     */
    private static final String purchaseAlertTitleKey = "purchase_alert_title";

    /** Returns the "no search results" message, with overly long queries shortened. */
    public static String getNoSearchResultsText(String query) {
        final int MAX_QUERY_LENGTH = 50;
        // Queries over 50 characters keep their first 50 and gain the dictionary's ellipsis, so a
        // 60-character query shows as 50 characters plus ellipsis, while one of exactly 50 is kept
        // whole. A null query throws here.
        boolean isLongQuery = query.length() > MAX_QUERY_LENGTH;
        String sub = isLongQuery ? query.substring(0, MAX_QUERY_LENGTH) + ClientDictionary.getInstance().getString(AppResources.StringIds.ellipsis) : query;
        // The possibly shortened query replaces the {QUERY} placeholder in the message.
        return ClientDictionary.getInstance()
                .getStringReplaced(AppResources.StringIds.no_search_results_message, ImmutableMap.of("{QUERY}", sub));
    }

    /**
     * If the item represented by {@code obj} is purchased, then return true.
     * Otherwise, show an alert stating that the item has not been purchased, and return false.
     * If {@code obj} is null, return false without showing any alert.
     */
    public static boolean isPurchasedOrShowError(@Nullable ContentData obj, @NonNull Context c) {
        if (obj == null) {
            return false;
        } else if (PurchaseUtils.isPurchased(obj)) {
            return true;
        } else {
            showNotPurchasedAlert(obj, c, null);
            return false;
        }
    }

    /**
     * A null view is ignored instead of throwing.
     */
    public static void setVisibilitySafely(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void showDnsErrorAlert(@StringRes int contentMessage,
                                         Throwable error,
                                         LogoutAlertHandler logoutAlertHandler) {
        // When this error has already produced a forced logout alert, no DNS dialog is shown, so
        // the two alerts never appear together.
        if (logoutAlertHandler.forcedLogoutAlertShown(error)) {
            return;
        }

        new AuthError.ErrorDialog(ErrorType.GENERIC_ERROR)
                .title(AppResources.StringIds.no_dns_title)
                .message(contentMessage)
                .show();
    }

    /** Shows a generic "not purchased" alert and refreshes subscriptions once it is dismissed. */
    public static void showNotPurchasedAlert (@NonNull ContentData obj,
                                              @NonNull Context c,
                                              @Nullable Runnable dismissListernerToRun) {

        Resources res = c.getResources();
        ClientDictionary dict = ClientDictionary.getInstance();

        // Diagnostic code attached to the dialog, built fresh on each call.
        final DiagnosticCode purchaseStatusCheckFailureCode =
                new DiagnosticCode("MED")
                        .withAuxCode(13);

        // The builder argument names the content by its ref type and id.
        new ErrorDialog2.ErrorDialogBuilder(
                "Not purchased: content data ref type: " + obj.getRefType() +
                " content id: " + obj.getId())
                .title(dict.getString(purchaseAlertTitleKey,
                                      res.getString(AppResources.StringIds.purchase_alert_title)))
                .message(dict.getString(AppResources.StringIds.purchase_alert_message))
                .diagnosticCode(purchaseStatusCheckFailureCode)
                .useOkButtonOnly()
                .onDismissListener(dialogInterface -> {
                    // The caller's runnable runs first, then a subscription refresh starts; its
                    // outcome, success or error, is only logged.
                    if (dismissListernerToRun != null)
                        dismissListernerToRun.run();

                    VendingManager.getInstance().refreshSubscriptions()
                            .subscribe(() -> AppLogger.getLog().d("Vending Dialog", "Vending refresh complete"),
                                       e -> AppLogger.getLog().e("Vending Dialog", "Failed to refresh vending with exception: " + e));

                })
                .show();
    }

    public static void showRecordingsNotAvailableAlert() {
        new ErrorAlert.Builder()
                .message(AppResources.StringIds.disaster_recovery_message_play)
                .positiveButtonText(AppResources.StringIds.ok)
                .show();
    }

}
