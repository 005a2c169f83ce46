/*
 * Provides a carrier sign-in screen whose actual authentication comes from the observable that
 * subclasses return from createCarrierAuthObservable. That observable is started automatically on
 * resume when no login is in progress, and again when the user taps the carrier button. Tapping
 * the button while the login controller already reports LoggedIn just closes the screen. On
 * failure, progress is hidden, the sign-in options are shown again and a localized failure message
 * goes into the inline error view when the layout has one.
 */
package com.symerex.client.connect.mobile.login;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginStatus;

import app.dictionary.ClientDictionary;
import app.blur.AppUtils;
import app.logging.AppLogger;

import rx.Observable;

public abstract class CarrierLoginActivity extends AbstractLoginActivity {


    public abstract Observable<AuthenticateResult> createCarrierAuthObservable();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.carrier_sign_in_btn) {
            // When the user is already logged in there is nothing to authenticate, so the activity
            // finishes instead of starting a second carrier login.
            if (AppManager.getDependencyProvider().provideLoginController().getLoginStatus() == LoginStatus.LoggedIn) {
                finish();
            } else {
                showProgressUI(true);
                // Progress is shown before the observable reaches loginWithAuth, so the spinner
                // covers the whole carrier check.
                loginWithAuth(createCarrierAuthObservable());
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View cancel = this.findViewById(R.id.cancel_login);
        // The cancel view is optional in layouts; when present its clicks reach onClick, which
        // passes any id other than the carrier button to the superclass.
        if (cancel != null) {
            cancel.setOnClickListener(this);
        }
        showSigninOptions(true);
    }

    @Override
    public void onError(AuthenticateResult result) {
        showProgressUI(false);
        showSigninOptions(true);
        TextView carrierError = (TextView) findViewById(R.id.login_error);
        if (carrierError != null) {
            carrierError.setText(ClientDictionary.getInstance().getString(R.string.sign_in_carrier_failure_message));
            carrierError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.getLog().d("LoginActivity", "onResume");
        // Each resume with no login running starts carrier authentication again, so coming back to
        // the screen after a failure retries it without a tap.
        if (!loginInProgress()) {
            // Launch auto auth automatically
            showProgressUI(true);
            loginWithAuth(createCarrierAuthObservable());
        }
    }

    @Override
    public void showSigninOptions(boolean show) {
        final View carrierSignInPanel = findViewById(R.id.sign_in_options_layout);
        // Layouts without the options panel get no button setup at all.
        if (carrierSignInPanel == null) {
            return;
        }
        carrierSignInPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            final Button carrierSignIn = (Button) findViewById(R.id.carrier_sign_in_btn);
            carrierSignIn.setOnClickListener(this);
            String carrier = getString(R.string.carrier_name);
            ClientDictionary dictionary = ClientDictionary.getInstance();
            carrierSignIn.setText(dictionary.getString(R.string.sign_in_with_carrier_btn,carrier));
            //In case of old devices call setColorFilter to change drawable color programatically
            if ((Build.VERSION.SDK_INT < 22) && (carrierSignIn.getBackground() != null)) {
                carrierSignIn.getBackground().mutate().setColorFilter(AppUtils.getColor(this,R.color.highlight), PorterDuff.Mode.SRC_IN);
            }
            carrierSignIn.setVisibility(View.VISIBLE);
        }
    }
}
