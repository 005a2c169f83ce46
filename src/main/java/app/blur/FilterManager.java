/*
 * Keeps one filter selection shared by the shows, movies and music screens and turns it into
 * search query parameters, along with rating, genre and offer parameters driven by client config.
 * init parses category metadata from config JSON, builds static lookup maps by category type,
 * subcategory ID and genre, and then restores the saved selection from preferences; these steps
 * must run in that order because each reads what the step before it wrote. The dialog edits a copy
 * of the selection, and saveAndLogFilterSettings stores the new one, broadcasts a change when it
 * differs, and reports it to analytics and the logger. One broadcast receiver closes any open
 * dialog when a deep link or push notification broadcast arrives.
 */
package app.blur;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.filters.FilterCategory;
import com.symerex.client.connect.core.filters.FilterSubcategory;
import com.symerex.client.connect.core.filters.FilterType;
import com.symerex.client.connect.core.log.event.browse.ContentFilterSetEvent;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import app.core.AppServices;
import app.core.AppResources;
import app.core.filter.FilterSelection;
import app.ui.alert.FilterDialogHelper;
import app.ui.alert.dialog.Alert2.ButtonListener;
import app.dictionary.ClientDictionary;
import app.util.DateUtils;
import app.util.DataUtils;
import app.support.StringHelpers;
import app.logging.AppLogger;
import analytics.events.Analytics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Manages settings for the filter bar in shows, movies and music tabs.
 */
public class FilterManager {
    public static final String TAG = "f0";


    /**
     * Fragment names are compared with equals in getCategoriesForFragment and getContentType, and
     * any name other than MUSIC_FRAGMENT gets the TV genre and parental categories.
     */
    public static final String MUSIC_FRAGMENT = "MusicFragment";
    public static final String MOVIES_FRAGMENT = "MoviesFragment";
    public static final String SHOWS_FRAGMENT = "ShowsFragment";

    // Broadcast action sent when the universal filter selection changes.
    public static final String UNIVERSAL_FILTER_CHANGED = "com.symerex.mobiconnect.UNIVERSAL_FILTERS_RECEIVED";

    /**
     * The current selection, shared by all fragments. It is null until restoreSelectedFilters
     * runs, which init or getSelectedFiltersCopy triggers, and persistSelectedFilters replaces it
     * with the object passed in.
     */
    private static FilterSelection selectedFilters;

    /**
     * Categories parsed from the filter_metadata config, in config order. buildFilterMaps removes
     * entries whose type is unknown or whose label is missing from the dictionary. This is null
     * when the config string yields no JSON.
     */
    private static List<FilterCategory> filterCategories;
    /**
     * Maps subcategory IDs to subcategories, including each category's inserted All entry, and is
     * used to resolve stored and selected IDs. Selected IDs with no entry here are skipped
     * wherever they are read.
     */
    private static Map<String, FilterSubcategory> subcategoriesByKey;
    /**
     * Holds each category by its enum type. buildFilterMaps fills it, and getCategoriesForFragment
     * and addSelectedFilterQueries read it.
     */
    private static Map<FilterCategory.Type, FilterCategory> categoriesByType;
    /**
     * Maps each genre ID in a genre subcategory's search value, and also that subcategory's
     * display name, to the display name, so getDisplayGenres accepts either form.
     */
    private static Map<String, String> genreLabels;


    private static final boolean FILTERS_ENABLED = false;

    /**
     * Created lazily by getInstance. The constructor registers the broadcast receiver, so one
     * instance means one registration.
     */
    private static FilterManager instance = null;

    /**
     * Set only at the end of init, after the metadata, the maps and the stored selection are in
     * place.
     */
    private boolean inited = false;
    /**
     * The dialog currently on screen, or null. While it is set, showFilterDialog refuses to open a
     * second one; the dismiss listener and closeCurrentDialog clear it.
     */
    private Dialog dialog;
    private Context context;


