/*
 * Callback contract for the movie detail page: the presenter hands it the loaded movie request,
 * the related titles, or the fatal error that stopped loading.
 */
package app.detail.movie;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.series.MovieDetailRequest;

/**
 * What {@link MoviePresenter} shows: the loaded movie, the titles related to it, or the error that
 * stopped the page from loading.
 */
public interface MovieDetailView {

    void showMovie(MovieDetailRequest request);

    void showRelatedContent(List<ContentData> dataList);

    void showFatalError(Throwable error);
}
