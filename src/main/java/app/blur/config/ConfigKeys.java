/*
 * Names the keys of a configuration and records the Java type each key's value should have.
 * Top-level String constants and the nested key groups (remote logging, switch groups, transport,
 * child protection, HTTP retry, audio language) hold the exact key strings. ALL_ENTRIES pairs each
 * of them with a value class through ConfigEntry, so code can walk every known key and its
 * expected type in one list. The source-retention annotations vanish after compilation and carry
 * no values, and the only shared state is that static list.
 */
package app.blur.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigKeys {

    /**
     * Source retention means the compiler discards this annotation, so it has no effect at run
     * time or through reflection; with no elements or linked value set it only marks usage for
     * readers.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigKeyDef {}

    /**
     * The string value, not the Java name, is the key actually looked up, so renaming a constant
     * is harmless but editing a string changes which entry is read. Every key constant in this
     * class also appears in ALL_ENTRIES with its value type.
     */
    public static final String BLACKOUT_DEFAULT_IMAGE = "blackout_default_image";
    public static final String MARKETING_RECOMMENDATION_COUNT = "marketing_recommendation_count";
    public static final String AUTO_ROTATE_INTERVAL = "auto_rotate_interval";
    public static final String LOCATIONS_PERMITTED = "locations_permitted";
    /**
     * PURCHASE_REFRESH_POLICY and AB_CONFIG are registered as JSONObject, so their values are
     * nested objects rather than scalars.
     */
    public static final String PURCHASE_REFRESH_POLICY = "purchase_refresh_policy";
    public static final String AB_CONFIG = "ab_config";
    public static final String DEFAULT_REGIONS = "default_regions";
    public static final String FILE_SURVEY_OPTIONS_KEY = "survey_options";
    public static final String SHOW_CATCHUP = "show_catchup";

    public static final String MEDIA_POLICY = "media_policy";

    /**
     * These four display flags are all registered as Boolean in ALL_ENTRIES.
     */
    public static final String HIDE_UPCOMING_MOVIES = "hide_upcoming_movies";
    public static final String HIDE_UPCOMING_SHOWS = "hide_upcoming_shows";
    public static final String HIDE_RECOMMENDATION_ON_DETAILS_SCREEN = "hide_recommendation_on_details_screen";
    public static final String SHOW_UNSUBSCRIBED_CONTENT = "show_unsubscribed_content";

    /**
     * The keys in this block are Boolean or Integer, except DISABLE_SECURE_DECODER, which is
     * registered as JSONArray rather than Boolean.
     */
    public static final String ENABLE_PLAY_RECORDINGS_OOH = "enable_play_recordings_ooh";
    public static final String SUPPORT_SINGLE_PASS_AUTH = "support_single_pass_auth";
    public static final String ENABLE_PLAY_VOD_OOH = "enable_play_vod_ooh";
    public static final String DISABLE_SECURE_DECODER = "disable_secure_decoder";
    public static final String RECORDING_DELAY_SEC = "recording_delay_sec";
    public static final String MOBILE_SESSION_LENGTH_MINUTES = "mobile_session_length_minutes";
    /**
     * The key string is timeshift_buffer_duration_secs, which differs from this constant's name;
     * lookups use the string.
     */
    public static final String TIMESHIFT_DEFAULT_DURATION_SEC = "timeshift_buffer_duration_secs";
    public static final String TV_SESSION_LENGTH_MINUTES = "tv_session_length_minutes";

    public static final String ENABLE_EXCLUDE_GENRE = "enable_exclude_genre";

    /**
     * The three ENABLE_*_LOGGING keys here are separate Boolean entries, while
     * LOGGING_FLUSH_DURATION_SECS and LOGGING_BATCH_SIZE are Integer.
     */
    public static final String ENABLE_GA_LOGGING = "enable_ga_logging";
    public static final String ENABLE_ELK_LOGGING = "enable_elk_logging";
    public static final String ENABLE_LOGGLY_LOGGING = "enable_loggly_logging";
    public static final String LOGGING_FLUSH_DURATION_SECS = "logging_flush_duration_secs";
    public static final String LOGGING_BATCH_SIZE = "logging_batch_size";

    /**
     * MODULE_METADATA_FORMATS, EPG_CONFIG and CATCHUP_CONFIG are JSONObject, while
     * LIVE_FILTER_KEY, whose key string is tv_live_filters, is a plain String.
     */
    public static final String MODULE_METADATA_FORMATS = "module_metadata_formats";
    public static final String EPG_CONFIG = "epg_config";
    public static final String CATCHUP_CONFIG = "catchup_config";
    public static final String LIVE_FILTER_KEY = "tv_live_filters";
    public static final String MIN_LIVE_RECENTS_DURATION_SECS = "min_live_recents_duration_secs";
    /**
     * EAS_DEFAULT_POLL_PERIOD_SECS is Integer, but EAN_FORCE_TUNE_CHANNEL_ID is JSONObject, so the
     * latter holds a structured value rather than a single number.
     */
    public static final String EAS_DEFAULT_POLL_PERIOD_SECS = "eas_default_poll_period_secs";
    public static final String EAN_FORCE_TUNE_CHANNEL_ID = "ean_force_tune_channel_id";
    /**
     * One of exactly two Double entries, the other being the remote logging percentage, so a
     * fractional value such as 1.5 fits the declared type.
     */
    public static final String STARTOVER_AVAILABILITY_MULTIPLIER = "startover_availability_multiplier";
    /**
     * The constant name is plural but the key string is supported_media_class; FILTER_KEY below
     * likewise maps to filter_metadata. Both are String.
     */
    public static final String SUPPORTED_MEDIA_CLASSES_KEY = "supported_media_class";

    public static final String FILTER_KEY = "filter_metadata";
    public static final String DICTIONARY_FILENAME = "dictionary_filename";
    public static final String GHOST_PACKS = "ghost_packs";
    public static final String UPGRADE_PACKAGE = "upgrade_package";
    /**
     * The key string is max_items_in_featured_row, worded unlike the constant name; registered as
     * Integer.
     */
    public static final String FEATURED_ROW_MAX_ITEM_COUNT = "max_items_in_featured_row";
    /**
     * SUPPORTED_LANGUAGES and DISPLAY_AUDIO_OPTION_AS_SECONDARY are JSONArray, while
     * DEFAULT_SUPPORT_LANGUAGE is a single String.
     */
    public static final String SUPPORTED_LANGUAGES = "supported_languages";
    public static final String DISPLAY_AUDIO_OPTION_AS_SECONDARY = "display_audio_option_as_secondary";
    public static final String DEFAULT_SUPPORT_LANGUAGE = "default_support_language";
    /**
     * The offer-id key string is plural (offer_ids) and registered as JSONArray; the two
     * package-name keys split TV and mobile into separate String entries, and the in-home check is
     * Boolean.
     */
    public static final String EXTERNAL_LOCAL_CHANNELS_OFFER_ID = "external_local_channels_offer_ids";
    public static final String EXTERNAL_LOCAL_CHANNELS_APP_PACKAGE_NAME_TV = "external_local_channels_app_package_name_tv";
    public static final String EXTERNAL_LOCAL_CHANNELS_APP_PACKAGE_NAME_MOBILE = "external_local_channels_app_package_name_mobile";
    public static final String ENABLE_IN_HOME_CHECK_FOR_EXTERNAL_LOCAL_CHANNELS = "enable_in_home_check_for_external_local_channels";
    public static final String SUPPORT_DAI_CHANNELS = "support_dai_channels";
    public static final String MSISDN = "msisdn";
    public static final String ENABLE_NIELSEN_LOGGING = "enable_nielsen_logging";
    public static final String ENABLE_ADOBE_LOGGING = "enable_adobe_logging";
    public static final String ENABLE_AEP_LOGGING = "enable_aep_logging";
    /**
     * SERVER_CAPABILITIES and NETWORK_RESTRICTIONS are registered as String, not as JSON types, so
     * any structure inside them is left to whoever parses the string.
     */
    public static final String SERVER_CAPABILITIES = "server_capabilities";
    public static final String NETWORK_RESTRICTIONS = "network_restrictions";
    /**
     * The three featured-screen keys are Integer, with separate lengths for the first page and for
     * each later page.
     */
    public static final String FEATURED_SCREEN_FIRST_PAGE_LENGTH = "featured_screen_first_page_length";
    public static final String FEATURED_SCREEN_NEXT_PAGE_LENGTH = "featured_screen_next_page_length";
    public static final String FEATURED_SCREEN_REFRESH_TIME_PERIOD = "featured_screen_refresh_time_period";
    public static final String FAIL_OPEN_API_CACHE_PERIOD_SECS = "fail_open_api_cache_period_secs";
    public static final String USE_POPULAR_VOICE_RECOMMENDATIONS = "use_popular_voice_recommendations";
    /**
     * A Boolean switch; the version appears only in the key string.
     */
    public static final String USE_RECORDING_ENDPOINT_V5_3 = "use_recording_endpoint_v5_3";
    /**
     * The constant names end in SECS but both key strings end in _sec; both are Integer.
     */
    public static final String MANAGE_RECORDINGS_REFRESH_POLICY_SECS = "manage_recordings_refresh_policy_sec";
    public static final String RECORDINGS_REFRESH_POLICY_SECS = "recordings_refresh_policy_sec";
    /**
     * Registered as Integer, not Boolean.
     */
    public static final String UNLIMITED_STORAGE_QUOTA = "unlimited_storage_quota";

    /**
     * Both standby timeouts are Integer entries.
     */
    public static final String STANDBY_TIMEOUT_SEC = "standby_timeout_sec";
    public static final String STANDBY_UI_TIMEOUT_SEC = "standby_ui_timeout_sec";

    public static final String ENABLE_SCHEDULED_RECORDING_API_SUPPORT = "enable_scheduled_recording_api_support";

    public static final String SCHEDULED_RECORDINGS_REFRESH_INTERVAL = "scheduled_recordings_refresh_interval";

    public static final String MAX_SEARCH_ITEMS = "max_search_items";

    public static final String MAX_SERIES_IDS_FOR_SCHEDULED_EPISODES_REQUEST =  "max_series_ids_for_scheduled_episodes_request";

    public static final String WATCH_NEXT_ROW_ITEMS_COUNT = "watch_next_row_items_count";

    public static final String USE_THUMBNAIL_LIST = "use_thumbnail_list";

    public static final String HIDE_UNSUBSCRIBED_SERVICES = "hide_unsubscribed_services";

    public static final String DISABLE_HOME_DMA_FALLBACK = "disable_home_dma_fallback";

    public static final String ENABLE_DEVICE_LIMIT_CHECK = "enable_device_limit_check";

    /**
     * ENABLE_DYNAMIC_LOCATION is Boolean and LOCATION_POLL_INTERVAL is Integer; the interval's
     * unit is not stated in its key.
     */
    public static final String ENABLE_DYNAMIC_LOCATION = "enable_dynamic_location";
    public static final String LOCATION_POLL_INTERVAL = "location_poll_interval";

    public static final String ENABLE_STREAM_IP_CHECK = "enable_stream_ip_check";
    public static final String DISABLE_GEO_FENCE_CHECK = "disable_geo_fence_check";

    public static final String ENABLE_MULTIPLE_CLOSE_CAPTIONS = "enable_multiple_close_captions";

    public static final String SHOW_NETWORK_LOGO_IN_FULLBLEED = "show_network_logo_in_fullbleed";

    public static final String SHOW_VIDEO_QUALITY_TAG = "show_video_quality_tag";

    /**
     * The last entry in ALL_ENTRIES, registered as String.
     */
    public static final String MAIN_NAV = "main_nav";

    /**
     * An inner class, not static, yet its static final String fields are compile-time constants,
     * which Java allows there and which are read as
     * ConfigKeys.RemoteLoggingKeys.REMOTE_LOGGING_URL with no instance. The same holds for the
     * other key groups below.
     */
    public class RemoteLoggingKeys {
        /**
         * The key string ends in _pct and is registered as Double, so a fractional value such as
         * 12.5 fits the declared type.
         */
        public static final String REMOTE_LOGGING_DISTRIBUTION_PERCENTAGE = "remote_logging_distribution_pct";
        public static final String REMOTE_LOGGING_URL = "remote_logging_url";
    }

    /**
     * Like ConfigKeyDef, these five marker annotations are discarded at compile time and hold no
     * elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigNameDef {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface TransportKeyDef {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface ChildProtectionKeyDef {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface HttpRetryKeyDef {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioLanguageKeyDef {}

    /**
     * Six keys start with tv_, vod_ or recording_ and six big-screen variants with bigscreen_,
     * each split into dash and hls5; all of them, plus the plural preview-player key, are
     * registered as String.
     */
    public class SwitchGroupKeys {
        public static final String DASH_LIVE_SWITCH_GROUP = "tv_dash_switchgroup";
        public static final String HLS_LIVE_SWITCH_GROUP = "tv_hls5_switchgroup";
        public static final String DASH_VOD_SWITCH_GROUP = "vod_dash_switchgroup";
        public static final String HLS_VOD_SWITCH_GROUP = "vod_hls5_switchgroup";
        public static final String DASH_RECORDING_SWITCH_GROUP = "recording_dash_switchgroup";
        public static final String HLS_RECORDING_SWITCH_GROUP = "recording_hls5_switchgroup";
        public static final String ANDROID_TV_DASH_LIVE_SWITCH_GROUP = "bigscreen_tv_dash_switchgroup";
        public static final String ANDROID_TV_HLS_LIVE_SWITCH_GROUP = "bigscreen_tv_hls5_switchgroup";
        public static final String ANDROID_TV_DASH_VOD_SWITCH_GROUP = "bigscreen_vod_dash_switchgroup";
        public static final String ANDROID_TV_HLS_VOD_SWITCH_GROUP = "bigscreen_vod_hls5_switchgroup";
        public static final String ANDROID_TV_DASH_RECORDING_SWITCH_GROUP = "bigscreen_recording_dash_switchgroup";
        public static final String ANDROID_TV_HLS_RECORDING_SWITCH_GROUP = "bigscreen_recording_hls5_switchgroup";
        public static final String ANDROID_TV_PREVIEW_PLAYER_SWITCH_GROUPS = "bigscreen_preview_player_switchgroups";
    }

    /**
     * TV_TRANSPORT and VOD_TRANSPORT are registered as JSONArray but RECORDING_TRANSPORT as
     * String, so types within one group can differ and must be checked per key.
     */
    public class TransportKeys {
        public static final String TV_TRANSPORT = "tv_transport";
        public static final String VOD_TRANSPORT = "vod_transport";
        public static final String RECORDING_TRANSPORT = "recording_transport";
    }

    /**
     * Key strings differ from constant names, e.g. CHILD_PROTECTION_RATINGS is
     * filter_by_child_protection_rating_list. FILTER_BY_CHILD_PROTECTION_RATING is Boolean,
     * BLOCKED_CHILD_PROTECTION_RATINGS is String, and the other three rating lists are JSONArray.
     */
    public class ChildProtectionKeys {
        public static final String CHILD_PROTECTION_RATINGS = "filter_by_child_protection_rating_list";
        public static final String FILTER_BY_CHILD_PROTECTION_RATING = "filter_by_child_protection_rating";
        public static final String BLOCKED_CHILD_PROTECTION_RATINGS = "blocked_child_protection_ratings";
        public static final String KIDS_AND_FAMILY_RATINGS_LIST = "kids_and_family_ratings_list";
        public static final String FILTER_ADULT_RATINGS_LIST = "filter_adult_ratings_list";
    }

    /**
     * Both retry settings are Integer: a retry count and a backoff cap whose key string names
     * seconds.
     */
    public class HttpRetryKeys {
        public static final String NUM_RETRIES = "http_error_num_retries";
        public static final String MAX_EXPONENTIAL_BACKOFF_SECS = "http_error_max_exponential_backoff_secs";
    }

    /**
     * ENABLE is Boolean and MAPPINGS is String; the short names are only distinct through the
     * enclosing class, so refer to them as AudioLanguageKeys.ENABLE.
     */
    public class AudioLanguageKeys {
        public static final String ENABLE = "enable_audio_language_label_mapping";
        public static final String MAPPINGS = "audio_language_label_mappings";
    }

    /**
     * List order is the iteration order callers get and does not follow the declaration order
     * above. Arrays.asList gives a fixed-size list: set works, but add or remove throw
     * UnsupportedOperationException, so a new key must be added here in source or it has no
     * registered type. Each entry's class is one of Integer, Double, Boolean, String, JSONObject
     * or JSONArray.
     */
    public static List<ConfigEntry> ALL_ENTRIES = Arrays.asList(
            new ConfigEntry(MARKETING_RECOMMENDATION_COUNT, Integer.class),
            new ConfigEntry(AUTO_ROTATE_INTERVAL, Integer.class),
            new ConfigEntry(LOCATIONS_PERMITTED, String.class),
            new ConfigEntry(PURCHASE_REFRESH_POLICY, JSONObject.class),
            new ConfigEntry(AB_CONFIG, JSONObject.class),
            new ConfigEntry(FILE_SURVEY_OPTIONS_KEY, JSONObject.class),
            new ConfigEntry(SHOW_CATCHUP, Boolean.class),
            new ConfigEntry(MEDIA_POLICY, JSONObject.class),
            new ConfigEntry(HIDE_UPCOMING_MOVIES, Boolean.class),
            new ConfigEntry(HIDE_UPCOMING_SHOWS, Boolean.class),
            new ConfigEntry(SHOW_UNSUBSCRIBED_CONTENT, Boolean.class),
            new ConfigEntry(ENABLE_PLAY_RECORDINGS_OOH, Boolean.class),
            new ConfigEntry(SUPPORT_SINGLE_PASS_AUTH, Boolean.class),
            new ConfigEntry(ENABLE_PLAY_VOD_OOH, Boolean.class),
            new ConfigEntry(HIDE_RECOMMENDATION_ON_DETAILS_SCREEN,Boolean.class),
            new ConfigEntry(AudioLanguageKeys.ENABLE, Boolean.class),
            new ConfigEntry(AudioLanguageKeys.MAPPINGS, String.class),
            new ConfigEntry(SwitchGroupKeys.ANDROID_TV_PREVIEW_PLAYER_SWITCH_GROUPS, String.class),
            new ConfigEntry(SwitchGroupKeys.ANDROID_TV_DASH_LIVE_SWITCH_GROUP, String.class),
            new ConfigEntry(SwitchGroupKeys.DASH_LIVE_SWITCH_GROUP, String.class),
            new ConfigEntry(SwitchGroupKeys.ANDROID_TV_DASH_VOD_SWITCH_GROUP, String.class),
            new ConfigEntry(SwitchGroupKeys.DASH_VOD_SWITCH_GROUP, String.class),
            new ConfigEntry(SwitchGroupKeys.ANDROID_TV_DASH_RECORDING_SWITCH_GROUP, String.class),
            new ConfigEntry(SwitchGroupKeys.DASH_RECORDING_SWITCH_GROUP, String.class),
            new ConfigEntry(SwitchGroupKeys.HLS_VOD_SWITCH_GROUP, String.class),
            new ConfigEntry(SwitchGroupKeys.ANDROID_TV_HLS_VOD_SWITCH_GROUP, String.class),
            new ConfigEntry(SwitchGroupKeys.HLS_LIVE_SWITCH_GROUP, String.class),
            new ConfigEntry(SwitchGroupKeys.ANDROID_TV_HLS_LIVE_SWITCH_GROUP, String.class),
            new ConfigEntry(SwitchGroupKeys.HLS_RECORDING_SWITCH_GROUP, String.class),
            new ConfigEntry(SwitchGroupKeys.ANDROID_TV_HLS_RECORDING_SWITCH_GROUP, String.class),
            new ConfigEntry(TransportKeys.TV_TRANSPORT, JSONArray.class),
            new ConfigEntry(TransportKeys.VOD_TRANSPORT, JSONArray.class),
            new ConfigEntry(TransportKeys.RECORDING_TRANSPORT, String.class),
            new ConfigEntry(DISABLE_SECURE_DECODER, JSONArray.class),
            new ConfigEntry(ConfigKeys.RECORDING_DELAY_SEC, Integer.class),
            new ConfigEntry(TIMESHIFT_DEFAULT_DURATION_SEC, Integer.class),
            new ConfigEntry(MOBILE_SESSION_LENGTH_MINUTES, Integer.class),
            new ConfigEntry(TV_SESSION_LENGTH_MINUTES, Integer.class),
            new ConfigEntry(ChildProtectionKeys.CHILD_PROTECTION_RATINGS, JSONArray.class),
            new ConfigEntry(ChildProtectionKeys.FILTER_BY_CHILD_PROTECTION_RATING, Boolean.class),
            new ConfigEntry(ChildProtectionKeys.BLOCKED_CHILD_PROTECTION_RATINGS, String.class),
            new ConfigEntry(ChildProtectionKeys.KIDS_AND_FAMILY_RATINGS_LIST, JSONArray.class),
            new ConfigEntry(ChildProtectionKeys.FILTER_ADULT_RATINGS_LIST, JSONArray.class),
            new ConfigEntry(ENABLE_EXCLUDE_GENRE, Boolean.class),
            new ConfigEntry(RemoteLoggingKeys.REMOTE_LOGGING_DISTRIBUTION_PERCENTAGE, Double.class),
            new ConfigEntry(RemoteLoggingKeys.REMOTE_LOGGING_URL, String.class),
            new ConfigEntry(ENABLE_GA_LOGGING, Boolean.class),
            new ConfigEntry(ENABLE_ELK_LOGGING, Boolean.class),
            new ConfigEntry(ENABLE_LOGGLY_LOGGING, Boolean.class),
            new ConfigEntry(LOGGING_FLUSH_DURATION_SECS, Integer.class),
            new ConfigEntry(LOGGING_BATCH_SIZE, Integer.class),
            new ConfigEntry(MODULE_METADATA_FORMATS, JSONObject.class),
            new ConfigEntry(EPG_CONFIG, JSONObject.class),
            new ConfigEntry(CATCHUP_CONFIG, JSONObject.class),
            new ConfigEntry(LIVE_FILTER_KEY, String.class),
            new ConfigEntry(MIN_LIVE_RECENTS_DURATION_SECS, Integer.class),
            new ConfigEntry(EAS_DEFAULT_POLL_PERIOD_SECS, Integer.class),
            new ConfigEntry(EAN_FORCE_TUNE_CHANNEL_ID, JSONObject.class),
            new ConfigEntry(STARTOVER_AVAILABILITY_MULTIPLIER, Double.class),
            new ConfigEntry(SUPPORTED_MEDIA_CLASSES_KEY, String.class),
            new ConfigEntry(FILTER_KEY, String.class),
            new ConfigEntry(DICTIONARY_FILENAME, String.class),
            new ConfigEntry(GHOST_PACKS, String.class),
            new ConfigEntry(UPGRADE_PACKAGE, String.class),
            new ConfigEntry(FEATURED_ROW_MAX_ITEM_COUNT, Integer.class),
            new ConfigEntry(SUPPORTED_LANGUAGES, JSONArray.class),
            new ConfigEntry(DISPLAY_AUDIO_OPTION_AS_SECONDARY, JSONArray.class),
            new ConfigEntry(DEFAULT_SUPPORT_LANGUAGE, String.class),
            new ConfigEntry(DEFAULT_REGIONS, String.class),
            new ConfigEntry(BLACKOUT_DEFAULT_IMAGE, String.class),
            new ConfigEntry(EXTERNAL_LOCAL_CHANNELS_OFFER_ID, JSONArray.class),
            new ConfigEntry(EXTERNAL_LOCAL_CHANNELS_APP_PACKAGE_NAME_TV, String.class),
            new ConfigEntry(EXTERNAL_LOCAL_CHANNELS_APP_PACKAGE_NAME_MOBILE, String.class),
            new ConfigEntry(ENABLE_IN_HOME_CHECK_FOR_EXTERNAL_LOCAL_CHANNELS, Boolean.class),
            new ConfigEntry(SUPPORT_DAI_CHANNELS, Boolean.class),
            new ConfigEntry(HttpRetryKeys.NUM_RETRIES, Integer.class),
            new ConfigEntry(HttpRetryKeys.MAX_EXPONENTIAL_BACKOFF_SECS, Integer.class),
            new ConfigEntry(MSISDN, String.class),
            new ConfigEntry(ENABLE_NIELSEN_LOGGING, Boolean.class),
            new ConfigEntry(ENABLE_ADOBE_LOGGING, Boolean.class),
            new ConfigEntry(ENABLE_AEP_LOGGING, Boolean.class),
            new ConfigEntry(SERVER_CAPABILITIES, String.class),
            new ConfigEntry(NETWORK_RESTRICTIONS, String.class),
            new ConfigEntry(FEATURED_SCREEN_FIRST_PAGE_LENGTH, Integer.class),
            new ConfigEntry(FEATURED_SCREEN_NEXT_PAGE_LENGTH, Integer.class),
            new ConfigEntry(FEATURED_SCREEN_REFRESH_TIME_PERIOD, Integer.class),
            new ConfigEntry(FAIL_OPEN_API_CACHE_PERIOD_SECS, Integer.class),
            new ConfigEntry(USE_POPULAR_VOICE_RECOMMENDATIONS, Boolean.class),
            new ConfigEntry(USE_RECORDING_ENDPOINT_V5_3, Boolean.class),
            new ConfigEntry(MANAGE_RECORDINGS_REFRESH_POLICY_SECS, Integer.class),
            new ConfigEntry(RECORDINGS_REFRESH_POLICY_SECS, Integer.class),
            new ConfigEntry(UNLIMITED_STORAGE_QUOTA, Integer.class),
            new ConfigEntry(STANDBY_TIMEOUT_SEC, Integer.class),
            new ConfigEntry(STANDBY_UI_TIMEOUT_SEC, Integer.class),
            new ConfigEntry(ENABLE_SCHEDULED_RECORDING_API_SUPPORT, Boolean.class),
            new ConfigEntry(SCHEDULED_RECORDINGS_REFRESH_INTERVAL, Integer.class),
            new ConfigEntry(MAX_SEARCH_ITEMS, Integer.class),
            new ConfigEntry(MAX_SERIES_IDS_FOR_SCHEDULED_EPISODES_REQUEST, Integer.class),
            new ConfigEntry(WATCH_NEXT_ROW_ITEMS_COUNT, Integer.class),
            new ConfigEntry(USE_THUMBNAIL_LIST,Boolean.class),
            new ConfigEntry(ENABLE_DEVICE_LIMIT_CHECK, Boolean.class),
            new ConfigEntry(ENABLE_DYNAMIC_LOCATION, Boolean.class),
            new ConfigEntry(LOCATION_POLL_INTERVAL, Integer.class),
            new ConfigEntry(DISABLE_HOME_DMA_FALLBACK, Boolean.class),
            new ConfigEntry(HIDE_UNSUBSCRIBED_SERVICES,Boolean.class),
            new ConfigEntry(ENABLE_MULTIPLE_CLOSE_CAPTIONS, Boolean.class),
            new ConfigEntry(ENABLE_STREAM_IP_CHECK, Boolean.class),
            new ConfigEntry(DISABLE_GEO_FENCE_CHECK,Boolean.class),
            new ConfigEntry(SHOW_NETWORK_LOGO_IN_FULLBLEED,Boolean.class),
            new ConfigEntry(SHOW_VIDEO_QUALITY_TAG,Boolean.class),
            new ConfigEntry(MAIN_NAV,String.class)
    );

    /**
     * Pairs a key with the class its value is expected to have; static so it can be created
     * without a ConfigKeys instance, as the static list does.
     */
    public static class ConfigEntry {

        public final String key;
        /**
         * A raw Class, so nothing ties it to the value's real type at compile time; the
         * constructor stores both arguments without checks, so null is accepted for either.
         */
        public final Class valueClass;

        public ConfigEntry(String key, Class valueClass) {
            this.key = key;
            this.valueClass = valueClass;
        }

        /**
         * Example: new ConfigEntry("max_search_items", Integer.class) prints Entry
         * {key=max_search_items, class=Integer}. getSimpleName drops the package, so JSONObject
         * prints as JSONObject; a null key prints as null, but a null valueClass throws
         * NullPointerException here.
         */
        @Override
        public String toString() {
            return new StringBuilder("Entry {key=")
                    .append(this.key)
                    .append(", class=")
                    .append(this.valueClass.getSimpleName())
                    .append('}')
                    .toString();
        }
    }
}
