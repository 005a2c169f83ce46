/*
 * Picks one fragment from the path of the launching intent's data and adds it to main_layout.
 * pageFor compares the path with path strings from resources. Four of them become a
 * LegalDocumentFragment that carries the matching screen key in its arguments. The terms and
 * do-not-sell pages each accept two paths and have their own fragments. Any other path, including
 * no data at all, falls to LegalOptionFragment.
 */
package com.symerex.client.connect.mobile.settings;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.buckeye.tv.platform.R;

import app.terms.TermsOfServiceFragment;
import app.ui.alert.dialog.AuthError;
import app.ui.core.DrawerBaseActivity;
import app.ui.legal.LegalDocumentFragment;
import app.ui.legal.LegalScreenKeys;

/**
 * Hosts the legal menu (privacy policy, terms, Nielsen, Do-Not-Sell, privacy center,
 * accessibility statement) that the side menu's "Legal" entry opens, and the page each of its
 * links (DeepLinks.getPrivacyPolicy, getTermsOfService, ...) opens.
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
        // Only on a fresh start: after recreation the fragment manager restores the page itself,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_layout, pageFor(getIntent().getData()))
                    .commit();
        }
    }

    /**
     * The link's page: the legal document screen for the pages its keys name, the terms of service
     * text, the Do-Not-Sell web page; the legal menu for /legal (or no link).
     */
    private Fragment pageFor(Uri link) {
        // A null link gives a null path, which no equals check matches, so it reaches the final
        // else.
        String path = link == null ? null : link.getPath();
        String document = null;
        if (getString(R.string.path_privacy_policy).equals(path)) {
            document = LegalScreenKeys.SCREEN_PRIVACY_POLICY;
        } else if (getString(R.string.path_privacy_center).equals(path)) {
            document = LegalScreenKeys.SCREEN_PRIVACY_CENTER;
        } else if (getString(R.string.path_accessibility_statement).equals(path)) {
            document = LegalScreenKeys.SCREEN_ACCESSIBILITY_STATEMENT;
        } else if (getString(R.string.path_about_nielsen_measurement).equals(path)) {
            document = LegalScreenKeys.SCREEN_ABOUT_NIELSEN_MEASUREMENT;
        } else if (getString(R.string.path_terms_of_service).equals(path) || getString(R.string.path_terms).equals(path)) {
            // Returns at once; only the four document branches fall through to build the arguments
            // below.
            return new TermsOfServiceFragment();
        } else if (getString(R.string.path_dns_text).equals(path) || getString(R.string.path_dns_link).equals(path)) {
            return new DnsWebFragment();
        } else {
            return new LegalOptionFragment();
        }
        // Reached only after one of the four document branches has set document, so the argument
        // here is never null.
        Bundle args = new Bundle();
        args.putString(LegalScreenKeys.SCREEN_NAME_ARGUMENT_KEY, document);
        Fragment page = new LegalDocumentFragment();
        page.setArguments(args);
        return page;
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
