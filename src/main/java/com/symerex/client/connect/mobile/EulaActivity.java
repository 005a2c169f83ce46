/*
 * Shows the end-user licence agreement and records that the user accepted it. The text comes from
 * the client dictionary as HTML with tappable links. Accepting marks the active profile, if there
 * is one, and sends it to the server. Either way the EULA preference is set, the acceptance is
 * logged and the screen closes. The action bar is hidden each time the activity starts.
 */
package com.symerex.client.connect.mobile;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.MobiErrorException;
import com.symerex.client.rest.data.Profile;

import analytics.events.Analytics;
import app.deeplink.DeepLinks;
import app.logging.AppLogger;
import app.blur.AppPreferences;
import app.dictionary.ClientDictionary;
import app.ui.alert.dialog.AuthError;
import app.ui.core.DrawerBaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class EulaActivity extends DrawerBaseActivity {
    public static final String TAG = EulaActivity.class.getSimpleName();

    @Override
    public AuthError.ErrorCallback getOnErrorListener() {
        return null;
    }

    @Override
    public void refreshUI(String action) {
    }

    @Override
    public String getScreenName() {
        return "OBE/EULA Detail Page";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula);

        TextView eulaTextView = (TextView) findViewById(R.id.eula_textview);
        // The dictionary string takes the deep-link scheme as its format argument, and the result
        // is parsed as HTML.
        eulaTextView.setText(
            Html.fromHtml(
                ClientDictionary.getInstance().getString(R.string.eula_text,DeepLinks.getScheme())));
        // Without LinkMovementMethod, links in the HTML would render but not respond to taps.
        eulaTextView.setMovementMethod(LinkMovementMethod.getInstance());
        Button button = (Button)findViewById(R.id.accept_eula_button);
        button.setOnClickListener(new View.OnClickListener() {
            /**
             * When the user accepts the EULA, mark it as accepted on the active profile.
             * Then set the corresponding app preference.
             * If there is no profile, just set the app preference and finish.
             */
            @Override
            public void onClick(View view) {
                final ProfileManager manager = ProfileManager.getInstance();
                Profile profile = manager.getActiveProfile();
                if (profile != null) {
                    // The flag is set on the local profile object before the server update, so it
                    // stays set even if that update fails.
                    profile.eula_accepted = "true";
                    // Results are observed on the main thread, so the callbacks below, including
                    // finish(), run there.
                    manager.updateProfile(profile)
                        .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Only MobiErrorException failures are logged. Other errors
                                    // pass unlogged but still reach doAfterTerminate.
                                    if (throwable instanceof MobiErrorException) {
                                        MobiErrorException e = (MobiErrorException) throwable;
                                        AppLogger.getLog().e(TAG, "ERROR: we locally set eula acceptance to true, but when we updated the profile on the server, we encountered an error. response: {}", e.getErrorMessage());
                                    }
                                }
                            })
                            .doAfterTerminate(new Action0() {
                                // Runs after the update either completes or fails, so the
                                // preference is set, the acceptance logged and the activity
                                // finished in both cases.
                                @Override
                                public void call() {
                                    AppPreferences.getInstance().setEULAState(true);
                                    Analytics.logEulaAccepted(getScreenName());
                                    finish();
                                }
                            })
                            .subscribe(new Action1<Object>() {
                                // Emitted values are ignored; the completion work is done in
                                // doAfterTerminate.
                                @Override
                                public void call(Object result) {
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Errors are already handled in doOnError above.
                                }
                            });
                } else {
                    // if there is no profile, just move on
                    AppPreferences.getInstance().setEULAState(true);
                    Analytics.logEulaAccepted(getScreenName());
                    finish();
                }
            }
        });
    }

    @Override
    public void onStart() {
        // getSupportActionBar returns null when there is no action bar, so the hide is guarded. It
        // runs before super.onStart.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        super.onStart();
    }
}
