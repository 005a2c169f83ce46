/*
 * Lifecycle values of a media session, with a test for the loading states.
 */
package com.symerex.client.connect.core.media.session;

/**
 * States of one media session, kept by SessionStateManager: a request is authorized, then the
 * player starts (or restarts for a new request on the same session), plays, and stops.
 */
public enum State {
    STOPPED,
    AUTHORIZING_PLAYBACK,
    STARTING_PLAYBACK,
    RESTARTING_PLAYBACK,
    PLAYING,
    /**
     * BACKGROUND, like STOPPED and PLAYING, is a settled state, so isTransitionState answers false
     * for it.
     */
    BACKGROUND;

    /** True while a request is being authorized or a player (re)started: the session is loading. */
    public boolean isTransitionState() {
        return this == AUTHORIZING_PLAYBACK || this == STARTING_PLAYBACK || this == RESTARTING_PLAYBACK;
    }
}
