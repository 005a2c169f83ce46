/*
 * Defines a series-recording record that ObjectBox stores locally and the stag-generated adapter
 * converts to and from JSON. The store keys it by _objectId, but equals and hashCode use only the
 * string id.
 */
package com.symerex.client.rest.data;

import com.vimeo.stag.UseStag;

import io.objectbox.annotation.Index;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
@UseStag
public class SeriesRecording {
    /**
     * The store's key. SeriesRecordingCursor.put writes the id it is given back into this field.
     */
    @Id
    public long _objectId = 0;

    public SeriesRecording() {
        series_id = "";
        channel_id = "";
        profile_id = "";
        id = "";
        name = "";
        creation_time = 0;
        allow_repeat_recording = false;
        post_roll_duration = "";
        is_series_across_all_channels = false;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if(!(other instanceof SeriesRecording)) {
            return false;
        }
        return this.id.equals(((SeriesRecording)other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * series_id is indexed, so store queries that filter on it can use the index.
     */
    @Index
    public String series_id;
    public String channel_id;
    public String profile_id;
    public String id;
    public String name;
    public long creation_time;
    public boolean allow_repeat_recording;
    public String post_roll_duration;
    public boolean is_series_across_all_channels;
}
