package app.recording.search;

import android.view.View;

import androidx.leanback.widget.SpeechOrbView;

import app.support.StringHelpers;
import app.core.AppResources;

/**
 * Search screen view with voice search hidden: the voice parts of the overlay are made invisible,
 * and dismissal toggles between recent searches and the keyboard.
 */
public class SpeechSearchScreenView extends SearchScreenView {

    private SpeechOrbView speechOrb;

    public SpeechSearchScreenView(View searchScreenView, RecentSearches owner) {
        super(searchScreenView, owner);
        speechOrb = (SpeechOrbView) searchScreenView.findViewById(AppResources.id.lb_search_bar_speech_orb);

        // No voice search for Quick Search.
        searchInfoOverlay.findViewById(AppResources.id.textview_voice_overlay).setVisibility(View.INVISIBLE);
        searchInfoOverlay.findViewById(AppResources.id.imageview_voice_overlay).setVisibility(View.INVISIBLE);
    }

    public void hideSpeechOrb() {
        if (speechOrb != null) {
            speechOrb.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the base handling: the wrapped listener's onKeyboardDismiss is not called here, and
     * the suppress flag is not set.
     */
    @Override
    public void onQueryDismissed(String query) {
        if (noResultsText.getVisibility() == View.VISIBLE) {
            // Return to recent searches when no results were found.
            hideNoResults();
            showRecentSearches();
        }
        else {
            // Hide keyboard.
            hideKeyboardDelayed();
        }
    }

    /**
     * Unlike the base class, the overlay is not shown when voice-over is on, and nothing is
     * announced.
     */
    @Override
    public void updateOverlayVisibility() {
        if (isOverlayShownForProfile()) {
            // If already dismissed, do not show overlay a second time.
            searchInfoOverlay.setVisibility(View.GONE);

            // Hide keyboard when recent searches are listed.
            if (host.getRecentSearchListAdapter().getCount() > 0) {
                hideKeyboardDelayed();
            }
        }
        else if (!StringHelpers.isVoiceOverEnabled()) {
            // If user has not yet dismissed overlay, show it.
            searchInfoOverlay.setVisibility(View.VISIBLE);

            // Hide keyboard because overlay is shown.
            hideKeyboardDelayed();
        }
    }
}
