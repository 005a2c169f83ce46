/*
 * Drives a username and password sign-in form whose fields are prefilled from an intent extra, the
 * last logged-in username or SmartLock credentials fetched on start. A login attempt validates the
 * fields and then wraps a UserLoginTask in an observable. Each result passes through
 * saveOrRemoveCredentials before loginWithAuth sees it, so SmartLock is updated first. The
 * inherited mAuthTask being non-null marks a login in flight and blocks both new attempts and
 * credential fetches. onError picks an inline message, an authentication dialog, a server error
 * dialog with a diagnostic code or a generic network dialog. Subclasses decide whether the
 * forgot-password link and a description text appear.
 */
package com.symerex.client.connect.mobile.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.event.screen.ViewedScreenEvent;
import com.symerex.client.connect.core.login.MobiAuthErrorAlertGenerator;
import com.symerex.client.connect.core.login.SmartLockStoreKt;
import com.symerex.client.connect.core.login.UserCredentials;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.rest.MobiErrorException;

import androidx.annotation.UiThread;
import androidx.annotation.NonNull;

import app.ui.alert.dialog.AuthError;
import app.blur.AppPreferences;
import app.dictionary.ClientDictionary;
import app.diagnostics.AlertContent;
import app.playback.options3.ViewHelper;
import app.util.DataUtils;
import app.vid.VidManager;
import app.logging.AppLogger;

import rx.Completable;
import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import rx.internal.subscriptions.Unsubscribed;

/**
 * A login screen with username and password fields.
 */
public abstract class UsernamePasswordLoginActivity extends AbstractLoginActivity {

    public static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Intent extra key for a prefilled email.
     */
    public static final String EXTRA_EMAIL = "com.example.android.authenticatordemo.extra.EMAIL";

    /**
     * Resolved once when the activity is constructed; every hint, field error and message string
     * in this class comes from it.
     */
    private final ClientDictionary dictionary = AppManager.getDependencyProvider().provideClientDictionary();
    /**
     * Starts as Unsubscribed in the instance initializer, so isUnsubscribed() is true before the
     * first fetch and onStop never calls unsubscribe on null.
     */
    private Subscription mCredentialFetchSubscription;
    private String mProviderName;
    private String mEmail; // Account email after authentication.
    // Primary login sign in button. We need to disable this while is processing the click action
    private Button mLoginBtn;
    /**
     * Set in onCreate and passed to every error dialog here, so dismissing a dialog clears the
     * password and moves focus.
     */
    private AuthError.ErrorCallback mClearFieldsOnDismissedError;

    {
        mCredentialFetchSubscription = Unsubscribed.INSTANCE;
    }

    public abstract boolean shouldShowForgotPasswordLink();

    public abstract String getSignInDescription();

    /**
     * Attempts to log into the SymeRex account specified by the login form.
     * If there are form errors (invalid username, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    @UiThread
    private void attemptSymeRexLogin() {
        AppLogger.getLog().i(TAG, "Attempt Login");
        // A running task makes repeated taps, editor actions and SmartLock auto-clicks no-ops
        // until the task is cleared.
        if (mAuthTask != null) {
            return;
        }

        // Store values at the time of the login attempt.
        mEmail = mUsernameView.getText().toString();
        // The password stays local and is only captured by the observable's lambda; the email is
        // kept in mEmail because startLoginTask reads it later.
        String password = mPasswordView.getText().toString();

        // The UI is locked only when validation passes: cancel is disabled, the in-progress flag
        // is set and progress is shown.
        if (validateUsernamePasswordRules(password, mEmail)) {
            setCancelButtonEnabled(false);
            setIsLoginInProgress(true);
            showProgressUI(true);
            // flatMap holds back the result until the SmartLock store or delete has finished, so
            // downstream sees the same result only after the credentials are updated.
            loginWithAuth(createSymeRexAuthObservable(password)
                    .flatMap(result -> saveOrRemoveCredentials(result)));
        }
    }

    private Observable<AuthenticateResult> createSymeRexAuthObservable(final String password) {
        // Nothing runs until loginWithAuth subscribes, and subscribeOn the main thread makes
        // startLoginTask create and execute the task on the UI thread.
        return Observable.<AuthenticateResult>create(subscriber -> startLoginTask(password, subscriber))
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    private Observable saveOrRemoveCredentials(AuthenticateResult result) {
        // The default completes at once, so cancelled results and errors that are not
        // authentication errors pass through unchanged.
        Completable updateCredentials = Completable.complete();
        if (result.getResult() == AuthenticateResult.ResultType.SUCCESS) {
            // On success the current field text is saved; onErrorComplete keeps a storage failure
            // from turning a successful login into an error.
            updateCredentials = SmartLockStoreKt.getSmartLockStore(UsernamePasswordLoginActivity.this)
                    .store(mUsernameView.getText().toString(), mPasswordView.getText().toString())
                    .onErrorComplete();
        } else if (result.getError() != null
                && result.getError().getErrorType() == ErrorType.AUTHENTICATION_ERROR) {
            // Only an AuthError of type AUTHENTICATION_ERROR deletes the stored pair, so the next
            // SmartLock fetch on start does not auto-submit a rejected password; network errors
            // and exception-based errors keep it.
            updateCredentials = SmartLockStoreKt.getSmartLockStore(UsernamePasswordLoginActivity.this)
                    .delete(mUsernameView.getText().toString(), mPasswordView.getText().toString())
                    .onErrorComplete();
        }
        // andThen emits the original result only after the credential update completes.
        return updateCredentials.andThen(Observable.just(result));
    }

    /**
     * Starts the login task for the given subscriber.
     */
    private void startLoginTask(String password, Subscriber loginSubscriber) {
        AppLogger.getLog().d(TAG, "Executing login task");
        // Store the subscriber so that the login task can report its result.
        mAuthSubscriber = loginSubscriber;
        // Start the login task, which performs the account login in the background.
        mAuthTask = new UserLoginTask(mEmail, password);
        // The task gets mEmail as captured at attempt time, so edits to the field during the login
        // do not change the account that is used.
        mAuthTask.execute();
    }

