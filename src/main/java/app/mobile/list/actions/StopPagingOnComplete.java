/*
 * A one-line Rx completion action that holds a data source and switches its has-more flag off when
 * called. Pass it where a source's single page completes.
 */
package app.mobile.list.actions;

import com.symerex.client.connect.core.datasources.ContentDataSource;

import rx.functions.Action0;

/**
 * Completion action for a source that delivers everything in one page: marks it as having no
 * more data so the list does not ask for another page.
 */
public class StopPagingOnComplete implements Action0 {
    private final ContentDataSource<?> dataSource;

    public StopPagingOnComplete(ContentDataSource<?> dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void call() {
        dataSource.setHasMoreData(false);
    }
}
