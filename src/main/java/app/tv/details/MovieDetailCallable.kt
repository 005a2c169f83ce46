package app.tv.details

import com.symerex.client.connect.core.datasources.ContentData
import app.series.MovieDetailRequest
import java.util.concurrent.Callable
import rx.Single

/**
 * A callable for use with a [Single] that emits the content loaded by the [MovieDetailRequest].
 *
 */
class MovieDetailCallable(private val request: MovieDetailRequest) : Callable<Single<ContentData?>> {
    /**
     * Called through Single.defer, so request.content is read at subscription time, after the
     * preceding load has completed; it may be null.
     */
    override fun call(): Single<ContentData?> {
        return Single.just(request.content)
    }
}
