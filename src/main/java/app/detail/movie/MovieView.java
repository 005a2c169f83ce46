/*
 * Adds two calls to the detail callbacks: one that shows an info popup for a content item, and one
 * that signals the info module's views are ready.
 */
package app.detail.movie;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * The movie details screen: the presenter's view plus the calls its info module makes back.
 */
public interface MovieView extends MovieDetailView {

    void showInfoPopUp(ContentData content);

    void onInfoModuleViewsReady();
}