    /**
     * Private constructor - this is a singleton.
     */
    private FilterManager() {
        context = AppManager.getDependencyProvider().provideContext();
        IntentFilter deeplinkFilter = new IntentFilter();
        deeplinkFilter.addAction("com.symerex.mobiconnect.DEEPLINK_RECEIVED");
        IntentFilter notificationFilter = new IntentFilter();
        notificationFilter.addAction("com.symerex.mobiconnect.PUSH_NOTIFICATION_RECEIVED");

        // One receiver serves both actions, so either broadcast closes an open filter dialog.
        FilterReceiver receiver = new FilterReceiver();
        LocalBroadcastManager.getInstance(AppManager.getContext()).registerReceiver(receiver, deeplinkFilter);
        LocalBroadcastManager.getInstance(AppManager.getContext()).registerReceiver(receiver, notificationFilter);
    }

    /**
     * Adds the category only if metadata defined it and buildFilterMaps kept it, so the fragment
     * list never holds nulls.
     */
    private static void addCategoryIfPresent(List<FilterCategory> filterList, FilterCategory.Type type) {
        if (categoriesByType.get(type) != null) {
            filterList.add(categoriesByType.get(type));
        }
    }

    /**
     * Adds child protection ratings param to search request if feature is enabled by configuration.
     *
     * @param searchRequest a SearchRequest for which child protection ratings param will be set.
     */
    public static void applyChildProtectionIfNeeded(SearchRequest searchRequest) {
        // Both the config flag and a CSV that passes DataUtils.isValid are needed; otherwise the
        // request is left unchanged.
        if (AppServices.getClientConfig().getBoolean("filter_by_child_protection_rating")) {
            String csvChildProtectionRatings = childProtectionRatingsCsv();
            if (DataUtils.isValid(csvChildProtectionRatings)) {
                searchRequest.addQuery("child_protection_rating", csvChildProtectionRatings);
            }
        }
    }

    /**
     * Applies the timezone param to content search to get start times in the expected time zone.
     *
     * @param searchRequest
     *             the request to which the timezone parameter will be applied
     */
    public static void applyTimezoneIfSupported(SearchRequest searchRequest) {
        // The current offset from GMT is added as the timezone query only when AppUtils reports
        // support for it.
        if (AppUtils.isTimezoneParameterSupported()) {
            searchRequest.addQuery("timezone", DateUtils.getCurrentTimeZoneOffsetFromGMT());
        }
    }

