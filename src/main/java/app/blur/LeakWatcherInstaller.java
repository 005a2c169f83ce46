/*
 * A single-method contract: given a Context, set up a leak watcher and hand back its RefWatcher.
 */
package app.blur;

import android.content.Context;

import com.squareup.leakcanary.RefWatcher;

/**
 * Installs a leak watcher for the app. Builds that carry one name their installer class in
 * AppUtils.LEAK_WATCHER_CLASS_NAME; AppUtils.initLeakWatcher loads it by reflection.
 */
public interface LeakWatcherInstaller {
    RefWatcher install(Context context);
}
