/*
 * When the forgot-PIN alert is dismissed, this listener clears the selected state of the
 * forgot-PIN option on the options screen. It reaches that screen through the click listener's
 * fragment field.
 */
package app.parentalcontrols.pin;

import android.content.DialogInterface;

public final class ForgotPinDismissListener implements DialogInterface.OnDismissListener {

    public final ParentalControlsOptionsFragment.ParentalControlsOptionClickListener optionsListener;

    public ForgotPinDismissListener(ParentalControlsOptionsFragment.ParentalControlsOptionClickListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ParentalControlsOptionsFragment.getForgotPinText(this.optionsListener.fragment).setSelected(false);
    }
}
