/*
 * Base fragment hosting a WebView with optional browser controls, an action button and a progress
 * bar, all configured from a Bundle that subclasses supply through getWebArguments. onCreateView
 * inflates the layout, configures the WebView, resolves and starts loading the URL, then wires the
 * controls. The ProgressChromeClient and PageStateClient installed in setupWebView call back into
 * the private helpers to move the progress bar and enable the back and forward buttons. Those
 * helpers check for null because the views are only looked up when arguments exist.
 */
package com.symerex.client.connect.mobile.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.ui.ToastHelper;

import app.blur.AppPreferences;
import app.blur.UpgradeManager;
import app.dictionary.ClientDictionary;
import app.ui.core.BaseSectionFragment;

public abstract class BaseWebFragment extends BaseSectionFragment implements
        View.OnClickListener{

    private static final String HOME_ACTION = "Home";
    private static final String FORCE_UPGRADE_ACTION = "ForceUpgrade";

    /**
     * Public so subclasses can replace its clients; assigned in setupWebView, so it is null before
     * onCreateView runs.
     */
    public WebView webView;

    private ProgressBar progressBar;
    private Button backButton;
    private Button forwardButton;

    /**
     * Empty when the action button is hidden and null if the button is shown without an action
     * extra; onClick compares it case-insensitively.
     */
    private String buttonAction;

    /**
     * Hide progress bar
     */
    private void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the given URL if it is an http or https URL
     * @param url The URL to be loaded
     * @return {@code true} if triggered URL loading; {@code false} otherwise;
     */
    private boolean loadIfHttpUrl(String url) {
        // Only http and https schemes load; anything else returns false and leaves the current
        // page untouched.
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            webView.loadUrl(url);
            return true;
        }

        return false;
    }

    /**
     * Set current state for back button
     */
    private void updateBackButton() {
        if (backButton != null) {
            backButton.setEnabled(webView.canGoBack());
        }
    }

    /**
     * Set current state for forward button
     */
    private void updateForwardButton() {
        if (forwardButton != null) {
            forwardButton.setEnabled(webView.canGoForward());
        }
    }

    /**
     * Sets the current progress to the progressBar.
     *
     * @param newProgress the progress between 0 and 100
     */
    private void setProgressValue(int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        }
    }

    /**
     * Show progress bar
     */
    private void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Instantiates the WebView and sets up all necessary callbacks
     */
    public void setupWebView(View parent){
        webView = (WebView) parent.findViewById(R.id.webview);
        // The chrome client reports load progress and the view client tracks page start, finish
        // and history, both calling back into this fragment's helpers.
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(new PageStateClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        // enables pinch to zoom behavior
        webView.getSettings().setBuiltInZoomControls(true);
        // hide default zoom controls
        webView.getSettings().setDisplayZoomControls(false);
        //enable DOM local storage
        webView.getSettings().setDomStorageEnabled(true);
        //set initial zoom scale to 1
        webView.setInitialScale(1);
    }

    /**
     * Called when loading the page fails; does nothing.
     * @param errorCode The error code
     * @param description The error description
     * @param failingUrl The Failing URL
     */
    private void onPageError(int errorCode, String description, String failingUrl) {}

    /**
     * Loads the given URL if it is an http or https URL; otherwise, shows toast
     * indicating an invalid URL.
     * @param url The URL to be loaded
     */
    public void loadUrlOrWarn(String url) {
        // The toast is shown only while the fragment is attached, because it needs a context; a
        // rejected URL while detached fails silently.
        if (!loadIfHttpUrl(url) && isAdded()) {
            ClientDictionary clientDictionary =
                    AppManager.getDependencyProvider().provideClientDictionary();
            ToastHelper.show(getContext(),
                    clientDictionary.getString(R.string.toast_webview_not_valid_url));
        }
    }

    /**
     * The Listener for click events, sets the functionality based on which button was pressed
     * @param v The View
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.webview_btn_back) {
            webView.goBack();
        } else if (id == R.id.webview_btn_fwd) {
            webView.goForward();
        } else if (id == R.id.webview_btn_refresh) {
            webView.reload();
        } else if (id == R.id.webview_btn_Action) {
            // When buttonAction is empty or null, equalsIgnoreCase returns false for both
            // constants, so the click does nothing.
            if (HOME_ACTION.equalsIgnoreCase(buttonAction)) {
                // The home action records the EULA as accepted before finishing the host activity.
                AppPreferences.getInstance().setEULAState(true);
                getActivity().finish();
            } else if (FORCE_UPGRADE_ACTION.equalsIgnoreCase(buttonAction)) {
                UpgradeManager.getInstance().engageForcedUpgradeIntent(getActivity());
            }
        }
    }
    /**
     * Inflate fragment layout from web_view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_web, container, false);

        setupWebView(view);

        Activity activity = getActivity();
        // Subclasses decide where arguments come from; a null Bundle skips all URL loading and
        // control setup.
        Bundle args = getWebArguments();
        ClientDictionary clientDictionary =
                AppManager.getDependencyProvider().provideClientDictionary();

        if (args != null) {
            // Get arguments for Web view
            String url = args.getString("webViewUrl");
            boolean controlVisible = args.getBoolean("webViewControlVisibility", false);

            boolean buttonActionVisible = args.getBoolean("webViewButtonActionVisibility", false);
            // When the visibility flag is false, both values become empty strings without the
            // extras being read.
            String buttonActionText = buttonActionVisible? args.getString("webViewButtonText"): "";
            buttonAction = buttonActionVisible? args.getString("webViewButtonAction"): "";

            // The query parameter name comes from a string resource; with no intent data url stays
            // null or empty and loadUrlOrWarn shows the invalid URL toast. In this fallback the
            // controls are forced visible and the action button hidden, overriding the arguments.
            if (url == null || url.isEmpty()) {
                Uri data = activity.getIntent().getData();
                if (data != null) {
                    url = data.getQueryParameter(getString(R.string.attributions_link_identifier));
                }
                // without a URL argument, take it from the launching intent's data
                controlVisible = true;
                buttonActionVisible = false;
            }

            // Loading starts before progressBar and the buttons are assigned; WebView loading is
            // asynchronous, so the callbacks that touch them arrive later, and the helpers also
            // tolerate null.
            loadUrlOrWarn(url);

            //button action elements
            Button webviewActionButton = (Button) view.findViewById(R.id.webview_btn_Action);
            if (buttonActionVisible) {
                webviewActionButton.setText(buttonActionText);
                webviewActionButton.setVisibility(View.VISIBLE);
                webviewActionButton.setOnClickListener(this);
            } else {
                webviewActionButton.setVisibility(View.GONE);
            }

            // Show/Hide Browser Controls
            RelativeLayout webViewControls = (RelativeLayout) view.findViewById(R.id.webview_controls);
            // Controls are hidden only if currently visible and shown when requested; e.g. false
            // with an already hidden layout leaves it unchanged.
            if (!controlVisible && webViewControls.getVisibility() == View.VISIBLE) {
                webViewControls.setVisibility(View.GONE);
            } else if (controlVisible){
                webViewControls.setVisibility(View.VISIBLE);
            }

            // Assign ProgressBar for page loading
            progressBar = (ProgressBar) view.findViewById(R.id.webview_progress);
            // A maximum of 100 matches the 0 to 100 range that onProgressChanged reports.
            progressBar.setMax(100);

            //Back, Forward, Refresh Buttons
            backButton = (Button) view.findViewById(R.id.webview_btn_back);
            // Initial enabled state only; PageStateClient refreshes both buttons on each history
            // update and page finish.
            backButton.setEnabled(webView.canGoBack());
            backButton.setOnClickListener(this);

            forwardButton = (Button) view.findViewById(R.id.webview_btn_fwd);
            forwardButton.setEnabled(webView.canGoForward());
            forwardButton.setOnClickListener(this);

            View refreshButton = view.findViewById(R.id.webview_btn_refresh);
            refreshButton.setOnClickListener(this);
        } else if (activity != null) {
            ToastHelper.show(activity,
                    clientDictionary.getString(R.string.toast_webview_not_valid_url));
        }

        return view;
    }

    /**
     * Get the Arguments to be passed form WebViewActivity
     * @return Bundle from the intent
     */
    public abstract Bundle getWebArguments();

    /**
     * Customizes loading behavior such as updating the state of the buttons and the visibility
     * of the progressbar
     */
    public class PageStateClient extends WebViewClient {

        /**
         * Update UI when history is updated
         * @param view
         * @param url
         * @param isReload
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Runs whenever history changes, including back and forward navigation, so the buttons
            // follow canGoBack and canGoForward.
            super.doUpdateVisitedHistory(view, url, isReload);
            updateBackButton();
            updateForwardButton();
        }

        /**
         * Update UI when page finished loading
         * @param view
         * @param url
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgressBar();
            updateBackButton();
            updateForwardButton();
        }

        /**
         * Update UI when page Started loading
         * @param view
         * @param url
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Visibility follows page start and finish, while the bar's value comes from
            // ProgressChromeClient.
            showProgressBar();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // onPageError is an empty hook, so an error changes no UI here; the bar is hidden only
            // by onPageFinished.
            onPageError(errorCode, description, failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Handles progress updates as the web page gets loaded
     */
    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            setProgressValue(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }
}
