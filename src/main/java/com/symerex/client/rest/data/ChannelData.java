/*
 * Describes a channel with its identifiers, images, media, offers and playback capabilities such
 * as catch-up, timeshift and recording. Every field except region starts with a non-null default,
 * so code can iterate the lists of a new instance without null checks. equals and hashCode cover
 * the same set of fields, so equal channels have equal hash codes in hash-based collections.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import static com.symerex.client.rest.data.DefaultConstants.STRING_VALUE;

/**
 * Channel data
 */
public class ChannelData
{
    public String type = STRING_VALUE;
    public String id = STRING_VALUE;
    public String name = STRING_VALUE;
    public String thumbnail_id = STRING_VALUE;
    public List<ImageData> images = new ArrayList<>();
    public List<MediaData> media = new ArrayList<>();
    public String media_class = STRING_VALUE;
    public String media_id = STRING_VALUE;
    public String media_aspect_ratio = STRING_VALUE;
    public String dai_artifact_type = STRING_VALUE;
    public List<String> sku_ids = new ArrayList<>();
    public List<OfferInfo> offers = new ArrayList<>();
    public List<String> thumbnail_formats = new ArrayList<>();
    public String event_media_id = STRING_VALUE;
    public Boolean is_catchup_enabled = false;
    /**
     * Catch-up duration is held twice, here and in catchupDuration below. The two fields are
     * independent, and both take part in equality.
     */
    public Long catchup_duration = 0L;
    public List<String> category = new ArrayList<>();
    public Boolean has_program_data = false;
    public Integer tuner_position = 0;
    public String description = "";
    public String network = "";
    public Long catchupDuration = 0L;
    public Boolean is_location_chk_reqd = false;
    public List<String> drm_rights = new ArrayList<>();;
    public List<ExtendedMetaData> extended_metadata_attribute = new ArrayList<>();
    /**
     * Starts at -1 rather than 0, so a channel that was never given a number differs from channel
     * zero.
     */
    public Long channel_number = -1L;
    public Boolean is_recording_enabled = false;
    public Boolean is_timeshift_enabled = false;
    public Long timeshift_duration = 0L;
    public Boolean is_out_of_home_playback_enabled = false;
    public String audio_lang = "";
    public List<String> regions = new ArrayList<>();
    /**
     * The only field with no default, so it stays null until assigned. It is not part of equals or
     * hashCode.
     */
    public String region;
    /**
     * call_sign is also left out of equals and hashCode, so two channels that differ only in call
     * sign compare equal.
     */
    public String call_sign = STRING_VALUE;
    public List<String> playback_restrictions = new ArrayList<>();

    public ChannelData()
    {
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        // Compares the fields one at a time with Objects.equals, which treats two nulls as equal.
        // Any mismatch makes the whole expression false; otherwise it is true. Lists compare
        // element by element in order, so images [a, b] and [b, a] make two channels unequal.
        final ChannelData that = (ChannelData) o;
        return !Objects.equals(this.type, that.type) ||
        !Objects.equals(this.id, that.id) ||
        !Objects.equals(this.name, that.name) ||
        !Objects.equals(this.thumbnail_id, that.thumbnail_id) ||
        !Objects.equals(this.images, that.images) ||
        !Objects.equals(this.media, that.media) ||
        !Objects.equals(this.media_class, that.media_class) ||
        !Objects.equals(this.media_id, that.media_id) ||
        !Objects.equals(this.dai_artifact_type, that.dai_artifact_type) ||
        !Objects.equals(this.media_aspect_ratio, that.media_aspect_ratio) ||
        !Objects.equals(this.sku_ids, that.sku_ids) ||
        !Objects.equals(this.offers, that.offers) ||
        !Objects.equals(this.thumbnail_formats, that.thumbnail_formats) ||
        !Objects.equals(this.event_media_id, that.event_media_id) ||
        !Objects.equals(this.is_catchup_enabled, that.is_catchup_enabled) ||
        !Objects.equals(this.catchup_duration, that.catchup_duration) ||
        !Objects.equals(this.category, that.category) ||
        !Objects.equals(this.has_program_data, that.has_program_data) ||
        !Objects.equals(this.tuner_position, that.tuner_position) ||
        !Objects.equals(this.description, that.description) ||
        !Objects.equals(this.network, that.network) ||
        !Objects.equals(this.catchupDuration, that.catchupDuration) ||
        !Objects.equals(this.is_location_chk_reqd, that.is_location_chk_reqd) ||
        !Objects.equals(this.drm_rights, that.drm_rights) ||
        !Objects.equals(this.extended_metadata_attribute, that.extended_metadata_attribute) ||
        !Objects.equals(this.channel_number, that.channel_number) ||
        !Objects.equals(this.is_recording_enabled, that.is_recording_enabled) ||
        !Objects.equals(this.is_timeshift_enabled, that.is_timeshift_enabled) ||
        !Objects.equals(this.timeshift_duration, that.timeshift_duration) ||
        !Objects.equals(this.is_out_of_home_playback_enabled, that.is_out_of_home_playback_enabled) ||
        !Objects.equals(this.audio_lang, that.audio_lang) ||
        !Objects.equals(this.playback_restrictions, that.playback_restrictions) ||
        !Objects.equals(this.regions, that.regions)? false : true;

    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields that equals compares. List fields hash through their elements, so
        // a channel changed after being put in a HashSet may no longer be found there.
        return Objects.hash(type, id, name, thumbnail_id, images, media, media_class, media_id, dai_artifact_type, media_aspect_ratio, sku_ids, offers,
                thumbnail_formats, event_media_id,is_catchup_enabled, catchup_duration, category, has_program_data, tuner_position, description, network, catchupDuration,
                is_location_chk_reqd, drm_rights,extended_metadata_attribute, channel_number, is_recording_enabled, is_timeshift_enabled, timeshift_duration, is_out_of_home_playback_enabled,
                audio_lang, playback_restrictions, regions);
    }
}
