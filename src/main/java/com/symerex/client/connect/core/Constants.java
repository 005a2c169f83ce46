/*
 * Holds the app's shared literal values: keys for preferences, bundles, intents and metadata
 * fields, brace-wrapped placeholder tokens, query parameter names, broadcast action names, and
 * numeric limits, delays and request codes. Most fields are compile-time constants. The two
 * category CSV strings and DEVICE_NAME are instead computed when the class first initializes,
 * through DataUtils.listToCSV and Build.MODEL, so touching any field of this class loads those
 * dependencies first. Nested classes keep intent extras, URL placeholders and query parameter
 * names in separate namespaces, and an enum lists the aggregator request kinds.
 */
package com.symerex.client.connect.core;

import android.os.Build;

import app.util.DataUtils;

import java.util.Arrays;

/**
 * Fields whose initializer is a constant expression (literals and concatenations of them) are
 * copied into each calling class at compile time, so changing one of their values only takes
 * effect in classes that are recompiled.
 */
public class Constants {

    /**
     * The sentinel is -1 rather than 0, so a check for a missing resource must compare against
     * this value; a test for zero will not catch it.
     */
    public static final int INVALID_RES_ID = -1;

    public static final String RECORDING_THUMBNAIL_LIST_TEMPLATE = "recording_thumbnail_list_template";
    public static final String RECORDING_THUMBNAILS_TEMPLATE = "recording_thumbnails_template";

    public static final String LIVE_THUMBNAIL_LIST_TEMPLATE = "live_thumbnail_list_template";
    public static final String LIVE_THUMBNAILS_TEMPLATE = "live_thumbnails_template";

    public static final String VOD_THUMBNAIL_LIST_TEMPLATE = "vod_thumbnail_list_template";

    public static final String VOD_THUMBNAILS_TEMPLATE = "vod_thumbnails_template";
    /**
     * Uses the same upper-case brace form as the tokens in UrlPlaceholders but lives at top level,
     * so it is reached as Constants.ACCOUNT_ID.
     */
    public static final String ACCOUNT_ID = "{ACCOUNT_ID}";

    public static final String POST_TRANSACTION_URL = "post_transaction_url";
    public static final String PURCHASE_CANCEL = "purchase_cancel";

    public static final String DEFAULT_FILTER_FILE = "filtermetadata.json";

    public static final String CLIENT_CONFIG_FILE = "client_config.json";

    public static final String CATCHUP_CONFIG_KEY_MAX_DAYS = "past_data_days";

    public static final String LOCAL_PROFILE_DATA = "local_profile_data";
    public static final String PREFS_KEY_LOGIN_HAPPENED = "prefs_key_login_happened";
    public static final String PREFS_KEY_VID_SELECTED_DATA = "vid_selected_data";
    public static final String PREFS_KEY_IS_VID_SELECTED = "is_vid_selected";
    public static final int ELIPSIZE_TWO = 2;
    public static final int ELIPSIZE_THREE = 3;
    /**
     * The token is METADATA_YEAR wrapped in braces, so the token names in the format strings below
     * line up with the METADATA_* key values.
     */
    public static final String MOVIE_METADATA_FORMAT = "{year}";
    /**
     * The three tokens match METADATA_YEAR, METADATA_GENRE_KEY and METADATA_DURATION_KEY and are
     * separated by exactly three spaces, which become part of any text built from this format.
     */
    public static final String MOVIE_GENRE_DURATION_METADATA_FORMAT = "{year}   {genre}   {duration}";
    /**
     * Brace-wrapped form of METADATA_PARENTAL_GUIDANCE_RATING_KEY, the same pattern as
     * MOVIE_METADATA_FORMAT.
     */
    public static final String PARENTAL_GUIDANCE_RATING = "{parental_guidance_rating}";
    public static final String NOT_AVAILABLE = "NA";
    /**
     * The literal is the non-ASCII bullet character U+2022, so this source must be compiled as
     * UTF-8 or the character will be garbled.
     */
    public static final String SEPARATOR = "•";

    public static final String CHANNEL_NUMBER = "channel_number";
    public static final String LINKED_CHANNEL_NUMBER = "linked_channel_number";
    public static final String OFFER_ID = "offer_id";
    public static final String OFFER_TYPE = "offer_type";
    public static final String OFFER_PARTNER_NAME = "partner_name";
    public static final String MEDIA_ID = "media_id";
    public static final String MEDIA_TYPE = "media_type";
    public static final String SEASON_NUMBER = "season_number";
    /**
     * Several REF_TYPE_* values ("program", "vod", "channel", "series", "network", "external") are
     * the same strings as MODULE_METADATA_FORMAT(S)_KEY_* values further down, so a map or switch
     * keyed on these strings cannot tell the two families apart.
     */
    public static final String REF_TYPE_PROGRAM = "program";
    public static final String REF_TYPE_VOD = "vod";
    public static final String REF_TYPE_CHANNEL = "channel";
    public static final String REF_TYPE_OFFER = "offer";
    public static final String REF_TYPE_SHARED_REF = "shared_ref";
    public static final String REF_TYPE_RECORDING = "recording";
    public static final String REF_TYPE_SERIES = "series";
    public static final String REF_TYPE_NETWORK = "network";
    public static final String REF_TYPE_EXTERNAL = "external";
    public static final String VID_SELECT_EVENT = "vid-select-event";
    public static final String PARTNER_ACCOUNT_ID = "partner_account_id";

