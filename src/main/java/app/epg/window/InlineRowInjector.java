/*
 * Builds the inline details view for an InlineModel inside an InlineView's container. A
 * SeriesLoader model gets a SeriesInfoPresenter row; any other model gets a details layout with a
 * title, a time, and Play and More info buttons. Both paths clear the container first and clear
 * the pending-update flag last. Button clicks and series actions go through the public
 * startPlayback, onPreviewRequested and onFallbackAction methods, which subclasses can override,
 * and these methods share the host and playbackContext fields.
 */
package app.epg.window;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.Presenter;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.inline.InlineModel;
import app.inline.InlineView;
import app.inline.InlineViewInjector;
import app.playback.flow.PlaybackFlowController;
import app.series.SeriesLoader;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;
import app.tv.seriesinfo.SeriesInfoPresenter;
import app.ui.legal.n.PlaybackSourceFactory;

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
        // Old details are removed first, so injecting again never stacks views.
        container.removeAllViews();
        if (inlineModel instanceof SeriesLoader) {
            // A series shows the series info row: play its latest episode, record it, view all episodes.
            SeriesInfoPresenter presenter = new SeriesInfoPresenter(host.getActivity(),
                    new PlaybackSourceFactory(host, playbackContext), this::onSeriesAction, true);
            // The presenter is driven by hand: create a view holder in the container, bind the
            // model, then add the holder's view.
            Presenter.ViewHolder row = presenter.onCreateViewHolder(container);
            presenter.onBindViewHolder(row, inlineModel);
            container.addView(row.view);
            // Cleared only once the new view is in place.
            inlineView.setPendingUpdate(false);
            return;
        }
        View details = LayoutInflater.from(container.getContext()).inflate(R.layout.inline_row_details, container, false);
        // Captured once, so both click listeners act on the same content item.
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
        // Passes true as the last flag, where CatchupFragment passes false to the same call.
        PlaybackFlowController.startPlaybackFlow(contentData, host, playbackContext, true);
    }

    /** The series row's actions: 1 play an episode, 2 the series' details, 3 its recording changed. */
    private void onSeriesAction(Action action, ContentData content) {
        // Any id other than 1 or 2 goes to onFallbackAction.
        if (action.getId() == 1L) {
            startPlayback(content);
        } else if (action.getId() == 2L) {
            onPreviewRequested(content);
        } else {
            onFallbackAction();
        }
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
