/*
 * Keeps the signed-in account's active profile and its profile list together in one atomically
 * swapped snapshot, and builds getters, change streams, analytics updates and local preference
 * records on top of it. Network operations (add, update, remove, switch, settings and load) are
 * deferred Rx sources subscribed on one single-thread scheduler, so they run one after another.
 * Add, update and remove end by calling loadProfilesInto, which fetches the current profile and
 * list with blocking REST calls, swaps in a new snapshot, records the last logged-in profile,
 * refreshes in-home state and publishes the profile. init must run once, before any call that uses
 * the REST APIs or login controller; InitAndFetchProfilesTask does this at startup and then loads
 * profiles. Logging out swaps in an empty snapshot and publishes null.
 */
package com.symerex.client.connect.core.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Base64;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.profile.LocalProfileData;
import com.symerex.client.connect.core.profile.LocalProfiles;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;
import com.symerex.client.crashlytics.Crashlytics;
import com.symerex.client.rest.CoreAPI;
import com.symerex.client.rest.MobiErrorException;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.data.Account;
import com.symerex.client.rest.data.AddProfilePostData;
import com.symerex.client.rest.data.ExtendedProperty;
import com.symerex.client.rest.data.Profile;
import com.symerex.client.rest.data.ProfileListResponse;
import com.symerex.client.util.CallAdapterUtilsKt;
import com.symerex.platform.core.dto.Setting;
import com.symerex.platform.core.dto.Settings;
import com.symerex.platform.core.rest.ProfileSettingsServiceV51Api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import app.core.AppServices;
import com.buckeye.tv.platform.R;
import analytics.events.Analytics;
import app.logging.AppLogger;
import app.core.config.ConfigOverrides;
import app.startup.task.StartupTask;
import app.ui.alert.dialog.Alert2;
import app.ui.alert.dialog.ErrorAlert;
import app.blur.AppPreferences;
import app.blur.AppUtils;
import app.blur.ErrorLogger;
import app.media.client.shared.core.common.reactive.ObservableValue;
import app.util.DataUtils;
import app.util.ThreadPools;

import rx.Completable;
import rx.CompletableEmitter;
import rx.Observable;
import rx.Scheduler;
import rx.Single;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Manage profile operations.
 */
public class ProfileManager implements LifecycleObserver {

  /**
   * Public keys for profile extended properties; within this class EXT_IP, EXT_REGION,
   * EXT_HOME_INDICATOR and EXT_ACCOUNT_TYPE are read through getExtendedProperty.
   */
  public static final String EXT_IP = "ip";
  public static final String EXT_REGION = "region";
  // Specifies if value is yes/no - indicates controller is in home
  public static final String EXT_HOME_INDICATOR = "home_indicator";
  public static final String EXT_AD_ZONE = "ad_zone";
  private static final String TAG = ProfileManager.class.getSimpleName();
  /**
   * Appended to the active profile's carrier to name the extended property that holds the external
   * user id, so carrier "abc" reads property "abc_user_id".
   */
  private static final String BILLINGID_POSTFIX = "_user_id";
  private static final String BULK_ACCOUNT_TYPE = "bulk";
  public static final String EXT_ACCOUNT_TYPE = "account_type";
  /**
   * Compared with the account status ignoring case, so "Suspended" also counts.
   */
  private static final String SUSPENDED = "suspended";
  public static final String EXT_STANDBY_TIMER = "standby_timer";
  public static final String EXT_ANTID = "access_network_type";
  public static final String EXT_FIPS_CODE = "fips_code";
  /**
   * Indicates that we should treat the app as if it is in or out of home
   */
  public static boolean sOverriddenInHomeState = false;
  /**
   * Emits the new active profile after loads and successful switches, and null when the snapshot
   * is cleared.
   */
  private final PublishSubject<Profile> changedProfilePublisher = PublishSubject.create();
  /**
   * Holds the active profile and profile list as one object so readers see a matching pair; loads
   * build a new ProfilesInfo and set it, and clearing swaps in an empty one, instead of editing
   * fields in place.
   */
  public final AtomicReference<ProfilesInfo> mProfilesInfo = new AtomicReference<>(new ProfilesInfo());
  private final ClientConfig mClientConfig;
  /**
   * The profile operations returned by this class subscribe on this single-thread executor, so a
   * load, switch, update or delete runs to its end before the next one starts.
   */
  private final Scheduler serialOpScheduler = Schedulers.from(
          ThreadPools.newSingleThreadExecutor("Profile Manager Scheduler"));
  // Track profile selection prompt status
  private ObservableValue<Boolean> mProfileSelectionStatusObservableValue = new ObservableValue<>(false);
  /**
   * Starts true, so the user counts as in home until a load or publishInHomeStateChange sets
   * otherwise; isUserInHome reads it when dynamic location detection is on.
   */
  private ObservableValue<Boolean> inHomeChangeObservableValue = new ObservableValue<>(true);
  private CoreAPI coreAPI;
  private ProfileSettingsServiceV51Api profileSettingsApi;
  private LoginController loginController;
  /**
   * Lets init reject a second call; the startup task checks it so repeated runs do not call init
   * again.
   */
  private boolean isInitialized = false;
  /**
   * Set by the alert's show and dismiss listeners so showNoOutOfHomeRightAlert does not open a
   * second alert while one is on screen.
   */
  private boolean isOutOfHomeAlertVisible = false;

  /**
   * Stores only the client config; the REST APIs and login controller arrive through init, which
   * must run before any method that uses them.
   */
  public ProfileManager(ClientConfig clientConfig) {
    mClientConfig = clientConfig;
  }