    /**
     * EM_FORMAT_CLIP and EM_FORMAT_EPISODE have the same text as MODULE_METADATA_FORMAT_KEY_CLIP
     * and MODULE_METADATA_FORMAT_KEY_EPISODE.
     */
    public static final String EM_FORMAT_CLIP = "clip";
    public static final String EM_FORMAT_EPISODE = "episode";
    public static final String EM_FORMAT_SEGMENT = "segment";
    public static final String EM_FORMAT_FEATURE = "feature";

    public static final String EM_FORMAT_SSI = "em_format_ssi";

    // ooh ndvr playback eligibility tag values
    public static final String EM_OOH_NDVR_PLAYBACK_FIELD = "em_out_of_home_ndvr_playback_ssmi";
    /**
     * These are lower case and String.equals is case-sensitive, so "Enabled" would match neither
     * value.
     */
    public static final String EM_OOH_NDVR_PLAYBACK_ENABLED = "enabled";
    public static final String EM_OOH_NDVR_PLAYBACK_DISABLED = "disabled";

    public static final String OFFER_TYPE_FREE = "free";
    public static final String OFFER_TYPE_SUBSCRIPTION = "subscription";
    /**
     * This is a long, unlike the int INVALID_RES_ID; an int channel number compared against it is
     * widened, and -1 compares equal either way.
     */
    public static final long INVALID_CH_NUMBER = -1;

    // Epg configs
    public static final String EPG_CONFIG_KEY_MAX_DAYS = "epg_max_days";
    /**
     * Shares the "epg_max_days" stem with EPG_CONFIG_KEY_MAX_DAYS and adds a "_mobile" suffix,
     * giving a separate config key.
     */
    public static final String EPG_CONFIG_KEY_MAX_DAYS_MOBILE = "epg_max_days_mobile";
    public static final String EPG_CONFIG_KEY_HOURS_IN_BATCH = "hours_in_batch_request";
    public static final String EPG_CONFIG_KEY_CHANNELS_IN_BATCH = "channels_in_batch_request";
    public static final String EPG_CONFIG_KEY_ENABLE_CATEGORY_FILTER = "enable_category_filter";
    public static final String EPG_CONFIG_KEY_TBA_DURATION_MINUTES = "tba_duration_minutes";
    public static final String EPG_CONFIG_KEY_ENABLE_SUBSCRIPTIONS_FILTER = "enable_subscriptions_filter";
    public static final String EPG_CONFIG_KEY_IDLE_TIME_MINUTES = "epg_idle_time_minutes";
    public static final String REMOTE_LOGGING_ENABLED = "remote_logging_enabled";
    public static final String CONFIG_FILE_UNSUBSCRIBE_REASONS_KEY = "pack_unsubscribe_reasons";

    /**
     * Entries mix plain names with ".*[.]so", which is written in regular-expression syntax and
     * matches any name ending in ".so". The array is public and final, but only the reference is
     * fixed: its elements can still be reassigned.
     */
    public static final String[] EXCLUDED_FROM_DATA_CACHE_CLEARING = {
            "shared_prefs",
            "code_cache",
            "lib",
            ".*[.]so",
            "app_KeyFolder",
            "app_LicenseFolder",
            "version.dat",
            "appversion"
    };
    /**
     * "{season_and_episode}" and "{title}" match METADATA_SEASON_AND_EPISODE_KEY and
     * METADATA_TITLE_KEY; the accessibility variant on the next line swaps in
     * METADATA_SEASON_AND_EPISODE_ACCESSIBLITY_KEY.
     */
    public static final String TITLE_FORMAT = "{season_and_episode} - {title}";
    public static final String TITLE_FORMAT_ACCESSIBILITY = "{season_and_episode_accessibility} - {title}";
    /**
     * With episode_num 4 and title "Pilot", filling the tokens gives "4. Pilot".
     */
    public static final String TITLE_FORMAT_EPISODE_NUM = "{episode_num}. {title}";
    public static final int TOP_OF_THE_MINUTE = 1;
    public static final int TOP_OF_THE_5_MINUTE = 5;
    public static final int ANIMATION_INTERVAL_MS = 250;
    public static final int ANIMATION_NO_INTERVAL_MS = 0;
    public static final int MEDIA_SEGMENT_DURATION_MS = 6000; // 6 secs
    public static final int SIXTY_SECONDS = 60;
    /**
     * Declared as long, unlike the int delays around it, so expressions that use it are evaluated
     * in long arithmetic.
     */
    public static final long DEFAULT_AUTOHIDE_DELAY_SECONDS = 5;
    /**
     * The value is 3 × 60 × 60 × 1000 = 10,800,000.
     */
    public static final int TBA_DURATION_MS = 10800000; // 3 hours
    /**
     * Has underscores at both ends, so any text joined to it stays visually separated from the
     * marker.
     */
    public static final String TBA_PREFIX = "_tba_";
    public static final String TV_SESSION_LENGTH_MINUTES = "tv_session_length_minutes";
    public static final String MOBILE_SESSION_LENGTH_MINUTES = "mobile_session_length_minutes";
    /**
     * Default in minutes, paired with the MOBILE_SESSION_LENGTH_MINUTES config key above.
     */
    public static final int MOBILE_DEFAULT_SESSION_LENGTH_MINUTES = 30;
    /**
     * 240 minutes is 4 hours, eight times the mobile default of 30.
     */
    public static final int TV_DEFAULT_SESSION_LENGTH_MINUTES = 240;
    /**
     * With an upper bound of 100, progress reads as a percentage: a position halfway through maps
     * to 50.
     */
    public static final int MAX_PROGRESS = 100;
    /**
     * 1000 ms gives one progress update per second.
     */
    public static final int PROGRESSBAR_UPDATE_INTERVAL_MS = 1000;
    public static final int LIVE_THRESHOLD_SECONDS = 5;
    public static final int DEFAULT_SEEK_POS = 0;

