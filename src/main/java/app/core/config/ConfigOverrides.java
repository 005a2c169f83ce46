/*
 * Keeps developer override values in one process-wide map that mirrors a single SharedPreferences
 * file, and hands them out as nullable typed reads so a caller can tell "not overridden" (null)
 * from a real false, empty or zero value. load fills the map from the file at start, and set and
 * clear then change the map and the file together. Each shared instance adds its group prefix to a
 * name to form the "group.name" key, while the nested classes read fixed keys through the same
 * static readers. Values may be held as Boolean, Integer or String, and bool, string and integer
 * convert between these types.
 */
package app.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Developer overrides of settings and client-config values (the "easter egg" environment page).
 * Every value is unset (null) unless set there, so a release install runs on the server's and the
 * build's own values. Values are kept in one SharedPreferences file, keyed "group.name"; each
 * static field below reads one group, the nested classes read the single-purpose groups.
 */
public final class ConfigOverrides {
    /**
     * Name of the private preferences file that load opens; with a different name, the overrides
     * saved so far would no longer be read.
     */
    public static final String PREFS_NAME = "config_overrides";

    /**
     * Shared by every group. The readers are not synchronized, so the concurrent map lets them run
     * while the synchronized set, load and clear write. The map holds no null values, which is why
     * nulls are skipped or removed instead of stored.
     */
    private static final Map<String, Object> values = new ConcurrentHashMap<>();
    /**
     * Null until load runs. Until then set and clear change only the in-memory map, and nothing
     * they do is written to disk.
     */
    private static SharedPreferences prefs;

    /** Environment, host, DAI and screen overrides. */
    public static final ConfigOverrides INSTANCE = new ConfigOverrides("app");
    /**
     * The same object as INSTANCE, so both names read the "app" group.
     */
    public static final ConfigOverrides instance = INSTANCE;
    /** Settings (host, client credentials, location) that ConfigResolver and LocationChecker read. */
    public static final ConfigOverrides overrides = new ConfigOverrides("settings");
    /**
     * Each instance differs only in its prefix; for example, tinyDancerConfig.tinyDancerEnabled()
     * reads "tiny_dancer.enabled".
     */
    public static final ConfigOverrides promotizrOverride = new ConfigOverrides("promotizr");
    public static final ConfigOverrides inHome = new ConfigOverrides("in_home");
    public static final ConfigOverrides bulkAccount = new ConfigOverrides("bulk_account");
    public static final ConfigOverrides userRegion = new ConfigOverrides("user_region");
    public static final ConfigOverrides postalCode = new ConfigOverrides("postal_code");
    public static final ConfigOverrides pinCheckOverrides = new ConfigOverrides("pin_check");
    public static final ConfigOverrides debugSettings = new ConfigOverrides("debug");
    public static final ConfigOverrides tinyDancerConfig = new ConfigOverrides("tiny_dancer");
    public static final ConfigOverrides alexaConfig = new ConfigOverrides("alexa");

    /**
     * Prefix that b, s and i join to a name with "."; for example, overrides.getHost() reads
     * "settings.host".
     */
    private final String group;

    private ConfigOverrides(String group) {
        this.group = group;
    }

