package app.content.source;

import com.google.gson.reflect.TypeToken;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.aggregator.rest.Tile;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.blackout.BlackoutAPI;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;
import com.symerex.client.rest.data.ExtendedMetaData;
import com.symerex.client.rest.data.sharedref.HintedAssetRef;

import app.epg.Channel;
import app.offers.ab.PurchaseUtils;
import app.dictionary.ClientDictionary;
import app.blur.NetworkRestriction;
import app.blur.AppUtils;
import app.core.AppResources;
import personalization.recents.RecentsEvent;
import app.util.DateUtils;
import app.util.DataUtils;
import app.logging.AppLogger;
import androidx.annotation.Nullable;
import rx.Single;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class is only dedicated to methods determining information for Content.
 */
public final class ContentUtils {

    private static final String LOG_TAG = "ContentUtils";

    private ContentUtils(){
        // Do nothing
    }

    /**
     * Retrieves the runtime of a search hit.
     */
    private static long getSearchHitRuntime(ContentData content) {
        // Returns the first non-zero runtime among the search hits, or 0 if none has one or the
        // list is empty.
        long runtime = 0;
        List<HintedAssetRef> searchHits = content.getSharedRefSearchHitsAssets();
        if (DataUtils.hasFirstItem(searchHits)) {

            for (HintedAssetRef assetRef : searchHits) {
                if (assetRef.runtime != 0) {
                    runtime = assetRef.runtime;
                    break;
                }
            }
        }
        return runtime;
    }

    /**
     * Get the SharedRef runtime
     */
    private static long getSharedRefRuntime(ContentData content) {
        long runTime = 0;
        List<ContentData> sharedRefAssets = content.getSharedRefAssets();
        if (DataUtils.hasFirstItem(sharedRefAssets)) {
            // runTime is overwritten by each asset until one is non-zero, so the result is 0 when
            // every asset reports 0.
            for (ContentData assetData : sharedRefAssets) {
                runTime = assetData.getRunTime();
                if (runTime != 0) {
                    break;
                }
            }
        }
        return runTime;
    }

    /**
     * Get the duration of this content, looking in shared ref or series data where applicable.
     * @param content
     * @return The duration
     */
    public static long getDuration(ContentData content) {
        // Starts from the content's own duration; shared-ref and series types replace it entirely,
        // even when the replacement is 0.
        long duration = content.getDuration();

        switch(content.getType()) {
            case SHARED_REF_SEARCH_HIT:
            case SHARED_REF:
                duration = getDurationForShared(content);
                break;
            case SERIES:
                // Series content takes latest_duration from getSeriesData() without a null check.
                duration = content.getSeriesData().latest_duration;
                break;
            default:
                AppLogger.getLog().d(LOG_TAG, "Content duration {}", duration);
        }

        return duration;
    }

    /**
     * Get the duration of this shared ref. This method looks strictly for shared ref data and not tile
     * data.
     * @param content the shared ref data.
     * @return the duration, 0 if a duration is not found.
     */
    public static long getDurationForShared(ContentData content) {
        long duration = 0;
        if (content == null) {
            return duration;
        }

        // Shared refs use only the first asset's duration, not the first non-zero one.
        if (content.getType() == ContentData.Type.SHARED_REF) {
            List<ContentData> sharedRefAssets = content.getSharedRefAssets();
            if (DataUtils.hasFirstItem(sharedRefAssets)) {
                duration = sharedRefAssets.get(0).getDuration();
            }
        } else if (content.getType() == ContentData.Type.SHARED_REF_SEARCH_HIT) {
            List<HintedAssetRef> searchHits = content.getSharedRefSearchHitsAssets();
            if (DataUtils.hasFirstItem(searchHits)) {
                for (HintedAssetRef assetRef : searchHits) {
                    // Only the first hit whose ref_type is "program" counts; the duration is
                    // end_time minus start_time, e.g. 1800 - 0 = 1800.
                    if (assetRef.ref_type.equals("program")) {
                        duration = assetRef.end_time - assetRef.start_time;
                        break;
                    }
                }
            }
        }
        return duration;
    }

