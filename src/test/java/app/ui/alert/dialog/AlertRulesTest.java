/*
 * Checks the alert builders' rules. ErrorAlert.Builder.build throws IllegalStateException for a
 * negative button without a positive one, and for a neutral button without a negative one. An
 * AuthError built with an onErrorDismissed callback reports its ErrorType when a
 * DismissErrorListener wrapping it is dismissed.
 */
package app.ui.alert.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.DialogInterface;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.ui.alert.ErrorType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Rules of the alerts: button order, where retry sits, and who hears a dismissed error. */
public class AlertRulesTest {

    @Test
    public void negativeButtonNeedsPositiveAndNeutralNeedsNegative() {
        assertThrows(IllegalStateException.class,
                () -> new ErrorAlert.Builder().negativeButtonText(R.string.cancel).build());
        assertThrows(IllegalStateException.class,
                () -> new ErrorAlert.Builder().positiveButtonText(R.string.ok).neutralButtonText(R.string.close).build());
        // The sign-out question: OK and Cancel, with -1 (no neutral button) in between.
        ErrorAlert signOut = new ErrorAlert.Builder()
                .buttons(R.string.ok, DialogInterface.BUTTON_POSITIVE, R.string.cancel).build();
        assertEquals(-1, signOut.neutralButtonTextId);
    }

    @Test
    public void dismissedErrorReportsItsTypeToTheCallback() {
        List<ErrorType> dismissed = new ArrayList<>();
        AuthError error = new AuthError.ErrorDialog(ErrorType.NETWORK_ERROR)
                .onErrorDismissed(dismissed::add)
                .build();

        // The dialog argument is null: the listener reports the error's type without needing the
        // dialog.
        new DismissErrorListener(error).onDismiss(null);
        assertEquals(List.of(ErrorType.NETWORK_ERROR), dismissed);
    }
}
