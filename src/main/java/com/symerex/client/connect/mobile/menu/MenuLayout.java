/*
 * A navigation drawer view with a sign-in or profile header, a list of menu entries, and a profile
 * list that can take the place of the menu list. After inflation, onFinishInflate looks up the
 * child views and draws the header from the login status and feature flags. It then fills the
 * profile and menu adapters and registers a login listener that calls updateMenu. Tapping the
 * header toggles between the two lists when more than one profile is loaded, or starts an
 * interactive login when signed out. Picking another profile hands its id to the action given to
 * setOnProfileSwitchAction, and the host reports back through onProfileSwitchedSuccessfully or
 * onProfileSwitchFailed. setDrawerLayout and setOnProfileSwitchAction must run before any clicks,
 * since the handlers use both without null checks.
 */
package com.symerex.client.connect.mobile.menu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.buckeye.tv.platform.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.snackbar.Snackbar;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.log.event.screen.ViewedScreenEvent;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginListener;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.login.SmartLockStoreKt;
import com.symerex.client.connect.core.util.ImmutableMap;
import com.symerex.client.rest.RestUtil;
import com.symerex.client.rest.data.Profile;

import f.f.a.c.b.error.ErrorDialog2;
import app.ui.alert.dialog.ErrorAlert;
import app.diagnostics.DiagnosticCode;
import analytics.events.Analytics;
import app.profile.ProfileImageModel;
import app.blur.AppPreferences;
import app.blur.AppUtils;
import app.dictionary.ClientDictionary;
import app.logging.AppLogger;
import app.support.StringHelpers;
import app.tv.client.base.mobile.menu.MenuAdapter;
import app.tv.client.base.mobile.menu.MenuItemBuilder;
import app.ui.core.menu.MenuEntry;
import app.profiles.selection.ProfileListAdapter;
import app.ui.core.DrawerBaseActivity;