    public static final String ENVIRONMENT_TYPE_STAGING = "staging";

    public static final int RELATED_VIDEOS_LENGTH = 15;
    /**
     * One more than RELATED_VIDEOS_LENGTH (15); the TV list length is 20.
     */
    public static final int RELATED_TO_RECENTS_VIDEOS_LENGTH = 16;
    public static final int TV_RELATED_VIDEOS_LENGTH = 20;
    public static final int EXPIRE_RECORDINGS_HIGHLIGHT_DAYS = 3;
    public static final String STARTING_FOR_NEW_SESSION = "starting_for_new_session";
    /**
     * Broadcast action names in reverse-domain form. Senders and receivers must use the exact same
     * string, so changing the value on one side breaks delivery.
     */
    public static final String REFRESH_UI = "com.symerex.mobiconnect.REFRESH_UI";
    public static final String CLOSE_SERIES_RECORDING_LIST = "com.symerex.mobiconnect.CLOSE_SERIES_RECORDING_LIST";
    /**
     * Unlike the neighbouring action names, this one has no package prefix and uses hyphens.
     */
    public static final String ACTION_DOWNLOAD_TASK_COMPLETED = "action-download-task-completed";

    public static final String MODULE_METADATA_FORMATS_KEY_EXTERNAL = "external";
    public static final String MODULE_METADATA_FORMATS_KEY_PACKAGE = "package";
    public static final String MODULE_METADATA_FORMATS_KEY_SERVICE = "service";
    public static final String MODULE_METADATA_FORMATS_KEY_CHANNEL = "channel";
    public static final String MODULE_METADATA_FORMATS_KEY_NETWORK = "network";
    public static final String MODULE_METADATA_FORMATS_KEY_MOVIE = "movie";
    public static final String MODULE_METADATA_FORMATS_KEY_EXTERNAL_OFFER = "external_offer";
    /**
     * These are bare scheme names without "://"; the HTTPS field further down includes the
     * separator.
     */
    public static final String HTTP_PROTOCOL = "http";
    public static final String HTTPS_PROTOCOL = "https";
    /**
     * These are the standard default ports for the two schemes, 80 for http and 443 for https.
     */
    public static final int HTTP_PORT = 80;
    public static final int HTTPS_PORT = 443;
    public static final String MODULE_METADATA_FORMAT_KEY_PROGRAM = "program";
    public static final String MODULE_METADATA_FORMAT_KEY_VOD = "vod";
    public static final String MODULE_METADATA_FORMAT_KEY_CLIP = "clip";
    public static final String MODULE_METADATA_FORMAT_KEY_EPISODE = "episode";
    public static final String MODULE_METADATA_FORMAT_KEY_SERIES = "series";
    public static final String MODULE_METADATA_FORMAT_KEY_MUSIC = "music";

    // Metadata fields
    public static final String METADATA_DESCRIPTION_KEY = "description";
    public static final String METADATA_TITLE_KEY = "title";
    public static final String METADATA_SERIES_NAME_KEY = "series_name";
    /**
     * This key and the accessibility key on the next line supply the two token names used by
     * TITLE_FORMAT and TITLE_FORMAT_ACCESSIBILITY.
     */
    public static final String METADATA_SEASON_AND_EPISODE_KEY = "season_and_episode";
    public static final String METADATA_SEASON_AND_EPISODE_ACCESSIBLITY_KEY = "season_and_episode_accessibility";
    public static final String METADATA_AIR_DATE_KEY = "air_date";
    public static final String METADATA_ORIGINAL_AIR_YEAR_KEY = "original_air_year";
    public static final String METADATA_ORIGINAL_AIR_DATE_MMDD = "original_air_date_mmdd";
    public static final String METADATA_ORIGINAL_AIR_DATE_MMDDYY = "original_air_date_mmddyy";
    public static final String METADATA_DURATION_KEY = "duration";
    public static final String METADATA_TIME_SINCE_KEY = "time_since";
    public static final String METADATA_RECORDING_EXPIRATION_DATE_TIME = "recording_expiration_time";
    /**
     * The value is split over two lines but is still a single literal and a compile-time constant.
     */
    public static final String METADATA_RECORDING_SCHEDULED_DATE_START_END_TIME =
            "recording_scheduled_date_start_end_time";
    public static final String METADATA_RECORDING_SCHEDULED_DATE_TIME = "recording_scheduled_date_time";
    public static final String METADATA_GENRE_KEY = "genre";
    public static final String METADATA_PRICE_KEY = "price";
    public static final String METADATA_SUBSCRIBE_STATUS_KEY = "subscribe_status";
    public static final String METADATA_PROVIDER_KEY = "provider";
    /**
     * It has no _KEY suffix like its neighbours, but its value "year" is the token used in
     * MOVIE_METADATA_FORMAT.
     */
    public static final String METADATA_YEAR = "year";
    public static final String METADATA_PARENTAL_GUIDANCE_RATING_KEY = "parental_guidance_rating";
    public static final String METADATA_UPCOMING_DATE_START_TIME_END_TIME = "upcoming_start_end_time";
    public static final String METADATA_UPCOMING_DATE_TIME = "upcoming_time";
    public static final String METADATA_WATCH_KEY = "watch";
    public static final String METADATA_SCHEDULED_DATE = "scheduled_date";
    public static final String METADATA_ACCESS_TIME_KEY = "access_time";
    public static final String METADATA_CHANNEL_NO_KEY = "channel_no";
    public static final String METADATA_TIME_KEY = "time";
    public static final String METADATA_START_TIME_KEY = "start_time";
    public static final String METADATA_EPISODE_NUM = "episode_num";
    public static final String METADATA_SEASON_NUM = "season_num";
    /**
     * Same string as BUNDLE_NETWORK_KEY, so if both are written to one Bundle or map, the second
     * write replaces the first.
     */
    public static final String METADATA_NETWORK_KEY = "network";
    public static final String METADATA_MEDIA_ASPECT_RATIO = "media_aspect_ratio";
    public static final String METADATA_THUMBNAIL_ID = "thumbnail_id";
    public static final String METADATA_THUMBNAIL_FORMAT = "thumbnail_format";
    public static final String METADATA_ARTIST_NAME_KEY = "artist_name";

