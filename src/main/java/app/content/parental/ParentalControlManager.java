/*
 * Reads and changes the active profile's parental-control and PIN settings. Toggling flips the
 * cached parental state on the server, and a new PIN is saved through the core API; after either
 * call succeeds, the cached active profile's account is updated and pushed through the profile
 * manager. PIN checks ask the identity service for tokens and count the PIN as valid when both
 * returned tokens are valid. The public methods defer their work and subscribe on the io
 * scheduler, so the profile lookup and its exceptions occur at subscription time.
 */
package app.content.parental;

import android.content.Context;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.CoreAPI;
import com.symerex.client.rest.MobiErrorException;
import com.symerex.client.rest.data.Account;
import com.symerex.client.rest.data.ParentalControl;
import com.symerex.client.rest.data.Profile;
import com.symerex.client.rest.data.UpdatePinPostData;
import com.symerex.platform.identity.dto.Token;
import com.symerex.platform.identity.dto.TokensRequest;
import com.symerex.platform.identity.rest.AuthManagerServiceApi;

import app.util.AppUtil;
import app.util.DataUtils;

import rx.Completable;
import rx.Single;

import rx.schedulers.Schedulers;

public class ParentalControlManager {

    private final Context context;
    private final CoreAPI coreApi;
    private final AuthManagerServiceApi authManagerApi;
    private final AuthController authController;
    private final ProfileManager profileManager;

    public ParentalControlManager(Context context, CoreAPI coreApi, AuthManagerServiceApi authManagerApi, AuthController authController, ProfileManager profileManager) {
        this.context = context;
        this.coreApi = coreApi;
        this.authManagerApi = authManagerApi;
        this.authController = authController;
        this.profileManager = profileManager;
    }

    /**
     * Shared precondition for every request builder. Because the builders run inside
     * Completable.defer or Single.defer, this exception reaches subscribers as onError rather than
     * being thrown to the caller.
     */
    private String getActiveProfileIdOrThrow() {
        String profileId = profileManager.getActiveProfileId();
        if (DataUtils.isEmpty(profileId)) {
            throw new IllegalStateException("No active profile");
        }
        return profileId;
    }

    /**
     * The new state is the inverse of the cached one. For example, cached enabled=true sends
     * tv="false", movie="false", enabled=false. The TV and movie flags are always set to match the
     * overall flag.
     */
    private Completable buildToggleParentalControlRequest() {
        String profileId = getActiveProfileIdOrThrow();

        ParentalControl parentalControl = new ParentalControl();
        if (isParentalControlEnabled()) {
            parentalControl.parental_control_tv = "false";
            parentalControl.parental_control_movie = "false";
            parentalControl.enabled = false;
        } else {
            parentalControl.parental_control_tv = "true";
            parentalControl.parental_control_movie = "true";
            parentalControl.enabled = true;
        }

        // The defer makes enablePinAndParental run only after the server update completes. Built
        // eagerly, it would change the cached account before the request ran and even when the
        // request failed.
        return coreApi.updateParentalControl(authController.getAccessTokenBearer(), profileId, parentalControl)
                .andThen(Completable.defer(() -> enablePinAndParental(parentalControl.enabled)));
    }

    private Completable buildUpdatePinCompletable(String pin) {
        String profileId = getActiveProfileIdOrThrow();

        UpdatePinPostData updatePinPostData = new UpdatePinPostData();
        updatePinPostData.pin = pin;

        // The account has a PIN now: the cached profile learns it as after a toggle.
        return coreApi.updateAccountPin(authController.getAccessTokenBearer(), profileId, updatePinPostData).toCompletable()
                .andThen(Completable.defer(() -> enablePinAndParental(isParentalControlEnabled())));
    }

    /**
     * The request carries the PIN, the current refresh token and the device id as client id. The
     * returned tokens are checked in validateAccountPin.
     */
    private Single<Token> validatePinSingle(String pin) throws Exception {
        String profileId = getActiveProfileIdOrThrow();

        TokensRequest tokensRequest = new TokensRequest()
                .pin(pin)
                .refreshToken(authController.getRefreshToken())
                .clientId(AppUtil.getDeviceId(context));

        return authManagerApi.validatePin(profileId, authController.getAccessTokenBearer(), tokensRequest).toSingle();
    }

    /**
     * After a toggle (or a new PIN) this sets the cached account's pin_enabled to true and its
     * parental_control_enabled to the given state (the toggle's new state, or the current one
     * after a new PIN), then sends the active profile with them.
     */
    private Completable enablePinAndParental(boolean parentalEnabled) {
        Profile activeProfile = profileManager.getActiveProfile();
        if (activeProfile == null) {
            throw new IllegalStateException("No active profile");
        }

        Account account = activeProfile.account;
        account.pin_enabled = true;
        account.parental_control_enabled = parentalEnabled;

        return profileManager.updateProfile(activeProfile).toCompletable();
    }

    /**
     * Returns false when there is no active profile. getActiveProfile is called twice, so both
     * calls must see the same profile.
     */
    public boolean isParentalControlEnabled() {
        return (profileManager.getActiveProfile() != null && profileManager.getActiveProfile().account.parental_control_enabled);
    }

    public boolean isPinEnabled() {
        return (profileManager.getActiveProfile() != null && profileManager.getActiveProfile().account.pin_enabled);
    }

    /**
     * Deferral means the cached state is read when the caller subscribes, not when this is called.
     * Subscribing twice toggles twice.
     */
    public Completable toggleParentalControl() {
        return Completable.defer(this::buildToggleParentalControlRequest)
                .subscribeOn(Schedulers.io());
    }

    public Completable updateAccountPin(String pin) {
        return Completable.defer(() -> buildUpdatePinCompletable(pin))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Server HTTP failures are translated into MobiErrorException errors. A response counts as
     * true only when both its access token and refresh token pass DataUtils.isValid.
     */
    public Single<Boolean> validateAccountPin(String pin) {
        return Single.defer(() -> validatePinSingle(pin))
                .onErrorResumeNext(MobiErrorException.translateHttpExceptionSingle(Token.class))
                .flatMap(token -> {
                    Boolean tokenValid = DataUtils.isValid(token.getAccessToken()) && DataUtils.isValid(token.getRefreshToken());
                    return Single.just(tokenValid);
                })
                .subscribeOn(Schedulers.io());
    }
}
