/*
 * Checks that ObjectboxClientCache, given a response and its body text, later hands that body back
 * for a request to the same URL. storeResponse finishes its work asynchronously, so the test polls
 * getSize before any lookup. findMatchingResponse is then given a newer response for the same URL
 * and must return the stored body, receive time and headers.
 */
package com.symerex.client.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The fail-open REST cache: a stored body answers the same request later. */
@RunWith(RobolectricTestRunner.class)
public class ObjectboxClientCacheTest {
    private static final String VIDS = "http://localhost:18080/vids?product_group=buckeye";

    /**
     * Builds a 200 JSON response for url, with the receive time and body the test chooses.
     */
    private static Response response(String url, long receivedAt, String body) {
        return new Response.Builder()
                .request(new Request.Builder().url(url).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .header("Content-Type", "application/json")
                .receivedResponseAtMillis(receivedAt)
                .body(ResponseBody.create(body, MediaType.get("application/json")))
                .build();
    }

    /** storeResponse returns before its work is done. */
    private static void awaitSize(ObjectboxClientCache cache, long size) throws InterruptedException {
        // Polls up to 200 times at 10 ms, about two seconds in all, then asserts, so a timeout
        // fails showing the expected and actual sizes.
        for (int i = 0; i < 200 && cache.getSize() != size; i++) {
            Thread.sleep(10);
        }
        assertEquals(size, cache.getSize());
    }

    @Test
    public void storedResponseAnswersTheSameRequest() throws Exception {
        ObjectboxClientCache cache = new ObjectboxClientCache(RuntimeEnvironment.getApplication(), 3600);
        long now = System.currentTimeMillis();
        // The body text is passed apart from the response; the response's own body "{}" is not
        // what the lookup returns, as the assertion below shows.
        cache.storeResponse(response(VIDS, now, "{}"), "{\"vid_list\":[]}");
        awaitSize(cache, 1);

        // The lookup response has a later receive time and a different body; the match must return
        // the cached receive time, not the one 1000 ms later.
        Response found = cache.findMatchingResponse(response(VIDS, now + 1000, "offline"));
        assertEquals("{\"vid_list\":[]}", found.body().string());
        assertEquals(now, found.receivedResponseAtMillis());
        assertEquals("application/json", found.header("Content-Type"));
    }
}
