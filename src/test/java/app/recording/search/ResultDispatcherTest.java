/*
 * Drives ResultDispatcher through the provider it wraps around an inner provider that only logs
 * its calls into calls, with time advanced by idling Robolectric's main looper. A change is
 * forwarded only once the timeout passes with no newer change. A submit forwards its own text as a
 * change and then as a submit, dropping the pending change.
 */
package app.recording.search;

import static org.junit.Assert.assertEquals;

import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.ObjectAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** TV search: typing is debounced, a submit searches its text at once in place of the pending change. */
@RunWith(RobolectricTestRunner.class)
public class ResultDispatcherTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * Each call that reaches the inner provider appends "change q" or "submit q" to calls, so the
     * assertions read both the order and the text that got through.
     */
    private SearchSupportFragment.SearchResultProvider wrapped(ResultDispatcher dispatcher) {
        return dispatcher.wrapProvider(new SearchSupportFragment.SearchResultProvider() {
            @Override public ObjectAdapter getResultsAdapter() { return null; }
            @Override public boolean onQueryTextChange(String q) { calls.add("change " + q); return true; }
            @Override public boolean onQueryTextSubmit(String q) { calls.add("submit " + q); return true; }
        });
    }

    @Test
    public void onlyTheLastQueryOfAQuickBurstIsSearched() {
        ResultDispatcher dispatcher = new ResultDispatcher();
        dispatcher.setQueryChangeTimeout(1000);
        SearchSupportFragment.SearchResultProvider provider = wrapped(dispatcher);

        provider.onQueryTextChange("n");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        provider.onQueryTextChange("ne");
        // "ne" arrived at 500 ms and superseded "n"; 999 ms later the clock is at 1499 ms, one
        // short of the 1000 ms timeout of "ne", so nothing has been forwarded yet.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(0, calls.size());

        // The last millisecond brings "ne" to its full 1000 ms, so only it is forwarded.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(List.of("change ne"), calls);
    }

    @Test
    public void submitSearchesItsTextAtOnceInPlaceOfThePendingChange() {
        ResultDispatcher dispatcher = new ResultDispatcher();
        dispatcher.setQueryChangeTimeout(1000);
        SearchSupportFragment.SearchResultProvider provider = wrapped(dispatcher);

        provider.onQueryTextChange("new");
        provider.onQueryTextSubmit("news");
        // Two seconds would cover the 1000 ms timeout of "new", so its absence from calls shows
        // that the submit cancelled it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(List.of("change news", "submit news"), calls);
    }
}
