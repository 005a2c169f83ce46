/*
 * Stand-in for the operator's backend (the core, guide, prefs and identity REST services, the
 * promotizr aggregator, emergency alerts, blackout and profile settings), which cannot be had.
 * A JDK HttpServer on loopback serving only the paths the app's Retrofit interfaces declare, from
 * the data in stubs/backend-data.json, which it filters, pages and changes as the requests ask.
 * Nothing is canned: every reply is computed from that data, the request and the time now.
 * Start: BackendServer.start(0) (a free port), url(), stop(); or main() [port, default 18080] [data file].
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class BackendServer {

    /** Data file used when none is named: stubs/backend-data.json, looked up from the working dir upwards. */
    public static final String DATA_FILE = "stubs/backend-data.json";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final int PROGRAM_PAGE = 500;

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    private final Object lock = new Object();
    private final AtomicLong ids = new AtomicLong(1000);

    // data kept and changed
    private final JsonObject data;
    private final JsonObject account;
    private final Map<String, JsonObject> channels = new LinkedHashMap<>();
    private final Map<String, JsonObject> vods = new LinkedHashMap<>();
    private final Map<String, JsonObject> series = new LinkedHashMap<>();
    private final Map<String, JsonObject> programs = new LinkedHashMap<>();
    private final Map<String, JsonObject> offers = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Session> refreshes = new HashMap<>();
    private final List<JsonObject> recordings = new ArrayList<>();
    private final List<JsonObject> catchups = new ArrayList<>();
    private final List<JsonObject> seriesRecordings = new ArrayList<>();
    private final Map<String, List<JsonObject>> recents = new HashMap<>();
    private final List<JsonObject> purchases = new ArrayList<>();
    private final List<JsonObject> devices = new ArrayList<>();
    private final Map<String, JsonObject> partnerAccounts = new HashMap<>();
    private final Map<String, Map<String, JsonElement>> settings = new HashMap<>();
    private final Map<String, String> lastIp = new HashMap<>();
    private final List<JsonObject> alerts = new ArrayList<>();
    private final List<String> licensedContent = new ArrayList<>();

    private BackendServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        account = data.getAsJsonObject("account");
        load();
        registerRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    // ---------------------------------------------------------------- public API

    /** Starts on loopback with the default data file; port 0 takes a free port. */
    public static BackendServer start(int port) {
        return start(port, findDataFile());
    }

    public static BackendServer start(int port, Path dataFile) {
        try {
            return new BackendServer(port, dataFile);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start: " + e, e);
        }
    }

    /** Base URL, e.g. http://localhost:40123 (no trailing slash): the form of the app's host setting. */
    public String url() {
        return "http://" + host() + ":" + port();
    }

    /** The loopback interface's name, as the server listens on loopback only. */
    public String host() {
        return InetAddress.getLoopbackAddress().getHostName();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Test-only: the pending purchase of this offer becomes paid (active). Nothing in the app or in
     * the server calls this, so purchases stay unpaid unless a test sets them.
     */
    public boolean markPurchasePaid(String offerId) {
        synchronized (lock) {
            for (JsonObject p : purchases) {
                if (offerId.equals(str(p, "offer_id")) && "pending".equals(str(p, "status"))) {
                    p.addProperty("status", "active");
                    p.addProperty("remaining_duration", 30L * 86400);
                    return true;
                }
            }
            return false;
        }
    }

    /** Test-only: the licences issued, as profile id/content id, in order. */
    public List<String> licensedContent() {
        synchronized (lock) {
            return new ArrayList<>(licensedContent);
        }
    }

    /** Test-only: the server ends the sessions it handed out; their access tokens count as expired, their refresh tokens still renew. */
    public void expireAccessTokens() {
        synchronized (lock) {
            for (Session s : sessions.values()) s.expires = now() - 1;
        }
    }

    /** Test-only: the native ids of the devices registered on the account. */
    public List<String> registeredDevices() {
        synchronized (lock) {
            List<String> ids = new ArrayList<>();
            for (JsonObject d : devices) ids.add(str(d, "native_device_id"));
            return ids;
        }
    }

    /** Test-only: raises an emergency alert for a region (event code "EAN" force-tunes, others show a banner). */
    public String raiseAlert(String eventCode, String message, String region) {
        synchronized (lock) {
            JsonObject a = new JsonObject();
            String id = "eas-" + ids.incrementAndGet();
            a.addProperty("alert_id", id);
            a.addProperty("event_code", eventCode);
            a.addProperty("alert_message", message);
            a.addProperty("region", region);
            a.addProperty("audio_url", "/eas/audio/" + id + ".wav");
            a.addProperty("expires", now() + 900);
            alerts.add(a);
            return id;
        }
    }

    public static void main(String[] args) throws Exception {
        // 18080 is the port of the app's default host setting (http://localhost:18080); 0 takes a free one.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path file = args.length > 1 ? Paths.get(args[1]) : findDataFile();
        BackendServer s = start(port, file);
        System.out.println("backend stand-in at " + s.url() + " (data " + file + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    private static Path findDataFile() {
        String prop = System.getProperty("backend.data");
        if (prop != null) return Paths.get(prop);
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path p = dir.resolve(DATA_FILE);
            if (Files.isRegularFile(p)) return p;
            dir = dir.getParent();
        }
        throw new IllegalStateException(DATA_FILE + " not found from " + Paths.get("").toAbsolutePath());
    }

    // ---------------------------------------------------------------- data set-up

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private void load() {
        long t = now();
        for (JsonElement e : data.getAsJsonArray("channels")) channels.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("vods")) {
            JsonObject v = e.getAsJsonObject();
            v.addProperty("start_of_availability", t + v.get("start_of_availability_days").getAsLong() * 86400);
            v.addProperty("expires", t + v.get("expires_days").getAsLong() * 86400);
            v.addProperty("upload_date", v.get("start_of_availability").getAsLong());
            vods.put(str(v, "id"), v);
        }
        for (JsonElement e : data.getAsJsonArray("series")) series.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("offers")) offers.put(str(e.getAsJsonObject(), "offer_id"), e.getAsJsonObject());
        for (JsonElement e : account.getAsJsonArray("profiles")) recents.put(str(e.getAsJsonObject(), "profile_id"), new ArrayList<>());
        // Offers the account bought before (optional): unpaid, as billing leaves a purchase, until a test calls markPurchasePaid.
        for (String offerId : account.has("purchased_offers") ? list(account, "purchased_offers") : Collections.<String>emptyList()) {
            purchases.add(pendingPurchase(offers.get(offerId)));
        }
        layOutPrograms();
    }

    /** Programs: each channel's lineup repeated from yesterday 00:00 UTC for guide_days days. */
    private void layOutPrograms() {
        long dayStart = now() / 86400 * 86400 - 86400;
        long end = dayStart + data.get("guide_days").getAsLong() * 86400;
        for (JsonObject ch : channels.values()) {
            JsonArray lineup = ch.getAsJsonArray("lineup");
            Map<String, Integer> nextEpisode = new HashMap<>();
            long start = dayStart;
            int slot = 0;
            while (start < end) {
                JsonObject entry = lineup.get(slot++ % lineup.size()).getAsJsonObject();
                long duration = entry.get("minutes").getAsLong() * 60;
                JsonObject p = new JsonObject();
                p.addProperty("id", "pg-" + str(ch, "id") + "-" + start);
                p.addProperty("type", "program");
                p.addProperty("channel_id", str(ch, "id"));
                p.addProperty("linked_channel_number", ch.get("channel_number").getAsLong());
                p.addProperty("start_time", start);
                p.addProperty("end_time", start + duration);
                p.addProperty("duration", duration);
                p.addProperty("runtime", duration);
                p.addProperty("allow_recording", true);
                p.addProperty("is_recording_enabled", bool(ch, "is_recording_enabled"));
                p.addProperty("is_catchup_enabled", bool(ch, "is_catchup_enabled"));
                p.addProperty("catchup_duration", ch.get("catchup_duration").getAsLong());
                p.addProperty("is_startover_enabled", true);
                p.addProperty("is_timeshift_enabled", bool(ch, "is_timeshift_enabled"));
                p.addProperty("timeshift_duration", ch.get("timeshift_duration").getAsLong());
                p.add("sku_ids", ch.get("sku_ids").deepCopy());
                p.add("offers", ch.get("offers").deepCopy());
                p.add("drm_rights", ch.get("drm_rights").deepCopy());
                p.addProperty("audio_lang", str(ch, "audio_lang"));
                p.addProperty("media_aspect_ratio", "16x9");
                p.addProperty("is_repeat", slot > lineup.size());
                String seriesId = str(entry, "series_id");
                String vodId = str(entry, "vod_id");
                JsonObject source = null;
                if (!seriesId.isEmpty()) {
                    JsonObject s = series.get(seriesId);
                    List<String> eps = episodesOf(seriesId);
                    int n = nextEpisode.merge(seriesId, 1, Integer::sum) - 1;
                    source = vods.get(eps.get(n % eps.size()));
                    p.addProperty("name", str(s, "name"));
                    p.addProperty("is_episode", true);
                    p.addProperty("series_id", seriesId);
                    p.addProperty("series_name", str(s, "name"));
                    p.addProperty("series_description", str(s, "description"));
                    p.addProperty("episode_id", str(source, "id"));
                    p.addProperty("season_number", String.valueOf(source.get("season_number").getAsInt()));
                    p.addProperty("episode_number", String.valueOf(source.get("episode_number").getAsInt()));
                } else if (!vodId.isEmpty()) {
                    source = vods.get(vodId);
                    p.addProperty("name", str(source, "name"));
                    p.addProperty("is_episode", false);
                }
                if (source != null) {
                    for (String k : new String[]{"description", "genre_list", "category", "child_protection_rating", "actors_list",
                            "directors_list", "year", "shared_ref_id", "metadata_root_id", "thumbnail_id", "thumbnail_formats", "images"}) {
                        if (source.has(k)) p.add(k, source.get(k).deepCopy());
                    }
                    if (!seriesId.isEmpty()) p.addProperty("description", str(source, "name") + ": " + str(source, "description"));
                } else {
                    String slug = str(entry, "name").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
                    p.addProperty("name", str(entry, "name"));
                    p.addProperty("is_episode", false);
                    p.addProperty("description", str(entry, "name") + " on " + str(ch, "name") + ".");
                    p.add("genre_list", entry.get("genre_list").deepCopy());
                    p.add("category", entry.get("category").deepCopy());
                    p.addProperty("child_protection_rating", str(ch, "child_protection_rating"));
                    p.addProperty("shared_ref_id", "sr-" + str(ch, "id") + "-" + slug);
                    p.addProperty("metadata_root_id", "mr-" + str(ch, "id") + "-" + slug);
                    p.addProperty("thumbnail_id", "img-" + slug);
                    p.add("thumbnail_formats", strings("16x9"));
                    p.add("images", imageList("img-" + slug));
                    if (entry.has("sport")) p.addProperty("sport", str(entry, "sport"));
                    if (entry.has("organization")) p.addProperty("organization", str(entry, "organization"));
                }
                programs.put(str(p, "id"), p);
                start += duration;
            }
        }
    }

    private List<String> episodesOf(String seriesId) {
        List<String> out = new ArrayList<>();
        JsonObject s = series.get(seriesId);
        if (s == null) return out;
        for (JsonElement season : s.getAsJsonArray("seasons")) out.addAll(list(season.getAsJsonObject(), "inventory_ids_list"));
        return out;
    }

    // ---------------------------------------------------------------- routes

    private void registerRoutes() {
        String cfg = "/core/v5/config/{cpv}";
        // CoreAPI
        on("GET", cfg + "/client_config.json", this::clientConfig);
        on("GET", cfg + "/ab_config.json", r -> data.get("ab_config").deepCopy());
        on("GET", cfg + "/app_check.json", r -> upgradeCheck(r, "app_check"));
        on("GET", cfg + "/remote_log_config.json", this::remoteLogConfig);
        on("GET", cfg + "/{media_class}/{transport}/url_template.json", this::template);
        on("GET", "/core/v5/vids/{product_group}/vid_list.json", this::vidList);
        on("GET", "/core/v5/resource/{cpv}/android/{dictionary_name}", this::dictionary);
        on("GET", "/core/v5/session/{cpv}/current/profile.json", r -> profileJson(profile(auth(r).profileId)));
        on("GET", "/core/v5/session/{cpv}/{profile_id}/{ip_address}/verify.json", this::verifyIp);
        on("GET", cfg + "/zoneid.json", this::zoneId);
        on("GET", "/core/v5/accounts/{cpv}/{profile_id}/profiles.json", this::profiles);
        on("POST", "/core/v5/accounts/{cpv}/{profile_id}/profiles.json", this::addOrUpdateProfile);
        on("DELETE", "/core/v5/accounts/{cpv}/{profile_id}/profiles.json", this::deleteProfile);
        on("PUT", "/core/v5/accounts/{cpv}/{profile_id}/account/pin.json", this::updatePin);
        on("PUT", "/core/v5/accounts/{cpv}/{profile_id}/account/parental_control.json", this::updateParentalControl);
        on("POST", "/core/v5/accounts/{cpv}/{profile_id}/devices.json", this::registerDevice);
        on("POST", "/logs/bulk", this::remoteLogs);
        on("DELETE", "/core/v5/accounts/{cpv}/{profile_id}/devices.json", this::deregisterDevice);
        on("PUT", "/core/v5/accounts/{cpv}/{profileId}/{partnerName}/account", this::putPartnerAccount);
        on("GET", "/core/v5/accounts/{cpv}/{profileId}/{partnerName}/account", this::getPartnerAccount);
        on("GET", "/core/v5/offer/{cpv}/offers.json", this::offerDetails);
        on("GET", "/core/v5/offer/{cpv}/related_offers.json", this::relatedOffers);
        on("GET", "/core/v5/offer/{cpv}/offers/{offer_type}.json", this::offerIds);
        on("GET", "/core/v5/purchase/{cpv}/{profile_id}/purchases.json", this::purchased);
        on("POST", "/core/v5/purchase/{cpv}/{guide_provider}/{profile_id}/purchase.json", this::purchase);
        on("POST", "/core/v5/purchase/{cpv}/{guide_provider}/{profile_id}/cancel.json", this::cancelPurchase);
        // PrefsAPI and ProfileSettingsServiceV51Api
        String prefs = "/core/v5.1/prefs/{cpv}/{profile_id}";
        on("GET", prefs + "/recents.json", this::getRecents);
        on("POST", prefs + "/recents.json", this::addRecents);
        on("DELETE", prefs + "/recents/{recent_id}.json", this::removeRecent);
        on("GET", prefs + "/recents/history.json", this::recentsHistory);
        on("GET", prefs + "/settings.json", this::getSettings);
        on("POST", prefs + "/settings.json", this::postSettings);
        // BlackoutServicePoliciesApi
        on("GET", "/core/v5.2/blackout/policies/{cpv}/{call_sign}.json", r -> blackouts(r, false));
        on("GET", "/core/v5.2/blackout/policies/{cpv}/{call_sign}/range.json", r -> blackouts(r, true));
        // GuideAPI: search, lineup, programs, recommendations
        String search = "/guide/v5.1/search/{cpv}/search";
        on("GET", search + ".json", r -> searchHits(r, false));
        on("GET", search + "/shared.json", r -> searchHits(r, true));
        on("GET", search + "/details.json", r -> searchDetails(r, false));
        on("GET", search + "/shared/details.json", r -> searchDetails(r, true));
        on("GET", "/guide/v5.2/search/{cpv}/search/shared/details.json", r -> searchDetails(r, true));
        on("GET", search + "/suggest.json", this::suggestions);
        on("GET", "/guide/v5/lineup/{cpv}/default/network.json", this::networks);
        on("GET", "/guide/v5/lineup/{cpv}/default/ondemand/inventories.json", this::onDemand);
        on("GET", "/guide/v5/lineup/{cpv}/default/ondemand/series.json", r -> seriesDetails(r.q("series_ids"), null));
        on("GET", "/guide/v5.2/lineup/{cpv}/series/details.json", r -> seriesDetails(r.q("series_ids"), r.q("metadata_root_ids")));
        on("GET", "/guide/v5.1/lineup/series.json", r -> seriesDetails(r.q("series_ids"), null));
        on("GET", "/guide/v5.1/lineup/{cpv}/shared_ref/details.json", this::sharedRefDetails);
        on("GET", "/guide/v5.2/lineup/{cpv}/shared_ref/details.json", this::sharedRefDetails);
        on("GET", "/guide/v5/program/{cpv}/default/programs.json", this::programs);
        on("GET", "/guide/v5/recording/{cpv}/default/programs.json", r -> programsById(r.q("programIds")));
        on("GET", "/guide/v5/recording/{cpv}/default/catchup/recording_details.json", this::catchupDetails);
        on("GET", "/guide/v5/recommendations/{cpv}/default/profile/{profile_id}/recommendation.json", this::profileRecommendationsV5);
        on("GET", "/guide/v5.1/recommendations/{cpv}/profile/{profile_id}/recommendation.json", this::profileRecommendations);
        on("GET", "/guide/v5/recommendations/{cpv}/default/content/recommendation.json", this::relatedContentV5);
        on("GET", "/guide/v5.1/recommendations/{cpv}/profile/{profile_id}/content/{shared_ref_id}/recommendation.json", this::relatedContent);
        on("GET", "/guide/v5.1/recommendations/{cpv}/popular.json", this::popular);
        // GuideAPI: recordings
        String rec = "/guide/v5/recording/{cpv}/default/{profile_id}";
        on("POST", rec + "/single.json", this::manageSingleRecording);
        on("GET", rec + "/all.json", this::allRecordings);
        on("GET", rec + "/usage_summary.json", r -> usageSummary(profileOf(r)));
        String rec51 = "/guide/v5.1/recording/{cpv}/default/{profile_id}/series.json";
        on("POST", rec51, this::createSeriesRecording);
        on("PUT", rec51, this::updateSeriesRecording);
        on("DELETE", rec51, this::cancelSeriesRecording);
        String rec53 = "/core/v5.3/recording/{cpv}";
        on("GET", rec53 + "/recordings/{profile_id}/detail/{program_id}.json", this::recordingDetail);
        // IdmAuthAPI and AuthManagerServiceApi
        on("POST", "/identity/v5/idam/{cpv}/tokens.json", this::idmLogin);
        on("POST", "/identity/v5/idam/{cpv}/tokens/renew.json", this::idmRenew);
        on("GET", "/identity/v5/idam/{cpv}/token/validate.json", this::idmUserInfo);
        on("POST", "/identity/v5/idam/{cpv}/{billing_id}/logout.json", this::idmLogout);
        on("POST", "/identity/v5/oauth2/{cpv}/tokens.json", this::mobiTokens);
        on("POST", "/identity/v5/oauth2/{cpv}/{profile_id}/pin/validate.json", this::validatePin);
        on("POST", "/identity/v5/oauth2/{cpv}/{profile_id}/tokens/network_change.json", this::networkChange);
        on("POST", "/identity/v5/oauth2/{cpv}/{from_profile_id}/switch/{to_profile_id}.json", this::switchProfile);
        // AggregatorAPI
        String agg = "/core/v5/aggregator/{cpv}";
        on("GET", agg + "/promotizr/{source}/tile/{tile_prefix}.json", r -> tiles(r.p("tile_prefix"), r, false));
        on("GET", agg + "/promotizr/{source}/tile/{tile_prefix}/promoted.json", r -> tiles(r.p("tile_prefix"), r, true));
        on("GET", "/core/v5.2/aggregator/{cpv}/promotizr/{source}/tile_list/{tile_id}.json", this::tileList);
        on("GET", agg + "/marketing/{tile_type}.json", this::marketingTile);
        // EAS and the files the server's own URLs point at
        on("GET", "/core/v5/eas/{cpv}/alerts.json", this::easAlerts);
        on("GET", "/eas/audio/{file}", this::alertAudio);
        on("POST", "/core/v5/drm/{carrier}/{product}/{version}/{profile_id}/widevine/get_license", this::licence);
        on("GET", "/thumbs/*", r -> png());
    }

    // ---------------------------------------------------------------- CoreAPI handlers

    private Object clientConfig(Req r) {
        JsonObject c = data.getAsJsonObject("client_config").deepCopy();
        String lang = r.q("lang").isEmpty() ? "en" : r.q("lang");
        String dict = "dictionary_" + lang + ".json";
        if (!data.getAsJsonObject("dictionaries").has(dict)) dict = "dictionary_en.json";
        c.addProperty("dictionary_filename", dict);
        c.addProperty("device_type", r.q("device_type"));
        c.addProperty("msisdn", "");
        if (str(c, "remote_logging_url").startsWith("/")) c.addProperty("remote_logging_url", url() + str(c, "remote_logging_url"));
        return c;
    }

    /** The remote log service: takes the posted entries (one JSON object a line). */
    private Object remoteLogs(Req r) {
        // The posted entries are neither parsed nor kept: every post, even an empty one, gets an
        // empty JSON object back, where a log service stores what it is sent.
        return new JsonObject();
    }

    private Object upgradeCheck(Req r, String field) {
        JsonObject v = data.getAsJsonObject("app_versions");
        String version = r.q("app_version");
        String action = compareVersions(version, str(v, "minimum")) < 0 ? "forced_upgrade"
                : compareVersions(version, str(v, "latest")) < 0 ? "optional_upgrade" : "allow";
        JsonObject o = new JsonObject();
        o.addProperty(field, action);
        o.addProperty("message", "allow".equals(action) ? "" : "Version " + str(v, "latest") + " is available.");
        o.addProperty("url", "allow".equals(action) ? "" : str(v, "store_url"));
        o.addProperty("target_version", str(v, "latest"));
        return o;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private Object remoteLogConfig(Req r) {
        JsonObject c = data.getAsJsonObject("remote_log_config").deepCopy();
        if (!r.q("partner_id").isEmpty() && !r.q("partner_id").equals(str(c, "partner_id"))) {
            c.addProperty("log_level", "error");
            c.addProperty("partner_id", r.q("partner_id"));
        }
        JsonObject o = new JsonObject();
        o.add("remote_log_config", c);
        return o;
    }

    private Object template(Req r) {
        String mediaClass = r.p("media_class"), transport = r.p("transport");
        String base = "http://" + r.host;
        String t;
        if (mediaClass.contains("thumb") || transport.contains("thumb")) {
            t = base + "/thumbs/" + mediaClass + "/{MID}/{QUALITY}/{FILENAME}";
        } else if (mediaClass.startsWith("recording")) {
            t = base + str(data, "recording_template").replace("{transport}", transport);
        } else {
            t = base + str(data, "url_template").replace("{media_class}", mediaClass).replace("{transport}", transport)
                    .replace("{DEVICE_TYPE}", r.q("device_type"));
        }
        if (!"true".equals(r.q("use_drm_template"))) t = t.replace("?drm={DRM}&", "?");
        JsonObject o = new JsonObject();
        o.addProperty("template", t);
        return o;
    }

    private Object vidList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("vids")) {
            JsonObject v = e.getAsJsonObject();
            if (r.p("product_group").equals(str(v, "product_group"))) {
                JsonObject c = v.deepCopy();
                c.remove("product_group");
                out.add(c);
            }
        }
        JsonObject o = new JsonObject();
        o.add("vid_list", out);
        return o;
    }

    private Object dictionary(Req r) {
        JsonObject d = data.getAsJsonObject("dictionaries");
        String name = r.p("dictionary_name");
        if (!d.has(name)) throw new HttpError(404, "RES404", "No dictionary " + name);
        return d.get(name).deepCopy();
    }

    // The DMA (zone) of a postal code: the account's zip is its region, others come from "zip_zones".
    private Object zoneId(Req r) {
        String zip = r.q("zipcode");
        JsonObject zones = data.has("zip_zones") ? data.getAsJsonObject("zip_zones") : new JsonObject();
        String zone = zip != null && zip.equals(account.get("zip").getAsString()) ? account.get("region").getAsString()
                : zones.has(zip) ? zones.get(zip).getAsString() : null;
        if (zone == null) throw new HttpError(404, "LOC404", "No zone for " + zip);
        JsonObject o = new JsonObject();
        o.addProperty("zoneid", zone);
        return o;
    }

    private Object verifyIp(Req r) {
        String profileId = r.p("profile_id");
        checkProfileOfAccount(profileId);
        String previous = lastIp.put(profileId, r.p("ip_address"));
        JsonObject o = new JsonObject();
        o.addProperty("change", previous != null && !previous.equals(r.p("ip_address")));
        return o;
    }

    private Object profiles(Req r) {
        actingProfile(r);
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : account.getAsJsonArray("profiles")) list.add(profileJson(e.getAsJsonObject()));
        o.add("profiles", list);
        JsonObject stat = new JsonObject();
        int max = account.get("max_profiles").getAsInt();
        stat.addProperty("registered", list.size());
        stat.addProperty("max", max);
        stat.addProperty("remaining", Math.max(0, max - list.size()));
        o.add("profile_stat", stat);
        return o;
    }

    private Object addOrUpdateProfile(Req r) {
        JsonObject acting = actingProfile(r);
        JsonObject body = r.bodyObject();
        String target = r.q("profile_id");
        if (!target.isEmpty()) {
            JsonObject p = profile(target);
            if (!isAdmin(acting) && !target.equals(str(acting, "profile_id"))) {
                throw new HttpError(409, "AM-103", "Only the admin profile may change other profiles");
            }
            for (String k : new String[]{"user_name", "user_nick_name", "first_name", "last_name", "avatar_url", "parental_control_tv",
                    "parental_control_movie", "eula_accepted", "eula_version", "include_in_shared_mode", "can_purchase", "extended_property"}) {
                if (body.has(k) && !body.get(k).isJsonNull()) p.add(k, body.get(k).deepCopy());
            }
            if (body.has("account") && body.get("account").isJsonObject()) {
                JsonObject a = body.getAsJsonObject("account");
                if (isAdmin(acting) && a.has("pin_enabled")) account.addProperty("pin_enabled", a.get("pin_enabled").getAsBoolean());
                if (isAdmin(acting) && a.has("parental_control_enabled")) {
                    account.addProperty("parental_control_enabled", a.get("parental_control_enabled").getAsBoolean());
                }
            }
            return profileJson(p);
        }
        if (!isAdmin(acting)) throw new HttpError(409, "AM-103", "Only the admin profile may add profiles");
        JsonArray list = account.getAsJsonArray("profiles");
        if (list.size() >= account.get("max_profiles").getAsInt()) throw new HttpError(409, "AM-104", "Profile limit reached");
        String name = str(body, "user_name");
        if (name.trim().isEmpty()) throw new HttpError(400, "AM-105", "user_name is required");
        for (JsonElement e : list) {
            if (name.equalsIgnoreCase(str(e.getAsJsonObject(), "user_name"))) throw new HttpError(409, "AM-106", "Profile name already used");
        }
        JsonObject p = profile(str(account.getAsJsonArray("profiles").get(0).getAsJsonObject(), "profile_id")).deepCopy();
        String id = "prof-" + ids.incrementAndGet();
        p.addProperty("profile_id", id);
        p.addProperty("user_name", name);
        p.addProperty("user_nick_name", str(body, "user_nick_name").isEmpty() ? name : str(body, "user_nick_name"));
        p.addProperty("first_name", name);
        p.addProperty("email", "");
        p.addProperty("avatar_url", str(body, "avatar_url"));
        p.addProperty("partner_profile_id", str(body, "partner_profile_id"));
        p.addProperty("is_admin_profile", "false");
        p.addProperty("deletable", "true");
        p.addProperty("can_purchase", "false");
        p.addProperty("parental_control_tv", "TV-PG");
        p.addProperty("parental_control_movie", "PG");
        list.add(p);
        recents.put(id, new ArrayList<>());
        return profileJson(p);
    }

    private Object deleteProfile(Req r) {
        JsonObject acting = actingProfile(r);
        String target = r.q("profile_id");
        JsonObject p = profile(target);
        if (!isAdmin(acting)) throw new HttpError(409, "AM-103", "Only the admin profile may delete profiles");
        if (!"true".equals(str(p, "deletable"))) throw new HttpError(409, "AM-107", "This profile cannot be deleted");
        JsonArray list = account.getAsJsonArray("profiles");
        for (int i = 0; i < list.size(); i++) {
            if (target.equals(str(list.get(i).getAsJsonObject(), "profile_id"))) list.remove(i--);
        }
        recents.remove(target);
        settings.remove(target);
        recordings.removeIf(x -> target.equals(str(x, "profile_id")));
        seriesRecordings.removeIf(x -> target.equals(str(x, "profile_id")));
        sessions.values().removeIf(s -> target.equals(s.profileId));
        return null;
    }

    private Object updatePin(Req r) {
        JsonObject acting = actingProfile(r);
        if (!isAdmin(acting)) throw new HttpError(409, "AM-103", "Only the admin profile may change the PIN");
        String pin = str(r.bodyObject(), "pin");
        if (!pin.matches("[0-9]{4}")) throw new HttpError(400, "AM-111", "The PIN must be four digits");
        account.addProperty("pin", pin);
        account.addProperty("pin_enabled", true);
        return new JsonPrimitive(true);
    }

    private Object updateParentalControl(Req r) {
        JsonObject acting = actingProfile(r);
        JsonObject body = r.bodyObject();
        account.addProperty("parental_control_enabled", bool(body, "enabled"));
        if (!str(body, "parental_control_tv").isEmpty()) acting.addProperty("parental_control_tv", str(body, "parental_control_tv"));
        if (!str(body, "parental_control_movie").isEmpty()) acting.addProperty("parental_control_movie", str(body, "parental_control_movie"));
        return null;
    }


    private Object registerDevice(Req r) {
        actingProfile(r);
        JsonObject d = r.bodyObject();
        String id = str(d, "native_device_id");
        if (id.isEmpty()) throw new HttpError(400, "DM4000", "native_device_id is required");
        devices.removeIf(x -> id.equals(str(x, "native_device_id")));
        if (devices.size() >= account.get("max_devices").getAsInt()) throw new HttpError(409, "DM4002", "Device limit reached");
        JsonObject dev = new JsonObject();
        dev.addProperty("native_device_id", id);
        dev.addProperty("device_name", str(d, "device_name"));
        dev.addProperty("device_type", str(d, "device_type"));
        devices.add(dev);
        return null;
    }

    private Object deregisterDevice(Req r) {
        actingProfile(r);
        String id = r.q("native_device_id");
        if (!devices.removeIf(x -> id.equals(str(x, "native_device_id")))) throw new HttpError(404, "DM4004", "Device not registered");
        return null;
    }

    private Object putPartnerAccount(Req r) {
        auth(r);
        checkProfileOfAccount(r.p("profileId"));
        JsonObject body = r.bodyObject();
        JsonObject pa = new JsonObject();
        pa.addProperty("partner_name", r.p("partnerName"));
        pa.addProperty("partner_account_id", str(body, "partner_account_id"));
        partnerAccounts.put(r.p("profileId") + "/" + r.p("partnerName"), pa);
        return null;
    }


    /** The partner account linked to the profile (CoreAPI.getPartnerAccount), or 404. */
    private Object getPartnerAccount(Req r) {
        auth(r);
        JsonObject pa = partnerAccounts.get(r.p("profileId") + "/" + r.p("partnerName"));
        if (pa == null) throw new HttpError(404, "AM-404", "No " + r.p("partnerName") + " account");
        return pa;
    }

    private Object offerDetails(Req r) {
        JsonArray out = new JsonArray();
        for (String id : csv(r.q("offer_ids"))) {
            JsonObject o = offers.get(id);
            if (o != null) {
                JsonObject c = o.deepCopy();
                c.remove("related");
                out.add(c);
            }
        }
        JsonObject o = new JsonObject();
        o.add("offers", out);
        return o;
    }

    private Object relatedOffers(Req r) {
        JsonArray out = new JsonArray();
        for (String id : csv(r.q("offer_ids"))) {
            JsonObject o = offers.get(id);
            if (o == null) continue;
            JsonObject ro = new JsonObject();
            ro.addProperty("offer_id", id);
            ro.add("related_offer_details", o.has("related") ? o.get("related").deepCopy() : new JsonArray());
            out.add(ro);
        }
        JsonObject o = new JsonObject();
        o.add("related_offers", out);
        return o;
    }

    private Object offerIds(Req r) {
        String type = r.p("offer_type");
        String purchaseType = r.q("purchase_type");
        List<String> ids = new ArrayList<>();
        List<JsonObject> sorted = new ArrayList<>(offers.values());
        sorted.sort(Comparator.comparingLong(o -> o.get("display_position").getAsLong()));
        for (JsonObject o : sorted) {
            if (!"all".equals(type) && !type.equals(str(o, "offer_type"))) continue;
            if (!purchaseType.isEmpty() && !purchaseType.equals(str(o, "purchase_type"))) continue;
            ids.add(str(o, "offer_id"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", ids.size());
        o.add("offer_ids", toStrings(page(ids, r.qi("offset", 0), r.qi("length", ids.size()))));
        return o;
    }

    private Object purchased(Req r) {
        Session s = auth(r);
        checkProfileOfAccount(r.p("profile_id"));
        Set<String> wanted = new LinkedHashSet<>(csv(r.q("offer_ids")));
        boolean expired = "true".equals(r.q("expired_purchases"));
        boolean scheduled = "true".equals(r.q("scheduled_purchases"));
        JsonArray out = new JsonArray();
        for (JsonObject p : purchases) {
            String status = str(p, "status");
            if ("pending".equals(status)) continue; // unpaid: not a purchase yet
            if ("expired".equals(status) && !expired) continue;
            if ("scheduled".equals(status) && !scheduled) continue;
            if (!wanted.isEmpty() && !wanted.contains(str(p, "offer_id"))) continue;
            if (!r.q("purchase_type").isEmpty()) {
                JsonObject offer = offers.get(str(p, "offer_id"));
                if (offer != null && !r.q("purchase_type").equals(str(offer, "purchase_type"))) continue;
            }
            out.add(p.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("purchase_infos", out);
        return o;
    }

    private Object purchase(Req r) {
        JsonObject acting = actingProfile(r);
        if (!"true".equals(str(acting, "can_purchase"))) throw new HttpError(409, "VEND-403", "This profile may not purchase");
        String offerId = str(r.bodyObject(), "offer_id");
        JsonObject offer = offers.get(offerId);
        if (offer == null) throw new HttpError(404, "VEND-404", "No offer " + offerId);
        for (JsonObject p : purchases) {
            String st = str(p, "status");
            if (offerId.equals(str(p, "offer_id")) && ("active".equals(st) || "pending".equals(st))) {
                throw new HttpError(409, "VEND-409", "Offer already purchased or awaiting payment");
            }
        }
        JsonObject info = pendingPurchase(offer);
        purchases.add(info);
        return transaction(info, "pending_payment");
    }

    private JsonObject pendingPurchase(JsonObject offer) {
        String offerId = str(offer, "offer_id");
        long t = now();
        JsonObject info = new JsonObject();
        info.addProperty("id", ids.incrementAndGet());
        info.addProperty("type", "purchase");
        info.addProperty("offer_id", offerId);
        info.addProperty("offer_type", str(offer, "offer_type"));
        info.addProperty("created_time", t);
        info.addProperty("remaining_duration", 0);
        // Billing is outside: the purchase stays unpaid until a test calls markPurchasePaid.
        info.addProperty("status", "pending");
        boolean trial = offer.getAsJsonObject("billing").has("trial_info");
        info.addProperty("has_trial", trial);
        info.addProperty("trial_remaining_duration", 0);
        info.add("sku_ids", offer.get("sku").deepCopy());
        return info;
    }

    private Object cancelPurchase(Req r) {
        actingProfile(r);
        String offerId = str(r.bodyObject(), "offer_id");
        for (JsonObject p : purchases) {
            if (offerId.equals(str(p, "offer_id")) && "active".equals(str(p, "status"))) {
                p.addProperty("status", "canceled");
                return transaction(p, "completed");
            }
        }
        throw new HttpError(404, "VEND-404", "No active purchase of " + offerId);
    }

    private JsonObject transaction(JsonObject info, String status) {
        JsonObject t = new JsonObject();
        t.addProperty("id", "txn-" + ids.incrementAndGet());
        t.addProperty("type", str(info, "type"));
        t.addProperty("status", status);
        t.addProperty("created_time", info.get("created_time").getAsLong());
        t.addProperty("last_updated_time", now());
        t.addProperty("expected_processing_duration", "pending_payment".equals(status) ? 300 : 0);
        t.add("purchase_info", info.deepCopy());
        return t;
    }

    // ---------------------------------------------------------------- prefs: recents and settings

    private Object getRecents(Req r) {
        String profileId = profileOf(r);
        String category = r.q("category"), completed = r.q("completed"), refType = r.q("ref_type");
        List<JsonObject> list = new ArrayList<>(recents.get(profileId));
        list.sort(Comparator.comparingLong((JsonObject x) -> x.get("creation_time").getAsLong()).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : list) {
            if (!category.isEmpty() && Collections.disjoint(csv(category), csv(str(x, "category")))) continue;
            if (!completed.isEmpty() && Boolean.parseBoolean(completed) != bool(x, "completed")) continue;
            if (!refType.isEmpty() && !csv(refType).contains(str(x, "ref_type"))) continue;
            out.add(x);
        }
        JsonObject o = new JsonObject();
        o.add("recentlist_items", toArray(page(out, 0, r.qi("length", out.size()))));
        return o;
    }

    private Object addRecents(Req r) {
        String profileId = profileOf(r);
        JsonObject body = r.bodyObject();
        List<JsonObject> items = new ArrayList<>();
        if (body.has("recentlist_items") && body.get("recentlist_items").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("recentlist_items")) items.add(e.getAsJsonObject());
        }
        if (body.has("item") && body.get("item").isJsonObject()) items.add(body.getAsJsonObject("item"));
        if (items.isEmpty()) throw new HttpError(400, "PREF400", "No recents in the request");
        List<JsonObject> list = recents.get(profileId);
        for (JsonObject item : items) {
            String refId = str(item, "ref_id"), refType = str(item, "ref_type");
            if (refId.isEmpty()) throw new HttpError(400, "PREF400", "ref_id is required");
            JsonObject existing = null;
            for (JsonObject x : list) if (refId.equals(str(x, "ref_id")) && refType.equals(str(x, "ref_type"))) existing = x;
            if (existing == null) {
                existing = new JsonObject();
                existing.addProperty("recent_id", "rc-" + ids.incrementAndGet());
                existing.addProperty("ref_id", refId);
                existing.addProperty("ref_type", refType);
                list.add(existing);
            }
            long position = parseLong(str(item, "current_stream_position"), 0);
            long duration = parseLong(str(item, "duration"), contentDuration(refId, refType));
            existing.addProperty("current_stream_position", String.valueOf(position));
            existing.addProperty("duration", String.valueOf(duration));
            existing.addProperty("category", str(item, "category"));
            existing.addProperty("em_format", str(item, "em_format"));
            existing.addProperty("creation_time", item.has("creation_time") && !item.get("creation_time").isJsonNull()
                    ? item.get("creation_time").getAsLong() : System.currentTimeMillis());
            int percent = duration > 0 ? (int) Math.min(100, position * 100 / duration) : 0;
            existing.addProperty("percent_completed", String.valueOf(percent));
            existing.addProperty("completed", bool(item, "completed") || percent >= 95);
        }
        return null;
    }

    private long contentDuration(String refId, String refType) {
        JsonObject v = vods.get(refId);
        if (v != null) return v.get("duration").getAsLong();
        JsonObject p = programs.get(refId);
        if (p != null) return p.get("duration").getAsLong();
        for (JsonObject rec : recordings) if (refId.equals(str(rec, "id"))) return rec.get("end_time").getAsLong() - rec.get("start_time").getAsLong();
        return 0;
    }

    private Object removeRecent(Req r) {
        String profileId = profileOf(r);
        String id = r.q("recent_id").isEmpty() ? r.p("recent_id") : r.q("recent_id");
        // The app names the item by its ref_id (RecentsRepository.removeRecentsEvent(refId)).
        if (!recents.get(profileId).removeIf(x -> id.equals(str(x, "recent_id")) || id.equals(str(x, "ref_id")))) throw new HttpError(404, "PREF404", "No recent " + id);
        return null;
    }

    private Object recentsHistory(Req r) {
        String profileId = profileOf(r);
        Set<String> wanted = new LinkedHashSet<>(csv(r.q("recent_id_list")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : recents.get(profileId)) if (wanted.isEmpty() || wanted.contains(str(x, "recent_id"))) out.add(x);
        JsonObject o = new JsonObject();
        o.add("recentlist_items", toArray(out));
        return o;
    }

    private Object getSettings(Req r) {
        String profileId = profileOf(r);
        Map<String, JsonElement> m = settings.getOrDefault(profileId, Collections.emptyMap());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : m.entrySet()) {
            if (!r.q("name").isEmpty() && !csv(r.q("name")).contains(e.getKey())) continue;
            JsonObject s = new JsonObject();
            s.addProperty("name", e.getKey());
            s.add("value", e.getValue().deepCopy());
            out.add(s);
        }
        JsonObject o = new JsonObject();
        o.add("settings", out);
        return o;
    }

    private Object postSettings(Req r) {
        String profileId = profileOf(r);
        JsonObject body = r.bodyObject();
        Map<String, JsonElement> m = settings.computeIfAbsent(profileId, k -> new LinkedHashMap<>());
        int n = 0;
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            if (!field.getValue().isJsonArray()) continue;
            for (JsonElement e : field.getValue().getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                if (str(s, "name").isEmpty()) throw new HttpError(400, "PREF400", "A setting needs a name");
                m.put(str(s, "name"), s.has("value") ? s.get("value") : JsonNull.INSTANCE);
                n++;
            }
        }
        if (n == 0) throw new HttpError(400, "PREF400", "No settings in the request");
        return null;
    }

    // ---------------------------------------------------------------- blackout

    private Object blackouts(Req r, boolean range) {
        String callSign = r.p("call_sign");
        long from, to;
        if (range) {
            from = parseIso(r.q("start"));
            to = parseIso(r.q("end"));
        } else {
            from = to = r.q("timestamp").isEmpty() ? now() : parseIso(r.q("timestamp"));
        }
        String zip = r.q("zip");
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("blackouts")) {
            JsonObject b = e.getAsJsonObject();
            if (!callSign.equals(str(b, "call_sign")) || !list(b, "zips").contains(zip)) continue;
            JsonObject ch = null;
            for (JsonObject c : channels.values()) if (callSign.equals(str(c, "call_sign"))) ch = c;
            if (ch == null) continue;
            for (JsonObject p : programs.values()) {
                if (!str(ch, "id").equals(str(p, "channel_id")) || !str(b, "program_name").equals(str(p, "name"))) continue;
                long s = p.get("start_time").getAsLong(), en = p.get("end_time").getAsLong();
                if (range ? (s < to && en > from) : (s <= from && from < en)) {
                    JsonObject pol = new JsonObject();
                    if (!range) pol.addProperty("id", str(b, "id") + "-" + s);
                    pol.addProperty("policyType", str(b, "policyType"));
                    pol.addProperty("applyPolicyAt", iso(s));
                    pol.addProperty("removePolicyAt", iso(en));
                    pol.add("deviceTypes", b.get("deviceTypes").deepCopy());
                    pol.add("features", b.get("features").deepCopy());
                    pol.add("actions", b.get("actions").deepCopy());
                    out.add(pol);
                }
            }
        }
        return out;
    }

    private static String iso(long sec) {
        return java.time.Instant.ofEpochSecond(sec).toString().replace("Z", ".000Z");
    }

    private static long parseIso(String s) {
        if (s.isEmpty()) throw new HttpError(400, "BO400", "A time is required");
        try {
            return java.time.Instant.parse(s).getEpochSecond();
        } catch (RuntimeException e) {
            throw new HttpError(400, "BO400", "Bad time " + s);
        }
    }

    // ---------------------------------------------------------------- search

    /** One searchable thing: a channel, a vod, a series or a program. */
    private static final class Item {
        final String refType;
        final JsonObject obj;

        Item(String refType, JsonObject obj) {
            this.refType = refType;
            this.obj = obj;
        }

        String id() {
            return str(obj, "id");
        }
    }

    // drm_rights in a query names the device kind (android, androidtv) the content must play on; every item in the data
    // plays on both, so it filters nothing (the items' own drm_rights are "<action>::<device kind>", e.g. play::androidtv).
    private static final Set<String> FILTER_FIELDS = new LinkedHashSet<>(Arrays.asList("genre_list", "category", "network",
            "provider_networks", "series_id", "channel_id", "child_protection_rating", "year", "type", "id",
            "season_number", "audio_lang", "sport", "organization", "shared_ref_id", "metadata_root_id", "subcategory"));

    private List<Item> query(Req r) {
        long t = now();
        Set<String> types = new LinkedHashSet<>(csv(r.q("ref_types")));
        if (types.isEmpty()) types.addAll(Arrays.asList("channel", "vod", "series", "program"));
        long windowStart = parseLong(r.q("start_time"), parseLong(r.q("start-time"), -1));
        long slice = parseLong(r.q("timeslice"), 0);
        String q = r.q("q").toLowerCase(Locale.ROOT).trim();
        List<Item> items = new ArrayList<>();
        if (types.contains("channel")) for (JsonObject c : channels.values()) items.add(new Item("channel", channelJson(c)));
        if (types.contains("vod")) {
            for (JsonObject v : vods.values()) {
                if (v.get("start_of_availability").getAsLong() <= t && t < v.get("expires").getAsLong()) items.add(new Item("vod", vodJson(v)));
            }
        }
        if (types.contains("series")) for (JsonObject s : series.values()) items.add(new Item("series", seriesJson(s)));
        if (types.contains("program")) {
            long from = windowStart >= 0 ? windowStart : t;
            long to = windowStart >= 0 ? windowStart + Math.max(slice, 1) : Long.MAX_VALUE;
            for (JsonObject p : programs.values()) {
                long s = p.get("start_time").getAsLong(), e = p.get("end_time").getAsLong();
                if (s < to && e > from) items.add(new Item("program", programJson(p)));
            }
        }
        List<Item> out = new ArrayList<>();
        for (Item it : items) {
            if (!q.isEmpty() && !matchesText(it.obj, q)) continue;
            boolean ok = true;
            for (Map.Entry<String, String> f : r.query.entrySet()) {
                String key = f.getKey();
                boolean exclude = "exclude_genre".equals(key);
                if (exclude) key = "genre_list";
                if (!FILTER_FIELDS.contains(key) || f.getValue().isEmpty()) continue;
                if (!it.obj.has(key)) {
                    ok = exclude;
                } else {
                    Set<String> values = new LinkedHashSet<>();
                    for (String v : fieldValues(it.obj, key)) values.add(v.toLowerCase(Locale.ROOT));
                    boolean hit = false;
                    for (String want : csv(f.getValue())) hit |= values.contains(want.toLowerCase(Locale.ROOT));
                    ok = exclude ? !hit : hit;
                }
                if (!ok) break;
            }
            if (ok && !r.q("regions").isEmpty() && !list(it.obj, "regions").isEmpty()) {
                // Regional content (e.g. a regional sports network) only shows in its own regions.
                ok = !Collections.disjoint(csv(r.q("regions")), list(it.obj, "regions"));
            }
            if (ok && "channel".equals(it.refType) && !r.q("regions").isEmpty() && !it.obj.has("region")) {
                // A channel of every region is served in the lineup asked for, under that lineup's region.
                it.obj.addProperty("region", csv(r.q("regions")).get(0));
            }
            if (ok && !r.q("offer_ids").isEmpty() && it.obj.has("offers")) {
                boolean hit = false;
                for (JsonElement o : it.obj.getAsJsonArray("offers")) hit |= csv(r.q("offer_ids")).contains(str(o.getAsJsonObject(), "offer_id"));
                ok = hit;
            }
            if (ok) out.add(it);
        }
        String sortBy = r.q("sort_by");
        Comparator<Item> cmp;
        if (!sortBy.isEmpty()) {
            cmp = (a, b) -> compareField(a.obj, b.obj, sortBy);
            if ("desc".equalsIgnoreCase(r.q("sort_direction")) || "desc".equalsIgnoreCase(r.q("sort_order"))) cmp = cmp.reversed();
            cmp = cmp.thenComparing((a, b) -> compareField(a.obj, b.obj, "start_time"));
        } else if (!q.isEmpty()) {
            cmp = Comparator.comparingInt((Item a) -> textRank(a.obj, q));
        } else {
            cmp = (a, b) -> 0;
        }
        out.sort(cmp);
        return out;
    }

    private static boolean matchesText(JsonObject o, String q) {
        return textRank(o, q) < 4;
    }

    /** 0: name starts with q, 1: name contains it, 2: series/people, 3: description, 4: no match. */
    private static int textRank(JsonObject o, String q) {
        String name = str(o, "name").toLowerCase(Locale.ROOT);
        if (name.startsWith(q)) return 0;
        if (name.contains(q)) return 1;
        String people = (str(o, "series_name") + " " + fieldValues(o, "actors_list") + " " + fieldValues(o, "genre_list")).toLowerCase(Locale.ROOT);
        if (people.contains(q)) return 2;
        if (str(o, "description").toLowerCase(Locale.ROOT).contains(q)) return 3;
        return 4;
    }

    private static int compareField(JsonObject a, JsonObject b, String field) {
        JsonElement x = a.get(field), y = b.get(field);
        if (x == null || x.isJsonNull()) return y == null || y.isJsonNull() ? 0 : 1;
        if (y == null || y.isJsonNull()) return -1;
        if (x.isJsonPrimitive() && x.getAsJsonPrimitive().isNumber() && y.isJsonPrimitive() && y.getAsJsonPrimitive().isNumber()) {
            return Double.compare(x.getAsDouble(), y.getAsDouble());
        }
        return String.join(",", fieldValues(a, field)).compareToIgnoreCase(String.join(",", fieldValues(b, field)));
    }

    private Object searchHits(Req r, boolean shared) {
        List<Item> found = query(r);
        List<JsonObject> hits = new ArrayList<>();
        if (shared) {
            for (Map.Entry<String, List<Item>> g : groupShared(found).entrySet()) {
                JsonObject h = new JsonObject();
                h.addProperty("type", g.getValue().size() > 1 || g.getKey().startsWith("sr-") ? "shared_ref" : g.getValue().get(0).refType);
                h.addProperty("ref_id", g.getKey());
                h.addProperty("ref_type", "shared_ref");
                JsonArray assets = new JsonArray();
                for (Item it : g.getValue()) {
                    JsonObject a = new JsonObject();
                    a.addProperty("ref_id", it.id());
                    a.addProperty("ref_type", it.refType);
                    assets.add(a);
                }
                h.add("assets", assets);
                hits.add(h);
            }
        } else {
            for (Item it : found) {
                JsonObject h = new JsonObject();
                h.addProperty("type", it.refType);
                h.addProperty("ref_id", it.id());
                h.addProperty("ref_type", it.refType);
                h.add("assets", new JsonArray());
                hits.add(h);
            }
        }
        return searchEnvelope(r, found, hits);
    }

    private Object searchDetails(Req r, boolean shared) {
        List<Item> found = query(r);
        List<JsonObject> hits = new ArrayList<>();
        if (shared) {
            for (Map.Entry<String, List<Item>> g : groupShared(found).entrySet()) {
                List<Item> members = g.getValue();
                JsonObject result = new JsonObject();
                Item first = members.get(0);
                // A movie (a vod that is no episode) stands for its group as the vod itself, with its airings left out.
                Item movie = members.stream().filter(it -> "vod".equals(it.refType) && str(it.obj, "series_id").isEmpty()).findFirst().orElse(null);
                if (movie != null) first = movie;
                if (movie != null || members.size() == 1 && !"vod".equals(first.refType) && !"program".equals(first.refType)) {
                    result.add(first.refType, first.obj);
                } else {
                    result.add("shared_ref", sharedRefHit(g.getKey(), members));
                }
                JsonObject h = new JsonObject();
                h.addProperty("type", result.has("shared_ref") ? "shared_ref" : first.refType);
                h.add("result", result);
                hits.add(h);
            }
        } else {
            for (Item it : found) {
                JsonObject result = new JsonObject();
                result.add(it.refType, it.obj);
                JsonObject h = new JsonObject();
                h.addProperty("type", it.refType);
                h.add("result", result);
                hits.add(h);
            }
        }
        return searchEnvelope(r, found, hits);
    }

    private JsonObject searchEnvelope(Req r, List<Item> found, List<JsonObject> hits) {
        int offset = r.qi("offset", 0);
        int length = r.qi("length", 100);
        JsonArray paged = new JsonArray();
        List<JsonObject> page = page(hits, offset, length);
        for (int i = 0; i < page.size(); i++) {
            page.get(i).addProperty("rank", offset + i + 1);
            paged.add(page.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", hits.size());
        o.add("hits", paged);
        o.add("navigators", navigators(csv(r.q("facets")), found));
        return o;
    }

    private static JsonArray navigators(List<String> facets, List<Item> found) {
        JsonArray out = new JsonArray();
        for (String facet : facets) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, Boolean> playable = new HashMap<>();
            for (Item it : found) {
                for (String v : fieldValues(it.obj, facet)) {
                    counts.merge(v, 1, Integer::sum);
                    if ("vod".equals(it.refType) && it.obj.has("series_id")) playable.put(v, true);
                }
            }
            JsonObject nav = new JsonObject();
            nav.addProperty("name", facet);
            JsonArray entries = new JsonArray();
            int total = 0;
            List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
            sorted.sort((a, b) -> b.getValue() - a.getValue() != 0 ? b.getValue() - a.getValue() : a.getKey().compareTo(b.getKey()));
            for (Map.Entry<String, Integer> e : sorted) {
                JsonObject en = new JsonObject();
                en.addProperty("name", e.getKey());
                en.addProperty("count", e.getValue());
                en.addProperty("filter", facet + "=" + e.getKey());
                en.addProperty("hasPlayableEpisodes", playable.getOrDefault(e.getKey(), false));
                entries.add(en);
                total += e.getValue();
            }
            nav.addProperty("count", total);
            nav.add("entries", entries);
            out.add(nav);
        }
        return out;
    }

    /** Vods and programs grouped by shared_ref_id (episodes and airings of the same content); others stand alone. */
    private static Map<String, List<Item>> groupShared(List<Item> found) {
        Map<String, List<Item>> groups = new LinkedHashMap<>();
        for (Item it : found) {
            String key = ("vod".equals(it.refType) || "program".equals(it.refType)) && !str(it.obj, "shared_ref_id").isEmpty()
                    ? str(it.obj, "shared_ref_id") : it.refType + ":" + it.id();
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(it);
        }
        return groups;
    }

    private JsonObject sharedRefHit(String sharedRefId, List<Item> members) {
        JsonObject base = sharedRefBase(sharedRefId, members.get(0).obj);
        JsonArray assets = new JsonArray();
        for (Item it : members) {
            JsonObject a = new JsonObject();
            a.addProperty("ref_id", it.id());
            a.addProperty("ref_type", it.refType);
            if ("program".equals(it.refType)) {
                a.addProperty("start_time", it.obj.get("start_time").getAsLong());
                a.addProperty("end_time", it.obj.get("end_time").getAsLong());
                a.addProperty("channel_id", str(it.obj, "channel_id"));
                a.addProperty("is_recording_enabled", bool(it.obj, "is_recording_enabled"));
            }
            a.addProperty("runtime", it.obj.has("runtime") ? it.obj.get("runtime").getAsLong() : 0);
            assets.add(a);
        }
        base.add("assets", assets);
        return base;
    }

    private static JsonObject sharedRefBase(String sharedRefId, JsonObject source) {
        JsonObject base = new JsonObject();
        for (String k : new String[]{"name", "sub_title", "description", "thumbnail_id", "thumbnail_formats", "images", "category",
                "genre_list", "child_protection_rating", "actors_list", "directors_list", "series_id", "series_name", "season_number",
                "episode_number", "original_air_date", "year", "network", "provider_networks", "audio_lang", "metadata_root_id", "runtime",
                "sport", "organization"}) {
            if (source.has(k)) base.add(k, source.get(k).deepCopy());
        }
        if (base.has("season_number")) base.addProperty("season_number", base.get("season_number").getAsString());
        if (base.has("episode_number")) base.addProperty("episode_number", base.get("episode_number").getAsString());
        base.addProperty("id", sharedRefId);
        base.addProperty("type", "shared_ref");
        return base;
    }

    private Object suggestions(Req r) {
        String q = r.q("q").toLowerCase(Locale.ROOT).trim();
        if (q.isEmpty()) throw new HttpError(400, "SRCH400", "q is required");
        List<Item> found = query(r);
        JsonArray out = new JsonArray();
        Set<String> names = new LinkedHashSet<>();
        for (Item it : found) {
            if (textRank(it.obj, q) > 1 || !names.add(str(it.obj, "name"))) continue;
            JsonObject s = new JsonObject();
            s.addProperty("id", it.id());
            s.addProperty("name", str(it.obj, "name"));
            s.addProperty("type", it.refType);
            s.addProperty("description", str(it.obj, "description"));
            out.add(s);
            if (out.size() >= r.qi("length", 10)) break;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", "suggest-" + q);
        o.add("search_suggestions", out);
        o.addProperty("total", out.size());
        return o;
    }

    // ---------------------------------------------------------------- lineup, programs

    private Object networks(Req r) {
        Set<String> wanted = new LinkedHashSet<>(csv(r.q("networks")));
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("networks")) {
            JsonObject n = e.getAsJsonObject();
            if (!wanted.isEmpty() && !wanted.contains(str(n, "network"))) continue;
            JsonObject c = new JsonObject();
            c.addProperty("name", str(n, "name"));
            c.addProperty("network", str(n, "network"));
            c.add("images", n.get("images").deepCopy());
            out.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", out.size());
        o.add("networks", out);
        return o;
    }

    private Object onDemand(Req r) {
        JsonArray out = new JsonArray();
        for (String id : csv(r.q("inventory_ids"))) {
            JsonObject v = vods.get(id);
            if (v != null) out.add(vodJson(v));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", out.size());
        o.add("inventories", out);
        return o;
    }

    private Object seriesDetails(String seriesIds, String metadataRootIds) {
        JsonArray out = new JsonArray();
        Set<String> roots = new LinkedHashSet<>(csv(metadataRootIds));
        for (JsonObject s : series.values()) {
            if (csv(seriesIds).contains(str(s, "id")) || roots.contains(str(s, "metadata_root_id"))) out.add(seriesJson(s));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", out.size());
        o.add("inventories", out);
        return o;
    }

    private Object sharedRefDetails(Req r) {
        List<String> wanted = new ArrayList<>(csv(r.q("shared_ref_ids")));
        for (String root : csv(r.q("metadata_root_ids"))) {
            for (JsonObject v : vods.values()) if (root.equals(str(v, "metadata_root_id"))) wanted.add(str(v, "shared_ref_id"));
        }
        JsonArray out = new JsonArray();
        long t = now();
        for (String id : wanted) {
            List<JsonObject> members = new ArrayList<>();
            JsonArray assets = new JsonArray();
            for (JsonObject v : vods.values()) { // on demand only within its availability window, as search lists it
                if (id.equals(str(v, "shared_ref_id")) && v.get("start_of_availability").getAsLong() <= t && t < v.get("expires").getAsLong()) {
                    members.add(v);
                    JsonObject a = new JsonObject();
                    JsonObject asset = new JsonObject();
                    asset.add("vod", vodJson(v));
                    a.add("asset", asset);
                    assets.add(a);
                }
            }
            for (JsonObject p : programs.values()) {
                if (id.equals(str(p, "shared_ref_id")) && p.get("end_time").getAsLong() > t - p.get("catchup_duration").getAsLong()) {
                    members.add(p);
                    JsonObject a = new JsonObject();
                    JsonObject asset = new JsonObject();
                    asset.add("program", programJson(p));
                    a.add("asset", asset);
                    assets.add(a);
                }
            }
            if (members.isEmpty()) continue;
            JsonObject sr = sharedRefBase(id, members.get(0));
            sr.add("assets", assets);
            out.add(sr);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", String.join(",", wanted));
        o.addProperty("total", out.size());
        o.add("shared_refs", out);
        return o;
    }

    private Object programs(Req r) {
        if (!r.q("programs").isEmpty()) return programsById(r.q("programs"));
        Set<String> chans = new LinkedHashSet<>(csv(r.q("channels")));
        if (chans.isEmpty()) throw new HttpError(400, "PRG400", "channels or programs is required");
        long start = parseLong(r.q("start-time"), now());
        if (start > 100_000_000_000L) start /= 1000; // milliseconds given
        long slice = parseLong(r.q("timeslice"), 3600);
        if (slice > 10_000_000L) slice /= 1000;
        long end = start + slice;
        List<JsonObject> out = new ArrayList<>();
        for (String ch : chans) {
            for (JsonObject p : programs.values()) {
                if (!ch.equals(str(p, "channel_id"))) continue;
                if (p.get("start_time").getAsLong() < end && p.get("end_time").getAsLong() > start) out.add(p);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", out.size());
        JsonArray arr = new JsonArray();
        for (JsonObject p : page(out, r.qi("offset", 0), PROGRAM_PAGE)) arr.add(programJson(p));
        o.add("programs", arr);
        return o;
    }

    private Object programsById(String ids) {
        JsonArray arr = new JsonArray();
        for (String id : csv(ids)) {
            JsonObject p = programs.get(id);
            if (p != null) arr.add(programJson(p));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", arr.size());
        o.add("programs", arr);
        return o;
    }

    private Object catchupDetails(Req r) {
        long t = now();
        JsonArray out = new JsonArray();
        for (String id : csv(r.q("program_ids"))) {
            JsonObject p = programs.get(id);
            if (p == null || !bool(p, "is_catchup_enabled")) continue;
            long end = p.get("end_time").getAsLong();
            if (p.get("start_time").getAsLong() > t || end < t - p.get("catchup_duration").getAsLong()) continue;
            JsonObject rec = recordingFor(p, "catchup", "");
            rec.addProperty("id", "cu-" + id);
            rec.addProperty("recording_status", end <= t ? "completed" : "ongoing");
            rec.addProperty("media_class", "catchup");
            catchups.add(rec);
            out.add(rec);
        }
        JsonObject o = new JsonObject();
        o.add("recording", out);
        return o;
    }

    // ---------------------------------------------------------------- recommendations

    /** Vods and series ranked for a profile: shared genres with what it watched, then popularity; watched ones left out. */
    private List<Item> recommendFor(String profileId, String type, String genre) {
        Map<String, Integer> liked = new HashMap<>();
        Set<String> seen = new java.util.HashSet<>();
        for (JsonObject rc : recents.getOrDefault(profileId, Collections.emptyList())) {
            JsonObject src = lookup(str(rc, "ref_id"));
            seen.add(str(rc, "ref_id"));
            if (src == null) continue;
            seen.add(str(src, "series_id"));
            for (String g : list(src, "genre_list")) liked.merge(g, 1, Integer::sum);
        }
        return rank(type, genre, seen, liked);
    }

    private List<Item> rank(String type, String genre, Set<String> exclude, Map<String, Integer> liked) {
        List<Item> candidates = new ArrayList<>();
        long t = now();
        boolean movies = type.isEmpty() || csv(type).contains("movie");
        boolean shows = type.isEmpty() || csv(type).contains("series");
        if (movies) {
            for (JsonObject v : vods.values()) {
                if ("movie".equals(str(v, "type")) && v.get("start_of_availability").getAsLong() <= t) candidates.add(new Item("vod", v));
            }
        }
        if (shows) for (JsonObject s : series.values()) candidates.add(new Item("series", s));
        candidates.removeIf(it -> exclude.contains(it.id()));
        if (!genre.isEmpty()) candidates.removeIf(it -> Collections.disjoint(csv(genre), list(it.obj, "genre_list")));
        candidates.sort(Comparator.comparingInt((Item it) -> {
            int score = 0;
            for (String g : list(it.obj, "genre_list")) score += liked.getOrDefault(g, 0);
            return -score;
        }).thenComparingInt(it -> -it.obj.get("popularity").getAsInt()));
        return candidates;
    }

    private JsonObject lookup(String id) {
        if (vods.containsKey(id)) return vods.get(id);
        if (series.containsKey(id)) return series.get(id);
        if (programs.containsKey(id)) return programs.get(id);
        return channels.get(id);
    }

    private Object profileRecommendationsV5(Req r) {
        String profileId = profileOf(r);
        List<Item> ranked = recommendFor(profileId, r.q("recommendation_type"), r.q("genre"));
        List<JsonObject> hits = new ArrayList<>();
        for (Item it : ranked) {
            JsonObject h = new JsonObject();
            h.addProperty("type", it.refType);
            h.addProperty("ref_id", it.id());
            h.addProperty("ref_type", it.refType);
            h.add("assets", new JsonArray());
            hits.add(h);
        }
        return hitsEnvelope(hits, r.qi("offset", 0), r.qi("length", 20));
    }

    private static JsonObject hitsEnvelope(List<JsonObject> hits, int offset, int length) {
        JsonArray arr = new JsonArray();
        List<JsonObject> page = page(hits, offset, length);
        for (int i = 0; i < page.size(); i++) {
            page.get(i).addProperty("rank", offset + i + 1);
            arr.add(page.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", hits.size());
        o.add("hits", arr);
        o.add("navigators", new JsonArray());
        return o;
    }

    private Object profileRecommendations(Req r) {
        String profileId = profileOf(r);
        return recommendationsResponse(recommendFor(profileId, r.q("recommendation_type"), r.q("genre")), r);
    }

    private JsonObject recommendationsResponse(List<Item> ranked, Req r) {
        int offset = r.qi("offset", 0), length = r.qi("length", 20);
        JsonArray arr = new JsonArray();
        for (Item it : page(ranked, offset, length)) {
            JsonObject rec = new JsonObject();
            rec.addProperty("metadata_root_id", str(it.obj, "metadata_root_id"));
            rec.addProperty("refType", it.refType);
            arr.add(rec);
        }
        JsonObject o = new JsonObject();
        o.add("recommendation", arr);
        o.addProperty("next_index", offset + arr.size() < ranked.size() ? offset + arr.size() : -1);
        return o;
    }

    private List<Item> relatedTo(JsonObject source, String type, String genre) {
        Map<String, Integer> liked = new HashMap<>();
        for (String g : list(source, "genre_list")) liked.merge(g, 1, Integer::sum);
        Set<String> exclude = new java.util.HashSet<>(Arrays.asList(str(source, "id"), str(source, "series_id")));
        List<Item> ranked = rank(type, genre, exclude, liked);
        ranked.removeIf(it -> Collections.disjoint(list(it.obj, "genre_list"), list(source, "genre_list")));
        return ranked;
    }

    private Object relatedContentV5(Req r) {
        JsonObject source = lookup(r.q("ref_id"));
        // ref_type shared_ref names a title by its shared ref id.
        for (JsonObject v : vods.values()) if (source == null && r.q("ref_id").equals(str(v, "shared_ref_id"))) source = v;
        if (source == null) throw new HttpError(404, "REC404", "Unknown " + r.q("ref_type") + " " + r.q("ref_id"));
        List<JsonObject> hits = new ArrayList<>();
        for (Item it : relatedTo(source, r.q("recommendation_type"), r.q("genre"))) {
            JsonObject h = new JsonObject();
            h.addProperty("type", it.refType);
            h.addProperty("ref_id", it.id());
            h.addProperty("ref_type", it.refType);
            h.add("assets", new JsonArray());
            hits.add(h);
        }
        return hitsEnvelope(hits, 0, r.qi("length", 10));
    }

    private Object relatedContent(Req r) {
        profileOf(r);
        String sharedRef = r.p("shared_ref_id");
        JsonObject source = null;
        for (JsonObject v : vods.values()) if (sharedRef.equals(str(v, "shared_ref_id")) || sharedRef.equals(str(v, "metadata_root_id"))) source = v;
        for (JsonObject s : series.values()) if (sharedRef.equals(str(s, "metadata_root_id")) || sharedRef.equals(str(s, "id"))) source = s;
        if (source == null) throw new HttpError(404, "REC404", "Unknown shared ref " + sharedRef);
        return recommendationsResponse(relatedTo(source, r.q("recommendation_type"), r.q("genre")), r);
    }

    private Object popular(Req r) {
        Map<String, Integer> watched = new HashMap<>();
        for (List<JsonObject> l : recents.values()) {
            for (JsonObject rc : l) {
                JsonObject src = lookup(str(rc, "ref_id"));
                if (src != null) watched.merge(str(src, "series_id").isEmpty() ? str(src, "id") : str(src, "series_id"), 1, Integer::sum);
            }
        }
        List<Item> ranked = rank(r.q("recommendation_type"), r.q("genre"), Collections.emptySet(), Collections.emptyMap());
        ranked.sort(Comparator.comparingInt((Item it) -> -watched.getOrDefault(it.id(), 0))
                .thenComparingInt(it -> -it.obj.get("popularity").getAsInt()));
        return recommendationsResponse(ranked, r);
    }

    // ---------------------------------------------------------------- recordings

    private JsonObject recordingFor(JsonObject p, String profileId, String postRoll) {
        JsonObject ch = channels.get(str(p, "channel_id"));
        long postRollSec = parseLong(postRoll, 0);
        JsonObject rec = new JsonObject();
        String id = "rec-" + ids.incrementAndGet();
        rec.addProperty("id", id);
        rec.addProperty("program_id", str(p, "id"));
        rec.addProperty("profile_id", profileId);
        rec.addProperty("name", str(p, "name"));
        rec.addProperty("description", str(p, "description"));
        rec.addProperty("channel_id", str(p, "channel_id"));
        rec.addProperty("backend_channel_id", str(ch, "media_id"));
        rec.addProperty("series_id", str(p, "series_id"));
        rec.addProperty("series_name", str(p, "series_name"));
        rec.addProperty("shared_ref_id", str(p, "shared_ref_id"));
        rec.addProperty("child_protection_rating", str(p, "child_protection_rating"));
        rec.addProperty("start_time", p.get("start_time").getAsLong());
        rec.addProperty("end_time", p.get("end_time").getAsLong());
        rec.addProperty("recording_start_time", p.get("start_time").getAsLong());
        rec.addProperty("recording_end_time", p.get("end_time").getAsLong() + postRollSec);
        rec.addProperty("post_roll_duration", String.valueOf(postRollSec));
        rec.addProperty("media_id", "media-" + id);
        rec.addProperty("media_class", "recording");
        rec.addProperty("rec_uid", UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)).toString());
        rec.addProperty("netpvr_shard_id", "shard-1");
        rec.addProperty("guide_provider", "default");
        rec.addProperty("media_aspect_ratio", str(p, "media_aspect_ratio"));
        rec.add("sku_id", p.get("sku_ids").deepCopy());
        rec.add("category", p.has("category") ? p.get("category").deepCopy() : new JsonArray());
        rec.add("genre_list", p.has("genre_list") ? p.get("genre_list").deepCopy() : new JsonArray());
        rec.addProperty("thumbnail_id", str(p, "thumbnail_id"));
        rec.add("thumbnail_formats", p.has("thumbnail_formats") ? p.get("thumbnail_formats").deepCopy() : new JsonArray());
        rec.addProperty("expiry_time", p.get("end_time").getAsLong() + 90L * 86400);
        return rec;
    }

    /** Served copy of a recording with its status as of now. */
    private JsonObject recordingJson(JsonObject rec) {
        JsonObject c = rec.deepCopy();
        long t = now();
        String status;
        if (c.has("stopped_at")) status = "partial";
        else if (t < c.get("recording_start_time").getAsLong()) status = "scheduled";
        else if (t < c.get("recording_end_time").getAsLong()) status = "ongoing";
        else status = "completed";
        c.addProperty("recording_status", status);
        if (!"scheduled".equals(status)) c.addProperty("actual_start_time", String.valueOf(c.get("recording_start_time").getAsLong()));
        c.remove("stopped_at");
        c.remove("series_rule");
        return c;
    }

    private long minutesOf(JsonObject rec) {
        return (rec.get("recording_end_time").getAsLong() - rec.get("recording_start_time").getAsLong() + 59) / 60;
    }

    private JsonObject usageSummary(String profileId) {
        long allotted = account.get("recording_quota_minutes").getAsLong();
        long used = 0;
        for (JsonObject rec : recordings) used += minutesOf(rec);
        JsonObject o = new JsonObject();
        o.addProperty("time_alloted", allotted);
        o.addProperty("time_used", used);
        o.addProperty("time_available", allotted - used);
        return o;
    }

    private void checkQuota(long extraMinutes) {
        long available = usageSummary("").get("time_available").getAsLong();
        if (extraMinutes > available) {
            throw new HttpError(409, "REC-120", "Not enough recording space: " + available + " minutes left, " + extraMinutes + " needed");
        }
    }

    private List<JsonObject> recordingsOf(String profileId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : recordings) if (profileId.equals(str(rec, "profile_id"))) out.add(rec);
        return out;
    }

    private List<JsonObject> filterRecordings(Req r) {
        String profileId = profileOf(r);
        Set<String> status = new LinkedHashSet<>(csv(r.q("status")));
        Set<String> programIds = new LinkedHashSet<>(csv(r.q("programIds")));
        Set<String> seriesIds = new LinkedHashSet<>(csv(r.q("seriesIds")));
        Set<String> sharedRefs = new LinkedHashSet<>(csv(r.q("sharedRefIds")));
        Set<String> category = new LinkedHashSet<>(csv(r.q("category")));
        Set<String> devices = new LinkedHashSet<>(csv(r.q("clientDeviceIds")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : recordingsOf(profileId)) {
            JsonObject c = recordingJson(rec);
            if (!status.isEmpty() && !status.contains(str(c, "recording_status"))) continue;
            if (!programIds.isEmpty() && !programIds.contains(str(c, "program_id"))) continue;
            if (!seriesIds.isEmpty() && !seriesIds.contains(str(c, "series_id"))) continue;
            if (!sharedRefs.isEmpty() && !sharedRefs.contains(str(c, "shared_ref_id"))) continue;
            if (!category.isEmpty() && Collections.disjoint(category, list(c, "category"))) continue;
            if (!devices.isEmpty() && !devices.contains(str(c, "client_device_id"))) continue;
            out.add(c);
        }
        String orderOn = r.q("orderOn").isEmpty() ? "start_time" : r.q("orderOn");
        Comparator<JsonObject> cmp = (a, b) -> compareField(a, b, orderOn);
        if ("desc".equalsIgnoreCase(r.q("orderBy"))) cmp = cmp.reversed();
        out.sort(cmp);
        return out;
    }

    private static JsonObject recordingsResponse(List<JsonObject> list) {
        JsonObject o = new JsonObject();
        o.add("recording", toArray(list));
        return o;
    }

    private List<JsonObject> seriesRulesOf(String profileId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : seriesRecordings) if (profileId.equals(str(s, "profile_id"))) out.add(s.deepCopy());
        return out;
    }

    private Object seriesRecordingsResponse(Req r) {
        String profileId = profileOf(r);
        Set<String> seriesIds = new LinkedHashSet<>(csv(r.q("seriesIds")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : seriesRulesOf(profileId)) if (seriesIds.isEmpty() || seriesIds.contains(str(s, "series_id"))) out.add(s);
        JsonObject o = new JsonObject();
        o.add("series_recording", toArray(out));
        return o;
    }

    private Object allRecordings(Req r) {
        JsonObject o = new JsonObject();
        o.add("recordings", recordingsResponse(filterRecordings(r)));
        o.add("seriesRecordings", (JsonObject) seriesRecordingsResponse(r));
        return o;
    }


    private Object manageSingleRecording(Req r) {
        String profileId = profileOf(r);
        JsonObject in = r.bodyObject();
        String action = r.q("action").toLowerCase(Locale.ROOT);
        switch (action) {
            case "create":
            case "record":
            case "schedule":
            case "restart": {
                String programId = str(in, "program_id");
                if (programId.isEmpty() && in.has("program_ids") && in.getAsJsonArray("program_ids").size() > 0) {
                    programId = in.getAsJsonArray("program_ids").get(0).getAsString();
                }
                JsonObject p = programs.get(programId);
                if (p == null) throw new HttpError(404, "304", "Unknown program " + programId);
                if (!bool(p, "is_recording_enabled")) throw new HttpError(409, "REC-121", "Recording is not allowed for this program");
                if (p.get("end_time").getAsLong() <= now()) throw new HttpError(409, "REC-122", "The program has already ended");
                if (!hasSku(p)) throw new HttpError(409, "REC-117", "Cloud DVR is not part of this account's packages");
                JsonObject existing = null;
                for (JsonObject rec : recordingsOf(profileId)) if (programId.equals(str(rec, "program_id"))) existing = rec;
                if (existing != null) {
                    if (!"restart".equals(action)) throw new HttpError(409, "REC-409", "Already recording this program");
                    recordings.remove(existing);
                }
                JsonObject rec = recordingFor(p, profileId, str(in, "post_roll_duration"));
                rec.addProperty("client_device_id", str(in, "client_device_id"));
                checkQuota(minutesOf(rec));
                recordings.add(rec);
                return recordingJson(rec);
            }
            case "cancel":
            case "delete":
            case "stop":
            case "update":
            case "extend": {
                JsonObject rec = findRecording(profileId, in);
                if ("cancel".equals(action) || "delete".equals(action)) {
                    recordings.remove(rec);
                    JsonObject c = recordingJson(rec);
                    c.addProperty("recording_status", "scheduled".equals(str(c, "recording_status"))
                            ? "pending_recording_cancelled" : "recording_completed_cancelled");
                    return c;
                }
                if ("stop".equals(action)) {
                    long t = now();
                    if (t >= rec.get("recording_end_time").getAsLong() || t < rec.get("recording_start_time").getAsLong()) {
                        throw new HttpError(409, "REC-123", "Only a recording in progress can be stopped");
                    }
                    rec.addProperty("recording_end_time", t);
                    rec.addProperty("stopped_at", t);
                    return recordingJson(rec);
                }
                long postRoll = parseLong(str(in, "post_roll_duration"), -1);
                if (postRoll < 0) throw new HttpError(400, "400", "post_roll_duration is required");
                long oldMinutes = minutesOf(rec);
                long newEnd = rec.get("end_time").getAsLong() + postRoll;
                long extra = (newEnd - rec.get("recording_start_time").getAsLong() + 59) / 60 - oldMinutes;
                if (extra > 0) checkQuota(extra);
                rec.addProperty("recording_end_time", newEnd);
                rec.addProperty("post_roll_duration", String.valueOf(postRoll));
                return recordingJson(rec);
            }
            default:
                throw new HttpError(400, "400", "Unknown action " + action);
        }
    }

    private boolean hasSku(JsonObject p) {
        // The NDVR right is part of any purchased or free package that carries the program's sku.
        for (String sku : list(p, "sku_ids")) if ("sku-basic".equals(sku) || "sku-free".equals(sku) || hasActivePurchaseOfSku(sku)) return true;
        return false;
    }

    private boolean hasActivePurchaseOfSku(String sku) {
        for (JsonObject pu : purchases) if ("active".equals(str(pu, "status")) && list(pu, "sku_ids").contains(sku)) return true;
        return false;
    }

    private JsonObject findRecording(String profileId, JsonObject in) {
        Set<String> keys = new LinkedHashSet<>();
        keys.add(str(in, "recording_id"));
        keys.add(str(in, "program_id"));
        keys.addAll(list(in, "recording_ids"));
        keys.addAll(list(in, "program_ids"));
        keys.remove("");
        for (JsonObject rec : recordingsOf(profileId)) {
            if (keys.contains(str(rec, "id")) || keys.contains(str(rec, "program_id"))) return rec;
        }
        throw new HttpError(404, "304", "No such recording " + keys);
    }

    private Object createSeriesRecording(Req r) {
        String profileId = profileOf(r);
        JsonObject in = r.bodyObject();
        String seriesId = str(in, "series_id");
        JsonObject s = series.get(seriesId);
        if (s == null) throw new HttpError(404, "404", "Unknown series " + seriesId);
        JsonObject out = new JsonObject();
        out.addProperty("series_id", seriesId);
        JsonArray infos = new JsonArray();
        for (JsonElement e : in.getAsJsonArray("create_series_channel_info")) {
            JsonObject ci = e.getAsJsonObject();
            JsonObject info = new JsonObject();
            String channelId = str(ci, "channel_id");
            info.addProperty("channel_id", channelId);
            boolean exists = false;
            for (JsonObject rule : seriesRecordings) {
                exists |= profileId.equals(str(rule, "profile_id")) && seriesId.equals(str(rule, "series_id")) && channelId.equals(str(rule, "channel_id"));
            }
            if (exists) {
                info.addProperty("http_status", 409);
                info.add("error", errorJson("REC-409", "Series already recorded on this channel"));
            } else {
                JsonObject rule = new JsonObject();
                rule.addProperty("id", "srec-" + ids.incrementAndGet());
                rule.addProperty("series_id", seriesId);
                rule.addProperty("name", str(s, "name"));
                rule.addProperty("channel_id", channelId);
                rule.addProperty("profile_id", profileId);
                rule.addProperty("creation_time", now());
                rule.addProperty("allow_repeat_recording", bool(ci, "allow_repeat_recording"));
                rule.addProperty("post_roll_duration", String.valueOf(ci.has("post_roll_duration") ? ci.get("post_roll_duration").getAsInt() : 0));
                rule.addProperty("is_series_across_all_channels", bool(ci, "is_series_across_all_channels"));
                seriesRecordings.add(rule);
                scheduleEpisodes(rule);
                info.addProperty("http_status", 201);
                info.add("series_recording", rule.deepCopy());
            }
            infos.add(info);
        }
        out.add("series_recording_info", infos);
        return out;
    }

    /** Schedules the upcoming airings a series rule covers, as far as the quota allows. */
    private void scheduleEpisodes(JsonObject rule) {
        long t = now();
        String profileId = str(rule, "profile_id");
        Set<String> seenEpisodes = new java.util.HashSet<>();
        for (JsonObject rec : recordingsOf(profileId)) seenEpisodes.add(str(programs.getOrDefault(str(rec, "program_id"), new JsonObject()), "episode_id"));
        List<JsonObject> airings = new ArrayList<>(programs.values());
        airings.sort(Comparator.comparingLong(p -> p.get("start_time").getAsLong()));
        for (JsonObject p : airings) {
            if (!str(rule, "series_id").equals(str(p, "series_id")) || p.get("end_time").getAsLong() <= t) continue;
            if (!bool(rule, "is_series_across_all_channels") && !str(rule, "channel_id").equals(str(p, "channel_id"))) continue;
            boolean recorded = false;
            for (JsonObject rec : recordingsOf(profileId)) recorded |= str(p, "id").equals(str(rec, "program_id"));
            if (recorded || (!bool(rule, "allow_repeat_recording") && !seenEpisodes.add(str(p, "episode_id")))) continue;
            JsonObject rec = recordingFor(p, profileId, str(rule, "post_roll_duration"));
            rec.addProperty("series_rule", str(rule, "id"));
            if (minutesOf(rec) > usageSummary(profileId).get("time_available").getAsLong()) break;
            recordings.add(rec);
        }
    }

    private Object updateSeriesRecording(Req r) {
        String profileId = profileOf(r);
        JsonObject in = r.bodyObject();
        String seriesId = str(in, "series_id");
        JsonObject out = new JsonObject();
        out.addProperty("series_id", seriesId);
        JsonArray infos = new JsonArray();
        for (JsonElement e : in.getAsJsonArray("update_series_channel_info")) {
            JsonObject ci = e.getAsJsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("channel_id", str(ci, "channel_id"));
            JsonObject rule = null;
            for (JsonObject x : seriesRecordings) {
                if (profileId.equals(str(x, "profile_id")) && seriesId.equals(str(x, "series_id"))
                        && (str(ci, "channel_id").isEmpty() || str(ci, "channel_id").equals(str(x, "channel_id")))) rule = x;
            }
            if (rule == null) {
                info.addProperty("http_status", 404);
                info.add("error", errorJson("404", "No series recording on this channel"));
            } else {
                rule.addProperty("allow_repeat_recording", bool(ci, "allow_repeat_recording"));
                rule.addProperty("post_roll_duration", String.valueOf(ci.has("post_roll_duration") ? ci.get("post_roll_duration").getAsInt() : 0));
                rule.addProperty("is_series_across_all_channels", bool(ci, "is_series_across_all_channels"));
                String ruleId = str(rule, "id");
                long t = now();
                recordings.removeIf(rec -> ruleId.equals(str(rec, "series_rule")) && rec.get("recording_start_time").getAsLong() > t);
                scheduleEpisodes(rule);
                info.addProperty("http_status", 200);
                info.add("series_recording", rule.deepCopy());
            }
            infos.add(info);
        }
        out.add("series_recording_info", infos);
        return out;
    }

    private Object cancelSeriesRecording(Req r) {
        String profileId = profileOf(r);
        String seriesId = r.q("series_id"), channelId = r.q("channel_id");
        JsonArray infos = new JsonArray();
        long t = now();
        List<JsonObject> rules = new ArrayList<>();
        for (JsonObject x : seriesRecordings) {
            if (profileId.equals(str(x, "profile_id")) && seriesId.equals(str(x, "series_id"))
                    && (channelId.isEmpty() || channelId.equals(str(x, "channel_id")))) rules.add(x);
        }
        if (rules.isEmpty()) throw new HttpError(404, "404", "No series recording of " + seriesId);
        for (JsonObject rule : rules) {
            seriesRecordings.remove(rule);
            String ruleId = str(rule, "id");
            recordings.removeIf(rec -> ruleId.equals(str(rec, "series_rule")) && rec.get("recording_start_time").getAsLong() > t);
            JsonObject info = new JsonObject();
            info.addProperty("channel_id", str(rule, "channel_id"));
            info.addProperty("series_id", seriesId);
            info.addProperty("http_status", 200);
            infos.add(info);
        }
        JsonObject o = new JsonObject();
        o.add("cancel_series_channel_info", infos);
        return o;
    }

    private Object recordingDetail(Req r) {
        String profileId = profileOf(r);
        for (JsonObject rec : recordingsOf(profileId)) {
            if (r.p("program_id").equals(str(rec, "program_id")) || r.p("program_id").equals(str(rec, "id"))) return recordingJson(rec);
        }
        throw new HttpError(404, "304", "No recording of " + r.p("program_id"));
    }

    // ---------------------------------------------------------------- identity

    /** A token the server handed out: an IDM token (no profile) or a Mobi token bound to a profile. */
    private static final class Session {
        String access;
        String refresh;
        String kind;
        String profileId;
        String ip;
        long expires;
    }

    private Session newSession(String kind, String profileId, String ip) {
        Session s = new Session();
        s.access = kind + "-at-" + UUID.randomUUID();
        s.refresh = kind + "-rt-" + UUID.randomUUID();
        s.kind = kind;
        s.profileId = profileId;
        s.ip = ip;
        s.expires = now() + 3600;
        sessions.put(s.access, s);
        refreshes.put(s.refresh, s);
        return s;
    }

    private static JsonObject tokenJson(Session s, String scope) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", s.access);
        o.addProperty("refresh_token", s.refresh);
        o.addProperty("expires_in", Math.max(0, s.expires - now()));
        o.addProperty("token_type", "Bearer");
        o.addProperty("scope", scope);
        if (s.profileId != null) o.addProperty("profile_id", s.profileId);
        return o;
    }

    private Object idmLogin(Req r) {
        JsonObject in = r.bodyObject();
        if (!"password".equals(str(in, "grant_type"))) throw new HttpError(400, "IDAM4001", "Unsupported grant_type");
        checkPassword(in);
        return tokenJson(newSession("idm", null, r.remoteIp), "openid");
    }

    private void checkPassword(JsonObject in) {
        String user = str(in, "email").isEmpty() ? str(in, "username") : str(in, "email");
        if (!user.equalsIgnoreCase(str(account, "email")) || !str(in, "password").equals(str(account, "password"))) {
            throw new HttpError(401, "IDAM4013", "Incorrect username or password");
        }
        if (!"active".equals(str(account, "status"))) throw new HttpError(403, "IDAM4011", "Account is not active");
    }

    private Object idmRenew(Req r) {
        JsonObject in = r.bodyObject();
        Session old = refreshes.get(str(in, "refresh_token"));
        if (!"refresh_token".equals(str(in, "grant_type")) || old == null || !"idm".equals(old.kind)) {
            throw new HttpError(401, "IDAM4010", "Invalid refresh token");
        }
        drop(old);
        return tokenJson(newSession("idm", null, r.remoteIp), "openid");
    }

    private Object idmUserInfo(Req r) {
        Session s = sessions.get(r.q("token"));
        if (s == null || !"idm".equals(s.kind) || s.expires < now()) throw new HttpError(401, "IDAM4012", "Invalid token");
        JsonObject o = new JsonObject();
        JsonObject vid = data.getAsJsonArray("vids").get(0).getAsJsonObject();
        o.addProperty("email", str(account, "email"));
        o.addProperty("billing_id", str(account, "billing_id"));
        o.addProperty("carrier", str(vid, "carrier"));
        o.addProperty("product", str(vid, "product"));
        o.addProperty("version", str(vid, "version"));
        o.addProperty("identity_id", str(account, "account_id"));
        o.addProperty("provisioning_status", str(account, "status"));
        o.addProperty("force_password_reset", "false");
        return o;
    }

    private Object idmLogout(Req r) {
        Session s = sessions.get(bearer(r));
        if (s == null || !"idm".equals(s.kind)) throw new HttpError(401, "IDAM4012", "Invalid token");
        if (!r.p("billing_id").equals(str(account, "billing_id"))) throw new HttpError(404, "IDAM4040", "Unknown billing id");
        drop(s);
        sessions.values().removeIf(x -> "mobi".equals(x.kind));
        refreshes.values().removeIf(x -> "mobi".equals(x.kind));
        return null;
    }

    private String adminProfileId() {
        for (JsonElement e : account.getAsJsonArray("profiles")) {
            if (isAdmin(e.getAsJsonObject())) return str(e.getAsJsonObject(), "profile_id");
        }
        throw new HttpError(500, "IDM5001", "No admin profile");
    }

    private Object mobiTokens(Req r) {
        JsonObject in = r.bodyObject();
        // AuthManagerServiceApi.getTokens may also send the fields as query parameters.
        for (String k : new String[]{"grant_type", "refresh_token", "scope", "pin", "client_id"}) {
            if (str(in, k).isEmpty() && !r.q(k).isEmpty()) in.addProperty(k, r.q(k));
        }
        String grant = str(in, "grant_type");
        switch (grant) {
            case "ext_assertion": {
                Session idm = sessions.get(str(in, "ext_assertion"));
                if (idm == null || !"idm".equals(idm.kind) || idm.expires < now()) throw new HttpError(401, "IDM4017", "Invalid assertion");
                if (!str(in, "ext_credential").isEmpty() && !str(in, "ext_credential").equals(str(account, "billing_id"))) {
                    throw new HttpError(401, "IDM4013", "Account does not exist");
                }
                return tokenJson(newSession("mobi", adminProfileId(), r.remoteIp), scopeOr(in));
            }
            case "password": {
                checkPassword(in);
                return tokenJson(newSession("mobi", adminProfileId(), r.remoteIp), scopeOr(in));
            }
            case "refresh_token": {
                Session old = refreshes.get(str(in, "refresh_token"));
                if (old == null || !"mobi".equals(old.kind)) throw new HttpError(401, "IDM4018", "Invalid refresh token");
                if (old.ip != null && r.remoteIp != null && !old.ip.equals(r.remoteIp)) {
                    throw new HttpError(401, "IDM4015", "IP address changed");
                }
                drop(old);
                return tokenJson(newSession("mobi", old.profileId, r.remoteIp), scopeOr(in));
            }
            default:
                throw new HttpError(400, "IDM4001", "Unsupported grant_type " + grant);
        }
    }

    private static String scopeOr(JsonObject in) {
        return str(in, "scope").isEmpty() ? "role_verified_identity" : str(in, "scope");
    }

    private Object validatePin(Req r) {
        auth(r);
        checkProfileOfAccount(r.p("profile_id"));
        JsonObject in = r.bodyObject();
        if (!bool(account, "pin_enabled")) throw new HttpError(409, "AM-112", "No PIN is set");
        if (!str(in, "pin").equals(str(account, "pin"))) throw new HttpError(403, "AM-110", "Incorrect PIN");
        // A PIN-verified token is issued besides the current one, which stays valid (callers only check the new one).
        return tokenJson(newSession("mobi", r.p("profile_id"), r.remoteIp), "role_verified_identity pin_verified");
    }

    private Object networkChange(Req r) {
        Session s = sessions.get(bearer(r));
        if (s == null || !"mobi".equals(s.kind)) throw new HttpError(401, "IDM4017", "Invalid token");
        checkProfileOfAccount(r.p("profile_id"));
        drop(s);
        String ip = r.header("X-Forwarded-For").isEmpty() ? r.remoteIp : r.header("X-Forwarded-For");
        return tokenJson(newSession("mobi", r.p("profile_id"), ip), "role_verified_identity");
    }

    private Object switchProfile(Req r) {
        JsonObject in = r.bodyObject();
        Session s = sessions.get(str(in, "access_token").isEmpty() ? bearer(r) : str(in, "access_token"));
        if (s == null || !"mobi".equals(s.kind)) throw new HttpError(401, "IDM4017", "Invalid token");
        if (!r.p("from_profile_id").equals(s.profileId)) throw new HttpError(409, "IDM4020", "The token is not on profile " + r.p("from_profile_id"));
        checkProfileOfAccount(r.p("to_profile_id"));
        drop(s);
        return tokenJson(newSession("mobi", r.p("to_profile_id"), r.remoteIp), "role_verified_identity");
    }

    /** A licence for the key request's content, to the token of the path's profile (or the admin's). */
    private Object licence(Req r) {
        actingProfile(r);
        String contentId = str(r.bodyObject(), "content_id");
        if (contentId.isEmpty()) throw new HttpError(400, "DRM4001", "The key request names no content");
        if (!inPaidPackage(contentId)) throw new HttpError(403, "DRM4003", "The content is in no package the account has");
        // A Widevine licence server answers with a signed licence carrying the content keys; this
        // reply is only JSON naming the content, the profile and a one-day expiry.
        JsonObject licence = new JsonObject();
        licence.addProperty("content_id", contentId);
        licence.addProperty("profile_id", r.p("profile_id"));
        licence.addProperty("expires_at", now() + 86400);
        synchronized (lock) {
            licensedContent.add(r.p("profile_id") + "/" + contentId);
        }
        return licence;
    }

    /**
     * The content (channel, VOD, program, recording or served catch-up recording, by media id or id) carries a free sku or one of a paid purchase;
     * a blackout's slate is licensed as the channel it stands in for.
     */
    private boolean inPaidPackage(String contentId) {
        synchronized (lock) {
            for (JsonElement e : data.getAsJsonArray("blackouts")) {
                JsonObject b = e.getAsJsonObject();
                if (!contentId.equals(str(b.getAsJsonObject("actions"), "content"))) continue;
                for (JsonObject c : channels.values()) if (str(b, "call_sign").equals(str(c, "call_sign"))) return inPaidPackage(str(c, "id"));
            }
            List<JsonObject> all = new ArrayList<>(channels.values());
            all.addAll(vods.values());
            all.addAll(programs.values());
            all.addAll(recordings);
            all.addAll(catchups);
            for (JsonObject c : all) {
                if (!contentId.equals(str(c, "media_id")) && !contentId.equals(str(c, "id"))) continue;
                for (String sku : list(c, c.has("sku_ids") ? "sku_ids" : "sku_id")) {
                    if ("sku-free".equals(sku) || hasActivePurchaseOfSku(sku)) return true;
                }
                return false;
            }
            return false;
        }
    }

    private void drop(Session s) {
        sessions.remove(s.access);
        refreshes.remove(s.refresh);
    }

    private static String bearer(Req r) {
        String h = r.header("Authorization");
        return h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : h.trim();
    }

    /** The Mobi session of the request's Authorization header, or 401. */
    private Session auth(Req r) {
        Session s = sessions.get(bearer(r));
        if (s == null || !"mobi".equals(s.kind)) throw new HttpError(401, "IDM4017", "Invalid or missing access token");
        if (s.expires < now()) throw new HttpError(401, "IDM4019", "Access token expired");
        return s;
    }

    /** The path's {profile_id}, checked against the token when the interface sends one. */
    private String profileOf(Req r) {
        String profileId = r.p("profile_id");
        if (!r.header("Authorization").isEmpty()) auth(r);
        checkProfileOfAccount(profileId);
        return profileId;
    }

    /** The acting profile: the path's {profile_id}, which must be the token's profile or the token must be the admin's. */
    private JsonObject actingProfile(Req r) {
        Session s = auth(r);
        String id = r.p("profile_id").isEmpty() ? r.p("profileId") : r.p("profile_id");
        JsonObject p = profile(id);
        if (!id.equals(s.profileId) && !isAdmin(profile(s.profileId))) throw new HttpError(403, "IDM4020", "The token is not on profile " + id);
        return p;
    }

    private void checkProfileOfAccount(String profileId) {
        profile(profileId);
    }

    private JsonObject profile(String profileId) {
        for (JsonElement e : account.getAsJsonArray("profiles")) {
            if (e.getAsJsonObject().get("profile_id").getAsString().equals(profileId)) return e.getAsJsonObject();
        }
        throw new HttpError(404, "IDM5001", "No profile " + profileId);
    }

    private static boolean isAdmin(JsonObject p) {
        return "true".equals(str(p, "is_admin_profile"));
    }

    private JsonObject profileJson(JsonObject p) {
        JsonObject c = p.deepCopy();
        c.addProperty("account_id", str(account, "account_id"));
        c.addProperty("status", str(account, "status"));
        c.addProperty("pin", ""); // the PIN itself never leaves the server
        JsonObject a = new JsonObject();
        a.addProperty("account_id", str(account, "account_id"));
        a.addProperty("has_uv_access", bool(account, "has_uv_access"));
        a.addProperty("status", str(account, "status"));
        a.addProperty("pin_enabled", bool(account, "pin_enabled"));
        a.addProperty("parental_control_enabled", bool(account, "parental_control_enabled"));
        c.add("account", a);
        return c;
    }

    // ---------------------------------------------------------------- aggregator

    private JsonObject tileJson(JsonObject module, int offset, int length) {
        return tileJson(module, offset, length, Collections.emptyMap());
    }

    /** narrow: the tile list request's own filters (a network or service screen's provider_networks/offer_ids) on each query tile. */
    private JsonObject tileJson(JsonObject module, int offset, int length, Map<String, String> narrow) {
        JsonObject t = new JsonObject();
        t.addProperty("id", str(module, "id"));
        t.addProperty("tile_name", str(module, "tile_name"));
        t.addProperty("tile_query", str(module, "tile_query"));
        t.addProperty("tile_width", 16);
        t.addProperty("tile_height", 9);
        t.add("extended_metadata_attributes", module.get("extended_metadata_attributes").deepCopy());
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : module.getAsJsonArray("items")) {
            JsonArray ref = e.getAsJsonArray();
            JsonObject item = tileItem(ref.get(0).getAsString(), ref.get(1).getAsString());
            if (item != null) items.add(item);
        }
        String tileQuery = str(module, "tile_query");
        if (items.isEmpty() && !tileQuery.isEmpty() && !tileQuery.startsWith("app:")) {
            // A curated list is served as it is; a query tile is filled by running its query now.
            Req q = new Req();
            for (String kv : tileQuery.substring(tileQuery.indexOf('?') + 1).split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) q.query.put(kv.substring(0, eq), kv.substring(eq + 1));
            }
            q.query.putAll(narrow);
            for (Item it : query(q)) {
                JsonObject item = tileItem(it.refType, it.id());
                if (item != null) items.add(item);
            }
        }
        t.addProperty("total", items.size());
        t.add("tile_items", toArray(page(items, offset, length)));
        return t;
    }

    private JsonObject tileItem(String refType, String refId) {
        JsonObject src;
        switch (refType) {
            case "vod":
                src = vods.get(refId);
                if (src != null && src.get("expires").getAsLong() < now()) return null;
                break;
            case "series":
                src = series.get(refId);
                break;
            case "channel":
                src = channels.get(refId);
                break;
            case "offer": {
                JsonObject o = offers.get(refId);
                if (o == null) return null;
                JsonObject it = new JsonObject();
                it.addProperty("ref_id", refId);
                it.addProperty("ref_type", "offer");
                it.addProperty("name", str(o, "name"));
                it.addProperty("thumbnail_id", str(o, "thumbnail_id"));
                it.add("thumbnail_format_list", o.get("thumbnail_format_list").deepCopy());
                it.add("sku_ids", o.get("sku").deepCopy());
                return it;
            }
            case "image": {
                JsonObject it = new JsonObject();
                it.addProperty("ref_id", refId);
                it.addProperty("ref_type", "image");
                it.addProperty("name", refId);
                it.addProperty("thumbnail_id", refId);
                it.add("thumbnail_format_list", strings("1x1"));
                it.add("images", imageList(refId));
                return it;
            }
            case "network": {
                for (JsonElement e : data.getAsJsonArray("networks")) {
                    JsonObject n = e.getAsJsonObject();
                    if (!refId.equals(str(n, "network"))) continue;
                    JsonObject it = new JsonObject();
                    it.addProperty("ref_id", refId);
                    it.addProperty("ref_type", "network");
                    it.addProperty("name", str(n, "name"));
                    it.addProperty("network", refId);
                    it.add("images", n.get("images").deepCopy());
                    it.addProperty("thumbnail_id", "logo-" + refId);
                    it.add("thumbnail_format_list", strings("1x1"));
                    return it;
                }
                return null;
            }
            case "external": {
                // An OTT service bundle or a sub-navigation button: its tile as the data gives it (extended type service/action_button).
                for (JsonElement e : data.getAsJsonArray("external_tiles")) {
                    if (refId.equals(str(e.getAsJsonObject(), "ref_id"))) return e.getAsJsonObject().deepCopy();
                }
                return null;
            }
            default:
                return null;
        }
        if (src == null) return null;
        JsonObject it = new JsonObject();
        it.addProperty("ref_id", refId);
        it.addProperty("ref_type", refType);
        JsonObject served = "series".equals(refType) ? seriesJson(src) : "channel".equals(refType) ? channelJson(src) : vodJson(src);
        for (Map.Entry<String, JsonElement> f : served.entrySet()) {
            if (f.getValue().isJsonObject() || "format".equals(f.getKey()) || "media".equals(f.getKey())) continue;
            it.add("thumbnail_formats".equals(f.getKey()) ? "thumbnail_format_list" : f.getKey(), f.getValue());
        }
        it.addProperty("ref_id", refId);
        if ("channel".equals(refType)) it.addProperty("channel_id", refId);
        it.addProperty("em_format", "channel".equals(refType) ? "live" : "vod");
        return it;
    }

    private JsonArray modules(String group) {
        JsonObject all = data.getAsJsonObject("modules");
        if (!all.has(group)) throw new HttpError(404, "AGG404", "No tile " + group);
        return all.getAsJsonArray(group);
    }

    /** A tile by its name: a module group's first tile, or any tile with that id. */
    private JsonObject module(String prefix) {
        JsonObject all = data.getAsJsonObject("modules");
        if (all.has(prefix)) return all.getAsJsonArray(prefix).get(0).getAsJsonObject();
        for (Map.Entry<String, JsonElement> group : all.entrySet()) {
            for (JsonElement e : group.getValue().getAsJsonArray()) if (prefix.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        throw new HttpError(404, "AGG404", "No tile " + prefix);
    }

    private Object tiles(String prefix, Req r, boolean promoted) {
        JsonObject module = module(prefix);
        JsonObject t = tileJson(module, r.qi("offset", 0), r.qi("length", 50));
        if (promoted) {
            // Promoted items: the tile's items that are available now, the newest first.
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : t.getAsJsonArray("tile_items")) items.add(e.getAsJsonObject());
            items.sort(Comparator.comparingLong((JsonObject x) -> x.has("start_of_availability") ? x.get("start_of_availability").getAsLong() : 0).reversed());
            t.add("tile_items", toArray(items));
        }
        return t;
    }

    private Object tileList(Req r) {
        JsonArray group = modules(r.p("tile_id"));
        int offset = r.qi("offset", 0), length = r.qi("length", group.size());
        List<JsonObject> out = new ArrayList<>();
        Map<String, String> narrow = new HashMap<>();
        for (String key : Arrays.asList("provider_networks", "offer_ids")) if (!r.q(key).isEmpty()) narrow.put(key, r.q(key));
        for (JsonElement e : group) out.add(tileJson(e.getAsJsonObject(), 0, r.qi("items_length", 20), narrow));
        JsonObject o = new JsonObject();
        o.addProperty("total", out.size());
        o.add("tiles", toArray(page(out, offset, length)));
        return o;
    }

    private Object marketingTile(Req r) {
        return tileJson(module(r.p("tile_type")), 0, 20);
    }

    // ---------------------------------------------------------------- EAS and files

    private Object easAlerts(Req r) {
        long t = now();
        String region = r.q("region").isEmpty() ? str(account, "region") : r.q("region");
        JsonArray out = new JsonArray();
        for (JsonObject a : alerts) {
            if (a.get("expires").getAsLong() < t) continue;
            if (!str(a, "region").isEmpty() && !region.equals(str(a, "region"))) continue;
            out.add(a.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("alerts", out);
        return o;
    }

    private Object alertAudio(Req r) {
        String id = r.p("file").replace(".wav", "");
        boolean known = false;
        for (JsonObject a : alerts) known |= id.equals(str(a, "alert_id"));
        if (!known) throw new HttpError(404, "EAS404", "No alert " + id);
        // One second of an 853 Hz tone (the EAS attention tone), 8 kHz mono 8-bit PCM.
        int rate = 8000;
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        byte[] pcm = new byte[rate];
        // The EAS attention signal sounds 853 Hz and 960 Hz together; this writes the 853 Hz tone
        // alone, swinging 100 either side of 128, the midpoint of unsigned 8-bit PCM.
        for (int i = 0; i < pcm.length; i++) pcm[i] = (byte) (128 + 100 * Math.sin(2 * Math.PI * 853 * i / rate));
        writeAscii(wav, "RIFF");
        writeInt(wav, 36 + pcm.length);
        writeAscii(wav, "WAVEfmt ");
        writeInt(wav, 16);
        writeShort(wav, 1);
        writeShort(wav, 1);
        writeInt(wav, rate);
        writeInt(wav, rate);
        writeShort(wav, 1);
        writeShort(wav, 8);
        writeAscii(wav, "data");
        writeInt(wav, pcm.length);
        wav.write(pcm, 0, pcm.length);
        return new Raw("audio/wav", wav.toByteArray());
    }

    private static void writeAscii(ByteArrayOutputStream o, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        o.write(b, 0, b.length);
    }

    private static void writeInt(ByteArrayOutputStream o, int v) {
        for (int i = 0; i < 4; i++) o.write((v >> (8 * i)) & 0xff);
    }

    private static void writeShort(ByteArrayOutputStream o, int v) {
        o.write(v & 0xff);
        o.write((v >> 8) & 0xff);
    }

    private static Raw png() {
        // Every /thumbs/ path gets this same fixed PNG, whatever media id, quality or file name it
        // names, rather than the image asked for.
        return new Raw("image/png", Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
    }

    // ---------------------------------------------------------------- served shapes

    private JsonObject channelJson(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("lineup");
        o.remove("child_protection_rating");
        return o;
    }

    private JsonObject vodJson(JsonObject v) {
        JsonObject o = v.deepCopy();
        o.remove("start_of_availability_days");
        o.remove("expires_days");
        return o;
    }

    private JsonObject programJson(JsonObject p) {
        JsonObject o = p.deepCopy();
        long t = now();
        o.addProperty("is_live", p.get("start_time").getAsLong() <= t && t < p.get("end_time").getAsLong());
        return o;
    }

    private JsonObject seriesJson(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.remove("seasons");
        long t = now();
        JsonArray format = new JsonArray();
        JsonArray allIds = new JsonArray();
        long earliest = Long.MAX_VALUE, latest = 0, latestDuration = 0;
        for (JsonElement e : s.getAsJsonArray("seasons")) {
            JsonObject season = e.getAsJsonObject();
            JsonArray available = new JsonArray();
            for (String id : list(season, "inventory_ids_list")) {
                JsonObject v = vods.get(id);
                if (v == null || v.get("start_of_availability").getAsLong() > t || v.get("expires").getAsLong() < t) continue;
                available.add(id);
                allIds.add(id);
                long soa = v.get("start_of_availability").getAsLong();
                earliest = Math.min(earliest, soa);
                if (soa >= latest) {
                    latest = soa;
                    latestDuration = v.get("duration").getAsLong();
                }
            }
            JsonObject sub = new JsonObject();
            sub.addProperty("name", str(season, "name"));
            sub.add("inventory_ids_list", available);
            sub.addProperty("is_numbered_list", true);
            sub.addProperty("length", available.size());
            sub.addProperty("total", available.size());
            sub.addProperty("count", available.size());
            format.add(sub);
        }
        o.add("format", format);
        JsonObject vodChildren = new JsonObject();
        vodChildren.add("inventory_ids_list", allIds);
        vodChildren.add("format", format.deepCopy());
        vodChildren.addProperty("start_of_availability", earliest == Long.MAX_VALUE ? 0 : earliest);
        vodChildren.addProperty("latest_start_of_availability", latest);
        vodChildren.addProperty("latest_duration", latestDuration);
        vodChildren.addProperty("expires", 0);
        o.add("vod_children", vodChildren);
        JsonArray live = new JsonArray();
        for (JsonObject p : programs.values()) {
            if (str(s, "id").equals(str(p, "series_id")) && p.get("end_time").getAsLong() > t) live.add(str(p, "id"));
        }
        JsonObject liveChildren = new JsonObject();
        liveChildren.add("inventory_ids_list", live);
        liveChildren.add("format", new JsonArray());
        o.add("live_children", liveChildren);
        JsonObject children = new JsonObject();
        children.addProperty("name", str(s, "name"));
        children.add("inventory_ids_list", allIds.deepCopy());
        children.addProperty("is_numbered_list", true);
        children.addProperty("length", allIds.size());
        children.addProperty("total", allIds.size());
        children.addProperty("count", allIds.size());
        o.add("children", children);
        o.addProperty("latest_start_of_availability", latest);
        o.addProperty("start_of_availability", earliest == Long.MAX_VALUE ? 0 : earliest);
        o.addProperty("latest_duration", latestDuration);
        return o;
    }

    private static JsonArray imageList(String id) {
        JsonObject img = new JsonObject();
        img.addProperty("id", id);
        img.add("formats", strings("16x9", "2x3"));
        img.addProperty("name", id);
        JsonArray a = new JsonArray();
        a.add(img);
        return a;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.parts = template.replaceAll("^/+", "").split("/");
            this.handler = handler;
        }

        /** {cpv} takes the three carrier/product/version segments; a trailing * takes the rest. */
        boolean match(List<String> segs, Map<String, String> params) {
            int i = 0;
            for (String part : parts) {
                if ("*".equals(part)) return i < segs.size();
                if ("{cpv}".equals(part)) {
                    if (i + 3 > segs.size()) return false;
                    params.put("carrierproductversion", String.join("/", segs.subList(i, i + 3)));
                    i += 3;
                    continue;
                }
                if (i >= segs.size()) return false;
                String seg = segs.get(i++);
                int open = part.indexOf('{');
                if (open < 0) {
                    if (!part.equals(seg)) return false;
                    continue;
                }
                int close = part.indexOf('}');
                String prefix = part.substring(0, open), suffix = part.substring(close + 1);
                if (!seg.startsWith(prefix) || !seg.endsWith(suffix) || seg.length() < prefix.length() + suffix.length()) return false;
                params.put(part.substring(open + 1, close), seg.substring(prefix.length(), seg.length() - suffix.length()));
            }
            return i == segs.size();
        }
    }

    private void on(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        HttpError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static final class Req {
        String method;
        List<String> segs;
        Map<String, String> params = new HashMap<>();
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, String> headers = new HashMap<>();
        String rawBody;
        String remoteIp;
        String host;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }

        int qi(String name, int def) {
            try {
                return q(name).isEmpty() ? def : Integer.parseInt(q(name));
            } catch (NumberFormatException e) {
                throw new HttpError(400, "400", name + " must be a number");
            }
        }

        String header(String name) {
            String v = headers.get(name.toLowerCase(Locale.ROOT));
            return v == null ? "" : v;
        }

        JsonObject bodyObject() {
            try {
                JsonElement e = rawBody == null || rawBody.isEmpty() ? null : JsonParser.parseString(rawBody);
                if (e != null && e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // falls through to the error below
            }
            throw new HttpError(400, "EW0002", "A JSON object body is required");
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=UTF-8";
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            String rawPath = ex.getRequestURI().getRawPath();
            r.segs = new ArrayList<>();
            for (String s : rawPath.split("/")) if (!s.isEmpty()) r.segs.add(decodePath(s));
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String kv : rawQuery.split("&")) {
                    if (kv.isEmpty()) continue;
                    int eq = kv.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
                    String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
                    r.query.putIfAbsent(k, v);
                }
            }
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) r.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
            }
            try (InputStream in = ex.getRequestBody()) {
                r.rawBody = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            r.remoteIp = ex.getRemoteAddress().getAddress().getHostAddress();
            r.host = r.header("Host").isEmpty() ? host() + ":" + port() : r.header("Host");
            Object result = dispatch(r);
            if (result instanceof Raw) {
                type = ((Raw) result).type;
                out = ((Raw) result).bytes;
            } else if (result == null) {
                status = 204;
                out = new byte[0];
            } else {
                out = GSON.toJson(result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            out = GSON.toJson(errorJson(e.code, e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = GSON.toJson(errorJson("EW0001", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        if (status == 204) {
            ex.sendResponseHeaders(204, -1);
        } else {
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private Object dispatch(Req r) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = new HashMap<>();
            if (!route.match(r.segs, params)) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            r.params = params;
            synchronized (lock) {
                return route.handler.handle(r);
            }
        }
        if (pathKnown) throw new HttpError(405, "EW0405", r.method + " is not served on this path");
        throw new HttpError(404, "EW0404", "No endpoint /" + String.join("/", r.segs));
    }

    private static String decodePath(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] bytes = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                b.write(bytes, 0, bytes.length);
            }
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static JsonObject errorJson(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_message", message);
        o.addProperty("error_detail", message);
        return o;
    }

    // ---------------------------------------------------------------- JSON helpers

    static String str(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equalsIgnoreCase(e.getAsString()));
    }

    static List<String> list(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) out.add(x.getAsString());
        } else if (e.isJsonPrimitive()) {
            out.add(e.getAsString());
        }
        return out;
    }

    static List<String> fieldValues(JsonObject o, String k) {
        return list(o, k);
    }

    static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) return out;
        for (String x : s.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    static long parseLong(String s, long def) {
        try {
            return s == null || s.isEmpty() ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, "400", "Not a number: " + s);
        }
    }

    static <T> List<T> page(List<T> all, int offset, int length) {
        if (offset < 0 || length < 0) throw new HttpError(400, "400", "offset and length must not be negative");
        int from = Math.min(offset, all.size());
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), (long) from + length)));
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    static JsonArray toStrings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) a.add(s);
        return a;
    }

    static JsonArray strings(String... values) {
        return toStrings(Arrays.asList(values));
    }
}
