/*
 * An error dialog for lost network access. Its builder presets title, message and button text ids,
 * and registerName writes this class's simple name into the shared DialogTracker.TAG.
 */
package f.f.a.c.b.error;

import app.core.AppResources;
import f.f.a.c.b.tracking.dialog.DialogTracker;

public class NetworkErrorDialog extends ErrorDialog2 {

    public NetworkErrorDialog(Builder builder) {
        super(builder);
    }

    @Override
    public void registerName() {
        // Records this dialog's name
        DialogTracker.TAG = NetworkErrorDialog.class.getSimpleName();
    }

    public static class Builder extends ErrorDialog2.ErrorDialogBuilder {
        public Builder() {
            super("Network error");
            // The positive button shows cancel and the negative button shows try again.
            this.positiveButtonTextId = AppResources.StringIds.cancel;
            this.negativeButtonTextId = AppResources.StringIds.try_again;
            this.messageId = AppResources.StringIds.no_network_error_message;
            this.titleId = AppResources.StringIds.no_network_error_title;
        }

        @Override
        public Builder zoomableButton(boolean shouldUseZoomableButton) {
            // Narrows the return type so chained builder calls keep returning this Builder.
            return (Builder) super.zoomableButton(shouldUseZoomableButton);
        }
    }
}
