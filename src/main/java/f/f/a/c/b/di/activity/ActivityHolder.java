/*
 * Holds an Activity only weakly, so getActivity returns null once the activity has been garbage
 * collected, and callers must check for null before using it.
 */
package f.f.a.c.b.di.activity;

import android.app.Activity;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity a task works for without keeping it alive once it is gone.
 */
public class ActivityHolder {
    private final WeakReference<Activity> activity;

    public ActivityHolder(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Nullable
    public Activity getActivity() {
        return activity.get();
    }
}
