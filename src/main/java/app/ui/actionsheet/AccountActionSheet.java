/*
 * Supplies AccountNavigator's purchase flow with its view manager, which turns every purchase
 * error state into the generic error dialog. The error state code and exception are ignored, so
 * every failure looks the same to the user. When that dialog is dismissed, the purchase flow's
 * error callback is told, so the flow can continue after the error.
 */
package app.ui.actionsheet;

import android.content.Context;

import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.vending.error.VendingException;

import app.offers.ab.AccountNavigator;
import app.offers.ab.BasePurchaseViewManager;
import app.ui.alert.dialog.AuthError;

/**
 * The mobile app's purchase flow: the shared flow of AccountNavigator with the shared purchase
 * dialogs; error states the shared dialogs don't cover show the generic error.
 */
public class AccountActionSheet extends AccountNavigator {

    public AccountActionSheet(Context context, LoginController loginController) {
        super(context, loginController);
    }

    @Override
    protected BasePurchaseViewManager createViewManager() {
        // An anonymous manager, so the only changes from BasePurchaseViewManager are the two
        // overrides below.
        return new BasePurchaseViewManager(this) {
            @Override
            public void handleErrorState(int errorStateCode, VendingException exception, AuthError.ErrorCallback errorCallback) {
                // Any state code and any exception end up here. onErrorDismissed hands the
                // caller's callback to the dialog, so it reports GENERIC_ERROR when dismissed.
                new AuthError.ErrorDialog(ErrorType.GENERIC_ERROR)
                        .onErrorDismissed(errorCallback)
                        .show();
            }

            /** Mobile has no policy-specific purchase messages. */
            @Override
            public int getPolicyErrorResId(VendingException exception, boolean hasBeenRetried) {
                return -1;
            }
        };
    }
}
