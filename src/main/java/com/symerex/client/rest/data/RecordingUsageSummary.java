/*
 * A flat ObjectBox entity of three minute counts, all zero by default; the zero id marks an object
 * that ObjectBox has not stored yet.
 */
package com.symerex.client.rest.data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * The recording storage of the profile in minutes (used, available, allotted), as sent by the
 * backend and kept by ObjectBox.
 */
@Entity
public class RecordingUsageSummary {
    @Id
    public long _objectId = 0;
    public long time_used = 0;
    public long time_available = 0;
    public long time_alloted = 0;
}
