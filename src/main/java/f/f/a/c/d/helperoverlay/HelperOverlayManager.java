/*
 * Static helpers that place one helper overlay fragment in the overlay frame, detect it by the tag
 * "HelperOverlayFragment", and remove it. Showing an overlay first removes whatever fragment
 * occupies the frame if a tagged overlay exists, then adds the new one under the same tag. Removal
 * checks for the tag before removing the frame's fragment.
 */
package f.f.a.c.d.helperoverlay;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.logging.AppLogger;
import app.core.AppResources;

public final class HelperOverlayManager {
    private static final String TAG = "b";

    private HelperOverlayManager() {
    }

    /**
     * Show the tutorial overlay fragment.
     * Replace the Helper Fragment, if it is present.
     *
     * @param helperFragment HelperOverlayFragment to add as overlay UI.
     */
    public static void showHelperOverlay(HelperOverlayFragment helperFragment, FragmentManager fragmentManager) {
        // A null fragment is logged and ignored, leaving any current overlay in place.
        if (helperFragment == null) {
            AppLogger.getLog().d(TAG, "HelperOverlay Fragment is null.");
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // This removal commits in its own transaction, separate from the add transaction created
        // above.
        if (hasHelperOverlayFragment(fragmentManager)) {
            fragmentManager.beginTransaction().remove(fragmentManager.findFragmentById(AppResources.ViewIds.ui_helper_overlay_frame)).commit();
        }
        transaction.add(AppResources.ViewIds.ui_helper_overlay_frame, helperFragment, "HelperOverlayFragment").commit();
        AppLogger.getLog().d(TAG, "Added HelperOverlayFragment {}.", helperFragment.getScreenName());
    }

    public static boolean hasHelperOverlayFragment(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentByTag("HelperOverlayFragment") != null;
    }

    /**
     * Removes the helper overlay fragment.
     */
    public static void removeHelperOverlayFragment(FragmentManager fragmentManager) {
        if (!hasHelperOverlayFragment(fragmentManager)) {
            return;
        }
        HelperOverlayFragment helperFragment = (HelperOverlayFragment) fragmentManager.findFragmentByTag("HelperOverlayFragment");
        // commit throws IllegalStateException when the fragment manager has already saved its
        // state; that case is logged and the overlay stays.
        try {
            fragmentManager.beginTransaction().remove(fragmentManager.findFragmentById(AppResources.ViewIds.ui_helper_overlay_frame)).commit();
            AppLogger.getLog().d(TAG, "Removed HelperOverlayFragment fragment {}.", helperFragment.getScreenName());
        } catch (IllegalStateException e) {
            AppLogger.getLog().e(TAG, "Failed to remove HelperOverlayFragment with exception {}", e.getMessage());
        }
    }
}
