/*
 * Keeps process-wide snapshots of analytics dimension groups in static fields and turns them into
 * Google Analytics hits. Callers first fill the groups for the current screen or playback, then
 * call a log method. A fill either replaces a group object or updates the current one in place,
 * under the class lock. A log method builds a screen view or event builder, lets each attached
 * CustomHitData add its values, and sends it through the one lazily created Tracker. Groups stay
 * until the next fill or reset, so every later hit reuses whatever the last fill left.
 */
package analytics.events;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;
import com.symerex.client.connect.core.log.event.payload.NavigationInfo;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.SeriesData;
import com.symerex.client.rest.data.VideoOnDemandData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.hit.ContentMetadata;
import app.analytics.hit.CustomHitData;
import app.analytics.hit.ErrorInfo2;
import app.analytics.hit.ItemListInfo;
import app.analytics.hit.LocationInfo;
import app.analytics.hit.OfferInfo2;
import app.analytics.hit.PlaybackInfo;
import app.analytics.hit.ProfileInfo;
import app.analytics.hit.UpgradeInfo2;
import app.epg.Channel;
import app.epg.EpgProgram;
import app.offer.details.OfferDetails;

import analytics.events.AnalyticsNames.CategoryNames;
import analytics.events.AnalyticsNames.EventNames;
import analytics.events.TrackingKeys.DimensionKeys;
import analytics.events.TrackingKeys.MetricKeys;

/**
 * Google Analytics side of the app's analytics: the fill* methods keep the custom dimensions of
 * the current screen (content, navigation, offer, playback, profile, location), and the log*
 * methods send a screen view or an event carrying them.
 */
public final class Analytics {
    /**
     * Action of the event sent by logTileInfo.
     */
    private static final String TILE_SELECTED = "Tile Selected";
    /**
     * Written in place of missing values by orNA and fillOfferInfoBySkuId, and the starting
     * country of locationInfo.
     */
    private static final String NA = "NA";

    /**
     * Created on the first getTracker call and reused for every hit after that.
     */
    private static Tracker tracker;

    /** The same content rules as the event logger's payload, kept here for the GA dimensions. */
    private static ContentInfo contentInfo = new ContentInfo();
    /**
     * Snapshot built from contentInfo; every change to contentInfo must be followed by
     * contentChanged, or hits keep carrying the previous content.
     */
    private static ContentMetadata contentMetadata = toMetadata(contentInfo);
    /**
     * Replaced as a whole by the seven-argument fillNavigationInfo, so module, template and
     * catalog values from an earlier extended call are dropped unless the caller sets them again.
     */
    private static HitData navigationInfo = new HitData();
    private static OfferInfo2 offerInfo = new OfferInfo2();
    /**
     * Attached only to the video and program events, never to screen views.
     */
    private static HitData skuInfo = new HitData();
    private static PlaybackInfo playbackInfo = new PlaybackInfo();
    /**
     * Final and changed in place by the profile setters; sendEvent adds it to every event and
     * screenData adds it to every screen view.
     */
    private static final ProfileInfo userInfo = new ProfileInfo();
    private static ItemListInfo itemListInfo = new ItemListInfo();
    private static LocationInfo locationInfo = new LocationInfo(NA);
    /**
     * Label of the location event; stays empty until fillLocationInfo runs.
     */
    private static String locationLabel = "";

    private Analytics() {
    }

    /** Custom dimensions and metrics with no group class of their own. */
    private static final class HitData extends CustomHitData {
    }

    /**
     * The class lock makes sure only one tracker is ever created. With no context, the tracker
     * gets an empty tracking id rather than the one from resources.
     */
    public static synchronized Tracker getTracker() {
        if (tracker == null) {
            Context context = AppManager.getContext();
            tracker = GoogleAnalytics.getInstance(context).newTracker(
                    context != null ? context.getString(com.buckeye.tv.platform.R.string.ga_tracking_id) : "");
        }
        return tracker;
    }

    // ---- profile ------------------------------------------------------------------------------

    public static ProfileInfo getUserInfo() {
        // Returns the shared final instance itself, so changes made through it show up in the next
        // hit.
        return userInfo;
    }

    /**
     * The profile setters change userInfo in place; the next event or screen view carries the new
     * value.
     */
    public static void setProfileID(String profileId) {
        userInfo.setProfileId(profileId);
    }

    public static void setAccountID(String accountId) {
        userInfo.setAccountId(accountId);
    }

