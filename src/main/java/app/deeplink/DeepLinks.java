/*
 * Builds in-app deep-link URI strings for screens and content detail pages, and sends navigation
 * from content items to those links, to a web view or to other apps. Every builder starts from
 * getScheme, adds a path read from string resources through the static context, and ends with a
 * query that carries the current isDeepLink value. TV devices get separate paths wherever isTV is
 * checked. getDetailsPath maps a ContentData's type, content type, shared id and ref type to one
 * detail builder, and goToDetails hands that link to Navigator2. The static context and flag are
 * shared by all calls, so init must run before any builder, and setIsDeepLink changes every link
 * built after it.
 */
package app.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.aggregator.rest.Tile;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;

import com.buckeye.tv.platform.R;
import analytics.events.Analytics;
import app.content.source.ContentDataMapper;
import app.epg.Channel;
import app.epg.EpgProgram;
import app.epg.ProgramRepository;
import app.logging.AppLogger;
import app.blur.AppUtils;
import app.core.cards.ServiceExtension;
import app.ui.alert.NetworkLogoLoader;
import app.ui.alert.dialog.AuthError;
import app.util.DataUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class DeepLinks {
    /**
     * Log tag passed to AppLogger by goToDetails; used as is.
     */
    private static final String TAG = "d";

    /**
     * Set only by init and read by every path builder through getString; until init runs, any
     * builder throws NullPointerException on its first resource lookup.
     */
    private static Context context;
    /**
     * Starts false and changes only through setIsDeepLink; getDeepLinkQuery writes its current
     * value into each link, so links built before and after a change differ.
     */
    private static boolean isDeepLink;

    /**
     * Private constructor: the class only holds static helpers and shared static state.
     */
    private DeepLinks() {
    }

    /**
     * Same as createDefaultDetailsPath with no segment, giving only scheme, path and the deep-link
     * query.
     */
    private static String getDefaultDetailsPath(String detailsPath) {
        return createDefaultDetailsPath(detailsPath, null);
    }

    /**
     * Joins scheme, path and the deep-link query, then adds the preferred-network parameter only
     * when DataUtils.isValid accepts it. The network value goes in as given, with no UTF-8
     * encoding. For path "/x" and network "abc" while the flag is false, the link ends "/x?" plus
     * the deep-link key set to false, then "&preferredNetwork=abc".
     */
    private static String buildDeepLink(String path, String preferredNetwork) {
        StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(path);
        builder.append("?");
        builder.append(getDeepLinkQuery());

        if (DataUtils.isValid(preferredNetwork)) {
            builder.append('&');
            builder.append(getPreferredNetworkParam(preferredNetwork));
        }

        return builder.toString();
    }

    /**
     * The segment is UTF-8 encoded and placed after a slash only when valid; otherwise the path
     * runs straight into the query. For detailsPath "/d" and a valid segment the result is scheme,
     * "/d", "/", the encoded segment, "?" and the flag; for a null segment it is scheme, "/d", "?"
     * and the flag.
     */
    public static String createDefaultDetailsPath(String detailsPath, String segment) {
        String encSegment = DataUtils.isValid(segment) ? "/" + AppUtils.encodeToUTF8(segment) : "";
        return getScheme() + detailsPath + encSegment + '?' + getDeepLinkQuery();
    }

    /**
     * Produces the DEEPLINK_QUERY_KEY name joined by "=" to "true" or "false" from the shared
     * flag. Every builder appends it, right after "?" when it is the only parameter or after "&"
     * when others come first.
     */
    private static String getDeepLinkQuery() {
        return DeepLinkKeys.DEEPLINK_QUERY_KEY + "=" + isDeepLink;
    }

    /**
     * Puts the encoded id in the path, and puts the encoded display name, the deep-link flag and
     * the screen configuration in the query. The screenConfiguration parameter is added only when
     * DataUtils.isValid accepts the value; getDetailsPath passes "" when the tile has none.
     */
    private static String getNetworkDetails(String id, String networkName, String screenConfig) {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_details_network));
        builder.append('/');
        builder.append(AppUtils.encodeToUTF8(id));
        builder.append('?');
        builder.append("itemDisplayName");
        builder.append('=');
        builder.append(AppUtils.encodeToUTF8(networkName));
        builder.append('&');
        builder.append(getDeepLinkQuery());
        if (DataUtils.isValid(screenConfig)) {
            builder.append('&');
            builder.append("screenConfiguration");
            builder.append('=');
            builder.append(AppUtils.encodeToUTF8(screenConfig));
        }

        return builder.toString();
    }

    /**
     * Shared shape for the TV playback links: scheme, path, a slash, the encoded id, then the
     * deep-link query. Note the argument order: id first, path second.
     */
    private static String buildSegmentPath(String id, String path) {
        return getScheme() + path + "/" + AppUtils.encodeToUTF8(id) + "?" + getDeepLinkQuery();
    }

    /**
     * Returns the raw value with no encoding; used by buildDeepLink and by the movie, series and
     * episode builders.
     */
    private static String getPreferredNetworkParam(String preferredNetwork) {
        return "preferredNetwork=" + preferredNetwork;
    }

    /**
     * Static screen link whose only parameter is the deep-link flag; the many getters below with
     * this same shape differ only in the string resource they read.
     */
    public static String getAboutNielsenMeasurement() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_about_nielsen_measurement));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getAccessibilityStatement() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_accessibility_statement));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    /**
     * isTV picks the TV or the phone channel path. The id goes through AppUtils.encodeToUTF8
     * before it is placed after the slash.
     */
    public static String getChannelDetails(String id) {
        return getScheme() + context.getString(isTV() ? R.string.path_tv_details_channel : R.string.new_path_details_channel)
                + '/' +
                AppUtils.encodeToUTF8(id) + '?' + getDeepLinkQuery();
    }

    public static String getClipDetails(String id) {
        return getScheme() + context.getString(isTV() ? R.string.path_tv_details_clip : R.string.path_details_clip)
                + '/' +
                AppUtils.encodeToUTF8(id) + '?' + getDeepLinkQuery();
    }

    /**
     * Shortcut for getDetailsPath with no preferred network and with shared ids honoured.
     */
    public static String getDetailsPath(final ContentData contentData) {
        return getDetailsPath(contentData, null, false);
    }

    public static String getDeviceInfo() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_device_info));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getDoNotSellPersonalInformation() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_dns_text));
        builder.append("?");
        builder.append(getDeepLinkQuery());
        return builder.toString();
    }

    public static String getDoNotSellPersonalInformationExternalLink() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_dns_link));
        builder.append("?");
        builder.append(getDeepLinkQuery());
        return builder.toString();
    }

    public static String getEasterEgg() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_easteregg));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    /**
     * Matches refType ignoring case. "program" and "shared_ref" keep the preferred network, while
     * "vod" and "recording" drop it. Any other value, including null, throws
     * IllegalArgumentException, so an EPISODE item with another ref type and no shared id makes
     * getDetailsPath throw.
     */
    public static String getEpisodeDetails(String id, String refType, String preferredNetwork) {
        if ("program".equalsIgnoreCase(refType)) {
            return DeepLinks.getProgramEpisodeDetails(id, preferredNetwork);
        } else if ("vod".equalsIgnoreCase(refType)) {
            return DeepLinks.getVodEpisodeDetails(id);
        } else if ("shared_ref".equalsIgnoreCase(refType)) {
            return DeepLinks.getSharedEpisodeDetails(id, preferredNetwork);
        } else if ("recording".equalsIgnoreCase(refType)) {
            return DeepLinks.getRecordedEpisode(id);
        } else {
            throw new IllegalArgumentException("Unknown episode ref type: " + refType);
        }
    }

    public static String getEula() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_eula));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    /**
     * Chosen by getDetailsPath for OFFER items that AppUtils.isServiceOffer accepts; other offers
     * go to getOfferDetails.
     */
    public static String getExternalOfferDetails(String id) {
        return getScheme() + context.getString(R.string.path_shop_external_offer)
                + '/' +
                AppUtils.encodeToUTF8(id) + '?' + getDeepLinkQuery();
    }

    public static String getFeatured() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_featured));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getFree() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_free));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    /**
     * On TV the link points at the TV guide path; elsewhere it points at the full-guide activity
     * path.
     */
    public static String getFullGuide() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(isTV() ? R.string.path_tv_epg : R.string.path_full_guide_activity));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getHistory() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_history));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    /**
     * TV devices get the TV home path, other devices the regular home path.
     */
    public static String getHome() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(isTV() ? R.string.path_tv_home : R.string.path_home));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getKids() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_kids));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getLegal() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_legal));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    /**
     * TV devices get the TV live-browse path, other devices the live path.
     */
    public static String getLiveGuide() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(isTV() ? R.string.path_tv_browse_live : R.string.path_live));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getLogin() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_login));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    /**
     * Built through buildDeepLink with no network, so the output has the same shape as the plain
     * screen getters.
     */
    public static String getManageRecordings() {
        return buildDeepLink(getPath(R.string.path_manage_recordings), null);
    }

    public static String getModuleChild(String moduleId) {
        return buildDeepLink(getPath(R.string.path_module_child), AppUtils.encodeToUTF8(moduleId));
    }

    /**
     * Two-argument form that leaves out the preferred network parameter.
     */
    public static String getMovieDetails(String id, String refType) {
        return getMovieDetails(id, refType, null);
    }

    /**
     * Puts the encoded recording id after the movie recording details path. getDetailsPath uses it
     * for movie recordings when it is not told to ignore shared ids.
     */
    public static String getMovieRecordingDetails(String recordingId) {
        return createDefaultDetailsPath(getPath(R.string.path_movie_recording_details), recordingId);
    }

    public static String getMovies() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_movies));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    /**
     * Unlike getEpisodeDetails, refType is matched case-sensitively and never throws. "vod",
     * "shared_ref" and "recording" pick their phone paths, and anything else, including null or
     * "VOD", falls back to the program path. On TV the one TV movie path is used whatever the ref
     * type, so resId matters only off TV. For example, refType "recording" on a phone with network
     * "n" gives the recording path, "/", the encoded id, "?", the flag and then
     * "&preferredNetwork=n".
     */
    public static String getMovieDetails(String id, String refType, String preferredNetwork) {
        int resId;
        if ("vod".equals(refType)) {
            resId = R.string.new_path_details_movie_vod;
        } else if ("shared_ref".equals(refType)) {
            resId = R.string.new_path_details_movie_shared;
        } else if ("recording".equals(refType)) {
            resId = R.string.new_path_details_movie_recording;
        } else {
            resId = R.string.new_path_details_movie_program;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(isTV() ? R.string.path_tv_details_movie : resId));
        builder.append('/');
        builder.append(AppUtils.encodeToUTF8(id));
        builder.append('?');
        builder.append(getDeepLinkQuery());

        if (DataUtils.isValid(preferredNetwork)) {
            builder.append('&');
            builder.append(getPreferredNetworkParam(preferredNetwork));
        }
        return builder.toString();
    }

    public static String getMusicDetails(String id) {
        return getScheme() + context.getString(isTV() ? R.string.path_tv_details_music : R.string.path_details_music)
                + '/'
                + AppUtils.encodeToUTF8(id) + '?' + getDeepLinkQuery();
    }

    /**
     * Everything after the path is query: MEDIA_TYPE and ID, both encoded, joined with "&" before
     * the deep-link flag.
     */
    public static String getNetworkDetailsChild(String mediaType, String id) {
        return getScheme() + context.getString(R.string.path_details_child) + "?" + DeepLinkKeys.MEDIA_TYPE + "=" +
                AppUtils.encodeToUTF8(mediaType) + "&" + DeepLinkKeys.ID + "=" + AppUtils.encodeToUTF8(id) + "&" + getDeepLinkQuery();
    }

    public static String getNews() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_news));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getOTTApps() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_apps));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getOfferDetails(String id) {
        return getScheme() + context.getString(R.string.path_shop_offer)
                + '/' +
                AppUtils.encodeToUTF8(id) + '?' + getDeepLinkQuery();
    }

    /**
     * No-argument form: the offer child path with only the deep-link flag.
     */
    public static String getOfferDetailsChild() {
        return getDefaultDetailsPath(getPath(R.string.path_offer_child));
    }

    /**
     * Null or empty extras give just "?" and the flag. Otherwise the first pair opens with "?" and
     * later pairs with "&". Keys are written raw, values are encoded, and pairs follow the map's
     * own iteration order. For extras a and b in that order the query reads "?a=", the encoded
     * value, "&b=", the encoded value, "&" and then the flag.
     */
    public static String getOfferDetailsChild(Map<String, String> extras) {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_details_child));

        if (extras == null || extras.isEmpty()) {
            builder.append('?');
            builder.append(getDeepLinkQuery());
        } else {
            StringBuilder paramBuilder = new StringBuilder();
            for (String key : extras.keySet()) {
                String value = extras.get(key);
                paramBuilder.append(paramBuilder.length() == 0 ? '?' : '&');
                paramBuilder.append(key);
                paramBuilder.append('=');
                paramBuilder.append(AppUtils.encodeToUTF8(value));
            }
            builder.append(paramBuilder.toString());
            builder.append('&');
            builder.append(getDeepLinkQuery());
        }

        return builder.toString();
    }

    /**
     * Returns Intent.FLAG_ACTIVITY_NEW_TASK, the flag Android requires when an activity is started
     * from a Context that is not an Activity.
     */
    public static int getNewTaskFlag() {
        return Intent.FLAG_ACTIVITY_NEW_TASK;
    }

    public static String getParentalControl() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_parental_control));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getPlayLiveProgram(String id) {
        return getScheme() + context.getString(R.string.path_play_program)
                + '/' +
                AppUtils.encodeToUTF8(id) + '?' + getDeepLinkQuery();
    }

    /**
     * Concatenates two resource paths, the VOD play path and then the news path, before the slash
     * and the encoded id.
     */
    public static String getPlayVODNews(String id) {
        return getScheme() + context.getString(R.string.path_play_vod) + context.getString(R.string.path_news)
                + '/' +
                AppUtils.encodeToUTF8(id) + '?' + getDeepLinkQuery();
    }

    /**
     * A valid caller-supplied network wins; otherwise NetworkLogoLoader picks one from the content
     * itself, with null as its fallback argument. Used for movies and episodes; getDetailsPath
     * does the same inline for SERIES.
     */
    public static String getPreferredNetworkForDetailScreen(ContentData contentData, String preferredNetwork) {
        return DataUtils.isValid(preferredNetwork) ? preferredNetwork : NetworkLogoLoader.getSingleNetworkOrPreferred(contentData, null);
    }

    public static String getPrivacyCenter() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_privacy_center));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getPrivacyPolicy() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_privacy_policy));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    /**
     * On TV this returns the TV home path instead of the profile selection activity path.
     */
    public static String getProfileSelection() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(isTV() ? R.string.path_tv_home : R.string.path_profile_selection_activity));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getSubNavigationChildPage() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_sub_navigation_child_page));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    /**
     * The TV and phone builds each read their own default profile selector path.
     */
    public static String getProfileSelector() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(isTV() ? R.string.path_tv_default_profile_selector : R.string.path_default_profile_selector));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getProgramEpisodeDetails(String id) {
        return getProgramEpisodeDetails(id, null);
    }

    /**
     * Path, encoded id and flag; the preferred network follows only when valid, unencoded.
     */
    public static String getProgramEpisodeDetails(String id, String preferredNetwork) {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(isTV() ? R.string.path_tv_details_episode_program : R.string.new_path_details_episode_program));
        builder.append('/');
        builder.append(AppUtils.encodeToUTF8(id));
        builder.append('?');
        builder.append(getDeepLinkQuery());

        if (DataUtils.isValid(preferredNetwork)) {
            builder.append('&');
            builder.append(getPreferredNetworkParam(preferredNetwork));
        }
        return builder.toString();
    }

    public static String getRecordedEpisode(String id) {
        return getScheme() + context.getString(isTV() ? R.string.path_tv_details_episode_recording : R.string.new_path_details_episode_recording)
                + '/' +
                AppUtils.encodeToUTF8(id) + '?' + getDeepLinkQuery();
    }

    public static String getScheme() {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.scheme));
        builder.append("://");
        builder.append(context.getString(R.string.app_host));
        return builder.toString();
    }

    /**
     * The position integer goes into the path as its decimal text, without encoding.
     */
    public static String getScreenshots(int position) {
        return getScheme() + context.getString(R.string.path_shop_screenshots)
                + '/' +
                position + '?' + getDeepLinkQuery();
    }

    public static String getSearch() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(isTV() ? R.string.path_tv_search : R.string.path_search_activity));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    /**
     * Path-only details link with no segment.
     */
    public static String getSeeAllRecordings() {
        return getDefaultDetailsPath(getPath(R.string.path_recorded_see_all));
    }

    public static String getSeriesDetails(String id) {
        return getSeriesDetails(id, null);
    }

    public static String getSeriesRecordingDetails(String id) {
        return createDefaultDetailsPath(getPath(R.string.path_series_recording_details), id);
    }

    /**
     * Returns a fragment starting with "&", so it must follow a link that already has a query.
     * Scheduled-recording sources always give true and recently-recorded sources always give
     * false. For any other source the flag is true only when RecordingUtils finds no ongoing or
     * recorded episode for the series id. For example, a series card from another source with two
     * recorded episodes yields the IS_SCHEDULED_RECORDING key set to false.
     */
    public static String getSeriesRecordingTypeSuffix(final ContentData contentData) {
        StringBuilder builder = new StringBuilder();
        boolean isScheduled = false;

        if (contentData.getDataSourceType().equals(ContentDataSource.Type.SCHEDULED_RECORDINGS)) {
            isScheduled = true;
        } else if (!contentData.getDataSourceType().equals(ContentDataSource.Type.RECENTLY_RECORDED)) {
            isScheduled = !DataUtils.hasFirstItem(RecordingUtils.INSTANCE.getOngoingOrRecordedEpisodesForSeries(contentData.getSeriesId()));
        }
        builder.append("&").append(DeepLinkKeys.IS_SCHEDULED_RECORDING).append("=").append(isScheduled);
        return builder.toString();
    }

    /**
     * The name, ref id and offer ids go into the query. The offer id list is first joined into one
     * comma-separated string by DataUtils.listToCSV and then encoded as a single value. The screen
     * configuration comes last and only when valid.
     */
    public static String getServiceOfferBundleDetails(final ServiceExtension serviceExtension) {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_details_service));
        builder.append('?');
        builder.append("itemDisplayName");
        builder.append('=');
        builder.append(AppUtils.encodeToUTF8(serviceExtension.getName()));
        builder.append('&');
        builder.append(DeepLinkKeys.ID);
        builder.append('=');
        builder.append(AppUtils.encodeToUTF8(serviceExtension.getRefId()));
        builder.append('&');
        builder.append("offer_ids");
        builder.append('=');
        builder.append(AppUtils.encodeToUTF8(DataUtils.listToCSV(serviceExtension.getOfferIds())));
        builder.append('&');
        builder.append(getDeepLinkQuery());

        if (DataUtils.isValid(serviceExtension.getScreenConfig())) {
            builder.append('&');
            builder.append("screenConfiguration");
            builder.append('=');
            builder.append(AppUtils.encodeToUTF8(serviceExtension.getScreenConfig()));
        }

        return builder.toString();
    }

    /**
     * Same shape as the episode builders. getDetailsPath supplies a network looked up from the
     * content when the caller gave none.
     */
    public static String getSeriesDetails(String id, String preferredNetwork) {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(isTV() ? R.string.path_tv_details_series : R.string.new_path_details_series));
        builder.append('/');
        builder.append(AppUtils.encodeToUTF8(id));
        builder.append('?');
        builder.append(getDeepLinkQuery());
        if (DataUtils.isValid(preferredNetwork)) {
            builder.append('&');
            builder.append(getPreferredNetworkParam(preferredNetwork));
        }

        return builder.toString();
    }

    public static String getSharedEpisodeDetails(String id) {
        return getSharedEpisodeDetails(id, null);
    }

    /**
     * Picked by getEpisodeDetails for "shared_ref", and directly by getDetailsPath whenever an
     * item has a usable shared id.
     */
    public static String getSharedEpisodeDetails(String id, String preferredNetwork) {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(isTV() ? R.string.path_tv_details_episode_shared : R.string.new_path_details_episode_shared));
        builder.append('/');
        builder.append(AppUtils.encodeToUTF8(id));
        builder.append('?');
        builder.append(getDeepLinkQuery());
        if (DataUtils.isValid(preferredNetwork)) {
            builder.append('&');
            builder.append(getPreferredNetworkParam(preferredNetwork));
        }

        return builder.toString();
    }

    public static String getShop() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_shop));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getShows() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_shows));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getSplash() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_splash));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getSports() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_sports));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getTerms() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_terms));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getTermsOfService() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_terms_of_service));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    /**
     * TV live channel playback: scheme, path, the encoded channel id and the flag, in the
     * buildSegmentPath shape.
     */
    public static String getTVLivePlayback(String id) {
        return buildSegmentPath(id, context.getString(R.string.path_tv_play_channel));
    }

    /**
     * Playback link without the catchup marker; its query carries the media type, the id and the
     * seek position.
     */
    public static String getTVPlayback(MediaConstants.MEDIA_TYPE mediaType, String id, long seekPosition) {
        return getTVPlaybackPath(mediaType, id, seekPosition, false);
    }

    /**
     * Query order is media type (only when non-null), the catchup marker (only when isCatchup),
     * ID, SEEK_POSITION and then the deep-link flag. The seek position is turned into decimal text
     * before encoding. For example, VOD with id "7" and seek 1500 gives "?", the MEDIA_TYPE key
     * with the media type's encoded toString, then the ID, SEEK_POSITION and flag pairs, each
     * after "&".
     */
    private static String getTVPlaybackPath(MediaConstants.MEDIA_TYPE mediaType, String id, long seekPosition,
                                            boolean isCatchup) {
        StringBuilder builder = new StringBuilder();
        builder.append(DeepLinks.getScheme());
        builder.append(context.getString(R.string.path_tv_playback));
        builder.append('?');
        if (mediaType != null) {
            builder.append(DeepLinkKeys.MEDIA_TYPE);
            builder.append('=');
            builder.append(AppUtils.encodeToUTF8(mediaType.toString()));
        }
        if (isCatchup) {
            builder.append('&');
            builder.append(DeepLinkKeys.IS_CATCHUP);
            builder.append("=");
            builder.append("true");
        }
        builder.append('&');
        builder.append(DeepLinkKeys.ID);
        builder.append('=');
        builder.append(AppUtils.encodeToUTF8(id));
        builder.append('&');
        builder.append(DeepLinkKeys.SEEK_POSITION);
        builder.append('=');
        builder.append(AppUtils.encodeToUTF8(Long.toString(seekPosition)));
        builder.append('&');
        builder.append(getDeepLinkQuery());
        return builder.toString();
    }

    /**
     * Chooses a playback path by content type. SERIES items get their details link instead of a
     * playback link. Any other type, such as OFFER or NETWORK, throws IllegalArgumentException.
     */
    public static String getTVPlaybackLink(ContentData contentData) {
        switch (contentData.getType()) {
            case CHANNEL:
                return getTVLivePlayback(contentData.getId());
            case PROGRAM:
                return getTVProgramPlayback(contentData.getId());
            case VOD:
                return getTVVodPlayback(contentData.getId());
            case INDIVIDUAL_RECORDING:
                return getTVRecordingPlayback(contentData.getId());
            case SERIES:
                return getDetailsPath(contentData);
            case SHARED_REF:
            case SHARED_REF_SEARCH_HIT:
                return getTVSharedPlayback(contentData.getId());
            default:
                throw new IllegalArgumentException("Unknown contentData type: " + contentData.getType());
        }
    }

    /**
     * Wraps getTVPlayback in a Uri. The overloads for channel, VOD and recording below set the
     * media type themselves.
     */
    public static Uri getTVPlaybackUri(MediaConstants.MEDIA_TYPE mediaType, String id, long seekPosition) {
        return Uri.parse(getTVPlayback(mediaType, id, seekPosition));
    }

    /**
     * Starts catchup playback at seek position 0.
     */
    public static Uri getTVPlaybackUriForCatchup(String channelId) {
        return getTVPlaybackUriForCatchup(channelId, 0);
    }

    /**
     * Starts recording playback at seek position 0.
     */
    public static Uri getTVPlaybackUriForRecordingId(String recordingId) {
        return getTVPlaybackUriForRecordingId(recordingId, 0);
    }

    public static Uri getTVPlaybackUriForChannel(Channel channel, long seekPosition) {
        return Uri.parse(getTVPlayback(MediaConstants.MEDIA_TYPE.LIVE, channel.getId(), seekPosition));
    }

    public static Uri getTVPlaybackUriForVod(String contentId, long seekPosition) {
        return Uri.parse(getTVPlayback(MediaConstants.MEDIA_TYPE.VOD, contentId, seekPosition));
    }

    /**
     * This and the three TV playback getters after it share buildSegmentPath and differ only in
     * the path resource.
     */
    public static String getTVProgramPlayback(String id) {
        return buildSegmentPath(id, context.getString(R.string.path_tv_play_program));
    }

    public static String getTVRecordingPlayback(String id) {
        return buildSegmentPath(id, context.getString(R.string.path_tv_play_recording));
    }

    public static String getTVSharedPlayback(String id) {
        return buildSegmentPath(id, context.getString(R.string.path_tv_play_shared));
    }

    public static String getTVVodPlayback(String id) {
        return buildSegmentPath(id, context.getString(R.string.path_tv_play_vod));
    }

    public static String getUnsubscribe() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_unsubscribe));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getUpgrade() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_upgrade));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getVidSelection() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_vid_selection));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    public static String getVideos() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_videos));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    /**
     * Also the fallback of getDetailsPath for types and content types it does not match; on TV it
     * reads the TV VOD details path.
     */
    public static String getVodEpisodeDetails(String id) {
        return getScheme() + context.getString(isTV() ? R.string.path_tv_details_vod : R.string.new_path_details_episode_vod)
                + '/' +
                AppUtils.encodeToUTF8(id) + '?' + getDeepLinkQuery();
    }

    /**
     * Target link for goToURL and for the web-view branch of goToExternalLink; the page address
     * travels in intent extras, not in this link.
     */
    public static String getWeb() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getScheme());
        builder.append(context.getString(R.string.path_web));
        builder.append("?");
        builder.append(getDeepLinkQuery());

        return builder.toString();
    }

    /**
     * Navigates with no animation extras, no extra intent and no preferred network.
     */
    public static void goToDetails(final Activity activity, final ContentData contentData) {
        goToDetails(activity, contentData, null);
    }

    public static void goToDetails(final Activity activity,
                                   final ContentData contentData,
                                   final Bundle animationExtras) {
        goToDetails(activity, contentData, null, animationExtras, null);
    }

    /**
     * Branches are tested in order. EXTERNAL items with a valid id open through goToExternalLink,
     * and CHANNEL items first look up the channel's current program. ACTION_BUTTON items with a
     * tile are only logged and do not navigate. Everything else, including EXTERNAL items without
     * a valid id, goes through getDetailsPath with shared ids honoured, then to Navigator2.goTo
     * with the animation extras.
     */
    public static void goToDetails(final Activity activity,
                                   final ContentData contentData,
                                   final Intent animExtraIntent,
                                   final Bundle animationExtras,
                                   final String preferredNetwork) {
        if (ContentData.Type.EXTERNAL == contentData.getType() && DataUtils.isValid(contentData.getId())) {
            goToExternalLink(activity, contentData);
        } else if (ContentData.Type.CHANNEL == contentData.getType()) {
            goToCurrentProgramDetails(activity, contentData, animExtraIntent, animationExtras);
        } else if (ContentData.Type.ACTION_BUTTON == contentData.getType() && contentData.getActionButtonTile() != null) {
            AppLogger.getLog().d(TAG, "Sub-navigation Selected - " + contentData.getActionButtonTile().getName());
        } else {
            final String tiledetailsPath = getDetailsPath(contentData, preferredNetwork, false);
            AppLogger.getLog().d(TAG, "Go to details path: {}", tiledetailsPath);
            Navigator2.goTo(activity, tiledetailsPath, null, 0, animExtraIntent, animationExtras);
        }
    }

    /**
     * Dispatches on the item type to one detail builder. hasSharedId is true only when the shared
     * id is valid and ignoreSharedId is false; when set, movies and episodes link by the shared id
     * instead of the item id. Types without a case, and program-like items whose content type is
     * not MOVIE, EPISODE, CLIP or MUSIC, end at the VOD episode link.
     */
    public static String getDetailsPath(final ContentData contentData, String preferredNetwork, boolean ignoreSharedId) {

        final String id = contentData.getId();
        final String sharedId = contentData.getSharedId();
        final String refType = contentData.getRefType();
        final boolean hasSharedId = DataUtils.isValid(contentData.getSharedId()) && !ignoreSharedId;

        switch (contentData.getType()) {
            case CHANNEL:
                return getChannelDetails(id);
            case OFFER:
                return AppUtils.isServiceOffer(contentData) ? getExternalOfferDetails(id) : getOfferDetails(id);
            case NETWORK:
                // Starts empty, so getNetworkDetails leaves out the screen configuration when the
                // tile or its property is missing.
                String screenConfig = "";
                Tile tile = contentData.getTile();
                if (tile != null) {
                    String screenConfigPathValue = tile.getExtendedProperty("screen_configuration");
                    // Removes only a trailing ".json": "home.json" becomes "home", while
                    // "home.json.bak" stays unchanged.
                    screenConfig = (screenConfigPathValue != null) ? screenConfigPathValue.replaceAll("\\.json$", "") : "";
                }

                return getNetworkDetails(contentData.getId(), contentData.getNetworkName(), screenConfig);
            case PROGRAM:
            case VOD:
            case SHARED_REF:
            case SHARED_REF_SEARCH_HIT:
                switch (contentData.getContentType()) {
                    case MOVIE: {
                        // A shared id also forces the "shared_ref" ref type, so getMovieDetails
                        // picks the shared movie path instead of the item's own ref type.
                        String movieId = (hasSharedId) ? sharedId : id;
                        String movieRefType = (hasSharedId) ? "shared_ref" : refType;
                        String networkName = getPreferredNetworkForDetailScreen(contentData, preferredNetwork);
                        return getMovieDetails(movieId, movieRefType, networkName);
                    }
                    case EPISODE: {
                        String networkName = getPreferredNetworkForDetailScreen(contentData, preferredNetwork);
                        // With a shared id the ref type is not consulted and the shared episode
                        // link is built directly. Without one, getEpisodeDetails throws for ref
                        // types it does not know.
                        return (hasSharedId) ? getSharedEpisodeDetails(sharedId, networkName) : getEpisodeDetails(id, refType, networkName);
                    }
                    case CLIP:
                        return getClipDetails(id);
                    case MUSIC:
                        return DeepLinks.getMusicDetails(id);
                }
                // Reached by program-like items with any other content type.
                return getVodEpisodeDetails(id);
            case SERIES:
                // Resolves a missing network in the same way getPreferredNetworkForDetailScreen
                // does.
                if (!DataUtils.isValid(preferredNetwork)) {
                    preferredNetwork = NetworkLogoLoader.getSingleNetworkOrPreferred(contentData, null);
                }
                return getSeriesDetails(id, preferredNetwork);
            case INDIVIDUAL_RECORDING:
                StringBuilder recordingPath = new StringBuilder();
                if (ContentData.ContentType.MOVIE == contentData.getContentType()) {
                    // Movie recordings return before the scheduled-recording suffix is added. With
                    // ignoreSharedId the generic movie details path with ref type "recording" is
                    // used; otherwise the movie recording details path is used.
                    return ignoreSharedId ? getMovieDetails(id, "recording") : getMovieRecordingDetails(id);
                } else if (contentData.getSeriesData() != null) {
                    recordingPath.append(getSeriesRecordingDetails(contentData.getSeriesData().id));
                } else {
                    recordingPath.append(getRecordedEpisode(contentData.getId()));
                }
                recordingPath.append(getSeriesRecordingTypeSuffix(contentData));
                return recordingPath.toString();
            // Same rule as the non-movie recording branch: series id when series data exists, else
            // the recorded episode, followed by the scheduled flag.
            case SERIES_RECORDING:
                StringBuilder seriesRecordingDetailsPath = new StringBuilder();
                if (contentData.getSeriesData() != null) {
                    seriesRecordingDetailsPath.append(getSeriesRecordingDetails(contentData.getSeriesData().id));
                } else {
                    seriesRecordingDetailsPath.append(getRecordedEpisode(contentData.getId()));
                }
                seriesRecordingDetailsPath.append(getSeriesRecordingTypeSuffix(contentData));
                return seriesRecordingDetailsPath.toString();
            case SERVICE:
                return getServiceOfferBundleDetails(contentData.getService());
        }

        // Fallback after the switch for any type without a case.
        return getVodEpisodeDetails(id);
    }

    /**
     * Overload that passes no preferred network.
     */
    public static String getDetailsPath(final ContentData contentData, boolean ignoreSharedId) {
        return getDetailsPath(contentData, null, ignoreSharedId);
    }

    /**
     * Thin getString wrapper with the same init precondition as every builder.
     */
    private static String getPath(final int resourceId) {
        return context.getString(resourceId);
    }

    /**
     * Delegates with showUpNavigation set to false.
     */
    public static void goToURL(final Activity activity, final String extUrl, final String extTitle,
                               final String webfragmentType) {
        DeepLinks.goToURL(activity, extUrl, extTitle, webfragmentType, false);
    }

    /**
     * A null url makes this a no-op. The web page settings travel as extras on an intent that
     * Navigator2 receives together with the web screen link. The fragment type extra is added only
     * when one is given.
     */
    public static void goToURL(final Activity activity,
                               final String extUrl,
                               final String extTitle,
                               final String webfragmentType,
                               boolean showUpNavigation) {

        if (extUrl != null) {
            final Intent extraIntent = new Intent();
            extraIntent.putExtra("webViewUrl", extUrl);
            extraIntent.putExtra("webViewButtonActionVisibility", false);
            extraIntent.putExtra("webViewControlVisibility", true);
            extraIntent.putExtra("webViewTitleText", extTitle);
            extraIntent.putExtra("webViewShowUpNavigation", showUpNavigation);
            if (webfragmentType != null) {
                extraIntent.putExtra("webviewWebfragmentType", webfragmentType);
            }
            Navigator2.goTo(activity, getWeb(), null, 0, extraIntent);
        }
    }

    /**
     * Must run before any builder or navigation helper, because every string lookup reads the
     * Context stored here.
     */
    public static void init(final Context context) {
        DeepLinks.context = context;
    }

    /**
     * Null gives false. Otherwise it reads DEEPLINK_QUERY_KEY with a default of true, so a link
     * without the key counts as external. Uri.getBooleanQueryParameter returns false only for
     * "false" or "0", ignoring case, so links built here while isDeepLink is false read as not
     * external.
     */
    public static boolean isExternalDeepLink(final Uri data) {
        if (data != null) {
            return data.getBooleanQueryParameter(DeepLinkKeys.DEEPLINK_QUERY_KEY, true);
        }
        return false;
    }

    /**
     * Catchup passes no media type and turns on the catchup marker.
     */
    private static String getTVCatchupPath(String channelId, long seekTime) {
        return getTVPlaybackPath(null, channelId, seekTime, true);
    }

    public static Uri getTVPlaybackUriForCatchup(String channelId, long seekPosition) {
        return Uri.parse(getTVCatchupPath(channelId, seekPosition));
    }

    public static Uri getTVPlaybackUriForRecordingId(String recordingId, long seekPosition) {
        return Uri.parse(getTVPlayback(MediaConstants.MEDIA_TYPE.RECORDING, recordingId, seekPosition));
    }

    /**
     * Asked on every TV-aware builder call rather than cached, so the answer always comes from
     * AppManager.
     */
    private static boolean isTV() {
        return AppManager.isTVDevice();
    }

    /**
     * Fetches the channel's current program on the io scheduler and handles the result on the main
     * thread, so dialogs and navigation run on the UI thread. A null program or null program data
     * shows a data error dialog, and a stream error shows a dialog built from the throwable.
     * Otherwise the program is mapped to ContentData and sent through getDetailsPath with no
     * preferred network.
     */
    private static void goToCurrentProgramDetails(final Activity activity, ContentData contentData,
                                                  final Intent animExtraIntent,
                                                  final Bundle animationExtras) {
        final String channelId = contentData.getChannelId();
        final Observable<EpgProgram> currentProgramForChannel = ProgramRepository.getCurrentProgramForChannel(channelId);

        currentProgramForChannel.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(program -> {
                            if (program == null || program.getData() == null) {
                                //show error
                                new AuthError.ErrorDialog(new SimpleException(ErrorType.DATA_ERROR, "program data is null")).show();
                            } else {
                                final String programDetailsPath = getDetailsPath(ContentDataMapper.fromProgram(program.getData()));
                                Navigator2.goTo(activity, programDetailsPath, null, 0, animExtraIntent, animationExtras);
                            }
                        }
                        , throwable -> new AuthError.ErrorDialog(throwable).show());
    }

    /**
     * Checks run in a fixed order and the first match wins. With the feature flag on, every id
     * goes to the system. Otherwise an id containing "///shop" opens the shop screen, one
     * containing "http" (which also covers "https") opens the in-app web view, one starting with
     * the app scheme is navigated inside the app, and anything else goes to the system. The checks
     * use the lowercased id, so "HTTP" also matches.
     */
    private static void goToExternalLink(final Activity activity, final ContentData contentData) {
        final String id = contentData.getId();

        if (FeatureFlags.getLaunchSystemIntentForExternalLinks()) {
            openExternalLink(activity, id);
        } else if (id.toLowerCase().contains("///shop")) {
            // Open shop fragment
            Navigator2.goTo(activity, getShop());
        } else if (id.toLowerCase().contains("http")) {
            // Open Web View
            Analytics.logExternalLinkSelected(id);
            // The web view receives the raw id as its URL; analytics is logged before the intent
            // is built.
            final Intent extraIntent = new Intent();
            extraIntent.putExtra("webViewUrl", id);
            extraIntent.putExtra("webViewButtonActionVisibility", false);
            extraIntent.putExtra("webViewControlVisibility", true);
            Navigator2.goTo(activity, getWeb(), null, 0, extraIntent);
        } else if (id.toLowerCase().startsWith(getScheme())) {
            Navigator2.goTo(activity, id);
        } else {
            openExternalLink(activity, id);
        }
    }

    /**
     * Analytics is logged before the resolution check, so the selection is recorded even when
     * nothing opens. The intent is started only when PackageManager finds at least one activity
     * matching with MATCH_DEFAULT_ONLY; with none, the method returns without any message to the
     * user.
     */
    private static void openExternalLink(Activity activity, String id) {
        Analytics.logExternalLinkSelected(id);
        Intent externalIntent = new Intent(Intent.ACTION_VIEW);
        externalIntent.setData(Uri.parse(id));
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(externalIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isIntentSafe = activities.size() > 0;

        if (isIntentSafe) {
            Navigator2.goToExternal(activity, externalIntent, 0);
        }
    }

    /**
     * Affects only links built after this call; strings already built keep the old value.
     */
    public static void setIsDeepLink(boolean isDeepLink) {
        DeepLinks.isDeepLink = isDeepLink;
    }
}
