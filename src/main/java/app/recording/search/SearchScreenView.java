/*
 * Wraps the views of a leanback search screen and the search UI state: the search bar and editor,
 * results frame, recent-search list, no-results text, loading spinner and a one-time info overlay.
 * The constructor looks up the views, fills the recent list from the host's adapter and then wraps
 * the search bar's listener. As a result, keyboard dismissal first adds the query to the host's
 * recents and then goes through onQueryDismissed. Whether the overlay has been seen is stored per
 * profile in the local profiles of AppPreferences: updateOverlayVisibility reads this record and
 * dismissOverlay writes it. suppressNextQuery is set on dismissal and read once through
 * consumeSuppressNextQuery.
 */
package app.recording.search;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.SearchEditText;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.profile.LocalProfileData;
import com.symerex.client.connect.core.profile.LocalProfiles;
import com.symerex.client.rest.data.Profile;

import app.support.StringHelpers;
import app.blur.AppPreferences;
import app.blur.AppUtils;
import app.blur.PurchaseAlerts;
import app.dictionary.ClientDictionary;
import app.logging.AppLogger;
import app.core.AppResources;
import app.util.DataUtils;

import java.lang.reflect.Field;

public class SearchScreenView {

    private static final String TAG = "q";
    /**
     * Delay in milliseconds before voice-over announces the overlay's info text in
     * updateOverlayVisibility.
     */
    private static final int VOICEOVER_DELAY_MS = 4000;

    private SearchBar       searchBar;
    private View            recentSearchContainer;
    private Button          clearRecentButton;
    private FrameLayout     resultsFrame;
    private ProgressBar     loadingSpinner;
    /**
     * Set by onQueryDismissed and cleared by consumeSuppressNextQuery. It is true only for a
     * dismissed query that DataUtils.isValid accepts, and only while the no-results text is not
     * visible.
     */
    private boolean         suppressNextQuery;

    /**
     * The search bar's original listener, read by reflection. The replacement listener forwards
     * query change and submit to it, and onQueryDismissed forwards dismissal to it.
     */
    private SearchBar.SearchBarListener searchBarListener;

    public SearchEditText searchEditor;
    public RecentSearches host;
    public View           searchInfoOverlay;
    public TextView       noResultsText;

    public SearchScreenView(View searchScreenView, RecentSearches owner) {
        host = owner;
        searchEditor = (SearchEditText) searchScreenView.findViewById(AppResources.id.lb_search_text_editor);
        resultsFrame = (FrameLayout) searchScreenView.findViewById(AppResources.id.lb_results_frame);
        searchBar = (SearchBar) searchScreenView.findViewById(AppResources.id.lb_search_bar);
        searchInfoOverlay = searchScreenView.findViewById(AppResources.id.relativeLayout_search_info_overlay);
        noResultsText = (TextView) searchScreenView.findViewById(AppResources.id.no_results);
        clearRecentButton = (Button) searchScreenView.findViewById(AppResources.id.btn_clear_recent);
        recentSearchContainer = searchScreenView.findViewById(AppResources.id.recent_search_container);
        // Looked up inside searchInfoOverlay rather than the whole screen, so it is a child of
        // that overlay and is drawn only while the overlay itself is visible.
        quickSearchInfoOverlay = searchInfoOverlay.findViewById(AppResources.id.relativeLayout_quick_search_info_overlay);

        loadingSpinner = (ProgressBar) searchScreenView.findViewById(AppResources.id.loading_spinner);
        ListView recentSearchList = (ListView) searchScreenView.findViewById(AppResources.id.recent_search_list);
        // The host owns this adapter; SpeechSearchScreenView also reads its count to decide
        // whether to hide the keyboard.
        recentSearchList.setAdapter(host.getRecentSearchListAdapter());

        // Must run after searchBar is assigned above, since the wrapping reads the listener field
        // from that instance.
        attachSearchBarListener();
    }

