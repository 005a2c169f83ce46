/*
 * Hosts a web fragment in a drawer activity and turns intent extras into fragment arguments.
 * onCreate sets up the toolbar from the extras, copies the extras into a Bundle with getBundle,
 * picks PostTransactionWebFragment or WebFragment by the fragment-type extra and adds it to
 * main_layout. That same extra, kept in fragmentType, later decides whether up navigation just
 * finishes the activity.
 */
package com.symerex.client.connect.mobile.webview;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.buckeye.tv.platform.R;

import app.ui.alert.dialog.AuthError;
import app.ui.core.DrawerBaseActivity;
import app.util.DataUtils;

/**
 * Activity providing a web view with progress bar and a back button.
 *
 * The web view URL must be a valid http or https URL.
 */
public class WebViewActivity extends DrawerBaseActivity {
    public static final String PRIVACY_POLICY_WEB = "privacyPolicyWebFragment";

    /**
     * Null when the type extra is missing, in which case navigateUpTo uses normal up navigation.
     */
    public String fragmentType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        // set up the layout for display
        initToolbar();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Check for which fragment to add
        Fragment fragment;

        // Initialize the Class Type
        Bundle args = getBundle();
        String webViewClientType = getIntent().getStringExtra("webviewWebfragmentType");

        if (webViewClientType != null) {
            fragmentType = webViewClientType;
            // Only the exact value ExternalLinkWebFragment selects the transaction fragment; any
            // other value, including PRIVACY_POLICY_WEB, gets a WebFragment but is still kept for
            // navigateUpTo.
            if ("ExternalLinkWebFragment".equals(webViewClientType)) {
                fragment = new PostTransactionWebFragment();
            } else {
                fragment = new WebFragment();
            }
        }  else{
            fragment = new WebFragment();
        }

        // add the layout
        fragment.setArguments(args);
        // The commit is asynchronous; the fragment reads its arguments later, in onCreateView.
        fragmentTransaction.add(R.id.main_layout,fragment, WebFragment.TAG).commit();
    }

    /**
     * Data to be passed to WebFragment, taken from the intent extras
     * @return
     */
    public Bundle getBundle() {

        Bundle args = new Bundle();
        // Absent boolean extras become false and absent strings become null, which BaseWebFragment
        // treats as no URL or no action.
        args.putString("webViewUrl",
                getIntent()
                        .getStringExtra("webViewUrl"));
        args.putBoolean("webViewButtonActionVisibility",
                getIntent().getExtras().getBoolean("webViewButtonActionVisibility"));
        args.putBoolean("webViewControlVisibility",
                getIntent().getExtras().getBoolean("webViewControlVisibility"));
        args.putString("webViewButtonText",
                getIntent()
                        .getStringExtra("webViewButtonText"));

        args.putString("webViewButtonAction",
                getIntent()
                        .getStringExtra("webViewButtonAction"));
        // title text
        args.putString("webViewTitleText", getIntent().getStringExtra("webViewTitleText"));

        return args;
    }

    /**
     * Finishes the activity for privacy policy and external link pages;
     * otherwise navigates up normally.
     * @param upIntent
     * @return
     */
    @Override
    public boolean navigateUpTo(Intent upIntent) {
        // Compared case-insensitively; both listed types close the activity instead of navigating
        // to the parent, and true is returned either way.
        if (PRIVACY_POLICY_WEB.equalsIgnoreCase(fragmentType) ||
                "ExternalLinkWebFragment".equalsIgnoreCase(fragmentType)) {
            finish();
        } else {
            super.navigateUpTo(upIntent);
        }
        return true;
    }

    /**
     * We are showing the Title Text on Action Bar, So Initialize Here.
     */
    @Override
    public void initToolbar() {
        // Do Actionbar customizations
        super.initToolbar();

        // When this extra is true the up indicator is disabled; when it is false or absent the
        // indicator is shown.
        boolean showBackButtonAsHome = getIntent().getExtras().getBoolean("webViewShowUpNavigation");

        // Get an instance of the Action Bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A transparent colour resource is set as the icon, so no icon is visible.
            actionBar.setIcon(R.color.transparent);
            actionBar.setDisplayShowHomeEnabled(false);

            if (showBackButtonAsHome) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            } else {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            // Update title
            String title = getIntent().getExtras().getString("webViewTitleText");
            // The title is set only when DataUtils.isValid accepts it; otherwise the action bar
            // keeps its default title.
            if (DataUtils.isValid(title)) {
                actionBar.setTitle(title);
            }
        }
    }

    /**
     * No error listener for this screen
     * @return
     */
    @Override
    public AuthError.ErrorCallback getOnErrorListener() {
        // Returning null means this screen supplies no auth error callback.
        return null;
    }
    // UI updates done in fragment
    @Override
    public void refreshUI(String newContent) {
    }

}
