package com.symerex.client.connect.core.datasources;

/**
 * Enum representing the type of the recording request to create.
 */

public enum RecordingRequestType
{
   /**
     * Represents a series recording.
     */
    SERIES,

    /**
     * Represents a single individual episode recording.
     */
    INDIVIDUAL_EPISODE,

    /**
     * Represents a movie individual episode recording.
     */
    INDIVIDUAL_MOVIES,

    /**
     * Represents an individual episode recording for all types of content.
     * So if it is a series, then individual episode for the series. If it
     * is not a series, then it can be schedule for individual episode @see{INDIVIDUAL_EPISODE}
     * or if it's a movie then it can be scheduled for a particular movie @see(INDIVIDUAL_MOVIES}.
     */
    INDIVIDUAL_ALL
}
