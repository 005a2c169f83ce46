/*
 * Creates a DashUrlManager and an HlsUrlManager from the given Context, a new one on every call.
 */
package app.di.providers;

import android.content.Context;

import app.media.url.DashUrlManager;
import app.media.url.HlsUrlManager;

/**
 * Playback URL managers of the graph, one for each stream format.
 */
public class MediaModule {

    public DashUrlManager provideDashUrlManager(Context context) {
        return new DashUrlManager(context);
    }

    public HlsUrlManager provideHlsUrlManager(Context context) {
        return new HlsUrlManager(context);
    }
}