    public static void setInHomeInfo(String inHome) {
        userInfo.setInHome(inHome);
    }

    public static void setDMAInfo(String dma) {
        userInfo.setDMA(dma);
    }

    // ---- content ------------------------------------------------------------------------------

    private static ContentMetadata toMetadata(ContentInfo info) {
        // Copies ContentInfo fields into the hit group by position: two slots are always null and
        // the host is always the default. The ordering source is not a constructor argument, so it
        // is set afterwards.
        ContentMetadata metadata = new ContentMetadata(info.ContentName, info.AssetID, info.LiveChannelName,
                info.ProgramID, info.MediaID, info.GenreLAV, info.ContentNetwork, null, info.ContentProviderID,
                info.ContentType_2, info.SeriesName, info.SeriesID, info.ContentDuration, null,
                AnalyticsNames.CONTENT_HOST_DEFAULT, info.AssetType, info.IsSeriesRecording, info.RecordingID,
                info.RecordingType, info.RecordingOptionEpisodes, info.RecordingOptionChannels,
                info.RecordingOptionExtraTime, info.SharedRefID);
        metadata.contentOrderingSource(info.ContentOrderingSource);
        return metadata;
    }

    /**
     * Also called from the synchronized fill methods, which already hold this same class lock;
     * Java locks are reentrant, so this does not block.
     */
    private static synchronized void contentChanged() {
        contentMetadata = toMetadata(contentInfo);
    }

    /**
     * A new ContentInfo clears every content field at once, rather than leaving values from the
     * last item behind.
     */
    public static synchronized void resetContentInfo() {
        contentInfo = new ContentInfo();
        contentChanged();
    }

    public static synchronized void fillContentInfo(Channel channel, EpgProgram program) {
        // With no program, only the channel's data updates the content info.
        contentInfo.update(channel, program != null ? program.getData() : null);
        contentChanged();
    }

    public static synchronized void fillContentInfo(VideoOnDemandData vodData, SeriesData seriesData) {
        contentInfo.update(vodData, seriesData);
        contentChanged();
    }

    public static synchronized void fillContentInfo(ContentData contentData) {
        contentInfo.updateContentData(contentData);
        contentChanged();
    }

    public static synchronized void fillContentInfo(ContentData contentData, String source) {
        contentInfo.update(contentData, source);
        contentChanged();
    }

    public static synchronized void fillContentInfo(Recording recording, String type) {
        contentInfo.update(recording, type);
        contentChanged();
    }

    /** Adds recording details on top of the current content. */
    public static synchronized void fillContentInfo(String recordingId, boolean isSeriesRecording, String category) {
        contentInfo.update(recordingId, isSeriesRecording, category);
        contentChanged();
    }

    /** Content of a selected tile; the data source decides the ordering source reported. */
    public static synchronized void fillTileSelectedInfo(ContentData contentData) {
        // The VOD check comes first, so a VOD tile from a recommendation or marketing source is
        // reported with its VOD data and no ordering source. Sources not listed here also get no
        // ordering source. contentData must not be null.
        if (contentData.isVod()) {
            contentInfo.update(contentData.getVodData(), null);
        } else if (contentData.getDataSourceType() == ContentDataSource.Type.PROFILE_RECOMMENDATION) {
            contentInfo.update(contentData, AnalyticsNames.TileTypeNames.Recommendation);
        } else if (contentData.getDataSourceType() == ContentDataSource.Type.MARKETING) {
            contentInfo.update(contentData, AnalyticsNames.TileTypeNames.Marketing_Tile);
        } else if (contentData.getDataSourceType() == ContentDataSource.Type.RECENTLY_RECORDED) {
            contentInfo.update(contentData, AnalyticsNames.TileTypeNames.Recording_Tile);
        } else {
            contentInfo.updateContentData(contentData);
        }
        contentChanged();
    }

