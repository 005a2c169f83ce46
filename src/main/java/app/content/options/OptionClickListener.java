/*
 * Click handler for one playback option row, built per row with its content and start-over flag
 * fixed at construction.
 */
package app.content.options;

import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * Click on a playback option row: plays the row's content, from the start when the row is the
 * start-over option.
 */
public class OptionClickListener implements View.OnClickListener {
    private final PlaybackOptionPresenter presenter;
    private final ContentData contentItem;
    private final boolean startOver;

    public OptionClickListener(PlaybackOptionPresenter presenter, ContentData contentItem, boolean startOver) {
        this.presenter = presenter;
        this.contentItem = contentItem;
        this.startOver = startOver;
    }

    @Override
    public void onClick(View view) {
        // The tapped view goes to the presenter together with the row's content and flag, so one
        // presenter serves every row.
        presenter.onPlayClicked(contentItem, startOver, view);
    }
}