  /**
   * Single.defer runs createProfileRequest at subscription time on the serial scheduler, so its
   * IllegalStateException becomes an error signal rather than a throw at the caller; on success
   * the profiles reload before the created profile is emitted, and errors go through
   * MobiErrorException.translateHttpExceptionSingle.
   */
  public Single<Profile> addProfile(final AddProfilePostData profileData) {
    return Single.defer(() -> createProfileRequest(profileData))
            .flatMap(this::loadProfilesThenEmit)
            .onErrorResumeNext(MobiErrorException.translateHttpExceptionSingle(Profile.class))
            .subscribeOn(serialOpScheduler);
  }

  private Single<Profile> createProfileRequest(AddProfilePostData profileData) throws Exception {
    AppLogger.getLog().i(TAG, "adding new profile");

    // The new profile is created under the active profile's id, so a loaded active profile is
    // required.
    Profile addingProfile = mProfilesInfo.get().activeProfile;
    if (addingProfile == null) {
      throw new IllegalStateException("No active profile");
    } else {
      String accessTokenBearer = loginController.getAuthController().getAccessTokenBearer();
      return coreAPI.addNewProfile(accessTokenBearer, addingProfile.profile_id, profileData);
    }
  }

  /**
   * The reload finishes before the profile is emitted, so subscribers that read getters on
   * emission see the updated list.
   */
  private Single<Profile> loadProfilesThenEmit(Profile profile) {
    return loadProfilesCompletable().andThen(Single.just(profile));
  }

  /**
   * Clears the active flag on every stored local profile; with nothing stored, an empty
   * LocalProfiles is saved.
   */
  public void clearLastLoggedInProfile() {
    LocalProfiles localProfiles = AppPreferences.getInstance().getLocalProfiles();
    if (localProfiles == null) {
      localProfiles = new LocalProfiles();
    }

    for (LocalProfileData profileData : localProfiles.local_profiles) {
      if (profileData.is_active_profile) {
        profileData.is_active_profile = false;
      }
    }
    AppPreferences.getInstance().setLocalProfiles(localProfiles);
  }

  public void clearLoadedProfiles() {
    AppLogger.getLog().i(TAG, "clearLoadedProfiles");
    // getAndSet installs an empty snapshot and returns the old one, so the previous active profile
    // can go to logActiveProfile, which then resets analytics and logging ids to anonymous.
    final Profile profile = mProfilesInfo.getAndSet(new ProfilesInfo()).activeProfile;
    changedProfilePublisher.onNext(null);
    logActiveProfile(profile, null);
  }

  /**
   * Returns a new Profile built from the given one, so callers get a separate object from the one
   * held in the snapshot; null stays null.
   */
  @Nullable
  private Profile copyProfile(Profile profile) {
    if (profile != null) {
      Profile copy = new Profile(profile);
      return copy;
    } else {
      return null;
    }
  }

  /**
   * Requests the settings for key on the active profile, then picks the entry whose name equals
   * key exactly and decodes its Base64 value as UTF-8 text. A value that fails to decode is
   * skipped and the scan continues; if nothing matches or decodes, the mapper returns null.
   */
  private Single<String> fetchProfileSetting(String key) throws Exception {
    AppLogger.getLog().i(TAG, "getting profile setting for key {}", key);

    Profile activeProfile = mProfilesInfo.get().activeProfile;
    if (activeProfile == null) {
      throw new IllegalStateException("No active profile set");
    } else {
      String profileId = activeProfile.profile_id;
      String accessTokenBearer = loginController.getAuthController().getAccessTokenBearer();
      return profileSettingsApi.getProfileSettings(profileId, accessTokenBearer, key)
              .toSingle()
              .map(settings -> {
                for (Setting item : settings.getSettings()) {
                  if (item.getName().equals(key)) {
                    try {
                      // Values are Base64 text because postProfileSettings encodes them that way
                      // before posting.
                      byte[] bytes = Base64.decode(item.getValue(), Base64.DEFAULT);
                      return new String(bytes, "UTF-8");
                    } catch (IllegalArgumentException | UnsupportedEncodingException ignored) {

                    }
                  }
                }
                return null;
              });
    }
  }

  /**
   * Returns a copy of the active profile, or null when none is loaded.
   */
  @Nullable
  public Profile getActiveProfile() {
    Profile activeProfile = mProfilesInfo.get().activeProfile;
    if (activeProfile != null) {
      return copyProfile(activeProfile);
    } else {
      return null;
    }
  }

  /**
   * Returns "" rather than null when no profile is loaded.
   */
  public String getActiveProfileAccountId() {
    String accountId = "";
    Profile activeProfile = mProfilesInfo.get().activeProfile;
    if (activeProfile != null) {
      accountId = activeProfile.account_id;
    }

    return accountId;
  }

  public String getActiveProfileEmail() {
    String email = "";
    Profile activeProfile = mProfilesInfo.get().activeProfile;
    if (activeProfile != null) {
      email = activeProfile.email;
    }

    return email;
  }

  /**
   * eula_accepted is a string; parseBoolean is true only for "true" in any case, so null or any
   * other text counts as not accepted.
   */
  public boolean getActiveProfileEulaStatus() {
    boolean status = false;
    Profile activeProfile = mProfilesInfo.get().activeProfile;
    if (activeProfile != null) {
      status = Boolean.parseBoolean(activeProfile.eula_accepted);
    }

    return status;
  }

  /**
   * Get the currently active profile id
   *
   * @return String profile id of the currently active profile
   */
  @NonNull
  public String getActiveProfileId() {
    String profileId = "";
    Profile activeProfile = mProfilesInfo.get().activeProfile;
    if (activeProfile != null) {
      profileId = activeProfile.profile_id;
    }

    return profileId;
  }

  /**
   * A valid user-region override wins but becomes "" when no profile is active; otherwise the
   * region extended property is used, which is also "" without a profile.
   */
  public String getActiveProfileRegion() {
    String userRegion = ConfigOverrides.userRegion.getUserRegion();
    String regionsUsed;
    if (DataUtils.isValid(userRegion)) {
      if (mProfilesInfo.get().activeProfile == null) {
        userRegion = "";
      }
      regionsUsed = userRegion;
    } else {
      regionsUsed = getExtendedProperty(EXT_REGION);
    }
    return regionsUsed;
  }

