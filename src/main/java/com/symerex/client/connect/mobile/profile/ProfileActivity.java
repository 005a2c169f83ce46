/*
 * Profile picker screen. It lists the loaded profiles, and tapping one asks ProfileViewModel to
 * switch to it while the rows are locked and a spinner shows. The view model answers through two
 * observers registered in onCreate. On success the profile is recorded as last logged in, the
 * screen view is logged and the activity closes. On failure the rows are unlocked and an error
 * dialog appears whose button retries the same profile. Back presses are swallowed, so the screen
 * closes only after a successful switch.
 */
package com.symerex.client.connect.mobile.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.event.screen.ViewedScreenEvent;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.RestUtil;
import com.symerex.client.rest.data.Profile;

import app.profile.ProfileSwitchFailure;
import app.profile.ProfileViewModel;
import app.profiles.selection.ProfileSelectionAdapter;
import app.ui.core.DrawerBaseActivity;
import app.ui.alert.dialog.AuthError;
import app.diagnostics.DiagnosticCode;
import f.f.a.c.b.error.ErrorDialog2;
import analytics.events.Analytics;
import app.logging.AppLogger;

import java.util.List;

public class ProfileActivity extends DrawerBaseActivity implements ProfileSelectionAdapter.OnProfileSelectedListener {
    /**
     * Column count for the grid used on mobile devices.
     */
    private static final int GRID_SPAN_COUNT = 2;

    private ProfileViewModel profileViewModel2;
    private RecyclerView profileRecycler;
    private View progressSpinner;

    @Override
    public AuthError.ErrorCallback getOnErrorListener() {
        return null;
    }

    @Override
    public void refreshUI(String msg) {

    }

    private void initViews() {
        progressSpinner = findViewById(R.id.progress_spinner_view);

        profileRecycler = findViewById(R.id.profile_selection_recycler_view);
        // Mobile gets a two-column grid and other devices a single horizontal row;
        // GridLayoutManager is a LinearLayoutManager subclass, so both fit in one variable.
        LinearLayoutManager profileLayoutManager = AppManager.isMobile()
                ? new GridLayoutManager(this, GRID_SPAN_COUNT)
                : new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        profileRecycler.setLayoutManager(profileLayoutManager);
    }

    private void onProfileSwitchFailed2(ProfileSwitchFailure data) {
        //noinspection ConstantConditions
        showSwitchError(data.getProfileId(), data.getError());
    }

    private void retrySwitch(String profileId) {
        switchProfile2(profileId);
    }

    private void showSwitchError(final String profileId, Throwable error) {
        // Undoes the row lock and spinner that switchProfile2 set, so the user can choose again.
        setItemsClickable(true);
        setSpinnerVisible(false);


        // When RestUtil yields no numeric code, no DiagnosticCode is built and the dialog is given
        // an empty string.
        Integer authCode = RestUtil.diagnosticCode(error);
        String diagnosticCode = authCode == null ? "" : new DiagnosticCode("NET")
                .withAuxCode(authCode.intValue())
                .withError(error)
                .build();

        new ErrorDialog2.ErrorDialogBuilder("Profile selection error: " + error)
                .exception(error)
                .diagnosticCode(diagnosticCode)
                .buttonListener(new ErrorDialog2.ButtonListener() {
                    @Override
                    public void onButtonTapped() {
                        // The dialog button retries the same profile, which locks the rows and
                        // shows the spinner again.
                        switchProfile2(profileId);
                    }
                })
                .show();
    }

    private void onProfileSwitched2(Profile profile) {
        ProfileManager pm = ProfileManager.getInstance();
        // The stored last profile is cleared on the manager instance before the static setter is
        // called.
        pm.clearLastLoggedInProfile();
        ProfileManager.setLastLoggedInProfile();

        Analytics.logScreenView("Switch Profile");
        AppLogger.getLog().handleEvent(new ViewedScreenEvent("Login Profile Selection"));
        setSpinnerVisible(false);
        // Marks a profile as selected through the dependency-provided manager before the activity
        // finishes.
        AppManager.getDependencyProvider().provideProfileManager().setProfileSelected(true);

        setItemsClickable(true);
        finish();
    }

    private void loadProfiles() {
        List<Profile> profiles = ProfileManager.getInstance().getLoadedProfiles();
        ProfileSelectionAdapter profilesAdapter = new ProfileSelectionAdapter(profiles, this);
        profileRecycler.setAdapter(profilesAdapter);
    }

    private void setItemsClickable(Boolean isClickable) {
        // Only the row views currently attached to the RecyclerView are changed; rows bound later
        // are not touched here.
        for (int i = 0; i < profileRecycler.getChildCount(); i++) {
            View view = profileRecycler.getChildAt(i);
            view.setClickable(isClickable);
        }
    }

    private void setSpinnerVisible(boolean val) {
        // INVISIBLE rather than GONE keeps the spinner's space in the layout, so nothing shifts
        // when it toggles.
        progressSpinner.setVisibility(val ? View.VISIBLE : View.INVISIBLE);
    }

    private void switchProfile2(String profileId) {
        // Locking the rows first keeps a second tap from starting another switch while this one is
        // pending.
        setItemsClickable(false);
        setSpinnerVisible(true);

        profileViewModel2.switchProfile(profileId);
    }

    /**
     * Empty override: the back press never reaches super, so it does not finish this activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both observers are bound to this activity as lifecycle owner and are registered before
        // any switch can start, so no result is missed.
        profileViewModel2 = ViewModelProviders.of(this).get(ProfileViewModel.class);
        profileViewModel2.getOnProfileSwitched().observe(this, data -> onProfileSwitched2(data));
        profileViewModel2.getOnProfileSwitchingFailed().observe(this, data -> onProfileSwitchFailed2(data));

        setContentView(R.layout.activity_profile_selection);

        // Must run after setContentView so findViewById finds both views, and before loadProfiles,
        // which needs the recycler.
        initViews();
        loadProfiles();
    }

    @Override
    public void onDestroy() {
        this.profileRecycler = null;
        this.progressSpinner = null;

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the launch intent.
        setIntent(intent);
    }

    @Override
    public void onProfileSelected(Profile profile) {
        // A tapped row starts the switch with that profile's id.
        switchProfile2(profile.profile_id);
    }
}
