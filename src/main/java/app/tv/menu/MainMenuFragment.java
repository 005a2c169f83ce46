/*
 * Hosts the TV main menu screen. It inflates the layout, clears the parent container's background
 * and hides the nav menu container once the view exists, and hides the UI fragment on start. It
 * also remaps Back: unless playback is paused or the full guide is the current UI fragment, Back
 * clears the UI stack and pushes the live category fragment.
 */
package app.tv.menu;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.AppResources;
import app.epg.window.FullGuideFragment;

public class MainMenuFragment extends BaseUiFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.tv_main_menu_fragment, container, false);
    }

    @Override
    public boolean onKeyUpEvent(KeyEvent event) {
        // A fragment that is not attached handles no keys, and returning false leaves the event to
        // other handlers.
        if (!isAdded()) {
            return false;
        }

        int keyCode = event.getKeyCode();
        // Back while paused reopens the playback controls instead of leaving the menu; this check
        // must come before the next branch, which also matches Back.
        if (keyCode == KeyEvent.KEYCODE_BACK && isPaused()) {
            pushPlaybackControls(event);
            return true;
        }

        // When the full guide is the current UI fragment, Back falls through to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && !(uiFragmentInterface.getUIFragment() instanceof FullGuideFragment)) {
            uiFragmentInterface.popToFirstFragmentAndHideUI();
            BaseUiFragment fragmentToAdd = BaseUiFragment.getFragmentFromCategory("live");
            uiFragmentInterface.pushUIFragment(fragmentToAdd);
            return true;
        }

        return super.onKeyUpEvent(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        uiFragmentInterface.hideUIFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(AppResources.ViewIds.tv_menu_parent_container).setBackgroundResource(0);
        view.findViewById(AppResources.ViewIds.nav_menu_fragment_container).setVisibility(View.GONE);
    }

    @Override
    @NonNull
    public String getScreenName() {
        return "TV Hospitality Menu";
    }

}
