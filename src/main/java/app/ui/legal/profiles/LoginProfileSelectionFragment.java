/*
 * Full-screen step where the user picks which profile to use. On view creation it embeds a
 * ProfileSwitchFragment in a child container, passing it the stored callback, the navigator and
 * the action listener, and asks it to highlight the active profile. Back and Menu key-ups return
 * false without reaching the base handler. A logout schedules a return to the first fragment, and
 * a profile switch pops this screen. setProfileSelectedAndChangedCallback has to be called before
 * the view is created, because the callback is read only when the child is first built.
 */
package app.ui.legal.profiles;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerex.client.rest.data.Profile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.AppResources;
import app.tv.menu.BaseUiFragment;

/**
 * Full-screen profile selection that hosts a ProfileSwitchFragment for choosing
 * the active profile.
 */
public class LoginProfileSelectionFragment extends BaseUiFragment {


    /**
     * Lets a recreated view find the child that the child fragment manager already restored, so a
     * second one is not added.
     */
    private static final String fragmentTag = "DefaultProfileMenuFragment";
    private ProfileSwitchFragment.ProfileSwitchListener profileSelectedAndChangedCallback;

    @Override
    public boolean allowKeyLongPress() {
        return false;
    }

    private void goHome() {
        uiFragmentInterface.popToFirstFragmentAndShowUI();
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset each time the view is created.
        screenViewLogged = false;
        setRemoteInputEnabled(false);
        return inflater.inflate(AppResources.LayoutIds.tv_full_view_default_profile_placeholder_fragment, container, false);
    }

    @NonNull
    @Override
    public String getScreenName() {
        return "Login Profile Selection";
    }

    @Override
    public boolean onKeyUpEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
        // Back falls through to Menu, so both return false here and skip super.onKeyUpEvent.
        case KeyEvent.KEYCODE_BACK:
        case KeyEvent.KEYCODE_MENU:
            return false;
        }
        return super.onKeyUpEvent(event);
    }

    @Override
    public void onLoginStatusChanged(Boolean isLoggedIn) {
        super.onLoginStatusChanged(isLoggedIn);
        // isLoggedIn is a Boolean, so unboxing a null value here throws NullPointerException.
        if (!isLoggedIn && uiFragmentInterface != null) {
            // Go home later on the main looper instead of right away.
            new Handler(Looper.getMainLooper())
                    .post(this::goHome);
        }
    }

    @Override
    public void onProfileSwitched(Profile profile){
        uiFragmentInterface.popAndShowUIFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        androidx.fragment.app.FragmentManager childFragManager = getChildFragmentManager();

        // Only the first creation builds and configures the child; when a fragment already exists
        // under the tag, none of the setters below are applied to it.
        if (childFragManager.findFragmentByTag(fragmentTag) == null) {
            ProfileSwitchFragment profileMenuFragment= new ProfileSwitchFragment();
            profileMenuFragment.setProfileSelectAndChangedCallback(profileSelectedAndChangedCallback);
            profileMenuFragment.setUIFragmentInterface(uiFragmentInterface);
            profileMenuFragment.setUIActionListener(uiActionListener);
            profileMenuFragment.setHighlightActiveProfile(true);

            childFragManager.beginTransaction().replace(
                    AppResources.ViewIds.default_profile_menu_fragment_container,
                    profileMenuFragment, fragmentTag).commit();
        }
    }

    /**
     * Only stored here; it reaches the child in onViewCreated, so setting it after the view exists
     * has no effect on an existing child.
     */
    public void setProfileSelectedAndChangedCallback(ProfileSwitchFragment.ProfileSwitchListener callback) {
        this.profileSelectedAndChangedCallback = callback;


    }
    /**
     * Does the same thing as goHome, but can be called from outside the class.
     */
    public void showHome() {
        uiFragmentInterface.popToFirstFragmentAndShowUI();
    }


}
