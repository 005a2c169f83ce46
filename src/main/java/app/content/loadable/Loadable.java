package app.content.loadable;

import rx.Completable;

/**
 * A section of a screen that loads its own content (SectionLoader loads a list of them).
 */
public interface Loadable {

    /** Loads the section's content; completes once it is ready to show. */
    Completable load();
}
