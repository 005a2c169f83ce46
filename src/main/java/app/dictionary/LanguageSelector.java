/*
 * Chooses the dictionary language by matching the device's preferred locales against the supported
 * language codes listed in the client config, with "en" as the default. The supported list is read
 * once in the constructor, so later config changes are not seen by an existing instance.
 * getDictionaryLanguage and getAppLocale read the system locales again on every call.
 * getSystemLanguage separately lists the device languages as numbered English names.
 */
package app.dictionary;

import android.os.Build;
import android.os.LocaleList;

import app.core.AppServices;
import app.logging.AppLogger;
import app.support.StringHelpers;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class LanguageSelector {
    private static final String TAG = "f";

    public final static String DEFAULT_LANGUAGE_CODE = "en";
    private final static String JSON_CODE_KEY = "code";

    private List<String> supportedLanguages;

    public LanguageSelector() {
        loadSupportedLanguages();
    }

    private void loadSupportedLanguages() {
        supportedLanguages = new ArrayList<>();
        // Each array entry must be an object with a "code" field; entries without one are logged
        // and skipped. Codes are normalised through Locale, so "FR" is stored as "fr", which
        // matches what getLanguage returns for system locales.
        JSONArray languagesArray = AppServices.getClientConfig().getJSONArray("supported_languages");

        for (int i = 0; i < languagesArray.length(); i++) {
            try {
                String value = languagesArray.getJSONObject(i).getString(JSON_CODE_KEY);
                String language = new Locale(value).getLanguage();
                supportedLanguages.add(language);
            } catch (JSONException e) {
                AppLogger.getLog().e(TAG, "Error reading from JSONArray of languages: at index {}", i);
            }
        }
    }

    public static String getSystemLanguage() {
        List<String> languageSet = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = LocaleList.getDefault();
            for(int i = 0; i < locales.size(); ++i) {
                // Produces a string such as "1:English, 2:German" in preference order; older
                // platform versions report only the default locale, as "1:English".
                languageSet.add((i + 1) + ":" + locales.get(i).getDisplayLanguage(Locale.ENGLISH));
            }
            return DataUtils.listToString(languageSet, ", ");
        }
        return StringHelpers.startBuilder("1:").append(Locale.getDefault().getDisplayLanguage(Locale.ENGLISH)).toString();
    }

    public Locale getAppLocale() {
        String dictionaryLanguage = getDictionaryLanguage();
        // Builds a language-only locale, such as "de" with no country, so no region from the
        // system locale is carried over.
        return new Locale(dictionaryLanguage);
    }

    /**
     * Logic for fetching the dictionary used is the following:
     * - if supported language from system list = use dictionary for that language
     * - otherwise use dictionary for English
     */
    public String getDictionaryLanguage() {
        String selectedLanguage = DEFAULT_LANGUAGE_CODE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList systemLocales = LocaleList.getDefault();
            // Walks the preferred locales in order and takes the first supported one. For example,
            // preferences [pt, de] with supported [en, de] select "de", and no match at all keeps
            // "en".
            for(int i = 0; i < systemLocales.size(); ++i) {
                String systemLanguage = systemLocales.get(i).getLanguage();
                if (supportedLanguages.contains(systemLanguage)) {
                    selectedLanguage = systemLanguage;
                    break;
                }
            }
        } else {
            String systemLanguage = Locale.getDefault().getLanguage();
            if (supportedLanguages.contains(systemLanguage)) {
                selectedLanguage = systemLanguage;
            }
        }

        return selectedLanguage;
    }

}
