package com.symerex.client.connect.core.datasources;

import com.symerex.client.connect.core.aggregator.rest.Tile;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.rest.data.ImageData;
import com.symerex.client.rest.data.OfferInfo;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.SeriesData;
import com.symerex.client.rest.data.SeriesRecording;
import com.symerex.client.rest.data.VideoOnDemandData;
import com.symerex.client.rest.data.sharedref.HintedAssetRef;
import com.symerex.client.rest.data.sharedref.SharedRefBaseObject;
import com.symerex.client.vending.VendingManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.AppServices;
import app.epg.Channel;
import f.f.a.c.b.r1.format.MetadataFormatter;
import app.core.cards.ActionButtonFactory;
import app.core.cards.ServiceExtension;
import app.util.DateUtils;
import app.util.DataUtils;
import app.offer.Offer;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Class that holds the data for content
 */
public class ContentData
{
    public Tile tile;
    public ProgramData programData;
    public VideoOnDemandData vodData;
    public Recording recordingData;
    public SeriesRecording seriesRecordingData;
    public SeriesData seriesData;
    public SharedRefBaseObject sharedRefData;
    public Offer offer;
    public Channel channelData;
    public String title;
    public String id;
    public Long duration = 0L;
    public Long runTime = 0L;
    public long startOfAvailability;
    public String seriesId;
    public String seriesName;
    public String refType;
    public String rootId;
    public Type type;
    public ContentType contentType = ContentType.UNKNOWN;
    public List<String> catList; //Category list
    public String emFormat;
    public String languageCode;

    //Metadata
    public String programTime;
    public String networkName;
    public List<String> providerNetworks;
    public List<String> skuIds;
    public String year;

    //images
    public List<ImageData> images;
    public String thumbnailId = "";
    public String thumbnailFormat = "";

    //Shared reference content
    public List<ContentData> sharedRefAssets;
    public List<HintedAssetRef> sharedRefSearchHitsAssets;
    public ContentDataSource.Type dataSourceType = ContentDataSource.Type.UNKNOWN;

    public boolean catchupRecording = false;

    // Object used to hold data beyond the cases handled by the attributes above
    public Object payload;

    /**
     * Javadoc - Represents the source for the position of the card/tile.
     */
    public enum Type
    {
        NETWORK,
        OFFER,
        CHANNEL,
        PROGRAM,
        VOD,
        SERIES,
        INDIVIDUAL_RECORDING,
        SERIES_RECORDING,
        SHARED_REF,
        SHARED_REF_SEARCH_HIT,
        EXTERNAL,
        SERVICE,
        ACTION_BUTTON,
        HEADER,
        UNKNOWN
    }

    /**
     * Represents the type of the content at that position.
     */
    public enum ContentType
    {
        EPISODE,
        MOVIE,
        SEGMENT,
        CLIP,
        MUSIC,
        UNKNOWN
    }

    /**
     * Retrieve the network memberships list.
     * <p>This is a list of IDs of the networks the asset belongs to.</p>
     *
     * {@see ContentData#getOffers()}
     *
     * @return the list, may be null
     */
    @Nullable
    public List<String> getProviderNetworks()
    {
        return providerNetworks;
    }

    /**
     * Javadoc - API to check if the content can be seeked to its start
     */
    public Boolean canContentSeekToStart()
    {
        // The start time is read before the live check so both steps use the same fallback chain:
        // program data, then tile, then recording.
        long startTime = getProgramStartTime();
        boolean canSeektoStart = true;
        if (isLiveProgram()) {
            // isLiveProgram() can be true with programData null, because the times may come from
            // the tile or the recording. Timeshift then comes from the tile, else it counts as off.
            ProgramData contentDataProgramData = this.getProgramData();
            boolean isTimeshiftEnabled = contentDataProgramData != null ? contentDataProgramData.is_timeshift_enabled
                    : tile != null && tile.is_timeshift_enabled;
            long timeshiftDuration = contentDataProgramData != null ? contentDataProgramData.timeshift_duration
                    : tile != null ? tile.timeshift_duration : 0L;

            long currentTime = DateUtils.getCurrentTimeSeconds();
            // the timeshift window of the program has already elapsed
            boolean contentBeyondTimeshiftWindow = isTimeshiftEnabled && ((startTime + timeshiftDuration) <= currentTime);
            // seeking is blocked while the timeshift window has elapsed and the program is still within the recording delay
            canSeektoStart = !(contentBeyondTimeshiftWindow && ((currentTime - startTime) <= (AppServices.getClientConfig().getInt("recording_delay_sec"))));
        }
        return canSeektoStart;
    }

