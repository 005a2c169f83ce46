/*
 * Web fragment for an external account transaction that reports its outcome to
 * AccountCreationModel and closes the hosting activity. After the base view is built it replaces
 * the WebViewClient, so the base updates of progress bar visibility and navigation buttons stop,
 * while progress values still arrive through the chrome client. A redirect URL stores the partner
 * account id and a load error stores the error description; either path finishes the activity, and
 * onDestroy then returns the model to idle.
 */
package com.symerex.client.connect.mobile.webview;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import platform.client.app.common.core.account.AccountCreationModel;
import app.logging.AppLogger;
import app.util.DataUtils;

/**
 * Web fragment that finishes its activity once the transaction redirect is received
 */
public class PostTransactionWebFragment extends WebFragment {

    private static final String LOG_TAG = PostTransactionWebFragment.class.getSimpleName();
    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must follow super.onCreateView, where webView is assigned.
        webView.setWebViewClient(new PostTransactionViewClient());

        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether after a redirect, an error or the user leaving, so the
        // model always returns to idle.
        AccountCreationModel.getInstance().goToAccountCreationIdle();
    }

    /**
     * Finishes the hosting activity if it is still running
     */
    private void finishActivityIfAttached() {
        // The isFinishing check means a redirect and an error arriving together finish the
        // activity only once.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * Parses the query parameter from given URL string.
     * @param urlString URL string
     * @param queryParamKey Query parameter key
     * @return Decoded query parameter value, or null
     */
    private String parseQueryParameter(String urlString, String queryParamKey) {

        try {
            Uri url = Uri.parse(urlString);

            if (url != null) {
                return url.getQueryParameter(queryParamKey);
            }
        } catch (Exception e) {
            // Any parse failure is logged and yields a null result.
            AppLogger.getLog().e(LOG_TAG,e.getMessage());
        }
        return null;
    }

    /**
     * Catches errors loading the page, proceeding to next step if appropriate
     */
    public class PostTransactionViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {

            AppLogger.getLog().d(LOG_TAG,"onReceivedError", description);

            super.onReceivedError(view, errorCode, description, failingUrl);
            // set error message in the model
            AccountCreationModel.getInstance()
                    .setExternalAccountCreationError(description);

            // if opening in Activity, finish it.
            finishActivityIfAttached();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLogger.getLog().d(LOG_TAG,"Loading URL: " + url);

            if (DataUtils.isValid(url) && url.startsWith("http://redirect")) {
                AccountCreationModel.getInstance()
                        .setPartnerAccountId(
                                parseQueryParameter(url,
                                        "partner_account_id"));
                finishActivityIfAttached();
            }
            // The URL still goes to the default handling after the activity has been told to
            // finish.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
