/*
 * Applies a client config JSON to the app's own ClientConfig, sets the system LocaleList, and
 * reads what a new LanguageSelector and the ClientDictionary singleton choose. The selector goes
 * through the locales in order and takes the first one whose language the config lists, falling
 * back to English. The dictionary filename is built from that language unless the config names a
 * file. The default LocaleList is process wide, so it is reset after every test.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;

import android.os.LocaleList;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.core.AppServices;


/**
 * The UI language follows the system locale, among the languages the client config
 * supports; any other locale gets English.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectorTest {

    @After
    public void restoreLocale() {
        // Resets to the US locale so a test's locales can't reach the next test.
        LocaleList.setDefault(new LocaleList(Locale.US));
    }

    /** The operator's client config as the app applies it (its own ClientConfig, from its object graph). */
    private static void useConfig(String json) throws Exception {
        AppServices.getClientConfig().apply(new JSONObject(json));
    }

    @Test
    public void dictionaryLanguageFollowsTheFirstSupportedSystemLanguage() throws Exception {
        useConfig("{\"supported_languages\": [{\"code\": \"en\"}, {\"code\": \"es\"}]}");

        // German comes first but isn't listed, so es-MX decides; only its language part is matched
        // against "es".
        LocaleList.setDefault(new LocaleList(Locale.GERMANY, new Locale("es", "MX")));
        assertEquals("es", new LanguageSelector().getDictionaryLanguage());

        LocaleList.setDefault(new LocaleList(Locale.FRANCE));
        // French matches no listed language, so English is chosen.
        assertEquals("en", new LanguageSelector().getDictionaryLanguage());
    }

    @Test
    public void dictionaryFileIsPerLanguageUnlessTheConfigNamesOne() throws Exception {
        useConfig("{\"supported_languages\": [{\"code\": \"es\"}]}");
        LocaleList.setDefault(new LocaleList(new Locale("es", "ES")));
        // The same singleton serves both reads below; the filename is worked out on each call from
        // the selector and the config then applied.
        ClientDictionary dictionary = ClientDictionary.getInstance();
        assertEquals("dictionary_es.json", dictionary.getDictionaryFilename(new LanguageSelector()));

        // Once the config sets dictionary_filename, that name is used instead of the per-language
        // file.
        useConfig("{\"supported_languages\": [{\"code\": \"es\"}], \"dictionary_filename\": \"carrier_dict.json\"}");
        assertEquals("carrier_dict.json", dictionary.getDictionaryFilename(new LanguageSelector()));
    }
}
