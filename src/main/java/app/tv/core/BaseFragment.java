/*
 * Every method is a do-nothing default, so subclasses override only the callbacks they need.
 */
package app.tv.core;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

/**
 * Base of the fragment that runs a TV activity. The hosting activity forwards its key events and
 * activity callbacks here, so the fragment can act as the screen's controller.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Returning false reports the event as not handled, so by Android convention the activity goes
     * on with its own handling.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * The void hooks do nothing by default, so an override has no super behaviour to keep.
     */
    public void onResumeFragments() {
    }

    public void onNewIntent(Intent intent) {
    }

    public boolean onSearchRequested() {
        return false;
    }

    public void onUserInteraction() {
    }

    public void onVisibleBehindCanceled() {
    }
}
