package app.ui.legal.profiles;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.ui.AnimatedTextView;
import com.symerex.client.rest.data.Profile;

import androidx.annotation.Nullable;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.Row;

import app.content.source.ContentDataMapper;
import app.epg.Channel;
import f.f.a.c.b.error.ErrorDialog2;
import app.logging.AppLogger;
import app.media.url.MediaSessionManager;
import app.playback.ChannelSelector;
import app.playback.PlaybackHelper;
import app.playback.session.PlaybackSession;
import app.core.AppResources;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;
import app.tv.view.ChannelGridHelper;
import app.ui.legal.profiles.manage.ProfileDeleter;

import java.util.List;

public class ProfileListFragment extends RowsSupportFragment implements OnItemViewSelectedListener,
        ProfileCardPresenter.ProfileCardListener, AddProfilePresenter.AddProfileListener {

    public interface ProfileLimitListener {
        void hideProfileLimitLayout();
        void showProfileLimitLayout();
    }


    public static final String TAG = ProfileListFragment.class.getSimpleName();

    private UiFragmentInterface navigator;
    private EpgDataLoader uiActions;
    private ProfileLimitListener limitListener;
    private ProfileDeleter deleter;
    private Profile selectedProfile;

    private final ProfileDeleter.ProfileDeleteCallback deleteCallback = new ProfileDeleter.ProfileDeleteCallback() {

            /**
             * A method that refreshes the data for the list.
             */
            @Override
            public void refreshData() {
                // Each delete callback clears the pending selection before acting.
                selectedProfile = null;
                ProfileListFragment.this.refreshData();
            }

            /**
             * Shows the home screen.
             */
            @Override
            public void showHomeScreen() {
                selectedProfile = null;
                navigator.popToFirstFragmentAndShowUI();
            }

            /**
             * Stops playback and shows the profile selection screen.
             */
            @Override
            public void showProfileMenuScreen() {
                selectedProfile = null;
                // Playback is stopped before the profile chooser is pushed, because the next
                // profile chooses its own channel.
                MediaSessionManager.getInstance().getMediaControllerCompat().getTransportControls().stop();

                AppManager.getModels().getVoiceOver().announce(
                        AppManager.getContext().getString(AppResources.Strings.accessibility_who_is_watching_with_hint));
                LoginProfileSelectionFragment defaultProfileMenuFragment = new LoginProfileSelectionFragment();
                // Once a new profile is chosen, playback restarts through playInitialChannel.
                defaultProfileMenuFragment.setProfileSelectedAndChangedCallback(this::playInitialChannel);
                navigator.pushUIFragment(defaultProfileMenuFragment);
            }

            private void playInitialChannel(Profile profile) {
                Channel initialChannel = ChannelSelector.findInitialChannelToPlay();
                if (initialChannel == null) {
                    return;
                }
                PlaybackSession psm = MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
                // Starts empty so the comparison below is false when nothing is playing.
                String currentChannelId="";
                if (psm != null && null != psm.getCurrentPlayingProgramData())
                    currentChannelId = psm.getCurrentPlayingProgramData().channel_id;

                // If the initial channel is already the one playing, it is started again
                // explicitly; otherwise the most recent or first available channel is played.
                if (initialChannel.getId().equalsIgnoreCase(currentChannelId)) {
                    PlaybackHelper playbackHelper = new PlaybackHelper(navigator, uiActions);
                    playbackHelper.startPlayback(ContentDataMapper.fromChannel(initialChannel));
                } else {
                    PlaybackHelper playbackHelper = new PlaybackHelper(navigator, uiActions);
                    playbackHelper.playMostRecentChannelOrFirstAvailable();
                }
            }

            /**
             * A method to handle errors if there was a failure in the delete service.
             */
            @Override
            public void handleError(String msg, Throwable e) {
                AppLogger.getLog().d("NET003DEBUG", "ManageProfilesFragment.handleError()");
                new ErrorDialog2.ErrorDialogBuilder(msg)
                        .title(AppResources.Strings.manage_recording_error_alert_title)
                        .message(AppResources.Strings.connect_shared_profile_failed_message)
                        .useOkButtonOnly()
                        .exception(e)
                        .show(getActivity());
            }
    };

    /**
     * Private method that creates the presenters for the profile cards and the
     * "Add New Profile" item.
     * @return An object {@link PresenterSelector} that will create all the items in the grid display.
     */
    private PresenterSelector createPresenterSelector() {

        ClassPresenterSelector mPresenterSelector = new ClassPresenterSelector();
        mPresenterSelector.addClassPresenter(ProfileCardPresenter.ProfileCardItem.class,
                new ProfileCardPresenter(this));
        mPresenterSelector.addClassPresenter(AddProfilePresenter.AddProfileItem.class,
                new AddProfilePresenter(this));

        return mPresenterSelector;
    }

    /**
     * Private method that will populate all loaded rows with:<br>
     *     <ul>
     *         <li>The loaded profiles.</li>
     *         <li>An item to create a new profile, placed first - if profile slots remain.</li>
     *     </ul>
     */
    private void populateRows() {
        ArrayObjectAdapter rowAdapter =
                new ArrayObjectAdapter(ChannelGridHelper.hideSelectionEffects(createPresenterSelector()));
        ProfileManager profileManager = ProfileManager.getInstance();
        List<Profile> allLoadedProfiles = profileManager.getLoadedProfiles();

        for (Profile profile : allLoadedProfiles) {
            rowAdapter.add(new ProfileCardPresenter.ProfileCardItem(profile));
        }

        // Without a limit listener neither the add item nor the limit layout is managed, so the
        // add button never appears.
        if (limitListener != null) {
            if (profileManager.getNumberOfRemainingProfileSlots() > 0) {
                // Inserted at index 0 after the profiles, so it sits first in the row.
                rowAdapter.add(0, new AddProfilePresenter.AddProfileItem());
                limitListener.hideProfileLimitLayout();
            } else {
                limitListener.showProfileLimitLayout();
            }
        }

        setAdapter(rowAdapter);

        if(uiActions != null){
            uiActions.logScreenView();
        }
    }

    /**
     * Rebuilds the list and selects the first item.
     */
    private void refreshData() {
        populateRows();
        // Selection is reset to the first item on every refresh, which is the add button when one
        // is shown.
        setSelectedPosition(0);
    }

    /**
     * Private method to handle necessary UI operations.
     */
    private void setupUI() {
        setOnItemViewSelectedListener(this);
    }

     /**
      *================================ Lifecycle methods ===============================
      */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reduce the scrolling behaviour in TalkBack.
        findGridViewFromRoot(view).setFocusScrollStrategy(1);
        findGridViewFromRoot(view).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupUI();
    }

    @Override
    public void onDestroy() {
        // Cancels any delete still in flight so its callbacks do not reach a destroyed fragment.
        if (deleter != null) {
            deleter.cancelAnyPendingRequest();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so edits and additions made on pushed screens are shown.
        refreshData();
    }

    /**
     *================================ Callback methods ===========================
     */

    /**
     * Handles the new profile creation.<br>
     * <em>Callback method from the presenter when "Add New Profile" button was tapped.</em>
     *
     * Opens the Edit Profile Screen on top.
     */
    @Override
    public void onAddNewProfileTapped() {
        ProfileEditFragment profileEdit = new ProfileEditFragment();
        if (navigator != null) {
            navigator.pushUIFragment(profileEdit);
        }
    }

    /**
     * Callback method from presenter when the 'Edit Profile' button was tapped.
     */
    @Override
    public void onEditButtonTapped(Profile profile) {
        ProfileEditFragment editFragment = new ProfileEditFragment();
        Gson gson = new Gson();
        // The profile is passed to the edit screen as Gson JSON under the "selected profile" key.
        String json = gson.toJson(profile);
        Bundle bundle = new Bundle();
        bundle.putString("selected profile", json);
        editFragment.setArguments(bundle);
        if (navigator != null) {
            navigator.pushUIFragment(editFragment);
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                               RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (itemViewHolder != null) {
            // Move focus to the add profile text when its item is selected.
            TextView addProfileTextView = (AnimatedTextView) itemViewHolder.view.findViewById(AppResources.ViewIds.add_profile);
            if (addProfileTextView != null) {
                addProfileTextView.requestFocus();
            }
        }
    }

    /**
     * Callback method from presenter when the 'Remove Profile' button was tapped.
     */
    @Override
    public void onRemoveButtonTapped(Profile profileId) {
        selectedProfile = profileId;
        if (deleter == null) {
            // A single deleter is created lazily and reused, so onDestroy can cancel its pending
            // request.
            deleter = new ProfileDeleter(navigator, uiActions, deleteCallback);
        }
        deleter.deleteProfile(getActivity(), profileId);
    }

    /**
     * ProfileListFragment.setProfileLimitInterface(this) is called by ManageProfiles as
     * the listener of the ProfileList, so that two can communicate to toggle the Profile limit
     * Layout.
     * @param profileLimitInterface listener that shows or hides the profile limit layout
     */
    public void setProfileLimitInterface(ProfileLimitListener profileLimitInterface) {
        this.limitListener = profileLimitInterface;
    }

    /**
     * Sets the UI action listener for the fragment.
     */
    public void setUIActionListener(EpgDataLoader uiActionListener) {
        this.uiActions = uiActionListener;
    }

    /**
     * Sets navigation interface for the fragment.
     */
    public void setUIFragmentInterface(UiFragmentInterface uiFragmentInterface) {
        this.navigator = uiFragmentInterface;
    }

}