  /**
   * Same order as the region lookup: a valid postal-code override, blanked when no profile is
   * active, wins over the active profile's address_postal_code; with no override and no profile
   * the result is "".
   */
  public String getAddressPostalCode() {
    String postalCode;
    String postalCodeOverride = ConfigOverrides.postalCode.getPostalCode();
    if (DataUtils.isValid(postalCodeOverride)) {
      // EasterEgg
      if (mProfilesInfo.get().activeProfile == null) {
        postalCodeOverride = "";
      }

      postalCode = postalCodeOverride;
      AppLogger.getLog().v(TAG, "postal code from EasterEgg: {}", postalCode);
    } else {// use default value
      Profile activeProfile = mProfilesInfo.get().activeProfile;
      if (activeProfile != null) {
        postalCode = activeProfile.address_postal_code;
      } else {
        postalCode = "";
      }
    }

    return postalCode;
  }

  /**
   * Returns the first profile whose is_admin_profile parses as true, or null for a null response
   * or a list with no admin.
   */
  @Nullable
  private Profile findAdminProfile(ProfileListResponse r) {
    if (r != null) {
      for (Profile profile : r.profiles) {
        if (Boolean.parseBoolean(profile.is_admin_profile)) {
          return profile;
        }
      }
    }

    return null;
  }

  @Nullable
  public Profile getAdminProfile() {
    return copyProfile(findAdminProfile(mProfilesInfo.get().profileListResponse));
  }

  /**
   * With enable_dynamic_location on, the travelling DMA list from the EPG DMA manager is returned
   * as sorted CSV; otherwise the default regions plus the active region are used.
   */
  public String getDynamicSortedUserRegion() {
    // Check if its a dynamic location change
    if (AppServices.getClientConfig().getBoolean("enable_dynamic_location")) {
      final List<String> userTravellingDmaList =
              AppManager.getDependencyProvider().provideEpgDmaManager().getUserTravellingDmaList();

      return DataUtils.listToSortedCSV(userTravellingDmaList);
    } else {
      return getSortedUserRegion();
    }
  }

  public String getExtIp() {
    return getExtendedProperty(EXT_IP);
  }

  /**
   * Retrieve the specified extended property from the active profile
   *
   * @param name Name of the extended property to retrieve
   * @return is the active profile's value for the specified name (empty string if not found or null)
   */
  @NonNull
  public String getExtendedProperty(@NonNull String name) {
    // The first property whose name equals name exactly wins, and a null value becomes "", so a
    // "region" entry with a null value yields "".
    String value = "";
    Profile activeProfile = mProfilesInfo.get().activeProfile;
    if (activeProfile != null) {
      for (ExtendedProperty prop : activeProfile.extended_property) {
        if (name.equals(prop.name)) {
          String propValue = prop.value;
          value = (propValue != null) ? propValue : "";
          break;
        }
      }
    }
    return value;
  }

  /**
   * Subscribing to an observable that publishes whenever there is any change in home status
   *
   * @return Observable to subscribe
   */
  public Observable<Boolean> getInHomeStatusChangedPublisher() {
    return this.inHomeChangeObservableValue.getObservable();
  }

  /*
   * Returns the profile id of the first locally stored profile marked as active,
   * provided no profiles are loaded or it is among the loaded profiles.
   * Otherwise returns an empty string.
   *
   * @return profile id for the last active profile
   */
  @NonNull
  public String getLastActiveProfileId() {
    // The loaded list decides whether the stored id still applies; an empty list means no check is
    // made.
    final List<Profile> profiles = getLoadedProfiles();

    // Only the first stored entry marked active is considered; the break returns "" when that id
    // is not in the loaded list, even if a later entry would match.
    LocalProfiles localProfiles = AppPreferences.getInstance().getLocalProfiles();
    if (localProfiles != null && localProfiles.local_profiles.size() > 0) {
      for (LocalProfileData profileData : localProfiles.local_profiles) {
        if (profileData.is_active_profile) {
          if (DataUtils.isEmpty(profiles)) {
            return profileData.profile_id;
          }

          for (Profile profile : profiles) {
            if (profileData.profile_id.equalsIgnoreCase(profile.profile_id)) {
              return profileData.profile_id;
            }
          }
          break;
        }
      }
    }
    return "";
  }

  /**
   * Builds a new list of copies; with no response or no profiles it returns an empty list, never
   * null.
   */
  public List<Profile> getLoadedProfiles() {
    final ProfileListResponse response = mProfilesInfo.get().profileListResponse;

    List<Profile> profiles = (response != null) ? response.profiles : null;
    if (!DataUtils.isEmpty(profiles)) {
      final ArrayList<Profile> profilesList = new ArrayList<>(profiles.size());
      for (Profile profile : profiles) {
        profilesList.add(copyProfile(profile));
      }
      return profilesList;
    } else {
      return Collections.emptyList();
    }
  }

  /**
   * Profile stats come from the last loaded list response; each of these three counters is 0 when
   * no list is loaded.
   */
  public int getMaxNumberOfProfiles() {
    final ProfileListResponse profileListResponse = mProfilesInfo.get().profileListResponse;
    if (profileListResponse != null) {
      return profileListResponse.profile_stat.max;
    } else {
      return 0;
    }
  }

  public int getNumberOfRegisteredProfiles() {
    final ProfileListResponse profileListResponse = mProfilesInfo.get().profileListResponse;
    if (profileListResponse != null) {
      return profileListResponse.profile_stat.registered;
    } else {
      return 0;
    }
  }

  public int getNumberOfRemainingProfileSlots() {
    final ProfileListResponse profileListResponse = mProfilesInfo.get().profileListResponse;
    if (profileListResponse != null) {
      return profileListResponse.profile_stat.remaining;
    } else {
      return 0;
    }
  }