    /**
     * Get the em_format value given the extended meta data list.
     */
    public static String getEmFormat(List<ExtendedMetaData> extendedMetaData) {
        // Result is "" when the list is null or has no em_format_ssi field, but null when that
        // field exists with none of the known values.
        String emformat = "";
        if (extendedMetaData != null) {
            for (ExtendedMetaData extMetaData : extendedMetaData) {
                String fieldName = extMetaData.fieldName;
                List<String> fieldValue = extMetaData.fieldValue;
                // Field names match case-insensitively, while values must match exactly; the check
                // order gives "episode" priority over "segment", "clip" and "feature" when several
                // are present.
                if ("em_format_ssi".equalsIgnoreCase(fieldName)) {
                    if (fieldValue.contains("episode")) {
                        emformat = "episode";
                    } else if (fieldValue.contains("segment")) {
                        emformat = "segment";
                    } else if (fieldValue.contains("clip")) {
                        emformat = "clip";
                    } else if (fieldValue.contains("feature")) {
                        emformat = "feature";
                    } else {
                        emformat = null;
                    }
                    break;
                }
            }
        }
        return emformat;
    }

    /**
     * Get the episode number for the content given.
     * @param contentData
     * @return the episode number, or "" if it couldn't be found.
     */
    public static String getEpisodeNumber(ContentData contentData) {
        String episode = "";
        // VOD data takes priority over content type; a VOD episode number of 0 or below yields "".
        if (contentData.getVodData() != null) {
            int tmpEpisode = contentData.getVodData().episode_number;
            if (tmpEpisode > 0) {
                episode = Integer.toString(tmpEpisode);
            }
        } else if (contentData.getType() == ContentData.Type.PROGRAM ||
                contentData.getType() == ContentData.Type.INDIVIDUAL_RECORDING) {
            if (contentData.getProgramData() != null) {
                // Program data supplies the episode number as a string, and it is returned as
                // given.
                episode = contentData.getProgramData().episode_number;
            }
        } else if ("shared_ref".equalsIgnoreCase(contentData.getRefType()) &&
                contentData.getSharedRefData() != null){
            episode = contentData.getSharedRefData().episode_number;
        }
        return episode;
    }


    /**
     * Returns a CSV of exclusive networks available for specified content, empty string if no exclusive networks found
     * @param content
     * @return exclusive networks available for specified content, empty string if no exclusive networks found
     */
    public static String getExclusiveNetworksCsv(ContentData content, ClientConfig clientConfig) {
        if(content==null) {
            return "";
        }

        List<String> providerNetworkList = content.getProviderNetworks();
        if(!DataUtils.hasFirstItem(providerNetworkList)) {
            return "";
        }

        // The network_restrictions config entry is read as a map from network name to restriction.
        Type restrictionType = new TypeToken<HashMap<String,NetworkRestriction>>(){}.getType();
        HashMap<String, NetworkRestriction> networkRestrictions = clientConfig.getObject("network_restrictions", restrictionType);
        if(networkRestrictions==null) {
            return "";
        }

        List<String> tmpRestrictions = new ArrayList<>();
        for(String network : providerNetworkList) {
            NetworkRestriction restrictions = networkRestrictions.get(network);
            // Only networks that are both listed in config and flagged exclusive_recommendations
            // go into the CSV; unlisted networks are skipped.
            if(restrictions!=null && restrictions.exclusive_recommendations) {
                tmpRestrictions.add(network);
            }
        }

        return DataUtils.listToCSV(tmpRestrictions);
    }

    /**
     * Get the expiry time of this content.  This value is actually stored in different places for different
     * content types, so this provides one place that looks in all of those to find the right one.
     * @param contentData
     * @return the expiry time, or 0 if it couldn't be found.
     */
    public static long getExpiryTime(ContentData contentData) {
        long expiresTime = 0;
        // The first matching branch wins, so VOD data is used before recording, program or tile
        // data.
        if (contentData.isVod() && contentData.getVodData() != null) {
            expiresTime = contentData.getVodData().expires;
        } else if (contentData.isRecording() && contentData.getRecordingData() != null) {
            expiresTime = contentData.getRecordingData().expiry_time;
        } else if (ContentData.Type.PROGRAM.equals(contentData.getType()) && contentData.getProgramData() != null) {
            expiresTime = contentData.getProgramData().expires;
        } else if (ContentData.Type.CHANNEL.equals(contentData.getType())) {
            // Channels report 0, meaning no expiry, even when a tile is present.
            expiresTime = 0;
        } else if (contentData.getTile() != null) {
            expiresTime = contentData.getTile().expires;
        }
        return expiresTime;
    }

