package f.f.a.c.d.helperoverlay;

import androidx.fragment.app.Fragment;

/**
 * A hint shown over playback in the helper overlay frame (see HelperOverlayManager). The user's
 * next key press removes it.
 */
public abstract class HelperOverlayFragment extends Fragment {

    /** The name the overlay is logged under. */
    public abstract String getScreenName();
}