  /**
   * Ids match ignoring case; a null profileId matches nothing, which is how loadProfilesInto falls
   * back to the server's current profile.
   */
  @Nullable
  public Profile getProfile(String profileId) {
    final ProfileListResponse profileListResponse = mProfilesInfo.get().profileListResponse;

    if (profileListResponse != null) {
      for (final Profile profile : profileListResponse.profiles) {
        if (profile.profile_id.equalsIgnoreCase(profileId)) {
          return copyProfile(profile);
        }
      }
    }

    return null;
  }

  /**
   * Subscribing to an observable that publishes whenever the profile changes with the new object
   *
   * @return Observable to subscribe
   */
  public Observable<Profile> getProfileChangedObservable() {
    // onBackpressureLatest lets a slow subscriber skip to the most recent profile instead of
    // failing.
    return changedProfilePublisher.onBackpressureLatest();
  }

  public int getProfileCount() {
    final ProfileListResponse profileListResponse = mProfilesInfo.get().profileListResponse;
    return ((profileListResponse != null) ? profileListResponse.profiles.size() : 0);
  }

  /**
   * Subscribers listen for profile selection status
   *
   * @return Observable<Boolean>
   */
  public Observable<Boolean> getProfileSelectionStatusObservable() {
    return mProfileSelectionStatusObservableValue.getObservable();
  }

  /**
   * Same regions as getUserRegions, but the CSV is built by listToSortedCSV.
   */
  public String getSortedUserRegion() {
    return DataUtils.listToSortedCSV(getListOfUserRegions());
  }

  /**
   * Deferred like the other operations, so a missing active profile surfaces as an error on the
   * serial scheduler.
   */
  public Single<String> getStringProfileSetting(final String key) {
    return Single.defer(() -> fetchProfileSetting(key))
            .onErrorResumeNext(MobiErrorException.translateHttpExceptionSingle(String.class))
            .subscribeOn(serialOpScheduler);
  }

  public String getUserRegions() {
    return DataUtils.listToCSV(getListOfUserRegions());
  }

  /**
   * Must be called once before any REST operation; a second call throws AssertionError. The
   * listener registered here clears the snapshot on logout in the same way clearLoadedProfiles
   * does.
   */
  public void init(
          CoreAPI coreAPI, ProfileSettingsServiceV51Api profileSettingsApi,
          LoginController loginController) {
    if (isInitialized) {
      throw new AssertionError("trying to initialize profile manager twice");
    }
    this.coreAPI = coreAPI;
    this.profileSettingsApi = profileSettingsApi;
    this.loginController = loginController;

    loginController.registerListener(new LoginListener() {
      @Override
      public void onLoggedOut() {
        AppLogger.getLog().i(TAG, "clearing loaded profiles");
        final Profile profile = mProfilesInfo.getAndSet(new ProfilesInfo()).activeProfile;
        changedProfilePublisher.onNext(null);
        logActiveProfile(profile, null);
      }
    });

    isInitialized = true;
  }

  /**
   * False without an active profile; otherwise true only when the account status is "suspended" in
   * any case.
   */
  public boolean isAccountSuspended() {
    boolean isSuspended = false;
    Profile activeProfile = mProfilesInfo.get().activeProfile;
    if (activeProfile != null) {
      isSuspended = SUSPENDED.equalsIgnoreCase(activeProfile.account.status);
    }
    return isSuspended;
  }

  /**
   * When bulk-account overrides are enabled, the override alone decides and a null value counts as
   * false; otherwise the account_type property must equal "bulk" ignoring case.
   */
  public boolean isBulkAccount() {
    if (ConfigOverrides.bulkAccount.isOverridesEnabled()) {
      final Boolean isBulkAccount = ConfigOverrides.bulkAccount.isBulkAccountEnabled();
      return isBulkAccount == Boolean.TRUE;
    }

    return BULK_ACCOUNT_TYPE.equalsIgnoreCase(getExtendedProperty(EXT_ACCOUNT_TYPE));
  }

  /**
   * Check if we should enable the in home check on controller. Queries two places
   * - ConfigOverride, feature flags
   *
   * @return true if in home check is enabled, False otherwise
   */
  public boolean isInHomeCheckEnabled() {
    // A non-null override wins; a null override falls back to the feature flag.
    Boolean isEnabled = ConfigOverrides.inHome.isInHomeCheckEnabled();
    if (isEnabled != null) {
      return isEnabled;
    }

    return FeatureFlags.getEnableInHomeCheck();
  }

  /**
   * Bulk accounts never report parental controls; otherwise both parental control and PIN must be
   * enabled on the account.
   */
  public boolean isParentalControlsEnabled() {
    boolean enabled = false;
    Profile activeProfile = mProfilesInfo.get().activeProfile;
    if ((activeProfile != null) && !isBulkAccount()) {
      Account account = activeProfile.account;
      enabled = account.parental_control_enabled && account.pin_enabled;
    }
    return enabled;
  }

  /**
   * Zero registered profiles, which is also what an unloaded list reports, always needs selection;
   * with one or more, selection is needed until setProfileSelected(true) is called.
   */
  public boolean isProfileSelectionNeeded() {
    int registeredProfiles = getNumberOfRegisteredProfiles();

    return ((registeredProfiles == 0) ||
            ((registeredProfiles >= 1) && !mProfileSelectionStatusObservableValue.get()));
  }

