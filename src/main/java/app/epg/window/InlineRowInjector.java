package app.epg.window;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.inline.InlineModel;
import app.inline.InlineView;
import app.inline.InlineViewInjector;
import app.playback.flow.PlaybackFlowController;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;

/**
 * Fills a row's inline slot with the details of the focused item: its title and time, a Play
 * button and a More info button. Screens override the actions they handle differently.
 */
public class InlineRowInjector implements InlineViewInjector
{
    protected final UiFragmentInterface host;
    protected final EpgDataLoader playbackContext;

    public InlineRowInjector(UiFragmentInterface host, EpgDataLoader playbackContext) {
        this.host = host;
        this.playbackContext = playbackContext;
    }

    @Override
    public void injectView(InlineView inlineView, InlineModel inlineModel) {
        ViewGroup container = inlineView.getView();
        container.removeAllViews();
        View details = LayoutInflater.from(container.getContext()).inflate(R.layout.inline_row_details, container, false);
        final ContentData content = inlineModel.getContent();

        ((TextView) details.findViewById(R.id.inline_title)).setText(content.getTitle());
        ((TextView) details.findViewById(R.id.inline_time)).setText(content.getProgramTime());
        details.findViewById(R.id.inline_play_button).setOnClickListener(v -> startPlayback(content));
        details.findViewById(R.id.inline_info_button).setOnClickListener(v -> onPreviewRequested(content));

        container.addView(details);
        inlineView.setPendingUpdate(false);
    }

    @Override
    public void destroyInjectedView(InlineView inlineView) {
        inlineView.getView().removeAllViews();
    }

    public void startPlayback(ContentData contentData) {
        PlaybackFlowController.startPlaybackFlow(contentData, host, playbackContext, true);
    }

    public void onPreviewRequested(ContentData contentData) {
        host.pushDetails(contentData);
    }

    /**
     * Called when an action in the details could not be done as asked; nothing by default.
     */
    public void onFallbackAction() {
    }
}
