/*
 * Checks RemoteLoggingManager.evaluate, which takes a config, a distribution fraction, a hex
 * device id and a partner id. A partner matching the config's partner_id is turned on whatever the
 * distribution. Otherwise the hex id picks a bucket, which is compared with the fraction.
 */
package com.symerex.client.connect.core.log.remotelogging;

import com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Who gets remote logging: whitelisted partners, then the device's distribution bucket. */
@RunWith(RobolectricTestRunner.class)
public class RemoteLoggingManagerTest {

    @Test
    public void whitelistedPartnerIsAlwaysOn() {
        RemoteLoggingConfigData.RemoteLoggingConfig config = new RemoteLoggingConfigData.RemoteLoggingConfig();
        config.partner_id = "partner-7";
        assertTrue(RemoteLoggingManager.INSTANCE.evaluate(config, 0.0, "not-hex", "partner-7"));
        // Another partner with distribution 0.0 stays off, even with a readable hex id.
        assertFalse(RemoteLoggingManager.INSTANCE.evaluate(config, 0.0, "abc123", "partner-8"));
    }

    @Test
    public void distributionDecidesForOtherDevices() {
        // With a null config, distribution 1.0 lets a hex id through, while an id that is not hex
        // is off even at 0.5.
        assertTrue(RemoteLoggingManager.INSTANCE.evaluate(null, 1.0, "abc123", null));
        assertFalse(RemoteLoggingManager.INSTANCE.evaluate(null, 0.5, "not-hex", null));
        // 0x00ff00ff falls in bucket 1935 of 10000: inside 50 %, outside 10 %.
        assertTrue(RemoteLoggingManager.INSTANCE.evaluate(null, 0.5, "00ff00ff", null));
        assertFalse(RemoteLoggingManager.INSTANCE.evaluate(null, 0.1, "00ff00ff", null));
    }
}