    public static String extractChannelId(ContentData contentData)
    {
        return contentData.getChannelId();
    }

    /**
     * Used to get the ID of the channel for the program data.
     * <p>This is different from getChannelData, as the program takes priority.</p>
     * <p>This method wraps a lookup into the tile, recording data, or program data.
     *
     * @return id Channel id of current program
     */
    public String getChannelId()
    {
        String channelId = "";
        // The switch throws a NullPointerException when type is null. Types with no case, such as
        // VOD or OFFER, fall through and return the empty string.
        switch (type)
        {
            case ACTION_BUTTON:
            case SERIES:
                return channelId;
            case PROGRAM:
                if (programData != null)
                {
                    channelId = programData.channel_id;
                }
                else if (tile != null)
                {
                    channelId = tile.channel_id;
                }
                break;
            case INDIVIDUAL_RECORDING:
                if (recordingData != null)
                {
                    channelId = recordingData.channel_id;
                }
                break;
            case SERIES_RECORDING:
                if (seriesRecordingData != null)
                {
                    channelId = seriesRecordingData.channel_id;
                }
                break;
            case CHANNEL:
                // For a channel entry, the content id itself is the channel id.
                channelId = getId();
                break;
        }

        return channelId;
    }

    /**
     * Javadoc - API to check if the recording is catchup recording
     */
    public boolean isCatchupRecording()
    {
        return this.catchupRecording;
    }

    /**
     * Get the type of this content
     *
     * @return type of ContentData
     */
    public Type getType()
    {
        return type;
    }

    /**
     * Get the Offer object associated with this content
     *
     * @return Offer
     */
    public Offer getOffer()
    {
        // When no offer is attached to an OFFER entry, it is looked up by id on each call and the
        // result is not cached in the field.
        if (offer == null && type == Type.OFFER)
        {
            return VendingManager.getInstance().getOffer(id);
        }
        return offer;
    }

    /**
     * Get the channel data for this content
     *
     * @return Channel data
     */
    public Channel getChannelData()
    {
        return channelData;
    }

    /**
     * Get Series Data
     *
     * @return Series data
     */
    public SeriesData getSeriesData()
    {
        return this.seriesData;
    }

    /**
     * Get Program data
     *
     * @return program data,
     */
    public ProgramData getProgramData()
    {
        return this.programData;
    }

    /**
     * Get VOD data
     *
     * @return vod data
     */
    public VideoOnDemandData getVodData()
    {
        return vodData;
    }

    /**
     * Get shared reference data
     *
     * @return shared reference data
     */
    public SharedRefBaseObject getSharedRefData()
    {
        return sharedRefData;
    }

    /**
     * Get individual recording data.
     *
     * @return recording data
     */
    public Recording getRecordingData()
    {
        return recordingData;
    }

    /**
     * Get series recording data.
     *
     * @return series recording data
     */
    public SeriesRecording getSeriesRecordingData()
    {
        return seriesRecordingData;
    }

    /**
     * Returns the data associated with this action button.
     * @return  data
     */
    @Nullable
    public ActionButtonFactory getActionButtonTile()
    {
        // Only ACTION_BUTTON entries must carry an ActionButtonFactory payload; every other type
        // returns null without checking the payload.
        if (this.type == Type.ACTION_BUTTON)
        {
            if (payload != null && payload instanceof ActionButtonFactory)
            {
                return (ActionButtonFactory)payload;
            }
            // A mismatched or missing payload on an action button entry is treated as a
            // construction error and is not reported as null.
            throw new IllegalStateException("Content data is of type 'Action Button' but no Action button data provided!");
        }
        return null;
    }

    /**
     * Returns the data associated with this service.
     * @return  data
     */
    @Nullable
    public ServiceExtension getService()
    {
        if (this.type == Type.SERVICE)
        {
            if (payload != null && payload instanceof ServiceExtension)
            {
                return (ServiceExtension)payload;
            }
            // As with action buttons, a SERVICE entry without a ServiceExtension payload fails
            // loudly instead of returning null.
            throw new IllegalStateException("Content data is of type 'Service' but no service data provided!");
        }
        return null;
    }

