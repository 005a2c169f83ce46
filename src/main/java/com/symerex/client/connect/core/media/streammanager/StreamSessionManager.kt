/*
 * Acquires every session in order on an io thread and turns the outcome into one callback call.
 * That call reports success, the refusing session's error, or a 500 for any other exception. The
 * result is delivered on that io thread, since nothing switches threads back.
 */
package com.symerex.client.connect.core.media.streammanager

import app.logging.AppLogger
import app.media.url.session.SessionCallback
import app.media.url.session.StreamSession
import app.media.url.session.StreamSessionException
import com.symerex.client.connect.core.media.PlayableParams
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * Acquires the stream sessions a playback needs, one after another off the main thread. The
 * callback hears of success only when every session was acquired; the first refusal releases
 * the ones already held and is reported instead. The returned handle (a [Subscription]) cancels
 * a queued acquire.
 */
object StreamSessionManager {

    private const val TAG = "StreamSessionManager"

    fun enqueueSessionAcquire(params: PlayableParams?, sessions: List<StreamSession>, callback: SessionCallback): Subscription {
        // The current media time is read once, when the work runs, and the same value goes to
        // every session.
        return Observable.fromCallable { acquireAll(sessions, callback.currentMediaTime) }
            .subscribeOn(Schedulers.io())
            .subscribe({ error ->
                if (error == null) {
                    callback.onAllSessionsSuccessfullyAcquired()
                } else {
                    AppLogger.getLog().e(TAG, "stream session refused for {}: {}", params?.mediaID, error.message)
                    callback.onError(error.errorCode, error.message ?: "", error.diagnosticCode)
                }
            }, { err ->
                callback.onError(500, err.message ?: "stream session error", null)
            })
    }

    private fun acquireAll(sessions: List<StreamSession>, mediaTimeMs: Long): StreamSessionException? {
        val held = ArrayList<StreamSession>()
        // Sessions are acquired one at a time. With A, B and C where B refuses, A is released, B's
        // exception is returned and C is never tried.
        for (session in sessions) {
            try {
                session.acquire(mediaTimeMs)
                held.add(session)
            } catch (e: StreamSessionException) {
                for (h in held) {
                    h.release()
                }
                return e
            }
        }
        return null
    }
}