  /**
   * Starts from true and only changes when the in-home check is enabled. The override flag then
   * selects sOverriddenInHomeState, dynamic location detection selects the last published value,
   * and otherwise the home_indicator property must be "yes". With no active profile the result
   * stays true.
   */
  public boolean isUserInHome() {
    // We only consider a login in home when we are explicitly told about it from the cable op.
    boolean isUserInHome = true;

    if (isInHomeCheckEnabled()) {
      if (Boolean.TRUE.equals(ConfigOverrides.inHome.overrideEnabled())) {
        isUserInHome = sOverriddenInHomeState;
      } else if (AppManager.getDependencyProvider().provideIpLocationManager().isDynamicLocationDetectionEnabled()) {
        isUserInHome = (inHomeChangeObservableValue != null) ? inHomeChangeObservableValue.get() : true;
      } else {
        Profile activeProfile = mProfilesInfo.get().activeProfile;
        if (activeProfile != null) {
          isUserInHome = "yes".equalsIgnoreCase(getExtendedProperty(EXT_HOME_INDICATOR));
        }
      }
    }

    return isUserInHome;
  }

  /**
   * Check and load profiles on background thread.
   *
   * @return Completable that will complete once profiles are loaded
   */
  public Completable loadProfilesCompletable() {
    return loadProfilesCompletable(null);
  }

  /**
   * A null switchedProfileId makes the load ask the server for the current profile instead of
   * picking one from the loaded list.
   */
  public Completable loadProfilesCompletable(@Nullable final String switchedProfileId) {
    return Completable.fromEmitter(emitter -> loadProfilesInto(switchedProfileId, emitter))
            .subscribeOn(serialOpScheduler);
  }

  /**
   * Publishes the state without changing sOverriddenInHomeState.
   */
  public void publishInHomeStateChange(boolean overriddenState) {
    publishInHomeStateChange(overriddenState, false);
  }

  /**
   * Push in home change state from outside world.
   *
   * @param overriddenState boolean indicating user is in home or not
   * @param overrideLastKnownState Overrides the last known state with this update when true
   */
  public void publishInHomeStateChangeWithOverride(boolean overriddenState, boolean overrideLastKnownState) {
    publishInHomeStateChange(overriddenState, overrideLastKnownState);
  }

  /**
   * Deferred so the admin check and the optional switch to the admin profile run on the serial
   * scheduler; errors go through translateHttpExceptionCompleteable.
   */
  public Completable removeProfile(final String profileId) {
    return Completable.defer(() -> deleteProfileAndReload(profileId))
            .onErrorResumeNext(MobiErrorException.translateHttpExceptionCompleteable())
            .subscribeOn(serialOpScheduler);
  }

  /**
   * The empty-list check runs when this method is called, not on subscription, so it throws to the
   * caller directly. When no profile is marked admin, the first loaded profile is used instead.
   */
  public Single<Profile> setAdminProfileActiveSingle(boolean forced) {
    AppLogger.getLog().i(TAG, "setting admin profile active");
    final ProfileListResponse profilesResponse = mProfilesInfo.get().profileListResponse;

    if (profilesResponse == null || profilesResponse.profiles.size() == 0) {
      throw new IllegalStateException("No profiles loaded");
    }

    Profile adminProfile = findAdminProfile(mProfilesInfo.get().profileListResponse);
    if (adminProfile == null) {
      adminProfile = profilesResponse.profiles.get(0);
    }

    return switchActiveProfileSingle(adminProfile.profile_id, forced).subscribeOn(serialOpScheduler);
  }

  public Single<Profile> setAdminProfileActiveSingle() {
    return setAdminProfileActiveSingle(false);
  }

  public void setProfileSelected(boolean value) {
    mProfileSelectionStatusObservableValue.set(value);
  }

  public Completable setProfileSetting(String key, JSONObject value) {
    return setProfileSetting(key, value.toString());
  }

  public Completable setProfileSetting(String key, String value) {
    return setProfileSettings(Collections.singletonMap(key, value));
  }

  /**
   * An empty map completes at once without a request. The copy is taken at call time, so changes
   * to the caller's map after this call do not change what is posted.
   */
  public Completable setProfileSettings(Map<String, Object> settings) {
    if (settings.size() == 0) {
      return Completable.complete();
    }

    final Map<String, Object> safeSettings = new HashMap<>(settings);

    return Completable.defer(() -> postProfileSettings(settings, safeSettings))
            .onErrorResumeNext(MobiErrorException.translateHttpExceptionCompleteable())
            .subscribeOn(serialOpScheduler);
  }

  /**
   * displays alert if user does not have out of home rights
   */
  public void showNoOutOfHomeRightAlert() {
    // Ignores repeat calls while the alert is showing.
    if (isOutOfHomeAlertVisible) {
      return;
    }

    Alert2.resetDialog();
    new ErrorAlert.Builder()
            .title(R.string.no_out_of_home_login_rights_title)
            .message(R.string.no_out_of_home_login_rights)
            .zoomableButton(true)
            .onShowListener(this::onOutOfHomeAlertShown)
            .onDismissListener(this::onOutOfHomeAlertDismissed).show();
  }

  public Single<Profile> switchActiveProfileSingle(final String profileId) {
    return switchActiveProfileSingle(profileId, false);
  }

  /**
   * fromUseAppDlg reaches the login controller as its byUser argument.
   */
  public Single<Profile> switchActiveProfileSingle(final String profileId, final boolean fromUseAppDlg) {
    return Single.defer(() -> switchProfileInternal(profileId, fromUseAppDlg)).subscribeOn(serialOpScheduler);
  }

  /**
   * Sends the update, then reloads profiles before emitting the server's returned profile.
   */
  public Single<Profile> updateProfile(Profile update) {
    return Single.defer(() -> putProfile(update))
            .flatMap(this::loadProfilesThenEmit)
            .onErrorResumeNext(MobiErrorException.translateHttpExceptionSingle(Profile.class))
            .subscribeOn(serialOpScheduler);
  }

  /**
   * The request is made under the active profile's id and names the profile to delete.
   */
  private Completable deleteProfile(String profileId) {
    final String accessTokenBearer = loginController.getAuthController().getAccessTokenBearer();
    return coreAPI.deleteProfile(accessTokenBearer, getActiveProfile().profile_id, profileId);
  }

