/*
 * Drives a details page in a fixed order. First the content loads. Then either the series path
 * (series info, episodes, related) or the episode path (info card at once, its series if any,
 * episodes, related) runs as one chain of Completables. Loads run on the io scheduler and view
 * calls on the main thread. bindView and bindModel must both be called before load, and the caller
 * must unsubscribe the returned Subscription. Errors from loadContent, and from the series info of
 * a series, reach showFatalError; the later steps swallow their own errors.
 */
package app.client.platform.main.core.details;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.Collections;
import java.util.List;

import app.blur.AppUtils;
import app.logging.AppLogger;
import app.series.ProgramInlineModelFactory;
import app.series.RelatedVideosRequest;
import app.support.StringHelpers;
import app.util.DataUtils;
import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a series or episode details page into its {@link DetailsView}: the info card, then the
 * season selector and episodes of the series, then related titles. Only a failure to load the
 * content itself is shown as a fatal error.
 */
public class DetailsPresenter {

    private static final String TAG = "DetailsPresenter";

    private DetailsRequest request;
    private DetailsView view;

    public void bindView(DetailsView view) {
        this.view = view;
    }

    public void bindModel(DetailsRequest request) {
        this.request = request;
    }

    public Subscription load() {
        return load(false);
    }

    /** Loads the page and hands the content (a series' latest episode) to the player. */
    public Subscription getContentModelSubscriptionAndLaunchPlayer() {
        return load(true);
    }

    /** Shows another episode of the series in the info card. */
    public void loadEpisodeInfoModel(ContentData episode) {
        view.showEpisodeInfo(new ProgramInlineModelFactory(episode));
    }

    public void onSeasonSelected(String seasonName) {
        view.showEpisodes(request.getEpisodeLists(seasonName));
    }

    private Subscription load(boolean launchPlayer) {
        return request.loadContent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(content -> request.isSeries(content)
                        ? showSeries(content, launchPlayer) : showEpisode(content, launchPlayer))
                .subscribe(() -> { }, error -> {
                    AppLogger.getLog().e(TAG, StringHelpers.concatThrowable("Failed to Load Page with exception:", error));
                    view.showFatalError(error);
                });
    }

    private Completable showSeries(ContentData series, boolean launchPlayer) {
        return request.loadSeriesInfo(series)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(() -> {
                    view.showSeries(request.getSeriesInfoModel());
                    ContentData latest = request.getSeriesInfoModel().getLatestAvailableEpisode();
                    // The player is launched only when the series info names a latest available
                    // episode; otherwise the page loads without playing anything.
                    if (launchPlayer && latest != null) {
                        view.launchPlayer(latest);
                    }
                })
                .andThen(showEpisodes(series.getId()))
                .andThen(showRelated(series));
    }

    private Completable showEpisode(ContentData episode, boolean launchPlayer) {
        // The info card and the player start before any series data loads, because the episode
        // itself is enough for both.
        view.showEpisodeInfo(new ProgramInlineModelFactory(episode));
        if (launchPlayer) {
            view.launchPlayer(episode);
        }
        String seriesId = episode.getSeriesId();
        if (!DataUtils.isValid(seriesId)) {
            return showRelated(episode);
        }
        // The episode's series backs the "series info" action; without it the page stays on the
        // episode.
        return request.loadSeriesInfo(seriesId).onErrorComplete()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(showEpisodes(seriesId))
                .andThen(showRelated(episode));
    }

    private Completable showEpisodes(String seriesId) {
        // Deferred so that loadEpisodes is called only when this step is reached, not when the
        // chain is built. After a logged failure the seasons and episodes are still shown from
        // whatever the request holds, which at first is empty.
        return Completable.defer(() -> request.loadEpisodes(seriesId))
                .doOnError(e -> AppLogger.getLog().e(TAG, StringHelpers.concatThrowable("Failed to Load Episodes with exception:", e)))
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(() -> {
                    view.showSeasons(request.getSeasons(), request.getFirstSeasonEpisodeLists());
                    view.showEpisodes(request.getFirstSeasonEpisodeLists());
                });
    }

    /** Related titles never fail the page; hidden recommendations load nothing. */
    private Completable showRelated(ContentData content) {
        if (AppUtils.hideRecommendationOnDetailsScreen()) {
            return Completable.complete();
        }
        // Deferred: building the request may throw, which must not fail the page either.
        return Observable.defer(() -> new RelatedVideosRequest().getRelatedVideos(content))
                .first()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(related -> view.showRelatedContent(related))
                .toCompletable()
                .onErrorComplete();
    }
}
