/*
 * Parental controls menu with three options: the mature-content toggle, change PIN and forgot PIN.
 * One shared click listener records the clicked view's id. It then either pushes
 * ParentalControlToggleFragment or ChangePinFragment, or shows the forgot-PIN alert, whose
 * dismissal clears that option's selected state. On resume, focus moves back to the last clicked
 * option. onStart announces the title on Android TV and refreshes the on/off status from the
 * active profile.
 */
package app.parentalcontrols.pin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.ui.AnimatedTextView;
import com.symerex.client.connect.core.util.DeviceType;
import com.symerex.client.rest.data.Profile;

import androidx.annotation.Nullable;

import app.blur.AccessibilityUtils;
import app.content.parental.ParentalRatingUtils;
import app.dictionary.ClientDictionary;
import app.core.AppResources;
import app.tv.menu.BaseUiFragment;
import app.tv.menu.UiFragmentInterface;
import app.util.DataUtils;

/**
 * Parental Controls Options View
 */
public class ParentalControlsOptionsFragment extends BaseUiFragment {

	private AnimatedTextView matureContentText;
	private AnimatedTextView changePinText;
	private AnimatedTextView forgotPinText;
	private TextView matureContentStatus;

	private TextView titleText;

	/**
	 * Defaults to the mature-content option, so the first onResume focuses it. A stored id that is
	 * not found in the view leaves focus unchanged.
	 */
	private int lastClickedId = AppResources.ViewIds.restricted_mature_content_txt;

	private View.OnClickListener optionClickListener = new ParentalControlsOptionClickListener();

	public class ParentalControlsOptionClickListener implements View.OnClickListener {
		/**
		 * Captures the enclosing fragment so the static accessors can be called with it, including
		 * from ForgotPinDismissListener.
		 */
		final ParentalControlsOptionsFragment fragment = ParentalControlsOptionsFragment.this;

		/**
		 * Both of these helpers clear the forgot-PIN option's selection, the same work
		 * ForgotPinDismissListener does.
		 */
		private void resetSelection(DialogInterface dialog) {
			getForgotPinText(this.fragment).setSelected(false);
		}

		public void onForgotPinDismissed(DialogInterface dialogInterface) {
			getForgotPinText(this.fragment).setSelected(false);
		}

		@Override
		public void onClick(View v) {
			// Clears accessibility focus from the clicked option before moving away from it.
			v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
			int viewID = v.getId();
			// Stored for every click and before dispatch, so onResume can restore focus to it.
			setLastClickedId(this.fragment, viewID);
			UiFragmentInterface navigator;
			// Options are matched by object identity against the bound views. A click from any
			// other view only updates lastClickedId.
			if (v == getMatureContentText(this.fragment)) {
				navigator = getNavigator(this.fragment);
				navigator.pushUIFragment(new ParentalControlToggleFragment());
			} else if (v == getChangePinText(this.fragment)) {
				navigator = getChangePinNavigator(this.fragment);
				navigator.pushUIFragment(new ChangePinFragment());
			} else if (v == getForgotPinText(this.fragment)) {
				// The listener is given this click listener, through which it reaches the fragment
				// to reset the option.
				DialogInterface.OnDismissListener listener = new ForgotPinDismissListener(this);
				ParentalRatingUtils.showForgotPINAlert(ParentalControlsOptionsFragment.this.getActivity(), listener);
			}
		}
	}

	public static UiFragmentInterface getNavigator(ParentalControlsOptionsFragment fragment) {
		return fragment.uiFragmentInterface;
	}

	public static AnimatedTextView getChangePinText(ParentalControlsOptionsFragment fragment) {
		return fragment.changePinText;
	}

	public static UiFragmentInterface getChangePinNavigator(ParentalControlsOptionsFragment fragment) {
		return fragment.uiFragmentInterface;
	}

	public static AnimatedTextView getForgotPinText(ParentalControlsOptionsFragment fragment) {
		return fragment.forgotPinText;
	}

	private void bindViews(View view) {
		matureContentText = view.findViewById(AppResources.ViewIds.restricted_mature_content_txt);
		changePinText = view.findViewById(AppResources.ViewIds.change_pin_txt);
		forgotPinText = view.findViewById(AppResources.ViewIds.forgot_pin_txt);
		matureContentStatus = view.findViewById(AppResources.ViewIds.restricted_mature_content_status);
		titleText = view.findViewById(AppResources.ViewIds.parent_controls_title_txt);
		matureContentText.setOnClickListener(optionClickListener);
		changePinText.setOnClickListener(optionClickListener);
		forgotPinText.setOnClickListener(optionClickListener);

	}

	/**
	 * Does nothing when there is no active profile, which leaves the layout's own status text.
	 */
	private void updateParentalStatus() {
		Profile profile = ProfileManager.getInstance().getActiveProfile();
		if (profile != null) {
			int textId;
			TextView statusView = this.matureContentStatus;
			if (profile.account.parental_control_enabled) {
				textId = AppResources.StringIds.parental_status_on_title;
			} else {
				textId = AppResources.StringIds.parental_status_off_title;
			}


			statusView.setText(ClientDictionary.getInstance().getString(textId));

			AnimatedTextView titleView = this.matureContentText;
			// The option's content description joins its title and the new status with a comma
			// separator, so a screen reader speaks the title followed by the on or off text.
			titleView.setContentDescription(DataUtils.listToSpacedString(titleView.getText(), ",", this.matureContentStatus.getText()));
		}
	}

	public static int setLastClickedId(ParentalControlsOptionsFragment fragment, int lastClickedId) {
		fragment.lastClickedId = lastClickedId;
		return fragment.lastClickedId;
	}

	public static AnimatedTextView getMatureContentText(ParentalControlsOptionsFragment fragment) {
		return fragment.matureContentText;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		setRemoteInputEnabled(false);
		int parentalOptionsLayout = AppResources.LayoutIds.parental_control_options_fragment;
		return inflater.inflate(parentalOptionsLayout, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// getView is available here because onViewCreated runs before resume. findViewById returns
		// null when the id is not in this view.
		View v = this.getView().findViewById(this.lastClickedId);
		if (v != null) {
			v.requestFocus();
			AccessibilityUtils.requestAccessibilityFocus(v);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (AppManager.getDeviceType() == DeviceType.ANDROID_TV) {
			AppManager.getModels().getVoiceOver().announce(titleText.getText().toString());
		}
		// Runs on every start, so the status reflects changes made while the menu was not visible.
		updateParentalStatus();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
	}

	@Override
	public String getScreenName() {
		return "Parental Controls Options";
	}
}