    /**
     * Get the tile data for this content
     *
     * @return tile data
     */
    public Tile getTile()
    {
        return tile;
    }

    /**
     * Get the id of the content
     *
     * @return id
     */
    public String getId()
    {
        return id;
    }

    /**
     * Get the title of the current object
     *
     * @return title
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * Javadoc - API to get the duration of the program
     */
    public Long getDuration()
    {
        return duration;
    }

    /**
     * Javadoc - API to check if current program is TBA
     */
    public boolean isTbaProgram()
    {
        // This throws a NullPointerException for a PROGRAM entry whose id is null. The type check
        // runs first, so other types never read the id.
        return Type.PROGRAM == getType() && getId().startsWith("_tba_");
    }

    /**
     * Get the runtime of the current object
     *
     * @return runTime runtime of recording
     */
    public Long getRunTime()
    {
        return runTime;
    }

    /**
     * Returns whether the current object represents a VOD.
     *
     * @return isVod when refType is vod
     */
    public boolean isVod()
    {
        // The match ignores case, so "VOD" and "Vod" also count. A null refType gives false.
        return "vod".equalsIgnoreCase(refType);
    }

    /**
     * Get EM format for this Program
     *
     * @return emFormat emFormat of program
     */
    public String getEmFormat()
    {
        return emFormat;
    }

    /**
     * Javadoc - API to get the language code
     */
    public String getLanguageCode()
    {
        return languageCode;
    }

    /**
     * Javadoc - API to check is startover is supported by content, this will be different from canContentSeekToStart
     */
    public boolean isStartoverProgram()
    {
        // Only PROGRAM entries can report start-over support. Program data wins over the tile, and
        // with neither attached the result is false.
        if (getType() == Type.PROGRAM)
        {
            if (programData != null)
            {
                return programData.is_startover_enabled;
            }
            else if (tile != null)
            {
                return tile.is_startover_enabled;
            }
        }
        return false;
    }

    /**
     * Javadoc - API to check is program is catchup
     */
    public boolean isCatchupProgram()
    {
        if (getType() == Type.PROGRAM)
        {
            if (programData != null)
            {
                return programData.is_catchup_enabled;
            }
            else if (tile != null)
            {
                return tile.is_catchup_enabled;
            }
        }
        return false;
    }

    /**
     * Javadoc - API to check is program is past catchup program
     */
    public boolean isPastProgramWithCatchup()
    {
        // Both checks require a PROGRAM entry whose end time is known and has passed; an end time
        // of 0 never counts as past.
        return isCatchupProgram() && isPastProgram();
    }

    /**
     * Javadoc - API to check is program is past without a catchup program
     */
    public boolean isPastProgramWithoutCatchup()
    {
        boolean isPastProgram = false;
        if (getType() == Type.PROGRAM)
        {
            boolean isCatchupEnabled = false;
            ProgramData programData = getProgramData();
            if (programData != null)
            {
                isCatchupEnabled = programData.is_catchup_enabled;
            }
            else
            {
                Tile tile = getTile();
                if (tile != null)
                {
                    isCatchupEnabled = tile.is_catchup_enabled;
                }
            }
            // The catchup flag uses the same program-data-then-tile precedence as
            // isCatchupProgram(), so this is the complement of isPastProgramWithCatchup() for past
            // programs.
            isPastProgram = isPastProgram() && !isCatchupEnabled;
        }
        return isPastProgram;
    }

    /**
     * Javadoc - API to check if program is live program
     */
    public boolean isLiveProgram()
    {
        return Type.PROGRAM == getType() && this.representsLiveProgram();
    }

    /**
     * Javadoc - API to check if the content type can be played
     */
    public boolean isPlayable()
    {
        // A null type throws a NullPointerException here. Series, recordings of whole series,
        // offers and shared refs are not playable directly.
        switch (type)
        {
            case CHANNEL:
            case PROGRAM:
            case VOD:
            case INDIVIDUAL_RECORDING:
                return true;
            default:
                return false;
        }
    }