    public static final String VENDING_TAG = "VendingManager";
    /**
     * RECORDED_DETAILS and SCHEDULED_DETAILS are distinct int codes, 1 and 2; any new code needs a
     * value different from both.
     */
    public static final int RECORDED_DETAILS = 1;
    public static final int SCHEDULED_DETAILS = 2;
    public static final String PREFERENCES_KEY_EULA_ACCEPTED = "EULA_ACCEPTED";
    public static final boolean DEFAULT_EULA_ACCEPTED_STATE = false;
    public static final int PRIVACY_POLICY = 1;
    /**
     * This is a fraction, not a percentage: against a 1920 px height it gives 480 px.
     */
    public static final double PLAYER_CONTROLS_PORTRAIT_PERCENTAGE = 0.25;
    /**
     * The float counterpart of the 0.25 above; the F suffix keeps it a float instead of a double.
     */
    public static final float PULL_REFRESH_DISTANCE = 0.25F;
    public static final String PLAYABLE = "playable";
    public static final String IN_HOME = "in";
    public static final String OUT_HOME = "out";
    /**
     * TRANSPARENT and OPAQUE span the 8-bit alpha range, where 0 is fully transparent and 255 is
     * fully opaque.
     */
    public static final int TRANSPARENT = 0;
    public static final int OPAQUE = 255;
    /**
     * These are font file names including the ".ttf" extension.
     */
    public static final String ROBOTO_MEDIUM_ITALIC_FONT = "Roboto-MediumItalic.ttf";
    public static final String ROBOTO_MEDIUM_FONT = "Roboto-Medium.ttf";

    /**
     * Binary multiple: 1024 rather than 1000.
     */
    public static final int BITS_IN_ONE_KILOBITS = 1024;
    /**
     * 1024 * 1024 is evaluated in int arithmetic as 1,048,576, which fits without overflow, and is
     * then widened to long.
     */
    public static final long BYTES_IN_ONE_MEGABYTE = 1024 * 1024;
    /**
     * Together with the maximum below this gives a reconnect window from 0 to 10,000 ms.
     */
    public static final int MIN_NETWORK_RECONNECT_TIME_MS = 0;
    public static final int MAX_NETWORK_RECONNECT_TIME_MS = 10000; //10 seconds

    /**
     * The compile-time concatenation yields a single action string; the line break adds nothing to
     * the value.
     */
    public static final String REFRESH_ON_BLACKED_OUT_RECORDING_DELETED = "com.symerex.mobiconnect" +
            ".REFRESH_ON_BLACKED_OUT_RECORDING_DELETED";

    /**
     * Upper case and without a leading dot; "PNG" is also the enum name of
     * Bitmap.CompressFormat.PNG if passed to valueOf.
     */
    public static final String DEFAULT_THUMBNAIL_FILE_EXT = "PNG";
    public static final String PLATFORM = "android";

    // SORT DIRECTION
    public final static String SORT_ASCENDING = "asc";
    public final static String SORT_DESCENDING = "desc";

    public static final String UPCOMING = "upcoming";
    /**
     * Same value as METADATA_NETWORK_KEY and several format keys ("network").
     */
    public static final String BUNDLE_NETWORK_KEY = "network";
    public static final String BUNDLE_NETWORK_TITLE = "network_title";
    public static final String BUNDLE_SERVICE_TITLE = "service_title";
    public static final String BUNDLE_SERVICE_REF_ID = "service_ref_id";
    public static final String BUNDLE_SERVICE_OFFER_IDS = "service_offer_ids";
    public static final String BUNDLE_SCREEN_CONFIG = "child_screen_config";
    /**
     * METADATA_LANGUAGE and METADATA_LANGUAGE_CODE are distinct keys, "lang" and "lang_code".
     */
    public static final String METADATA_LANGUAGE = "lang";
    public static final String METADATA_LANGUAGE_CODE = "lang_code";
    public static final String METADATA_CAST_CREW = "cast_crew";


    /**
     * These values contain spaces and mixed case, so they match only their exact text, not
     * key-style identifiers.
     */
    public static final String AGGREGATOR_TILE_GROUP_MARKETING = "Marketing Tiles";
    public static final String ID_SEE_ALL = "See More";
    public static final String HELPER_OVERLAY_FRAGMENT_TAG = "HelperOverlayFragment";
    public static final String QUICK_CHANNEL_INFO_OVERLAY = "QuickChannelInfoFragment";
    public static final String TAB_SELECTED = "Currently Selected";
    public static final String TAB_UN_SELECTED = "Un-Selected";
    /**
     * The playback-state extra keys are upper-case strings; readers must use the same case.
     */
    public static final String PLAYBACK_STATE_EXTRA_KEY_ERRORCODE = "ERRORCODE";
    public static final String PLAYBACK_STATE_EXTRA_KEY_LOADING = "LOADING";
    public static final String PLAYBACK_STATE_EXTRA_KEY_DIAGNOSTIC_CODE = "DIAGNOSTIC_CODE";
    public static final String PLAYBACK_STATE_EXTRA_BUFFERING_CAUSE = "BUFFERING_CAUSE";
    public static final String PLAYBACK_STATE_EXTRA_KEY_INITIAL_POSITION_SECS = "INITIAL_POSITION_SECS";

