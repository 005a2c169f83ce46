/*
 * Shows the ConfigOverrides shared preferences as editable key=value text and turns the edited
 * text back into a link for LmaoDeeplinkHandler. onCreate writes one line per stored preference.
 * apply parses the text line by line into query parameters, always led by clear_all=true, and
 * hands the link to the handler. This class reads the preferences but never writes them.
 */
package com.symerex.client.connect.mobile.settings;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.lmao.LmaoDeeplinkHandler;

import java.util.Map;

import app.core.config.ConfigOverrides;
import app.ui.alert.dialog.AuthError;
import app.ui.core.DrawerBaseActivity;

/**
 * The "easter egg" developer page (DeepLinks.getEasterEgg): the ConfigOverrides in force, one
 * "group.name=value" a line (e.g. settings.host=...), to edit. Apply hands the lines to the LMAO
 * link handler, which puts them in place of the old overrides and restarts the app so that every
 * part reads them.
 */
public class EasterEggActivity extends DrawerBaseActivity {
    private EditText overrides;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_webview);
        initToolbar();
        getLayoutInflater().inflate(R.layout.easter_egg_page, (ViewGroup) findViewById(R.id.main_layout));
        overrides = findViewById(R.id.easter_egg_overrides);
        StringBuilder lines = new StringBuilder();
        // getAll gives no fixed order, so the lines can come out in any order; each value is
        // written with its toString.
        for (Map.Entry<String, ?> entry : getSharedPreferences(ConfigOverrides.PREFS_NAME, MODE_PRIVATE).getAll().entrySet()) {
            lines.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        overrides.setText(lines);
        findViewById(R.id.easter_egg_apply).setOnClickListener(v -> apply());
    }

    private void apply() {
        // clear_all=true is always the first query parameter, ahead of every pair taken from the
        // text.
        Uri.Builder link = new Uri.Builder().appendQueryParameter("clear_all", "true");
        for (String line : overrides.getText().toString().split("\n")) {
            int equals = line.indexOf('=');
            // A line counts only if it has an '=' after at least one character, so blank lines and
            // lines starting with '=' are dropped. Only the first '=' splits, so 'a=b=c' gives key
            // a and value b=c, both trimmed.
            if (equals > 0) {
                link.appendQueryParameter(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
            }
        }
        new LmaoDeeplinkHandler().handleDeeplink(this, link.build(), false);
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
        return "Settings/Easter Egg";
    }
}
