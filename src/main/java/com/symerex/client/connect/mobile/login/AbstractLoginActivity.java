/*
 * Base Android login screen: it lays out the sign-in views, checks credentials through an RxJava
 * Observable and an AsyncTask, and on success either hands the auth info off by local broadcast or
 * signs in through the LoginController itself. A subclass builds an Observable<AuthenticateResult>
 * and passes it to loginWithAuth; the result arrives on the main thread in
 * handleAuthenticateResult, and SUCCESS leads to finishRestOfLogin, which registers
 * loginSequenceListener so that onLoggedIn finishes the screen. UserLoginTask calls the subclass's
 * login() off the main thread and reports through mAuthSubscriber or onError, so mAuthSubscriber
 * must be set before a task completes. The screen also offers a provider-change flow and a
 * turn-off-Wi-Fi path for sign-in over the mobile network.
 */
package com.symerex.client.connect.mobile.login;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.buckeye.tv.platform.R;
import com.symerex.client.auth.AuthenticationException;
import com.symerex.client.auth.data.AuthenticationInfo;
import app.playback.options3.ViewHelper;
import com.symerex.client.connect.core.AppManager;
import app.core.BaseActivity;
import com.symerex.client.connect.core.alert.AlertGenerator;
import analytics.events.Analytics;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.log.event.auth.AuthSignInEvent;
import com.symerex.client.connect.core.log.event.payload.AuthPlatform;
import com.symerex.client.connect.core.log.event.payload.AuthService;
import app.logging.AppLogger;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginListener;
import com.symerex.client.connect.core.login.MobiAuthErrorAlertGenerator;
import app.deeplink.DeepLinks;
import f.f.a.c.b.provider.ProviderChangeHelper;
import com.symerex.client.connect.core.ui.AnimatedButton;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.util.ImmutableMap;
import app.blur.AppPreferences;
import app.blur.AppUtils;
import app.dictionary.ClientDictionary;
import app.vid.VidManager;
import app.ui.alert.dialog.AuthError;
import app.ui.alert.dialog.DefaultAlertPresenter;
import app.ui.alert.dialog.ErrorAlert;
import app.util.DataUtils;
import com.symerex.client.util.NetworkUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;

import rx.CompletableSubscriber;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Subclasses supply login(), which does the network call, and showSigninOptions(); this class
 * handles the view wiring, the lifecycle and the routing of results.
 */
