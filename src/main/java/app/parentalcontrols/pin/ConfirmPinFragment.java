/*
 * Second step of setting a new PIN. It reads the PIN chosen on CreatePinFragment from the
 * "pinAdded" argument and compares it with a second entry. A match is sent to pinActions as an
 * update, after which the base class can call showPinUpdatedAlert. A mismatch shows an error
 * alert, and dismissing that alert returns to CreatePinFragment. Views are bound in onCreateView,
 * so titleText is ready when onStart announces it.
 */
package app.parentalcontrols.pin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.parental.CustomPinEditTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.blur.AppUtils;
import app.core.AppResources;
import app.ui.alert.dialog.ErrorAlert;

/**
 * Confirm Parental Controls PIN View
 */
public class ConfirmPinFragment extends PinBaseFragment {

	private TextView titleText;

	private CustomPinEditTextView.OnPinEnteredListener pinEnteredListener = pin -> {
		hideKeyboard(pinView);
		verifyPin(pin);
	};

	private void navigateToCreatePin() {
		uiFragmentInterface.replaceUIFragment(new CreatePinFragment());
	}

	private void hideKeyboard(View v) {
		AppUtils.hideNativeKeyBoard(v);
	}

	private void initViews(View view) {
		titleText = view.findViewById(AppResources.ViewIds.pin_confirmation_page_title);
		pinView = view.findViewById(AppResources.ViewIds.pin);
		pinView.initPinViewHandler(view);
		pinView.setOnPinEnteredListener(pinEnteredListener);
	}

	private void onPinConfirmed(String verify) {
		hideKeyboard(pinView);
		verifyPin(verify);
	}

	private void onMismatchDismissed(DialogInterface dialogInterface) {
		navigateToCreatePin();
	}

	private void popBack(int pos) {
		uiFragmentInterface.popUIFragment();
	}

	private void showPinMismatchAlert() {
		// Every dismissal of the alert restarts PIN creation, so the user cannot stay on this
		// screen after a mismatch.
		DialogInterface.OnDismissListener dismissListener = di -> navigateToCreatePin();

		ErrorAlert.Builder builder = new ErrorAlert.Builder()
				.title(AppResources.StringIds.pin_mismatch_title)
				.message(AppResources.StringIds.pin_mismatch_alert_message)
				.zoomableButton(true)
				.onDismissListener(dismissListener);
		builder.show(getActivity());
	}

	private void submitPinUpdate(String pin) {
		pinActions.performsUpdatePin(pin);
	}

	/**
	 * Requires the "pinAdded" argument that CreatePinFragment sets, because both the bundle and
	 * the value are used without null checks. Both sides are compared as Strings, so the
	 * CharSequence types do not matter. For example, stored "1234" with entered "1234" submits the
	 * update, while entered "1243" shows the mismatch alert.
	 */
	private void verifyPin(CharSequence verify) {
		hideKeyboard(pinView);
		Bundle args = getArguments();
		CharSequence pin = args.getCharSequence("pinAdded");
		if (pin.toString().equals(verify.toString())) {
			submitPinUpdate(verify.toString());
		} else {
			showPinMismatchAlert();
		}
	}

	public void goBack(int pos) {
		uiFragmentInterface.popUIFragment();
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setRemoteInputEnabled(false);
		View root = inflater.inflate(AppResources.LayoutIds.pin_confirmation_layout, container, false);
		initViews(root);
		return root;
	}

	@Override
	public boolean onKeyUpEvent(KeyEvent event) {
		// Back does not pop this screen. It replaces it with CreatePinFragment and consumes the
		// event, so the first PIN must be entered again.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			navigateToCreatePin();
			return true;
		}
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
		AppManager.getModels().getVoiceOver().announce(titleText.getText().toString());
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		super.setupPinInput();
	}

	@Override
	public void showPinUpdatedAlert() {
		// The alert's button is handled by PinUpdatedListener, which is given this fragment.
		PinUpdatedListener buttonListener = new PinUpdatedListener(this);
		ErrorAlert.Builder builder = new ErrorAlert.Builder()
				.title(AppResources.StringIds.pin_updated_title)
				.message(AppResources.StringIds.pin_updated_alert_message)
				.zoomableButton(true)
				.buttonListener(buttonListener);
		builder.show(getActivity());
	}

	@NonNull
	@Override
	public String getScreenName() {
		return "Parental Controls/Confirm PIN";
	}
}
