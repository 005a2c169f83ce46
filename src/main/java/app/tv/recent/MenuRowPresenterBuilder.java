/*
 * Collects a MenuRowPresenter's settings and passes them to its constructor in build(). Each
 * setter returns the builder, so calls chain. Every call to build() makes a new presenter from the
 * values set so far.
 */
package app.tv.recent;

import app.ui.legal.n.PlaybackSourceFactory;

/**
 * Builds the card presenter of a rows screen row (home modules, related items, search results).
 * The image size mode picks the card shape: 0 landscape, 1 episode, 2 poster, 5 channel logo.
 */
public class MenuRowPresenterBuilder {
    private final int imageSizeMode;
    /**
     * Null unless recordButtonPresenter(...) was called; build() passes it on as it is.
     */
    private PlaybackSourceFactory recordButtonPresenter;
    /**
     * Starts true, so the badge shows on presenters from any builder where disableUpcomingBadge()
     * was never called.
     */
    private boolean upcomingBadgeEnabled = true;

    public MenuRowPresenterBuilder(int imageSizeMode) {
        this.imageSizeMode = imageSizeMode;
    }

    /** The binder the cards' remote record key is bound with. */
    public MenuRowPresenterBuilder recordButtonPresenter(PlaybackSourceFactory recordButtonPresenter) {
        this.recordButtonPresenter = recordButtonPresenter;
        return this;
    }

    /**
     * Cards of future programs then show no start time; used where the whole row is upcoming
     * content (the search's upcoming section), so the mark would be on every card.
     */
    public MenuRowPresenterBuilder disableUpcomingBadge() {
        this.upcomingBadgeEnabled = false;
        return this;
    }

    public MenuRowPresenter build() {
        return new MenuRowPresenter(imageSizeMode, recordButtonPresenter, upcomingBadgeEnabled);
    }
}
