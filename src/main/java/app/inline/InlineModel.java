/*
 * Contract for inline details data: load() completes once the model can be shown, and the injector
 * then reads getContent().
 */
package app.inline;

import com.symerex.client.connect.core.datasources.ContentData;

import rx.Completable;

/**
 * The data shown in an inline details slot: the content it is about, loaded (details, episodes,
 * playback options) by load() before it is injected.
 */
public interface InlineModel {
    ContentData getContent();

    /** Loads what the details need; completes when the model can be shown. */
    Completable load();
}
