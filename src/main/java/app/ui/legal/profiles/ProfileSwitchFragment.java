/*
 * Shows all loaded profiles as one horizontal row and switches the active profile when one is
 * clicked. populateProfiles runs from onCreate and refreshData; it builds a single ListRow of
 * Profile objects and works out which index to highlight. A click goes through switchToProfile,
 * which shows a modal spinner and subscribes to ProfileManager's switch Single on the main thread;
 * the subscriber either reports through onProfileSwitched or shows an error dialog. After a
 * successful switch the fragment pops to the first fragment right away if it is resumed, and
 * otherwise sets popPending so onResume does it later. The setters must run before onCreate,
 * because populateProfiles reads the flags then and the switch path uses navigator and uiActions
 * without null checks.
 */
package app.ui.legal.profiles;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.symerex.client.connect.core.log.event.screen.ViewedScreenEvent;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.ui.ToastHelper;
import com.symerex.client.connect.core.util.ImmutableMap;
import com.symerex.client.rest.data.Profile;
import com.symerex.client.util.NetworkUtil;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Row;

import analytics.events.Analytics;
import app.dictionary.ClientDictionary;
import f.f.a.c.b.error.ErrorDialog2;
import app.logging.AppLogger;
import app.core.AppResources;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;
import app.tv.recent.MenuCardPresenter;
import app.tv.view.ChannelGridHelper;
import app.util.DataUtils;

import java.util.List;

/**
 * Displays the grid of profiles to select from and switches the active profile
 * when one is clicked. Hosted by LoginProfileSelectionFragment.
 */
public class ProfileSwitchFragment extends RowsSupportFragment implements OnItemViewSelectedListener, OnItemViewClickedListener {

    private UiFragmentInterface navigator;
    private EpgDataLoader uiActions;
    private ProfileSwitchListener profileSwitchListener;
    /**
     * When true, a success toast is shown and clicking the already active profile does nothing;
     * when false, every click starts a switch.
     */
    private boolean displayedFromSettings;
    private boolean highlightActiveProfile;
    /**
     * Set when a switch finishes while the fragment is not resumed; consumed in onResume.
     */
    private boolean popPending;
    /**
     * Read only in populateProfiles, so changing it later takes effect only after refreshData.
     */
    private boolean centerAligned = false;


    public interface ProfileSwitchListener {
        void profileSelectedAndChanged(Profile profileName);
    }

    /**
     * A new subscriber is created for each switch; both outcomes hide the spinner first and then
     * unsubscribe, so each subscriber handles one result only.
     */
    private rx.SingleSubscriber<? super Profile> createSwitchSubscriber() {
        return new rx.SingleSubscriber<Profile>() {
            @Override
            public void onSuccess(Profile profile) {
                uiActions.hideModalSpinner();
                onProfileSwitched(profile);
                this.unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                uiActions.hideModalSpinner();
                showSwitchError(e);
                this.unsubscribe();
            }
        };
    }

    private void populateProfiles() {
        ProfileManager profileManager = ProfileManager.getInstance();
        List<Profile> profileList = profileManager.getLoadedProfiles();
        Profile adminProfile = profileManager.getAdminProfile();
        Profile activeProfile = profileManager.getActiveProfile();
        // The ID to highlight comes from three sources in priority order: last active ID, then
        // current active profile, then admin profile. Example: last active empty, active profile
        // null, admin "a1" gives "a1".
        String activeProfileId = profileManager.getLastActiveProfileId();
        int index = 0;
        if (DataUtils.isEmpty(activeProfileId)) {
            if (activeProfile != null) {
                activeProfileId = activeProfile.profile_id;
            } else if (adminProfile != null) {
                activeProfileId = adminProfile.profile_id;
            }
        }

        // -1 means no highlighted card; the value stays -1 when highlightActiveProfile is false or
        // no ID matches.
        int activeProfileIdx = -1;
        ArrayObjectAdapter rowItemsAdapter = new ArrayObjectAdapter(new ProfileRowPresenter(profileList.size(),
                centerAligned, highlightActiveProfile, displayedFromSettings));

        for (Profile p : profileList) {
            rowItemsAdapter.add(p);

            // The match is case-insensitive. If all three sources above are empty, activeProfileId
            // is still null here and no profile matches.
            if (activeProfileId != null && activeProfileId.equalsIgnoreCase(p.profile_id) && highlightActiveProfile) {
                // Example: profiles [A, B, C] with the ID "b" matching B gives index 1. The loop
                // does not stop at a match, so if two profiles share an ID, the last one wins.
                activeProfileIdx  = index;
            }
            index++;
        }

        ListRow profilesRow = new ListRow(rowItemsAdapter);

        Resources res = getResources();
        int paddingLeftRight = (int)res.getDimension(AppResources.Dimens.tv_profile_default_menu_item_horizontal_padding);
        // The highlight index counts positions within the single profiles row, so it lines up with
        // the order in which profiles were added above.
        MenuCardPresenter gridPresenter = new MenuCardPresenter(3, false, paddingLeftRight, activeProfileIdx);
        ArrayObjectAdapter gridRowAdapter = new ArrayObjectAdapter(ChannelGridHelper.removeSelectionEffects(gridPresenter));

        // The grid always holds exactly one row, so the row position of every profile is 0.
        gridRowAdapter.add(profilesRow);
        setAdapter(gridRowAdapter);
    }

