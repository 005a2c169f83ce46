/*
 * Handles remote keys on a live channel screen. Channel checks add purchase, catch-up and
 * subscription rules, while tuning, guide and replay keys go to a ChannelSelectionListener instead
 * of navigating directly. The digit entry and debounce logic is inherited unchanged from
 * RemoteKeyHandler, which calls these overrides after a number is submitted.
 */
package app.tv.remote;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ui.ToastHelper;

import app.content.source.ContentDataMapper;
import app.epg.Channel;
import app.epg.ContentFilter;
import app.offers.ab.PurchaseUtils;
import app.core.AppResources;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;
import app.dictionary.ClientDictionary;

public class LiveChannelKeyHandler extends RemoteKeyHandler {

    /**
     * Callbacks supplied by the screen; this handler calls onChannelSelection,
     * onGuideButtonSelected and onReplayButtonSelected.
     */
    public interface ChannelSelectionListener {
        void onChannelSelection(Channel channel);
        void onDmaButtonSelected();
        void onGuideButtonSelected();
        void onReplayButtonSelected();
    }

    private LiveChannelKeyHandler.ChannelSelectionListener listener;

    public LiveChannelKeyHandler(LiveChannelKeyHandler.ChannelSelectionListener listener, UiFragmentInterface navigator, EpgDataLoader playerHost) {
        super(navigator, playerHost);
        this.listener = listener;
    }

    /**
     * Returns -1 for an acceptable channel, otherwise a string resource id. On the "Live/Catchup"
     * screen (compared ignoring case), only a purchased channel without catch-up is rejected. On
     * other screens, with the subscribed-only filter on, an unpurchased channel is rejected. A
     * null channel, meaning no channel has that number, reports a wrong number rather than the
     * base class's "does not exist" message.
     */
    @Override
    public int getChannelError(final Channel channel) {
        if (channel != null) {
            final ContentData programData = ContentDataMapper.fromChannel(channel);
            boolean isPpvContent = PurchaseUtils.isPurchased(programData);
            final int INVALID_INDEX = -1;

            String screenName = navigator.getUIFragment().getScreenName();
            if (screenName.equalsIgnoreCase("Live/Catchup")) {
                if (isPpvContent) {
                    if (!channel.getData().is_catchup_enabled) {
                        return AppResources.string.channel_not_having_catchUp_right;
                    }
                }
            } else {
                if (ContentFilter.getInstance().isSubscribedOnly() && !isPpvContent) {
                    return AppResources.string.wrong_channel_number_entered;
                }
            }
            return INVALID_INDEX;
        } else {
            return AppResources.string.wrong_channel_number_entered;
        }
    }

    /**
     * Replaces the base playback start, so a channel that is already playing is not filtered out
     * here; the listener decides how to tune.
     */
    @Override
    public void tuneToChannel(final Channel channel) {
        channelToast.cancel();
        listener.onChannelSelection(channel);
    }

    /**
     * Sends the guide key to the listener and always reports it handled, instead of the base guide
     * navigation.
     */
    @Override
    public boolean handleGuideKey() {
        listener.onGuideButtonSelected();
        return true;
    }

    @Override
    public boolean handleReplay() {
        listener.onReplayButtonSelected();
        return true;
    }

    /**
     * Keeps the toast in channelToast so a later tune can cancel it; clearing channelInput makes
     * the next digit start a new number.
     */
    @Override
    public void showErrorToast(int desc) {
        channelToast = ToastHelper.show(navigator.getActivity(), ClientDictionary.getInstance().getString(desc));

        channelInput = "";
    }
}
