/*
 * Turns any error into a code 1 resolver error for the stored content, so onErrorReturn rethrows
 * instead of emitting a value.
 */
package app.playback.resolver;

import com.symerex.client.connect.core.datasources.ContentData;

import rx.functions.Func1;

public final class ResolveErrorFunc implements Func1
{
    public final ContentData contentData;

    public ResolveErrorFunc(ContentData contentData)
    {
        this.contentData = contentData;
    }

    public final Object call(Object error)
    {
        PlaybackContentResolver.throwResolveError(contentData, (Throwable)error);
        // Unreachable, since throwResolveError always throws.
        throw null;
    }
}
