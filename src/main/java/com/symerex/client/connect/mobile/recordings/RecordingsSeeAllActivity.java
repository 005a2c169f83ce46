/*
 * Recordings "see all" list that reloads itself after recording actions. From onCreate until
 * onDestroy it listens to RecordingManager's action stream, and each emitted item only sets a
 * flag. The next onResume then rebuilds the data source from the intent's DATA_SOURCE_ID_KEY,
 * clears the list and loads the first page again. While the activity is started the shared
 * recording loader is paused, and onStop resumes it.
 */
package com.symerex.client.connect.mobile.recordings;

import android.content.Intent;
import android.os.Bundle;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.ManageRecordingsModel;
import com.symerex.client.connect.core.recording.RecordingManager;

import app.modules.DataSourceRequest;
import app.mobile.list.IntentKeys;

import rx.Subscription;
import rx.functions.Action1;

public class RecordingsSeeAllActivity extends IntentKeys {
    /**
     * Set by any recording action and checked in onResume to decide whether to reload.
     */
    private boolean dataChanged = false;
    private Subscription actionSubscription;

    private void onRecordingChanged(ContentData entry) {
        dataChanged = true;
    }

    private void subscribeRecordingActions() {
        // Ends any earlier subscription first, so only one listener is active.
        if (actionSubscription != null) {
            actionSubscription.unsubscribe();
        }
        actionSubscription = RecordingManager.INSTANCE.getRecordingActionObservable()
                .subscribe(new Action1<ContentData>() {
                    @Override
                    public void call(ContentData contentData) {
                        onRecordingChanged(contentData);
                    }
                });
    }

    private void reloadDataSource() {
        Intent activityIntent = getIntent();
        if (activityIntent != null) {
            String dataSourceId = activityIntent.getStringExtra(DATA_SOURCE_ID_KEY);
            // With no intent the current data source is kept, but the list is still cleared and
            // reloaded.
            dataSource = createDataSource(dataSourceId);
        }
        items.clear();
        loadFirstPage();
    }

    private void unsubscribeRecordingActions() {
        if (actionSubscription != null) {
            actionSubscription.unsubscribe();
            // Nulling the field lets a later subscribe or unsubscribe see that nothing is active.
            actionSubscription = null;
        }
    }

    @Override
    public DataSourceRequest createDataSource(String dataSourceId) {
        return ManageRecordingsModel.Companion.createDataSource(dataSourceId);
    }

    @Override
    public String getScreenName() {
        Intent intent = getIntent();
        if (intent != null) {
            String workflow = intent.getStringExtra(IntentKeys.DATA_SOURCE_ID_KEY);
            // "recorded_series" gives the TV screen name and every other id gives Movies; a
            // missing extra leaves workflow null, and equals then throws NullPointerException.
            return workflow.equals("recorded_series")
                    ? "Manage Recordings/TV/See All" : "Manage Recordings/Movies/See All";
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeRecordingActions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeRecordingActions();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dataChanged) {
            reloadDataSource();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The loader stays paused for as long as this screen is started.
        RecordingManager.INSTANCE.pauseRecordingLoader();
    }

    @Override
    public void onStop() {
        super.onStop();
        RecordingManager.INSTANCE.resumeRecordingLoader();
    }
}