  /**
   * Refuses to delete the admin profile. If the profile being deleted is active and is not the
   * admin, it switches to the admin profile first, then deletes, then reloads.
   */
  private Completable deleteProfileAndReload(final String profileId) {
    final AppLogger logger = AppLogger.getLog();
    logger.i(TAG, "removing profile with id {}", profileId);

    final ProfilesInfo profilesInfo = mProfilesInfo.get();
    if (profilesInfo.activeProfile == null || profilesInfo.profileListResponse == null) {
      throw new IllegalStateException("No active profile");
    }

    // An id that is not in the loaded list passes this check and is sent to the server.
    for (Profile p : profilesInfo.profileListResponse.profiles) {
      if (profileId.equalsIgnoreCase(p.profile_id)) {
        if (Boolean.parseBoolean(p.is_admin_profile)) {
          throw new IllegalArgumentException("You cannot remove the admin profile");
        } else {
          break;
        }
      }
    }

    final boolean wasOnDeletedProfile = profileId.equals(getActiveProfileId());
    // Example: active "p2" (not admin) and deleting "p2" gives wasOnDeletedProfile true and this
    // false, so the admin switch runs first; deleting "p3" while on "p2" gives true and skips the
    // switch.
    final boolean noActiveProfileExists = !wasOnDeletedProfile || Boolean.parseBoolean(getActiveProfile().is_admin_profile);

    Completable completeIfAdminEstablishedThenDelete = Completable.complete();
    if (!noActiveProfileExists) {
      completeIfAdminEstablishedThenDelete = setAdminProfileActiveSingle().toCompletable();
    }

    // The delete is deferred so the token and active id are read after any admin switch has
    // completed.
    return completeIfAdminEstablishedThenDelete
            .andThen(Completable.defer(() -> deleteProfile(profileId)))
            .andThen(loadProfilesCompletable());
  }

  /**
   * Runs on the serial scheduler inside the Completable emitter; the blocking REST calls are safe
   * to make here because this is not the caller's thread.
   */
  private void loadProfilesInto(String switchedProfileId, CompletableEmitter emitter) {
    try {
      if (mProfilesInfo.get().activeProfile != null) {
        AppLogger.getLog().d(TAG,
                "current profile id " + mProfilesInfo.get().activeProfile.profile_id);
      }

      // getProfile returns null for a null or unknown id, which triggers the blocking fetch of the
      // server's current profile.
      Profile activeProfile = getProfile(switchedProfileId);
      if (activeProfile == null) {
        // Profile not among the loaded ones, fetch the current profile from the server
        activeProfile = CallAdapterUtilsKt.runBlocking(
                coreAPI.getCurrentProfile(loginController.getAuthController().getAccessTokenBearer()));
      }

      // The stored EULA state is only set to true here, for an admin profile that has accepted; it
      // is never cleared in this method.
      if ((Boolean.parseBoolean(activeProfile.is_admin_profile)) && Boolean.valueOf(
              Boolean.parseBoolean(
                      activeProfile.eula_accepted))) {
        AppPreferences.getInstance().setEULAState(true);
      }

      // The list is requested under the chosen active profile's id.
      ProfileListResponse profileListResponse = CallAdapterUtilsKt.runBlocking(coreAPI.getListOfProfiles(
              loginController.getAuthController().getAccessTokenBearer(), activeProfile.profile_id));
      ProfilesInfo newProfilesInfo = new ProfilesInfo();
      newProfilesInfo.activeProfile = activeProfile;
      newProfilesInfo.profileListResponse = profileListResponse;
      final Profile activeProfile1 = newProfilesInfo.activeProfile;
      // The snapshot must be set before the steps below, since getExternalUserId,
      // setLastLoggedInProfile and isUserInHome all read it.
      mProfilesInfo.set(newProfilesInfo);
      // Passing null as the old profile means the early return in logActiveProfile never applies,
      // so tracking ids are refreshed on every load.
      logActiveProfile(null, activeProfile1);

      loginController.getAuthController().saveBillingId(getExternalUserId());
      setLastLoggedInProfile();
      // The in-home value is recomputed and published only when the in-home check is enabled.
      if (isInHomeCheckEnabled()) {
        boolean userInHome = isUserInHome();
        inHomeChangeObservableValue.set(userInHome);
      }
      // Published after the snapshot, preferences and in-home state are updated, so subscribers
      // read consistent values.
      changedProfilePublisher.onNext(activeProfile1);

      // When out-of-home use is disabled and the user is not in home, the alert is shown;
      // dismissing it asks the app to close.
      if (!FeatureFlags.getEnableOutOfHome()) {
        if (!AppManager.getDependencyProvider().provideProfileManager().isUserInHome()) {
          showNoOutOfHomeRightAlert();
        }
      }
      emitter.onCompleted();
    } catch (InterruptedException | ExecutionException e) {
      // The cause is passed on, so subscribers see the underlying REST error rather than the
      // blocking wrapper.
      emitter.onError(e.getCause());
    }
  }

  @Deprecated
  public static ProfileManager getInstance() {
    return AppManager.getDependencyProvider().provideProfileManager();
  }

  /**
   * Builds the list of the configured default regions plus the active profile's region
   */
  private List<String> getListOfUserRegions() {
    // Example: default_regions "a,b" and active region "c" give [a, b, c]; invalid values are left
    // out.
    final List<String> regions = new ArrayList<>();

    final String csvDefaultRegions = mClientConfig.getString("default_regions");
    if (DataUtils.isValid(csvDefaultRegions)) {
      regions.addAll(DataUtils.csvToList(csvDefaultRegions));
    }

    final String activeRegion = getActiveProfileRegion();
    if (DataUtils.isValid(activeRegion)) {
      regions.add(activeRegion);
    }

    return regions;
  }

  /**
   * Falls back to the raw default_regions string when the profile has no valid region.
   */
  private String getUserDMA() {
    String activeProfileRegion = getActiveProfileRegion();
    if (!DataUtils.isValid(activeProfileRegion)) {
      activeProfileRegion = mClientConfig.getString("default_regions");
    }
    return activeProfileRegion;
  }

