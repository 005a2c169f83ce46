package com.symerex.client.personalization.objectbox

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * A keyword a profile searched for, with the time it was last searched.
 */
@Entity
data class SearchRecentsData(
    @Id var id: Long = 0,
    var keyword: String = "",
    var modified_time: Long = 0,
    var profile_id: String = ""
)
