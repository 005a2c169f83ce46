/*
 * Groups the lineup callbacks. A ChannelsUpdatedListener is itself a ChannelSource, so one screen
 * can both register for lineup changes and reload itself through updateDmaChannels.
 */
package app.epg;

/**
 * Contract between a channel lineup source and the screens listing it: the source tells its
 * listener when the lineup changed (e.g. the viewer moved to another DMA), and the screen reloads.
 */
public interface ChannelSourceContract
{
    interface ChannelUpdateListener
    {
        void onChannelsUpdated();
    }

    interface ChannelSource
    {
        void subscribeForChannelUpdate(ChannelUpdateListener listener);

        void unsubscribeFromChannelsUpdate();
    }

    /**
     * A screen showing a lineup; updateDmaChannels reloads it for the current DMA lineup.
     */
    interface ChannelsUpdatedListener extends ChannelSource
    {
        void updateDmaChannels();
    }
}