    /**
     * Fills what a recording played from the guide lacks (name, program, series, genres, shared
     * ref) from its program, so the content dimensions describe the program; returns the recording.
     */
    public static Recording fillRecordingFromProgram(Recording recording, EpgProgram program) {
        // Changes the recording in place and only fills fields that are null or empty. Example:
        // name "" and program_id "42" with program name "News" give name "News", and program_id
        // stays "42". Analytics state is not touched here.
        ProgramData data = program != null ? program.getData() : null;
        // A null recording comes back as null; a missing program or program data leaves the
        // recording unchanged.
        if (recording == null || data == null) {
            return recording;
        }
        if (isEmpty(recording.name)) {
            recording.name = data.name;
        }
        if (isEmpty(recording.program_id)) {
            recording.program_id = data.id;
        }
        if (isEmpty(recording.series_id)) {
            recording.series_id = data.series_id;
        }
        if (isEmpty(recording.series_name)) {
            recording.series_name = data.series_name;
        }
        if (isEmpty(recording.shared_ref_id)) {
            recording.shared_ref_id = data.shared_ref_id;
        }
        // The genres are copied into a new list, so the recording and the program do not share one
        // list.
        if ((recording.genre_list == null || recording.genre_list.isEmpty()) && data.genre_list != null) {
            recording.genre_list = new ArrayList<>(data.genre_list);
        }
        return recording;
    }

    // ---- navigation ---------------------------------------------------------------------------

    public static synchronized void fillNavigationInfo(String searchKeywords, String filters, Integer selectedIndex,
                                                       String remoteMode, String userInteractionMode,
                                                       String tileType, String tileName) {
        // Every dimension except the selected index goes through orNA, so null or empty input is
        // sent as NA.
        navigationInfo = new HitData();
        navigationInfo.setDimension(DimensionKeys.SEARCH_KEYWORDS, orNA(searchKeywords));
        navigationInfo.setDimension(DimensionKeys.FILTERS, orNA(filters));
        // A null index becomes an empty string, not NA; index 3 becomes "3".
        navigationInfo.setDimension(DimensionKeys.SELECTED_INDEX, selectedIndex != null ? String.valueOf(selectedIndex) : "");
        navigationInfo.setDimension(DimensionKeys.REMOTE_MODE, orNA(remoteMode));
        navigationInfo.setDimension(DimensionKeys.USER_INTERACTION_MODE, orNA(userInteractionMode));
        navigationInfo.setDimension(DimensionKeys.TILE_TYPE, orNA(tileType));
        navigationInfo.setDimension(DimensionKeys.TILE_NAME, orNA(tileName));
    }

    public static void fillNavigationInfo(String searchKeywords, String filters, Integer selectedIndex,
                                          String remoteMode, String userInteractionMode,
                                          ContentData contentData, String tileName) {
        fillNavigationInfo(searchKeywords, filters, selectedIndex, remoteMode, userInteractionMode,
                contentData != null ? NavigationInfo.getTileType(contentData) : null, tileName);
    }

    public static void fillNavigationInfo(String searchKeywords, String filters, Integer selectedIndex,
                                          String remoteMode, String userInteractionMode,
                                          ContentData contentData, String tileName, String moduleId,
                                          String templateId, String datalistId, String modulePosition,
                                          String itemPosition) {
        fillNavigationInfo(searchKeywords, filters, selectedIndex, remoteMode, userInteractionMode,
                contentData, tileName, moduleId, templateId, datalistId, modulePosition, itemPosition, null);
    }

    public static synchronized void fillNavigationInfo(String searchKeywords, String filters, Integer selectedIndex,
                                                       String remoteMode, String userInteractionMode,
                                                       ContentData contentData, String tileName, String moduleId,
                                                       String templateId, String datalistId, String modulePosition,
                                                       String itemPosition, String catalogSection) {
        // This replaces navigationInfo through the seven-argument variant, then adds the extra
        // dimensions. The class lock is held the whole time, so no other fill or read sees a
        // half-built group.
        fillNavigationInfo(searchKeywords, filters, selectedIndex, remoteMode, userInteractionMode, contentData, tileName);
        navigationInfo.setDimension(DimensionKeys.MODULE_ID, orNA(moduleId));
        navigationInfo.setDimension(DimensionKeys.TEMPLATE_ID, orNA(templateId));
        navigationInfo.setDimension(DimensionKeys.DATALIST_ID, orNA(datalistId));
        // The two positions are passed as given, without the NA substitution used for the other
        // values.
        navigationInfo.setDimension(DimensionKeys.MODULE_POSITION, modulePosition);
        navigationInfo.setDimension(DimensionKeys.ITEM_POSITION, itemPosition);
        navigationInfo.setDimension(DimensionKeys.CATALOG_SECTION, orNA(catalogSection));
    }

