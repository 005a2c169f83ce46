/*
 * Loads a movie's detail record and its related videos off the main thread and publishes each
 * outcome through LiveData as a DataRequestResult carrying a status, data and an error.
 * loadMovieDetailInfo clears both LiveData values and checks the network. It then runs
 * MovieDetailRequest.load() followed by a deferred MovieDetailCallable that reads the loaded
 * content, and delivers the result on the main thread to a one-shot subscriber. getRelatedVideos
 * subscribes separately and returns the shared relatedVideos instance. onCleared unsubscribes the
 * stored subscriptions and posts nulls.
 */
package app.tv.details

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.logging.AppLogger
import app.series.DataRequestResult
import app.series.MovieDetailRequest
import app.series.RelatedVideosRequest
import app.util.DataUtils
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.util.DataRequestStatus
import com.symerex.client.util.NetworkUtil
import rx.Single
import rx.SingleSubscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * This is the details view model to query movie detail information
 *
 */
class DetailsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds null after a reset, so observers must treat null as no result yet.
     */
    val movieDetails: MutableLiveData<MovieDetailsResult> = MutableLiveData()
    val relatedVideos: MutableLiveData<RelatedVideosResult> = MutableLiveData()


    /**
     * The subscription result of the movie detail info request.
     */
    inner class MovieDetailsResult(
            status: DataRequestStatus,
            contentData: ContentData?,
            error: Throwable?) : DataRequestResult<ContentData>(status, contentData, error)

    /**
     * The subscription result of the related videos for the content request.
     */
    inner class RelatedVideosResult(
            status: DataRequestStatus,
            relatedContent: List<ContentData>?,
            error: Throwable?) : DataRequestResult<List<ContentData>>(status, relatedContent, error)

    /**
     * The subscription to the movie details observable.
     */
    private var mMovieDetailDataSubscription: Subscription? = null

    /**
     * The subscription to the related videos observable.
     */
    private var mRelatedVideosDataSubscription: Subscription? = null

    /**
     * Resets the live data for consumers.
     */
    private fun clearLiveData() {
        // postValue queues the update for the main thread, so this reset can be called from any
        // thread.
        movieDetails.postValue(null)
        relatedVideos.postValue(null)
    }

    private fun buildRequest(args: Bundle): MovieDetailRequest {
        // Missing keys become empty strings, so the builder always receives non-null values.
        val refid = args.getString("refid") ?: ""
        val reftype = args.getString("reftype") ?: ""
        val sharedid = args.getString("sharedid") ?: ""
        return MovieDetailRequest.Builder(refid, reftype, sharedid).build()
    }

    /**
     * A fresh subscriber is built for each request. Its callbacks write with setValue, which must
     * run on the main thread, so the call site uses observeOn(mainThread).
     */
    private fun detailsMovieSubscriber(): SingleSubscriber<ContentData?> {
        return object : SingleSubscriber<ContentData?>() {
            override fun onError(e: Throwable) {
                AppLogger.getLog().d("NET003DEBUG", String.format("error thrown during %s get details: {}, network available: {}", TAG), e as Any?,
                        NetworkUtil.isNetworkAvailable(getApplication<Application>()))
                movieDetails.value = MovieDetailsResult(DataRequestStatus.DATA_ERROR, null, e)
                // A Single emits one terminal event, so the subscriber unsubscribes itself right
                // after handling it.
                unsubscribe()
            }

            override fun onSuccess(contentData: ContentData?) {
                movieDetails.value = MovieDetailsResult(DataRequestStatus.SUCCESS, contentData, null)
                unsubscribe()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The ?. skips subscriptions that were never created.
        mMovieDetailDataSubscription?.unsubscribe()
        mRelatedVideosDataSubscription?.unsubscribe()
        clearLiveData()
    }

    fun loadMovieDetailInfo(args: Bundle) {
        clearLiveData()
        // Without a network, no request is built, and observers get NETWORK_ERROR with null data
        // and a null error.
        if (!NetworkUtil.isNetworkAvailable(getApplication<Application>())) {
            AppLogger.getLog().d("NET003DEBUG", TAG + " loadMovieDetailInfo() network not available")
            movieDetails.value = MovieDetailsResult(DataRequestStatus.NETWORK_ERROR, null, null)
            return
        }
        val request = buildRequest(args)
        // andThen starts the deferred read only after load() completes. Single.defer delays
        // building the callable's Single until subscription, so request.content is read after
        // loading rather than when the chain is assembled.
        request.load().andThen(Single.defer(MovieDetailCallable(request)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailsMovieSubscriber())
    }

    /**
     * Gets live data containing the related videos data for this content.
     *
     * @param contentData the content to query related videos for
     *
     * @return LiveData object that can be observed for changes in data
     */
    fun getRelatedVideos(contentData: ContentData): MutableLiveData<RelatedVideosResult> {
        // The subscription is kept in a field so that onCleared can cancel it.
        mRelatedVideosDataSubscription = RelatedVideosRequest().getRelatedVideos(contentData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object: Action1<List<ContentData>?> {
                            override fun call(t: List<ContentData>?) {
                                // SUCCESS is posted only when DataUtils.hasFirstItem accepts the
                                // list; otherwise relatedVideos keeps its current value.
                                if (DataUtils.hasFirstItem(t)) {
                                    relatedVideos.value = RelatedVideosResult(DataRequestStatus.SUCCESS, t, null)
                                }
                            }
                        },
                        object: Action1<Throwable> {
                            override fun call(e: Throwable) {
                                // Errors reach observers as DATA_ERROR carrying the throwable,
                                // with null data.
                                relatedVideos.value = RelatedVideosResult(DataRequestStatus.DATA_ERROR, null, e)
                                e.printStackTrace()
                            }
                        }
                )
        // Returns the shared field, so every caller observes the same LiveData whichever content
        // was queried.
        return relatedVideos
    }

    companion object {
        /**
         * TAG lives in the companion object, where the anonymous subscriber's log call can also
         * reach it.
         */
        private val TAG: String = DetailsViewModel::class.java.simpleName
    }
}
