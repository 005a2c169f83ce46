package app.series

import com.symerex.client.connect.core.util.DataRequestStatus

/**
 * The outcome of a data request as posted to observers: its status, the data on success and the
 * error when it failed.
 */
open class DataRequestResult<T>(
    val status: DataRequestStatus,
    val data: T?,
    val error: Throwable?
)