    // Video asset constants
    public static final String THUMBNAIL_LOW_QUALITY = "150_T";
    public static final String THUMBNAIL_HIGH_QUALITY = "1280_T";
    /**
     * With mediaId 42, sku "abc" and quality THUMBNAIL_HIGH_QUALITY, the tokens give
     * "/mm/fmp4/vod/42/abc/thumbnails/1280_T".
     */
    public static final String THUMBNAIL_FMP4_VOD_TEMPALTE = "/mm/fmp4/vod/{mediaId}/{sku}/thumbnails/{quality}";

    // Thumbnail related constants
    public static final String MEDIASERVER_LIVE_PREFIX = "live-";
    /**
     * Both media-server prefixes end in a hyphen, so an id is appended directly, for example
     * "vod-" + "42" gives "vod-42".
     */
    public static final String MEDIASERVER_VOD_PREFIX = "vod-";

    /**
     * The movie category value is the plural "movies", while MOVIE further down is the singular
     * "movie".
     */
    public static final String CATEGORY_MOVIE = "movies";
    public static final String CATEGORY_TV = "tv";
    public static final String CATEGORY_MUSIC = "music";
    public static final String CATEGORY_NEWS = "news";
    public static final String CATEGORY_SPORTS = "sports";
    /**
     * Includes the "://" separator, unlike HTTPS_PROTOCOL, so a host can be appended directly.
     */
    public static final String HTTPS = "https://";
    /**
     * The aspect values use a lower-case "x" between width and height.
     */
    public static final String ASPECT_16x9 = "16x9";
    public static final String ASPECT_4x3 = "4x3";
    public static final int JUST_ADDED_DAYS_OFFSET = 2;

    public static final String DRM_PLAY = "play";
    public static final String DRM_CATCHUP = "catchup";
    /**
     * Equal to DRM_PLAY followed by "::", giving "play::".
     */
    public static final String DRM_RIGHTS_PRECEDENT_ATTRIBUTE = "play::";
    /**
     * As a regex this is \s*,\s*; with String.split, "tv , news" yields "tv" and "news" with the
     * surrounding spaces dropped.
     */
    public static final String COMMA_SEPERATED_REGEX = "\\s*,\\s*";
    /**
     * Computed by a method call when the class initializes, so it is not inlined into callers. If
     * DataUtils fails here, the JVM raises ExceptionInInitializerError and the whole class becomes
     * unusable.
     */
    public static final String CSV_CATEGORIES_ALL = DataUtils.listToCSV(Arrays.asList(CATEGORY_TV, CATEGORY_MUSIC, CATEGORY_NEWS, CATEGORY_SPORTS, CATEGORY_MOVIE));
    /**
     * Same list as CSV_CATEGORIES_ALL without CATEGORY_MOVIE, built in the same order.
     */
    public static final String CSV_CATEGORIES_TV_MUSIC_NEWS_SPORTS = DataUtils.listToCSV(Arrays
            .asList(CATEGORY_TV, CATEGORY_MUSIC, CATEGORY_NEWS, CATEGORY_SPORTS));
    public static final String UTF8 = "UTF-8";
    public static final String SERIES = "series";
    public static final String MOVIE = "movie";
    /**
     * This is the character that opens a JSON array.
     */
    public static final String BEGIN_ARRAY = "[";
    public static final String NO_MOVIES_DATA_FOUND = "no movies data found";
    public static final String PURCHASE_TYPE_MHD = "mhd";
    public static final String PURCHASE_TYPE_CONTENT = "content";
    public static final String PURCHASE_TYPE_EXTERNAL = "external";
    /**
     * 5 * 60 * 1000 = 300,000, which is five minutes when read as milliseconds.
     */
    public static final int BACKGROUND_REFRESH_DELAY = 5 * 60 * 1000;
    /**
     * 30 * 1000 = 30,000, thirty seconds in milliseconds.
     */
    public static final int BACKGROUND_LIVE_REFRESH_DELAY = 30 * 1000;
    /**
     * 30 * 60 = 1800, with no factor of 1000 as in the two delays above: that is 30 minutes
     * counted in seconds, but only 1.8 seconds in milliseconds.
     */
    public static final int ON_SCREEN_REFRESH_DELAY = 30 * 60;
    public static final int SEARCH_SUGGESTION_LENGTH = 10;
    public static final int MAX_RECENT_SEARCH_ITEMS = 6;

    /**
     * A block of 100 holds exactly five batches of 20.
     */
    public static final int PAGE_BATCH_SIZE = 20;
    public static final int PAGE_BLOCK_SIZE = 100;
    public static final int PROGRAM_ID_SIZE = 100;
    public static final int BOTTOM_ROWS_OFFSET = 4;
    public static final int BOTTOM_TILES_OFFSET = 8;

    // Request codes used when returning to a screen
    public static final int COMING_BACK_FROM_PLAYBACK = 39323;
    /**
     * The return request codes are consecutive, 39323 to 39326. They, and 30586 below, fit in 16
     * bits, which FragmentActivity requires of request codes. New codes must stay distinct from
     * all of these.
     */
    public static final int COMING_BACK_FROM_DETAILS = 39324;
    public static final int COMING_BACK_FROM_BACKGROUND = 39325;
    public static final int COMING_BACK_FROM_GOOGLE_UPDATE_SERVICES = 39326;
    public static final int REQUEST_CHECK_LOCATION_SETTINGS = 30586;


