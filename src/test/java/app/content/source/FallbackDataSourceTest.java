/*
 * Wraps two FakeSource instances, which log every request they get and emit fixed ids, in a
 * FallbackDataSource and checks which source serves each call. A CompositeRequest carries one
 * request per source: the primary received "popular" and the fallback "search". Each test reads
 * the emitted ids through a blocking list, then compares both request logs. The logs show that the
 * choice made on the first call sticks for later calls on the same FallbackDataSource, and that
 * the boolean constructor flag decides whether the primary is asked at all.
 */
package app.content.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/** The fallback rules of the popularity/series/movie rows: only the first request may fall back. */
public class FallbackDataSourceTest {

    /** Emits the given ids and records the requests it was asked with. */
    private static final class FakeSource extends ContentDataSource<Object> {
        /**
         * Appended to on every createObservable call, before any item is emitted, so a request is
         * logged even when ids is empty.
         */
        final List<Object> requests = new ArrayList<>();
        final String[] ids;

        FakeSource(String... ids) {
            super(Type.SEARCH_RESULT);
            // An empty ids array makes the source complete with no items, which is what sends the
            // first test onto its fallback.
            this.ids = ids;
        }

        @Override
        public Observable<ContentData> createObservable(Object request) {
            requests.add(request);
            List<ContentData> items = new ArrayList<>();
            for (String id : ids) {
                ContentData data = new ContentData();
                data.id = id;
                items.add(data);
            }
            return Observable.from(items);
        }
    }

    private static List<String> ids(ContentDataSource<?> source, Object request) {
        List<String> ids = new ArrayList<>();
        // Blocks until the source completes and collects every emitted item; toList emits exactly
        // one list, so single() always has one value, even an empty list.
        for (ContentData data : source.getData(request).toList().toBlocking().single()) {
            ids.add(data.id);
        }
        return ids;
    }

    @Test
    public void emptyPrimaryFallsBackAndLaterPagesStayOnTheFallback() {
        FakeSource primary = new FakeSource();
        FakeSource fallback = new FakeSource("f1");
        FallbackDataSource source = new FallbackDataSource(primary, fallback, true);
        CompositeRequest request = new CompositeRequest("popular", "search");

        // The primary emits nothing, so the first call falls back; the second call goes straight
        // to the fallback without asking the primary again, as the logs below show ("popular"
        // once, "search" twice).
        assertEquals(List.of("f1"), ids(source, request));
        assertEquals(List.of("f1"), ids(source, request));

        assertEquals(List.of("popular"), primary.requests);
        assertEquals(List.of("search", "search"), fallback.requests);
    }

    @Test
    public void primaryWithResultsKeepsServingTheOriginalRequest() {
        FakeSource primary = new FakeSource("p1", "p2");
        FakeSource fallback = new FakeSource("f1");
        FallbackDataSource source = new FallbackDataSource(primary, fallback, true);
        CompositeRequest request = new CompositeRequest("popular", "search");

        assertEquals(List.of("p1", "p2"), ids(source, request));
        // A second call whose ids aren't checked; it only adds a second "popular" to the primary's
        // log.
        ids(source, request);

        assertEquals(List.of("popular", "popular"), primary.requests);
        assertTrue(fallback.requests.isEmpty());
    }

    @Test
    public void disallowedPrimaryIsNeverAsked() {
        FakeSource primary = new FakeSource("p1");
        FakeSource fallback = new FakeSource("f1");
        // With false, the fallback serves the request although the primary has results, and the
        // primary's log stays empty.
        FallbackDataSource source = new FallbackDataSource(primary, fallback, false);

        assertEquals(List.of("f1"), ids(source, new CompositeRequest("popular", "search")));
        assertTrue(primary.requests.isEmpty());
        assertEquals(List.of("search"), fallback.requests);
    }
}
