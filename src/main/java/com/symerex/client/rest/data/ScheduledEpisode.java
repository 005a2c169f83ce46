/*
 * An entity with string ids that default to empty, two of them indexed for queries by shared ref
 * and series, and times that default to zero.
 */
package com.symerex.client.rest.data;

import com.vimeo.stag.UseStag;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

/**
 * An episode of a series recording that is scheduled to record. Stored by ObjectBox and
 * serialized by its stag type adapter; both must follow field changes here.
 */
@Entity
@UseStag
public class ScheduledEpisode {
    /**
     * Zero marks an episode that ObjectBox has not stored yet; putting it assigns the id.
     */
    @Id
    public long _objectId = 0;
    public long _last_update_time = 0;
    public String program_id = "";
    @Index
    public String shared_ref_id = "";
    @Index
    public String series_id = "";
    public String channel_id = "";
    public long program_start_time = 0;
    public long program_end_time = 0;
}
