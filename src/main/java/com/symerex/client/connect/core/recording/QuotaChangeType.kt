/*
 * Three outcomes of comparing two quota allotments: up, down or unchanged.
 */
package com.symerex.client.connect.core.recording

/** Direction of a change of the recording quota between two usage summaries. */
enum class QuotaChangeType {
    UPGRADE,
    DOWNGRADE,
    NONE
}
