/*
 * Forwards the button press on the PIN-updated alert to ConfirmPinFragment.goBack, passing the
 * clicked button index unchanged.
 */
package app.parentalcontrols.pin;

import app.ui.alert.dialog.Alert2;

/**
 * Closes the confirm-PIN screen once the "PIN updated" alert is acknowledged.
 */
public final class PinUpdatedListener implements Alert2.ButtonListener {
    private final ConfirmPinFragment fragment;

    public PinUpdatedListener(ConfirmPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogButtonClicked(int which) {
        fragment.goBack(which);
    }
}
