/*
 * Keeps the screen on while callers hold locks on an Activity, counting nested lockScreen calls
 * per Activity in a shared list of LockRecords. The first lock for an Activity sets
 * FLAG_KEEP_SCREEN_ON on its window, and the unlock that brings its count to zero clears the flag;
 * both changes are posted to the UI thread. Calls must be balanced per Activity. lockScreen and
 * unlockScreen synchronize on the single instance.
 */
package device.screen;

import android.app.Activity;
import android.util.Log;
import android.view.WindowManager;

import app.drm.LogSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ScreenLockManager {

	private static final boolean DEBUG = false;
	private static final String LOGTAG = "[ScreenLock]";
	private static ScreenLockManager instance = null;
	private List<LockRecord> locks = null;

	public static class LockRecord {

		/**
		 * Held weakly so a record does not keep an Activity alive; once it is collected,
		 * getActivity returns null.
		 */
		private WeakReference<Activity> activityRef;
		private int refCount;

		public LockRecord(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
			refCount = 1;
		}

		public void decRefCount() {
			--refCount;
		}

		public Activity getActivity() {
			return activityRef.get();
		}

		public int getRefCount() {
			return refCount;
		}

		public void incRefCount() {
			++refCount;
		}
	}

	private static void log(String message) {
		// Logging happens only when MelogLevel is 1 or lower.
		if(LogSettings.MelogLevel() > 1){
			return;
		}
		Log.d(LOGTAG, LOGTAG + message);
	}

	public static ScreenLockManager getInstance() {
		if (instance == null) {
			instance = new ScreenLockManager();
		}
		return instance;
	}

	private ScreenLockManager() {
		locks = new ArrayList<LockRecord>();
	}

	public synchronized void lockScreen(final Activity activity) {
		boolean lockFound = false;
		for (LockRecord lock : locks) {
			// Activities are compared by identity, not equals.
			if (activity == lock.getActivity()) {
				log("Refrence incremented for " + activity);
				lock.incRefCount();
				lockFound = true;
				break;
			}
		}
		if (lockFound == false) {
			log("Refrence Added for " + activity);
			locks.add(new LockRecord(activity));
			// Window flags must be changed on the UI thread, so the flag is set after this method
			// has returned.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.getWindow().addFlags(
							WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			});
		}
	}

	public synchronized void unlockScreen(final Activity activity) {
		for (LockRecord lock : locks) {
			if (activity == lock.getActivity()) {
				// An Activity with no record is ignored, so an extra unlock does nothing.
				lock.decRefCount();
				if (lock.getRefCount() == 0) {
					log("Refrence removed for " + activity);
					activity.runOnUiThread(new Runnable() {
						public void run() {
							activity.getWindow().clearFlags(
									WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						}
					});
					// The loop breaks right after removal because further iteration over the
					// modified ArrayList would throw ConcurrentModificationException.
					locks.remove(lock);
					break;
				} else {
					log("Refrence decremented for " + activity);
				}
			}
		}
	}
}
