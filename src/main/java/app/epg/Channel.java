/*
 * Read-only view of one guide channel over a ChannelData record. A null record is replaced by an
 * empty one, so getters never have to check the record itself, though single fields may still be
 * null. Optional numbers and flags are turned into defaults: -1 for no channel number, 0 for no
 * timeshift duration and false for an unset flag.
 */
package app.epg;

import com.symerex.client.rest.data.ChannelData;
import com.symerex.client.rest.data.MediaData;

import java.util.Collections;
import java.util.List;

/**
 * Guide channel: wraps the ChannelData record from the guide API (search details hits and the
 * channel list). getData() hands out the raw record; the getters read it.
 */
public class Channel
{
    private final ChannelData data;
    /** The single region (DMA) the channel belongs to; null for a channel of every region. */
    public final String mRegion;

    public Channel(ChannelData data) {
        this.data = data != null ? data : new ChannelData();
        // The region is copied once, at construction; changing the record's region through
        // getData() later does not reach mRegion, while isRSNChannel reads the record directly.
        this.mRegion = this.data.region;
    }

    public ChannelData getData() {
        return data;
    }

    public String getId() {
        return data.id;
    }

    public String getName() {
        return data.name;
    }

    public String getType() {
        return data.type;
    }

    public String getDescription() {
        return data.description;
    }

    public String getNetwork() {
        return data.network;
    }

    /**
     * -1 when the channel has no number assigned.
     */
    public long getChannelNumber() {
        return data.channel_number != null ? data.channel_number : -1L;
    }

    public String getThumbnailId() {
        return data.thumbnail_id;
    }

    public List<String> getThumbnailFormats() {
        return data.thumbnail_formats;
    }

    public String getMediaId() {
        return data.media_id;
    }

    public String getMediaClass() {
        return data.media_class;
    }

    public String getMediaAspectRatio() {
        return data.media_aspect_ratio;
    }

    /**
     * The media class of the channel's DAI artifact (the media entry whose artifact type is the
     * channel's dai_artifact_type); never null, empty when the channel has no DAI media.
     */
    public String getDaiMediaClass() {
        // Needs a non-empty dai_artifact_type and a media list. Null entries and entries without a
        // media class are skipped, and the first match wins; e.g. type hls_dai with media
        // [dash/vod, hls_dai/live] gives live.
        if (data.dai_artifact_type != null && !data.dai_artifact_type.isEmpty() && data.media != null) {
            for (MediaData media : data.media) {
                if (media != null && data.dai_artifact_type.equals(media.artifact_type) && media.media_class != null) {
                    return media.media_class;
                }
            }
        }
        return "";
    }

    public List<String> getSKUIds() {
        // Unlike the other list getters, this one turns a missing SKU list into an empty list, so
        // it never returns null.
        return data.sku_ids != null ? data.sku_ids : Collections.emptyList();
    }

    public List<String> getDrmRights() {
        return data.drm_rights;
    }

    public List<String> getRegions() {
        return data.regions;
    }

    /**
     * The station call sign, by which the blackout service knows the channel.
     */
    public String getCallSign() {
        return data.call_sign;
    }

    public boolean isOutOfHomePlaybackEnabled() {
        // Boolean.TRUE.equals treats a null flag as false, and the other flag getters below do the
        // same.
        return Boolean.TRUE.equals(data.is_out_of_home_playback_enabled);
    }

    public boolean isTimeshiftEnabled() {
        return Boolean.TRUE.equals(data.is_timeshift_enabled);
    }

    public long getTimeshiftDuration() {
        return data.timeshift_duration != null ? data.timeshift_duration : 0L;
    }

    /**
     * A regional sports network carries the single region it belongs to.
     */
    public boolean isRSNChannel() {
        // An empty region counts like null here, so such a channel is not RSN even though mRegion
        // then holds an empty string rather than null.
        return data.region != null && !data.region.isEmpty();
    }

    /**
     * Channels that require a location check are the ones subject to blackout policies.
     */
    public boolean isBlackoutEnabledChannel() {
        return Boolean.TRUE.equals(data.is_location_chk_reqd);
    }
}
