/*
 * The host screen's operations that recording flows call: two spinner kinds, a dialog stack, and
 * sign-in with profile selection before continuing.
 */
package app.recording;

import androidx.fragment.app.DialogFragment;

import rx.functions.Action0;

/**
 * The screen hosting recording actions: shows their spinners and dialogs, and signs the user in
 * before an action that needs a profile.
 */
public interface ContentLoader {
    void pushDialogFragment(DialogFragment dialogFragment);

    void showModalSpinner();

    void hideModalSpinner();

    void showSpinner();

    void hideSpinner();

    /**
     * The given action is meant to run once sign-in and profile choice complete, resuming the
     * interrupted recording action.
     */
    void loginAndSelectProfile(Action0 onCompletedAction);
}
