/*
 * Resolves user-visible strings and string arrays by looking first in a dictionary JSON downloaded
 * from the core services and then in the app's bundled Android resources. Lookups by resource id
 * and lookups by key name each keep their own cache, and applyRemoteDictionary and clean empty
 * both caches whenever the remote dictionary changes. String-id lookups also expand {WORD}
 * placeholders using caller-supplied resolvers, built-in fallbacks or other dictionary keys.
 * downloadDictionary drives each update: it picks a file name, installs the result and relocalises
 * the resources, or falls back to the bundled resources on a 404. Afterwards it records the
 * selected language in an observable that announces later changes.
 */
package app.dictionary;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.RestUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;

import app.media.client.shared.core.common.reactive.ObservableValue;
import app.core.AppServices;
import app.logging.AppLogger;
import app.support.StringHelpers;
import app.util.DataUtils;
import app.util.DateUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;

import org.slf4j.Logger;

import retrofit2.HttpException;

public class ClientDictionary {
    private static final String TAG = ClientDictionary.class.getSimpleName();

    private static final String EMPTY = "";

    /**
     * Null until a download succeeds and again after clean(); while it is null, every lookup goes
     * straight to the bundled resources.
     */
    private JsonObject remoteDictionary = null;

    /**
     * Replaced by a locale-specific copy in applyLocaleResources, so bundled lookups use that
     * locale rather than the one the context started with.
     */
    private Resources resources;
    private String packageName;
    private Pattern placeholderPattern;

    private Logger logger; //  slf4j

    /**
     * Starts empty. syncDictionaryLanguage fills it silently after the first download and notifies
     * subscribers only when it later changes.
     */
    private ObservableValue<String> dictionaryLanguage;

    // caches of resolved translations (remote dictionary first, bundled resources otherwise)
    private SparseArray<String> resourceCache;  // maps resourceId -> translation string
    private Map<String, String> stringCache;    // maps string_key -> translation string

    /**
     * Keyed by the full placeholder including its braces, such as "{CARRIER_DISPLAY_NAME}".
     * customPlaceholders may be null and is consulted before fallbackResolvers.
     */
    private Map<String, Function0<String>> customPlaceholders;
    private Map<String, Function0<String>> fallbackResolvers;

    private static final Type STRING_LIST_TYPE = new TypeToken<ArrayList<String>>() {}.getType();


    @Deprecated
    public static ClientDictionary getInstance() {
        return AppManager.getDependencyProvider().provideClientDictionary();
    }


    public ClientDictionary(Context context, Map<String, Function0<String>> customPlaceholders) {
        this(context, true, customPlaceholders);
    }


    @VisibleForTesting
    public ClientDictionary(Context context, boolean initialize) {
        this(context, initialize, null);
    }

    /**
     * When initialize is false, the resources, package name, logger and placeholder maps stay
     * null, so only code paths that avoid them can run; the caches and the pattern are always
     * created.
     */
    public ClientDictionary(Context context, boolean initialize, Map<String, Function0<String>> customPlaceholders) {
        dictionaryLanguage = new ObservableValue<>(EMPTY);
        placeholderPattern = Pattern.compile("\\{\\w+\\}"); // words within curly braces
        resourceCache = new SparseArray<>();
        stringCache = new HashMap<>();

        if (initialize) {
            logger = org.slf4j.LoggerFactory.getLogger(getClass());

            resources = context.getResources();
            packageName = context.getPackageName();

            this.customPlaceholders = customPlaceholders;
            initDefaultPlaceholders();
        }
    }


    public static final class PlaceholderKeys {
        public static final String CARRIER_DISPLAY_NAME = "{CARRIER_DISPLAY_NAME}";
    }


    private void initDefaultPlaceholders() {
        fallbackResolvers = new HashMap<>();
        // Maps the carrier placeholder to the app_name string; this is used only when no custom
        // resolver supplies a valid value.
        fallbackResolvers.put(PlaceholderKeys.CARRIER_DISPLAY_NAME, this::getAppName);
    }


    public static final class AppNameKeys {
        private static final String APP_NAME_KEY = "app_name";
    }


    private String getAppName() {
        return getString(AppNameKeys.APP_NAME_KEY);
    }


