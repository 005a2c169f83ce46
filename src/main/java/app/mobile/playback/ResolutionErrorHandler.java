/*
 * Mobile version of the resolution error handler. It supplies the context for the error alerts and
 * opens the playback option overlay for the content. Both go through a weakly held activity, so
 * both do nothing once that activity is gone.
 */
package app.mobile.playback;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.symerex.client.connect.core.datasources.ContentData;

import java.lang.ref.WeakReference;

import app.playback.options3.DialogManager;

/**
 * Phone and tablet side of the playback resolution errors: the alerts show over the activity that
 * asked to play, and "playback options" opens the playback option overlay for the content.
 */
public class ResolutionErrorHandler extends app.playback.resolution.ResolutionErrorHandler {

    /**
     * Held weakly so the handler does not keep the activity alive; getContext then returns null.
     */
    private final WeakReference<Activity> activityRef;
    private final boolean closeDetailsOnPlaybackEnded;

    public ResolutionErrorHandler(Activity activity, boolean closeDetailsOnPlaybackEnded) {
        this.activityRef = new WeakReference<>(activity);
        this.closeDetailsOnPlaybackEnded = closeDetailsOnPlaybackEnded;
    }

    @Nullable
    @Override
    public Context getContext() {
        return activityRef.get();
    }

    @Override
    public void showPlaybackOptions(ContentData contentData) {
        Activity activity = activityRef.get();
        // A finishing activity gets no overlay either, and the request is dropped without notice.
        if (activity != null && !activity.isFinishing()) {
            DialogManager.getInstance().showPlaybackOptionOverlay(contentData, activity, true);
        }
    }
}
