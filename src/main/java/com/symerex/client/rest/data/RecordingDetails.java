/*
 * Holds a recording's details as plain public fields: strings start at "", lists empty, numbers at
 * 0 and booleans at false. It has no store key and no _category or _last_update_time. It adds
 * fields that Recording lacks, such as conflict_status, is_series, quarantine_time, sub_title and
 * extended_metadata_attribute. As in Recording, equality and hashing depend on id alone.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class RecordingDetails {
    public String id = "";
    public String name = "";
    public long recording_start_time = 0;
    public long start_time = 0;
    public String program_id = "";
    public long end_time = 0;
    public long recording_end_time = 0;
    public String channel_id = "";
    public String recording_status = "";
    public String media_id = "";
    public boolean conflict_status = false;
    public boolean is_series = false;
    public String netpvr_shard_id = "";
    public List<String> sku_id = new ArrayList<>();
    public String media_class = "";
    public String series_id = "";
    public String series_name = "";
    public String profile_id = "";
    public String backend_channel_id = "";
    public String child_protection_rating = "";
    public String guide_provider = "";
    public String post_roll_duration = "";
    public List<String> genre_list = new ArrayList<>();
    public String thumbnail_id = "";
    public long quarantine_time = 0;
    public String actual_start_time = "";
    public String actual_end_time = "";
    public String sub_title = "";
    public String description = "";
    public long createDateTime = 0;
    public long lastModifiedDateTime = 0;
    public List<String> thumbnail_formats = new ArrayList<>();
    public List<String> category = new ArrayList<>();
    public String rec_uid = "";
    public long user_requested_start_time = 0;
    public long user_requested_end_time = 0;
    public String shared_ref_id = "";
    public long expiry_time = 0;
    public String client_device_id = "";
    public String recording_stb_status = "";
    public String recording_stb_error_code = "";
    /**
     * Unlike the other lists, its elements are ExtendedMetaData objects rather than strings.
     */
    public List<ExtendedMetaData> extended_metadata_attribute = new ArrayList<>();
    public String media_aspect_ratio = "";

    /**
     * Two details objects with the same id are equal whatever their other fields hold, so
     * deduplication by equals treats them as one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof RecordingDetails && this.id.equals(((RecordingDetails) obj).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
