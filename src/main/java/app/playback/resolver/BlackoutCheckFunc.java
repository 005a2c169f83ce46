/*
 * Adapts blackoutGuard to a raw Func1: the input must be a Boolean, true raises the guard's error,
 * and otherwise the stored content is emitted.
 */
package app.playback.resolver;

import com.symerex.client.connect.core.datasources.ContentData;

import rx.functions.Func1;

public final class BlackoutCheckFunc implements Func1
{
    public final ContentData contentData;

    public BlackoutCheckFunc(ContentData contentData)
    {
        this.contentData = contentData;
    }

    public final Object call(Object blackout)
    {
        PlaybackContentResolver.blackoutGuard(contentData, (Boolean)blackout);
        return contentData;
    }
}
