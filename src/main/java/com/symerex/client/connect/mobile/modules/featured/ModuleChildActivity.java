/*
 * Shows a featured module's child list. It first maps the intent's "module_section_id" and
 * "fullSearchQuery" extras to a data source request through DataSourceMapper. Only when that gives
 * null does it fall back to child module items left in ChildModuleDataStore, which it wraps in
 * ChildModuleDataSource and then empties from the store. The nested source serves a fixed
 * in-memory list instead of fetching pages.
 */
package com.symerex.client.connect.mobile.modules.featured;

import android.content.Intent;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import app.mobile.list.IntentKeys;
import app.mobile.list.actions.StopPagingOnComplete;
import app.modules.DataSourceRequest;
import app.sections.datasource.DataSourceMapper;
import app.aggregator.ChildModuleDataStore;
import app.util.DataUtils;

import rx.Observable;

import java.util.Collections;
import java.util.List;

public class ModuleChildActivity extends IntentKeys
{
    /**
     * Data source over a list the caller supplies; it asks for no authentication and ignores the
     * parent passed to createObservable, so every subscription emits the same items.
     */
    public static class ChildModuleDataSource extends ContentDataSource<ContentData>
    {
        private List<ContentData> items;

        public ChildModuleDataSource(List<ContentData> items)
        {
            super(ContentDataSource.Type.CURATED_AGGREGATOR_LIST);
            this.items = items;
        }

        private void disableMoreData()
        {
            setHasMoreData(false);
        }

        @Override
        public Observable<ContentData> createObservable(ContentData parent)
        {
            // Emits each stored item in order, then runs StopPagingOnComplete with this source
            // once the list is exhausted, since a fixed list has no later page to fetch.
            return Observable.from(items).doOnCompleted(new StopPagingOnComplete(this));
        }

        @Override
        public boolean requiresAuth()
        {
            return false;
        }

        public void stopPaging()
        {
            setHasMoreData(false);
        }
    }

    @Override
    public String getScreenName()
    {
        return String.format("Home/Featured Genre/%s", title);
    }

    @Override
    public DataSourceRequest createDataSource(String dataSourceId)
    {
        Intent intent = getIntent();

        String sectionId = intent.getStringExtra("module_section_id");
        String searchQuery = intent.getStringExtra("fullSearchQuery");
        DataSourceRequest request = new DataSourceMapper().mapToDataSource(sectionId, searchQuery);

        // A null request means the mapper could not build one from the extras; only then is the
        // local store consulted.
        if (request == null) {
            // Since the child modules weren't put together with a single sectionId,
            // try to retrieve the previous child module data from the local store.
            List<ContentData> items = ChildModuleDataStore.getChildModuleData();

            if (DataUtils.isValid(items)) {
                // The store is reset before the items are used, so a later call reads an empty
                // list instead of these items again.
                ChildModuleDataStore.setChildModuleData(Collections.<ContentData>emptyList());
                ChildModuleDataSource dataSource = new ChildModuleDataSource(items);
                request = new DataSourceRequest(dataSource);
            }
        }

        // Can still be null when neither the mapper nor the store supplies data.
        return request;

    }
}