    /**
     * Javadoc - API to check if card is a recording
     */
    public boolean isRecording()
    {
        return type == Type.INDIVIDUAL_RECORDING || type == Type.SERIES_RECORDING;
    }

    /**
     * Javadoc - API get category list for current program
     */
    @Nullable
    public List<String> getCatList()
    {
        // Callers get a read-only view, so the list cannot be changed through this getter, but
        // later changes to the field's list still show through it.
        return (catList == null) ? null : Collections.unmodifiableList(catList);
    }

    /**
     * Javadoc - API to get all the sku ids of program
     */
    @Nullable
    public List<String> getSkuIds()
    {
        return (skuIds == null) ? null : Collections.unmodifiableList(skuIds);
    }

    /**
     * Javadoc - API to get the id of series
     */
    public String getSeriesId()
    {
        return seriesId;
    }

    /**
     * Javadoc - API to get the series name, empty if not available
     */
    public String getSeriesName()
    {
        // A null series name is returned as an empty string, so callers can display it without a
        // null check.
        return seriesName == null ? "" : seriesName;
    }

    /**
     * Javadoc - API to get the network name.
     */
    @Nullable
    public String getNetworkName()
    {
        return networkName;
    }

    /**
     * Javadoc - API to get the start of availability
     */
    public long getStartOfAvailability()
    {
        return startOfAvailability;
    }

    /**
     * Javadoc - API to get program time.
     */
    public String getProgramTime()
    {
        return programTime;
    }

    /**
     * Javadoc - API to get the year of program.
     */
    public String getYear()
    {
        return year;
    }

    /**
     * Javadoc - API to get the list of shared ref assets
     */
    public List<ContentData> getSharedRefAssets()
    {
        // A null or empty list both give an immutable empty list, so callers can iterate without a
        // null check.
        return DataUtils.hasFirstItem(sharedRefAssets) ? Collections.unmodifiableList(sharedRefAssets) : Collections.emptyList();
    }

    /**
     * Javadoc - API to get the list of shared ref search hits assets
     */
    public List<HintedAssetRef> getSharedRefSearchHitsAssets()
    {
        return DataUtils.hasFirstItem(sharedRefSearchHitsAssets) ? Collections.unmodifiableList(sharedRefSearchHitsAssets) : Collections.emptyList();
    }

    /**
     * Javadoc - API to get the root id
     */
    public String getRootId()
    {
        return rootId;
    }

    /**
     * Get the offer list for this object
     *
     * @return the list of offers
     */
    public List<OfferInfo> getOffers()
    {
        // The fallback order differs per type. SERIES checks the tile before seriesData, while the
        // other types check their own data before the tile. A null return means no offers could be
        // found, not an empty list.
        switch (this.type)
        {
            case PROGRAM:
                if (this.programData != null)
                {
                    return this.programData.offers;
                }
                if (this.tile != null)
                {
                    return this.tile.offers;
                }
                break;
            case CHANNEL:
                // A channel counts only when it wraps data; a Channel without data falls back to
                // the tile.
                if (this.channelData != null && this.channelData.getData() != null)
                {
                    return this.channelData.getData().offers;
                }
                if (this.tile != null)
                {
                    return this.tile.offers;
                }
                break;
            case VOD:
                if (this.vodData != null)
                {
                    return this.vodData.offers;
                }
                if (this.tile != null)
                {
                    return this.tile.offers;
                }
                break;
            case SERIES:
                if (this.tile != null)
                {
                    return this.tile.offers;
                }
                if (this.seriesData != null)
                {
                    return this.seriesData.offers;
                }
                break;
            case INDIVIDUAL_RECORDING:
                // Individual recordings read offers from program data, not from recordingData.
                if (this.programData != null)
                {
                    return this.programData.offers;
                }
                if (this.tile != null)
                {
                    return this.tile.offers;
                }
                break;
            case SERIES_RECORDING:
            case SHARED_REF:
            case SHARED_REF_SEARCH_HIT:
            case EXTERNAL:
            default:
                return null;
        }
        return null;
    }

