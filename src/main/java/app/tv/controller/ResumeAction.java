/*
 * Wraps a channel ID and its content so that ResumePlaybackController.resumeChannelAtTime runs
 * later as an Rx Action0, for example when a subscription completes.
 */
package app.tv.controller;

import com.symerex.client.connect.core.datasources.ContentData;

import rx.functions.Action0;

public final class ResumeAction implements Action0 {
    public final String channelId;
    public final ContentData contentData;
    public final ResumePlaybackController owner;

    public ResumeAction(ResumePlaybackController controller, String str, ContentData contentData) {
        this.owner = controller;
        this.channelId = str;
        this.contentData = contentData;
    }

    @Override
    public final void call() {
        this.owner.resumeChannelAtTime(this.channelId, this.contentData);
    }
}
