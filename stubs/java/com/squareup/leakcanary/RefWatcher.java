// Stand-in for LeakCanary's com.squareup.leakcanary.RefWatcher (the leak detector is a debug tool; this build has none).
package com.squareup.leakcanary;

public class RefWatcher {
    /** Watches nothing: no leak detector is installed. */
    public void watch(Object watchedReference) {
    }
}