import rx.Completable;
import rx.CompletableEmitter;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class MenuLayout extends RelativeLayout {
  private static final String TAG = "MenuLayout";
  /**
   * Created on the first showProgressDialog call and reused afterwards, so later calls only change
   * its message.
   */
  public ProgressDialog progressDialog;
  /**
   * Refilled by loadProfileList; positions in the profile ListView index into this list.
   */
  public List<Profile> profiles;
  private Context context;
  /**
   * Holds the chosen entry's own index rather than its list position; -1 means nothing has been
   * chosen yet.
   */
  private int selectedRow = -1;
  /**
   * The same list object is handed to menuAdapter, so reloadMenuItems refills it in place rather
   * than replacing it.
   */
  private List<MenuEntry> menuItems = new ArrayList<MenuEntry>();
  private DrawerLayout drawerLayout;
  public ListView menuList;
  private ListView profileList;
  private Button signInButton;
  private Button switchUserButton;
  private SimpleDraweeView accountImage;
  private LinearLayout profileListLayout;
  private LinearLayout menuListLayout;
  private MenuAdapter menuAdapter;
  private ProfileListAdapter profileAdapter;

  /**
   * Null until setOnProfileSwitchAction is called, despite the annotation.
   */
  @NonNull
  private Action1<String> profileSwitchAction;

  private final LoginController loginController = AppManager.getDependencyProvider().provideLoginController();
  private final ClientDictionary clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();

  /**
   * Registered in onFinishInflate and removed in onDetachedFromWindow, so logins refresh the menu
   * only while the view is attached.
   */
  private final LoginListener loginListener = new LoginListener() {
    @Override
    public void onLoggedIn() {
      updateMenu();
    }
  };

  public MenuLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }

  public MenuLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public MenuLayout(Context context) {
    super(context);
    this.context = context;
  }

  public int getSelectedRowIndex() {
    return selectedRow;
  }

  private void bindSwitchUserButton() {
    switchUserButton.setOnClickListener(this::showLogoutDialog);
  }

  /**
   * The title is set only when the dialog is created. The dialog is not cancelable, so only
   * hideProgressDialog closes it.
   */
  private void showProgressDialog(String message) {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(context);
      progressDialog.setTitle(ClientDictionary.getInstance().getString(R.string.profile_wait_message));
      progressDialog.setCancelable(false);
    }

    progressDialog.setMessage(message);
    progressDialog.show();
  }

  public void hideProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * Does nothing when the context is not a DrawerBaseActivity. The 3000 is a custom duration in
   * milliseconds, and the bar is stretched to full width.
   */
  private void showSnackbar(String message) {
    Activity activity = getActivity();

    if (activity != null) {
      Snackbar snackbar = Snackbar.make(activity.findViewById(R.id.main_layout), message, 3000);
      snackbar.getView().setBackgroundColor(AppUtils.getColor(context, R.color.highlight));
      ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(AppUtils.getColor(context, R.color.black));
      snackbar.getView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
      snackbar.show();
    }
  }

  /**
   * The type is matched ignoring case and the first match wins. For example, "home" matches an
   * entry typed "HOME" whose index is 2, and setSelectedRow(2) then reads menuItems.get(2), so it
   * relies on each entry's index equaling its position.
   */
  public void invalidateMenuActiveState(String menuType) {
    int menuActiveStateRow = -1;

    for (MenuEntry menu : menuItems) {
      if (menu.getType().equalsIgnoreCase(menuType)) {
        menuActiveStateRow = menu.getIndex();
        break;
      }
    }

    if (menuActiveStateRow >= 0) {
      setSelectedRow(menuActiveStateRow);
    }
  }

  /**
   * Stores the last logged-in profile before forcing the login, and onForcedLoginResult redraws
   * the header afterwards.
   */
  private void switchAccount() {
    ProfileManager.setLastLoggedInProfile();
    AppLogger.getLog().i(TAG, "User wants to switch accounts, forcing interactive login");
    loginController.forceInteractiveLogin(this::onForcedLoginResult);
  }

  private void updateProfileViews() {
    ProfileManager profileManager = ProfileManager.getInstance();

    // A single profile with no nickname is shown as the admin profile, and the header is made
    // unclickable because there is nothing to switch to.
    if (profileManager.getProfileCount() == 1 && StringHelpers.isEmpty(profileManager.getAdminProfile().user_nick_name)) {
      signInButton.setText(ClientDictionary.getInstance().getString(R.string.admin_profile_text));
      signInButton.setContentDescription(clientDictionary.getStringReplaced(R.string.accessibility_profile, ImmutableMap.of("{PROFILE_NAME}", clientDictionary.getString(R.string.admin_profile_text))));
      accountImage.setContentDescription(clientDictionary.getStringReplaced(R.string.accessibility_profile, ImmutableMap.of("{PROFILE_NAME}", clientDictionary.getString(R.string.admin_profile_text))));
      updateSignInArrow();
      ProfileImageModel.loadRoundImage(profileManager.getAdminProfile(), accountImage);
      signInButton.setClickable(false);
    } else {
      Profile activeProfile = profileManager.getActiveProfile();

      // With no active profile the old text stays, but the arrow, the image and clickability are
      // still updated.
      if (activeProfile != null) {
        signInButton.setText(activeProfile.user_nick_name);
        signInButton.setContentDescription(clientDictionary.getStringReplaced(R.string.accessibility_profile_list_button, ImmutableMap.of("{PROFILE_NAME}", activeProfile.user_nick_name)));
        accountImage.setContentDescription(clientDictionary.getStringReplaced(R.string.accessibility_profile, ImmutableMap.of("{PROFILE_NAME}", activeProfile.user_nick_name)));
      }

      updateSignInArrow();
      ProfileImageModel.loadRoundImage(activeProfile, accountImage);
      signInButton.setClickable(true);
    }
  }

  /**
   * When signed out and anonymous mode is off, the header is left as it was. The switch-user
   * button appears, labelled as sign out, only when signed in with user profiles enabled.
   */
  private void updateSignInState() {
    boolean isLoggedIn = (loginController.getLoginStatus() == LoginStatus.LoggedIn);

    if (isLoggedIn) {
      showLoggedInState();
    } else if (FeatureFlags.getAllowAnonymousMode()) {
      showSignInButton();
    }

    if (isLoggedIn) {
      if (FeatureFlags.getEnableUserProfiles()) {
        switchUserButton.setText(ClientDictionary.getInstance().getString(R.string.sign_out_button_title));
        switchUserButton.setVisibility(View.VISIBLE);
      } else {
        switchUserButton.setVisibility(View.GONE);
      }
    } else {
      switchUserButton.setVisibility(View.GONE);
    }
  }

  private void showSignInButton() {
    signInButton.setText(ClientDictionary.getInstance().getString(R.string.menu_sign_in));
    signInButton.setContentDescription(clientDictionary.getString(R.string.menu_sign_in));
    signInButton.setClickable(true);
    signInButton.setTextColor(ContextCompat.getColor(context, R.color.menu_signin_btn_text_color));
    updateSignInArrow();
  }

  /**
   * With profiles enabled the header shows the active profile and the profile list is reloaded.
   * Otherwise it shows a fixed signed-in text and cannot be clicked.
   */
  private void showLoggedInState() {
    if (FeatureFlags.getEnableUserProfiles()) {
      updateProfileViews();

      loadProfileList();
    } else {
      signInButton.setText(ClientDictionary.getInstance().getString(R.string.menu_signed_in_with_carrier, context.getString(R.string.carrier_name)));
      signInButton.setClickable(false);
      signInButton.setTextColor(ContextCompat.getColor(context, R.color.menu_signin_status_text_color));
      updateSignInArrow();
    }
  }

  private void callProfileSwitch(String profileId) {
    profileSwitchAction.call(profileId);
  }

  /**
   * Called after the profile switch has succeeded
   */
  public void onProfileSwitchedSuccessfully(final Profile profile) {
    // The stored last-logged-in profile is cleared first and then set again from the current
    // state.
    ProfileManager profileManager = AppManager.getDependencyProvider().provideProfileManager();
    profileManager.clearLastLoggedInProfile();
    ProfileManager.setLastLoggedInProfile();

    Analytics.logScreenView("Switch Profile");
    AppLogger.getLog().handleEvent(new ViewedScreenEvent("Switch Profile"));
    profileManager.setProfileSelected(true);
    hideProgressDialog();

    // refresh this layout
    // update username
    ProfileImageModel.loadRoundImage(profile, accountImage);

    signInButton.setText(profile.user_nick_name);
    signInButton.setContentDescription(clientDictionary.getStringReplaced(R.string.accessibility_profile_list_button, ImmutableMap.of("{PROFILE_NAME}", profile.user_nick_name)));
    accountImage.setContentDescription(clientDictionary.getStringReplaced(R.string.accessibility_profile, ImmutableMap.of("{PROFILE_NAME}", profile.user_nick_name)));
    updateSignInArrow();
    profileAdapter.notifyDataSetChanged();
    profileListLayout.invalidate();
    // Runs onSignInButtonClicked, which may toggle the lists when there are several profiles. The
    // next call then forces the menu list to show whatever that toggle did.
    signInButton.callOnClick();

    showMenuListView();

    // ask the UI to refresh
    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.symerex.mobiconnect.REFRESH_UI"));
    showSnackbar(clientDictionary.getStringReplaced(R.string.profile_switched, ImmutableMap.of("{PROFILE_NAME}", profile.user_nick_name)));
  }

  /**
   * The diagnostic code stays an empty string unless RestUtil finds a code in the error. The
   * dialog button retries the switch with the same profile id.
   */
  public void onProfileSwitchFailed(String profileId, Throwable e) {
    hideProgressDialog();
    String errorCode = "";

    Integer logCode = RestUtil.diagnosticCode(e);
    if (logCode != null) {
      errorCode = new DiagnosticCode("NET").withAuxCode(logCode).withError(e).build();
    }

    new ErrorDialog2.ErrorDialogBuilder("Menu Layout switchProfile error: " + e).exception(e).diagnosticCode(errorCode).buttonListener(() -> profileSwitchAction.call(profileId)).show();
  }

  /**
   * A new builder is created on each call, so the entries follow the current login state.
   */
  private void reloadMenuItems() {
    MenuItemBuilder menuItemBuilder = new MenuItemBuilder(getContext(), loginController);
    menuItems.clear();
    menuItems.addAll(menuItemBuilder.build());
  }

  /**
   * The arrow shows only when more than one profile is loaded. It points up while the profile list
   * is visible, so callers must change visibility before calling this, and a null drawable removes
   * it.
   */
  private void updateSignInArrow() {
    int maskImage = R.drawable.signin_arrow_down;

    if (profileListLayout.getVisibility() == View.VISIBLE) {
      maskImage = R.drawable.signin_arrow_up;
    }

    Drawable arrowDrawable = null;

    if (ProfileManager.getInstance().getProfileCount() > 1) {
      arrowDrawable = AppUtils.getDrawable(context, maskImage);
    }

    signInButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
  }

  /**
   * Only the positive button acts, and the drawer closes before the logout or account switch
   * starts.
   */
  private void onLogoutDialogResult(int buttonId) {
    if (buttonId == DialogInterface.BUTTON_POSITIVE) {
      drawerLayout.closeDrawers();
      DrawerBaseActivity activity = getActivity();

      if (activity != null) {
        if (FeatureFlags.getEnableUserProfiles()) {
          AppLogger.getLog().i(TAG, "User requested to logout on menu");
          logout(activity);
        } else {
          switchAccount();
        }
      }
    }
  }

  /**
   * Ignores the resulting status and always redraws the signed-in header. Returns Unit because the
   * login controller expects a Kotlin callback.
   */
  private Unit onForcedLoginResult(LoginStatus loginStatus) {
    showLoggedInState();
    return Unit.INSTANCE;
  }

  /**
   * When signed in with zero or one profile, a tap does nothing. When signed out, the drawer
   * closes and a login is forced only if the context is a DrawerBaseActivity.
   */
  private void onSignInButtonClicked(View v) {
    final boolean isLoggedIn = (loginController.getLoginStatus() == LoginStatus.LoggedIn);

    if (isLoggedIn) {
      if (profiles.size() > 1) {
        if (profileListLayout.getVisibility() == View.VISIBLE) {
          showMenuListView();
        } else {
          showProfileListView();
        }
      }
    } else {
      drawerLayout.closeDrawers();
      if (getActivity() != null) {
        AppLogger.getLog().i(TAG, "Sign in affordance pressed, forcing interactive login");
        loginController.forceInteractiveLogin();
      }
    }
  }

  private void showLogoutDialog(View v) {
    new ErrorAlert.Builder().title(R.string.sign_out_message).buttons(R.string.ok, DialogInterface.BUTTON_POSITIVE, R.string.cancel).zoomableButton(true).buttonListener(this::onLogoutDialogResult).show(getActivity());
  }

  /**
   * onErrorComplete means a failed auto-sign-in disable still goes on to logout. The emitter
   * completes only when the logout callback runs, and the progress dialog shown here stays up
   * until then.
   */
  private void logout(DrawerBaseActivity activity) {
    ProfileManager.setLastLoggedInProfile();
    AppManager.getDependencyProvider().provideProfileManager().setProfileSelected(false);
    AppPreferences.getInstance().clearLiveTabPreferences();

    showProgressDialog(ClientDictionary.getInstance().getString(R.string.profile_logout_message));
    AppLogger.getLog().getEventContext().userInfo.UserInitiatedAuth = "Yes";
    AppLogger.getLog().d(TAG, "User chose to log out, doing that now...");

    // Disable auto-sign-in
    SmartLockStoreKt.getSmartLockStore(activity).disableAutoSignIn().onErrorComplete().andThen(Completable.fromEmitter(emitter -> logoutUser(activity, emitter))).subscribe();
  }

  private void logoutUser(DrawerBaseActivity activity, CompletableEmitter emitter) {
    loginController.logUserOut(() -> {
      return onLogoutComplete(activity, emitter);
    });
  }

  /**
   * Moves the activity to its first tab and rebuilds the menu for the signed-out state before
   * completing the Completable.
   */
  private Unit onLogoutComplete(DrawerBaseActivity activity, CompletableEmitter emitter) {
    hideProgressDialog();
    activity.setTabAtIndex(0);
    updateMenu();
    emitter.onCompleted();
    return Unit.INSTANCE;
  }

  /**
   * Builds a fresh adapter on each call, so the list shows whatever ProfileManager has loaded now.
   * It shares itemClickListener with the menu list.
   */
  private void loadProfileList() {
    profiles = ProfileManager.getInstance().getLoadedProfiles();
    profileAdapter = new ProfileListAdapter(profiles, context);
    profileList.setAdapter(profileAdapter);
    profileList.setOnItemClickListener(itemClickListener);
  }

  /**
   * The cast throws when the context is not a DrawerBaseActivity, and that case is logged and
   * returned as null.
   */
  @Nullable
  private DrawerBaseActivity getActivity() {
    try {
      return (DrawerBaseActivity) context;
    } catch (ClassCastException e) {
      AppLogger.getLog().e(TAG, "Activity not found");
      return null;
    }
  }

  private void bindSignInButton() {
    signInButton.setOnClickListener(this::onSignInButtonClicked);
  }

  public void setDrawerLayout(DrawerLayout drawerLayout) {
    this.drawerLayout = drawerLayout;
  }

  public void setOnProfileSwitchAction(@NonNull Action1<String> action1) {
    profileSwitchAction = action1;
  }

  /**
   * pos indexes menuItems, and an index outside the adapter's range leaves the selection
   * unchanged. A pos outside menuItems throws from List.get.
   */
  public void setSelectedRow(int pos) {
    int index = menuItems.get(pos).getIndex();
    if (0 <= index && index < menuAdapter.getCount()) {
      ListView listView = findViewById(R.id.menu_list);
      listView.setItemChecked(index, true);

      selectedRow = index;
    }
  }

  /**
   * One listener serves three lists, told apart by the parent view id. Every path closes the
   * drawer except a tap on the already active profile, which returns early after toggling the
   * lists.
   */
  private final ListView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      DrawerBaseActivity activity = getActivity();

      if (parent.getId() == R.id.menu_list && activity != null) {
        // The row id, not the position, picks the entry from menuItems.
        selectedRow = menuItems.get((int) id).getIndex();
        activity.selectItem(menuItems.get((int) id));
      } else if (parent.getId() == R.id.bottom_menu_list && activity != null) {
        ((ListView) parent).clearChoices();
      } else if (parent.getId() == R.id.profile_list) {
        final ProfileManager profileManager = ProfileManager.getInstance();

        // Tapping the active profile only toggles back to the menu list instead of switching.
        if (profileManager.getActiveProfileId().equalsIgnoreCase(profiles.get(position).profile_id)) {
          signInButton.callOnClick();
          return;
        } else {
          showProgressDialog(ClientDictionary.getInstance().getString(R.string.profile_switch_user_message));
          callProfileSwitch(profiles.get(position).profile_id);
        }
      }

      drawerLayout.closeDrawers();
    }
  };

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    menuList = (ListView) findViewById(R.id.menu_list);
    signInButton = (Button) findViewById(R.id.sign_in_button);
    switchUserButton = (Button) findViewById(R.id.switch_user_button);
    accountImage = (SimpleDraweeView) findViewById(R.id.account_image);
    menuListLayout = (LinearLayout) findViewById(R.id.menu_list_layout);
    profileListLayout = (LinearLayout) findViewById(R.id.profile_list_layout);
    profileList = (ListView) findViewById(R.id.profile_list);

    // Stops after the view lookups in the layout editor, so controllers and adapters are never
    // touched there.
    if (isInEditMode()) {
      return;
    }

    // The header is drawn before the adapters exist. When signed in with profiles enabled this
    // already runs loadProfileList once, and loadProfileList below runs it again.
    updateSignInState();
    bindSignInButton();
    bindSwitchUserButton();
    loadProfileList();
    reloadMenuItems();
    // Created after reloadMenuItems so the adapter starts with the current entries.
    menuAdapter = new MenuAdapter(context, menuItems);
    menuList.setAdapter(menuAdapter);

    menuList.setOnItemClickListener(itemClickListener);
    loginController.registerListener(loginListener);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    loginController.unregisterListener(loginListener);
  }

  /**
   * Redraws the header and refills menuItems in place, then notifies the existing adapter instead
   * of creating a new one.
   */
  public void updateMenu() {
    updateSignInState();
    reloadMenuItems();
    menuAdapter.notifyDataSetChanged();
  }

  /**
   * The arrow is updated after the visibility change so it points down again.
   */
  public void showMenuListView() {
    profileListLayout.setVisibility(GONE);
    menuListLayout.setVisibility(VISIBLE);

    updateSignInArrow();
  }

  public void showProfileListView() {
    loadProfileList();

    profileListLayout.setVisibility(VISIBLE);
    menuListLayout.setVisibility(GONE);

    updateSignInArrow();
  }
}
