package com.symerex.client.connect.core.login

/**
 * A saved username and password pair.
 */
data class UserCredentials(val username: String, val password: String?)
