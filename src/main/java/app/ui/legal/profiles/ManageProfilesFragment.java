/*
 * Settings screen that shows a localized title and hosts ProfileListFragment in a child container.
 * It registers itself as that child's ProfileLimitListener, so the list can show or hide the
 * profile-limit layout. Navigator and action listener are applied to the child every time the view
 * is created, whether the child is new or restored, while the replace transaction runs only for a
 * new child. Back key-ups hide the spinner and still go on to the base handler.
 */
package app.ui.legal.profiles;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.dictionary.ClientDictionary;
import app.core.AppResources;
import app.tv.menu.BaseUiFragment;

/**
 * Fragment used by Settings Fragment to display the Manage Profiles option.
 */

public class ManageProfilesFragment extends BaseUiFragment implements ProfileListFragment.ProfileLimitListener {

    private static final String childTag = "manageProfilesFragment";
    /**
     * Assigned in onViewCreated; hideProfileLimitLayout or showProfileLimitLayout called before
     * that would dereference null.
     */
    public LinearLayout profileLimitLayout;

    @Override
    public void hideProfileLimitLayout() {
        // GONE also frees the layout space, unlike INVISIBLE.
        profileLimitLayout.setVisibility(View.GONE);
    }

    @Override
    public void showProfileLimitLayout() {
        profileLimitLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        screenViewLogged = true;
        setRemoteInputEnabled(false);

        return inflater.inflate(AppResources.LayoutIds.tv_full_view_manage_profiles_fragment, container, false);
    }

    @Override
    public String getScreenName() {
        return "Settings/Manage Profiles";
    }

    @Override
    public boolean onKeyUpEvent(KeyEvent event) {
        switch(event.getKeyCode()) {
            // Capture all Back key press events from remote control
            case KeyEvent.KEYCODE_BACK:
                // break rather than return, so Back still reaches super.onKeyUpEvent after the
                // spinner is hidden.
                uiActionListener.hideSpinner();
                break;
        }

        return super.onKeyUpEvent(event);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TextView profileFragmentTitle = (TextView) view.findViewById(AppResources.ViewIds.profile_page_title);
        profileFragmentTitle.setText(
                ClientDictionary.getInstance().getString(
                        AppResources.Strings.manage_profiles_text));
        // Must be looked up before the child is configured, because the child may call back into
        // hide/show as soon as it populates its rows.
        profileLimitLayout = (LinearLayout) view.findViewById(AppResources.ViewIds.profile_limit_layout);
        androidx.fragment.app.FragmentManager childFm = getChildFragmentManager();

        // Listeners are set on a newly created child and reapplied to a restored one.
        ProfileListFragment listFragment = (ProfileListFragment) childFm.findFragmentByTag(childTag);
        boolean isNewChild = listFragment == null;
        if (isNewChild) {
            listFragment = new ProfileListFragment();
        }
        listFragment.setUIFragmentInterface(uiFragmentInterface);
        listFragment.setUIActionListener(uiActionListener);
        listFragment.setProfileLimitInterface(this);
        if (isNewChild) {
            // A restored child is already attached to the container, so only a newly created one
            // is committed.
            childFm.beginTransaction().replace(AppResources.ViewIds.manage_profiles_fragment_container, listFragment, childTag).commit();
        }

    }
}