  @SuppressLint("MissingPermission")
  private void logActiveProfile(Profile old, Profile current) {
    // Skips all tracking updates when the old and new profiles share an id, ignoring case.
    if (old != null && current != null && old.profile_id.equalsIgnoreCase(current.profile_id)) {
      return;
    }

    // Region and external user id are updated whether or not a profile is active.
    final String region = getUserDMA();
    AppLogger.getLog().d(TAG, "Region on active profile: {}", region);
    Analytics.setDMAInfo(region);
    AppLogger.getLog().getEventContext().userInfo.UserDMA = region;

    final String extExternalUserId = getExternalUserId();
    if (DataUtils.isValid(extExternalUserId)) {
      AppLogger.getLog().updateExternalUserId(extExternalUserId);
    }

    // With a profile, its ids go to analytics, crash reporting, the REST logging header and the
    // log event context; otherwise they are all reset to "anonymous" and the header is cleared.
    if (current != null) {
      Analytics.setProfileID(current.profile_id);
      Analytics.setAccountID(current.account_id);
      Analytics.setInHomeInfo(isUserInHome() ? "Yes" : "No");
      Crashlytics.setString("account_id", current.account_id);
      Crashlytics.setUserIdentifier(current.profile_id);
      Crashlytics.setString("profile_id", current.profile_id);
      MobiRestConnector.setLoggingHeader("x-symerex-profile-id", current.profile_id);
      AppLogger.getLog().getEventContext().setProfileInfo(extExternalUserId, current.profile_id,
              current.user_nick_name, current.account_id);
      AppLogger.getLog().getEventContext().userInfo.UserInHome = isUserInHome() ? "yes" : "no";
    } else {
      Analytics.setProfileID("anonymous");
      Analytics.setAccountID("anonymous");
      // Reset analytics data when no profile is active
      Analytics.setInHomeInfo("");
      Crashlytics.setString("account_id", "anonymous");
      Crashlytics.setUserIdentifier("anonymous");
      Crashlytics.setString("profile_id", "anonymous");
      MobiRestConnector.setLoggingHeader("x-symerex-profile-id", null);
      AppLogger.getLog().getEventContext().setProfileInfo("", "anonymous", "anonymous", "anonymous");
      AppLogger.getLog().getEventContext().userInfo.UserInHome = "";
    }
  }

  /**
   * Reads the carrier-specific user id property, giving "" with no active profile or no such
   * property.
   */
  private String getExternalUserId() {
    String extExternalUserId = "";
    final ProfilesInfo info = mProfilesInfo.get();
    if (info != null && info.activeProfile != null) {
      extExternalUserId = getExtendedProperty(info.activeProfile.carrier + BILLINGID_POSTFIX);
    } else {
      extExternalUserId = "";
    }
    return extExternalUserId;
  }

  /**
   * The update is sent with the active profile as caller and the given profile's id as target.
   */
  private Single<Profile> putProfile(Profile profile) throws Exception {
    AppLogger.getLog().i(TAG, "Updating profile with id {}", profile.profile_id);

    Profile toUpdate = mProfilesInfo.get().activeProfile;
    if (toUpdate == null) {
      throw new IllegalArgumentException("No active profile");
    } else {
      String accessTokenBearer = loginController.getAuthController().getAccessTokenBearer();
      return coreAPI.updateProfile(accessTokenBearer, toUpdate.profile_id,
              profile.profile_id, profile);
    }
  }

  /**
   * Closing the alert also requests the app to close, since the user may not use it out of home.
   */
  private void onOutOfHomeAlertDismissed(DialogInterface dialog) {
    isOutOfHomeAlertVisible = false;
    AppUtils.sendRequestCloseApp();
  }

  /**
   * The snapshot is read again after the switch; a status other than LoggedIn, or no active
   * profile, becomes an IllegalStateException error.
   */
  private Profile onProfileSwitched(Profile old, LoginStatus loginStatus) {
    if (loginStatus == LoginStatus.LoggedIn) {
      final Profile newProfile = getActiveProfile();
      if (newProfile == null) {
        throw new IllegalStateException("Could not switch profiles");
      } else {
        logActiveProfile(old, newProfile);
        changedProfilePublisher.onNext(newProfile);
        return newProfile;
      }
    } else {
      throw new IllegalStateException("Could not switch profiles");
    }
  }

  private void onOutOfHomeAlertShown(Dialog dialog) {
    isOutOfHomeAlertVisible = true;
  }

  /**
   * settings is only logged; the copy is encoded. Each value must be a String or JSONObject, whose
   * toString text is Base64-encoded; any other type throws, and defer turns that into an error.
   */
  private Completable postProfileSettings(Map<String, Object> settings, Map<String, Object> safeSettings) {
    AppLogger.getLog().i(TAG, "updating profile settings: {}", settings);

    Profile updating = mProfilesInfo.get().activeProfile;
    if (updating == null) {
      throw new IllegalStateException("No active profile set");
    } else {
      String profileId = updating.profile_id;
      Settings profileSettings = new Settings();
      for (Map.Entry<String, Object> item : safeSettings.entrySet()) {
        if (item.getValue() instanceof String || item.getValue() instanceof JSONObject) {
          byte[] bytes = Base64.encode(item.getValue().toString().getBytes(), Base64.DEFAULT);
          profileSettings.addSettingsItem(new Setting().name(item.getKey()).value(bytes));
        } else {
          throw new IllegalArgumentException(
                  "Value " + item.getValue() + " must be either String or JSONObject");
        }
      }
      final String accessToken = loginController.getAuthController().getAccessTokenBearer();
      return profileSettingsApi.postProfileSettings(profileId, accessToken, profileSettings).toCompletable();
    }
  }

