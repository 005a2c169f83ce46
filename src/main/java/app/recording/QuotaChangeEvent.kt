/*
 * Derives the direction of a quota change from the before and after values it carries.
 * quotaChangeType is recomputed on each read, and toString prints it.
 */
package app.recording

import com.symerex.client.connect.core.recording.QuotaChangeType
import com.symerex.client.connect.core.recording.QuotaType

/**
 * Sent by RecordingManager when a newly loaded usage summary changes the quota type or allotment.
 * allowAlertOnQuotaDowngrade is false for the first summary after sign-in, when nothing was known
 * before, so no "downgrade" dialog shows for it.
 */
class QuotaChangeEvent(
    val previousQuotaType: QuotaType,
    val newQuotaType: QuotaType,
    val previousAllottedMinutes: Long,
    val newAllottedMinutes: Long,
    val allowAlertOnQuotaDowngrade: Boolean
) {
    val quotaChangeType: QuotaChangeType
        get() = when {
            rank(newQuotaType) < rank(previousQuotaType) -> QuotaChangeType.DOWNGRADE
            rank(newQuotaType) > rank(previousQuotaType) -> QuotaChangeType.UPGRADE
            // Minutes are compared only when the ranks are equal and the new type is FIXED,
            // meaning both are FIXED. For example, FIXED 600 to FIXED 300 is DOWNGRADE, while
            // UNLIMITED to UNLIMITED with different minutes is NONE.
            newQuotaType == QuotaType.FIXED && newAllottedMinutes < previousAllottedMinutes -> QuotaChangeType.DOWNGRADE
            newQuotaType == QuotaType.FIXED && newAllottedMinutes > previousAllottedMinutes -> QuotaChangeType.UPGRADE
            else -> QuotaChangeType.NONE
        }

    /**
     * An exhaustive when over the enum, so a new QuotaType constant fails to compile until it is
     * ranked here.
     */
    private fun rank(type: QuotaType) = when (type) {
        QuotaType.ZERO -> 0
        QuotaType.FIXED -> 1
        QuotaType.UNLIMITED -> 2
    }

    override fun toString() = "QuotaChangeEvent($previousQuotaType -> $newQuotaType, $quotaChangeType)"
}
