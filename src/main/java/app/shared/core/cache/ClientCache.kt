package app.shared.core.cache

import okhttp3.Response

/**
 * Keeps the last good responses of fail-open REST calls, so that such a call can still be answered
 * when the backend fails.
 */
interface ClientCache {
    /** Number of entries stored. */
    val size: Long

    /** Removes every entry. */
    fun clear()

    /** The stored response for the request of [originalResponse], or null when none is fresh. */
    fun findMatchingResponse(originalResponse: Response): Response?

    /** Removes the entries older than the cache period. */
    fun removeOldEntries()

    /** Stores [response] with its [body] text for its request URL. */
    fun storeResponse(response: Response, body: String)
}