  /**
   * The current profile is returned unchanged when the target is already active (ignoring case),
   * when no list is loaded, or when the target is not found; the list lookup uses case-sensitive
   * equals.
   */
  private Single<Profile> switchProfileInternal(String profileId, boolean byUser) throws Exception {
    Profile activeProfile = mProfilesInfo.get().activeProfile;
    if (activeProfile == null) {
      throw new IllegalStateException("No active profile");
    } else {
      ProfilesInfo profileInfo = mProfilesInfo.get();

      AppLogger.getLog().i(TAG, "Switch active profile from {} to {}",
              activeProfile.profile_id, profileId);
      if (activeProfile.profile_id.equalsIgnoreCase(profileId) ||
              profileInfo.profileListResponse == null) {
        return Single.just(copyProfile(activeProfile));
      } else {
        Profile switchingTo = null;
        for (Profile p : profileInfo.profileListResponse.profiles) {
          if (p.profile_id.equals(profileId)) {
            switchingTo = p;
            break;
          }
        }

        if (switchingTo != null) {
          // observeOn returns the result to the serial scheduler before onProfileSwitched reads
          // the snapshot and publishes.
          return loginController.switchActiveProfile(profileId, byUser)
                  .observeOn(serialOpScheduler)
                  .map(loginStatus -> onProfileSwitched(activeProfile, loginStatus));
        } else {
          return Single.just(copyProfile(activeProfile));
        }
      }
    }
  }

  /*
   * Stores the active profile as the last logged in profile in the local profiles preference.
   */
  public static void setLastLoggedInProfile() {
    // Static, so it reads the manager from the dependency provider rather than from an instance.
    final ProfileManager profileManager = AppManager.getDependencyProvider().provideProfileManager();
    final String accountId = profileManager.getActiveProfileAccountId();
    final String profileId = profileManager.getActiveProfileId();
    final String regions = profileManager.getUserRegions();

    LocalProfileData lastLoggedInProfileData = null;
    LocalProfiles localProfiles = AppPreferences.getInstance().getLocalProfiles();

    if (localProfiles != null) {
      // Entries before the match lose their active flag; entries after it are not visited.
      // Example: stored [A(active), B, C] with profile B clears A, reuses B and leaves C
      // unchanged.
      for (LocalProfileData profileData : localProfiles.local_profiles) {
        if (profileData.profile_id.equalsIgnoreCase(profileId)) {
          lastLoggedInProfileData = profileData;
          break;
        } else {
          profileData.is_active_profile = false;
        }
      }
      if (lastLoggedInProfileData == null) {
        lastLoggedInProfileData = new LocalProfileData();
        localProfiles.local_profiles.add(lastLoggedInProfileData);
      }
    } else {
      // Start with new local profiles in case we don't have anything stored yet
      localProfiles = new LocalProfiles();
      // A new entry is added here, and also when stored profiles exist but none matches.
      lastLoggedInProfileData = new LocalProfileData();
      localProfiles.local_profiles.add(lastLoggedInProfileData);
    }

    // Update all the required information
    if (lastLoggedInProfileData != null) {
      lastLoggedInProfileData.account_id = accountId;
      lastLoggedInProfileData.profile_id = profileId;
      lastLoggedInProfileData.user_regions = regions;
      lastLoggedInProfileData.is_active_profile = true;
    }

    // Update the preferences
    AppPreferences.getInstance().setLocalProfiles(localProfiles);
  }

  /**
   * Update inHomeChangeObservableValue based on the supplied boolean
   */
  private void publishInHomeStateChange(boolean overriddenState, boolean overrideLastKnownState) {
    // Only when overrideLastKnownState is true does the static value used in override mode change;
    // the observable value always updates.
    if (overrideLastKnownState)
      sOverriddenInHomeState = overriddenState;
    inHomeChangeObservableValue.set(overriddenState);
  }

  /**
   * Snapshot of one load; the private constructor means only ProfileManager creates instances and
   * sets their fields.
   */
  public final class ProfilesInfo {

    private Profile activeProfile;
    private ProfileListResponse profileListResponse;

    private ProfilesInfo() {
    }
  }

  /**
   * Startup step that initializes the manager if needed and blocks until profiles load.
   */
  public static class InitAndFetchProfilesTask extends StartupTask {
    private final ProfileManager mProfileManager;
    private final String mSwitchedToProfileId;

    public InitAndFetchProfilesTask(ProfileManager profileManager, Context context,
            @Nullable String switchedToProfileId) {
      super(context);
      mProfileManager = profileManager;
      mSwitchedToProfileId = switchedToProfileId;
    }

    @Override
    public void execute() {
      final Context context = getContext();
      // The connector with retries supplies both the settings API and the core services passed to
      // init.
      final MobiRestConnector connector = AppManager.getModels().getSecureRestConnectorWithRetries();
      final ProfileSettingsServiceV51Api profileSettingsApi = connector.getNewService(context,
              ProfileSettingsServiceV51Api.class);
      if (!mProfileManager.isInitialized) {
        mProfileManager.init(connector.getCoreServices(context), profileSettingsApi,
                AppManager.getDependencyProvider().provideLoginController());
      }

      try {
        AppLogger.getLog().d(TAG, "InitAndFetchProfilesTask: loading profiles");
        CallAdapterUtilsKt.runBlocking(mProfileManager.loadProfilesCompletable(mSwitchedToProfileId));

        // When out-of-home use is off and the user is not in home, the task neither completes nor
        // errors; the alert shown during loading closes the app on dismiss.
        if (FeatureFlags.getEnableOutOfHome() || mProfileManager.isUserInHome()) {
          taskComplete();
        }
      } catch (InterruptedException | ExecutionException ex) {
        // The cause of the blocking wrapper is logged and reported as the task error.
        ErrorLogger.logError(ex.getCause(), TAG, "loadProfiles");
        taskError(ex.getCause());
      }
    }

    @Override
    public boolean isCompleted() {
      // Always false; progress is signalled only through taskComplete or taskError.
      return false;
    }
  }
}
