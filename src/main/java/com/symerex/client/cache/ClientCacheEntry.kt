package com.symerex.client.cache

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * A stored response of a fail-open REST call: key (MD5 of the URL), receive time, body, headers
 * and status message.
 */
@Entity
data class ClientCacheEntry(
    @Id var id: Long = 0,
    var key: String = "",
    var timestamp: Long = 0,
    var body: String = "",
    var header: String = "",
    var message: String = ""
)
