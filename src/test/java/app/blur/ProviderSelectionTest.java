package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.data.Vid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.config.ConfigOverrides;
import app.vid.VidManager;

/**
 * Job 2 (core side): the provider (VID) picked before the first sign-in is kept in the app's
 * preferences and gives the carrier and OAuth client the REST settings use; a developer override
 * still wins.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderSelectionTest {

    @Test
    public void chosenProviderSetsCarrierAndCredentialsUntilOverridden() {
        Context context = RuntimeEnvironment.getApplication();
        AppManager.appContext = context;
        ConfigOverrides.load(context);
        VidManager vids = VidManager.getInstance();
        vids.init(context, new VidManager.DefaultCredentials("", ""));

        Vid vid = new Vid();
        vid.carrier = "acme";
        vid.product = "tv";
        vid.version = "3";
        vid.oauth_client_id = "acme-client";
        vid.oauth_client_secret = "acme-secret";
        vids.setupVid(vid);

        assertTrue(AppPreferences.getInstance().isVIDSelected());
        assertEquals("acme", AppPreferences.getInstance().getVid().carrier);
        assertEquals("acme", ConfigResolver.getCarrier());
        assertEquals("acme-client", ConfigResolver.getClientId());
        assertEquals("acme/tv/3", ConfigResolver.getVidAsString());

        ConfigOverrides.set("settings.carrier", "qa-carrier");
        assertEquals("qa-carrier", ConfigResolver.getCarrier());
        ConfigOverrides.clear();
    }
}
