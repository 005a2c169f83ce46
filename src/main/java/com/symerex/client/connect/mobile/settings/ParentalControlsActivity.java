/*
 * Inflates the options layout into main_layout, labels the title and the three options from
 * ClientDictionary, and routes all three clicks through this activity's onClick by view id. The
 * status line is filled from the active profile at start, and again through the callback that the
 * toggle dialog receives. Changing or recovering the PIN leaves the status line alone. Each action
 * is delegated: DialogManager shows the toggle and change dialogs, and ParentalRatingUtils shows
 * the forgotten-PIN alert.
 */
package com.symerex.client.connect.mobile.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.data.Profile;

import app.content.parental.ParentalRatingUtils;
import app.dictionary.ClientDictionary;
import app.playback.options3.DialogManager;
import app.ui.alert.dialog.AuthError;
import app.ui.core.DrawerBaseActivity;

/**
 * The phone's Parental Controls page (the /parental/control link the side menu opens once the
 * account has a PIN): restrict mature content (on/off), change the PIN, or get help with a
 * forgotten PIN. Each step asks for the PIN in the parental PIN dialogs of DialogManager.
 */
public class ParentalControlsActivity extends DrawerBaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate before the first updateParentalStatus call, which writes to it.
     */
    private TextView matureContentStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_webview);
        initToolbar();
        // Passing main_layout as root attaches the inflated options, so the activity's
        // findViewById calls below reach their ids.
        getLayoutInflater().inflate(R.layout.parental_control_options_fragment, findViewById(R.id.main_layout));

        ClientDictionary dictionary = ClientDictionary.getInstance();
        ((TextView) findViewById(R.id.parent_controls_title_txt)).setText(dictionary.getString(R.string.menu_parental_controls));
        bindOption(R.id.restricted_mature_content_txt, dictionary.getString(R.string.restrict_mature_content_option));
        bindOption(R.id.change_pin_txt, dictionary.getString(R.string.change_pin_option));
        bindOption(R.id.forgot_pin_txt, dictionary.getString(R.string.forget_pin_alert_title));
        matureContentStatus = findViewById(R.id.restricted_mature_content_status);
        updateParentalStatus();
    }

    /**
     * Sets the text and makes this activity the click listener, so onClick's id checks must cover
     * every id passed here.
     */
    private void bindOption(int viewId, String text) {
        TextView option = findViewById(viewId);
        option.setText(text);
        option.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.restricted_mature_content_txt) {
            // updateParentalStatus is passed as the callback so the status line can reflect the
            // new setting; when it runs is decided by DialogManager.
            DialogManager.getInstance().showTogglePinDialog(this, this::updateParentalStatus);
        } else if (id == R.id.change_pin_txt) {
            DialogManager.getInstance().showChangePinDialog(this);
        } else if (id == R.id.forgot_pin_txt) {
            ParentalRatingUtils.showForgotPINAlert(this, null);
        }
    }

    /** Shows whether mature content is restricted for the active profile's account. */
    private void updateParentalStatus() {
        Profile profile = ProfileManager.getInstance().getActiveProfile();
        // With no active profile, the status text keeps whatever it showed before.
        if (profile != null) {
            matureContentStatus.setText(ClientDictionary.getInstance().getString(profile.account.parental_control_enabled
                    ? R.string.parental_status_on_title : R.string.parental_status_off_title));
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
        return "Settings/Parental Controls";
    }
}
