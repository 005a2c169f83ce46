/*
 * Static helpers that pick a logo id for content, a network or a channel and hand it to
 * ImageLoader for a given image view. getSingleNetworkOrPreferred decides which network a piece of
 * content stands for. The show methods hide the view when there is nothing to load and make it
 * visible before loading. imageData builds the request that every load shares.
 */
package app.ui.alert;

import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.ImageData;

import java.util.Collections;
import java.util.List;

import app.blur.ImageLoader;
import app.epg.Channel;
import app.util.DataUtils;

/**
 * Loads network and channel logos into image views; a view with no logo to show is hidden.
 */
public final class NetworkLogoLoader {

    /**
     * Image name used when requesting a network's logo.
     */
    public static final String LOGO_IMAGE = "logo";

    private NetworkLogoLoader() { }

    /**
     * The preferred network when the content belongs to it (or lists no networks), else the
     * content's only network; null when neither applies.
     */
    public static String getSingleNetworkOrPreferred(ContentData data, String preferredNetwork) {
        // Null content and a null network list both become an empty list, so the checks below only
        // deal with one case.
        List<String> networks = data == null ? null : data.getProviderNetworks();
        if (networks == null) {
            networks = Collections.emptyList();
        }
        // Examples: with networks [a, b], preferred b gives b, preferred c gives null, and no
        // preferred network gives null. With networks [a], any preferred network other than a
        // gives a. With no networks, a valid preferred c gives c.
        if (DataUtils.isValid(preferredNetwork) && (networks.isEmpty() || networks.contains(preferredNetwork))) {
            return preferredNetwork;
        }
        return networks.size() == 1 ? networks.get(0) : null;
    }

    public static void loadAndShowNetworkLogo(String networkId, ImageView view) {
        // A null view is ignored and not treated as an error.
        if (view == null) {
            return;
        }
        if (!DataUtils.isValid(networkId)) {
            view.setVisibility(View.GONE);
            return;
        }
        // The view is made visible again because an earlier call may have hidden it.
        view.setVisibility(View.VISIBLE);
        new ImageLoader.ImageLoaderBuilder(view).source(imageData(networkId, null, LOGO_IMAGE)).load();
    }

    /**
     * Shows the logo of the content's network, or of the preferred one.
     */
    public static void loadAndShowNetworkLogo(ContentData item, ImageView view, String preferredNetwork) {
        loadAndShowNetworkLogo(getSingleNetworkOrPreferred(item, preferredNetwork), view);
    }

    public static void loadAndShowChannelLogo(Channel channel, ImageView view) {
        if (view == null) {
            return;
        }
        if (channel == null || !DataUtils.isValid(channel.getThumbnailId())) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        new ImageLoader.ImageLoaderBuilder(view)
                .source(imageData(channel.getThumbnailId(), channel.getThumbnailFormats(), ImageData.THUMBNAIL_IMAGE))
                .load();
    }

    /**
     * Unlike the other methods, this one never changes visibility and does nothing when the id is
     * not valid.
     */
    public static void loadAndShowLargeChannelLogo(String channelId, SimpleDraweeView view) {
        if (view == null || !DataUtils.isValid(channelId)) {
            return;
        }
        new ImageLoader.ImageLoaderBuilder(view).source(imageData(channelId, null, ImageData.THUMBNAIL_IMAGE)).load();
    }

    /**
     * The network logo when the content has one network, else the logo of its channel.
     */
    public static void loadNetworkOrChannelLogoFor(ContentData item, ImageView view) {
        String network = getSingleNetworkOrPreferred(item, null);
        // When the item is null, the network path runs, so getChannelData is never called on null.
        if (network != null || item == null) {
            loadAndShowNetworkLogo(network, view);
        } else {
            loadAndShowChannelLogo(item.getChannelData(), view);
        }
    }

    private static ImageData imageData(String id, List<String> formats, String name) {
        ImageData data = new ImageData();
        data.id = id;
        // Formats are only set when given, so otherwise ImageData's own default stays.
        if (formats != null) {
            data.formats = formats;
        }
        data.name = name;
        return data;
    }
}
