package com.symerex.client.connect.mobile.settings;

import android.os.Bundle;

import com.buckeye.tv.platform.R;

import app.ui.alert.dialog.AuthError;
import app.ui.core.DrawerBaseActivity;

/**
 * Hosts the legal menu (privacy policy, terms, Nielsen, Do-Not-Sell, privacy center,
 * accessibility statement) that the side menu's "Legal" entry opens.
 */
public class LegalActivity extends DrawerBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_webview);
        initToolbar();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_layout, new LegalOptionFragment())
                    .commit();
        }
    }

    @Override
    public AuthError.ErrorCallback getOnErrorListener() {
        return null;
    }

    @Override
    public void refreshUI(String action) {
    }

    @Override
    public String getScreenName() {
        return "Settings/Legal";
    }
}