    //Connect MyMedia Intergratrion
    public static final String CONNECT_MYMEDIA_APP_PACKAGE_NAME = "com.symerex.connect.mymedia";
    public static final String CONNECT_MYMEDIA_DOWNLOAD_URL = "http://media-stage.example:1059/android/connect-media-android/";
    public static final String CONNECT_MYMEDIA_MENU_ITEM_NAME = "Media";
    // Deeplinking
    public static final String DEEPLINK_RECEIVED_ACTION = "com.symerex.mobiconnect" +
            ".DEEPLINK_RECEIVED";
    /**
     * Compile-time concatenation gives the single action string; it differs from
     * DEEPLINK_RECEIVED_ACTION only by the "PLAYBACK_" prefix on the final segment.
     */
    public static final String PLAYBACK_DEEPLINK_RECEIVED_ACTION = "com.symerex.mobiconnect"
            + ".PLAYBACK_DEEPLINK_RECEIVED";
    public static final String PLAYBACK_INITIATED_THROUGH_DEEP_LINK = "playback_initiated_through_deep_link";

    public static final String APP_CLOSE_ACTION = "com.symerex.mobiconnect.CLOSE_APP";
    public static final String PUSH_NOTIFICATION_RECEIVED_ACTION = "com.symerex.mobiconnect" +
            ".PUSH_NOTIFICATION_RECEIVED";
    public static final String DEEP_LINK_URL = "deep_link_url";

    /**
     * If passed as a database name, changing this value opens a different database file and leaves
     * the existing data behind.
     */
    public final static String EPG_DATABASE_NAME = "symerex-greendao-db";

    /**
     * MARKET_URL_PREFIX and PLAYSTORE_URL_PREFIX both end in "id=", so an application package name
     * is appended as-is to form the full link.
     */
    public static final String MARKET_URL_PREFIX = "market://details?id=";
    public static final String PLAYSTORE_URL_PREFIX = "https://play.google.com/store/apps/details?id=";
    public static final String ACTIVITY_PARENT_CLASS_EXTRA = "activity_parent_class_extra";
    /**
     * The WebView extras use camel-case key values, unlike the snake-case keys elsewhere; readers
     * and writers must agree on the exact string.
     */
    public static final String INTENT_EXTRA_WEB_URL = "webViewUrl";
    public static final String INTENT_EXTRA_WEBVIEW_HIDE_UP_NAVIGATION = "webViewShowUpNavigation";
    public static final String INTENT_EXTRA_WEBVIEW_TITLE_TEXT = "webViewTitleText";
    public static final String INTENT_EXTRA_WEBVIEW_BUTTON_ACTION = "webViewButtonAction";
    public static final String INTENT_EXTRA_WEBVIEW_BUTTON_ACTION_TEXT = "webViewButtonText";
    public static final String INTENT_EXTRA_WEBVIEW_BUTTON_ACTION_VISIBILITY = "webViewButtonActionVisibility";
    public static final String INTENT_EXTRA_WEBVIEW_CONTROL_VISIBLE = "webViewControlVisibility";
    public static final String INTENT_EXTRA_START_PLAYBACK = "should_start_playback";
    public static final String INTENT_EXTRA_SEEK_POSITION = "media_last_seek_position";
    public static final String INTENT_EXTRA_CLOSE_DETAILS_ON_PLAYBACK_ENDED = "close_details_on_playback_ended";
    public static final String GOTO_APP_EXTRA = "goto_app_extra";
    public static final String GOTO_APP_EXTRA_URI = "goto_app_extra_uri";

    public static final String KEY_GOTO_FEATURED_TAB = "goto_featured";

    public final static String SEARCH_SUGGESTION_FRAGMENT_TAG = "suggestion_fragment";
    public final static String SEARCH_RESULT_FRAGMENT_TAG = "search_result_fragment";
    /**
     * Prefixed with this class's package rather than the "com.symerex.mobiconnect" prefix used by
     * the action names.
     */
    public static final String SEARCH_INTENT_SUGGESTION_KEYWORD = "com.symerex.client.connect.core.SELECTED_KEYWORD";
    /**
     * Starts with "&", so the combined argument can only follow a query string that already has a
     * parameter.
     */
    private final static String REDIRECT_URI_PARAM_PREFIX = "&redirect_uri=";
    public final static String REDIRECT_URI = "http://redirect";
    public final static String REDIRECT_URI_QUERY_ARG = REDIRECT_URI_PARAM_PREFIX + REDIRECT_URI;
    /**
     * Read from Build.MODEL when the class initializes rather than at compile time, so it reflects
     * the device the app is running on.
     */
    public static final String DEVICE_NAME = Build.MODEL;
    public static final String EBOX_MANUFACTURER = "sagemcom";
    public static final String EBOX_MODEL = "eboxtv";
    /**
     * The stored key is the exact text "logged_in_usern_id"; values saved under it are only found
     * again with that same spelling.
     */
    public final static String PREF_LOGGED_IN_USER_ID = "logged_in_usern_id";
    /**
     * Equals Long.MIN_VALUE, which is less than every other long, so test for it with == before
     * any ordering comparison.
     */
    public final static long EPOCH_TIME_UNKNOWN = -9223372036854775808L;
    public static final int DEVICE_VOLUME_INCREMENTS = 16;

