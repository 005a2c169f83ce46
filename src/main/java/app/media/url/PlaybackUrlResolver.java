/*
 * Builds playback URLs for live, VOD, recording and ad-inserted (DAI) live streams by filling
 * server-supplied URL templates with media fields, appending session query parameters and, in one
 * case, adding an HMAC signature. The Completable from initialize must be subscribed first: it
 * fetches one template per supported media type and one per DAI media class found in the EPG
 * channel list, and keeps them in memory and SharedPreferences. getUrlForParams then picks a
 * create method by media type, and each create method reads those stored templates. A failed
 * template fetch is tolerated when an earlier run already stored a template for that type.
 */
package app.media.url;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import app.blur.AppInfo;
import app.blur.ConfigResolver;
import app.core.config.ConfigOverrides;
import app.epg.Channel;
import app.logging.AppLogger;
import app.playback.options.LiveMediaParams;
import app.support.StringHelpers;
import app.util.DataUtils;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.media.PlayableParams;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.media.constants.MediaPlaybackParams;
import com.symerex.client.connect.core.media.constants.MediaSessionType;
import com.symerex.client.connect.core.media.constants.SupportedMediaType;
import com.symerex.client.mediaengine.MediaException;
import com.symerex.client.rest.CoreAPI;
import com.symerex.client.rest.data.TemplateResponse;
import com.symerex.client.util.NetworkUtil;
import com.symerex.client.util.ServerClock;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.LoggerFactory;

import org.slf4j.Logger;

import rx.Completable;
import rx.Single;

import rx.schedulers.Schedulers;

abstract public class PlaybackUrlResolver {

    private static final String TAG = "x";

    private static final Logger log = LoggerFactory.getLogger(PlaybackUrlResolver.class);

    /**
     * Written into the A= field of a signed URL; getATSUrl maps 1 to HmacSHA1 and 2 to HmacMD5.
     */
    public static final int SIGNING_ALGORITHM_SHA1 = 1;
    public static final int SIGNING_ALGORITHM_MD5 = 2;
    /**
     * Lifetime of a signed URL, 900 seconds, added to the server clock in signUrl.
     */
    public static final int SIGNING_URL_EXPIRES_IN_SECONDS = 60 * 15;
    /**
     * Written into the P= field of a signed URL by signUrl.
     */
    public static final String SIGNING_PARTS_ALL = "1";

    private final MediaConstants.MEDIA_TRANSPORT transport;

    private CoreAPI coreApi;
    private String deviceType;
    private String appVersion;
    private String cellCap;

    /**
     * Filled either by storeTemplate after a successful fetch or by hasTemplate reading
     * SharedPreferences after a failed one; until then it stays null and the matching create
     * method returns "".
     */
    private String liveUrlTemplate;
    private String vodUrlTemplate;
    private String recordingUrlTemplate;
    private String profileId;
    private String sessionId;
    /**
     * Set to 1 by initialize and sent as a query parameter on every non-DAI URL.
     */
    private int packageCount;
    private String inHomeStatus;
    private String antId;

    private String cdnId; // Not in use

    private SharedPreferences prefs;
    private AppInfo localeProvider;
    /**
     * Read when a template request actually runs, not when initialize is called, so a change
     * before subscription still reaches the server as the launch_sequence value.
     */
    private boolean launchSequence = false;

    /**
     * Subclasses supply the preference keys for the three main template types; DAI templates use
     * prefixedKey instead.
     */
    public abstract String getLiveSharedPrefKey();

    public abstract String getVodSharedPrefKey();

    public abstract String getRecordingSharedPrefKey();

    public PlaybackUrlResolver(MediaConstants.MEDIA_TRANSPORT transport,
                                    SharedPreferences prefs,
                                    AppInfo localeProvider) {
        this.transport = transport;
        this.prefs = prefs;
        this.localeProvider = localeProvider;
    }

    public void setLaunchSequence(boolean launchSequence) {
        this.launchSequence = launchSequence;
    }

    private void putPref(String key, String url) {
        // commit writes synchronously; callers run on io scheduler threads, so the write does not
        // block the caller of initialize.
        prefs.edit().putString(key, url).commit();
    }

