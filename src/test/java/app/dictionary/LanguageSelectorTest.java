package app.dictionary;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.LocaleList;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Locale;

import app.di.providers.ConnectSubcomponent;

/**
 * The UI language follows the system locale, among the languages the client config
 * supports; any other locale gets English.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectorTest {

    @After
    public void restoreLocale() {
        LocaleList.setDefault(new LocaleList(Locale.US));
    }

    private static void useConfig(String json) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ClientConfig config = new ClientConfig(context);
        config.apply(new JSONObject(json));
        AppManager.dependencyProvider = (ConnectSubcomponent) Proxy.newProxyInstance(
                ConnectSubcomponent.class.getClassLoader(), new Class<?>[]{ConnectSubcomponent.class},
                (proxy, method, args) -> "provideClientConfig".equals(method.getName()) ? config : null);
    }

    @Test
    public void dictionaryLanguageFollowsTheFirstSupportedSystemLanguage() throws Exception {
        useConfig("{\"supported_languages\": [{\"code\": \"en\"}, {\"code\": \"es\"}]}");

        LocaleList.setDefault(new LocaleList(Locale.GERMANY, new Locale("es", "MX")));
        assertEquals("es", new LanguageSelector().getDictionaryLanguage());

        LocaleList.setDefault(new LocaleList(Locale.FRANCE));
        assertEquals("en", new LanguageSelector().getDictionaryLanguage());
    }

    @Test
    public void dictionaryFileIsPerLanguageUnlessTheConfigNamesOne() throws Exception {
        useConfig("{\"supported_languages\": [{\"code\": \"es\"}]}");
        LocaleList.setDefault(new LocaleList(new Locale("es", "ES")));
        ClientDictionary dictionary = new ClientDictionary(RuntimeEnvironment.getApplication(), true);
        assertEquals("dictionary_es.json", dictionary.getDictionaryFilename(new LanguageSelector()));

        useConfig("{\"supported_languages\": [{\"code\": \"es\"}], \"dictionary_filename\": \"carrier_dict.json\"}");
        assertEquals("carrier_dict.json", dictionary.getDictionaryFilename(new LanguageSelector()));
    }
}