    public final static String PREF_SINGLE_PASS_ENABLED = "SinglePass";
    public final static int SEARCH_LENGTH = 25;
    public final static int SEARCH_TIMESLICE = 604800; // 7 days in sec's (7*24*60*60)

    public static final String ALLOW_APP_LAUNCH = "allow_app_launch";
    public static final String APP_LAUNCH_TYPE = "app_launch_type";
    public static final int SEARCH_RESULT_OFFER_LENGTH = 1;
    public static final int RECENTS_RESULT_COUNT = 25;
    public static final int SEARCH_QUERY_TEXT_DISPLAY_LENGTH_MAX = 50;
    public static final String DMA_REGION_NATIONAL = "national";
    public final static String DMA_UPDATE = "com.symerex.mobiconnect.DMA_UPDATE";
    public final static String LAST_ALERT_SHOWN_DMA = "LAST_ALERT_SHOWN_DMA";
    public final static String IS_USER_LOGGINGOUT = "isUserLoggingOut";
    /**
     * Android's NotificationManager replaces an existing notification when notify is called again
     * with the same id, so reusing 123 updates rather than adds.
     */
    public final static int INIT_LOCALDVR_NOTIFICATION_ID = 123;
    public final static String PARTNER_ID_FOR_LOGGING = "remote_logging_partner_id";
    public final static String ARTIST_NAME_METADATA_FIELD = "em_artist_name_tsi";
    /**
     * If passed to CountDownLatch.await with TimeUnit.SECONDS, the wait ends after at most 5
     * seconds, and await returns false when it times out.
     */
    public final static int COUNTDOWN_LATCH_TIMEOUT_SEC = 5;

    public final static String FORCE_UPGRADE_CANCELLED = "com.symerex.mobiconnect" +
            ".FORCE_UPGRADE_CANCELLED";

    public final static String SEEK_POSITION = "seek_position";
    public static final String DMA_NEW_SESSION_CREATED = "DMA_NEW_SESSION_CREATED";

    public static final String GA_DATA_ORIGIN = "MobileApp";
    public static final String GA_DATA_ORIGIN_TV = "STBApp";
    public static final String GA_INITIALIZE_FINISHED = "com.symerex.mobiconnect.GA_INITIALIZE_FINISHED";

    /**
     * Matches one character that is not an ASCII letter or digit; replaceAll with "" turns "A-1 b"
     * into "A1b".
     */
    public static final String NON_ALPHANUMERIC_REGEX = "[^A-Za-z0-9]";
    public static final String EXTRA_HAS_CONFIGURATION_CHANGED = "hasConfigChanged";
    public static final int SNACKBAR_MAXLINES = 4;
    /**
     * 10 * 1000 = 10,000, ten seconds in milliseconds.
     */
    public static final int SNACKBAR_SHOW_DURATION = 10 * 1000;

    public static final String WEBFRAGMENT_TYPE="webviewWebfragmentType";
    public static final String EXTERNAL_APP_LINK_WEB ="ExternalLinkWebFragment";


    /**
     * If these serve as preference keys, changing a value, rather than the field name, makes data
     * saved under the old key unreachable.
     */
    public static final String PREF_DNS_ENABLED = "pref_dns_enabled";
    public static final String PREF_GLOBAL_DNS_ENABLED = "pref_global_dns_enabled";
    public static final String PREF_SHOULD_SHOW_DVR_UPGRADE_TOAST = "quota_upgraded_from_zero";


    public static final String PREF_PURCHASE_USER_AGENT = "purchase_user_agent";
    public static final String PREF_NETWORK = "pref_is_correct_network";
    public static final String PREF_EPG_MODE_ENABLED = "pref_epg_mode_enabled";
    public static final String PREF_FIRST_VISIBLE_CHANNEL_ID = "pref_first_visible_channel_id";
    public static final String PREF_ALLOW_PUSH_NOTIFICATION = "pref_allow_push_notification";
    public static final String PREF_ANONYMOUS_USER_ID = "anonymous_user_id";
    /**
     * The upgrade start and finish timestamps use separate keys, so each can be read on its own.
     */
    public static final String PREF_UPGRADE_START_TIMESTAMP = "app_upgrade_start_timestamp";
    public static final String PREF_UPGRADE_FINISH_TIMESTAMP = "app_upgrade_finish_timestamp";


    public static final String UNIVERSAL_FILTER_SETTINGS = "universal_filter_settings";

    /**
     * The fallback value "UNKNOWN" is distinct from the key name LAST_LAUNCHED_APP_VERSION on the
     * next line.
     */
    public static final String DEFAULT_LAST_LAUNCHED_APP_VERSION = "UNKNOWN";
    public static final String LAST_LAUNCHED_APP_VERSION = "LAST_LAUNCHED_APP_VERSION";

    public static final String LAST_KNOWN_USER_DMA = "LAST_KNOWN_USER_DMA";

    public static final String BUILD_USER_JENKINS = "build";
    /**
     * 91 days is exactly 13 weeks.
     */
    public static final int BUILD_EXPIRY_DAYS = 91;
    public static String AUTHENTICATE_PLAYBACK_SCOPE ="authenticate_playback";

    public static final String PREF_DONT_ASK_AGAIN_PERMISSION_MODE = "dont_ask_again_permission_mode";
    public static final String SHOW_AUTO_DATE_TIME_DIALOG = "show_auto_date_time_dialog";

    public static final String LOCATION_SETTINGS_STATUS_UPDATE = "com.symerex.mobiconnect.LOCATION_SETTINGS_STATUS_UPDATE";
    public static final String LAST_LOADED_REMOTE_LOG_CONFIG = "remote_logging_config";
    public static final String LAST_EAS_ALERT_ID = "last_eas_alert_id";
    public static final String SCHEDULED_EPISODES_UPDATE_TIMESTAMP = "scheduled_episodes_update_timestamp";