    private void showSwitchError(Throwable e) {
        // Only show the error while the fragment is still attached to an activity.
        if (getActivity() != null) {
            // Logs whether the network was reachable alongside the error, so switch failures can
            // be told apart from connectivity loss.
            AppLogger.getLog().d("NET003DEBUG", "DefaultProfileMenuFragment error in switchProfile: {}, network connected: {}", e, NetworkUtil.isNetworkAvailable(getContext()));
            ErrorDialog2.ErrorDialogBuilder switchError = new ErrorDialog2.ErrorDialogBuilder(
                    "DefaultProfileMenu: Switch profile error: " + e)
                    .useOkButtonOnly()
                    .exception(e)
                    .possibleNetworkError(getActivity());
            switchError.show(getActivity());
        }

    }

    private void onProfileSwitched(Profile profile) {
        // Logged on every successful switch, both from settings and from login selection.
        Analytics.logScreenView("Switch Profile");
        AppLogger.getLog().handleEvent(new ViewedScreenEvent("Switch Profile"));

        Context ctx = getContext();
        if (displayedFromSettings && ctx != null) {
            ToastHelper.show(ctx, ClientDictionary.getInstance().getStringReplaced(AppResources.Strings.profile_switched, ImmutableMap.of("{PROFILE_NAME}", profile.user_nick_name)), ToastHelper.Duration.LONG);
        }

        // Navigation is done only while resumed; otherwise it is deferred to onResume through
        // popPending.
        if (isResumed()) {
            navigator.popToFirstFragmentAndShowUI();

        } else {
            // Pending until back on top
            popPending = true;
        }

        // The listener is called in both branches, before any deferred pop runs.
        if (profileSwitchListener != null) {
            profileSwitchListener.profileSelectedAndChanged(profile);
        }
    }

    private void registerItemListeners() {
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);
    }

    private void switchToProfile(Profile profile) {
        Profile activeProfile = ProfileManager.getInstance().getActiveProfile();
        if (activeProfile == null){
            // No spinner was shown yet on this path, so nothing needs hiding; the error dialog is
            // the only outcome.
            showSwitchError(new IllegalStateException("Active profile shouldn't be null here"));
            return;
        }

        // Example: from settings, clicking the active profile "p1" again does nothing; at login
        // the same click still calls the switch, so a choice is always confirmed with the server.
        if (!displayedFromSettings || !activeProfile.profile_id.equals(profile.profile_id)) {
            uiActions.showModalSpinner();

            // observeOn the main thread so the subscriber's spinner, dialog and navigation calls
            // run on the UI thread.
            ProfileManager.getInstance().switchActiveProfileSingle(profile.profile_id)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(createSwitchSubscriber());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are registered before the adapter is set, so the first click is already routed
        // to onItemClicked.
        registerItemListeners();
        populateProfiles();
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object obj, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Nothing to do
    }

    /**
     * Receives notification of a profile selection from the user.
     */
    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Clicks are ignored while no navigator is set; the cast holds because populateProfiles
        // only puts Profile objects in the row.
        if (navigator != null) {
            Profile profile = (Profile) item;
            switchToProfile(profile);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared once the deferred pop has run.
        if (popPending) {
            // Cleared before popping, so a later resume does not pop a second time.
            popPending = false;
            navigator.popToFirstFragmentAndShowUI();
        }
    }

    /**
     * Rebuilds the whole adapter from ProfileManager's current data and replaces the previous one,
     * which also recomputes the highlighted index.
     */
    public void refreshData(){
        populateProfiles();
    }

    /**
     * Determines if the list is center aligned.
     *
     * @param centerAligned true if center aligned.
     */
    public void setCenterAligned(boolean centerAligned) {
        this.centerAligned =  centerAligned;
    }
    /** Called by parent after construction */
    public void setDisplayedFromSettingScreen(boolean displayedFromSettings) {
        this.displayedFromSettings = displayedFromSettings;
    }

    public void setHighlightActiveProfile(boolean highlightActiveProfile) {
        this.highlightActiveProfile = highlightActiveProfile;
    }

    /** Called by parent after construction */
    public void setProfileSelectAndChangedCallback(ProfileSwitchListener callback) {
        this.profileSwitchListener = callback;
    }

    /** Called by parent after construction */
    public void setUIActionListener(EpgDataLoader uiActionListener) {
        this.uiActions = uiActionListener;
    }

    /** Called by parent after construction */
    public void setUIFragmentInterface(UiFragmentInterface uiFragmentInterface) {
        this.navigator = uiFragmentInterface;
    }
}
