/*
 * RxJava Action1 that tells the given live fragment to reload its data on each emission. The value
 * is cast to Boolean first, so a non-Boolean value throws before the refresh.
 */
package app.epg2;

import com.symerex.client.connect.mobile.epg.LiveFragment;
import com.symerex.client.connect.mobile.home.RecyclerTabFragment;

import rx.functions.Action1;

/*
 * This action class refreshes Epg view.
 */
public final class BooleanRefreshAction implements Action1 {

    public final LiveFragment liveFragment;

    public BooleanRefreshAction(LiveFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public final void call(Object obj) {
        RecyclerTabFragment fragment = liveFragment;
        Boolean value = (Boolean) obj;
        fragment.refreshData();
    }
}
