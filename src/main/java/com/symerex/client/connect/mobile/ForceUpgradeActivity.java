/*
 * Asks the user to upgrade the app and records the outcome. The message and check type come from
 * UpgradeManager, and the cancel button is hidden for the "forced_upgrade" type. Upgrading starts
 * the upgrade intent and logs consent, versions and the previous upgrade's duration. Cancelling
 * broadcasts a local cancellation and closes the screen. Pressing back, except on TV devices, logs
 * a refusal and asks the app to close, as does a result arriving for the upgrade request code.
 */
package com.symerex.client.connect.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.event.applifecycle.AppUpgradeStartedEvent;

import analytics.events.Analytics;
import app.logging.AppLogger;
import app.blur.AppPreferences;
import app.blur.AppUtils;
import app.blur.UpgradeManager;
import app.ui.alert.dialog.AuthError;
import app.ui.core.DrawerBaseActivity;
import app.util.AppUtil;
import app.util.DateUtils;

public class ForceUpgradeActivity extends DrawerBaseActivity {
	/**
	 * Request code checked in onActivityResult; a result carrying it leads to a request to close
	 * the app.
	 */
	public static final int FORCE_UPGRADE_RESULT_CODE = 12122;
    private Button upgradeButton;
    /**
     * Set only in onUpgradeClick. Until then, lastVersion and upgradeDuration are null when
     * onBackPressed logs them.
     */
    private String lastVersion;
    private String upgradeDuration;
    private String upgradeMessage;
    private TextView titleView;

    @Override
    public AuthError.ErrorCallback getOnErrorListener() {
        return null;
    }

    @Override
    public void refreshUI(String action) {
    }

    @Override
    public String getScreenName() {
        return "OBE/Force Upgrade";
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_force_upgrade);
	    String appCheckType = UpgradeManager.getInstance().getAppCheckType();

	    upgradeButton = (Button) findViewById(R.id.upgrade_button);
	    upgradeButton.setOnClickListener(view -> onUpgradeClick(view));
	    Button cancelCheckButton = (Button) findViewById(R.id.upgrade_cancel_button);
	    // The cancel button is optional in the layout. It is hidden when the check type matches
	    // "forced_upgrade", ignoring case.
	    if (cancelCheckButton != null) {
	      cancelCheckButton.setOnClickListener(view -> onCancelClick(view));
	      if ("forced_upgrade".equalsIgnoreCase(appCheckType)) {
	    	cancelCheckButton.setVisibility(View.GONE);
	      }
	    }

	    TextView textView = (TextView) findViewById(R.id.upgrade_textview);
        upgradeMessage = UpgradeManager.getInstance().getAppCheckMessage();
        textView.setText(upgradeMessage);

        titleView = (TextView) findViewById(R.id.upgrade_title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if ( requestCode == FORCE_UPGRADE_RESULT_CODE ) {
        // On return to this activity, send a request to close the app
        AppUtils.sendRequestCloseApp();
      }
    }

    @Override
	public void onResume() {
		super.onResume();
		// Announces the title, message and button label for voice-over as one newline-separated
		// text each time the screen resumes.
		AppManager.getModels().getVoiceOver().announce(titleView.getText().toString()
            + "\n" + upgradeMessage
            + "\n" + upgradeButton.getText().toString());
	}

    @Override
    public void onStart() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        super.onStart();
    }

    @Override
    public void onBackPressed() {
      // On TV devices back does nothing: the method returns before logging and without calling
      // super, so the screen stays.
      if( AppManager.isTVDevice()) {
        return;
      }
      // Log and close the app
      Analytics.logUpgradeConsent(
          "No",
          AppUtil.getApplicationVersion(getApplicationContext()),
          lastVersion,
          upgradeDuration);
      AppLogger.getLog().getUpgradeInfo().update(AppUtil.getApplicationVersion(getApplicationContext()),
                                                  lastVersion,
                                                  upgradeDuration,
                                                  true);
      AppUtils.sendRequestCloseApp();
      // super runs after the close request, so the activity itself also finishes.
      super.onBackPressed();
    }

    private void onUpgradeClick(View view) {

        AppPreferences prefs = AppPreferences.getInstance();
        UpgradeManager.getInstance().engageForcedUpgradeIntent(this);
        // calculate upgrade duration, and take the last launched version as the upgrading previous version
        String lv = prefs.getLastLaunchedAppVersion();
        // If last version is unknown, use an empty string instead.
        lastVersion = (lv.equals("UNKNOWN")) ? "" : lv;
        // For example, a previous start at 2000 and finish at 5000 give "3000". A finish at or
        // before the start gives "".
        long duration = prefs.getUpgradeFinishTimeStamp() - prefs.getUpgradeStartTimeStamp();
        upgradeDuration = duration > 0 ? String.valueOf(duration) : "";
        // This upgrade's start is recorded once the duration of the last one has been read.
        prefs.setUpgradeStartTimestamp(DateUtils.getCurrentTimeMillis());

        // Log version and duration
        Analytics.logUpgradeConsent("Yes", AppUtil.getApplicationVersion(getApplicationContext()), lastVersion, upgradeDuration);
        Analytics.logUpgradeStart(AppUtil.getApplicationVersion(getApplicationContext()), lastVersion, upgradeDuration);
        AppLogger.getLog().getUpgradeInfo().update(AppUtil.getApplicationVersion(getApplicationContext()),
                lastVersion,
                upgradeDuration,
                true);

        // An upgrade-started event is also passed to the app logger.
        AppLogger.getLog().handleEvent(new AppUpgradeStartedEvent());
    }

    private void onCancelClick(View view) {
        // Sent through LocalBroadcastManager, so only receivers in this app's process see it. The
        // activity then closes.
        Intent intent = new Intent("com.symerex.mobiconnect.FORCE_UPGRADE_CANCELLED");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
