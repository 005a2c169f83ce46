package app.ui.core;

import androidx.fragment.app.Fragment;

/**
 * A top-level section of the app (a tab of the main screen, a settings page, a details page).
 * The hosting activity asks it for its analytics screen name and tells it to refresh.
 */
public abstract class BaseSectionFragment extends Fragment {

    /** One-shot: set when the next error raised by this section must not move the user away. */
    public boolean suppressError;

    /**
     * Screen name for analytics; null when the section does not report one.
     */
    public String getScreenName() {
        return null;
    }

    /**
     * The app asks every section to refresh its UI, e.g. after a profile or location change.
     */
    public void refreshUI(String action) {
    }

    /**
     * Reloads the section's data, e.g. when the screen returns after a long pause.
     */
    public void refreshData() {
    }

    /**
     * Reports how far the user scrolled in the section.
     */
    public void sendHighestIndexLog() {
    }

    public void notifyUniversalFilterChanged() {
    }
}
