/*
 * Drives the phone app through sign-in, the search menu item and a submitted query, then checks
 * that Countly holds more events of each of three names than before. The store is reached by
 * reflection through Countly's private eventQueue_ field and its getCountlyStore method. count()
 * is read once for a baseline and again while polling.
 */
package com.symerex.client.connect.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.search.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyStore;

/** On the phone, signing in, the screens the user sees and a search are recorded in Countly's event store. */
@RunWith(RobolectricTestRunner.class)
public class CountlyEventsTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();

    @Test
    public void signInScreensAndSearchAreRecorded() throws Exception {
        // Countly's recorded events: those queued and those already packed into requests to send.
        Field queueField = Countly.class.getDeclaredField("eventQueue_");
        // getDeclaredField reaches non-public members, but reading them still needs setAccessible;
        // the same holds for the method below.
        queueField.setAccessible(true);
        Object queue = queueField.get(Countly.sharedInstance());
        Method storeOf = queue.getClass().getDeclaredMethod("getCountlyStore");
        storeOf.setAccessible(true);
        CountlyStore store = (CountlyStore) storeOf.invoke(queue);
        // Earlier tests' events may still be in the store: count what this run adds.
        int[] before = {count(store, "Signed In"), count(store, "Viewed Screen"), count(store, "Searched for Content")};
        MainActivity main = started.startAndSignIn();
        // The shadow fires the search menu item as if tapped; the search screen's intent is then
        // taken with next() and built.
        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent open = StartedAppOnBackend.next();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        ((SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search)
                .getActionView()).setQuery("harbor", true);

        // The baselines sit in an array because the lambda can only read effectively final locals;
        // each count must rise above its own baseline.
        StartedAppOnBackend.waitFor(() -> count(store, "Signed In") > before[0]
                && count(store, "Viewed Screen") > before[1] && count(store, "Searched for Content") > before[2]);
    }

    /** How many events of that name the store holds, queued or already packed into requests to send. */
    private static int count(CountlyStore store, String name) {
        // Pending requests are URL-encoded, so they are decoded to bring back the quoted
        // "key":"name" text the split looks for.
        String events = Arrays.toString(store.events()) + URLDecoder.decode(Arrays.toString(store.connections()), StandardCharsets.UTF_8);
        // A limit of -1 keeps trailing empty pieces, so a match at the very end still counts:
        // "aXbX" split on X gives three pieces, hence two matches.
        return events.split("\"key\":\"" + name + "\"", -1).length - 1;
    }
}
