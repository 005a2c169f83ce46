/*
 * Every wrapped provider shares this dispatcher's handler, timeout and single pending slot. A text
 * change cancels whatever is waiting and posts itself, delayed, on the main looper, so only the
 * last text of a burst reaches the provider. A submit and onDestroy both cancel the waiting
 * change.
 */
package app.recording.search;

import android.os.Handler;
import android.os.Looper;

import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.ObjectAdapter;

/**
 * Sits between the leanback search fragment and the screen's result provider: a query change is
 * passed on only after the text has stayed the same for the query change timeout (0 passes it on
 * at once), so typing does not start a search for every letter. A submit searches its text at
 * once in place of the pending change, then is passed on.
 */
public class ResultDispatcher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Zero until it is set, so a new dispatcher passes changes on at once.
     */
    private long queryChangeTimeoutMs;
    private Runnable pendingChange;

    public void setQueryChangeTimeout(long timeoutMs) {
        this.queryChangeTimeoutMs = timeoutMs;
    }

    private void cancelPending() {
        if (pendingChange != null) {
            handler.removeCallbacks(pendingChange);
            pendingChange = null;
        }
    }

    public SearchSupportFragment.SearchResultProvider wrapProvider(final SearchSupportFragment.SearchResultProvider provider) {
        return new SearchSupportFragment.SearchResultProvider() {
            @Override
            public ObjectAdapter getResultsAdapter() {
                return provider.getResultsAdapter();
            }

            @Override
            public boolean onQueryTextChange(final String newQuery) {
                // With a 300 ms timeout and "a", "ab", "abc" typed 100 ms apart, the first two are
                // cancelled and "abc" arrives 300 ms after the last key.
                cancelPending();
                if (queryChangeTimeoutMs <= 0) {
                    return provider.onQueryTextChange(newQuery);
                }
                pendingChange = () -> {
                    // Cleared before the call so that a later cancelPending does not try to remove
                    // a runnable that has already run.
                    pendingChange = null;
                    provider.onQueryTextChange(newQuery);
                };
                handler.postDelayed(pendingChange, queryChangeTimeoutMs);
                // In the delayed case this answers true before the provider has seen the text.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Cancelling first keeps an older delayed text from reaching the provider after
                // the submitted one.
                cancelPending();
                // The screen searches on a change only (a repeated text is no new search).
                provider.onQueryTextChange(query);
                return provider.onQueryTextSubmit(query);
            }
        };
    }

    /** Drops a query change still waiting, so nothing reaches the screen after it is gone. */
    public void onDestroy() {
        cancelPending();
    }
}