    /**
     * Javadoc - API to get the end time of a program
     */
    public long getProgramEndTime()
    {
        // The fallback order is program data, then tile, then recording, and 0 means no end time
        // is known. The time checks below treat 0 as unknown.
        return getProgramData() != null ? getProgramData().end_time :
            getTile() != null ? getTile().end_time :
                getRecordingData() != null ? getRecordingData().end_time : 0L;
    }

    /**
     * Javadoc - API to get the start time of the program
     */
    public long getProgramStartTime()
    {
        // This uses the same order as getProgramEndTime(), so the start and end times come from
        // the same source whenever that source is present.
        return getProgramData() != null ? getProgramData().start_time :
            getTile() != null ? getTile().start_time :
                getRecordingData() != null ? getRecordingData().start_time : 0L;
    }

    /**
     * Javadoc - API to check if the program is in the future
     */
    public boolean isFutureProgram()
    {
        long startTime = getProgramStartTime();
        // A start time of 0 means unknown, and unknown is never reported as future.
        if (startTime == 0)
        {
            return false;
        }

        return (startTime > DateUtils.getCurrentTimeSeconds());
    }

    /**
     * Javadoc - API to check if program is in the past
     */
    public boolean isPastProgram()
    {
        long endTime = getProgramEndTime();
        if (endTime == 0)
        {
            return false;
        }

        // The end time is exclusive, so a program whose end equals the current second is already
        // past and no longer live.
        return (endTime <= DateUtils.getCurrentTimeSeconds());
    }

    /**
     * Javadoc - API to check if the list item represents a live program
     */
    public boolean representsLiveProgram()
    {
        long startTime = getProgramStartTime();
        long endTime = getProgramEndTime();

        // Both bounds must be known. Example: start 1000, end 2000 is live for now in 1000..1999.
        if (startTime == 0 || endTime == 0)
        {
            return false;
        }

        long currentTime = DateUtils.getCurrentTimeSeconds();
        // The interval is half-open, matching isPastProgram(), so no instant counts as both live
        // and past.
        return startTime <= currentTime && currentTime < endTime;
    }

    /**
     * Javadoc - API to check if the list item represents a live program OR has an asset
     * that is currently live (only for shared ref cards)
     */
    public boolean representsOrHasLiveProgram()
    {
        // One timestamp is taken up front so every hint in the loop is judged against the same
        // instant.
        long currentTime = DateUtils.getCurrentTimeSeconds();
        if (Type.SHARED_REF_SEARCH_HIT == getType())
        {
            for (HintedAssetRef hintedAssetRef : getSharedRefSearchHitsAssets())
            {
                // Search-hit hints are checked with the same half-open rule but without the zero
                // guard, so a hint with start 0 and a future end counts as live.
                if (hintedAssetRef.start_time <= currentTime &&
                    currentTime < hintedAssetRef.end_time)
                {
                    return true;
                }
            }
        }
        else if (Type.SHARED_REF == getType())
        {
            // A shared ref is live if any child asset is live. An empty list gives false.
            for (ContentData contentData : getSharedRefAssets())
            {
                if (contentData.representsLiveProgram())
                {
                    return true;
                }
            }
        }
        else
        {
            return representsLiveProgram();
        }
        return false;
    }

    /**
     * Javadoc - API to get the content type in list item data
     */
    public ContentType getContentType()
    {
        return contentType;
    }

    /**
     * Gets the formatted metadata data field values for this content.
     *
     * @return list of formatted metadata values
     */
    public List<String> formatMetadata()
    {
        return MetadataFormatter.formatContentData(this);
    }

    /**
     * Javadoc - API to get the type of data source this is
     */
    @NonNull
    public ContentDataSource.Type getDataSourceType()
    {
        return dataSourceType;
    }

    /**
     * Javadoc - API to get the thumbnail id of the image
     */
    public String getThumbnailId()
    {
        return thumbnailId;
    }

    /**
     * Javadoc - API to get the thumbnail format
     */
    public String getThumbnailFormat()
    {
        return thumbnailFormat;
    }

    /**
     * Get the list of images for this content, may be null
     *
     * @return Image list or null
     */
    @Nullable
    public List<ImageData> getImages()
    {
        return (images == null) ? null : Collections.unmodifiableList(images);
    }

    /**
     * Javadoc - API to get the string identifier for refType
     */
    public String getRefType()
    {
        return refType;
    }

