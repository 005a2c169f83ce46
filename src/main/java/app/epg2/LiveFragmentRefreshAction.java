/*
 * RxJava Action1 that makes the given live fragment reload its data each time a value is emitted.
 * The value is cast to ContentData but not used; a value of any other non-null type throws
 * ClassCastException before the refresh.
 */
package app.epg2;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.mobile.epg.LiveFragment;
import com.symerex.client.connect.mobile.home.RecyclerTabFragment;

import rx.functions.Action1;

/*
 * This action class refreshes Epg view.
 */
public final class LiveFragmentRefreshAction implements Action1 {

    public final LiveFragment liveFragment;

    public LiveFragmentRefreshAction(LiveFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public final void call(Object obj) {
        RecyclerTabFragment fragment = liveFragment;
        ContentData data = (ContentData) obj;
        fragment.refreshData();
    }
}
