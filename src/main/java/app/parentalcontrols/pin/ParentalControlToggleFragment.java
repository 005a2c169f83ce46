/*
 * PIN check before turning parental controls on or off. Each onStart picks the title and message
 * from the active profile's current setting and, on Android TV, announces them. A completed PIN
 * goes to pinActions.performsTogglePin together with a PopFragmentCallback, which pops this screen
 * when it is called. That callback is built in onCreateView, before any PIN can be entered.
 */
package app.parentalcontrols.pin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.parental.CustomPinEditTextView;
import com.symerex.client.connect.core.util.DeviceType;
import com.symerex.client.rest.data.Profile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dictionary.ClientDictionary;
import app.core.AppResources;
import app.util.DataUtils;

/**
 * Parental Control Enable/Disable Verification View
 */
public class ParentalControlToggleFragment extends PinBaseFragment {

	/**
	 * Created once per view in onCreateView. Calling it pops this fragment off the UI stack.
	 */
	private rx.functions.Action0 backCallback;
	private TextView titleText;
	private TextView messageText;

	private CustomPinEditTextView.OnPinEnteredListener pinEnteredListener = new CustomPinEditTextView.OnPinEnteredListener() {

		@Override
		public void onPinEntered(String pin) {
			// Perform Parental Controls toggle operation
			pinActions.performsTogglePin(pin, backCallback);
		}
	};

	private void announceStatus() {
		if (AppManager.getDeviceType() == DeviceType.ANDROID_TV) {
			AppManager.getModels().getVoiceOver().announce(
					DataUtils.listToSpacedString(titleText.getText(), ",", messageText.getText()));
		}
	}

	private void updateUi() {
		Profile profile = ProfileManager.getInstance().getActiveProfile();
		ClientDictionary dictionary = ClientDictionary.getInstance();

		// With no active profile the layout's own texts stay in place, but they are still
		// announced below.
		if (profile != null) {
			// When controls are enabled the screen shows the disable wording, and vice versa,
			// because it offers the opposite of the current state.
			if (profile.account.parental_control_enabled) {
				titleText.setText(dictionary.getString(AppResources.StringIds.disable_parental_controls_title));
				messageText.setText(dictionary.getString(AppResources.StringIds.disable_parental_controls_description));
			} else {
				titleText.setText(dictionary.getString(AppResources.StringIds.enable_parental_controls_title));
				messageText.setText(dictionary.getString(AppResources.StringIds.enable_parental_controls_description));
			}
		}

		announceStatus();
	}

	private void bindViews(View view) {
		titleText = view.findViewById(AppResources.ViewIds.txt_parental_control_title);
		messageText = view.findViewById(AppResources.ViewIds.txt_parental_control_msg);
		pinView = view.findViewById(AppResources.ViewIds.parental_control_pin_txt);
		pinView.initPinViewHandler(view);
		pinView.setOnPinEnteredListener(pinEnteredListener);
	}

	private void popBack() {
		uiFragmentInterface.popUIFragment();
	}

	/**
	 * Pops this screen from the UI stack, which is the same step PopFragmentCallback takes.
	 */
	public void onCancel() {
		popBack();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		setRemoteInputEnabled(false);
		backCallback = new PopFragmentCallback(this);
		return inflater.inflate(AppResources.LayoutIds.parental_control_toggle_fragment,container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Running this in onStart refreshes the wording each time the screen becomes visible. By
		// then onViewCreated has already bound the views through bindViews.
		updateUi();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		bindViews(view);
		super.setupPinInput();
	}

	@NonNull
	@Override
	public String getScreenName() {
		return "Toggle Parental Controls";
	}
}
