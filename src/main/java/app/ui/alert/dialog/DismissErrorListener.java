package app.ui.alert.dialog;

import android.content.DialogInterface;

/**
 * Tells the {@link AuthError}'s callback that the user dismissed the error dialog.
 */
public final class DismissErrorListener implements DialogInterface.OnDismissListener {
    public final AuthError errorHandler;

    public DismissErrorListener(AuthError errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Forwards the stored error itself, so the callback can tell which error was dismissed.
        errorHandler.callback.onUserDismissedError(errorHandler.error);
    }
}