    /** A guide tile: its type and title, in the given catalog section. */
    public static synchronized void fillNavigationInfo(ContentData contentData, String catalogSection) {
        // The empty strings become NA through orNA. The tile name is the content's title, so
        // contentData must not be null.
        fillNavigationInfo("", "", null, "", "", contentData, contentData.getTitle());
        navigationInfo.setDimension(DimensionKeys.CATALOG_SECTION, orNA(catalogSection));
    }

    public static synchronized void fillPageLoadInfo(String visibleItemIndexRange, String loadedItemIndexRange,
                                                     String totalItems, String lastVisibleIndex, String promoLibraryName) {
        // Replaced as a whole; read by screen views and by logHighestVisibleIndex.
        itemListInfo = new ItemListInfo(visibleItemIndexRange, loadedItemIndexRange, totalItems, lastVisibleIndex,
                promoLibraryName);
    }

    // ---- offers -------------------------------------------------------------------------------

    /** Offers shown on the screen; ids, names and types go out comma-separated, null clears them. */
    public static synchronized void fillOfferInfo(List<OfferDetails> offers) {
        // The group is replaced before the check, so a null or empty list clears the earlier
        // offers, including any unsubscribe reasons.
        offerInfo = new OfferInfo2();
        if (offers == null || offers.isEmpty()) {
            return;
        }
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<String> types = new ArrayList<>();
        for (OfferDetails offer : offers) {
            // Null entries are skipped in all three lists, so ids, names and types stay aligned by
            // position. Example: offers with ids "1" and "2" give an id dimension of "1,2".
            if (offer != null) {
                ids.add(offer.getOfferId());
                names.add(offer.getName());
                types.add(offer.getOfferType());
            }
        }
        offerInfo.setOfferID(join(ids));
        offerInfo.setOfferName(join(names));
        offerInfo.setOfferType(join(types));
    }

    public static synchronized void fillOfferInfoBySkuId(List<String> skuIds) {
        skuInfo = new HitData();
        // Example: ["a", "b"] gives "a,b"; null or an empty list gives NA.
        skuInfo.setDimension(DimensionKeys.SKU_ID, skuIds != null && !skuIds.isEmpty() ? join(skuIds) : NA);
    }

    public static synchronized void fillOfferUnsubscribeInfo(String reasons, int reasonCount) {
        // Writes into the current offer group, so it must come after fillOfferInfo, which replaces
        // the group and would drop these reasons. A count of 2 is stored as "2".
        offerInfo.setOfferUnsubscribeReason(reasons);
        offerInfo.setOfferUnsubscribeReasonCount(String.valueOf(reasonCount));
    }

    // ---- playback -----------------------------------------------------------------------------

    public static synchronized void resetMediaStatsInfo() {
        // Clears the buffering figures, positions and timestamps, so a new session does not report
        // the previous one's values.
        playbackInfo = new PlaybackInfo();
    }

    public static synchronized void fillBufferingInfo(String bufferDuration, String bufferCount) {
        // Both metrics are stored as the strings given, without parsing.
        playbackInfo.setMetric(MetricKeys.VIDEO_BUFFERING_TIME, bufferDuration);
        playbackInfo.setMetric(MetricKeys.NUMBER_OF_BUFFERING_EVENTS, bufferCount);
    }

    public static synchronized void updateMediaStartPosition(String position) {
        playbackInfo.setVideoStartPosition(position);
    }

    public static synchronized void updateMediaEndPosition(String position) {
        playbackInfo.setVideoEndPosition(position);
    }

    public static synchronized void updateConsumedMediaDuration(String duration) {
        playbackInfo.setConsumedMediaDuration(duration);
    }

    public static synchronized void updateBitRate(String bitRate) {
        playbackInfo.setBitRate(bitRate);
    }

    public static synchronized void updateBytesReceived(String bytes) {
        playbackInfo.setBytesReceived(bytes);
    }

    public static synchronized void updateHighestVariant(String variant) {
        playbackInfo.setHighestVariant(variant);
    }

    public static synchronized void updateMediaStartupTime(String startupTime) {
        playbackInfo.setMediaStartupTime(startupTime);
    }

    public static synchronized void updateMediaStartTimestamp() {
        // Wall-clock milliseconds; the same value is passed for both arguments.
        String now = String.valueOf(System.currentTimeMillis());
        playbackInfo.setVideoStartTimestamp(now, now);
    }

    public static synchronized void updatePlayStartedTimestamp() {
        playbackInfo.setPlayStartedTimestamp(String.valueOf(System.currentTimeMillis()));
    }

