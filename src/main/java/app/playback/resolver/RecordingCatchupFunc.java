/*
 * Adapts validateCatchup to a raw Func1: the input is cast to Recording and only checked, and the
 * stored content, not the recording, is emitted.
 */
package app.playback.resolver;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.Recording;

import rx.functions.Func1;

public final class RecordingCatchupFunc implements Func1
{
    public final ContentData contentData;

    public RecordingCatchupFunc(ContentData contentData)
    {
        this.contentData = contentData;
    }

    public final Object call(Object recording)
    {
        PlaybackContentResolver.validateCatchup(contentData, (Recording)recording);
        return contentData;
    }
}