    private String replacePlaceholders(String text) {
        // Returns early when the text has no opening brace. Otherwise each {WORD} match is tried
        // against the resolvers first and then as a dictionary key.
        if (!DataUtils.isValid(text) || !text.contains("{")) { return text; }

        Matcher m = placeholderPattern.matcher(text);
        // The matcher scans the original text, so inserted replacement values are never rescanned.
        // String.replace swaps every occurrence of a placeholder at once.
        while (m.find()) {
            final String placeholder = m.group();

            String replacement = resolvePlaceholderValue(placeholder);

            if (DataUtils.isValid(replacement)) {
                text = text.replace(placeholder, replacement);
            } else {
                // Falls back to a dictionary key derived from the placeholder, so "{TEAM_NAME}"
                // becomes "team_name". If that lookup is not valid either, the placeholder stays
                // in the text.
                String dictKey = placeholder.substring(1, placeholder.length() - 1).toLowerCase();
                replacement = getString(dictKey);
                if (DataUtils.isValid(replacement)) {
                    text = text.replace(placeholder, replacement);
                }
            }
        }

        return text;
    }


    @Nullable
    private String resolvePlaceholderValue(String placeholder) {
        String replacement = resolvePlaceholder(customPlaceholders, placeholder);

        if (!DataUtils.isValid(replacement)) {
            replacement = resolvePlaceholder(fallbackResolvers, placeholder);
        }

        return replacement;
    }


    @Nullable
    private String resolvePlaceholder(Map<String, Function0<String>> map, String placeholder) {
        // custom placeholders are optional
        if (map == null) {
            return null;
        }
        Function0<String> getter = map.get(placeholder);
        // A registered getter is invoked on every lookup, and its result is not cached.
        return getter != null ? getter.invoke() : null;
    }


    private void applyLocaleResources(Context context, Locale locale) {
        resources = createLocalizedResources(context, locale);
    }


    /**
     * Reloads the Android resources for the given locale when the current dictionary language
     * is not set yet or differs from the selected dictionary language.
     */
    public void updateAndroidResources(Context context, LanguageSelector languageSelector, Locale locale) {
        String currentDictionaryLanguage = this.dictionaryLanguage.get();
        String dictionaryLanguage = languageSelector.getDictionaryLanguage();

        if (DataUtils.isEmpty(currentDictionaryLanguage) || !currentDictionaryLanguage.equals(dictionaryLanguage)) {
            applyLocaleResources(context, locale);
        }
    }


    private Resources createLocalizedResources(Context context, @NonNull Locale locale) {
        // Copies the current configuration so that only the locale changes; this needs resources
        // to have been set by the initializing constructor.
        Configuration configuration = resources.getConfiguration();
        Configuration localeConfig = new Configuration(configuration);
        localeConfig.setLocale(locale);
        return context.createConfigurationContext(localeConfig).getResources();
    }


    private String loadResourceString(int res) {
        String text = resourceCache.get(res);   // maybe it was resolved earlier
        if (text == null) {
            String key = resources.getResourceEntryName(res);   // e.g. "app_name"

            text = getRemoteString(remoteDictionary, key);      // try to load a String for same key from downloaded dict

            if (text == null) {
                text = resources.getString(res);                // remote not present, load from bundled dict
            }
            // The raw text is cached before placeholder expansion, so getString(int) expands
            // placeholders again on each call and resolver results stay current.
            resourceCache.put(res, text);
        }

        return text;
    }


    public String getString(int res) {
        return replacePlaceholders(loadResourceString(res));
    }


    public String getString(@StringRes int res, Object... formatArgs) {
        String text = getString(res);

        // Placeholders are expanded first, and the expanded text is then passed to String.format
        // using the default locale.
        return String.format(text, formatArgs);
    }


    public String getStringReplaced(int res, @NonNull Map<String, String> args) {
        // Skips placeholder expansion. Each map key is replaced literally wherever it occurs, in
        // the map's iteration order; for example, {"#n#": "3"} turns "#n# items" into "3 items".
        String text = loadResourceString(res);

        // Empty or missing text is returned unchanged, without touching args.
        if (DataUtils.isEmpty(text)) {
            return text;
        }

        for (String key : args.keySet()) {
            text = text.replace(key, args.get(key));
        }

        return text;
    }


