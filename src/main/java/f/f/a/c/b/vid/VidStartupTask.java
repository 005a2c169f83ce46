/*
 * Startup task that opens VidSelectionActivity from the activity held in ActivityHolder and then
 * waits for a local VID_SELECT_EVENT broadcast. When the event arrives, the receiver unregisters
 * itself, notifies VidManager listeners of the changed configuration and completes the task.
 */
package f.f.a.c.b.vid;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.symerex.client.connect.core.Constants;
import com.symerex.client.connect.mobile.vidselection.VidSelectionActivity;

import app.startup.task.StartupTask;
import app.vid.VidManager;
import f.f.a.c.b.di.activity.ActivityHolder;

/**
 * Lets the user pick a TV provider: opens the provider list and completes when a provider is
 * chosen (the list then waits for the following tasks to finish before it closes).
 */
public class VidStartupTask extends StartupTask {
    private final LocalBroadcastManager broadcastManager;
    private final ActivityHolder activityHolder;
    private final VidManager vidManager;

    public VidStartupTask(Activity activity, LocalBroadcastManager broadcastManager, ActivityHolder activityHolder,
                          VidManager vidManager) {
        // Keeps only the application context, so the task does not hold on to the constructing
        // activity.
        super(activity.getApplicationContext());
        this.broadcastManager = broadcastManager;
        this.activityHolder = activityHolder;
        this.vidManager = vidManager;
    }

    @Override
    public void execute() {
        // The activity is read at execute time. With none held, the task fails at once and
        // registers no receiver.
        Activity activity = activityHolder.getActivity();
        if (activity == null) {
            taskError(new IllegalStateException("No activity to choose the provider from"));
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregisters on the first event, so a single selection completes the task exactly
                // once.
                broadcastManager.unregisterReceiver(this);
                // The list stored the chosen provider; its listeners re-read the new settings.
                vidManager.notifyConfigurationChanged();
                taskComplete();
            }
        };
        // Registered before the activity starts, so an early event is not missed.
        broadcastManager.registerReceiver(receiver, new IntentFilter(Constants.VID_SELECT_EVENT));
        activity.startActivity(new Intent(activity, VidSelectionActivity.class));
    }

    @Override
    public boolean isCompleted() {
        // Never reports itself completed.
        return false;
    }
}
