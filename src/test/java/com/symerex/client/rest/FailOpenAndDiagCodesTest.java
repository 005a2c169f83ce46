/*
 * Runs the app's REST connector against a local backend that setUp starts and tearDown stops
 * around each test. One test fills the client cache with a call made while the backend is up,
 * stops the backend and compares the repeat answer with the first. The other test reads the
 * diagnostic code that RestUtil finds on an HTTP error.
 */
package com.symerex.client.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import com.symerex.client.rest.data.Vids;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import retrofit2.HttpException;
import stub.backend.BackendServer;

/** The app's REST connector: fail-open calls and the diagnostic codes of errors. */
@RunWith(RobolectricTestRunner.class)
public class FailOpenAndDiagCodesTest {
    private BackendServer backend;
    private CoreAPI core;

    /** The app's own connector (its graph joins the ObjectBox client cache), on the stand-in at the app's default host. */
    @Before
    public void setUp() throws Exception {
        backend = StartedAppOnBackend.startOnDefaultHost(null);
        core = AppManager.getDependencyProvider().provideRestConnector().getCoreServices(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void failOpenCallIsAnsweredFromTheClientCacheWhenTheBackendIsDown() {
        // At least one entry is needed, or comparing it with the cached answer would prove
        // nothing.
        Vids online = core.getVidsForProductGroup("buckeye").toBlocking().value();
        assertFalse(online.vid_list.isEmpty());

        // From here on, only the client cache can answer.
        backend.stop();
        Vids offline = core.getVidsForProductGroup("buckeye").toBlocking().value();
        assertEquals(online.vid_list.size(), offline.vid_list.size());
        assertEquals(online.vid_list.get(0).carrier, offline.vid_list.get(0).carrier);
        // A call that is not fail-open gets the network error.
        try {
            // toBlocking wraps the checked IOException in a RuntimeException, which is why the
            // catch block checks the exception's cause.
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
            // The test expects 802 for a failed getStaticDictionary call, alongside the 404
            // status.
            assertEquals(Integer.valueOf(802), RestUtil.diagnosticCode(e));
        }
    }
}