    // first try to traverse the downloaded dictionary, if nothing is found then check the bundled app dictionary
    public String getString(String stringKey) {
        String text = stringCache.get(stringKey);   // maybe it was resolved earlier
        if (text != null) {
            return text;
        }

        // else try from remote
        text = getRemoteString(remoteDictionary, stringKey);
        // Only values that are found get cached. A miss returns EMPTY without caching it, so a
        // later download or a bundled resource can still supply the value.
        if (text != null) {
            stringCache.put(stringKey, text);
            return text;
        }

        // remote not present, try to load from bundled dict
        int resourceId = resources.getIdentifier(stringKey, "string", packageName);
        if (resourceId != 0) {
            try {
                text = resources.getString(resourceId);
                stringCache.put(stringKey, text);
                return text;
            } catch (Resources.NotFoundException e) {
                AppLogger.getLog().e(TAG, "Cannot find the string for " + e.getLocalizedMessage() + ". Returning empty string.");
            }
        }

        return EMPTY;
    }


    // get a string if present either in JSON dict or bundled app resources, otherwise the default value
    public String getString(String stringKey, String defaultValue) {
        String stringValue = getString(stringKey);
        // An empty result, whether the key is missing or its translation really is empty, is
        // replaced by defaultValue.
        return !stringValue.isEmpty() ? stringValue : defaultValue;
    }


    private String getRemoteString(JsonObject remoteDictionary, String key) {
        String text = null;
        if (remoteDictionary != null) {
            try {
                // getAsString throws for objects, for JSON null and for arrays that do not hold
                // exactly one element. Those cases are treated as absent, so the caller falls back
                // to the bundled resources.
                JsonElement element = remoteDictionary.get(key);
                if (element != null) {
                    text = element.getAsString();
                }
            } catch (ClassCastException | IllegalStateException | UnsupportedOperationException ignored) {}
        }

        return text;
    }


    // the same thing as getString(int res) but for string array
    public String[] getStringArray(int res) {
        // Unlike the string lookups, arrays are not cached and get no placeholder expansion; the
        // remote copy is used whenever it is present.
        String key = resources.getResourceEntryName(res);

        String[] result = getRemoteStringArray(remoteDictionary, key);
        if (result == null) {
            result = resources.getStringArray(res);
        }

        return result;
    }


    @Nullable
    public String[] getStringArray(String stringKey) {
        String[] result = getRemoteStringArray(remoteDictionary, stringKey);

        if (result != null) {
            return result;
        }

        // Falls back to an array resource with the same name, and to an empty array when neither
        // source has the key.
        int resourceId = resources.getIdentifier(stringKey, "array", packageName);
        if(resourceId != 0) {
            return resources.getStringArray(resourceId);
        }

        return new String[0];
    }


    @Nullable
    private String[] getRemoteStringArray(JsonObject remoteDictionary, String key) {
        if (remoteDictionary != null) {
            try {
                // getAsJsonArray throws ClassCastException if the value is not an array; that
                // value falls back to the bundled resources too.
                JsonElement element = remoteDictionary.getAsJsonArray(key);

                if (element != null) {
                    Gson gson = new Gson();
                    // Gson parses the element into a list of strings. A remote array that is
                    // present but empty comes back as an empty array, which callers return without
                    // checking the bundled resources.
                    ArrayList<String> strList = gson.fromJson(element.toString(), STRING_LIST_TYPE);
                    return strList.toArray(new String[0]);
                }
            } catch (JsonParseException | ClassCastException ignored) {}
        }

        // not in the downloaded dictionary, callers fall back to the bundled resources
        return null;
    }


    @VisibleForTesting
    public String getDictionaryFilename(LanguageSelector languageSelector) {
        // Check if there is a dictionary filename override defined in the client config
        String dictionaryFilename = AppServices.getClientConfig().getString("dictionary_filename");

        // The filename is defined in the client config so use it
        if (DataUtils.isValid(dictionaryFilename)) {
            return dictionaryFilename;
        }

        // Otherwise, use the language code to find the correct dictionary file
        return StringHelpers.startBuilder("dictionary_")
                .append(languageSelector.getDictionaryLanguage())
                .append(".json")
                .toString();
    }


