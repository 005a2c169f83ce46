/*
 * Plain web fragment that reads its web arguments from the fragment arguments set by the host
 * activity and has nothing to refresh.
 */
package com.symerex.client.connect.mobile.webview;

import android.os.Bundle;

/**
 * The fragment that displays web contents
 */
public class WebFragment extends BaseWebFragment {

    /**
     * WebViewActivity uses this as the tag for whichever fragment it adds.
     */
    public static final String TAG = WebFragment.class.getSimpleName();
    /**
     * Nothing to refresh
     * @param newContent
     */
    @Override
    public void refreshUI(String newContent) {}

    /**
     * Returns the fragment's arguments
     */
    @Override
    public Bundle getWebArguments() {
        return getArguments();
    }

    /**
     * @return the screen name
     */
    @Override
    public String getScreenName() {
        return "Settings/Web Screen";
    }
}