    @NonNull
    private String getPref(String key) {
        // Returns "" when nothing is stored, which DataUtils.isValid and isEmpty checks downstream
        // treat as "no template".
        return prefs.getString(key, "");
    }

    /**
     * Prefixes the passed key with the transport type
     * @param key the key to the resource to be loaded
     * @return the prefixed key, a concatenation of the transport type and key
     */
    @NonNull
    private String prefixedKey(final String key) {
        // Keeps DAI templates for different transports apart in the shared preferences file, e.g.
        // a media class "abc" gets the key made of the transport's string form, "_" and "abc".
        return transport + "_" + key;
    }

    /**
     * Replaces each {NAME} in the template with the value paired with NAME in pairs, read as key,
     * value, key, value; a trailing unpaired key is ignored and a repeated key keeps its last
     * value. Placeholders with no value, or a null value, are left in the text untouched, e.g.
     * "h/{MID}/{X}" with "MID","42" gives "h/42/{X}".
     */
    private String fillTemplate(String template, String... pairs) {
        Pattern delimiter = Pattern.compile("\\{(.+?)\\}");

        Map<String,String> placeholders = new HashMap<String,String>();
        for (int i=0; i < pairs.length - 1; i = i + 2) {
            String key = pairs[i];
            String val = pairs[i + 1];
            placeholders.put(key, val);
        }

        Matcher matcher = delimiter.matcher(template);
        StringBuffer sb = new StringBuffer();
        while(matcher.find()) {
            String rep = matcher.group(1);
            String val = placeholders.get(rep);
            if (val != null) {
                // Appending "" and then the raw value, rather than passing the value to
                // appendReplacement, keeps any '$' or '\' in it from being read as a group
                // reference or escape.
                matcher.appendReplacement(sb,"");
                sb.append(val);
            }
        }
        matcher.appendTail(sb);

        return sb.toString();
    }

    /**
     * Adds the user, session, network type, package count, in-home, ant id and session-type query
     * parameters; Uri.Builder encodes each value, and existing query parameters in the filled
     * template are kept.
     */
    private String addPlaybackParams(Context context, String url, MediaSessionType sessionType) {
        NetworkUtil.NetworkDetails netInfo = NetworkUtil.getNetworkInfo(context);
        return Uri.parse(url)
                .buildUpon()
                .appendQueryParameter(MediaPlaybackParams.UID.getValue(), this.profileId)
                .appendQueryParameter(MediaPlaybackParams.SESSION_ID.getValue(), this.sessionId)
                .appendQueryParameter(MediaPlaybackParams.NETWORK_TYPE.getValue(), netInfo.gaNetworkType.toString())
                .appendQueryParameter(MediaPlaybackParams.PACKAGE_COUNT.getValue(), Integer.toString(this.packageCount))
                .appendQueryParameter(MediaPlaybackParams.IN_HOME.getValue(), this.inHomeStatus)
                .appendQueryParameter(MediaPlaybackParams.ANT_ID.getValue(), this.antId)
                .appendQueryParameter(MediaPlaybackParams.SST.getValue(), sessionType.toString())
                .build()
                .toString();
    }

    /**
     * A channel qualifies only if it is marked DAI and has not already hit a DAI error; when
     * config overrides are enabled their DAI flag decides, and a null flag counts as off,
     * otherwise the client config flag decides.
     */
    private boolean isDaiSupported(final LiveMediaParams liveMediaParams) {
        if (!liveMediaParams.isDaiChannel() || liveMediaParams.encounteredDaiError()) {
            return false;
        } else if (ConfigOverrides.INSTANCE.isOverridesEnabled()) {
            return ConfigOverrides.INSTANCE.isDaiEnabled() == Boolean.TRUE;
        }

        return AppManager.getDependencyProvider()
                         .provideClientConfig()
                         .getBoolean("support_dai_channels");
    }

