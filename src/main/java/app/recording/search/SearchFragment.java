/*
 * A search screen built on BaseSearchFragment with speech input turned off: the results fragment's
 * startRecognition and the speech recognition callback are both empty, and the speech orb is
 * hidden on start. The controller it creates is kept in searchScreen, so onStart can hide the orb
 * and update the info overlay. A one-shot flag, suppressNextQueryChange, is set in onStart when a
 * query is already held. Until the next query text change arrives, the flag swallows that change
 * and holds back recent searches.
 */
package app.recording.search;

import android.os.Bundle;
import android.view.View;

import app.util.DataUtils;

import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.SpeechRecognitionCallback;

public class SearchFragment extends BaseSearchFragment {

    /**
     * Passed to resultProvider in onCreate as its query change timeout, in milliseconds.
     */
    private static final int QUERY_CHANGE_TIMEOUT_MS = 1000;

    private SpeechSearchScreenView  searchScreen;
    /**
     * Set in onStart only when query is valid. The first onQueryTextChange after that clears it
     * and returns true without reaching the base class. While it is set, showRecentSearches does
     * nothing.
     */
    private boolean                 suppressNextQueryChange;

    @Override
    public SearchSupportFragment createResultsFragment() {
        return new NoOpSpeechRecognitionProvider();
    }

    @Override
    public SearchScreenView createController(View view, RecentSearches host) {
        searchScreen = new SpeechSearchScreenView(view, host);
        return searchScreen;
    }

    @Override
    public void showRecentSearches() {
        if (!suppressNextQueryChange) {
            super.showRecentSearches();
        }
    }

    @Override
    public void requestSuggestions() { }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Assign a no-op speech recognition callback.
        super.onActivityCreated(savedInstanceState);
        searchFragment.setSpeechRecognitionCallback(new SpeechRecognitionCallback() {
            @Override
            public void recognizeSpeech() { }
        });
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        resultProvider.setQueryChangeTimeout(QUERY_CHANGE_TIMEOUT_MS);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        if (!suppressNextQueryChange) {
            return super.onQueryTextChange(query);
        }
        // Example: onStart with query "cats" sets the flag, the next change event is consumed here
        // and the flag resets, and the change after that goes to the base class.
        suppressNextQueryChange = false;
        return true;
    }

    @Override
    public void onRecentItemClicked(String query) {
        super.onRecentItemClicked(query);
        // Called after the base handling, so the keyboard is dismissed once the recent query has
        // been applied.
        controller.hideKeyboardDelayed();
    }

    @Override
    public String getScreenName() {
        return "Search";
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returns before any view-backed work, such as hiding the speech orb, when there is no
        // view.
        if (getView() == null) {
            return;
        }

        if (DataUtils.isValid(query)) {
            suppressNextQueryChange = true;
        }

        // No speech for Quick Search.
        searchScreen.hideSpeechOrb();

        if (flowAction != null) {
            // Deep link data is checked on a later pass of uiHandler rather than inline; without a
            // flowAction the query text is reset to empty instead.
            uiHandler.post(this::checkDeepLinkData);
        } else {
            searchFragment.setSearchQuery("", false);
        }
        // Uses the SpeechSearchScreenView override. It shows the info overlay only for a profile
        // with no record of seeing it, and only when voice-over is off.
        searchScreen.updateOverlayVisibility();
    }

    /**
     * Results fragment whose startRecognition is empty, so starting recognition through it does
     * nothing.
     */
    public static class NoOpSpeechRecognitionProvider extends SearchSupportFragment {
        @Override
        public void startRecognition() { }
    }
}
