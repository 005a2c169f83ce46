/*
 * Ties local broadcasts to a BaseActivity's lifecycle, so the activity must call onCreate,
 * onResume, onPause, onDestroy and onActivityResult from its matching callbacks. The close
 * receiver stays registered from onCreate to onDestroy. The refresh receiver is registered only
 * between onResume and onPause. Both use LocalBroadcastManager, so only broadcasts sent inside
 * this process reach them.
 */
package com.symerex.client.connect.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.BaseActivity;

/**
 * The app-wide part of every BaseActivity's lifecycle: the activity closes when the app is asked
 * to close (Constants.APP_CLOSE_ACTION), refreshes its UI on Constants.REFRESH_UI while it is in
 * front, and passes the results of the system dialogs the app opens on to their listeners.
 */
public class CoreActivityDelegate {

    private final BaseActivity activity;

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            activity.finish();
        }
    };

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string is passed on so the activity can tell which refresh it received.
            activity.onRefreshAction(intent.getAction());
        }
    };

    public CoreActivityDelegate(BaseActivity activity) {
        this.activity = activity;
    }

    private LocalBroadcastManager broadcasts() {
        // Using the application context means every activity reaches the same
        // LocalBroadcastManager instance.
        return LocalBroadcastManager.getInstance(activity.getApplicationContext());
    }

    /** Closing applies to every open activity, also those behind the one in front. */
    public void onCreate() {
        broadcasts().registerReceiver(closeReceiver, new IntentFilter(Constants.APP_CLOSE_ACTION));
    }

    public void onResume() {
        // The receiver is registered on each resume and removed on each pause, so a refresh sent
        // while the activity is in the background is not delivered to it.
        broadcasts().registerReceiver(refreshReceiver, new IntentFilter(Constants.REFRESH_UI));
    }

    public void onPause() {
        broadcasts().unregisterReceiver(refreshReceiver);
    }

    public void onDestroy() {
        broadcasts().unregisterReceiver(closeReceiver);
        // Unregistering the refresh receiver again covers an activity destroyed without a pause;
        // LocalBroadcastManager ignores a receiver it does not hold.
        broadcasts().unregisterReceiver(refreshReceiver);
    }

    /**
     * The location settings dialog (LocationChecker) waits for its result as a local broadcast.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.REQUEST_CHECK_LOCATION_SETTINGS) {
            Intent result = new Intent(Constants.LOCATION_SETTINGS_STATUS_UPDATE);
            // The result code travels in an extra keyed by the same action string. Other request
            // codes are ignored here.
            result.putExtra(Constants.LOCATION_SETTINGS_STATUS_UPDATE, resultCode);
            broadcasts().sendBroadcast(result);
        }
    }
}
