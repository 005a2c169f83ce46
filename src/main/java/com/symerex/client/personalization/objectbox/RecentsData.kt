package com.symerex.client.personalization.objectbox

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * A recents entry of a profile as ObjectBox stores it.
 */
@Entity
data class RecentsData(
    @Id var id: Long = 0,
    var ref_id: String = "",
    var ref_type: String = "",
    var duration: String = "",
    var current_stream_position: String = "",
    var created_time: Long = 0,
    var server_confirmed: Boolean = false,
    var completed: Boolean = false,
    var category: String = "",
    var em_format: String? = "",
    var percent_completed: String = "",
    var profile_id: String = ""
)