public abstract class AbstractLoginActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "LoginActivity";

    public static final int HIDE_KEYBOARD = 0;

    /**
     * UserLoginTask.onPostExecute pushes success and network-error results here and reads
     * isUnsubscribed() on it directly, so it must be assigned before any task finishes.
     */
    public Subscriber<? super AuthenticateResult> mAuthSubscriber;
    /**
     * Non-null from loginWithAuth until handleAuthenticateResult runs or onStop unsubscribes;
     * loginInProgress treats non-null as a running sign-in.
     */
    private Subscription mAuthenticateSubscription;
    /**
     * Cleared in both onCancelled and onPostExecute.
     */
    public UserLoginTask mAuthTask = null;
    /**
     * Set by subclasses through setIsLoginInProgress, and cleared when doInBackground fails or the
     * screen stops; it also blocks the back-key provider change while true.
     */
    private boolean mIsLoginInProgress;

    // Username and password input fields.
    public EditText mUsernameView;
    public EditText mPasswordView;

    private View mCancelLoginBtn;

    private String mLearnMoreTxt;
    private String mLearnMoreUrl;

    public TextView mLearnMoreTxtView;
    public TextView mForgotPasswordView;

    public TextView mTxtChangeProviderInfo;
    public TextView mProviderDisplayName;

    public Button mChangeProviderBtn;

    /**
     * These keys look up text in ClientDictionary for the provider-change message and the TV and
     * mobile button labels.
     */
    private static final String CHANGE_PROVIDER_MESSAGE_KEY = "change_provider_msg";
    private static final String CHANGE_PROVIDER_BTN_TXT_KEY = "change_provider_txt";
    private static final String CHANGE_PROVIDER_BTN_MOB_TXT_KEY = "change_provider_mobile_txt";

    /**
     * EXTRA_AUTH_INFO carries the AuthenticationInfo in the credentials-validated broadcast; the
     * two actions are sent through LocalBroadcastManager only.
     */
    public static final String EXTRA_AUTH_INFO = "symerex.intent.extra.AUTH_INFO";
    public static final String ACTION_LOGIN_SCREEN_DISMISSED = "symerex.intent.action.LOGIN_SCREEN_CANCELLED";
    public static final String ACTION_USER_CREDENTIALS_VALIDATED = "symerex.intent.action.CREDENTIALS_VALIDATED";

    /**
     * Resolved once when the activity is constructed, so every listener registration and login
     * attempt goes to the same controller.
     */
    private final LoginController loginController = AppManager.getDependencyProvider().provideLoginController();
    /**
     * Registered only in finishRestOfLogin, and each callback unregisters it, so one credential
     * check yields one callback; onDestroy unregisters it as well in case neither callback fired.
     */
    private final LoginListener loginSequenceListener = new LoginListener() {

        @Override
        public void onLoggedIn() {
            loginController.unregisterListener(this);

            Analytics.logSignIn("Password");
            AppLogger.getLog().handleEvent(new AuthSignInEvent(AuthPlatform.SYMEREX, AuthService.SYMEREX_AUTH, true));
            // The first-login flag changes onCreate on later visits: the provider-change message
            // shows instead of the change-provider button.
            if (!AppPreferences.getInstance().hasLoginHappened()) {
                AppPreferences.getInstance().setLoginHappened();
            }
            // Finishing leads to onDestroy, which still sends ACTION_LOGIN_SCREEN_DISMISSED even
            // after a successful login.
            finish();
        }

        @Override
        public void onLoggedOut() {
            loginController.unregisterListener(this);

            // Drops the alert listener that finishRestOfLogin registered, so alerts after logout
            // are no longer counted by alertWasShown.
            DefaultAlertPresenter.unregisterGlobalAlertListener(globalAlertListener);

            // The password is cleared so that a retry needs it typed again; onError(null) only
            // logs a null result unless a subclass overrides it.
            mPasswordView.setText((String) null);

            onError(null);
        }
    };

    /**
     * The provider-change Completable runs on a new thread and reports on the main thread; on
     * failure the dialog type depends on the network at that moment: a GENERIC_ERROR when the
     * network is available, otherwise a NETWORK_ERROR.
     */
    private void changeProvider() {
        new ProviderChangeHelper().changeProvider(this).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableSubscriber() {
                    @Override
                    public void onSubscribe(Subscription d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.getLog().e(TAG, "onError called for Change Provider Sequence, Error: {}", e);
                        new AuthError.ErrorDialog(NetworkUtil.isNetworkAvailable(
                                AbstractLoginActivity.this.getApplicationContext()) ? ErrorType.GENERIC_ERROR : ErrorType.NETWORK_ERROR).sequenceError().exception(e).show();
                    }

                    @Override
                    public void onCompleted() {
                        AppLogger.getLog().d(TAG, "Change Provider Sequence Completed.");
                    }
                });
    }

    /**
     * Replaced with a fresh instance on each finishRestOfLogin; while it is still null,
     * alertWasShown reports false.
     */
    @Nullable
    public LoginFlowAlertListener globalAlertListener = null;

    /**
     * Records whether any global alert dialog appeared after registration; the private constructor
     * means only this activity creates them.
     */
    public static class LoginFlowAlertListener implements DefaultAlertPresenter.Listeners.GlobalAlertListener {
        public boolean alertShown = false;

        private LoginFlowAlertListener() {
        }

        @Override
        public void alertShown(@NonNull AlertDialog dialog) {
            alertShown = true;
        }
    }

    /**
     * Abstract call to show the sign in options.
     */
    public abstract void showSigninOptions(boolean showFocus);

    public void setIsLoginInProgress(boolean isLoginInProgress) {
        this.mIsLoginInProgress = isLoginInProgress;
    }

    /** A sign-in is running: the login task, or an authentication not yet answered. */
    public boolean loginInProgress() {
        return mIsLoginInProgress || mAuthenticateSubscription != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and soft-input mode are applied to the window before super.onCreate and
        // setContentView.
        ViewHelper.setScreenOrientation(this);
        ViewHelper.configureWindowSoftInputMode(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // Each optional view is null-checked, so a layout that omits it still loads; the
        // change-provider button further down is the exception.
        mCancelLoginBtn = findViewById(R.id.cancel_login);
        if (mCancelLoginBtn != null) {
            mCancelLoginBtn.setOnClickListener(this);
            boolean isAnonymousModeEnabled = FeatureFlags.getAllowAnonymousMode();
            // Cancelling is offered only when anonymous use is allowed, because leaving without
            // signing in is otherwise blocked (see onKeyUp).
            mCancelLoginBtn.setVisibility(isAnonymousModeEnabled ? View.VISIBLE : View.GONE);
        }

        View loginLayout = findViewById(R.id.login_layout_container);
        if (loginLayout != null) {
            loginLayout.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch on the background container itself hides the keyboard and consumes
                    // the event; touches reaching this listener from any other view are passed on.
                    if (v.getId() == R.id.login_layout_container) {
                        hideKeyBoard(v);
                        return true;
                    }
                    return false;
                }
            });
        }

        mForgotPasswordView = (TextView) findViewById(R.id.forgot_password);
        if (mForgotPasswordView != null) {
            configureForgotPasswordMsgView();
        }

        mTxtChangeProviderInfo = (TextView) findViewById(R.id.txt_change_provider_info);
        if (mTxtChangeProviderInfo != null) {
            // The info text and the change-provider button below are mutually exclusive on
            // hasLoginHappened: the text shows after a first login, the button before it.
            if (FeatureFlags.getEnableMultiVid() && AppPreferences.getInstance().hasLoginHappened()) {
                mTxtChangeProviderInfo.setVisibility(View.VISIBLE);
                mTxtChangeProviderInfo.setText(ClientDictionary.getInstance().getString(CHANGE_PROVIDER_MESSAGE_KEY));
            } else {
                mTxtChangeProviderInfo.setVisibility(View.GONE);
            }
        }
        mProviderDisplayName = (TextView) findViewById(R.id.txt_provider_name);

        if (FeatureFlags.getEnableMultiVid() && !AppPreferences.getInstance().hasLoginHappened()) {
            // Show the provider change button while multi-vid is enabled and no login has happened yet.
            if (AppManager.isTVDevice()) {
                // Under multi-vid with no prior login, the layout must contain
                // btn_change_provider, since the result is used without a null check; TV casts it
                // to AnimatedButton and uses a different label key than mobile.
                mChangeProviderBtn = (AnimatedButton) findViewById(R.id.btn_change_provider);
                mChangeProviderBtn.setText(ClientDictionary.getInstance().getString(CHANGE_PROVIDER_BTN_TXT_KEY));
            } else {
                mChangeProviderBtn = (Button) findViewById(R.id.btn_change_provider);
                mChangeProviderBtn.setText(ClientDictionary.getInstance().getString(CHANGE_PROVIDER_BTN_MOB_TXT_KEY));
            }
            mChangeProviderBtn.setVisibility(View.VISIBLE);
            mChangeProviderBtn.setOnClickListener(this);
        }

        mLearnMoreTxtView = (TextView) findViewById(R.id.learn_more_label_textview);

        // Paired with the unsubscribe in onDestroy.
        subscribeToDictionaryLanguageChangedObservable();
    }

    /**
     * The link is clickable only when a subclass enables it and the device is not a TV; otherwise
     * the plain message is shown and no click listener is attached here.
     */
    private void configureForgotPasswordMsgView() {
        if (shouldForgotPasswordLinkBeClickable() && !AppManager.isTVDevice()) {
            String forgotPasswordMsg = ClientDictionary.getInstance().getString(R.string.forgot_password_message);
            String urlToHighLight = ClientDictionary.getInstance().getString(R.string.forgot_password_url);
            // The URL text must appear inside the message, or indexOf gives -1 and setSpan rejects
            // the range. Example: the message "Visit abc.com to reset" with URL "abc.com" gives
            // start 6 and end 13, so the span underlines characters 6 to 12.
            int startIndex = forgotPasswordMsg.indexOf(urlToHighLight);
            int endIndex = startIndex + urlToHighLight.length();
            SpannableString forgotPasswordSpanString = new SpannableString(forgotPasswordMsg);
            forgotPasswordSpanString.setSpan(new UnderlineSpan(), startIndex, endIndex, 0);
            mForgotPasswordView.setText(forgotPasswordSpanString);
            mForgotPasswordView.setOnClickListener(this);
        } else {
            mForgotPasswordView.setText(ClientDictionary.getInstance().getString(R.string.forgot_password_message));
        }
    }

    /**
     * Defaults to false; an override changes both the underlined text and onClick, which then
     * opens a browser instead of showing an alert.
     */
    public boolean shouldForgotPasswordLinkBeClickable() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both unregister calls also cover the case where the login sequence never reported back
        // before the screen went away.
        loginController.unregisterListener(loginSequenceListener);
        DefaultAlertPresenter.unregisterGlobalAlertListener(globalAlertListener);

        Intent loginScreenCancelledIntent = new Intent();
        loginScreenCancelledIntent.setAction(ACTION_LOGIN_SCREEN_DISMISSED);
        // Sent on every destroy, whether the user cancelled, finished or completed a login.
        LocalBroadcastManager.getInstance(this).sendBroadcast(loginScreenCancelledIntent);

        unsubscribeToDictionaryLanguageChangedObservable();
    }

    public boolean alertWasShown() {
        return globalAlertListener != null ? globalAlertListener.alertShown : false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isAnonymousModeEnabled = FeatureFlags.getAllowAnonymousMode();
        // With anonymous mode off, back is always consumed so the screen cannot be left that way;
        // under multi-vid with no prior login and no sign-in running, it starts a provider change
        // instead.
        if (KeyEvent.KEYCODE_BACK == keyCode && !isAnonymousModeEnabled) {
            boolean shouldHandleBackPressForMultiVid =
                    FeatureFlags.getEnableMultiVid() && !AppPreferences.getInstance().hasLoginHappened() && !mIsLoginInProgress;
            if (shouldHandleBackPressForMultiVid) {
                VidManager.getInstance().setVidSelected(false);
                changeProvider();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribing means a late authentication result is never delivered to a stopped screen;
        // the progress UI and the flag are reset to match.
        if (mAuthenticateSubscription != null) {
            mAuthenticateSubscription.unsubscribe();
            mAuthenticateSubscription = null;
        }
        showProgressUI(false);
        setIsLoginInProgress(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so that the provider name and the forgot-password text follow
        // the current VidManager provider.
        if (mProviderDisplayName != null && mForgotPasswordView != null) {
            mProviderDisplayName.setText(VidManager.getInstance().getProviderDisplayName());
            mProviderDisplayName.setVisibility(FeatureFlags.getEnableMultiVid() ? View.VISIBLE : View.GONE);
            configureForgotPasswordMsgView();
        }
        // The learn-more link is shown only on mobile or tablet and only for a valid URL;
        // otherwise the view is left as the layout defines it.
        if (mLearnMoreTxtView != null && (AppManager.isMobile() || AppManager.isTablet())) {
            mLearnMoreUrl = ClientDictionary.getInstance().getString(R.string.learn_more_about_url);
            if (DataUtils.isValid(mLearnMoreUrl) && URLUtil.isValidUrl(mLearnMoreUrl)) {
                mLearnMoreTxt = ClientDictionary.getInstance().getStringReplaced(R.string.learn_more_about,
                        ImmutableMap.of("{CARRIER_DISPLAY_NAME}", ClientDictionary.getInstance().getString(R.string.app_name)));
                SpannableString spanString = new SpannableString(mLearnMoreTxt);
                // The whole learn-more text is underlined, not only a part as with the
                // forgot-password link.
                spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                mLearnMoreTxtView.setText(spanString);
                mLearnMoreTxtView.setVisibility(View.VISIBLE);
                mLearnMoreTxtView.setOnClickListener(this);
            }
        }
    }

    public void hideKeyBoard(View v) {
        AppUtils.hideNativeKeyBoard(v);
    }

    /**
     * Posting to the view's queue lets this be called from UserLoginTask.doInBackground, off the
     * main thread.
     */
    public void setCancelButtonEnabled(final boolean isEnabled) {
        if (mCancelLoginBtn == null) {
            return;
        }

        mCancelLoginBtn.post(new Runnable() {
            @Override
            public void run() {
                mCancelLoginBtn.setEnabled(isEnabled);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id; this activity is the listener for every clickable view
        // it sets up.
        int id = v.getId();
        if (id == R.id.cancel_login) {
            finish();
        } else if (id == R.id.forgot_password) {
            if (shouldForgotPasswordLinkBeClickable()) {
                Intent access_url = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"
                        + ClientDictionary.getInstance().getString(R.string.forgot_password_url)));
                try {
                    startActivity(access_url);
                } catch (ActivityNotFoundException e) {
                    AppLogger.getLog().e(TAG, "Failed to open url with exception " + e.getMessage());
                }
            } else {

                String errMsg = ClientDictionary.getInstance().getString(R.string.forgot_password_message);
                // When the link is not clickable, a click shows the forgot-password message in an
                // alert instead.
                new ErrorAlert.Builder().title(R.string.forgot_password_title).message(errMsg).show(this);
            }
        } else if (id == R.id.btn_change_provider) {
            // Same path as the back key under multi-vid: clear the vid selection, then run the
            // provider-change sequence.
            VidManager.getInstance().setVidSelected(false);
            changeProvider();
        } else if (id == R.id.learn_more_label_textview) {
            DeepLinks.goToURL(this, mLearnMoreUrl, mLearnMoreTxt,null, true);
        }
    }

    @MainThread
    private void finishRestOfLogin(AuthenticationInfo authInfo) {
        // Listeners are registered before the broadcast and before tryToLogin, so the login
        // outcome cannot arrive before something is listening.
        loginController.registerListener(loginSequenceListener);
        globalAlertListener = new LoginFlowAlertListener();
        DefaultAlertPresenter.registerGlobalAlertListener(globalAlertListener);

        Intent credentialsValidatedIntent = new Intent();
        credentialsValidatedIntent.setAction(ACTION_USER_CREDENTIALS_VALIDATED);
        credentialsValidatedIntent.putExtra(EXTRA_AUTH_INFO, authInfo);
        // sendBroadcast returns true only when at least one receiver is registered for the action.
        if (!LocalBroadcastManager.getInstance(this).sendBroadcast(credentialsValidatedIntent)) {
            // Opened by the login link, no credentials prompt waits for the result: the screen signs in with it.
            loginController.getAuthController().storeAuthenticationInfo(authInfo);
            loginController.tryToLogin();
        }
    }

    /**
     * Shows or hides the progress UI.
     */
    public void showProgressUI(final boolean show) {
        // Showing progress also hides the error view and the sign-in options, without focus;
        // hiding the progress does not bring them back.
        final View progressLayout = findViewById(R.id.progress_layout);
        if (progressLayout != null) {
            progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                View errorView = findViewById(R.id.login_error);
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }

                showSigninOptions(false);
            }
        }
    }

    @Override
    public void refreshUI(String errorMessage) {
    }

    /**
     * Subscribes to the authentication observable and handles its result on the main thread.
     */
    @MainThread
    public final void loginWithAuth(Observable<AuthenticateResult> authenticateObservable) {
        // Work runs on the io scheduler and results on the main thread; storing the subscription
        // makes loginInProgress true until the result is handled or the screen stops.
        mAuthenticateSubscription = authenticateObservable.subscribeOn(Schedulers.io())
                                                          .observeOn(AndroidSchedulers.mainThread())
                                                          .subscribe((AuthenticateResult authenticateResult) -> {
                                                              handleAuthenticateResult(authenticateResult);
                                                          }, (Throwable e) -> {
                                                              handleLoginThrowable(e);
                                                          });
    }

    /**
     * Shows an error dialog when the authentication observable fails.
     *
     * @param throwable the failure
     */
    private void handleLoginThrowable(Throwable throwable) {
        AppLogger.getLog().w(TAG, "Throwable on loginWithAuth : {}", throwable);
        AppLogger.getLog().i("NET003DEBUG", "error during login: throwable == {}", throwable);
        // Dismissing the error dialog becomes a cancelled result in onError, through
        // cancelAfterErrorDismissed.
        new AuthError.ErrorDialog(throwable).onErrorDismissed(type -> cancelAfterErrorDismissed(type)).show(this);
    }

    private void handleAuthenticateResult(AuthenticateResult authenticateResult) {
        AppLogger.getLog().i(TAG, "authenticate result : {}", authenticateResult.getResult());
        // SUCCESS needs auth info; CANCELLED, ERROR and any other value all go to onError, and the
        // other values are also logged as unknown.
        switch (authenticateResult.getResult()) {
            case SUCCESS:
                if (authenticateResult.getAuthInfo() != null) {
                    finishRestOfLogin(authenticateResult.getAuthInfo());
                } else {
                    throw new AssertionError("Got a null authInfo even though result was successful");
                }
                break;
            case CANCELLED:
                onError(authenticateResult);
                break;
            case ERROR:
                AppLogger.getLog().i("NET003DEBUG", "error during login: type = {}, message = {}",
                        authenticateResult.getError().getErrorType(),
                        authenticateResult.getError().message);
                onError(authenticateResult);
                break;
            default:
                AppLogger.getLog().e(TAG, "Unknown authenticate result {}", authenticateResult.getResult());
                onError(authenticateResult);
                break;
        }
        // Clearing after handling lets loginInProgress fall back to the flag alone.
        mAuthenticateSubscription = null;
    }

    /**
     * Represents an asynchronous login task used to authenticate the user.
     */
    public class UserLoginTask extends AsyncTask<Void, Void, Pair<AuthenticationInfo, LoginError>> {

        /**
         * The email and password are kept only to pass to login(); on success mEmail is also saved
         * as the last logged username.
         */
        private final String mEmail;
        private final String mPassword;

        public UserLoginTask(String email, String password) {
            mEmail = email;
            mPassword = password;
        }

        /**
         * Reports a null result to onError, which the base class only logs.
         */
        @Override
        public void onCancelled() {
            mAuthTask = null;
            onError(null);
        }

        @Override
        public Pair<AuthenticationInfo, LoginError> doInBackground(Void... nothing) {

            AuthenticationInfo info = null;
            try {
                // The HTTP client comes from the auth REST connector for this activity and is
                // handed to the subclass's login().
                final OkHttpClient client = AppManager.getDependencyProvider()
                                                   .provideAuthRestConnector()
                                                   .getHttpClient(AbstractLoginActivity.this);
                info = login(client, mEmail, mPassword);
            } catch (AuthenticationException exception) {
                ClientDictionary dictionary = AppManager.getDependencyProvider().provideClientDictionary();
                // The flag and the cancel button are reset here, on the background thread, before
                // onPostExecute runs.
                setIsLoginInProgress(false);
                setCancelButtonEnabled(true);
                // display the diagnostic code alert if known error
                if (MobiAuthErrorAlertGenerator.shouldShowDiagnosticMessage(exception)) {
                    // For errors with a known diagnostic message, the credentials text is used for
                    // one code only and the message is empty otherwise; the diagnostic flag makes
                    // onPostExecute build a coded alert.
                    return Pair.create(null,
                            LoginError.create(("IDAM4013".equalsIgnoreCase(exception.getErrorCode()))
                                    ? dictionary.getString(R.string.error_incorrect_credentials) : "", exception)
                                    .showDiagnosticCode());
                }
                // report an incorrect credentials error for unknown errors
                AppLogger.getLog().e(TAG, "UserLoginTask exception {}", exception.toString());
                return Pair.create(null, (LoginError.create(dictionary.getString(R.string.error_incorrect_credentials),
                        exception)));
            } catch (IOException exception) {
                setIsLoginInProgress(false);
                setCancelButtonEnabled(true);
                AppLogger.getLog().e(TAG, "UserLoginTask exception {}", exception.toString());
                // Device trying to login without network
                ClientDictionary dictionary = AppManager.getDependencyProvider().provideClientDictionary();
                // onPostExecute recognises this case only by comparing the message text with the
                // error_login_network string.
                return Pair.create(null, new LoginError(dictionary.getString(R.string.error_login_network)));
            }

            return Pair.create(info, null);
        }

        @Override
        public void onPostExecute(Pair<AuthenticationInfo, LoginError> result) {
            AuthenticationInfo info = result.first;
            LoginError error = result.second;
            mAuthTask = null;
            if (error != null) {
                // A network failure is turned into a server-error dialog result for
                // mAuthSubscriber; every other error goes to onError directly and never reaches
                // the subscriber.
                if (getString(R.string.error_login_network).equals(error.getMessage())) {
                    Analytics.logAuthError("Generic server error", getString(R.string.obe_server_error_logging));
                    if (!mAuthSubscriber.isUnsubscribed()) {
                        mAuthSubscriber.onNext(new AuthenticateResult(new AuthError.ErrorDialog(ErrorType.AUTHENTICATION_ERROR)
                                .title(R.string.server_error_title).message(R.string.obe_server_error).build()));
                        mAuthSubscriber.onCompleted();
                    }

                } else {
                    if (!AppManager.isTVDevice()) {
                        // The password field shows an inline error only off TV and only when
                        // DataUtils.isValid accepts the message, so an empty diagnostic message
                        // leaves the field alone.
                        if (DataUtils.isValid(error.getMessage())) {
                            mPasswordView.setError(error.getMessage());
                            mPasswordView.requestFocus();
                        }
                    }

                    if (error.getShouldShowDiagnosticCode()) {
                        ClientDictionary dictionary = AppManager.getDependencyProvider().provideClientDictionary();
                        // The generator supplies the title, message, button and diagnostic code
                        // from the HTTP status and error code.
                        AlertGenerator builder = new MobiAuthErrorAlertGenerator(dictionary, error.getHttpCode(),
                                error.getCode(), null);
                        String diagCode = builder.getCode();

                        // Hide the diagnostic code for these errors unless the feature flag allows it
                        if (("IDM4013".equalsIgnoreCase(error.getCode()) || "IDM4011".equalsIgnoreCase(error.getCode()))
                                && !FeatureFlags.getShowAuthDiagnosticCode()) {
                            diagCode = "";
                        }

                        AuthError alert = new AuthError.ErrorDialog(ErrorType.AUTHENTICATION_ERROR)
                                .title(builder.getTitle())
                                .message(builder.getMessage())
                                .diagnosticCode(diagCode)
                                .button(builder.getButton())
                                .onErrorDismissed(type -> finishIfAnonymousAllowed(type)).build();
                        onError(new AuthenticateResult(alert));
                        // Returning here keeps the generic conversion below from reporting the
                        // same error a second time.
                        return;
                    }

                    onError(new AuthenticateResult(LoginError.toMobiErrorException(error)));
                }
            } else if (!mAuthSubscriber.isUnsubscribed()) {
                AppPreferences.getInstance().setLastLoggedUsername(mEmail);
                mAuthSubscriber.onNext(new AuthenticateResult(info));
                mAuthSubscriber.onCompleted();
            }
        }

        private void finishIfAnonymousAllowed(ErrorType type) {
            boolean allowOnCloseDialog = FeatureFlags.getAllowAnonymousMode();
            if (allowOnCloseDialog) {
                finish();
            }
        }
    }

    /**
     * Called with null, a cancelled result or an error result; the base version only logs, and
     * subclasses can override it to update the UI.
     */
    public void onError(AuthenticateResult mobiErrorCode) {
        AppLogger.getLog().e(TAG, "authentication error. result {}", mobiErrorCode != null ? mobiErrorCode
                .getResult() : null);
    }

    /**
     * Runs on the AsyncTask background thread; IOException is reported as a network error, and
     * AuthenticationException as a credentials or diagnostic error.
     */
    public abstract AuthenticationInfo login(OkHttpClient client, String username, String password) throws IOException,
            AuthenticationException;

    @Override
    public AuthError.ErrorCallback getOnErrorListener() {
        return null; // Default is to return null but can be overriden as needed by the sub-classes.
    }

    @Override
    public void logScreenView() {
        //Do Nothing
    }

    /**
     * The error type is ignored, so every dismissal becomes the same cancelled result.
     */
    private void cancelAfterErrorDismissed(ErrorType errorType) {
        onError(AuthenticateResult.createCancelledResult());
    }

    /**
     * Turns Wi-Fi off, then checks for a mobile network once a second, at most retry times, and
     * emits one final check. Example: with a retry value of 5 it waits about five seconds at most;
     * an interrupt only cuts a sleep short and the loop goes on.
     */
    private Observable<Boolean> createSwitchToMobileNetworkObservable(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                wifiManager.setWifiEnabled(false);
                int retry = context.getResources().getInteger(R.integer.max_mobile_network_available_retry);
                int iteration = 0;
                while (!NetworkUtil.isMobileNetworkAvailable(context) && iteration < retry) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    iteration++;
                }
                // Nothing is emitted if the subscriber has left during the wait.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(NetworkUtil.isMobileNetworkAvailable(context));
                    subscriber.onCompleted();
                }
            }
        });
    }

    public final void showTurnOffWifiDialog(final Subscriber<? super AuthenticateResult> subscriber,
                                       final Runnable performMobileSignIn) {

        // The dialog cannot be cancelled, so dismissing it through its button is the only way on,
        // and that always starts the network switch.
        new AuthError.ErrorDialog(ErrorType.AUTHENTICATION_ERROR)
                .message(R.string.error_no_wifi_auth)
                .title(R.string.turn_off_wifi_title)
                .analytics("error_auth", "No Cellular Connection",
                        getString(R.string.auth_error_no_network_connection_logging))
                .cancelable(false)
                .button(R.string.turn_off_wifi)
                .onErrorDismissed(new AuthError.ErrorCallback() {
                    @Override
                    public void onUserDismissedError(@NonNull ErrorType type) {
                        switchToMobileNetwork(subscriber, performMobileSignIn);
                    }
                })
                .show(this);

    }

    private void switchToMobileNetwork(final Subscriber<? super AuthenticateResult> subscriber,
                                       final Runnable performMobileSignIn) {
        // Subscribing on a new thread with no observeOn means the callback, including
        // performMobileSignIn.run, executes on that background thread.
        createSwitchToMobileNetworkObservable(getApplicationContext()).subscribeOn(Schedulers.newThread()).subscribe(
                new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        if (result) {
                            performMobileSignIn.run();
                        } else if (!subscriber.isUnsubscribed()) {
                            // If no mobile network appears, the caller's subscriber receives a
                            // NETWORK_ERROR dialog result and is completed.
                            subscriber.onNext(new AuthenticateResult(new AuthError.ErrorDialog(ErrorType.NETWORK_ERROR)
                                    .message(R.string.cell_network_fail)
                                    .analytics("error_auth", "Generic network error")
                                    .build()));
                            subscriber.onCompleted();
                        }
                    }
                });
    }

}
