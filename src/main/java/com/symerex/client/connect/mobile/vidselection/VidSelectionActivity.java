/*
 * Shows a list of VIDs to pick from and closes once a download completes. onCreate registers a
 * local receiver and initialises the list, which must come before loading because results are
 * appended into vids. It then fetches VIDs on an IO thread and handles the result on the main
 * thread, either filling the adapter or showing the empty view. Picking a VID shows the progress
 * bar, hands the VID to VidManager and sends a local broadcast; a later download-completed
 * broadcast hides the progress, unregisters the receiver and finishes the activity. The alert
 * subscription lives between onResume and onPause.
 */
package com.symerex.client.connect.mobile.vidselection;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.event.screen.ViewedScreenEvent;
import com.symerex.client.connect.core.ui.ScrollOnFocusRecyclerView;
import com.symerex.client.connect.core.util.DeviceType;
import com.symerex.client.rest.data.Vid;

import analytics.events.Analytics;
import app.core.config.ConfigOverrides;
import app.ui.alert.dialog.Alert2;
import app.ui.alert.dialog.AlertManager;
import app.logging.AppLogger;
import app.blur.AppPreferences;
import app.dictionary.ClientDictionary;
import app.media.client.shared.core.common.reactive.LoggingSubscriber;
import app.vid.VidManager;
import platform.client.app.common.ui.adapter.VidSelectionAdapter;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VidSelectionActivity extends Activity {
    private static final String TAG = VidSelectionActivity.class.getSimpleName();
    private TextView emptyView;
    private ScrollOnFocusRecyclerView recyclerView;
    private ProgressBar progressBar;

    /**
     * Non-null only while registered; it is cleared on unregister, so a second unregister call
     * does nothing.
     */
    private DownloadCompleteReceiver downloadReceiver;

    private Subscriber<Alert2> alertSubscriber;

    private VidSelectionAdapter.ClickListener vidClickListener = vid -> onVidSelected(vid);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_provider);

        // Set the empty view
        emptyView = findViewById(R.id.txt_empty_vid_list_msg);
        progressBar = findViewById(R.id.vid_selection_progress_bar);

        // Registered before any VID can be selected, so the completion broadcast that follows a
        // selection has a receiver.
        registerDownloadReceiver();
        Analytics.logScreenView("VID Selection");
        AppLogger.getLog().handleEvent(new ViewedScreenEvent("VID Selection"));
        initViews();
        // The product group key comes from a string resource; initViews must already have run
        // because onVidsLoaded appends into vids.
        loadVids(getString(R.string.default_config_product_group));
    }

    @Override
    public void onDestroy() {
        unregisterDownloadReceiver();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consume the Back KeyEvent
        if (KeyEvent.KEYCODE_BACK == keyCode)
            return true;

        // Skipping super for Back means the default back handling that Activity.onKeyUp performs
        // never runs, so the screen closes only through the download-complete receiver.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        // Unsubscribed here and resubscribed in onResume, so alerts are shown only while this
        // activity is in the foreground.
        unsubscribeFromAlerts();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeToAlerts();

        // On FIRE_TV the hint is instead announced from showEmptyView together with the empty
        // message; other devices hear it on every resume.
        if (AppManager.getDeviceType() != DeviceType.FIRE_TV) {
            // Get active voiceOver instance and announce
            AppManager.getModels().getVoiceOver()
                    .announce(ClientDictionary.getInstance().getString(R.string.accessibility_vid_hint));
        }
    }

    /**
     * Creates and registers the BroadcastReceiver stored in {@link #downloadReceiver}
     */
    private void registerDownloadReceiver() {
        downloadReceiver = new DownloadCompleteReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action-download-task-completed");
        LocalBroadcastManager.getInstance(this.getApplicationContext()).
                registerReceiver(downloadReceiver, intentFilter);
    }

    /**
     * Sets the specified visibility to the {@link #progressBar} instance
     *
     * @param visibility
     */
    private void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /**
     * Initializes known components with default values.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.vid_selection_recycler_view);
        recyclerView.setContentDescription(ClientDictionary.getInstance().getString(R.string.accessibility_vid_hint));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,
                false));
        // Created once per activity; onVidsLoaded appends into it rather than replacing it.
        vids = new ArrayList<>();
    }

    /**
     * Displays the empty view
     */
    private void showEmptyView() {
        setProgressVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        // Fire TV gets one announcement joining the hint and the empty message with a comma
        // separator; other devices hear only the empty message, after a 2000 ms delay.
        if (AppManager.getDeviceType() == DeviceType.FIRE_TV) {
            AppManager.getModels().getVoiceOver()
                    .announce(DataUtils.listToSpacedString(
                            ClientDictionary.getInstance().getString(R.string.accessibility_vid_hint),
                            ",", emptyView.getText()));
        } else {
            AppManager.getModels().getVoiceOver()
                    .announceWithDelay(emptyView.getText().toString(),
                            2000L);
        }
    }

    /**
     * Configures and subscribes to {@link #alertSubscriber}.
     */
    private void subscribeToAlerts() {
        // A new subscriber is built on each resume because an unsubscribed RxJava subscriber stays
        // unsubscribed; onNext passes each alert to AlertManager with this activity as host.
        alertSubscriber = new LoggingSubscriber<Alert2>() {
            @Override
            public void onNext(Alert2 alert) {
                AlertManager.getInstance().showAlertFromUIThread(alert, VidSelectionActivity.this);
            }
        };

        AlertManager.getInstance().subscribe(alertSubscriber);
    }

    /**
     * Unregisters the {@link #downloadReceiver} instance
     */
    private void unregisterDownloadReceiver() {
        // Guards against unregistering twice, since this runs both from the receiver and from
        // onDestroy.
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).
                    unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    /**
     * Unsubscribes from the {@link #alertSubscriber}
     */
    private void unsubscribeFromAlerts() {
        if (alertSubscriber != null) {
            alertSubscriber.unsubscribe();
            alertSubscriber = null;
        }
    }

    /**
     * Retrieves the list of VIDs (services) for the given product group.
     *
     * @param providerConfigurationKey
     */
    private void loadVids(String providerConfigurationKey) {
        setProgressVisibility(View.VISIBLE);
        // The fetch runs on the IO scheduler while both callbacks run on the main thread, so they
        // can touch views directly.
        VidManager
                .getInstance()
                .getVidsList(getApplicationContext(), providerConfigurationKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (List<Vid> vidList) -> {
                            onVidsLoaded(vidList); //On Success
                        }, (Throwable e) -> {
                            onVidsError(e); //On Error
                        });
    }

    private List<Vid> vids;

    private VidSelectionAdapter adapter;

    /**
     * Updates the UI with the loaded VIDs, or shows the empty view if none is usable.
     *
     * @param vidList
     */
    private void onVidsLoaded(List<Vid> vidList) {
        if (DataUtils.hasFirstItem(vidList)) {
            // When the override is TRUE every VID is kept; when it is FALSE or null only VIDs
            // whose vid_status is exactly "live" are kept, e.g. statuses live, test and Live keep
            // only the first.
            if (Boolean.TRUE.equals(ConfigOverrides.INSTANCE.makeAllVIDsLive())) {
                vids.addAll(vidList);
            } else {
                for (Vid vid : vidList) {
                    if ("live".equals(vid.vid_status)) {
                        vids.add(vid);
                    }
                }
            }
            // Checked again because filtering can leave nothing, e.g. a non-empty list with no
            // live VIDs ends in the empty view.
            if (DataUtils.hasFirstItem(vids)) {
                setProgressVisibility(View.GONE);
                adapter = new VidSelectionAdapter(vids, vidClickListener);
                recyclerView.setAdapter(adapter);
                // Scrolls to the previously stored VID; indexOf relies on Vid equality and returns
                // -1 when that VID is not in the filtered list, leaving the list at the top.
                int position = vids.indexOf(AppPreferences.getInstance().getVid());
                if (position != -1) {
                    recyclerView.scrollToPosition(position);
                }
            } else {
                showEmptyView();
            }
        } else {
            showEmptyView();
        }
    }

    //Update UI On Failure
    private void onVidsError(Throwable t) {

        // Only the exception message is logged, then the failure is shown as an empty list.
        AppLogger.getLog().e(TAG, "Error while loading vids {}", t.getMessage());
        showEmptyView();
    }

    // Sets up the selected vid and broadcasts the selection.
    private void onVidSelected(Vid vid) {
        AppLogger.getLog().d(TAG, "Vid selected {}", vid);
        // The progress bar stays visible until DownloadCompleteReceiver hides it.
        setProgressVisibility(View.VISIBLE);
        VidManager.getInstance().setupVid(vid);

        // Sent through LocalBroadcastManager, so only receivers inside this app process get it.
        Intent intent = new Intent("vid-select-event");
        LocalBroadcastManager.getInstance(getApplicationContext()).
                sendBroadcast(intent);
    }

    /**
     * BroadcastReceiver to get notified when
     * the download task is complete
     */
    public final class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters itself before finishing; the later unregister from onDestroy then finds
            // a null field and does nothing.
            setProgressVisibility(View.GONE);
            unregisterDownloadReceiver();
            finish();
        }
    }
}