    /**
     * Adds one query per type in categoryTypes that has a non-empty selection and known metadata,
     * keyed by the category's search key. Content selections become offer IDs. Other categories
     * join their subcategories' search values with commas: two selected genres with search values
     * a and b,c give a,b,c, in HashSet iteration order, which is not fixed. Does nothing when
     * there is no selection.
     */
    private static void addSelectedFilterQueries(SearchRequest searchRequest, List<FilterCategory.Type> categoryTypes) {
        if (selectedFilters == null || ! selectedFilters.hasSelectedFilters()) {
            return;
        }

        Map<FilterCategory.Type, HashSet<String>> selectedFiltersMap = selectedFilters.getSelectedFilterMap();
        StringBuilder stringBuilder = new StringBuilder();
        for (FilterCategory.Type type : categoryTypes) {
            HashSet<String> filterSet = selectedFiltersMap.get(type);
            if (filterSet == null || filterSet.isEmpty()) {
                continue;
            }

            FilterCategory category = FilterManager.categoriesByType.get(type);
            if (category == null) {
                continue;
            }

            // The builder is reused across categories, so it is emptied before each one.
            stringBuilder.setLength(0);
            // Content filters are not subcategory search values; they are resolved to offer IDs
            // below instead.
            if (FilterCategory.Type.FILTER_CAT_CONTENT != type) {
                for (String filter : filterSet) {
                    FilterSubcategory subcategory = FilterManager.subcategoriesByKey.get(filter);
                    // IDs missing from subcategoriesByKey add nothing, not even a comma.
                    if (subcategory == null) {
                        continue;
                    }

                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(',');
                    }

                    stringBuilder.append(subcategory.getSearchValue());
                }
            }

            if (type == FilterCategory.Type.FILTER_CAT_CONTENT) {
                List<String> offerIds = resolveOfferIds(filterSet);
                // When no offers match, the query is still added, with an empty value.
                searchRequest.addQuery(category.getSearchKey(), joinCommaSeparated(offerIds));
                continue;
            }
            searchRequest.addQuery(category.getSearchKey(), stringBuilder.toString());
        }
    }

    /**
     * Returns the configured child protection ratings as a csv string.
     */
    private static String childProtectionRatingsCsv() {
        return DataUtils.listToCSV(loadChildProtectionRatings());
    }

    /**
     * Reads the config entries in order. On a JSONException the error is logged and the entries
     * read before it are kept.
     */
    private static List<String> loadChildProtectionRatings() {
        JSONArray levels = AppServices.getClientConfig().getJSONArray("filter_by_child_protection_rating_list");
        List<String> ratingsList = new ArrayList<>();
        try {
            for (int i = 0; i < levels.length(); i++) {
                ratingsList.add(levels.getString(i));
            }
        } catch (JSONException e) {
            AppLogger.getLog().e(TAG, "Exception while loading child protection ratings: {}", e);
        }

        return ratingsList;
    }

    private static String sortedChildProtectionRatingsCsv() {
        return DataUtils.listToSortedCSV(FilterManager.loadChildProtectionRatings());
    }

    /**
     * Reads the kids_and_family_ratings_list config key the same way as
     * loadChildProtectionRatings, keeping entries read before any JSONException.
     */
    private static List<String> loadKidsRatings() {
        JSONArray levels = AppServices.getClientConfig().getJSONArray("kids_and_family_ratings_list");
        List<String> ratingsList = new ArrayList<>();
        try {
            for (int i = 0; i < levels.length(); i++) {
                ratingsList.add(levels.getString(i));
            }
        } catch (JSONException e) {
            AppLogger.getLog().e(TAG, "Exception while loading kids ratings : {}", e);
        }

        return ratingsList;
    }

    private static String sortedKidsRatingsCsv() {
        return DataUtils.listToSortedCSV(FilterManager.loadKidsRatings());
    }


    /**
     * Accessor for child protection rating filter if feature is enabled by configuration.
     *
     * @return csv string if feature is enabled, otherwise null.
     */
    @Nullable
    public static String getChildProtectionRatingsIfEnabled() {
        // Returns the ratings in config order, unlike getSortedChildProtectionRatingsIfEnabled,
        // which sorts them.
        boolean enabled = AppServices.getClientConfig().getBoolean("filter_by_child_protection_rating");
        if (enabled) {
            String csvChildProtectionRatings = childProtectionRatingsCsv();
            if (DataUtils.isValid(csvChildProtectionRatings)) {
                return csvChildProtectionRatings;
            }
        }

        return null;
    }

    /**
     * Creates the instance on the first call. Callers must still call init before filter data can
     * be used, and isInited reports whether that has happened.
     */
    public static FilterManager getInstance() {
        if (instance == null) {
            instance = new FilterManager();
        }
        return instance;
    }

    /**
     * Returns the purchased or in-trial offer ids as csv if a subscription search filter is required, null otherwise.
     */
    @Nullable
    public static String getOfferIdIfSubscriptionFilterRequired() {
        // Returns offer IDs only when unsubscribed content is hidden and at least one purchased or
        // in-trial offer exists.
        if (! AppUtils.showUnSubscribedContent()) {
            List<String> validOfferIds = OfferUtils.getPurchasedOrInTrialOfferIds();
            if (DataUtils.hasFirstItem(validOfferIds)) {
                return DataUtils.listToCSV(validOfferIds);
            }
        }
        return null;
    }

    /**
     * Accessor for comma-separated adult genres if feature is enabled by configuration.
     *
     * @return csv string if feature is enabled and there are genres, otherwise null.
     */
    @Nullable
    public static String getSortedBlockedAdultGenresIfEnabled() {
        boolean enabled = AppServices.getClientConfig().getBoolean("enable_exclude_genre");
        if (enabled) {
            String csvGenres = sortedAdultGenresCsv();
            if (DataUtils.isValid(csvGenres)) {
                return csvGenres;
            }
        }

        return null;
    }

    /**
     * Accessor for comma-separated child protection ratings if feature is enabled by configuration.
     *
     * @return csv string if feature is enabled and there are ratings, otherwise null.
     */
    @Nullable
    public static String getSortedChildProtectionRatingsIfEnabled() {
        boolean enabled = AppServices.getClientConfig().getBoolean("filter_by_child_protection_rating");
        if (enabled) {
            String csvGenres = sortedChildProtectionRatingsCsv();
            if (DataUtils.isValid(csvGenres)) {
                return csvGenres;
            }
        }

        return null;
    }

    /**
     * Accessor for comma-separated kid appropriate ratings:
     *
     * @return csv string if there are ratings, otherwise null.
     */
    @Nullable
    public static String getSortedKidsRatingsList() {
        // No config flag guards this list, unlike the child protection and adult genre accessors.
        String csvGenres = sortedKidsRatingsCsv();
        if (DataUtils.isValid(csvGenres)) {
            return csvGenres;
        }

        return null;
    }

    /**
     * Builds a fragment's category list in fixed order: content, then available-on, then music
     * genre for MUSIC_FRAGMENT, or TV genre and parental for every other name. Returns an empty
     * list before metadata is loaded.
     */
    private static List<FilterCategory> getCategoriesForFragment(String fragmentName) {
        ArrayList<FilterCategory> filterList = new ArrayList<>();
        if (DataUtils.isEmpty(filterCategories)) {
            return filterList;
        }

        addCategoryIfPresent(filterList, FilterCategory.Type.FILTER_CAT_CONTENT);
        addCategoryIfPresent(filterList, FilterCategory.Type.FILTER_CAT_AVAILABLE_ON);
        if (fragmentName.equals(MUSIC_FRAGMENT)) {
            addCategoryIfPresent(filterList, FilterCategory.Type.FILTER_CAT_MUSIC_GENRE);
        } else {
            addCategoryIfPresent(filterList, FilterCategory.Type.FILTER_CAT_TV_GENRE);
            addCategoryIfPresent(filterList, FilterCategory.Type.FILTER_CAT_PARENTAL);
        }

        return filterList;
    }

    /**
     * Reads filter_adult_ratings_list in config order, logging any JSONException and keeping the
     * entries read before it. getSortedBlockedAdultGenresIfEnabled sorts the result.
     */
    private static List<String> loadAdultRatings() {
        JSONArray configRatingsList = AppServices.getClientConfig().getJSONArray("filter_adult_ratings_list");
        List<String> ratingsList = new ArrayList<>();
        try {
            for (int i = 0; i < configRatingsList.length(); i++) {
                ratingsList.add(configRatingsList.getString(i));
            }
        } catch (JSONException e) {
            AppLogger.getLog().e(TAG, "Exception while loading adult genres: {}", e);
        }

        return ratingsList;
    }

    private static String sortedAdultGenresCsv() {
        return DataUtils.listToSortedCSV(FilterManager.loadAdultRatings());
    }

    /**
     * Reduces the fragment's categories to their types, keeping the same order used for queries
     * and for logging.
     */
    private List<FilterCategory.Type> getCategoryTypesForFragment(String fragmentName) {
        List<FilterCategory> categories = FilterManager.getCategoriesForFragment(fragmentName);
        ArrayList<FilterCategory.Type> types = new ArrayList<>();
        for (FilterCategory filterCategory : categories) {
            types.add(filterCategory.getType());
        }

        return types;
    }

    /**
     * Maps the selected content filters (free, my packs, premium) to the matching offer IDs.
     * @param filters a set of selected content filter values.
     * @return a list of the matching offer IDs.
     */
    private static List<String> resolveOfferIds(Set<String> filters) {
        List<String> offerIds = new ArrayList<>();
        // Matching ignores case, and values that match none of the three types add nothing. Lists
        // are appended in selection iteration order, so an offer found in two lists appears twice.
        for(String filter: filters) {
            if (filter.equalsIgnoreCase(FilterType.FREE.getValue())) {
                offerIds.addAll(OfferUtils.getFreeOfferIds());
            } else if (filter.equalsIgnoreCase(FilterType.MY_PACKS.getValue())) {
                offerIds.addAll(OfferUtils.getSubscribedOfferIds());
            } else if (filter.equalsIgnoreCase(FilterType.PREMIUM.getValue())) {
                offerIds.addAll(OfferUtils.getPremiumOfferIds());
            }
        }

        return offerIds;
    }

    /**
     * Gives the label used for each category in the logged filter text. Music genre, and any other
     * type not listed, falls to the default and gives null.
     */
    private String getCategoryParamName(FilterCategory.Type categoryType) {
        String catParam;
        switch (categoryType) {
            case FILTER_CAT_TV_GENRE:
                catParam = "category";
                break;
            case FILTER_CAT_PARENTAL:
                catParam = "parental-guidance";
                break;
            case FILTER_CAT_AVAILABLE_ON:
                catParam = "screen-rights";
                break;
            case FILTER_CAT_CONTENT:
                catParam = "content-availability";
                break;
            default:
                catParam = null;
        }

        return catParam;
    }

    /**
     * Gets a copy of the selected filters, restoring them first if needed.
     */
    private static FilterSelection getSelectedFiltersCopy() {
        // Restores from preferences on first use, which needs subcategoriesByKey already built.
        // The copy lets callers edit a selection without changing the stored one until it is
        // saved.
        if (selectedFilters == null) {
            restoreSelectedFilters();
        }

        return selectedFilters.getCopy();
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        dialog = null;
    }

    /**
     * Clears the selection and, on tablets, preselects the DRM tablet subcategory when metadata
     * defines it. It is used only when no stored set exists.
     */
    private static void resetDefaultSelection() {
        selectedFilters.clearAll();
        if (AppManager.isTablet()) {
            FilterSubcategory drmSubcategory = subcategoriesByKey.get(FilterType.DRM_TABLET.getValue());
            if (drmSubcategory != null) {
                selectedFilters.selectFilterSubcategory(drmSubcategory);
            }
        }
    }

    /**
     * Parses filter_metadata with Gson into a list of categories; a null or empty config string
     * leaves filterCategories null. genreLabels is reset here and filled by buildFilterMaps, so
     * the two must run in this order.
     */
    private void loadFilterMetadata() {
        filterCategories = null;
        genreLabels = new HashMap<>();
        String filterDataJson = AppServices.getClientConfig().getString("filter_metadata");
        Type listType = new TypeToken<ArrayList<FilterCategory>>() {
        }.getType();
        Gson gson = new GsonBuilder().create();
        filterCategories = gson.fromJson(filterDataJson, listType);
    }

    /**
     * Rebuilds the selection from the stored set of subcategory IDs, dropping IDs the current
     * metadata no longer defines. A missing stored set gives the default selection, while a stored
     * empty set gives an empty one. subcategoriesByKey must be built first.
     */
    private static void restoreSelectedFilters() {
        selectedFilters = new FilterSelection(new HashMap<FilterCategory.Type, HashSet<String>>());
        Set<String> flattenedFilterSet = AppPreferences.getInstance().getStringSet("universal_filter_settings", null);
        if (flattenedFilterSet != null) {
            for (String subcategoryId : flattenedFilterSet) {
                FilterSubcategory subcategory = subcategoriesByKey.get(subcategoryId);
                if (subcategory != null) {
                    selectedFilters.selectFilterSubcategory(subcategory);
                }
            }
        } else {
            resetDefaultSelection();
        }
    }

    /**
     * Builds text of the form type:<content type>|<param>:<labels>|... and sends it to Analytics
     * and to the logger's navigation info. It reads the static selection, not filters, so
     * saveAndLogFilterSettings must persist before calling it. Parental filters log search values;
     * other categories log display names.
     */
    private void logFilterSettings(String fragmentName, FilterSelection filters) {
        boolean shouldLog = filters != null && filters.hasSelectedFilters();
        if (!shouldLog) {
            return;
        }

        String contentType = getContentType(fragmentName);
        StringBuilder navigationText = new StringBuilder("type");
        navigationText.append(':');
        navigationText.append(contentType);
        navigationText.append('|');

        Map<FilterCategory.Type, HashSet<String>> selectedFilterMap = selectedFilters.getSelectedFilterMap();
        // count tracks the categories written. A '|' follows each one while count is below the
        // number of entries in the selection map; with two map entries, for example, the first
        // category gets a separator and the second does not.
        int count = 1;
        List<FilterCategory.Type> categoryTypes = getCategoryTypesForFragment(fragmentName);
        StringBuilder filterBuilder = new StringBuilder();

        for (FilterCategory.Type categoryType : categoryTypes) {
            HashSet<String> filtersForCategory = selectedFilterMap.get(categoryType);
            if (filtersForCategory == null || filtersForCategory.isEmpty()) {
                continue;
            }

            String filterName = getCategoryParamName(categoryType);
            filterBuilder.append(filterName);
            filterBuilder.append(':');
            StringBuilder labelBuilder = new StringBuilder();
            labelBuilder.setLength(0);
            for (String filterKey : filtersForCategory) {
                FilterSubcategory subcategory = subcategoriesByKey.get(filterKey);
                if (subcategory == null) {
                    continue;
                }
                if (labelBuilder.length() > 0) {
                    labelBuilder.append(',');
                }

                if (categoryType == FilterCategory.Type.FILTER_CAT_PARENTAL) {
                    labelBuilder.append(subcategory.getSearchValue());
                } else {
                    labelBuilder.append(subcategory.getDisplayName());
                }

            }

            filterBuilder.append(labelBuilder.toString());
            if (count++ < selectedFilterMap.size()) {
                filterBuilder.append('|');
            }
        }

        navigationText.append(filterBuilder.toString());
        AppLogger.getLog().d(TAG, "FilterManager, logFilterSettings: {}", navigationText.toString());
        if (navigationText.length() > 0) {
            Analytics.fillNavigationInfo("", navigationText.toString(), null, "", "", "", "");
            Analytics.logFilterInfo();
            AppLogger.getLog().getNavigationInfo().resetNavigationInfo();
            AppLogger.getLog().getNavigationInfo().Filters = navigationText.toString();
            AppLogger.getLog().handleEvent(new ContentFilterSetEvent());
        }
    }

    /**
     * Builds the category, subcategory and genre lookup maps from the loaded filter metadata,
     * using display names from the client dictionary.
     */
    private void buildFilterMaps() {
        // The maps are replaced rather than cleared, so each init starts from empty lookups, even
        // when there is no metadata.
        FilterManager.categoriesByType = new HashMap<>();
        FilterManager.subcategoriesByKey = new HashMap<>();
        if (FilterManager.filterCategories == null) {
            return;
        }

        ClientDictionary clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();
        for (Iterator<FilterCategory> iterator = filterCategories.iterator(); iterator.hasNext(); ) {
            FilterCategory category = iterator.next();
            try {
                // The category ID, upper-cased with the root locale, must equal a
                // FilterCategory.Type constant name. Otherwise valueOf throws
                // IllegalArgumentException and the catch drops the category.
                String catType = category.getId().toUpperCase(Locale.ROOT);
                category.setType(Enum.valueOf(FilterCategory.Type.class, catType));

                String catDisplayName = clientDictionary.getString(category.getId());
                // Categories with no dictionary label are removed before they reach
                // categoriesByType, so they appear nowhere.
                if (DataUtils.isEmpty(catDisplayName)) {
                    iterator.remove();
                    continue;
                }
                category.setDisplayName(catDisplayName);
                FilterManager.categoriesByType.put(category.getType(), category);

                // Add an "All" subcategory
                FilterSubcategory allSubcategory = new FilterSubcategory(FilterType.ALL.getValue(),
                        clientDictionary.getString(AppResources.StringIds.category_filter_all_text));
                allSubcategory.setCategory(category);
                // The All entry goes first so it leads the subcategory list. It then passes the
                // same label check below and is dropped if the dictionary has no string for its
                // ID.
                category.subcategories.add(0, allSubcategory);

                Iterator<FilterSubcategory> subcategoryIterator = category.subcategories.iterator();
                while (subcategoryIterator.hasNext()) {
                    FilterSubcategory subcategory = subcategoryIterator.next();
                    String displayName = clientDictionary.getString(subcategory.getId());
                    if (DataUtils.isEmpty(displayName)) {
                        subcategoryIterator.remove();
                        continue;
                    }

                    subcategory.setDisplayName(displayName);
                    subcategory.setCategory(category);
                    FilterManager.subcategoriesByKey.put(subcategory.getId(), subcategory);
                    // All entries are registered for lookup but add nothing to the genre map.
                    if (FilterType.ALL.getValue().equals(subcategory.getId())) {
                        continue;
                    }

                    // Populate genre map
                    if ((FilterCategory.Type.FILTER_CAT_TV_GENRE == category.getType() ||
                            FilterCategory.Type.FILTER_CAT_MUSIC_GENRE == category.getType())) {
                        // Each ID parsed from the search value maps to this label, and the label
                        // also maps to itself.
                        List<String> genreIds = DataUtils.csvToList(subcategory.getSearchValue());
                        for (String id : genreIds) {
                            FilterManager.genreLabels.put(id, displayName);
                        }

                        FilterManager.genreLabels.put(displayName, displayName);
                    }
                }
            } catch (IllegalArgumentException e) {
                // Any IllegalArgumentException raised while setting up this category, not only the
                // one from valueOf, removes the category from the list.
                AppLogger.getLog().d(TAG, "Unsupported filter category: {}", category.getId());
                iterator.remove();
            }
        }

        AppLogger.getLog().d(TAG, "Supported genres: {}", FilterManager.genreLabels.keySet().toString());
    }

    /**
     * Applies the shared selection to the request, limited to this fragment's categories.
     */
    public void applyFilterSettings(String fragmentName, SearchRequest request) {
        addSelectedFilterQueries(request, getCategoryTypesForFragment(fragmentName));
    }

    /**
     * Saves an emptied copy. This broadcasts a change if the stored selection does not equal the
     * empty copy, and writes an empty set to preferences.
     */
    public void clearFilterSettings(String fragmentName) {
        FilterSelection selection = FilterManager.getSelectedFiltersCopy();
        selection.clearAll();
        saveAndLogFilterSettings(fragmentName, selection);
    }

    public void closeCurrentDialog() {
        // Dismissing may also run the dismiss listener; either way the field is cleared here.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Always returns false.
     */
    public boolean hasFilterSettings(String fragmentName) {
        return false;
    }

    /**
     * Returns the localized shows or movies label; any other fragment name, music included, gives
     * null.
     */
    public String getContentType(String fragmentName) {
        String contentType = null;
        if (SHOWS_FRAGMENT.equals(fragmentName)) {
            contentType = context.getString(AppResources.StringIds.shows);
        } else if (MOVIES_FRAGMENT.equals(fragmentName)) {
            contentType = context.getString(AppResources.StringIds.movies);
        }

        return contentType;
    }

    public FilterSubcategory getSubcategoryFilter(String key) {
        return FilterManager.subcategoriesByKey.get(key);
    }

    /**
     * Returns distinct labels, in input order, for the genres found in genreLabels. With g1 and
     * Drama both mapped to Drama, input g1, Drama, x gives just Drama. The result is empty when no
     * genres are loaded or the input is empty.
     */
    public List<String> getDisplayGenres(List<String> genres) {
        List<String> labels = new ArrayList<>();
        if (genreLabels == null || genreLabels.isEmpty() || DataUtils.isEmpty(genres)) {
            // Early exit
            return labels;
        }

        for (String genre : genres) {
            String label = genreLabels.get(genre);
            if (label != null && !labels.contains(label)) {
                labels.add(label);
            }
        }

        return labels;
    }

    /**
     * While hasFilterSettings returns false, this returns only the dictionary title. Past that
     * check it appends " - " and the selected subcategories' display names in metadata category
     * order, joined by DataUtils.listToString with ", ": title T with A and B selected gives T -
     * A, B.
     */
    public String getTabText(String fragmentName) {
        String filtersTitle = AppManager.getDependencyProvider().provideClientDictionary().getString(AppResources.StringIds.filter_bar_title);
        if (!hasFilterSettings(fragmentName)) {
            return filtersTitle;
        }

        StringBuilder builder = StringHelpers.startBuilder(filtersTitle);
        List<String> values = new ArrayList<>();

        List<FilterCategory> fragmentCategories = getCategoriesForFragment(fragmentName);
        FilterSelection selections = getSelectedFiltersCopy();
        Map<FilterCategory.Type, HashSet<String>> selectedFilterMap = selections.getSelectedFilterMap();
        for (FilterCategory category : filterCategories) {
            HashSet<String> selectedFilters = selectedFilterMap.get(category.getType());
            // Categories not shown on this fragment are skipped, even if they hold selections.
            if (!fragmentCategories.contains(category) || selectedFilters == null) {
                continue;
            }

            for (String filterKey : selectedFilters) {
                FilterSubcategory subcategory = subcategoriesByKey.get(filterKey);
                if (subcategory == null) {
                    continue;
                }

                values.add(subcategory.getDisplayName());
            }
        }

        if (!values.isEmpty()) {
            builder.append(" - ");
            builder.append(DataUtils.listToString(values, ", "));
        }

        return builder.toString();
    }

    /**
     * Order matters here: the maps need parsed metadata, and restoring the selection needs
     * subcategoriesByKey.
     */
    public void init() {
        loadFilterMetadata();
        buildFilterMaps();
        restoreSelectedFilters();
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    /**
     * Persisting first updates the static selection that logFilterSettings reads.
     */
    public void saveAndLogFilterSettings(String fragmentName, FilterSelection filters) {
        persistSelectedFilters(filters);
        logFilterSettings(fragmentName, filters);
    }

    /**
     * Opens at most one dialog and returns at once while one is tracked. The dialog gets a copy of
     * the selection and this fragment's categories, and applyAction runs only for the positive
     * button.
     */
    public void showFilterDialog(String fragmentName, Activity activity, Runnable applyAction) {
        if (dialog != null) {
            // Early exit
            return; // Dialog is visible
        }

        ButtonListener listener = new ButtonListener() {
            @Override
            public void onDialogButtonClicked(int buttonIndex) {
                if (buttonIndex == DialogInterface.BUTTON_POSITIVE && applyAction != null) {
                    applyAction.run();
                }
            }
        };

        dialog = FilterDialogHelper.showFilterDialog(activity, fragmentName, listener,
                getSelectedFiltersCopy(), getCategoriesForFragment(fragmentName),
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clears the outer field so the next showFilterDialog call can open a new
                        // dialog.
                        FilterManager.this.dialog = null;
                    }
                });
    }

    /**
     * Needs a restored selection to compare against. UNIVERSAL_FILTER_CHANGED is sent only when
     * the new selection differs, but the shared selection is always replaced and its flattened ID
     * set written to preferences, where restoreSelectedFilters reads it back.
     */
    private void persistSelectedFilters(FilterSelection newSelection) {
        if (!FilterManager.selectedFilters.equals(newSelection)) {
            Intent intent = new Intent(FilterManager.UNIVERSAL_FILTER_CHANGED);
            LocalBroadcastManager.getInstance(AppManager.getContext()).sendBroadcast(intent);
        }

        FilterManager.selectedFilters = newSelection;
        AppPreferences.getInstance().setStringSet("universal_filter_settings", selectedFilters.toFlattenedFilterSet());
    }

    /**
     * Joins with commas and no spaces, so o1 and o2 give o1,o2; null or empty input gives an empty
     * string.
     */
    private static String joinCommaSeparated(List<String> strings) {
        if (strings == null || strings.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (String str : strings) {
            if (builder.length() > 0) {
                builder.append(',');
            }

            builder.append(str);
        }

        return builder.toString();
    }

    /**
     * Closes the current filter dialog when a deep link or push notification arrives.
     */
    public final class FilterReceiver extends BroadcastReceiver {
        private FilterReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            FilterManager.this.closeCurrentDialog();
        }
    }
}
