/*
 * Resolves a reference id plus a ref type into a Single<ContentData>, and computes the time
 * windows, in seconds, that catalog, catch-up, upcoming and live requests use.
 * loadContentIfRequired is the central dispatcher: it compares the type case-insensitively and
 * sends the request to recordings, EPG programs, on-demand inventories, shared refs, channels or
 * series. It reuses a passed-in ContentData only when that content already holds the data the type
 * needs. loadSharedOrFallbackToContentIfRequired puts a shared-ref attempt in front of it. The
 * window helpers read EpgConfig's full EPG duration and the client config's catch-up days, and
 * round the current time.
 */
package app.blur;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.sharedref.HintedAssetRef;
import com.symerex.client.rest.data.sharedref.SharedRef;
import com.symerex.client.rest.data.sharedref.SharedRefDetailsResponse;
import com.symerex.client.rest.data.sharedref.SharedRefMemberAsset;

import app.content.source.ContentDataMapper;
import app.core.AppServices;
import app.epg.Channel;
import app.epg.EpgConfig;
import app.epg.ProgramRepository;
import app.series.SeriesLookup;
import app.util.DataUtils;
import app.util.DateUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Single;

public final class ContentLoader {
    /**
     * Keeps only the shared ref's assets whose program id or vod id equals some hinted ref id. The
     * ref is changed in place and then returned. If either list fails DataUtils.isValid, the
     * assets are left untouched, so a null hint list means no filtering. An asset that matches
     * several hinted refs is added once per match.
     */
    private static SharedRef filterAssets(SharedRef ref, List<HintedAssetRef> assetRefs) {
        final List<SharedRefMemberAsset> filteredAssets = new ArrayList<>();

        if (DataUtils.isValid(ref.assets) && DataUtils.isValid(assetRefs)) {
            for (SharedRefMemberAsset asset : ref.assets) {
                for (HintedAssetRef hintedAssetRef : assetRefs) {
                    // An asset with neither a program nor a vod can never match, so it is always
                    // dropped.
                    if ((asset.asset.program != null && asset.asset.program.id.equals(hintedAssetRef.ref_id))
                        || (asset.asset.vod != null && asset.asset.vod.id.equals(hintedAssetRef.ref_id))) {
                        filteredAssets.add(asset);
                    }
                }
            }
            // This replaces the list rather than merging into it, so if nothing matches the shared
            // ref ends up with an empty asset list.
            ref.assets = filteredAssets;
        }

        return ref;
    }

    /**
     * The window starts one full EPG duration before now and spans either that duration (past
     * only) or twice it (past plus the same span ahead). Example: with a duration of 86400 and now
     * at 1000000, start is 913600; with upcoming included the duration is 172800, so the window
     * ends at 1086400.
     */
    public static CatalogTimeslice createCatalogTimeslice(final boolean includeUpcoming, final boolean alignToMinutes) {
        final EpgConfig epgConfig = EpgConfig.getInstance();
        final long fullEpgSeconds = epgConfig.getFullEpgDuration();
        // alignToMinutes snaps now down to a 5-minute boundary, the same value
        // getNowStartTimeSeconds gives; otherwise DateUtils' own rounded current time is used.
        final long currentTime = alignToMinutes ? DateUtils.roundDownToNearestXMinutes(DateUtils.getCurrentTimeSeconds(), 5) :
                DateUtils.getRoundedCurrentTimeSeconds();
        final long startTime = currentTime - fullEpgSeconds;
        final long duration = includeUpcoming ? fullEpgSeconds * 2 : fullEpgSeconds;

        return new CatalogTimeslice(startTime, duration);
    }

    public static CatalogTimeslice createFullCatalogTimeSlice() {
        return createCatalogTimeslice(true, false);
    }

    public static CatalogTimeslice createPresentPastCatalogTimeslice(final boolean alignToMinutes) {
        return createCatalogTimeslice(false, alignToMinutes);
    }

