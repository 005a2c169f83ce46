/*
 * A dialog cancel listener that pops the current UI fragment through the details fragment's
 * navigator. It does nothing while that navigator is unset.
 */
package app.ui.details3;

import android.content.DialogInterface;

import app.tv.menu.UiFragmentInterface;

public final class PopOnCancelListener implements DialogInterface.OnCancelListener {
    public final MovieRecordingDetailsFragment details;

    public PopOnCancelListener(MovieRecordingDetailsFragment details) {
        this.details = details;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        UiFragmentInterface uiFragmentInterface = details.uiFragmentInterface;
        if (uiFragmentInterface != null) {
            uiFragmentInterface.popUIFragment();
        }
    }
}