    private boolean onUsernameEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Action id 7 (previous) only hides the keyboard.
        if (id == 7) {
            hideKeyBoard(textView);
            // Returning true consumes the action, so the keyboard does no further handling for it.
            return true;
        }
        // Any other action returns false and keeps the default behaviour, such as moving focus.
        return false;
    }

    /**
     * Triggers the sign in flow on the keyboard's login, send or unspecified action.
     */
    private boolean onPasswordEditorAction(TextView textView, int id, KeyEvent key) {
        // Enter hides the keyboard whatever the action id is, but only the ids checked next submit
        // the form.
        if (key != null && key.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            hideKeyBoard(textView);
        }

        if (id == R.id.login || id == EditorInfo.IME_NULL || id == EditorInfo.IME_ACTION_SEND) {
            attemptSymeRexLogin();
            return true;
        }
        return false;
    }

    private void onPasswordFocusChanged(final View v, boolean hasFocus) {
        if (!hasFocus) {
            // Clears the password error when focus leaves the field, so an old message does not
            // stay visible.
            mPasswordView.setError(null);
        }
    }

    /**
     * Validates the account name and password. Reports problems to the user.
     */
    private boolean validateUsernamePasswordRules(String password, String username) {

        // Old errors are cleared first, so messages from an earlier attempt disappear when the
        // fields are now valid.
        mUsernameView.setError(null);
        mPasswordView.setError(null);

        boolean valid = true;
        View focusView = null;

        if (DataUtils.isEmpty(password)) {
            mPasswordView.setError(dictionary.getString(R.string.error_field_required));
            focusView = mPasswordView;
            valid = false;
        }
        // Check for a valid password.
        else if (password.length() < 4) {
            mPasswordView.setError(dictionary.getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            valid = false;
        }

        // The username is checked last, so when both fields fail focusView ends on the username,
        // the first field on the form.
        if (DataUtils.isEmpty(username)) {
            mUsernameView.setError(dictionary.getString(R.string.error_field_required));
            focusView = mUsernameView;
            valid = false;
        }

        if (valid) {
            return true;
        }

        // There was an error; focus the first form field with an error.
        focusView.requestFocus();
        // On TV devices having an error triggers an alert dialog
        if (AppManager.isTVDevice()
                && DataUtils.isEmpty(password)
                && DataUtils.isEmpty(username)) {

            mUsernameView.setError(null);
            mPasswordView.setError(null);

            new AuthError.ErrorDialog(ErrorType.AUTHENTICATION_ERROR)
                    .title(R.string.username_password_incorrect_label)
                    .message(" ")
                    .button(R.string.sign_in_carrier_failure_dialog_btn_try_again)
                    .onErrorDismissed(mClearFieldsOnDismissedError)
                    .show(UsernamePasswordLoginActivity.this);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SmartLockStoreKt.getSmartLockStore(this).onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before the attempt so it does not cover the progress UI or
        // dialogs.
        if (view.getId() == R.id.login_btn_signin) {
            hideKeyBoard(view);
            attemptSymeRexLogin();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showSigninOptions(true);

        // Obtain the email passed in the intent, if any.
        mEmail = getIntent().getStringExtra(EXTRA_EMAIL);

        // Set up the form.
        mUsernameView = (EditText) findViewById(R.id.login_edit_username);
        mUsernameView.setHint(dictionary.getString(R.string.username_placeholder));
        // An email passed in the intent takes precedence over the cached last username.
        if  (mEmail != null) {
            mUsernameView.setText(mEmail);
        } else {
            String cachedUsername = AppPreferences.getInstance().getLastLoggedUsername();
            if (DataUtils.isValid(cachedUsername)) {
                mUsernameView.setText(cachedUsername);
            }
        }
        mUsernameView.setOnEditorActionListener((textView, id, key) -> onUsernameEditorAction(textView, id, key));

        mPasswordView = (EditText) findViewById(R.id.login_edit_passwd);
        mPasswordView.setHint(dictionary.getString(R.string.password_placeholder));
        mPasswordView.setOnEditorActionListener((textView, actionId, key) -> onPasswordEditorAction(textView, actionId, key));
        // Index 2 of getCompoundDrawables is the right-hand drawable (order left, top, right,
        // bottom), and it starts hidden.
        final Drawable xImage = mPasswordView.getCompoundDrawables()[2];
        if (xImage != null) {
            xImage.setVisible(false, false);
        }
        mPasswordView.setOnFocusChangeListener((v, hasFocus) -> onPasswordFocusChanged(v, hasFocus));

        // Keep login_btn as a member
        mLoginBtn = (Button) findViewById(R.id.login_btn_signin);
        if (mLoginBtn != null) {
            mLoginBtn.setOnClickListener(this);
            mLoginBtn.setText(dictionary.getString(R.string.sign_in_button_title));
        }

        // Assigned only after both fields are found, because resetFieldsAfterError uses them.
        mClearFieldsOnDismissedError = this::resetFieldsAfterError;

        //Hide Forgot My Password link
        if (mForgotPasswordView != null && !shouldShowForgotPasswordLink()) {
            mForgotPasswordView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(AuthenticateResult result) {
        showProgressUI(false);
        showSigninOptions(true);
        TextView loginError = (TextView) findViewById(R.id.login_error);
        // When the layout has an inline error view, it is the only feedback and no dialog is
        // shown.
        if (loginError != null) {
            loginError.setText(dictionary.getString(R.string.sign_in_form_failure_message));
            loginError.setVisibility(View.VISIBLE);
        } else if (alertWasShown()) {
            // Do not display error alert
        } else if (result != null && result.getError() != null && (result.getError().getErrorType() == ErrorType.AUTHENTICATION_ERROR)) {

            // An AuthError of authentication type is shown as its own dialog.
            new AuthError.ErrorDialog(result.getError())
                    .onErrorDismissed(mClearFieldsOnDismissedError)
                    .show(UsernamePasswordLoginActivity.this);
        } else if (result != null && result.getResult() == AuthenticateResult.ResultType.ERROR
                && result.getErrorException() != null) {
            // ERRORs built from an AuthError of another type, and the empty error result, have no
            // error exception and fall through to the generic dialog below.
            final AlertContent alertContent = new MobiAuthErrorAlertGenerator(dictionary,
                    result.getErrorException().getHttpErrorCode(),
                    result.getErrorException().getErrorCode(),
                    null);
            MobiErrorException mobiErrorException = result.getErrorException();
            final AuthError.ErrorDialog dialog = new AuthError.ErrorDialog(ErrorType.AUTHENTICATION_ERROR)
                    .title(dictionary.getString(alertContent.getTitle()))
                    .message(alertContent.getMessage())
                    .button(R.string.sign_in_carrier_failure_dialog_btn_try_again)
                    .onErrorDismissed(mClearFieldsOnDismissedError);
            if (mobiErrorException != null) {
                // The auxiliary code is built from the same HTTP and error codes as the alert
                // content and attached under the AUTH category.
                final String diagnosticCode = MobiAuthErrorAlertGenerator.getAuxCode(mobiErrorException.getHttpErrorCode(),
                        mobiErrorException.getErrorCode());
                dialog.diagnosticCode("AUTH", diagnosticCode, mobiErrorException);
            }
            dialog.show(UsernamePasswordLoginActivity.this);
        } else if (result == null ||
                result.getResult() != AuthenticateResult.ResultType.CANCELLED){
            final AuthError.ErrorDialog dialog = new AuthError.ErrorDialog(ErrorType.NETWORK_ERROR)
                    .button(R.string.sign_in_carrier_failure_dialog_btn_try_again);
            dialog.show(UsernamePasswordLoginActivity.this);
        }
    }

    private void resetFieldsAfterError(@NonNull ErrorType errorType) {
        // Focus goes to the username when it is empty and to the password otherwise, and the
        // password is always cleared.
        if (DataUtils.isEmpty(mUsernameView.getText())) {
            mUsernameView.requestFocus();
        } else {
            mPasswordView.requestFocus();
        }
        mPasswordView.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mUsernameView != null && mPasswordView != null) {
            // If the provider name changed since the last resume, both fields are cleared because
            // they belonged to the previous provider; on the first resume mProviderName is null,
            // so nothing is cleared.
            if (mProviderName != null && !mProviderName.equalsIgnoreCase(VidManager.getInstance().getProviderDisplayName())) {
                mUsernameView.setText(null);
                mPasswordView.setText(null);
            }

            mProviderName = VidManager.getInstance().getProviderDisplayName();
            mUsernameView.setError(null);
            mPasswordView.setError(null);
            mUsernameView.requestFocus();
        }
        // The screen-view event is logged on every resume, even when the fields are missing.
        AppLogger.getLog().handleEvent(new ViewedScreenEvent("Sign In"));
    }

    @Override
    public void onStart() {
        super.onStart();

        retrieveCredentialsFromSmartLock();
    }

    @Override
    public void onStop() {
        // Cancels a pending fetch before the activity stops, so its callbacks do not touch the
        // views; the next onStart sees isUnsubscribed and fetches again.
        mCredentialFetchSubscription.unsubscribe();
        super.onStop();
    }

    private void retrieveCredentialsFromSmartLock() {
        // A fetch starts only when none is active and no login task exists, so SmartLock never
        // overwrites the fields during a login.
        if (mCredentialFetchSubscription.isUnsubscribed()
                && mAuthTask == null) {

            // Progress stays on when a password arrives, because the auto-click starts a login; it
            // is hidden on error or when no password comes back.
            showProgressUI(true);
            mCredentialFetchSubscription = SmartLockStoreKt.getSmartLockStore(this)
                    .retrieve()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<UserCredentials>() {
                        @Override
                        public void onError(Throwable throwable) {
                            AppLogger.getLog().d("SmartLock", "Failed to acquire credentials: {}", throwable);

                            showProgressUI(false);
                            // The explicit unsubscribe marks the fetch as finished, so
                            // isUnsubscribed lets a later onStart fetch again.
                            unsubscribe();
                        }

                        @Override
                        public void onSuccess(UserCredentials userCredentials) {
                            mUsernameView.setText(userCredentials.getUsername());
                            mPasswordView.requestFocus();

                            // Only a valid stored password fills the field and triggers sign-in;
                            // callOnClick goes through onClick to attemptSymeRexLogin, which
                            // validates the fields again.
                            if (DataUtils.isValid(userCredentials.getPassword())) {
                                mPasswordView.setText(userCredentials.getPassword());
                                //Trigger sign-in
                                mLoginBtn.callOnClick();
                            } else {
                                showProgressUI(false);
                            }

                            unsubscribe();
                        }
                    });
        }
    }

    @Override
    public void showProgressUI(boolean show) {
        super.showProgressUI(show);
        // While progress is shown, the fields and buttons cannot take focus, so the user cannot
        // edit or resubmit; hiding progress restores them.
        ViewHelper.setViewFocusable(mUsernameView, !show);
        mUsernameView.setFocusableInTouchMode(!show);
        ViewHelper.setViewFocusable(mPasswordView, !show);
        mPasswordView.setFocusableInTouchMode(!show);
        ViewHelper.setViewFocusable(mLoginBtn, !show);
        // The change-provider button is optional in layouts.
        if (mChangeProviderBtn != null) {
            ViewHelper.setViewFocusable(mChangeProviderBtn, !show);
        }

    }

    @Override
    public void showSigninOptions(boolean show) {
        // Hiding does nothing here, and with an invalid description the text view is left as it
        // was.
        if (show) {
            final String signInDescription = getSignInDescription();
            if (DataUtils.isValid(signInDescription)) {
                final TextView signInDescriptionTv = findViewById(R.id.sign_in_description);
                if (signInDescriptionTv != null) {
                    signInDescriptionTv.setVisibility(View.VISIBLE);
                    signInDescriptionTv.setText(signInDescription);
                }
            }
        }
    }
}
