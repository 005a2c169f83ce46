/*
 * Checks FeatureFlagPropertyDelegate reading flags from the JSON passed to FeatureFlags2.init. A
 * delegate takes a key, a default, an optional pre-requisite and an optional override. Each test
 * calls the static init first, because the delegates read the flags that init sets up and those
 * are shared across tests.
 */
package com.symerex.client.connect.core.featureflags;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import app.featureflags.FeatureFlags2;
import kotlin.reflect.KProperty;

/** Feature flags read from the build's flag JSON, with pre-requisites and overrides. */
@RunWith(RobolectricTestRunner.class)
public class FeatureFlagsTest {

    /** The delegate reads its flag without looking at the property it backs. */
    private static final KProperty<?> PROPERTY = (KProperty<?>) Proxy.newProxyInstance(
            KProperty.class.getClassLoader(), new Class<?>[]{KProperty.class}, (proxy, method, args) -> null);

    /**
     * Calls the delegate's getValue as a property read would, with no owning object and a proxy
     * property whose every method returns null.
     */
    private static boolean read(FeatureFlagPropertyDelegate delegate) {
        return delegate.getValue(null, PROPERTY);
    }

    @Test
    public void flagsComeFromTheJsonElseTheirDefault() {
        // The JSON sets enable_eas on and enable_countly off; no other key is present.
        FeatureFlags2.init(RuntimeEnvironment.getApplication(), "{\"enable_eas\": true, \"enable_countly\": false}");

        // The JSON value wins over the default either way, true over a false default and false
        // over a true one; a key missing from the JSON falls back to its default.
        assertTrue(read(new FeatureFlagPropertyDelegate("enable_eas", false, null, null)));
        assertFalse(read(new FeatureFlagPropertyDelegate("enable_countly", true, null, null)));
        assertTrue(read(new FeatureFlagPropertyDelegate("not_in_json", true, null, null)));
    }

    @Test
    public void aFailedPrerequisiteTurnsTheFlagOffButAnOverrideWins() {
        FeatureFlags2.init(RuntimeEnvironment.getApplication(), "{\"enable_recordings\": true}");

        // A pre-requisite returning false turns the flag off though the JSON says true; an
        // override returning true wins even over that failed pre-requisite.
        assertFalse(read(new FeatureFlagPropertyDelegate("enable_recordings", false, () -> false, null)));
        assertTrue(read(new FeatureFlagPropertyDelegate("enable_recordings", false, () -> false, () -> true)));
        // A null override falls through to the JSON value.
        assertTrue(read(new FeatureFlagPropertyDelegate("enable_recordings", false, () -> true, () -> null)));
    }

    @Test
    public void withoutFlagJsonTheAppsBundledAssetIsUsed() {
        // With no JSON argument the flags come from the app's bundled asset, where
        // enable_eula_check is expected true against a false default.
        FeatureFlags2.init(RuntimeEnvironment.getApplication());
        assertTrue(read(new FeatureFlagPropertyDelegate("enable_eula_check", false, null, null)));
    }
}
