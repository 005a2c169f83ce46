/*
 * Base for section fragments shown in a tab pager. It holds per-section state: a one-shot error
 * flag, a loaded page count and the highest position seen. Its hooks, empty by default, let
 * subclasses report a screen name, refresh on request and send the scroll-depth log.
 */
package app.ui.core;

import androidx.fragment.app.Fragment;

/**
 * A top-level section of the app (a tab of the main screen, a settings page, a details page).
 * The hosting activity asks it for its analytics screen name and tells it to refresh.
 */
public abstract class BaseSectionFragment extends Fragment {

    /** One-shot: set when the next error raised by this section must not move the user away. */
    public boolean suppressError;

    /** Pages of content the section has loaded, reported with the scroll-depth log. */
    public int pageNumber = 1;

    /** Highest list position the user has seen on screen so far. */
    public int highestVisibleIndex;

    /** Keeps the highest position seen; a lower one (scrolling back up) leaves it unchanged. */
    public void setHighestVisibleIndex(int index) {
        // Example: after 12, a call with 5 keeps 12 and a call with 20 stores 20.
        if (index > highestVisibleIndex) {
            highestVisibleIndex = index;
        }
    }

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

    /**
     * Does nothing by default; only sections that react to the filter override it.
     */
    public void notifyUniversalFilterChanged() {
    }
}
