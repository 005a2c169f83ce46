/*
 * Change-PIN screen. It inflates its layout, binds the title and PIN field once the view exists,
 * and sends each completed PIN to the shared pinActions as a change request. When the base class
 * calls showCreatePinPage, this screen is swapped for CreatePinFragment, which then leads on to
 * ConfirmPinFragment.
 */
package app.parentalcontrols.pin;

import android.os.Bundle;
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

/**
 * Change Parental Controls PIN View
 */
public class ChangePinFragment extends PinBaseFragment {

	private TextView titleText;

	private CustomPinEditTextView.OnPinEnteredListener pinEnteredListener = pin -> {
		submitNewPin(pin);
	};

	private void hideKeyboard(View v) {
		AppUtils.hideNativeKeyBoard(v);
	}

	private void submitNewPin(String pin) {
		pinActions.performsChangePin(pin);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reset each time the view is built, so the flag never carries over from an earlier view
		// of this fragment.
		screenViewLogged = false;
		setRemoteInputEnabled(false);
		int updatePinLayout = AppResources.LayoutIds.tv_full_view_update_pin_fragment;
		return inflater.inflate(updatePinLayout, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// This relies on onViewCreated having bound titleText, and Android runs onViewCreated
		// before onStart.
		AppManager.getModels().getVoiceOver().announce(titleText.getText().toString());
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleText = view.findViewById(AppResources.ViewIds.change_pin_page_title);
		pinView = view.findViewById(AppResources.ViewIds.pin);
		pinView.initPinViewHandler(view);
		pinView.setOnPinEnteredListener(pinEnteredListener);
		super.setupPinInput();
		// Hides the on-screen keyboard right after setup, so the PIN field starts without it.
		hideKeyboard(pinView);
	}

	@Override
	public void showCreatePinPage() {
		uiFragmentInterface.replaceUIFragment(new CreatePinFragment());
	}

	@Override
	public String getScreenName() {
		return "Parental Controls/Change PIN";
	}
}
