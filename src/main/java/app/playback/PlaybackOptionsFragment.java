/*
 * Lists playback options for the content set on the fragment, using either a start-over options
 * model given by the caller or, when none is given, a PlaybackOptionsModel built from that
 * content. enablePlaybackOptionsForStartOver must be called before the presenter selector and the
 * data source are created, because both check whether a model is set.
 */
package app.playback;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;

import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.RowPresenter;

import app.series.ContentSource;
import app.series.PlaybackOptionsModel;
import app.tv.recent.SubscribedRow;
import app.tv.recent.UnsubscribedRow;
import app.ui.details2.AssetRowsFragment;

import rx.Observable;

public class PlaybackOptionsFragment extends AssetRowsFragment
{
    private StartOverPlaybackOptionModel playbackOptions;

    /**
     * True once a start-over model has been set; the flag is passed to both row presenters.
     */
    private boolean hasPlaybackOptions()
    {
        return playbackOptions != null;
    }

    @Override
    public PresenterSelector createPresenterSelector()
    {
        // Subscribed and unsubscribed rows get separate presenter instances, and only the
        // subscribed one has a header presenter.
        ClassPresenterSelector selector = new ClassPresenterSelector();
        RowPresenter rowPresenter = new PlaybackOptionsPresenter(uiFragmentInterface, uiActionListener, hasPlaybackOptions());
        rowPresenter.setHeaderPresenter(createHeaderPresenter());
        selector.addClassPresenter(SubscribedRow.class, rowPresenter);
        selector.addClassPresenter(UnsubscribedRow.class, new PlaybackOptionsPresenter(uiFragmentInterface,
                                                                                       uiActionListener,
                                                                                       hasPlaybackOptions()));
        return selector;
    }

    public void enablePlaybackOptionsForStartOver(StartOverPlaybackOptionModel startOverModel)
    {
        this.playbackOptions = startOverModel;
    }

    @Override
    public ContentSource createDataSource()
    {
        return hasPlaybackOptions() ? playbackOptions : new PlaybackOptionsModel(contentData);
    }

    @Override
    public Observable<ContentData> createContentObservable()
    {
        // Loads through whatever source the base class holds in dataSource.
        return dataSource.loadData();
    }
}
