/*
 * First step of setting a new PIN. The entered PIN is put into a Bundle under "pinAdded" and
 * handed to a new ConfirmPinFragment, which replaces this screen. This class extends
 * BaseUiFragment directly rather than PinBaseFragment, so it binds its own views in onCreateView
 * and makes no setupPinInput call. The static accessors let code outside the instance read its
 * private fields.
 */
package app.parentalcontrols.pin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.parental.CustomPinEditTextView;
import com.symerex.client.connect.core.util.DeviceType;
import com.symerex.client.connect.tv.settings.parental.TVCustomPinEditTextView;

import app.blur.AppUtils;
import app.core.AppResources;
import app.tv.menu.BaseUiFragment;
import app.tv.menu.UiFragmentInterface;
import app.util.DataUtils;

/**
 * Create Parental Controls PIN View
 */
public class CreatePinFragment extends BaseUiFragment {

	private static final String TAG = CreatePinFragment.class.getSimpleName();
	private TextView titleView;
	private TextView messageView;
	private TVCustomPinEditTextView pinView;

	private CustomPinEditTextView.OnPinEnteredListener pinEnteredListener = new CustomPinEditTextView.OnPinEnteredListener() {
		@Override
		public void onPinEntered(String pin) {
			hideKeyboard(pinView);
			ConfirmPinFragment confirmPin = new ConfirmPinFragment();
			Bundle args = new Bundle();
			// This key must match the one ConfirmPinFragment reads back in verifyPin.
			args.putCharSequence("pinAdded", pin);
			confirmPin.setArguments(args);

			CreatePinFragment.getFragmentController(CreatePinFragment.this).replaceUIFragment(confirmPin);
		}
	};

	/**
	 * Gives the anonymous listener access to the navigator field of the outer fragment.
	 */
	public static UiFragmentInterface getFragmentController(CreatePinFragment fragment) {
		return fragment.uiFragmentInterface;
	}

	private void hideKeyboard(View v) {
		AppUtils.hideNativeKeyBoard(v);
	}

	public static TVCustomPinEditTextView getPinView(CreatePinFragment fragment) {
		return fragment.pinView;
	}

	public static void hideKeyboardOf(CreatePinFragment fragment, View v) {
		fragment.hideKeyboard(v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setRemoteInputEnabled(false);

		int createPinLayout = AppResources.LayoutIds.create_pin_layout;
		View root = inflater.inflate(createPinLayout, container, false);
		int titleResId = AppResources.ViewIds.title;
		int messageResId = AppResources.ViewIds.message;
		int pinResId = AppResources.ViewIds.pin;
		titleView = root.findViewById(titleResId);
		messageView = root.findViewById(messageResId);
		pinView = root.findViewById(pinResId);
		// The PIN view is bound and wired here rather than in onViewCreated, so it is ready before
		// onStart.
		pinView.initPinViewHandler(root);
		pinView.setOnPinEnteredListener(pinEnteredListener);

		return root;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Title and message are announced together with a comma separator, and only on Android TV
		// devices.
		if (AppManager.getDeviceType() == DeviceType.ANDROID_TV) {
			AppManager.getModels().getVoiceOver().announce(DataUtils.listToSpacedString(titleView.getText(), ",", messageView.getText()));
		}
	}

	@Override
	public String getScreenName() {
		return "Parental Controls/Create PIN";
	}
}
