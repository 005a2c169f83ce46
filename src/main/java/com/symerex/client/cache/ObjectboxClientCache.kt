/*
 * Caches HTTP response bodies, headers and status messages in an ObjectBox database, so a later
 * response for the same URL can be replaced by a stored copy. Every database operation runs on a
 * fixed thread pool. Reads, counting and clearing go through get, which blocks until the result is
 * ready. Storing and pruning go through run, which returns at once. An entry matches only if its
 * timestamp lies within the cache period before the incoming response was received.
 */
package com.symerex.client.cache

import android.content.Context
import android.util.Log
import app.shared.core.cache.ClientCache
import app.shared.core.cache.MyObjectBox
import app.util.ThreadPools
import io.objectbox.Box
import io.objectbox.BoxStore
import okhttp3.Headers
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.ByteString.Companion.encodeUtf8
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class ObjectboxClientCache internal constructor(
    store: BoxStore,
    cachePeriodSecs: Int,
    threadsCount: Int
) : ClientCache {

    /**
     * The period is converted once to milliseconds to match OkHttp's millisecond timestamps, e.g.
     * 60 seconds gives 60000.
     */
    private val cachePeriodMs: Long = TimeUnit.SECONDS.toMillis(cachePeriodSecs.toLong())
    private val boxStore: BoxStore = store
    private val entriesBox: Box<ClientCacheEntry> = store.boxFor(ClientCacheEntry::class.java)

    // All database access is serialized through this executor
    private val executor = ThreadPools.newFixedThreadExecutor(
        ClientCache::class.java.simpleName,
        threadsCount
    )

    /**
     * Opens the named database through the Android context and uses two worker threads.
     */
    constructor(context: Context, cachePeriodSecs: Int) :
            this(MyObjectBox.builder()
                    .name(DATABASE_NAME)
                    .androidContext(context)
                    .build(), cachePeriodSecs, THREADS_COUNT)

    /**
     * Opens the database in the given directory and uses a single worker thread.
     */
    constructor(directory: File, cachePeriodSecs: Int) :
            this(MyObjectBox.builder().directory(directory).build(), cachePeriodSecs, 1)

    // Entries are keyed by the MD5 hex of the request URL
    private fun cacheKey(response: Response): String {
        // Only the full URL string, including any query, feeds the hash, so request method and
        // headers do not affect the key.
        return response.request.url.toString().encodeUtf8().md5().hex()
    }

    override fun clear() {
        get {
            Log.d(TAG, "Deleting all entries from client cache")
            entriesBox.removeAll()
        }
    }

    override fun findMatchingResponse(originalResponse: Response): Response? {
        return get {
            val key = cacheKey(originalResponse)
            val cached = entriesBox.query().also { query ->
                query.equal(ClientCacheEntry_.key, key)
                // The window is measured from the incoming response's receive time. For example, a
                // receive time of 1000000 with a 60000 ms period accepts only entries stamped
                // after 940000.
                val validTime = originalResponse.receivedResponseAtMillis - cachePeriodMs
                query.greater(ClientCacheEntry_.timestamp, validTime)
            }.build().findFirst()

            val body = originalResponse.body

            cached?.let { entry ->
                val headers = Headers.Builder()
                // Headers are stored as OkHttp's newline-separated "name: value" text. The empty
                // piece after the trailing newline is skipped.
                entry.header.split(NEWLINE_REGEX).forEach { header ->
                    if (header.isNotEmpty())
                        headers.add(header)
                }
                // Returns null when no valid entry exists. Otherwise it returns a 200 response
                // carrying the cached timestamp and body, with the original body's content type.
                originalResponse.newBuilder()
                        .code(SUCCESS_CODE)
                        .message(entry.message)
                        .headers(headers.build())
                        .receivedResponseAtMillis(entry.timestamp)
                        .networkResponse(null)
                        .body(entry.body.toResponseBody(body?.contentType())).build()
            }
        }
    }

    override val size: Long
        get() = get { entriesBox.count() }

    override fun removeOldEntries() {
        run {
            // Unlike lookups, the cutoff here is measured from the current clock rather than from
            // a response time.
            val outdated = System.currentTimeMillis() - cachePeriodMs
            val count = entriesBox.query().let { query ->
                query.less(ClientCacheEntry_.timestamp, outdated)
                query.build().remove()
            }
            Log.d(TAG, "Deleting older than $outdated. Total removed: $count")
        }
    }

    // Runs the callable on the executor and blocks for its result
    fun <T> get(callable: () -> T): T = executor.submit(Callable(callable)).get()

    // Schedules the runnable on the executor without waiting
    fun run(runnable: () -> Unit) {
        executor.submit(Runnable(runnable))
    }

    override fun storeResponse(response: Response, body: String) {
        run {
            val cacheKey = cacheKey(response)
            // Reusing the id of an existing entry makes put overwrite it. Id 0 makes ObjectBox
            // assign a new one, so each key keeps one entry.
            val id = entriesBox.query()
                    .equal(ClientCacheEntry_.key, cacheKey)
                    .let { query ->
                        query.build().findIds().firstOrNull() ?: 0L
                    }
            entriesBox.put(ClientCacheEntry(id, cacheKey,
                    timestamp = response.receivedResponseAtMillis,
                    body = body,
                    header = response.headers.toString(),
                    message = response.message))
        }
    }

    companion object {
        val NEWLINE_REGEX = Regex.fromLiteral("\n")
        const val THREADS_COUNT = 2
        const val DATABASE_NAME = "client-cache"
        const val SUCCESS_CODE = 200
        const val TAG = "ClientCache"
    }
}