    public rx.Observable<String> getDictionaryLanguageChangedObservable() {
        return dictionaryLanguage.getObservable();
    }


    public rx.Completable downloadDictionary(LanguageSelector languageSelector, Context context) {
        String dictionaryResourceName = getDictionaryFilename(languageSelector);

        // An empty name completes at once without making a request, leaving the dictionary and the
        // recorded language unchanged.
        if (DataUtils.isEmpty(dictionaryResourceName)) {
            logger.warn("No dictionary resource name provided.");
            return rx.Completable.complete();
        }

        // On success, the dictionary is installed first. On error, doOnError sits downstream of
        // doAfterTerminate and so runs before it, which means handleDownloadError still sees the
        // previously recorded language. The language sync runs after either outcome, and the error
        // still reaches the caller.
        return AppManager.getDependencyProvider().provideRestConnector().getCoreServices(context).getStaticDictionary(dictionaryResourceName).toSingle()
                .doOnSuccess(dictionary -> applyRemoteDictionary(context, languageSelector, dictionaryResourceName, dictionary))
                .doAfterTerminate(() -> syncDictionaryLanguage(languageSelector))
                .doOnError(throwable -> handleDownloadError(dictionaryResourceName, languageSelector, context, throwable))
                .toCompletable();
    }


    private void applyRemoteDictionary(Context context,
                                       LanguageSelector languageSelector,
                                       String dictionaryResourceName,
                                       JsonObject dictionary) {
        // A null body leaves the current remote dictionary and caches in place, although the
        // language is still synced afterwards.
        if (dictionary != null) {
            remoteDictionary = dictionary;
            // Both caches are cleared because entries resolved from the old dictionary or locale
            // would otherwise shadow the new dictionary.
            resourceCache.clear();  // drop cached translations
            stringCache.clear();
            Locale locale = languageSelector.getAppLocale();
            applyLocaleResources(context, locale);
            logger.debug("Successfully loaded remote dictionary: {}", dictionaryResourceName);
        }
    }


    private void syncDictionaryLanguage(LanguageSelector languageSelector) {
        if (DataUtils.isEmpty(dictionaryLanguage.get())) {
            // The first language is recorded without notifying, so subscribers hear only real
            // switches. A later switch also tells DateUtils that the locale changed.
            dictionaryLanguage.setWithoutNotify(languageSelector.getDictionaryLanguage());
        } else if (!dictionaryLanguage.get().equals(languageSelector.getDictionaryLanguage())) {
            dictionaryLanguage.set(languageSelector.getDictionaryLanguage());
            DateUtils.onLocaleChanged();
        }
    }


    private void handleDownloadError(String dictionaryResourceName,
                                     LanguageSelector languageSelector,
                                     Context context,
                                     Throwable throwable) {
        // Only an HTTP 404 triggers the fallback. Any other failure leaves the current dictionary
        // and caches as they are and is only passed on to the caller.
        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;

            if (exception.code() == 404) {
                logger.error("Failed to load remote dictionary : {}",
                        new StringBuilder()
                                .append(dictionaryResourceName)
                                .append("NET")
                                .append("-")
                                .append(RestUtil.diagnosticCode(exception))
                                .append(404)
                                .toString()
                );

                // Dropping the remote dictionary makes every lookup use the bundled resources.
                // Those resources are then relocalised when no language is recorded yet or the
                // recorded one differs from the selector's choice.
                clean(); // start fallback into the baked dictionary file

                logger.debug("Fallback to baked in dictionary file for current locale: {}", languageSelector.getAppLocale().getDisplayName()
                                + "NET-"
                                + RestUtil.diagnosticCode(exception)
                                + "404"
                );

                updateAndroidResources(context, languageSelector, languageSelector.getAppLocale());
            }
        }
    }


    /**
     * Does not reset the localised resources or the recorded language.
     */
    public void clean() {
        resourceCache.clear();
        stringCache.clear();
        remoteDictionary = null;
    }
}
