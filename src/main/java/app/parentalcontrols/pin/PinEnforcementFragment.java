/*
 * PIN overlay shown over playback. onStart pauses the media session and turns off auto-resume, and
 * onDestroy starts playback again and turns auto-resume back on. A completed PIN shows a spinner
 * and goes to pinActions.performsPlaybackPinEntry with a completion callback, which pops the
 * overlay and reports success. Back or Menu reports failure instead. setCallback must be called
 * before the overlay can take input. setChildProtectionRating must be called before the view is
 * created for the rating to appear.
 */
package app.parentalcontrols.pin;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.parental.CustomPinEditTextView;
import com.symerex.client.connect.core.util.ImmutableMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.content.parental.ParentalRatingUtils;
import app.dictionary.ClientDictionary;
import app.media.url.MediaSessionManager;
import app.playback.session2.MediaSessionCustomActions;
import app.core.AppResources;
import app.util.DataUtils;

/**
 * Presents the PIN overlay for PIN enforcement during playback
 */
public class PinEnforcementFragment extends PinBaseFragment {

	private static final String TAG = PinEnforcementFragment.class.getSimpleName();

	private TextView titleView;
	private TextView messageView;

	private String childProtectionRating;
	/**
	 * Used without null checks by onKeyUpEvent and by the success path.
	 */
	private ParentalRatingUtils.ParentalCheckCallback callback;
	private MediaControllerCompat mediaController;
	private rx.functions.Action0 completionCallback;

	private CustomPinEditTextView.OnPinEnteredListener pinEnteredListener = pin -> {
		spinnerController.showSpinner();
		pinActions.performsPlaybackPinEntry(pin, completionCallback);
	};

	private void announceOverlay() {
		AppManager.getModels().getVoiceOver().announce(
				DataUtils.listToSpacedString(titleView.getText(), ",", messageView.getText()));
	}

	private void bindViews(View view) {
		titleView = view.findViewById(AppResources.ViewIds.pin_enforcement_overlay_title);
		messageView = view.findViewById(AppResources.ViewIds.pin_enforcement_overlay_msg);
		// Without a rating the layout's default message stays. Otherwise "{CONTENT_RATING}" in the
		// dictionary text is replaced with the rating string.
		if (childProtectionRating != null) {
			messageView.setText(ClientDictionary.getInstance().getStringReplaced(AppResources.StringIds.parental_check_description,
					ImmutableMap.of("{CONTENT_RATING}", childProtectionRating)));
		}

		pinView = view.findViewById(AppResources.ViewIds.pin_enforcement_overlay_txt);
		pinView.initPinViewHandler(view);
		pinView.setOnPinEnteredListener(pinEnteredListener);
	}

	private void submitPlaybackPin(String pin) {
		spinnerController.showSpinner();
		pinActions.performsPlaybackPinEntry(pin, completionCallback);
	}

	private void onPinSucceeded() {
		// The overlay is popped before the caller is told of success.
		uiFragmentInterface.popUIFragment();
		callback.onSuccess();
	}

	private void createCallback() {
		// Built in onCreateView, before the PIN field exists, so every entry has a callback to
		// pass on.
		completionCallback = () -> onPinSucceeded();
	}

	@NonNull
	@Override
	public String getScreenName() {
		return TAG;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		setRemoteInputEnabled(false);
		createCallback();
		return inflater.inflate(AppResources.LayoutIds.pin_enforcement_overlay,container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Playback resumes whenever the fragment is destroyed, whether after a success or after
		// Back or Menu.
		mediaController.getTransportControls().play();
		MediaSessionCustomActions.setAutoResume(mediaController, true);
	}

	@Override
	public boolean onKeyUpEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			// Failure is reported here, but the event is still passed to the base class, and its
			// result is returned.
			callback.onFail();
		}

		return super.onKeyUpEvent(event);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Fetched again on each start, and onDestroy reuses this reference.
		mediaController = MediaSessionManager.getInstance().getMediaControllerCompat();
		mediaController.getTransportControls().pause();

		MediaSessionCustomActions.setAutoResume(mediaController, false);

		announceOverlay();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		super.setupPinInput();
	}

	public void setCallback(ParentalRatingUtils.ParentalCheckCallback callback) {
		this.callback = callback;
	}

	public void setChildProtectionRating(String childProtectionRating) {
		this.childProtectionRating = childProtectionRating;
	}

}
