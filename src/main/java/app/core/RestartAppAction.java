/*
 * Rx action that restarts the app through AppManager using the held activity on every call;
 * BaseActivity subscribes it to dictionary language changes.
 */
package app.core;

import com.symerex.client.connect.core.AppManager;

import rx.functions.Action1;

public final class RestartAppAction implements Action1 {
    public final BaseActivity activity;

    @Override
    public final void call(final Object o) {
        BaseActivity activity = this.activity;
        String it = (String) o;
        AppManager.restartApp(activity);
    }

    public RestartAppAction(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }
}