    /**
     * Returns the current content only when its id equals contentId; otherwise it looks the
     * channel up in the EPG data loader, and an unknown id becomes an error Single rather than an
     * exception.
     */
    private static Single<ContentData> loadChannelContent(String contentId, @Nullable ContentData currentContent) {
        if (currentContent != null && currentContent.getId().equals(contentId)) {

            return Single.just(currentContent);
        } else {
            final Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(contentId);
            return (channel == null) ? Single.error(new IllegalArgumentException("No channel found for channel: " + contentId)) : Single
                    .just(ContentDataMapper.fromChannel(channel));
        }
    }

    public static long getCatchupStartTimeSeconds() {
        return DateUtils.getRoundedCurrentTimeSeconds() - getCatchupTimesliceSeconds();
    }

    /**
     * The catch-up span is past_data_days times 86400 seconds, so 7 days gives 604800. If
     * catchup_config or its key is missing, the JSONException falls back to the upcoming span,
     * which is the full EPG duration.
     */
    public static long getCatchupTimesliceSeconds() {
        try {
            final int pastDataDays = AppServices.getClientConfig().getJSONObject("catchup_config").getInt("past_data_days");
            return pastDataDays * 86400;
        } catch (JSONException e) {
            return getUpcomingTimesliceSeconds();
        }
    }

    public static long getFullCatalogTimesliceSeconds() {
        return getCatchupTimesliceSeconds() + getUpcomingTimesliceSeconds();
    }

    /**
     * The live window is a fixed 300 seconds, which is five minutes.
     */
    public static long getLiveTimeslice() {
        return 300L;
    }

    public static long getNowStartTimeSeconds() {
        return DateUtils.roundDownToNearestXMinutes(DateUtils.getCurrentTimeSeconds(), 5);
    }

    /**
     * When the V52 API flag is set, the four-argument call is used with null for the last two
     * arguments; both forms take the regions first and refId second.
     */
    public static Observable<SharedRefDetailsResponse> getSharedRefDetailsObservable(final String refId, final String dmas) {
        return AppUtils.shouldUseV52Api() ? AppManager.getModels().getGuideAPI().getSharedRefDetails(dmas, refId, null, null) :
                AppManager.getModels().getGuideAPI().getSharedRefDetails(dmas, refId);
    }

    /**
     * Uses the user's preferred regions, in sorted order, as the regions argument.
     */
    public static Observable<SharedRefDetailsResponse> getSharedRefDetailsObservable(final String refId) {
        return getSharedRefDetailsObservable(refId,
                AppManager.getDependencyProvider().provideEpgDmaManager().getSortedPreferredUserRegions());
    }

    public static long getUpcomingTimesliceSeconds() {
        return EpgConfig.getInstance().getFullEpgDuration();
    }

    /**
     * Passes no current content, so every type fetches fresh data.
     */
    public static Single<ContentData> loadContent(final String refId, final String refType) {
        return loadContentIfRequired(refId, refType, null);
    }