    private String buildDaiUrl(final LiveMediaParams liveMediaParams) {
        // DAI templates are read from SharedPreferences on every call, because saveDaiTemplate
        // only writes them there and keeps no field copy.
        final String template = getPref(prefixedKey(liveMediaParams.getDaiMediaClass()));
        if (DataUtils.isEmpty(template)) {
            return "";
        }

        // An ad zone set in the config overrides replaces the channel's own ad zone.
        final String adZoneId = DataUtils.isValid(ConfigOverrides.INSTANCE.getAdZone())
                ? ConfigOverrides.INSTANCE.getAdZone() // override, if available
                : liveMediaParams.getAdZoneId();       // default, otherwise

        // The DAI URL gets OPERATOR, AD_ZONE and DAI=true but does not go through
        // addPlaybackParams, so it carries no session query parameters.
        return fillTemplate(template,
                "MID", liveMediaParams.getMediaID(),
                "SKUID", liveMediaParams.getSkuID(),
                "SWITCHGROUP", liveMediaParams.getSwitchGroup(),
                "DRM", liveMediaParams.getDRM(),
                "OPERATOR", ConfigResolver.getCarrier(),
                "AD_ZONE", adZoneId,
                "DAI", Boolean.TRUE.toString());
    }

    /**
     * Tries the DAI template first and falls back to the regular live template when DAI is not
     * supported or its template is missing or fills to an empty string.
     */
    public String createLiveURL(Context context, LiveMediaParams liveMediaParams) {
        if (isDaiSupported(liveMediaParams)) {
            final String daiUrl = buildDaiUrl(liveMediaParams);
            if (DataUtils.isValid(daiUrl)) {
                return daiUrl;
            }
        }

        String url = "";
        String template = liveUrlTemplate;
        if (DataUtils.isEmpty(template)) {
            log.error("Live url template not available");
            return url;
        }

        url = fillTemplate(template,
                "MID", liveMediaParams.getMediaID(),
                "SKUID", liveMediaParams.getSkuID(),
                "SWITCHGROUP", liveMediaParams.getSwitchGroup(),
                "DRM", liveMediaParams.getDRM());
        return addPlaybackParams(context, url, liveMediaParams.getMediaSessionType());
    }

    public String createVodURL(Context context, PlayableParams vodMediaParams) {
        String url = "";
        String template = vodUrlTemplate;
        // Only null is checked here, so an empty stored template is still filled and gets the
        // playback query parameters.
        if (template == null) {
            log.error("VOD url template not available");
            return url;
        }

        url = fillTemplate(template,
                "MID", vodMediaParams.getMediaID(),
                "SKUID", vodMediaParams.getSkuID(),
                "SWITCHGROUP", vodMediaParams.getSwitchGroup(),
                "DRM", vodMediaParams.getDRM());
        return addPlaybackParams(context, url, vodMediaParams.getMediaSessionType());
    }

    /**
     * Uses the recording's backend channel id as MID and its own media id as RECID, and adds start
     * and end times, user id and shard id for the recording template.
     */
    public String createRecordingURL(Context context, Playable playable) {
        String url = "";
        String template = recordingUrlTemplate;
        if (template == null) {
            log.error("Recording url template not available");
            return url;
        }

        url = fillTemplate(template,
                "MID", playable.getRecordingBackendChannelID(),
                "SKUID", playable.getSkuID(),
                "SWITCHGROUP", playable.getSwitchGroup(),
                "DRM", playable.getDRM(),
                "STARTTIME", String.valueOf(playable.getRecordingStartTime()),
                "ENDTIME", String.valueOf(playable.getRecordingEndTime()),
                "RECID", playable.getMediaID(),
                "UID", playable.getRecordingUserID(),
                "SHARDID", playable.getRecordingShardID());
        return addPlaybackParams(context, url, playable.getMediaSessionType());
    }

