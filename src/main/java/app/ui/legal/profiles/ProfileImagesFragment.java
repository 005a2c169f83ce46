/*
 * Settings screen for choosing a profile image. It inflates the layout and, when voice-over is on,
 * moves both input and accessibility focus to the title so the title is read first. It then embeds
 * a ProfileImagePickerFragment in a child container once, passing the navigator and the action
 * listener. Back key-ups hide the spinner before falling through to the base handler.
 */
package app.ui.legal.profiles;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.blur.AccessibilityUtils;
import app.support.StringHelpers;
import app.core.AppResources;
import app.tv.menu.BaseUiFragment;

public class ProfileImagesFragment extends BaseUiFragment {
    /**
     * Tag used to detect a picker the child manager restored, so it is not added twice.
     */
    private static final String imagesFragmentTag = "profileImagesFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        screenViewLogged = true;
        setRemoteInputEnabled(false);
        return inflater.inflate(AppResources.LayoutIds.tv_full_view_profile_images_fragment, container, false);
    }

    @Override
    public String getScreenName() {
        return "Settings/Select Profile Image";
    }

    @Override
    public boolean onKeyUpEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            // Capture all Back key press events from remote control
            case KeyEvent.KEYCODE_BACK:
                uiActionListener.hideSpinner();
                break;
        }

        return super.onKeyUpEvent(event);
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        TextView selectImageTextView = (TextView) view.findViewById(AppResources.ViewIds.select_profile_image_title);
        // Without voice-over the title stays as the layout defines it and focus is left for the
        // picker.
        if (StringHelpers.isVoiceOverEnabled()) {
            selectImageTextView.setFocusable(true); // Text will be read out when focus is set
            selectImageTextView.requestFocus();
            AccessibilityUtils.requestAccessibilityFocus(selectImageTextView);
        }
        androidx.fragment.app.FragmentManager childFm = getChildFragmentManager();

        if (childFm.findFragmentByTag(imagesFragmentTag) == null) {
            ProfileImagePickerFragment imagePicker = new ProfileImagePickerFragment();
            imagePicker.setUIFragmentInterface(uiFragmentInterface);
            imagePicker.setUIActionListener(uiActionListener);
            // commitNow runs the transaction synchronously, so the picker is attached before
            // onViewCreated returns; it cannot be combined with a back stack entry.
            childFm.beginTransaction().replace(AppResources.ViewIds.profile_images_fragment_container, imagePicker, imagesFragmentTag).commitNow();
        }
    }
}
