/*
 * Process-wide, replaceable getters for refresh-token lifetimes. Both default to null, and
 * @JvmStatic gives Java static accessors.
 */
package com.symerex.client.auth.data

/**
 * Developer overrides of the refresh-token lifetimes (seconds); a getter answering null or a
 * non-positive value leaves the server's lifetime in force.
 */
object Overrides {
    @JvmStatic
    var idmRefreshTokenTtlGetter: () -> Long? = { null }

    @JvmStatic
    var mobiRefreshTokenTtlGetter: () -> Long? = { null }
}
