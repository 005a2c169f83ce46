/*
 * Builds WidevineKeyRequest objects that differ only in the proxy URL and checks the licence URL
 * each one gives, in the default template mode and after SetSimpleWidevine(true).
 */
package app.drm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The Widevine licence URL the player is given: template, simple mode, and the proxy's own URL. */
public class WidevineKeyRequestTest {

    private static WidevineKeyRequest request(String proxy) {
        // Only the proxy varies; the second to fifth values show up in order in the expected
        // template URL as carrier1/mobile/5.0/42, and the first argument is null.
        return new WidevineKeyRequest(null, "carrier1", "mobile", "5.0", "42", "flag", "eid",
                "custom", "user", "device", "type", proxy);
    }

    @Test
    public void genericTemplateIsFilledWithTheAccountValues() {
        assertEquals("https://wv.example/core/v5/drm/carrier1/mobile/5.0/42/widevine/get_license",
                request("https://wv.example").getKeyRequestUrl());
    }

    @Test
    public void simpleModeUsesTheShortPathOnlyForMediavendorProxies() {
        WidevineKeyRequest vendor = request("https://mediavendor.example");
        vendor.SetSimpleWidevine(true);
        // On a mediavendor host, simple mode appends /widevine/get_license to the proxy; on any
        // other host the proxy URL is returned unchanged.
        assertEquals("https://mediavendor.example/widevine/get_license", vendor.getKeyRequestUrl());

        WidevineKeyRequest other = request("https://licence.example/get");
        other.SetSimpleWidevine(true);
        assertEquals("https://licence.example/get", other.getKeyRequestUrl());
    }
}