    /**
     * Ordinals follow declaration order, from FEATURED = 0 to TILE_BY_ID = 3; inserting a value in
     * the middle shifts the ordinal() of every value after it. The trailing comma is legal Java.
     */
    public enum AggregatorRequestType {
        FEATURED,
        TILE_LIST,
        TILE_BY_NAME,
        TILE_BY_ID,
    }

    /**
     * The REF_TYPE here is "ref_type", while QueryParams.REF_TYPE is the plural "ref_types", so
     * the nested class name decides which string a caller gets.
     */
    public static final class IntentExtras {
        public static final String IS_SCHEDULED_RECORDING = "is_scheduled_recording";
        public static final String REF_ID = "ref_id";
        public static final String REF_TYPE = "ref_type";
    }

    /**
     * Brace-wrapped upper-case tokens. Several share field names with QueryParams and the outer
     * class, where OFFER_ID is "{OFFER_ID}" here and "offer_id" there, so always qualify them with
     * the nested class.
     */
    public static final class UrlPlaceholders {
        public static final String OFFER_ID = "{OFFER_ID}";
        public static final String OFFER_IDS = "{OFFER_IDS}";
        public static final String REGION = "{REGION}";
        public static final String REGIONS = "{REGIONS}";
        public static final String FULL_CATALOG_TIMESLICE = "{FULL_CATALOG_TIMESLICE}";
        public static final String LIVE_TIMESLICE = "{LIVE_TIMESLICE}";
        public static final String TIMEZONE = "{TIMEZONE}";
        /**
         * The token text is "{CATCHUP_TIMESLICE}", not the field name's "PAST", so a search for
         * the token must use the string itself.
         */
        public static final String PAST_TIMESLICE = "{CATCHUP_TIMESLICE}";
        public static final String UPCOMING_TIMESLICE = "{UPCOMING_TIMESLICE}";
        public static final String DRM_RIGHTS = "{DRM_RIGHTS}";
        public static final String CHILD_PROTECTION_RATING = "{CHILD_PROTECTION_RATING}";
        public static final String PARENTAL_RATING = "{PARENTAL_RATING}";
        /**
         * The tokens drop the underscore before TIME ("{CATCHUP_STARTTIME}", "{NOW_STARTTIME}"),
         * unlike the field names.
         */
        public static final String CATCHUP_START_TIME = "{CATCHUP_STARTTIME}";
        public static final String NOW_START_TIME = "{NOW_STARTTIME}";
        public static final String DEVICE = "{DEVICE}";
    }

    /**
     * Inside this nested class, a name such as OFFER_ID or NETWORK refers to its own field and
     * shadows the outer Constants field of the same name.
     */
    public static final class QueryParams {
        public static final String DRM_RIGHTS = "drm_rights";
        public static final String DEVICE = "device";
        public static final String PARENTAL_RATING = "parental_rating";
        public static final String CHILD_PROTECTION_RATING = "child_protection_rating";
        public static final String ORGANIZATION = "organization";
        public static final String NETWORK = "network";
        public static final String AVAILABILITY = "availability";
        public static final String TIMESLICE = "timeslice";
        public static final String START_INDEX = "start_index";
        public static final String LENGTH = "length";
        public static final String OFFSET = "offset";
        public static final String PROVIDER_NETWORKS = "provider_networks";
        public static final String PROVIDER_CATEGORIES = "provider_categories";
        /**
         * Same text as the outer Constants.OFFER_ID, while UrlPlaceholders.OFFER_ID is the braced
         * token.
         */
        public static final String OFFER_ID = "offer_id";
        public static final String OFFER_IDS = "offer_ids";
        public static final String REGIONS = "regions";
        public static final String GENRE = "genre";
        public static final String GENRE_LIST = "genre_list";
        /**
         * The parameter names for actors, teams and characters end in "_list", while the field
         * names do not.
         */
        public static final String ACTORS = "actors_list";
        public static final String EXCLUDE_NETWORK = "exclude_network";
        public static final String EXCLUDE_GENRE = "exclude_genre";
        public static final String EXCLUDE_PARENTAL_RATING = "exclude_parental_rating";
        public static final String CONFIG_PARAMS = "config_params";
        public static final String IS_OUT_OF_HOME_ENABLED = "is_out_of_home_enabled";
        public static final String IS_CATCHUP_ENABLED = "is_catchup_enabled";
        public static final String START_TIME = "start_time";
        public static final String NEXT_TILE_ID = "next_tile_id";
        public static final String SORT_DIRECTION = "sort_direction";
        public static final String SORT_BY = "sort_by";
        public static final String RECOMMENDATION_TYPE = "recommendation_type";
        /**
         * The search parameter is the single letter "q".
         */
        public static final String QUERY = "q";
        public static final String METADATA_ROOT_IDS = "metadata_root_ids";
        public static final String TEAM = "teams_list";
        public static final String SPORT = "sport";
        public static final String CHARACTER = "characters_list";
        public static final String CATEGORY = "category";
        public static final String FACETS = "facets";
        public static final String CHANNEL_ID = "channel_id";
        public static final String TIMEZONE = "timezone";
        public static final String REF_ID = "ref_id";
        /**
         * The plural "ref_types" differs from IntentExtras.REF_TYPE ("ref_type").
         */
        public static final String REF_TYPE = "ref_types";
        public static final String REGION = "region";
        public static final String SERIES_ID = "series_id";
    }
}