    private void attachSearchBarListener() {
        // Wrap the search bar's own listener (read via reflection) so keyboard
        // dismissal can be intercepted while other events are forwarded.
        try {
            Class cls = this.searchBar.getClass();
            // getDeclaredField looks only at the runtime class itself, not its superclasses. If
            // the field is not found there, the exception message is logged and the bar keeps its
            // own listener unwrapped.
            final Field field = cls.getDeclaredField("mSearchBarListener");
            field.setAccessible(true);
            searchBarListener = (SearchBar.SearchBarListener) field.get(this.searchBar);
            this.searchBar.setSearchBarListener(new SearchBar.SearchBarListener() {
                @Override
                public void onKeyboardDismiss(String query) {
                    // Recents are updated before the dismissal handling, which subclasses may
                    // override.
                    host.addToRecents(query);
                    onQueryDismissed(query);
                }

                @Override
                public void onSearchQueryChange(String query) {
                    searchBarListener.onSearchQueryChange(query);
                }

                @Override
                public void onSearchQuerySubmit(String query) {
                    searchBarListener.onSearchQuerySubmit(query);
                }
            });
        }
        catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException ex) {
            AppLogger.getLog().e(TAG, ex.getMessage());
        }
    }

    private void focusResults() {
        resultsFrame.requestFocus();
    }

    private void hideKeyboard() {
        AppUtils.hideNativeKeyBoard(searchBar);
    }

    /**
     * Example: with stored entries "A1" and "B2" and active id "b2", the loop matches
     * case-insensitively, sets the flag on "B2" and adds nothing. With active id "C3", a new entry
     * for "C3" is appended. Nothing is written when the active id is not valid.
     */
    private void markOverlayShownForProfile() {
        ProfileManager profileManager = ProfileManager.getInstance();
        String profileId = profileManager.getActiveProfileId();
        if (DataUtils.isValid(profileId)) {
            LocalProfiles localProfiles = AppPreferences.getInstance().getLocalProfiles();
            boolean matchFound = false;

            if (localProfiles != null) {
                for(LocalProfileData lp : localProfiles.local_profiles) {
                    if (lp.profile_id.equalsIgnoreCase(profileId)) {
                        lp.has_overlay_been_shown_on_search_screen = true;
                        matchFound = true;
                        break;
                    }
                }
            }
            else {
                // With no stored profiles yet, a new set is started; it receives the new entry
                // below and is then saved.
                localProfiles = new LocalProfiles();
            }

            if (!matchFound) {
                LocalProfileData data = new LocalProfileData();
                data.profile_id = profileId;
                data.has_overlay_been_shown_on_search_screen = true;
                localProfiles.local_profiles.add(data);
            }

            // The whole set is written back, including the entries left untouched.
            AppPreferences.getInstance().setLocalProfiles(localProfiles);
        }
    }

    public void disableFocus() {
        searchBar.setFocusable(false);
        searchEditor.setFocusable(false);
    }

    public void focusResultsDelayed() {
        // Focus moves 25 ms later through the results frame's message queue rather than at once.
        resultsFrame.postDelayed(() -> focusResults(), 25);
    }

    public void focusSearchEditor() {
        searchEditor.requestFocus();
    }

    public void onQueryDismissed(String query) {
        // Example: dismissing with "news" while the no-results text is hidden sets the flag; with
        // no-results shown, or a query that is not valid, the flag is cleared.
        // SpeechSearchScreenView overrides this method, and its version neither touches the flag
        // nor forwards the dismissal.
        suppressNextQuery = DataUtils.isValid(query) && (noResultsText.getVisibility() != View.VISIBLE);
        searchBarListener.onKeyboardDismiss(query);
    }

    public boolean isOverlayShownForProfile() {
        boolean isOverlayShown = false;
        ProfileManager profileManager = ProfileManager.getInstance();
        Profile activeProfile = profileManager.getActiveProfile();
        // No active profile counts as already shown, which keeps the overlay hidden.
        if (activeProfile == null) {
            return true;
        }

        String profileId = activeProfile.profile_id;
        LocalProfiles localProfiles = AppPreferences.getInstance().getLocalProfiles();
        if (localProfiles != null) {
            for(LocalProfileData lp : localProfiles.local_profiles) {
                if (lp.profile_id.equalsIgnoreCase(profileId)) {
                    isOverlayShown = lp.has_overlay_been_shown_on_search_screen;
                    break;
                }
            }
        }

        // False when nothing is stored or no entry matches the profile id, so a profile without a
        // record gets the overlay.
        return isOverlayShown;
    }

    /**
     * Hiding is posted to the search bar's message queue instead of done inline.
     */
    public void hideKeyboardDelayed() {
        // Hide keyboard.
        searchBar.post(() -> hideKeyboard());
    }

    public void hideNoResults() {
        // INVISIBLE rather than GONE keeps the layout space; onQueryDismissed treats anything but
        // VISIBLE as hidden.
        noResultsText.setVisibility(View.INVISIBLE);
    }

    public void hideRecentSearches() {
        recentSearchContainer.setVisibility(View.INVISIBLE);
    }

    public void dismissOverlay() {
        // Only a visible overlay is recorded, so repeated calls write preferences at most once for
        // each showing.
        if (isOverlayVisible()) {
            searchInfoOverlay.setVisibility(View.GONE);
            markOverlayShownForProfile();
        }
    }

    public void hideLoadingSpinner() {
        loadingSpinner.setVisibility(View.INVISIBLE);
    }

    public boolean isSearchEditorFocused() {
        return searchEditor.isFocused();
    }

    public boolean consumeSuppressNextQuery() {
        // Read and clear, so each dismissal's suppression is honored once.
        boolean suppress = suppressNextQuery;
        suppressNextQuery = false;
        return suppress;
    }

    public boolean isOverlayVisible() {
        return (searchInfoOverlay.getVisibility() == View.VISIBLE);
    }

    public void setClearRecentClickListener(View.OnClickListener listener) {
        clearRecentButton.setOnClickListener(listener);
    }

    public void setSearchBarVisible(boolean visible) {
        searchBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private View quickSearchInfoOverlay;
    public void updateOverlayVisibility() {

        // If user has not yet dismissed overlay, show it now.
        boolean isOverlayShown = isOverlayShownForProfile();
        // Shown only if the active profile has no record of having seen it.
        searchInfoOverlay.setVisibility(isOverlayShown ? View.GONE :View.VISIBLE);

        // Show special overlay for quick search
        quickSearchInfoOverlay.setVisibility(StringHelpers.isVoiceOverEnabled() ? View.GONE : View.VISIBLE);

        // Announce overlay info for visually impaired users
        if (searchInfoOverlay.getVisibility() == View.VISIBLE) {
            // Runs only when the overlay ended up visible. The voice and text info strings are
            // joined and spoken after VOICEOVER_DELAY_MS.
            String voice = ClientDictionary.getInstance().getString(AppResources.string.voice_search_info);
            String text = ClientDictionary.getInstance().getString(AppResources.string.text_search_info);
            String infoMessage = DataUtils.listToSpacedString(voice, text);
            AppManager.getModels().getVoiceOver().announceWithDelay(infoMessage, VOICEOVER_DELAY_MS);
        }
    }

    public void showNoResults(String query) {
        String noResultsTextString = PurchaseAlerts.getNoSearchResultsText(query);
        noResultsText.setText(noResultsTextString);
        noResultsText.setVisibility(View.VISIBLE);
        // The same text goes on screen and to voice-over, so both report the query-specific
        // message.
        AppManager.getModels().getVoiceOver().announce(noResultsTextString);
    }

    public void showRecentSearches() {
        recentSearchContainer.setVisibility(View.VISIBLE);
    }

    public void showLoadingSpinner() {
        loadingSpinner.setVisibility(View.VISIBLE);
    }
}
