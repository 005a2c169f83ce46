/*
 * Fills the shared title-and-description page with device values that DeviceInfo2 returns by
 * dimension number. DIMENSIONS and NAMES are parallel arrays: the i-th number is looked up, and a
 * non-null value is printed under the i-th label. The user agent is always appended last, without
 * a trailing newline. The text is built once in onCreate and never refreshed.
 */
package com.symerex.client.connect.mobile.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;

import app.analytics.hit.DeviceInfo2;
import app.dictionary.ClientDictionary;
import app.ui.alert.dialog.AuthError;
import app.ui.core.DrawerBaseActivity;

/**
 * The side menu's "Device Info" page (DeepLinks.getDeviceInfo): the device values the app reports
 * with its hits (DeviceInfo2's dimensions), one "name: value" a line; values never set are left out.
 */
public class DeviceInfoActivity extends DrawerBaseActivity {
    /**
     * Must keep the same length and order as NAMES, because the loop reads NAMES at each position
     * of this array. An extra number here would run past the end of NAMES.
     */
    private static final int[] DIMENSIONS = {19, 20, 21, 22, 1, 2, 82, 87, 84, 85, 86, 89, 126, 127};
    private static final String[] NAMES = {"Mobile Device ID", "Dongle Device ID", "Carrier Device ID",
            "Paired Device", "App Name", "Network Type", "Model", "Firmware Version", "Hardware",
            "Device Name", "Brand", "Manufacturer", "Platform", "Device Language"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate may already have finished the activity; returning here skips building a
        // page that will never be shown.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_webview);
        initToolbar();
        // Inflating with main_layout as root attaches the page and returns that parent, so
        // page.findViewById reaches the inserted title and description.
        View page = getLayoutInflater().inflate(R.layout.generic_title_description_fragment,
                (ViewGroup) findViewById(R.id.main_layout));
        ((TextView) page.findViewById(R.id.title_txt))
                .setText(ClientDictionary.getInstance().getString(R.string.menu_device_info));

        DeviceInfo2 info = AppManager.getDependencyProvider().provideDeviceInfo();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < DIMENSIONS.length; i++) {
            String value = info.getDimension(DIMENSIONS[i]);
            if (value != null) {
                text.append(NAMES[i]).append(": ").append(value).append('\n');
            }
        }
        text.append("User Agent: ").append(info.getUserAgent());
        ((TextView) page.findViewById(R.id.description_text)).setText(text);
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
        return "Settings/Device Info";
    }
}