    /**
     * Javadoc - API to get id for shared ref field
     */
    public String getSharedId()
    {
        // For shared ref types the entry's own id is the shared id. Otherwise the first attached
        // source wins in the order program, recording, VOD, and "" means none is attached.
        if (Type.SHARED_REF == type || Type.SHARED_REF_SEARCH_HIT == type)
        {
            return getId();
        }
        else if (programData != null)
        {
            return programData.shared_ref_id;
        }
        else if (recordingData != null)
        {
            return recordingData.shared_ref_id;
        }
        else if (vodData != null)
        {
            return vodData.shared_ref_id;
        }
        return "";
    }

    /**
     * Javadoc - API to get the media type
     */
    public MediaConstants.MEDIA_TYPE getMediaType()
    {
        // Every type other than PROGRAM, CHANNEL and INDIVIDUAL_RECORDING, including series and
        // shared refs, is reported as VOD.
        switch (getType())
        {
            case PROGRAM:
            case CHANNEL:
                return MediaConstants.MEDIA_TYPE.LIVE;
            case INDIVIDUAL_RECORDING:
                return MediaConstants.MEDIA_TYPE.RECORDING;
            case VOD:
            default:
                return MediaConstants.MEDIA_TYPE.VOD;
        }
    }

    /**
     * Overriding equals
     *
     * @param o compare to
     * @return condition to equals
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Comparing exact classes instead of using instanceof keeps equals symmetric if a subclass
        // is ever compared with a ContentData.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        ContentData that = (ContentData)o;
        return startOfAvailability == that.startOfAvailability &&
            catchupRecording == that.catchupRecording &&
            Objects.equals(thumbnailId, that.thumbnailId) &&
            Objects.equals(thumbnailFormat, that.thumbnailFormat) &&
            Objects.equals(images, that.images) &&
            Objects.equals(title, that.title) &&
            Objects.equals(id, that.id) &&
            Objects.equals(duration, that.duration) &&
            Objects.equals(runTime, that.runTime) &&
            Objects.equals(skuIds, that.skuIds) &&
            Objects.equals(refType, that.refType) &&
            Objects.equals(networkName, that.networkName) &&
            Objects.equals(providerNetworks, that.providerNetworks) &&
            Objects.equals(catList, that.catList) &&
            Objects.equals(emFormat, that.emFormat) &&
            Objects.equals(seriesId, that.seriesId) &&
            Objects.equals(seriesName, that.seriesName) &&
            Objects.equals(programTime, that.programTime) &&
            Objects.equals(year, that.year) &&
            Objects.equals(sharedRefAssets, that.sharedRefAssets) &&
            Objects.equals(sharedRefSearchHitsAssets, that.sharedRefSearchHitsAssets) &&
            Objects.equals(languageCode, that.languageCode) &&
            Objects.equals(rootId, that.rootId) &&
            Objects.equals(vodData, that.vodData) &&
            Objects.equals(channelData, that.channelData) &&
            Objects.equals(programData, that.programData) &&
            Objects.equals(seriesData, that.seriesData) &&
            Objects.equals(tile, that.tile) &&
            Objects.equals(offer, that.offer) &&
            Objects.equals(recordingData, that.recordingData) &&
            Objects.equals(seriesRecordingData, that.seriesRecordingData) &&
            Objects.equals(sharedRefData, that.sharedRefData) &&
            type == that.type &&
            contentType == that.contentType &&
            dataSourceType == that.dataSourceType;
    }

    /**
     * Overriding hashcode
     *
     * @return hash based on values
     */
    @Override
    public int hashCode()
    {
        // Mutable public fields feed this hash, so changing title, id, refType, seriesId, type or
        // dataSourceType after the object is placed in a HashSet or used as a HashMap key leaves
        // it in the wrong bucket.
        return Objects.hash(title, id, refType, seriesId, type, dataSourceType);
    }

    @Override
    public String toString()
    {
        // Only title, id, refType and type are printed, to keep log lines short; null values
        // appear as "null".
        StringBuilder str = new StringBuilder("ContentData{");

        str.append("Title='");
        str.append(title).append('\'').append(", Id='");
        str.append(id).append('\'').append(", RefType='");
        str.append(refType).append('\'').append(", Type=");
        str.append(type).append('}');
        return str.toString();
    }
}
