/*
 * Gives on-demand access to the search results fragment, which may be null while none exists.
 */
package app.media.client.main.core.blur;

import androidx.fragment.app.Fragment;

/**
 * Looks up the fragment showing the search results when asked, since it may not exist yet when
 * the supplier is made. Returns null while there is none.
 */
public interface ResultsSupplier {
    Fragment get();
}
