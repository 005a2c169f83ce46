/*
 * Adapts validateRecording to a raw Func1, casting the input to ContentData and emitting it only
 * when it carries both recording and program data.
 */
package app.playback.resolver;

import com.symerex.client.connect.core.datasources.ContentData;

import rx.functions.Func1;

public final class ContentMergeFunc implements Func1
{
    public final ContentData contentData;

    public ContentMergeFunc(ContentData contentData)
    {
        this.contentData = contentData;
    }

    public final Object call(Object recordingContent)
    {
        return PlaybackContentResolver.validateRecording(contentData, (ContentData)recordingContent);
    }
}