    /**
     * Get the original air date if available.
     * @param contentData the data to use.
     * @return the original air date if available.
     * Returns {@value Long#MIN_VALUE} if it couldn't be found.
     */
    public static long getOriginalAirDate(ContentData contentData) {

        if (contentData == null) {
            return Long.MIN_VALUE;
        }
        long ret;
        // Programs and individual recordings read only program data and never fall back to
        // shared-ref, VOD or tile values.
        if (contentData.getType() == ContentData.Type.PROGRAM || contentData.getType() == ContentData.Type.INDIVIDUAL_RECORDING) {
            if (contentData.getProgramData() != null) {
                ret = contentData.getProgramData().original_air_date;
            } else ret =  Long.MIN_VALUE;
        } else if (contentData.getSharedRefData() != null) {
            ret = contentData.getSharedRefData().original_air_date;
        } else if (contentData.getVodData() != null) {
            ret = contentData.getVodData().original_air_date;
        } else if (contentData.getSharedRefData() != null) {
            ret = contentData.getSharedRefData().original_air_date;
        } else if (contentData.getTile() != null){
            // Fall back to the tile data
            Tile tileData = contentData.getTile();
            if (DataUtils.isValid(tileData.original_air_date)) {
                try {
                    // Tile stores the air date as text; an unparsable value is logged and treated
                    // as unknown.
                    ret = Long.valueOf(tileData.original_air_date);
                } catch (NumberFormatException ex) {
                    AppLogger.getLog().e(LOG_TAG, "Expected original_air_date as long in Tile but received: " + tileData.original_air_date);
                    ret = Long.MIN_VALUE;
                }
            } else {
                ret = Long.MIN_VALUE;
            }
        } else {
            ret = Long.MIN_VALUE;
        }

        // Any value of 0 or below, including a parsed negative, is returned as Long.MIN_VALUE, so
        // callers only check for that one sentinel.
        return (ret > 0) ? ret : Long.MIN_VALUE;
    }

    /**
     * Get the runtime of this content, checking shared refs and search hits.
     * If runtime still not found, attempt to extract a duration
     * @param content
     * @return The runtime, or the duration if no runtime was found
     */
    public static long getRunTime(ContentData content) {
        // check service for runtime
        long runTime = content.getRunTime();

        // Shared-ref types ignore the service runtime and use asset runtimes instead.
        switch(content.getType()) {
            case SHARED_REF_SEARCH_HIT:
                runTime = getSearchHitRuntime(content);
                break;
            case SHARED_REF:
                runTime = getSharedRefRuntime(content);
                break;
            default:
                AppLogger.getLog().d(LOG_TAG, "Content runtime {}", runTime);
        }

        // A runtime of 0 falls back to getDuration, so the result can still be 0 when neither is
        // known.
        if(runTime==0) {
            runTime = getDuration(content);
        }

        return runTime;
    }

    /**
     * Get the season number for this content.
     * @param contentData
     * @return the season number or "".
     */
    public static String getSeasonNumber(ContentData contentData) {
        String season = "";

        // Same priority as getEpisodeNumber: VOD, then program types, then shared refs; a VOD
        // season of 0 or below gives "".
        if (contentData.getVodData() != null) {
            int tmpSeason = contentData.getVodData().season_number;
            if (tmpSeason > 0) {
                season = Integer.toString(tmpSeason);
            }
        } else if (contentData.getType() == ContentData.Type.PROGRAM ||
                contentData.getType() == ContentData.Type.INDIVIDUAL_RECORDING) {
            if (contentData.getProgramData() != null) {
                season = contentData.getProgramData().season_number;
            }

        } else if ("shared_ref".equalsIgnoreCase(contentData.getRefType()) &&
                contentData.getSharedRefData() != null){
            season = contentData.getSharedRefData().season_number;
        }

        return season;
    }

    /**
     * return the content type given the list of categories
     */
    public static ContentData.ContentType getTypeFromCategory(List<String> categories) {
        // Only an exact, case-sensitive "movies" entry marks a movie; a null or empty list means
        // episode.
        boolean isMovie = categories != null && categories.contains("movies");
        return isMovie ? ContentData.ContentType.MOVIE : ContentData.ContentType.EPISODE;
    }