    public static synchronized void updatePlayEndedTimestamp() {
        playbackInfo.setPlayEndedTimestamp(String.valueOf(System.currentTimeMillis()));
    }

    public static void logVideoPlay(String name) {
        // Playback values remain set until resetMediaStatsInfo, so every video event carries the
        // latest figures filled so far.
        sendEvent(CategoryNames.VIDEO, EventNames.VideoEvents.VIDEO_PLAY, name, contentMetadata, skuInfo, playbackInfo);
    }

    public static void logVideoStart(String name) {
        sendEvent(CategoryNames.VIDEO, EventNames.VideoEvents.VIDEO_START, name, contentMetadata, skuInfo, playbackInfo);
    }

    public static void logProgramStart(String channelName) {
        sendEvent(CategoryNames.VIDEO, EventNames.ProgramEvents.PROGRAM_START, channelName, contentMetadata, skuInfo,
                playbackInfo);
    }

    public static void logProgramEnd(String channelName) {
        sendEvent(CategoryNames.VIDEO, EventNames.ProgramEvents.PROGRAM_END, channelName, contentMetadata, skuInfo,
                playbackInfo);
    }

    public static void logVodPlaybackEngagement(String percent) {
        sendEvent(CategoryNames.VIDEO, EventNames.VideoEvents.VIDEO_VOD_PLAYBACK_ENGAGEMENT, percent, contentMetadata,
                skuInfo, playbackInfo);
    }

    public static void logLivePlaybackEngagement(String minutes) {
        sendEvent(CategoryNames.VIDEO, EventNames.VideoEvents.VIDEO_LIVE_PLAYBACK_ENGAGEMENT, minutes, contentMetadata,
                skuInfo, playbackInfo);
    }

    public static void logMediaError(String eventType, String mediaId, String errorCode, String title, String message) {
        // The action is the event type, the label is the media id, and a new error group is sent
        // along with the content group.
        sendEvent(CategoryNames.MEDIA_ERROR, eventType, mediaId, contentMetadata,
                new ErrorInfo2(eventType, mediaId, errorCode, message, title, null, null));
    }

    // ---- screens and browsing -----------------------------------------------------------------

    public static void logScreenView(String screenName) {
        // The screen is recorded before the hit is built and sent.
        ScreenViewTracker.recordScreen(screenName);
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        // screenData reads the group fields under the lock; each group then writes its dimensions
        // into the builder.
        for (CustomHitData data : screenData()) {
            data.addInfo(builder);
        }
        Tracker t = getTracker();
        // Setting the screen name and sending happen under the same lock as send, so no other hit
        // can go out between the two calls.
        synchronized (Analytics.class) {
            t.setScreenName(screenName);
            t.send(builder.build());
        }
    }

    public static void logTileInfo() {
        // The label is the tile name from the last navigation fill, NA when none was given.
        sendEvent(CategoryNames.BROWSE, TILE_SELECTED, navigationInfo.getDimension(DimensionKeys.TILE_NAME),
                navigationInfo, contentMetadata);
    }

    public static void logDetailPageSelectedEvent() {
        sendEvent(CategoryNames.BROWSE, EventNames.DETAIL_PAGE_SELECTED,
                navigationInfo.getDimension(DimensionKeys.TILE_NAME), navigationInfo, contentMetadata);
    }

    public static void logFilterInfo() {
        // The label is the filters value from the last navigation fill.
        sendEvent(CategoryNames.BROWSE, EventNames.FILTER_SELECTED, navigationInfo.getDimension(DimensionKeys.FILTERS),
                navigationInfo);
    }

    public static void logHighestVisibleIndex() {
        // Label and group both come from the last fillPageLoadInfo.
        sendEvent(CategoryNames.BROWSE, EventNames.LAST_VISIBLE_INDEX, itemListInfo.getLastVisibleIndex(), itemListInfo);
    }

    public static void logExternalLinkSelected(String link) {
        // Carries the offers from the last fillOfferInfo call.
        sendEvent(CategoryNames.BROWSE, EventNames.EXTERNAL_LINK_SELECTED, link, contentMetadata, offerInfo);
    }

    public static void logSearch(String keyword, int resultCount) {
        // A separate group leaves navigationInfo unchanged. Here the keyword is sent as given,
        // without NA substitution. A count of 0 is sent as "0".
        HitData search = new HitData();
        search.setDimension(DimensionKeys.SEARCH_KEYWORDS, keyword);
        search.setDimension(DimensionKeys.TOTAL_ITEMS, String.valueOf(resultCount));
        sendEvent(CategoryNames.SEARCH, AnalyticsNames.SEARCH_KEYWORD_LOG_NAME, keyword, search);
    }

