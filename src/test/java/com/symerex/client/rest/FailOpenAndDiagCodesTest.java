package com.symerex.client.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.symerex.client.connect.core.dependency.RestConnectorModule;
import com.symerex.client.rest.data.Vids;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.shared.core.cache.ClientCache;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import stub.backend.BackendServer;

/** The connectors RestConnectorModule builds: fail-open calls and the diagnostic codes of errors. */
@RunWith(RobolectricTestRunner.class)
public class FailOpenAndDiagCodesTest {
    private BackendServer backend;
    private CoreAPI core;

    /** Keeps the last body per URL in memory (the app's own cache is ObjectBox, x86-64 only). */
    private static final class MemoryCache implements ClientCache {
        final Map<String, Response> entries = new HashMap<>();

        @Override public long getSize() { return entries.size(); }
        @Override public void clear() { entries.clear(); }
        @Override public void removeOldEntries() { }

        @Override
        public Response findMatchingResponse(Response originalResponse) {
            Response stored = entries.get(originalResponse.request().url().toString());
            return stored == null ? null : stored.newBuilder().request(originalResponse.request()).build();
        }

        @Override
        public void storeResponse(Response response, String body) {
            entries.put(response.request().url().toString(), response.newBuilder()
                    .body(ResponseBody.create(body, response.body().contentType())).build());
        }
    }

    @Before
    public void setUp() {
        backend = BackendServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        MobiRestSettings settings = RestConnectorModule.settingsFor(backend.url(), "buckeye", "tv", "1");
        core = new RestConnectorModule().provideRestConnector(context, settings, new MemoryCache(), null, null)
                .getCoreServices(context);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void failOpenCallIsAnsweredFromTheClientCacheWhenTheBackendIsDown() {
        Vids online = core.getVidsForProductGroup("buckeye").toBlocking().value();
        assertFalse(online.vid_list.isEmpty());

        backend.stop();
        Vids offline = core.getVidsForProductGroup("buckeye").toBlocking().value();
        assertEquals(online.vid_list.size(), offline.vid_list.size());
        assertEquals(online.vid_list.get(0).carrier, offline.vid_list.get(0).carrier);
        // A call that is not fail-open gets the network error.
        try {
            core.getStaticDictionary("dictionary_en.json").toBlocking().single();
            fail("expected a network error");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof java.io.IOException);
        }
    }

    @Test
    public void httpErrorsCarryTheDiagnosticCodeOfTheApiMethod() {
        try {
            core.getStaticDictionary("no_such_dictionary.json").toBlocking().single();
            fail("expected HTTP 404");
        } catch (HttpException e) {
            assertEquals(404, e.code());
            assertEquals(Integer.valueOf(802), RestUtil.diagnosticCode(e));
        }
    }
}