    /**
     * @param key     The name to search for.
     * @param fields  The fields to search through.
     * @return        The field value for the given field name. If the field is invalid, null is returned.
     */
    @Nullable
    public static String getValueForField(String key, List<ExtendedMetaData> fields) {
        if (fields != null) {
            for(ExtendedMetaData field : fields) {
                // Keys match case-sensitively; a field with an empty value list is skipped and the
                // search continues.
                if(field.fieldName.equals(key) && DataUtils.hasFirstItem(field.fieldValue)) {
                    return field.fieldValue.get(0);
                }
            }
        }

        return null;
    }

    /**
     * Returns string in ClientDictionary for action on specified content.
     * Based either on previous watch-state or content metadata.
     */
    public static String getWatchedMetadata(RecentsEvent recent, ContentData contentData) {
        ClientDictionary dbc = ClientDictionary.getInstance();

        // With no watch history, series give "start watching" and other content a play label,
        // movie or episode based on categories.
        if(recent==null) {
            if(contentData.getType() == ContentData.Type.SERIES) {
                return dbc.getString(AppResources.StringIds.start_watching_quinary_title);
            }
            else {
                List<String> catList = contentData.getCatList();
                if(DataUtils.isValid(catList) && AppUtils.containsIgnoreCase("movies", catList)) {
                    return dbc.getString(AppResources.StringIds.play_movie_quinary_title);
                }
                else {
                    return dbc.getString(AppResources.StringIds.play_episode_quinary_title);
                }
            }
        }

        if(contentData.getType() == ContentData.Type.SERIES) {
            return dbc.getString(AppResources.StringIds.resume_quinary_title);
        }

        // With history, a completed item gets a play label and an unfinished one gets a resume
        // label.
        if(AppUtils.containsIgnoreCase("movies", contentData.getCatList())) {
            boolean completed = recent.getData().completed;
            return dbc.getString(completed ? AppResources.StringIds.play_movie_quinary_title : AppResources.StringIds.resume_movie_quinary_title);
        }

        boolean completed = recent.getData().completed;
        return dbc.getString(completed ? AppResources.StringIds.play_episode_quinary_title : AppResources.StringIds.resume_episode_quinary_title);
    }

    /**
     * Helper method to check if the given time range for the given channel
     * has a blackout event on it.
     *
     * @param contentData the content to use.
     * @return an observable that emits true if the past program's time range has a blackout, false otherwise.
     */
    public static Single<Boolean> hasBlackoutForPastContent(final ContentData contentData) {
        // Blackout lookup runs only when the channel is marked blacked out and the program has
        // already aired; otherwise the result is false straight away.
        Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(contentData.getChannelId());
        if (AppUtils.isChannelBlackedOut(channel) && contentData.isPastProgram()) {
            BlackoutAPI blackoutAPI = new BlackoutAPI();
            return blackoutAPI.timeRangeHasBlackouts(channel, contentData.getProgramStartTime(), contentData.getProgramEndTime());
        }
        return Single.just(Boolean.FALSE);
    }

    /**
     * Uses program data to determine if content is new or repeat
     * @return true if is is new.
     */
    public static boolean isContentNew(ContentData data) {
        boolean isNew = false;
        if (data == null) {
            return false;
        }
        else if (data.getType() == ContentData.Type.PROGRAM ||
                data.getType() == ContentData.Type.INDIVIDUAL_RECORDING) {

            if (data.getProgramData() != null) {
                isNew = !data.getProgramData().is_repeat;
            }
        }
        else  {
            // Non-program content counts as new when any shared-ref asset has program data that is
            // not a repeat; assets without program data are ignored.
            if (data.getSharedRefAssets() != null) {

                // new if any shared ref asset has program data that is not a repeat
                for (ContentData d : data.getSharedRefAssets()) {
                    if(d.getProgramData() != null) {
                        if (!d.getProgramData().is_repeat) {
                            isNew = true;
                            break;
                        }
                    }
                }
            }


        }
        return isNew;
    }

    /**
     * Check if content is purchased and not expired.  Note that, if the content does not have
     * an expiration date, it will always be valid.
     */
    public static boolean isContentPurchasedAndNotExpired(ContentData contentData) {
        boolean purchased = PurchaseUtils.isPurchased(contentData);

        if (purchased) {
            // It can be expired
            long expiresTime = getExpiryTime(contentData);
            // 0 means always valid...
            purchased = (expiresTime == 0) || (expiresTime >= DateUtils.getCurrentTimeSeconds());
        }

        return purchased;
    }
}