    public String getATSUrl(String url, Long exp, String key, int keyIndex, int algo, String parts) {

        String protocol = "http://";

        /*
         * Check if protocol is included.
         */
        int repl = url.indexOf(protocol);

        if (repl >= 0) {
            repl += protocol.length();

            /*
             *  Skip any further slashes.
             */
            while (url.charAt(repl) == '/' && repl < url.length()) {
                repl++;
            }

        } else {
            repl = 0;
        }

        String path = url.substring(repl);
        String host = url.substring(0, repl);

        String separator = "?";

        // Uses "&" when the path already has a query, so the signing fields join the existing
        // parameters.
        if (path.contains(separator)) {
            separator = "&";
        }

        String digestAlgorithm = "HmacSHA1";
        if (algo == SIGNING_ALGORITHM_SHA1)
            digestAlgorithm = "HmacSHA1";
        else if (algo == SIGNING_ALGORITHM_MD5)
            digestAlgorithm = "HmacMD5";
        else
            algo = SIGNING_ALGORITHM_SHA1;

        String text = String.format(Locale.US, "%s%sE=%d&A=%d&K=%d&P=%s&S=", path, separator, exp, algo, keyIndex, parts);

        String digest = "";
        try {
            Mac mac = Mac.getInstance(digestAlgorithm);
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), digestAlgorithm));
            digest = DataUtils.bytesToHexString(mac.doFinal(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException ex) {
            log.debug("cannot find algorithm : {} : {}", digestAlgorithm, ex);
            return url;
        } catch (InvalidKeyException ikex) {
            log.debug("cannot generate key for algorithm : {} : {}", digestAlgorithm, ikex);
            digest = "";
        } catch (UnsupportedEncodingException uee) {
            log.debug("encoding failed : {}", uee);
            return url;
        }

        return StringHelpers.concatThree(host, text, digest);
    }

    private String signUrl(final String url, final String key) {
        // Expiry is in seconds on the server clock, e.g. 1000000000000 ms becomes 1000000000 + 900
        // = 1000000900.
        final long expiryInSeconds = ServerClock.getInstance().getCurrentServerTimeMillis() / 1000 + SIGNING_URL_EXPIRES_IN_SECONDS;

        final String signedUrl = getATSUrl(url, expiryInSeconds, key, 0, SIGNING_ALGORITHM_SHA1, SIGNING_PARTS_ALL);

        log.debug("ATS URL : {} -> {}", url, signedUrl);

        return signedUrl;
    }

    /**
     * Live requests must be LiveMediaParams and recording requests must be Playable, otherwise a
     * MediaException is thrown; any other media type also throws.
     */
    public String getUrlForParams(Context context, PlayableParams mediaParams) throws MediaException {
        String url;
        switch (mediaParams.getMediaType()) {
            case LIVE:
                if (mediaParams instanceof LiveMediaParams) {
                    url = createLiveURL(context, (LiveMediaParams)mediaParams);
                } else {
                    throw new MediaException(2147549188L, "Must pass an instance of MobiLivePlayableParams for live playback");
                }
                break;
            case VOD:
                url = createVodURL(context, mediaParams);
                break;
            case RECORDING:
                if (mediaParams instanceof Playable) {
                    url = createRecordingURL(context, (Playable)mediaParams);
                } else {
                    throw new MediaException(2147549188L, "Must pass an instance of RecordingPlayableParams for catchup playback");
                }
                break;
            default:
                throw new MediaException(2147549188L, StringHelpers.startBuilder("Unsupported media type:").append(mediaParams.getMediaType()).toString());
        }
        // Signing applies only to the HLS5 transport with a non-empty URL salt and "native" DRM,
        // and the salt is used as the HMAC key.
        if (MediaConstants.MEDIA_TRANSPORT.HLS5 == transport && DataUtils.isValid(mediaParams.getUrlSalt()) && "native".equals(mediaParams.getDRM())) {
            return signUrl(url, mediaParams.getUrlSalt());
        }

        return url;
    }

    /**
     * Stores the session fields used by addPlaybackParams and the template requests, then returns
     * one merged Completable for all template loads. Nothing is fetched until the result is
     * subscribed, and the create methods should only be called after that.
     */
    public Completable initialize(DashInitParams dashInitParams) {
        coreApi = dashInitParams.getCoreAPI();
        deviceType = dashInitParams.getDeviceType();
        appVersion = dashInitParams.getAppVersion();
        cellCap = dashInitParams.getCellCap();
        profileId = dashInitParams.getProfileID();
        sessionId = dashInitParams.getSID();
        antId = dashInitParams.getAntID();
        inHomeStatus = dashInitParams.getInHomeStatus();
        packageCount = 1;

        // Trigger calls to fetch urls for all supported media types.
        final List<Completable> loaderCalls = new ArrayList<>();
        for (SupportedMediaType mediaType : dashInitParams.getSupportedMediaTypes()) {
            // A failed fetch for a media type is swallowed only when a template for it is already
            // in SharedPreferences; otherwise the error reaches the merged Completable.
            final Completable load = loadTemplate(mediaType, cellCap)
                .onErrorResumeNext(throwable -> onTemplateError(mediaType, throwable))
                .subscribeOn(rx.schedulers.Schedulers.io());

            loaderCalls.add(load);
        }

        // but also DAI class templates
        loaderCalls.add(loadDaiTemplates());

        // Completable.merge runs the loads concurrently on io threads and terminates with the
        // first error that is not swallowed.
        return Completable.merge(loaderCalls);
    }

    /**
     * Fetches the channel list and loads a template for each distinct DAI media class; a failure
     * to get the channels is logged and still propagates to initialize.
     */
    private Completable loadDaiTemplates() {
        return AppManager.getModels()
                         .getEpgDataLoader()
                         .getChannels()
                         .toSingle()
                         .subscribeOn(Schedulers.io())
                         .flatMapCompletable(this::loadTemplatesFor)
                         .doOnError(throwable -> AppLogger.getLog().d(TAG,
                                 StringHelpers.startBuilder("Failed to fetch dai media templates:")
                                              .append(throwable.getStackTrace())
                                              .toString()));
    }

    private Completable loadTemplatesFor(final List<Channel> channels) {
        final Set<String> daiMediaClasses = collectDaiMediaClasses(channels);

        final List<Completable> completables = new ArrayList<>();
        for (String daiMediaClass : daiMediaClasses) {
            // A single DAI class failing is logged in loadDaiTemplate and then ignored, so other
            // classes and the main templates still load.
            final Completable load = loadDaiTemplate(daiMediaClass)
                .onErrorComplete()
                .subscribeOn(Schedulers.io());
            completables.add(load);
        }

        return Completable.merge(completables);
    }

    @NonNull
    private Set<String> collectDaiMediaClasses(final List<Channel> channels) {
        // A set ensures each DAI media class is requested once even when many channels share it;
        // channels with an empty class are skipped.
        Set<String> daiMediaClasses = new HashSet<>();
        for (Channel channel : channels) {
            final String daiMediaClass = channel.getDaiMediaClass();
            if (!daiMediaClass.isEmpty()) {
                daiMediaClasses.add(daiMediaClass);
            }
        }
        return daiMediaClasses;
    }

    // if template already loaded, skip error
    private Completable onTemplateError(final SupportedMediaType mediaType, final Throwable t) {
        // hasTemplate also copies the stored template into the field, so this fallback leaves the
        // resolver ready to build URLs from the earlier run's template.
        return hasTemplate(mediaType)
                ? Completable.complete()
                : Completable.error(t);
    }

    private Single<TemplateResponse> fetchDaiTemplate(final String daiMediaClass,
                                                   final String lang,
                                                   final String model,
                                                   final String verLabel)
                                                   throws Exception {
        // Same request as fetchTemplate, with the DAI media class in place of the media type name.
        return coreApi.getTemplate(daiMediaClass, transport.toString(), deviceType, appVersion, cellCap, lang, model, verLabel, "android", Boolean.toString(launchSequence), "launch_sequence");

    }

    private void saveDaiTemplate(final String daiMediaClass,
                                 final TemplateResponse templateResponse) {
        // Unlike storeTemplate, the DAI template is stored without host resolution and without a
        // field copy.
        putPref(prefixedKey(daiMediaClass), templateResponse.template);
    }

    private Completable loadDaiTemplate(String daiMediaClass) {
        // Returned as an error rather than thrown, so the onErrorComplete in loadTemplatesFor can
        // absorb it.
        if (coreApi == null || daiMediaClass == null) {
            return Completable.error(new IllegalArgumentException("No Core API provided or invalid media type"));
        }

        // Locale, OS version and device model are read when the Completable is built; the request
        // itself is deferred until subscription.
        final String lang = localeProvider.getLangCountry();
        final String verLabel = android.os.Build.VERSION.RELEASE;
        final String model = android.os.Build.MODEL;

        return Single.defer(() -> fetchDaiTemplate(daiMediaClass, lang, model, verLabel))
                          .doOnSuccess(templateResponse -> saveDaiTemplate(daiMediaClass, templateResponse))
                          .doOnError(throwable -> AppLogger.getLog()
                                                           .e(TAG, StringHelpers.startBuilder("ERROR loading dai template: ")
                                                          .append(throwable.getStackTrace())
                                                          .toString()))
                          .toCompletable();
    }

    private Single<TemplateResponse> fetchTemplate(final SupportedMediaType mediaType,
                                                final String cellCap,
                                                final String lang,
                                                final String model,
                                                final String verLabel)
                                                throws Exception {
        // Asks the Core API for the template of one media type, sending transport, device, app
        // version, cell capability, locale, model, OS version, platform and the launch_sequence
        // flag.
        return coreApi.getTemplate(mediaType.toString(), transport.toString(), deviceType, appVersion, cellCap, lang, model, verLabel, "android", Boolean.toString(launchSequence), "launch_sequence");
    }

    private void saveTemplate(final SupportedMediaType mediaType,
                              final TemplateResponse templateResponse) {
        storeTemplate(mediaType, templateResponse.template);
    }

    /**
     * Failures here are not logged; initialize routes them to onTemplateError.
     */
    private Completable loadTemplate(SupportedMediaType mediaType, final String cellCap) {
        if (coreApi == null || mediaType == null) {
            return Completable.error(new IllegalArgumentException("No Core API provided or invalid media type"));
        }

        final String lang = localeProvider.getLangCountry();
        final String verLabel = android.os.Build.VERSION.RELEASE;
        final String model = android.os.Build.MODEL;

        // Single.defer delays the network call, including any exception thrown by fetchTemplate,
        // until subscription, so it runs on the io scheduler set in initialize.
        return Single.defer(() -> fetchTemplate(mediaType, cellCap, lang, model, verLabel))
                          .doOnSuccess(templateResponse -> saveTemplate(mediaType, templateResponse))
                          .toCompletable();
    }

    /**
     * Reads the stored template for the type into its field as a side effect and reports whether
     * it is non-empty; unknown types return false so their errors propagate.
     */
    private boolean hasTemplate(SupportedMediaType mediaType) {
        switch (mediaType) {
            case LIVE:
                this.liveUrlTemplate = getPref(getLiveSharedPrefKey());
                return DataUtils.isValid(liveUrlTemplate);
            case VOD:
                this.vodUrlTemplate = getPref(getVodSharedPrefKey());
                return DataUtils.isValid(vodUrlTemplate);
            case RECORDING:
                this.recordingUrlTemplate = getPref(getRecordingSharedPrefKey());
                return DataUtils.isValid(recordingUrlTemplate);
            default:
                return false;
        }
    }

    private void storeTemplate(SupportedMediaType mediaType, String url) {
        // Host resolution is applied before the template is cached, so both the field and the
        // preference hold the resolved URL template.
        url = ConfigResolver.resolveHostForUrlTemplate(url);

        switch(mediaType) {
            case LIVE:
                this.liveUrlTemplate = url;
                putPref(getLiveSharedPrefKey(), this.liveUrlTemplate);
                break;
            case VOD:
                this.vodUrlTemplate = url;
                putPref(getVodSharedPrefKey(), this.vodUrlTemplate);
                break;
            case RECORDING:
                this.recordingUrlTemplate = url;
                putPref(getRecordingSharedPrefKey(), this.recordingUrlTemplate);
                break;
            default:
                // Unknown media types are only logged; no field or preference changes.
                log.error("requestTemplate() : unsupported media type {}", mediaType);
        }
    }
}
