/*
 * Describes one recording both as a JSON model marked for Stag with @UseStag and as an ObjectBox
 * entity, and its public fields serve as both the JSON keys and the stored properties. Equality
 * depends on id alone, not on the store key.
 */
package com.symerex.client.rest.data;

import com.symerex.client.rest.objectbox.StringListConverter;
import com.vimeo.stag.UseStag;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

import io.objectbox.annotation.Entity;

import java.util.ArrayList;
import java.util.List;

@UseStag
@Entity
public class Recording {
    /**
     * Annotated with Id and written back by the cursor's put, so this is the store's own key,
     * separate from id.
     */
    @Id
    public long _objectId;
    /**
     * Has no initializer, so it starts at 0, like _objectId.
     */
    public long _last_update_time;
    /**
     * Unlike the other strings it starts null, so the JSON adapter leaves it out until it is set.
     */
    public String _category;
    /**
     * Stored as a single String column through StringListConverter, as are sku_id, genre_list and
     * thumbnail_formats.
     */
    @Convert(converter = StringListConverter.class, dbType = String.class)
    public List<String> category = new ArrayList<>();
    public String channel_id = "";
    public String child_protection_rating = "";
    public String client_device_id = "";
    public long end_time = 0;
    public long expiry_time = 0;
    public String id = "";
    public String name = "";
    public String post_roll_duration = "";
    public String profile_id = "";
    /**
     * Indexed in the store, like shared_ref_id, so queries on this property can use the index.
     */
    @Index
    public String program_id = "";
    public long recording_end_time = 0;
    public long recording_start_time = 0;
    public String recording_status = "";
    public String recording_stb_error_code = "";
    public String recording_stb_status = "";
    public String series_id = "";
    public String series_name = "";
    @Index
    public String shared_ref_id = "";
    public long start_time = 0;
    @Convert(converter = StringListConverter.class, dbType = String.class)
    public List<String> sku_id = new ArrayList<>();
    public String media_id = "";
    public String rec_uid = "";
    public String backend_channel_id = "";
    @Convert(converter = StringListConverter.class, dbType = String.class)
    public List<String> genre_list = new ArrayList<>();
    public String actual_start_time = "";
    public String media_class = "";
    public String guide_provider = "";
    public String description = "";
    public String media_aspect_ratio = "";
    public String netpvr_shard_id = "";
    public String thumbnail_id = "";
    @Convert(converter = StringListConverter.class, dbType = String.class)
    public List<String> thumbnail_formats = new ArrayList<>();

    /**
     * Two instances with the same id are equal even when their _objectId or any other field
     * differs, so a hash set keeps only one of them. hashCode below agrees with this because it
     * hashes id alone.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof Recording && this.id.equals(((Recording) obj).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
