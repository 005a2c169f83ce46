/*
 * Hosts one TvControllerFragment in tv_controller_frame and forwards key, search, interaction,
 * resume and new-intent callbacks to it. For key events, the activity's default handling runs only
 * when the fragment does not consume the event. Before the fragment sees any intent, in onCreate
 * or onNewIntent, a system search query is rewritten into a search deeplink in the intent data.
 */
package app.tv;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.buckeye.tv.platform.R;

import com.symerex.client.connect.core.flow.FlowAction;

import app.core.BaseActivity;
import app.deeplink.DeepLinks;
import app.tv.controller.TvControllerFragment;
import app.ui.alert.dialog.AuthError;

/**
 * The TV app's launcher. It only hosts TvControllerFragment, which runs the TV UI, and hands it
 * the key events and activity callbacks; a deeplink stays in the intent's data for the fragment.
 * As a BaseActivity it closes when the app is asked to (e.g. by the standby screen).
 */
public class TvActivity extends BaseActivity {

    private TvControllerFragment controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the fragment is attached, so a query from the system search is already
        // a deeplink when the fragment first reads the intent data.
        withSearchLink(getIntent());
        setContentView(R.layout.tv_activity);
        // After a configuration change, the FragmentManager restores the old fragment into the
        // frame, so looking it up first avoids adding a second controller. commitNow attaches a
        // new controller before onCreate returns, so the forwarding methods below always have a
        // target.
        controller = (TvControllerFragment) getSupportFragmentManager().findFragmentById(R.id.tv_controller_frame);
        if (controller == null) {
            controller = new TvControllerFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.tv_controller_frame, controller).commitNow();
        }
    }

    /**
     * A query typed in the system search (ACTION_SEARCH) becomes a TV search deeplink in the
     * intent's data, so the fragment opens the search screen with it.
     */
    private static Intent withSearchLink(Intent intent) {
        // Only an ACTION_SEARCH intent that has a query extra and no data yet is rewritten; any
        // other intent comes back unchanged. The query is percent-encoded into one path segment,
        // so a query of news at 9 ends the link with news%20at%209. The same intent object is
        // changed in place and returned.
        if (intent != null && Intent.ACTION_SEARCH.equals(intent.getAction()) && intent.getData() == null
                && intent.getStringExtra(SearchManager.QUERY) != null) {
            intent.setData(Uri.parse(DeepLinks.getScheme() + FlowAction.PATH_ACTION + FlowAction.SEARCH + "/"
                    + Uri.encode(intent.getStringExtra(SearchManager.QUERY))));
        }
        return intent;
    }

    @Override
    public AuthError.ErrorCallback getOnErrorListener() {
        return null;
    }

    @Override
    public void logScreenView() {
        controller.logScreenView();
    }

    @Override
    public void refreshUI(String refreshType) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The fragment reads the deeplink from getIntent().getData().
        setIntent(withSearchLink(intent));
        // withSearchLink changed this intent in place, so the fragment receives the same object
        // that getIntent() now returns.
        controller.onNewIntent(intent);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        controller.onResumeFragments();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment sees every key event first, and super runs only when the fragment returns
        // false. onKeyDown, onKeyUp and onKeyLongPress below use the same order.
        return controller.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return controller.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return controller.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return controller.onKeyLongPress(keyCode, event) || super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onSearchRequested() {
        // The result comes from the fragment alone; the activity's default search request is never
        // invoked here.
        return controller.onSearchRequested();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        controller.onUserInteraction();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onVisibleBehindCanceled() {
        super.onVisibleBehindCanceled();
        controller.onVisibleBehindCanceled();
    }
}
