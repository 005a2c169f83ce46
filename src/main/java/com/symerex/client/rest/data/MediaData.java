/*
 * Describes one media item by artifact type, class, id, aspect ratio and duration, and compares
 * and hashes all five fields. The fields have no initializers, so their starting values depend on
 * which constructor runs.
 */
package com.symerex.client.rest.data;

import java.util.Objects;

import static com.symerex.client.rest.data.DefaultConstants.STRING_VALUE;

/**
 * Media data.
 */
public class MediaData
{
    public String artifact_type;
    public String media_class;
    public String media_id;
    public String media_aspect_ratio;
    public String duration;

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
        final MediaData mediaData = (MediaData) o;
        // Objects.equals treats two nulls as equal, so two three-argument instances with matching
        // values compare equal even though their durations are null.
        return !Objects.equals(this.artifact_type, mediaData.artifact_type) ||
               !Objects.equals(this.media_class, mediaData.media_class) ||
               !Objects.equals(this.media_id, mediaData.media_id) ||
               !Objects.equals(this.media_aspect_ratio, mediaData.media_aspect_ratio) ||
               !Objects.equals(this.duration, mediaData.duration) ? false : true;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(artifact_type, media_class, media_id, media_aspect_ratio, duration);
    }

    /**
     * Sets all five fields to the empty string, so a default instance has no nulls.
     */
    public MediaData()
    {
        artifact_type = STRING_VALUE;
        media_class = STRING_VALUE;
        media_id = STRING_VALUE;
        media_aspect_ratio = STRING_VALUE;
        duration = STRING_VALUE;
    }


    /**
     * Assigns all five fields as given, nulls included.
     */
    public MediaData(final String artifactType, final String mediaClass, String mediaId, String aspectRatio, String mediaDuration) {
        artifact_type = artifactType;
        media_class = mediaClass;
        media_id = mediaId;
        media_aspect_ratio = aspectRatio;
        duration = mediaDuration;
    }


    /**
     * Leaves duration null, because only the no-arg constructor assigns it. Such an instance is
     * unequal to one whose duration is the empty string.
     */
    public MediaData(final String artifactType, final String mediaClass, String mediaId) {
        artifact_type = artifactType;
        media_class = mediaClass;
        media_id = mediaId;
    }
}
