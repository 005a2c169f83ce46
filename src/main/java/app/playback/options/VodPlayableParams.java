/*
 * Playable parameters for an on-demand video, taking the media ID, class and aspect ratio straight
 * from the video data and reporting the VOD media type, while AbstractPlayableParams supplies the
 * rest. The constructor is private, so instances come only from the nested builder, which passes
 * the video's aspect ratio as the switch group key.
 */
package app.playback.options;

import android.content.Context;

import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.rest.data.VideoOnDemandData;

public class VodPlayableParams extends AbstractPlayableParams {

    private final VideoOnDemandData videoData;

    private VodPlayableParams(final VodPlayableParamsBuilder builder) {
        super(builder);
        videoData = builder.videoData;
    }

    @Override
    public String getMediaAspectRatio() {
        // Read from the video data on each call rather than from the value the base class stored.
        return videoData.media_aspect_ratio;
    }

    @Override
    public String getMediaClass() {
        return videoData.media_class;
    }

    @Override
    public String getMediaID() {
        return videoData.media_id;
    }

    @Override
    public MediaConstants.MEDIA_TYPE getMediaType() {
        return MediaConstants.MEDIA_TYPE.VOD;
    }

    public static class VodPlayableParamsBuilder
        extends PlayableParamsBuilder<VodPlayableParamsBuilder> {
        public final VideoOnDemandData videoData;

        public VodPlayableParamsBuilder(Context context, VideoOnDemandData vod) {
            super(VodPlayableParamsBuilder.class, context, MediaConstants.MEDIA_TYPE.VOD, vod.media_aspect_ratio);
            this.videoData = vod;
        }

        public VodPlayableParams build() {
            return new VodPlayableParams(this);
        }
    }
}
