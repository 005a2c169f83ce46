/*
 * Supplies the TV side of PlaybackOptionPresenter. The startOver flag given at construction
 * decides, for every row, whether a chosen item restarts the playback flow or starts it normally.
 * bindRowContent builds the row's spoken description.
 */
package app.playback;

import com.symerex.client.connect.core.datasources.ContentData;

import app.content.options.OptionsItemMetadata;
import app.content.options.PlaybackOptionPresenter;
import app.content.options.PlaybackOptionView;
import app.playback.flow.PlaybackFlowController;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;
import app.util.DataUtils;

/**
 * TV binding of one playback option row: the row is filled by {@link PlaybackOptionPresenter} and
 * a chosen option goes into the TV playback flow; start-over options restart the program from its
 * beginning.
 */
public class PlaybackOptionRowBinder extends PlaybackOptionPresenter
{
    private final UiFragmentInterface uiFragmentInterface;
    private final EpgDataLoader epgDataLoader;
    /**
     * Fixed for each instance, so every row bound by one binder takes the same play path.
     */
    private final boolean startOver;

    public PlaybackOptionRowBinder(UiFragmentInterface uiFragmentInterface, EpgDataLoader epgDataLoader, boolean startOver)
    {
        this.uiFragmentInterface = uiFragmentInterface;
        this.epgDataLoader = epgDataLoader;
        this.startOver = startOver;
    }

    @Override
    public boolean isPlayAllowedForStartOver()
    {
        return startOver;
    }

    @Override
    public void startPlay(ContentData contentItem, boolean fromStartOver)
    {
        // With startOver set, restartPlaybackFlow runs and fromStartOver is ignored. Otherwise
        // fromStartOver is passed on to startPlaybackFlow.
        if (isPlayAllowedForStartOver())
        {
            PlaybackFlowController.restartPlaybackFlow(contentItem, uiFragmentInterface, epgDataLoader);
        }
        else
        {
            PlaybackFlowController.startPlaybackFlow(contentItem, uiFragmentInterface, epgDataLoader, fromStartOver);
        }
    }

    @Override
    public void bindRowContent(PlaybackOptionView view, OptionsItemMetadata optionsItemMetadata)
    {
        // DataUtils.listToSpacedString joins the title, secondary, quality, rating, channel and
        // discontinuity texts with spaces, in that order. The result becomes the accessibility
        // description of the row's content layout.
        view.contentLayout().setContentDescription(DataUtils.listToSpacedString(optionsItemMetadata.getTitleText(),
                optionsItemMetadata.getSecondaryText(), optionsItemMetadata.getQualityText(), optionsItemMetadata.getRating(),
                optionsItemMetadata.getChannelName(), optionsItemMetadata.getDiscontinuityText()));
    }
}
