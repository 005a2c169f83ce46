/*
 * Keeps the three device error codes in a set and matches a given code against them, ignoring
 * case; a null code is never a device error.
 */
package com.symerex.client.rest.data.device

/**
 * Error codes with which the account manager refuses a request because of the device itself (not
 * registered, deregistered, or over the account's device limit); a token refresh cannot mend them.
 */
object DeviceErrors {
    const val DEVICE_NOT_REGISTERED = "AM-130"
    const val DEVICE_DEREGISTERED = "AM-131"
    const val DEVICE_LIMIT_EXCEEDED = "AM-132"

    private val DEVICE_ERROR_CODES = setOf(DEVICE_NOT_REGISTERED, DEVICE_DEREGISTERED, DEVICE_LIMIT_EXCEEDED)

    /**
     * Lets Java call isDeviceError directly on DeviceErrors, without INSTANCE.
     */
    @JvmStatic
    fun isDeviceError(errorCode: String?): Boolean =
        errorCode != null && DEVICE_ERROR_CODES.any { it.equals(errorCode, ignoreCase = true) }
}