    public static void logSearchResultSelectedEvent(String title) {
        sendEvent(CategoryNames.SEARCH, EventNames.RESULT_SELECTED, title, navigationInfo, contentMetadata);
    }

    // ---- account, app and location ------------------------------------------------------------

    public static void logSignIn(String method) {
        // Only the profile group is attached.
        sendEvent(CategoryNames.SYSTEM, EventNames.AccountEvents.SIGN_IN, method);
    }

    public static void logAuthError(String error, String displayMessage) {
        // The error code is the action and the display message is the label.
        sendEvent(CategoryNames.AUTH_ERROR, error, displayMessage,
                new ErrorInfo2(CategoryNames.AUTH_ERROR, error, null, displayMessage, null, null, null));
    }

    public static void logEulaAccepted(String screenName) {
        sendEvent(CategoryNames.SYSTEM, EventNames.ACCEPT_EULA, screenName);
    }

    /** Time since the process started, reported when the user leaves the app. */
    public static void logAppUsageDuration(Context context, String appName) {
        // Both clocks count milliseconds since boot, so the difference is the time since this
        // process started. Example: start 10,000 and now 70,000 give 60,000.
        long usage = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder(CategoryNames.APP_USAGE,
                EventNames.APP_USAGE_DURATION).setLabel(appName).setValue(usage);
        // Sent directly rather than through sendEvent, so no profile dimensions are attached.
        send(builder);
    }

    public static void logUpgradeConsent(String consent, String currentVersion, String targetVersion, String duration) {
        sendEvent(CategoryNames.UPGRADE, EventNames.UPGRADE_CONSENT, consent,
                upgradeInfo(currentVersion, targetVersion, duration));
    }

    public static void logUpgradeStart(String currentVersion, String targetVersion, String duration) {
        sendEvent(CategoryNames.UPGRADE, EventNames.UPGRADE_START, targetVersion,
                upgradeInfo(currentVersion, targetVersion, duration));
    }

    private static UpgradeInfo2 upgradeInfo(String currentVersion, String targetVersion, String duration) {
        // The constructor takes the target version first, then the current version.
        UpgradeInfo2 info = new UpgradeInfo2(targetVersion, currentVersion);
        info.setUpgradeDuration(duration);
        return info;
    }

    public static synchronized void fillLocationInfo(String country, String label, String latitude, String longitude) {
        // Replaced as a whole; the label is kept apart because it is the event label, not a
        // dimension.
        locationInfo = new LocationInfo(country);
        locationInfo.setLatitude(latitude);
        locationInfo.setLongitude(longitude);
        locationLabel = label;
    }

    public static void logLocationEvent() {
        sendEvent(CategoryNames.LOCATION_CHECK, EventNames.COUNTRY, locationLabel, locationInfo);
    }

    // ---- purchases ----------------------------------------------------------------------------

    public static void logPurchaseTransactionScreenName(String screenName, OfferDetails offerDetails) {
        // A null offer clears the offer group. The offers reach this screen view through
        // screenData.
        fillOfferInfo(offerDetails != null ? Collections.singletonList(offerDetails) : null);
        logScreenView(AnalyticsNames.SHOP + screenName);
    }

    public static void logTrialPurchase(OfferDetails offerDetails) {
        // offerDetails must not be null: its name is the event label.
        fillOfferInfo(Collections.singletonList(offerDetails));
        sendEvent(CategoryNames.PURCHASE, AnalyticsNames.ActionNames.ShopPackActions.TRIAL, offerDetails.getName(),
                offerInfo);
    }

    public static void logSubscriptionPurchase(OfferDetails offerDetails) {
        fillOfferInfo(Collections.singletonList(offerDetails));
        sendEvent(CategoryNames.PURCHASE, AnalyticsNames.ActionNames.ShopPackActions.PREMIUM, offerDetails.getName(),
                offerInfo);
    }

    public static void logTrialPurchaseResult(OfferDetails offerDetails, String result) {
        logPurchaseResult(AnalyticsNames.ActionNames.ShopPackActions.TRIAL, offerDetails, result);
    }