    /** Reads the saved overrides; run once at start. */
    public static synchronized void load(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Clearing first makes the map match the file exactly, so anything set before load, which
        // was kept only in memory, is dropped here.
        values.clear();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // ConcurrentHashMap throws on a null value, so null entries are left out.
            if (entry.getValue() != null) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Sets (or, with null, clears) an override, e.g. set("settings.host", "…"). */
    public static synchronized void set(String key, Object value) {
        // Null means "remove the override", because the map cannot store null.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else {
                // Any other type is saved as its text and comes back as a String after the next
                // load. For example, 5L is saved as "5" and integer() later parses it to 5, while
                // 2.5f becomes "2.5" and integer() then returns null.
                editor.putString(key, value.toString());
            }
            // apply writes in the background, but the map already holds the new value, so reads
            // see it at once.
            editor.apply();
        }
    }

    /** Forgets every override. */
    public static synchronized void clear() {
        values.clear();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    /**
     * A value that is not a Boolean goes through Boolean.valueOf on its text. "true" in any case
     * gives true, and any other text, such as "1" or "yes", gives false rather than null.
     */
    static Boolean bool(String key) {
        Object value = values.get(key);
        if (value == null) {
            return null;
        }
        return value instanceof Boolean ? (Boolean) value : Boolean.valueOf(value.toString());
    }

    static String string(String key) {
        Object value = values.get(key);
        // Every stored type comes back as text; for example, Boolean true gives "true" and Integer
        // 30 gives "30".
        return value == null ? null : value.toString();
    }

    /**
     * Numbers are cut to an int by intValue, so 2.9 gives 2. Text is trimmed and then parsed, so "
     * 45 " gives 45. Text that is not a number, or that lies outside the int range, gives null
     * instead of throwing.
     */
    static Integer integer(String key) {
        Object value = values.get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Boolean b(String name) {
        return bool(group + "." + name);
    }

    private String s(String name) {
        return string(group + "." + name);
    }

    private Integer i(String name) {
        return integer(group + "." + name);
    }

    /**
     * Reads a fixed key, whatever the group, and is static, so no instance is needed.
     */
    public static Boolean ignoreDeviceRegistration() {
        return bool("device.ignore_registration");
    }

    // Group switches

    /** Whether the group's overrides apply at all (unset: no). */
    public boolean isOverridesEnabled() {
        // Treats unset as false. overrideEnabled and enabled read the same key but return the raw
        // value, so a caller can tell unset from false.
        return Boolean.TRUE.equals(b("enabled"));
    }

    public Boolean overrideEnabled() {
        return b("enabled");
    }

    public Boolean enabled() {
        return b("enabled");
    }

    /**
     * Reads "<group>.value"; it is used by groups that carry one plain value.
     */
    public String getValue() {
        return s("value");
    }

    // app

    public Boolean isDaiEnabled() {
        return b("dai_enabled");
    }

    public String getAdZone() {
        return s("ad_zone");
    }

    public Boolean allowScreenRotation() {
        return b("allow_screen_rotation");
    }

    /** VID selection lists every provider, not only those with status "live". */
    public Boolean makeAllVIDsLive() {
        return b("make_all_vids_live");
    }

    public Boolean isRefreshPeriodOverrideEnabled() {
        return b("refresh_period_enabled");
    }

    public Integer getRefreshPeriodInSeconds() {
        // Read through integer, so text or a non-int number stored here is converted as described
        // there.
        return i("refresh_period_secs");
    }

    public String getEnvironment() {
        return s("environment");
    }

    public String getCountlyAppKey() {
        return s("countly_app_key");
    }

    public Integer getStandbyUITimeout() {
        return i("standby_ui_timeout_sec");
    }

    public Boolean disablePlayback() {
        return b("disable_playback");
    }

    // settings

    public String getCarrier() {
        // Every instance has every getter, so calling one on the wrong group reads a key that is
        // probably never set and returns null. For example, INSTANCE.getHost() reads "app.host",
        // not "settings.host".
        return s("carrier");
    }

    public String getClientId() {
        return s("client_id");
    }

    public String getClientSecret() {
        return s("client_secret");
    }

    public String getHost() {
        return s("host");
    }

    public String getOAuthHost() {
        return s("oauth_host");
    }

    public String getOAuthPort() {
        return s("oauth_port");
    }

    public String getProduct() {
        return s("product");
    }

    public String getSecureHost() {
        return s("secure_host");
    }

    public String getVersion() {
        return s("version");
    }

    public Boolean enablePlayRecordingsOOH() {
        return b("play_recordings_ooh");
    }

    public Boolean enablePlayVodOOH() {
        return b("play_vod_ooh");
    }

    public Boolean enableDynamicLocationDetection() {
        return b("dynamic_location_detection");
    }

    public Boolean useMockLocation() {
        return b("mock_location");
    }

    public String getOverriddenZipCode() {
        return s("zip_code");
    }

    public String getLatitude() {
        return s("latitude");
    }

    public String getLongitude() {
        return s("longitude");
    }

    public Boolean useInvalidZip() {
        return b("invalid_zip");
    }

    // in_home, bulk_account, user_region, postal_code, pin_check, debug, tiny_dancer, alexa

    public Boolean isInHomeCheckEnabled() {
        // On inHome this reads "in_home.check_enabled".
        return b("check_enabled");
    }

    public Boolean isBulkAccountEnabled() {
        return b("bulk_account");
    }

    public String getUserRegion() {
        return s("region");
    }

    public String getPostalCode() {
        return s("postal_code");
    }

    public Boolean forcePinCheck() {
        return b("force_pin_check");
    }

    public Boolean displayContentPropertyFlags() {
        return b("content_property_flags");
    }

    /**
     * tinyDancerEnabled and enableAlexa read the same "<group>.enabled" key as enabled(); only the
     * group prefix tells them apart.
     */
    public Boolean tinyDancerEnabled() {
        return b("enabled");
    }

    public Boolean enableAlexa() {
        return b("enabled");
    }

    // Single-purpose groups

    public static final class Location {
        private Location() {}

        public static Boolean enableDynamicLocationDetection() {
            // Reads "location.dynamic_location_detection". This is a different key from
            // "settings.dynamic_location_detection", which
            // overrides.enableDynamicLocationDetection() reads.
            return bool("location.dynamic_location_detection");
        }
    }

    public static final class LocationOverrides {
        private LocationOverrides() {}

        public static Boolean enableDynamicLocationDetection() {
            // Delegates to Location, so both classes read the same key.
            return Location.enableDynamicLocationDetection();
        }
    }

    /** Program property mocking for testing catch-up, start-over and time-shift. */
    public static final class Mock {
        private Mock() {}

        public static Boolean shouldMockProgramProperties() {
            return bool("mock.program_properties");
        }

        public static String channelNumberForMockedProgram() {
            return string("mock.channel_number");
        }

        public static Boolean isCatchupEnabled() {
            return bool("mock.catchup");
        }

        public static Boolean isStartOverEnabled() {
            return bool("mock.startover");
        }

        public static Boolean isTimeShiftEnabled() {
            return bool("mock.timeshift");
        }
    }

    public static final class Msisdn {
        private Msisdn() {}

        public static String getMSISDN() {
            return string("msisdn.value");
        }
    }

    public static final class Recommendations {
        private Recommendations() {}

        public static Boolean hideRecommendationOnDetailsScreen() {
            return bool("recommendations.hide_on_details");
        }
    }

    public static final class LeakDetection {
        private LeakDetection() {}

        public static Boolean leakCanaryEnabled() {
            return bool("leak_detection.enabled");
        }
    }

    public static final class Timezone {
        private Timezone() {}

        public static Boolean isTimezoneParameterSupported() {
            return bool("timezone.parameter_supported");
        }
    }

    public static final class UnsubscribedContent {
        private UnsubscribedContent() {}

        public static Boolean showUnSubscribedContent() {
            return bool("unsubscribed_content.show");
        }
    }

    public static final class Blackout {
        private Blackout() {}

        public static Boolean enableOnAllChannels() {
            return bool("blackout.all_channels");
        }
    }

    public static final class ScheduledRecording {
        private ScheduledRecording() {}

        public static Boolean enableScheduledRecordingAPI() {
            return bool("scheduled_recording.api");
        }
    }

    public static final class SinglePassAuth {
        private SinglePassAuth() {}

        /**
         * The switch and the value are separate keys; enableSinglePassAuth can hold a value even
         * while the switch is unset.
         */
        public static Boolean isOverridesEnabledForSinglePassAuth() {
            return bool("single_pass_auth.enabled");
        }

        public static Boolean enableSinglePassAuth() {
            return bool("single_pass_auth.value");
        }
    }

    public static final class ExternalLocalChannels {
        private ExternalLocalChannels() {}

        public static Boolean allowExternalLocalChannels() {
            return bool("external_local_channels.allow");
        }
    }

    public static final class StreamManager {
        private StreamManager() {}

        public static Boolean streamManagerEnabled() {
            return bool("stream_manager.enabled");
        }
    }

    public static final class DiagnosticsConfig {
        private DiagnosticsConfig() {}

        public static Boolean showVideoDiagnosticsInfo() {
            return bool("diagnostics.video_info");
        }
    }

    public static final class Flags {
        private Flags() {}

        public static Boolean disableNetworkChangeNotification() {
            return bool("flags.disable_network_change_notification");
        }
    }

    public static final class Debug {
        private Debug() {}

        public static boolean forceNielsenDebugOn() {
            // Returns a primitive, so unset and false both give false.
            return Boolean.TRUE.equals(bool("debug.force_nielsen_debug"));
        }
    }

    /** Feature-flag value overrides (FeatureFlags reads them through its delegates). */
    public static final class Values {
        private Values() {}

        public static Boolean displayChannelNumber() {
            return bool("values.display_channel_number");
        }
    }
}
