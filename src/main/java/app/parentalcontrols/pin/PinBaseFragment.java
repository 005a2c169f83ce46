/*
 * Gives the parental-control PIN screens a shared base. onCreate builds a ParentalControlsUseCase,
 * backs it with a ParentalControlManager wired to the secure REST connector and the auth and
 * profile providers, and registers this fragment as its view. The use case then calls the
 * ParentalCheckView methods here, which either show an ErrorAlert or toggle the progress spinner.
 * Dismissing an error clears and refocuses the PIN field for another try. onDestroy takes the
 * fragment off the use case before the fragment goes away.
 */
package app.parentalcontrols.pin;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.parental.CustomPinEditTextView;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.platform.identity.rest.AuthManagerServiceApi;

import app.content.parental.ParentalCheckView;
import app.content.parental.ParentalControlManager;
import app.content.parental.ParentalControlsUseCase;
import app.tv.menu.BaseUiFragment;
import app.ui.alert.dialog.ErrorAlert;

/**
 * Base of the TV parental-control PIN screens: the PIN field, the PIN steps (pinActions) run
 * against the backend, and the errors and spinner those steps show.
 */
public abstract class PinBaseFragment extends BaseUiFragment implements ParentalCheckView {

    /**
     * Set by subclasses. Every use here checks it for null, so a screen without a PIN field still
     * gets the error and spinner paths.
     */
    protected CustomPinEditTextView pinView;
    protected ParentalControlsUseCase pinActions;
    /**
     * Lets code that holds only this object show or hide the fragment's spinner. It simply
     * forwards to showSpinner and hideSpinner.
     */
    protected final SpinnerController spinnerController = new SpinnerController();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This one connector, the one with retries, supplies both the core services and the auth
        // service that the manager is built with.
        MobiRestConnector connector = AppManager.getModels().getSecureRestConnectorWithRetries();
        pinActions = new ParentalControlsUseCase();
        pinActions.setModel(new ParentalControlManager(
                getContext(),
                connector.getCoreServices(getContext()),
                connector.getNewService(getContext(), AuthManagerServiceApi.class),
                AppManager.getDependencyProvider().provideAuthController(),
                AppManager.getDependencyProvider().provideProfileManager()));
        // Makes this fragment the target of the use case's error and spinner callbacks.
        pinActions.setView(this);
    }

    @Override
    public void onDestroy() {
        // pinActions is null if onCreate never ran. Clearing the view drops the use case's link to
        // this fragment.
        if (pinActions != null) {
            pinActions.setView(null);
        }
        super.onDestroy();
    }

    /** Puts the focus in the PIN field, ready for the remote's digits. */
    protected void setupPinInput() {
        if (pinView != null) {
            pinView.setText("");
            pinView.requestFocus();
        }
    }

    @Override
    public void showServerError(Throwable throwable) {
        // The throwable is ignored, so every server failure shows the same title and message.
        showPinError(R.string.server_not_available_title, R.string.server_not_available_message);
    }

    @Override
    public void showServerError() {
        // Passes null, which the overload above ignores in any case.
        showServerError(null);
    }

    @Override
    public void showIncorrectPinError() {
        showPinError(R.string.pin_incorrect_title, R.string.pin_incorrect_message);
    }

    @Override
    public void showSpinner() {
        displayProgressSpinner(true);
    }

    @Override
    public void hideSpinner() {
        displayProgressSpinner(false);
    }

    /**
     * The dismiss listener calls setupPinInput, which empties the field and gives it focus, so
     * each error ends with the field ready for a new entry.
     */
    private void showPinError(int title, int message) {
        new ErrorAlert.Builder()
                .title(title)
                .message(message)
                .zoomableButton(true)
                .onDismissListener(dialog -> setupPinInput())
                .show(getActivity());
    }

    /** Shows and hides the screen's progress spinner while a PIN step runs. */
    public class SpinnerController {
        public void showSpinner() {
            PinBaseFragment.this.showSpinner();
        }

        public void hideSpinner() {
            PinBaseFragment.this.hideSpinner();
        }
    }
}
