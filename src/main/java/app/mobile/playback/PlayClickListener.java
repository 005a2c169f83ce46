package app.mobile.playback;

import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

/** Starts playback of the given content on click */
public final class PlayClickListener implements View.OnClickListener {

    /** the playback option handler */
    public final PlaybackOptionHandler controller;

    /** the content to play */
    public final ContentData content;

    /** When true play via inline else fullscreen */
    public final boolean inlinePlay;

    /**
     * Holds the handler, content and mode fixed at creation, so every click plays the same item
     * the same way.
     */
    public PlayClickListener(PlaybackOptionHandler controller, ContentData content, boolean inlinePlay) {
        this.controller = controller;
        this.content = content;
        this.inlinePlay = inlinePlay;
    }

    /**
     * Called on play button click, passes content and inline play boolean to the controller to start playback.
     * @param view the clicked view
     */
    @Override
    public final void onClick(View view) {
        // The inline flag is passed through unchanged; true asks for inline play, false for
        // fullscreen.
        controller.startPlay(content, inlinePlay);
    }
}
