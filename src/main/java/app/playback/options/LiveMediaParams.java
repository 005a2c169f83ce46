/*
 * Holds the playback parameters for a live channel, built through the nested Builder and read by
 * the live player when it starts a stream. Most metadata getters read from the program when one is
 * present and otherwise return an empty string. Media identity, class and aspect ratio come from
 * the channel. Two fields are set after build, the ad zone and a DAI error flag. That flag,
 * together with the channel's DAI media class, decides whether DAI media should still be used.
 */
package app.playback.options;

import android.content.Context;

import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.rest.data.ProgramData;

import app.epg.Channel;
import app.util.DataUtils;

public class LiveMediaParams extends AbstractPlayableParams {
    private String adZoneId;
    /**
     * The live player copies its fallback state in here after a DAI failure, so rebuilt parameters
     * no longer favour DAI media.
     */
    private boolean daiErrorEncountered;
    /**
     * The live player passes its blackout ID here; when valid, it replaces the channel's media ID
     * in getMediaID.
     */
    private final String mediaIdOverride;

    public void setAdZoneId(String adZoneId) {
        this.adZoneId = adZoneId;
    }

    public void setDaiErrorEncountered(boolean daiErrorEncountered) {
        this.daiErrorEncountered = daiErrorEncountered;
    }

    public boolean encounteredDaiError() {
        return daiErrorEncountered;
    }

    public String getAdZoneId() {
        return adZoneId;
    }

    private final Channel channel;
    private final ProgramData program;

    @Override
    public String getChannelId() {
        return channel.getId();
    }

    @Override
    public String getContentLanguage() {
        return program != null ? program.audio_lang : "";
    }

    @Override
    public String getDaiMediaClass() {
        return channel.getDaiMediaClass();
    }

    @Override
    public String getGenre() {
        // Joins every genre into one comma-separated string; a missing program or an invalid genre
        // list gives an empty string.
        return program != null && DataUtils.isValid(program.genre_list) ? DataUtils.listToCSV(program.genre_list) : "";
    }

    @Override
    public String getMediaAspectRatio() {
        return channel.getMediaAspectRatio();
    }

    @Override
    public String getMediaClass() {
        return channel.getMediaClass();
    }

    @Override
    public String getMediaID() {
        return DataUtils.isValid(mediaIdOverride) ? mediaIdOverride : channel.getMediaId();
    }

    @Override
    public MediaConstants.MEDIA_TYPE getMediaType() {
        return MediaConstants.MEDIA_TYPE.LIVE;
    }

    @Override
    public String getProducer() {
        // Only the first provider network is reported, and only when the list is valid.
        return (program != null && DataUtils.isValid(program.provider_networks)) ? program.provider_networks.get(0) : "";
    }

    @Override
    public String getRatings() {
        return program != null ? program.child_protection_rating : "";
    }

    @Override
    public String getSeriesName() {
        return program != null ? program.series_name : "";
    }

    @Override
    public String getTitle() {
        return program != null ? program.name : "";
    }

    public boolean isDaiChannel() {
        // A channel counts as DAI-capable when its DAI media class string is non-empty.
        return !channel.getDaiMediaClass().isEmpty();
    }

    /**
     * Example: a DAI channel with no recorded error gives true; once the player sets the error
     * flag, the same channel gives false, and the player's error handler stops offering another
     * DAI fallback.
     */
    public boolean shouldUseDaiMedia() {
        return isDaiChannel() && !encounteredDaiError();
    }

    private LiveMediaParams(Builder builder) {
        super(builder);
        channel = builder.channel;
        program = builder.program;
        mediaIdOverride = builder.mediaId;
    }

    public static class Builder extends PlayableParamsBuilder<LiveMediaParams.Builder> {
        public Channel channel;
        public ProgramData program;
        public String mediaId;

        public Builder(Context context, Channel channel, ProgramData program, String mediaId) {
            // The base builder takes the live media type and the channel's aspect ratio up front,
            // so the channel must be non-null.
            super(LiveMediaParams.Builder.class, context, MediaConstants.MEDIA_TYPE.LIVE, channel.getMediaAspectRatio());
            this.channel = channel;
            this.program = program;
            this.mediaId = mediaId;
        }

        public LiveMediaParams build() {
            return new LiveMediaParams(this);
        }
    }
}
