/*
 * Implementations give the title only as a resource id, so callers must resolve it against
 * resources before display, while the message is already text.
 */
package app.diagnostics;

import androidx.annotation.StringRes;

/**
 * The title (a dictionary string resource) and message of an error alert, as an error's alert
 * generator works them out.
 */
public interface AlertContent {
    @StringRes
    int getTitle();

    String getMessage();
}
