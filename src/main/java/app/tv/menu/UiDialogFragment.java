/*
 * Holds the navigator passed to setUIFragmentInterface.
 */
package app.tv.menu;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog shown over the TV UI through UiFragmentInterface.showDialogFragment. It keeps the
 * navigator that showed it so its buttons can move the UI on.
 */
public class UiDialogFragment extends DialogFragment {

    private UiFragmentInterface uiFragmentInterface;

    /**
     * Call this before the dialog is shown. Until then the stored navigator is null.
     */
    public void setUIFragmentInterface(UiFragmentInterface uiFragmentInterface) {
        this.uiFragmentInterface = uiFragmentInterface;
    }
}
