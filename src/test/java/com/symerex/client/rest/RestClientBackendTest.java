package com.symerex.client.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.symerex.client.connect.core.login.mobiidm.IdmAuthAPI;
import com.symerex.client.connect.core.login.mobiidm.TokenRequestPostData;
import com.symerex.client.rest.data.ProfileListResponse;
import com.symerex.client.rest.data.ProgramResponse;
import com.symerex.client.rest.data.SearchDetailsResponse;
import com.symerex.platform.identity.dto.Token;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stub.backend.BackendServer;

/** The app's own REST clients, built by its MobiRestConnector, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RestClientBackendTest {
    private BackendServer backend;
    private MobiRestConnector connector;
    private Context context;

    @Before
    public void setUp() {
        backend = BackendServer.start(0);
        connector = new MobiRestConnector("http", backend.host(), backend.port(), "buckeye", "tv", "1");
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void signsInThenReadsProfilesAndTheGuide() throws Exception {
        IdmAuthAPI idm = connector.getNewService(context, IdmAuthAPI.class);
        TokenRequestPostData login = new TokenRequestPostData();
        login.grant_type = "password";
        login.email = "viewer@example.com";
        login.password = "not-the-password";
        assertEquals(401, idm.getOAuthToken(login).execute().code());

        login.password = "Correct-Horse-7";
        Token idmToken = idm.getOAuthToken(login).execute().body();
        TokenRequestPostData assertion = new TokenRequestPostData();
        assertion.grant_type = "ext_assertion";
        assertion.ext_assertion = idmToken.getAccessToken();
        assertion.ext_credential = idm.getOAuthUserInfo("authentication", idmToken.getAccessToken()).execute().body().billing_id;
        String bearer = "Bearer " + idm.getAuthTokenFromIdmAuth("authentication", assertion).execute().body().getAccessToken();

        ProfileListResponse profiles = connector.getCoreServices(context).getListOfProfiles(bearer, "prof-1").toBlocking().value();
        assertEquals(2, profiles.profiles.size());
        assertEquals(3, profiles.profile_stat.remaining);

        GuideAPI guide = connector.getGuideServices(context);
        Map<String, String> query = new HashMap<>();
        query.put("ref_types", "channel");
        query.put("sort_by", "channel_number");
        query.put("offset", "0");
        query.put("length", "4");
        SearchDetailsResponse channels = guide.searchDetails(MobiRestConnector.CACHE_TIME_ZERO, query).toBlocking().single();
        assertEquals(6, channels.total);
        assertEquals(4, channels.hits.size());
        String first = channels.hits.get(0).result.channel.id;

        long now = System.currentTimeMillis() / 1000;
        ProgramResponse programs = guide.getPrograms("test", first, 0, now, 3 * 3600).execute().body();
        assertTrue(programs.total >= 3);
        assertTrue(programs.programs.get(0).start_time <= now);
        assertEquals(first, programs.programs.get(0).channel_id);
    }
}
