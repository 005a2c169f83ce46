/*
 * Checks ContentDataSource.getData against a request of the wrong type, in plain JUnit with no
 * Robolectric. The source declares Integer requests, so a String must fail through the observable
 * and leave the paging offset at zero.
 */
package com.symerex.client.connect.core.datasources;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import rx.Observable;
import rx.observers.TestSubscriber;

/** Paging of a content source: where the next page starts and what a wrong request gives. */
public class DataSourcePagingTest {

    /** Pages of "count" items, as a request of type Integer asks. */
    private static final class CountingSource extends ContentDataSource<Integer> {
        CountingSource() {
            // The request class given here, Integer.class, is what getData checks each request
            // against.
            super(Type.SEARCH_RESULT, Integer.class);
        }

        @Override
        public Observable<ContentData> createObservable(Integer count) {
            // Emits count items starting at getOffset(), one empty ContentData each.
            return Observable.range(getOffset(), count).map(i -> new ContentData());
        }
    }

    @Test
    public void requestOfAnotherTypeFailsWithoutLoading() {
        TestSubscriber<ContentData> subscriber = new TestSubscriber<>();
        CountingSource source = new CountingSource();
        // The error arrives at the subscriber instead of being thrown by getData, since the call
        // itself completes.
        source.getData("three").subscribe(subscriber);
        subscriber.assertError(IllegalArgumentException.class);
        assertEquals(0, source.getOffset());
    }
}