    public static void logSubscriptionPurchaseResult(OfferDetails offerDetails, String result) {
        logPurchaseResult(AnalyticsNames.ActionNames.ShopPackActions.PREMIUM, offerDetails, result);
    }

    private static void logPurchaseResult(String action, OfferDetails offerDetails, String result) {
        // The result is sent both as the label and as the purchase-success dimension.
        fillOfferInfo(Collections.singletonList(offerDetails));
        HitData success = new HitData();
        success.setDimension(DimensionKeys.PURCHASE_SUCCESS, result);
        sendEvent(CategoryNames.PURCHASE_RESULT, action, result, offerInfo, success);
    }

    public static void logPurchaseError(String errorCode, String errorMessage) {
        // Carries whatever offers the last fill left in the group.
        sendEvent(CategoryNames.PURCHASE_ERROR, EventNames.SubscriptionErrors.GENERIC_SUBSCRIPTION_ERROR, errorMessage,
                offerInfo, new ErrorInfo2(CategoryNames.PURCHASE_ERROR, null, errorCode, errorMessage, null, null, null));
    }

    public static void logExternalAccountCreation(String partnerName) {
        sendEvent(CategoryNames.EXTERNAL_AUTH, EventNames.CREATE_ACCOUNT, partnerName, offerInfo);
    }

    public static void logExternalAccountCreationError(String errorMessage, String error) {
        sendEvent(CategoryNames.PURCHASE_ERROR, EventNames.CREATE_ACCOUNT, errorMessage, offerInfo,
                new ErrorInfo2(CategoryNames.EXTERNAL_AUTH, null, null, errorMessage, error, null, null));
    }

    public static void logPartnerAccountLinkupError(String errorMessage, String error) {
        sendEvent(CategoryNames.PURCHASE_ERROR, EventNames.LINK_ACCOUNT, errorMessage, offerInfo,
                new ErrorInfo2(CategoryNames.EXTERNAL_AUTH, null, null, errorMessage, error, null, null));
    }

    public static void logPackageUnsubscribeEvent(OfferDetails offerDetails) {
        fillOfferInfo(Collections.singletonList(offerDetails));
        // The offer name is the action and no label is set.
        sendEvent(CategoryNames.UNSUBSCRIBE, offerDetails.getName(), null, offerInfo);
    }

    public static void logPackageUnsubscribeEventResult(String result, OfferDetails offerDetails) {
        fillOfferInfo(Collections.singletonList(offerDetails));
        sendEvent(CategoryNames.UNSUBSCRIBE_RESULT, offerDetails.getName(), result, offerInfo);
    }

    /** Sends the reasons given by fillOfferUnsubscribeInfo. */
    public static void logPackageUnsubscribeSurvey() {
        // Reads the reasons from the current group; a fillOfferInfo call after
        // fillOfferUnsubscribeInfo replaces the group and drops them.
        sendEvent(CategoryNames.UNSUBSCRIBE_SURVEY, offerInfo.getOfferName(), offerInfo.getOfferUnsubscribeReason(),
                offerInfo);
    }

    // ---- sending ------------------------------------------------------------------------------

    private static synchronized List<CustomHitData> screenData() {
        // Builds a new list each call; the elements are the live group objects, read together
        // under the class lock.
        List<CustomHitData> data = new ArrayList<>();
        data.add(userInfo);
        data.add(contentMetadata);
        data.add(offerInfo);
        data.add(navigationInfo);
        data.add(itemListInfo);
        return data;
    }

    /**
     * A null label leaves the event unlabelled. The profile group is always added first, and null
     * groups are skipped, so callers may pass fields that were never filled.
     */
    private static void sendEvent(String category, String action, String label, CustomHitData... extra) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder(category, action);
        if (label != null) {
            builder.setLabel(label);
        }
        userInfo.addInfo(builder);
        for (CustomHitData data : extra) {
            if (data != null) {
                data.addInfo(builder);
            }
        }
        send(builder);
    }

    private static void send(HitBuilders.EventBuilder builder) {
        Tracker t = getTracker();
        synchronized (Analytics.class) {
            // Hits are built and sent one at a time under the class lock.
            t.send(builder.build());
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String orNA(String value) {
        return isEmpty(value) ? NA : value;
    }

    /**
     * Values are joined with commas and no escaping. Example: ["a", "b"] gives "a,b", a null
     * element is appended as "null", and an empty list gives "".
     */
    private static String join(List<String> values) {
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(value);
        }
        return builder.toString();
    }
}
