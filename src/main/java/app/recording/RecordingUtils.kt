/*
 * Provides small extensions: joining string lists into CSV text, and subscribing a possibly null
 * observable on the IO scheduler.
 */
package app.recording

import app.util.DataUtils
import rx.Observable
import rx.schedulers.Schedulers

fun List<String>.toCsv() = DataUtils.listToCSV(this)

private const val DEBUG_ALTERNATE_QUOTA = false
private const val DEBUG_ALTERNATE_QUOTA_INTERVAL_SECONDS = 15

/**
 * A null receiver gives an empty observable instead of throwing, so callers can chain on the
 * result without a null check.
 */
fun <E> Observable<E>?.subscribeOnIo(): Observable<E> = this?.subscribeOn(Schedulers.io()) ?: Observable.empty()