    /**
     * Every failure is delivered as an error Single rather than thrown. Types compare
     * case-insensitively, and any unlisted type becomes an "Unsupported ref type" error.
     */
    public static Single<ContentData> loadContentIfRequired(final String refId, final String refType, ContentData currentContent) {
        final Single<ContentData> observable;
        // The non-empty checks only guard this reuse test; empty ids are still rejected by the
        // error branch just below.
        if (!DataUtils.isEmpty(refId) && !DataUtils.isEmpty(refType) && currentContent != null
                && !refType.equalsIgnoreCase(currentContent.getRefType())) {
            // content of another ref type can't be reused
            currentContent = null;
        }
        if (DataUtils.isEmpty(refId) || DataUtils.isEmpty(refType)) {
            observable = Single.error(new IllegalArgumentException("Empty refId or refType"));
        } else if ("recording".equalsIgnoreCase(refType)) {
            // The recording is looked up locally by id, and its program_id then drives the details
            // fetch; current content is never reused for recordings.
            final Recording recording = RecordingManager.INSTANCE.getRecording(refId);
            observable = (recording != null) ? RecordingManager.INSTANCE.fetchProgramDetailsWithIndividualRecording(recording.program_id) : Single.error(
                    new SimpleException(ErrorType.RECORDING_NOT_FOUND_ERROR, "Failed to find recording with id = " + refId));
        } else if ("program".equalsIgnoreCase(refType)) {
            if (currentContent != null && currentContent.getProgramData() != null) {
                observable = Single.just(currentContent);
            } else {
                // Ids beginning with "_tba_" are built locally from the id. Any other id loads
                // from the EPG loader, and on any error falls back to RecordingManager's program
                // details. The fallback Single is created when this chain is built, before the
                // first attempt has run.
                observable = refId.startsWith("_tba_") ? Single.just(
                        ContentDataMapper.fromProgram(ProgramRepository.createTbaProgramDataFromId(refId)))
                                                       : AppManager.getModels().getEpgDataLoader()
                                                                 .getProgramData(refId)
                                                                 .map(ContentDataMapper::fromProgram)
                                                                 .onErrorResumeNext(
                                                                         RecordingManager.INSTANCE.getProgramDetails(refId));
            }
        } else if ("vod".equalsIgnoreCase(refType)) {
            if (currentContent != null && currentContent.getVodData() != null) {
                observable = Single.just(currentContent);
            } else {
                // Only the first inventory item is used, and an empty result becomes an
                // IllegalStateException delivered as an error. toSingle also errors if the
                // Observable completes without an item or emits more than one.
                observable = AppManager.getModels().getOnDemand().getInventories(refId)
                                     .map(inventories -> {
                                         if(!DataUtils.hasFirstItem(inventories.getItems())) {
                                            throw new IllegalStateException("Could not load content for refId = " + refId + "refType" + refType);
                                         }
                                         return inventories.getItems().get(0);
                                     }).toSingle();
            }
        } else if ("shared_ref".equalsIgnoreCase(refType)) {

            // Search-hit content is always re-fetched, even when it already carries assets, so
            // that its assets can be narrowed to the hits.
            if (currentContent != null && DataUtils.isValid(currentContent.getSharedRefAssets()) &&
                    currentContent.getType() != ContentData.Type.SHARED_REF_SEARCH_HIT) {
                observable = Single.just(currentContent);
            } else {

                // The hit refs are null when there is no current content, and filterAssets then
                // keeps every asset.
                List<HintedAssetRef> searchHitsAssets = currentContent != null ? currentContent.getSharedRefSearchHitsAssets() : null;
                observable = getSharedRefDetailsObservable(refId).map(result -> {

                     // Only the first shared ref of the response is used.
                     if(!DataUtils.hasFirstItem(result.shared_refs)) {
                        throw new IllegalStateException("Could not load content for refId = " + refId + "refType" + refType);
                    }
                    return result.shared_refs.get(0);
                }).map(sharedRef -> ContentDataMapper.fromSharedRef(filterAssets(sharedRef, searchHitsAssets)))
                        .toSingle();
            }

        } else if ("channel".equalsIgnoreCase(refType)) {
            observable = loadChannelContent(refId, currentContent);
        } else if ("series".equalsIgnoreCase(refType)) {
            // Series loading ignores currentContent.
            observable = SeriesLookup.loadSeries(refId);
        } else {
            observable = Single.error(new IllegalArgumentException("Unsupported ref type = " + refType));
        }

        return observable;

    }

    /**
     * When a separate shared ref id is valid and the ref isn't already a shared ref, the shared
     * ref is tried first, and any error falls back to the plain ref. Both attempts get the same
     * currentContent, and loadContentIfRequired drops it when its ref type differs. The fallback
     * Single is built eagerly, as an argument.
     */
    public static Single<ContentData> loadSharedOrFallbackToContentIfRequired(final String refId, final String refType, final String sharedRefId, final ContentData currentContent) {

        if (DataUtils.isValid(sharedRefId) && !"shared_ref".equalsIgnoreCase(refType)) {
            return loadContentIfRequired(sharedRefId, "shared_ref", currentContent).onErrorResumeNext(
                    loadContentIfRequired(refId, refType, currentContent));
        } else {
            return loadContentIfRequired(refId, refType, currentContent);
        }
    }
}
