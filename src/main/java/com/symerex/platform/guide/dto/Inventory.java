package com.symerex.platform.guide.dto;

import com.symerex.client.rest.data.SubFolder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.support.StringHelpers;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Model for an inventory item, filled by Gson from the JSON names in the SerializedName
 * annotations, and passed between Android components as a Parcelable. Scalar fields start as an
 * empty string, zero or false, and list fields as empty ArrayLists. Gson builds instances through
 * the no-argument constructor, so a key missing from the JSON keeps these defaults, while an
 * explicit JSON null sets the field to null.
 */
@ApiModel(description = "The Inventory")
public class Inventory implements Parcelable {
    @SerializedName("id")
    private String id = "";

    @SerializedName("name")
    private String name = "";

    @SerializedName("sub_title")
    private String subTitle = "";

    @SerializedName("description")
    private String description = "";

    @SerializedName("key")
    private String key = "";

    @SerializedName("rowKey")
    private String rowKey = "";

    /**
     * Date and time fields are stored as boxed Long with a default of 0, so 0 cannot be told apart
     * from "not sent" by the value alone.
     */
    @SerializedName("createDateTime")
    private Long createDateTime = 0L;

    @SerializedName("lastModifiedDateTime")
    private Long lastModifiedDateTime = 0L;

    @SerializedName("type")
    private String type = "";

    @SerializedName("shared_ref_id")
    private String sharedRefId = "";

    @SerializedName("title_lang")
    private String titleLang = "";

    @SerializedName("description_lang")
    private String descriptionLang = "";

    @SerializedName("audio_lang")
    private String audioLang = "";

    @SerializedName("offers")
    private List<Offer> offers = new ArrayList<>();

    @SerializedName("sku_ids")
    private List<String> skuIds = new ArrayList<>();

    @SerializedName("content_policy_ids")
    private List<String> contentPolicyIds = new ArrayList<>();

    @SerializedName("dai_artifact_type")
    private String daiArtifactType = "";

    @SerializedName("drm_rights")
    private List<String> drmRights = new ArrayList<>();

    @SerializedName("thumbnail_id")
    private String thumbnailId = "";

    @SerializedName("media_class")
    private String mediaClass = "";

    @SerializedName("media_id")
    private String mediaId = "";

    @SerializedName("media_aspect_ratio")
    private String mediaAspectRatio = "";

    @SerializedName("max_source_resolution")
    private String maxSourceResolution = "";

    @SerializedName("year")
    private String year = "";

    @SerializedName("genre_list")
    private List<String> genreLists = new ArrayList<>();

    @SerializedName("countries_of_production_list")
    private List<String> countriesOfProductionLists = new ArrayList<>();

    @SerializedName("thumbnail_formats")
    private List<String> thumbnailFormats = new ArrayList<>();

    @SerializedName("advisory_list")
    private List<String> advisoryLists = new ArrayList<>();

    @SerializedName("actors_list")
    private List<String> actorsLists = new ArrayList<>();

    @SerializedName("directors_list")
    private List<String> directorsLists = new ArrayList<>();

    @SerializedName("video_flags")
    private List<String> videoFlags = new ArrayList<>();

    @SerializedName("original_air_date")
    private Long originalAirDate = 0L;

    @SerializedName("vendor_station_id")
    private String vendorStationId = "";

    @SerializedName("media_restrictions")
    private List<String> mediaRestrictions = new ArrayList<>();

    /**
     * Boolean flags are boxed and can become null through JSON, a setter or a parcel. The isIs...
     * getters return that Boolean as is, so unboxing it in a condition throws when it is null.
     */
    @SerializedName("is_location_chk_reqd")
    private Boolean isLocationChkReqd = false;

    @SerializedName("network")
    private String network = "";

    @SerializedName("provider_networks")
    private List<String> providerNetworks = new ArrayList<>();

    @SerializedName("event_media_id")
    private String eventMediaId = "";

    @SerializedName("provider_id")
    private String providerId = "";

    @SerializedName("provider_name")
    private String providerName = "";

    @SerializedName("external_asset_id")
    private String externalAssetId = "";

    @SerializedName("expires")
    private Long expires = 0L;

    @SerializedName("start_of_availability")
    private Long startOfAvailability = 0L;

    @SerializedName("upload_date")
    private Long uploadDate = 0L;

    @SerializedName("episode_id")
    private String episodeId = "";

    @SerializedName("series_id")
    private String seriesId = "";

    @SerializedName("series_name")
    private String seriesName = "";

    @SerializedName("season_number")
    private Integer seasonNumber = 0;

    @SerializedName("audio_languages_list")
    private List<String> audioLanguagesLists = new ArrayList<>();

    @SerializedName("keyword_list")
    private List<String> keywordLists = new ArrayList<>();

    @SerializedName("sprint_media2go_enabled")
    private Boolean sprintMedia2GoEnabled = false;

    @SerializedName("rating")
    private String rating = "";

    @SerializedName("child_protection_rating")
    private String childProtectionRating = "";

    @SerializedName("critic_rating")
    private List<KeyToIntegerValueMapping> criticRatings = new ArrayList<>();

    @SerializedName("audience_rating")
    private List<KeyToIntegerValueMapping> audienceRatings = new ArrayList<>();

    @SerializedName("category")
    private List<String> categories = new ArrayList<>();

    @SerializedName("images")
    private List<Image> images = new ArrayList<>();

    @SerializedName("media")
    private List<MediaArtifact> medias = new ArrayList<>();

    @SerializedName("extended_metadata_attribute")
    private List<ExtendedMetadataAttribute> extendedMetadataAttributes = new ArrayList<>();

    @SerializedName("external_url")
    private String externalUrl = "";

    @SerializedName("is_catchup_enabled")
    private Boolean isCatchupEnabled = false;

    /**
     * The timeshift and catchup durations are in seconds, per their property descriptions.
     */
    @SerializedName("catchup_duration")
    private Long catchupDuration = 0L;

    @SerializedName("is_startover_enabled")
    private Boolean isStartoverEnabled = false;

    @SerializedName("is_timeshift_enabled")
    private Boolean isTimeshiftEnabled = false;

    @SerializedName("timeshift_duration")
    private Long timeshiftDuration = 0L;

    @SerializedName("is_out_of_home_playback_enabled")
    private Boolean isOutOfHomePlaybackEnabled = false;

    @SerializedName("is_recording_enabled")
    private Boolean isRecordingEnabled = false;

    @SerializedName("created_by")
    private String createdBy = "";

    @SerializedName("has_program_data")
    private Boolean hasProgramData = false;

    @SerializedName("episode_number")
    private Integer episodeNumber = 0;

    @SerializedName("channel_call_sign")
    private String channelCallSign = "";

    @SerializedName("tuner_position")
    private Long tunerPosition = 0L;

    @SerializedName("duration")
    private Integer duration = 0;

    /**
     * Unlike the other fields, the three child holders default to null. They stay null unless the
     * JSON or a setter supplies them.
     */
    @SerializedName("children")
    private SubFolder children = null;

    @SerializedName("vod_children")
    private Children vodChildren = null;

    @SerializedName("live_children")
    private Children liveChildren = null;

    @SerializedName("format")
    private List<SubFolder> formats = new ArrayList<>();

    @SerializedName("season")
    private List<SubFolder> seasons = new ArrayList<>();

    @SerializedName("earliest_original_air_date")
    private Long earliestOriginalAirDate = 0L;

    @SerializedName("latest_original_air_date")
    private Long latestOriginalAirDate = 0L;

    @SerializedName("latest_duration")
    private Integer latestDuration = 0;

    @SerializedName("latest_start_of_availability")
    private Long latestStartOfAvailability = 0L;

    @SerializedName("regions")
    private List<String> regions = new ArrayList<>();

    @SerializedName("channel_number")
    private Long channelNumber = 0L;

    @SerializedName("recording_copy_method")
    private String recordingCopyMethod = "";

    @SerializedName("playback_restrictions")
    private List<String> playbackRestrictions = new ArrayList<>();

    @SerializedName("suspension_time")
    private Long suspensionTime = 0L;

    @SerializedName("subcategory")
    private String subcategory = "";

    @SerializedName("is_delete_recordings_on_cancel_subscription")
    private Boolean isDeleteRecordingsOnCancelSubscription = false;

    @SerializedName("metadata_root_id")
    private String metadataRootId = "";

    @SerializedName("delete_recordings_after")
    private Long deleteRecordingsAfter = 0L;

    /**
     * ID of the object
     * @return id
     **/
    @ApiModelProperty(value = "ID of the object")
    public String getId() {
        return id;
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String indentValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Set the value of the {@link #id} attribute to a given value
     **/
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Name
     * @return name
     **/
    @ApiModelProperty(value = "Name")
    public String getName() {
        return name;
    }

    /**
     * Set the value of the {@link #name} attribute to a given value
     **/
    public void setName(String name) {
        this.name = name;
    }

    /**
     * String value representing the sub-title
     * @return subTitle
     **/
    @ApiModelProperty(value = "String value representing the sub-title")
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Set the value of the {@link #subTitle} attribute to a given value
     **/
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Description
     * @return description
     **/
    @ApiModelProperty(value = "Description")
    public String getDescription() {
        return description;
    }

    /**
     * Set the value of the {@link #description} attribute to a given value
     **/
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Key
     * @return key
     **/
    @ApiModelProperty(value = "Key")
    public String getKey() {
        return key;
    }

    /**
     * Set the value of the {@link #key} attribute to a given value
     **/
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Rowkey
     * @return rowKey
     **/
    @ApiModelProperty(value = "Rowkey")
    public String getRowKey() {
        return rowKey;
    }

    /**
     * Set the value of the {@link #rowKey} attribute to a given value
     **/
    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    /**
     * Creation data time
     * @return createDateTime
     **/
    @ApiModelProperty(value = "Creation data time")
    public Long getCreateDateTime() {
        return this.createDateTime;
    }

    /**
     * Set the value of the {@link #createDateTime} attribute to a given value
     **/
    public void setCreateDateTime(Long createDateTime) {
        this.createDateTime = createDateTime;
    }

    /**
     * Last modified date time
     * @return lastModifiedDateTime
     **/
    @ApiModelProperty(value = "Last modified date time")
    public Long getLastModifiedDateTime() {
        return this.lastModifiedDateTime;
    }

    /**
     * Set the value of the {@link #lastModifiedDateTime} attribute to a given value
     **/
    public void setLastModifiedDateTime(Long lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
    }

    /**
     * type of the asset
     * @return type
     **/
    @ApiModelProperty(value = "type of the asset")
    public String getType() {
        return type;
    }

    /**
     * Set the value of the {@link #type} attribute to a given value
     **/
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Shared Ref ID
     * @return sharedRefId
     **/
    @ApiModelProperty(value = "Shared Ref ID")
    public String getSharedRefId() {
        return sharedRefId;
    }

    /**
     * Set the value of the {@link #sharedRefId} attribute to a given value
     **/
    public void setSharedRefId(String sharedRefId) {
        this.sharedRefId = sharedRefId;
    }

    /**
     * Title language
     * @return titleLang
     **/
    @ApiModelProperty(value = "Title language")
    public String getTitleLang() {
        return titleLang;
    }

    /**
     * Set the value of the {@link #titleLang} attribute to a given value
     **/
    public void setTitleLang(String titleLang) {
        this.titleLang = titleLang;
    }

    /**
     * Description language
     * @return descriptionLang
     **/
    @ApiModelProperty(value = "Description language")
    public String getDescriptionLang() {
        return descriptionLang;
    }

    /**
     * Set the value of the {@link #descriptionLang} attribute to a given value
     **/
    public void setDescriptionLang(String descriptionLang) {
        this.descriptionLang = descriptionLang;
    }

    /**
     * Audio language
     * @return audioLang
     **/
    @ApiModelProperty(value = "Audio language")
    public String getAudioLang() {
        return audioLang;
    }

    /**
     * Set the value of the {@link #audioLang} attribute to a given value
     **/
    public void setAudioLang(String audioLang) {
        this.audioLang = audioLang;
    }

    /**
     * An array of offers
     * @return offers
     **/
    @ApiModelProperty(required = true, value = "An array of offers")
    public List<Offer> getOffers() {
        return offers;
    }

    /**
     * Set the value of the {@link #offers} attribute to a given value
     **/
    public void setOffers(List<Offer> offers) {
        // Keeps the given list reference rather than a copy, and accepts null. A null list makes
        // the matching add...Item method throw.
        this.offers = offers;
    }

    /**
     * An array of SKU IDs.
     * @return skuIds
     **/
    @ApiModelProperty(required = true, value = "An array of SKU IDs.")
    public List<String> getSkuIds() {
        return skuIds;
    }

    /**
     * Set the value of the {@link #skuIds} attribute to a given value
     **/
    public void setSkuIds(List<String> skuIds) {
        this.skuIds = skuIds;
    }

    /**
     * Content policy id associated with the VoD for the requested VID
     * @return contentPolicyIds
     **/
    @ApiModelProperty(required = true, value = "Content policy id associated with the VoD for the requested VID")
    public List<String> getContentPolicyIds() {
        return contentPolicyIds;
    }

    /**
     * Set the value of the {@link #contentPolicyIds} attribute to a given value
     **/
    public void setContentPolicyIds(List<String> contentPolicyIds) {
        this.contentPolicyIds = contentPolicyIds;
    }

    /**
     * A String of Dai Artifact Type
     * @return daiArtifactType
     **/
    @ApiModelProperty(value = "A String of Dai Artifact Type")
    public String getDaiArtifactType() {
        return daiArtifactType;
    }

    /**
     * Set the value of the {@link #daiArtifactType} attribute to a given value
     **/
    public void setDaiArtifactType(String daiArtifactType) {
        this.daiArtifactType = daiArtifactType;
    }

    /**
     * DRM rights associated with the VoD for the requested VID.
     * @return drmRights
     **/
    @ApiModelProperty(required = true, value = "DRM rights associated with the VoD for the requested VID.")
    public List<String> getDrmRights() {
        return drmRights;
    }

    /**
     * Set the value of the {@link #drmRights} attribute to a given value
     **/
    public void setDrmRights(List<String> drmRights) {
        this.drmRights = drmRights;
    }

    /**
     * String identifier to retrieve the associated thumbnail, or null if no thumbnail is available
     * @return thumbnailId
     **/
    @ApiModelProperty(value = "String identifier to retrieve the associated thumbnail, or null if no thumbnail is available")
    public String getThumbnailId() {
        return thumbnailId;
    }

    /**
     * Set the value of the {@link #thumbnailId} attribute to a given value
     **/
    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    /**
     * tv, vod, radio, aod
     * @return mediaClass
     **/
    @ApiModelProperty(value = "tv, vod, radio, aod")
    public String getMediaClass() {
        return mediaClass;
    }

    /**
     * Set the value of the {@link #mediaClass} attribute to a given value
     **/
    public void setMediaClass(String mediaClass) {
        this.mediaClass = mediaClass;
    }

    /**
     * MediaId of the inventory item
     * @return mediaId
     **/
    @ApiModelProperty(value = "MediaId of the inventory item")
    public String getMediaId() {
        return mediaId;
    }

    /**
     * Set the value of the {@link #mediaId} attribute to a given value
     **/
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Resolution of the VOD clip
     * @return mediaAspectRatio
     **/
    @ApiModelProperty(value = "Resolution of the VOD clip")
    public String getMediaAspectRatio() {
        return mediaAspectRatio;
    }

    /**
     * Set the value of the {@link #mediaAspectRatio} attribute to a given value
     **/
    public void setMediaAspectRatio(String mediaAspectRatio) {
        this.mediaAspectRatio = mediaAspectRatio;
    }

    /**
     * Resolution of the VOD clip (eg. HD, SD)
     * @return maxSourceResolution
     **/
    @ApiModelProperty(value = "Resolution of the VOD clip (eg. HD, SD)")
    public String getMaxSourceResolution() {
        return maxSourceResolution;
    }

    /**
     * Set the value of the {@link #maxSourceResolution} attribute to a given value
     **/
    public void setMaxSourceResolution(String maxSourceResolution) {
        this.maxSourceResolution = maxSourceResolution;
    }

    /**
     * String value with the year aired or released
     * @return year
     **/
    @ApiModelProperty(value = "String value with the year aired or released")
    public String getYear() {
        return year;
    }

    /**
     * Set the value of the {@link #year} attribute to a given value
     **/
    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Array of genres.
     * @return genreLists
     **/
    @ApiModelProperty(required = true, value = "Array of genres.")
    public List<String> getGenreLists() {
        return genreLists;
    }

    /**
     * Set the value of the {@link #genreLists} attribute to a given value
     **/
    public void setGenreLists(List<String> genreLists) {
        this.genreLists = genreLists;
    }

    /**
     * Array containing countries of production.
     * @return countriesOfProductionLists
     **/
    @ApiModelProperty(required = true, value = "Array containing countries of production.")
    public List<String> getCountriesOfProductionLists() {
        return countriesOfProductionLists;
    }

    /**
     * Set the value of the {@link #countriesOfProductionLists} attribute to a given value
     **/
    public void setCountriesOfProductionLists(List<String> countriesOfProductionLists) {
        this.countriesOfProductionLists = countriesOfProductionLists;
    }

    /**
     * Array of supported formats for the thumbnail resource.
     * @return thumbnailFormats
     **/
    @ApiModelProperty(required = true, value = "Array of supported formats for the thumbnail resource.")
    public List<String> getThumbnailFormats() {
        return thumbnailFormats;
    }

    /**
     * Set the value of the {@link #thumbnailFormats} attribute to a given value
     **/
    public void setThumbnailFormats(List<String> thumbnailFormats) {
        this.thumbnailFormats = thumbnailFormats;
    }

    /**
     * Advisory List
     * @return advisoryLists
     **/
    @ApiModelProperty(required = true, value = "Advisory List")
    public List<String> getAdvisoryLists() {
        return advisoryLists;
    }

    /**
     * Set the value of the {@link #advisoryLists} attribute to a given value
     **/
    public void setAdvisoryLists(List<String> advisoryLists) {
        this.advisoryLists = advisoryLists;
    }

    /**
     * Array containing the display name of the actors
     * @return actorsLists
     **/
    @ApiModelProperty(required = true, value = "Array containing the display name of the actors")
    public List<String> getActorsLists() {
        return actorsLists;
    }

    /**
     * Set the value of the {@link #actorsLists} attribute to a given value
     **/
    public void setActorsLists(List<String> actorsLists) {
        this.actorsLists = actorsLists;
    }

    /**
     * Array containing the display name of the directors
     * @return directorsLists
     **/
    @ApiModelProperty(required = true, value = "Array containing the display name of the directors")
    public List<String> getDirectorsLists() {
        return directorsLists;
    }

    /**
     * Set the value of the {@link #directorsLists} attribute to a given value
     **/
    public void setDirectorsLists(List<String> directorsLists) {
        this.directorsLists = directorsLists;
    }

    /**
     * Array of flags with one or more of the following values. widescreen, blackwhite, aurally_handicapped are a few examples.
     * @return videoFlags
     **/
    @ApiModelProperty(required = true, value = "Array of flags with one or more of the following values. widescreen, blackwhite, aurally_handicapped are a few examples.")
    public List<String> getVideoFlags() {
        return videoFlags;
    }

    /**
     * Set the value of the {@link #videoFlags} attribute to a given value
     **/
    public void setVideoFlags(List<String> videoFlags) {
        this.videoFlags = videoFlags;
    }

    /**
     * Original air date of the program
     * @return originalAirDate
     **/
    @ApiModelProperty(value = "Original air date of the program")
    public Long getOriginalAirDate() {
        return originalAirDate;
    }

    /**
     * Set the value of the {@link #originalAirDate} attribute to a given value
     **/
    public void setOriginalAirDate(Long originalAirDate) {
        this.originalAirDate = originalAirDate;
    }

    /**
     * Station identifier in the External system, like TMS
     * @return vendorStationId
     **/
    @ApiModelProperty(value = "Station identifier in the External system, like TMS")
    public String getVendorStationId() {
        return vendorStationId;
    }

    /**
     * Set the value of the {@link #vendorStationId} attribute to a given value
     **/
    public void setVendorStationId(String vendorStationId) {
        this.vendorStationId = vendorStationId;
    }

    /**
     * Deprecated, replaced by content policy id and drm rights. Comma separated list of restrictions on this content that the client must enforce.
     * @return mediaRestrictions
     **/
    @ApiModelProperty(required = true, value = "Deprecated, replaced by content policy id and drm rights. Comma separated list of restrictions on this content that the client must enforce.")
    public List<String> getMediaRestrictions() {
        return mediaRestrictions;
    }

    /**
     * Set the value of the {@link #mediaRestrictions} attribute to a given value
     **/
    public void setMediaRestrictions(List<String> mediaRestrictions) {
        this.mediaRestrictions = mediaRestrictions;
    }

    /**
     * Flag indicating if location check logic needs to be executed.
     * @return isLocationChkReqd
     **/
    @ApiModelProperty(value = "Flag indicating if location check logic needs to be executed.")
    public Boolean isIsLocationChkReqd() {
        // Returns the boxed value, which may be null. It is not defaulted to false here.
        return isLocationChkReqd;
    }

    /**
     * Set the value of the {@link #isLocationChkReqd} attribute to a given value
     **/
    public void setIsLocationChkReqd(Boolean isLocationChkReqd) {
        this.isLocationChkReqd = isLocationChkReqd;
    }

    /**
     * Network of the inventory item
     * @return network
     **/
    @ApiModelProperty(value = "Network of the inventory item")
    public String getNetwork() {
        return network;
    }

    /**
     * Set the value of the {@link #network} attribute to a given value
     **/
    public void setNetwork(String network) {
        this.network = network;
    }

    /**
     * An array of provider networks.
     * @return providerNetworks
     **/
    @ApiModelProperty(required = true, value = "An array of provider networks.")
    public List<String> getProviderNetworks() {
        return providerNetworks;
    }

    /**
     * Set the value of the {@link #providerNetworks} attribute to a given value
     **/
    public void setProviderNetworks(List<String> providerNetworks) {
        this.providerNetworks = providerNetworks;
    }

    /**
     * Media_id to be used if the location check logic succeeds.   (not available from platform 5,8,0)
     * @return eventMediaId
     **/
    @ApiModelProperty(value = "Media_id to be used if the location check logic succeeds.   (not available from platform 5,8,0)")
    public String getEventMediaId() {
        return eventMediaId;
    }

    /**
     * Set the value of the {@link #eventMediaId} attribute to a given value
     **/
    public void setEventMediaId(String eventMediaId) {
        this.eventMediaId = eventMediaId;
    }

    /**
     * Provider Id
     * @return providerId
     **/
    @ApiModelProperty(value = "Provider Id")
    public String getProviderId() {
        return providerId;
    }

    /**
     * Set the value of the {@link #providerId} attribute to a given value
     **/
    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    /**
     * Provider Name
     * @return providerName
     **/
    @ApiModelProperty(value = "Provider Name")
    public String getProviderName() {
        return providerName;
    }

    /**
     * Set the value of the {@link #providerName} attribute to a given value
     **/
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    /**
     * External Asset Id
     * @return externalAssetId
     **/
    @ApiModelProperty(value = "External Asset Id")
    public String getExternalAssetId() {
        return externalAssetId;
    }

    /**
     * Set the value of the {@link #externalAssetId} attribute to a given value
     **/
    public void setExternalAssetId(String externalAssetId) {
        this.externalAssetId = externalAssetId;
    }

    /**
     * Expires
     * @return expires
     **/
    @ApiModelProperty(value = "Expires")
    public Long getExpires() {
        return expires;
    }

    /**
     * Set the value of the {@link #expires} attribute to a given value
     **/
    public void setExpires(Long expires) {
        this.expires = expires;
    }

    /**
     * Start of availability
     * @return startOfAvailability
     **/
    @ApiModelProperty(value = "Start of availability")
    public Long getStartOfAvailability() {
        return startOfAvailability;
    }

    /**
     * Set the value of the {@link #startOfAvailability} attribute to a given value
     **/
    public void setStartOfAvailability(Long startOfAvailability) {
        this.startOfAvailability = startOfAvailability;
    }

    /**
     * Date uploaded
     * @return uploadDate
     **/
    @ApiModelProperty(value = "Date uploaded")
    public Long getUploadDate() {
        return uploadDate;
    }

    /**
     * Set the value of the {@link #uploadDate} attribute to a given value
     **/
    public void setUploadDate(Long uploadDate) {
        this.uploadDate = uploadDate;
    }

    /**
     * id of the episode
     * @return episodeId
     **/
    @ApiModelProperty(value = "id of the episode")
    public String getEpisodeId() {
        return episodeId;
    }

    /**
     * Set the value of the {@link #episodeId} attribute to a given value
     **/
    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    /**
     * Series identifier related to the airing program.
     * @return seriesId
     **/
    @ApiModelProperty(value = "Series identifier related to the airing program.")
    public String getSeriesId() {
        return seriesId;
    }

    /**
     * Set the value of the {@link #seriesId} attribute to a given value
     **/
    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * Name of series, if it is an episodic VoD that belongs to a series
     * @return seriesName
     **/
    @ApiModelProperty(value = "Name of series, if it is an episodic VoD that belongs to a series")
    public String getSeriesName() {
        return seriesName;
    }

    /**
     * Set the value of the {@link #seriesName} attribute to a given value
     **/
    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    /**
     * Integer field indicating the number of the season for a show
     * @return seasonNumber
     **/
    @ApiModelProperty(value = "Integer field indicating the number of the season for a show")
    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    /**
     * Set the value of the {@link #seasonNumber} attribute to a given value
     **/
    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    /**
     * Array of audio languages for program
     * @return audioLanguagesLists
     **/
    @ApiModelProperty(required = true, value = "Array of audio languages for program")
    public List<String> getAudioLanguagesLists() {
        return audioLanguagesLists;
    }

    /**
     * Set the value of the {@link #audioLanguagesLists} attribute to a given value
     **/
    public void setAudioLanguagesLists(List<String> audioLanguagesLists) {
        this.audioLanguagesLists = audioLanguagesLists;
    }

    /**
     * List of keywords
     * @return keywordLists
     **/
    @ApiModelProperty(required = true, value = "List of keywords")
    public List<String> getKeywordLists() {
        return keywordLists;
    }

    /**
     * Set the value of the {@link #keywordLists} attribute to a given value
     **/
    public void setKeywordLists(List<String> keywordLists) {
        this.keywordLists = keywordLists;
    }

    /**
     * Flag used by operator clients to determine if M2G is enabled, per the operator's content policy.
     * @return sprintMedia2GoEnabled
     **/
    @ApiModelProperty(value = "Flag used by Northwind clients to determine if M2G is enabled, per Northwind's content policy.")
    public Boolean isSprintMedia2GoEnabled() {
        return sprintMedia2GoEnabled;
    }

    /**
     * Set the value of the {@link #sprintMedia2GoEnabled} attribute to a given value
     **/
    public void setSprintMedia2GoEnabled(Boolean sprintMedia2GoEnabled) {
        this.sprintMedia2GoEnabled = sprintMedia2GoEnabled;
    }

    /**
     * Rating
     * @return rating
     **/
    @ApiModelProperty(value = "Rating")
    public String getRating() {
        return rating;
    }

    /**
     * Set the value of the {@link #rating} attribute to a given value
     **/
    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * The FSK rating for the content. This is equal to the minimum_age value prefixed with &quot;FSK &quot;. For example, a content with a minimum_age value of 6 would have a child_protection_rating value of &quot;FSK_6&quot;.
     * @return childProtectionRating
     **/
    @ApiModelProperty(value = "The FSK rating for the content. This is equal to the minimum_age value prefixed with \"FSK \". For example, a content " +
                              "with a minimum_age value of 6 would have a child_protection_rating value of \"FSK_6\".")
    public String getChildProtectionRating() {
        return childProtectionRating;
    }

    /**
     * Set the value of the {@link #childProtectionRating} attribute to a given value
     **/
    public void setChildProtectionRating(String childProtectionRating) {
        this.childProtectionRating = childProtectionRating;
    }

    /**
     * critic rating
     * @return criticRatings
     **/
    @ApiModelProperty(required = true, value = "critic rating")
    public List<KeyToIntegerValueMapping> getCriticRatings() {
        return criticRatings;
    }

    /**
     * Set the value of the {@link #criticRatings} attribute to a given value
     **/
    public void setCriticRatings(List<KeyToIntegerValueMapping> criticRatings) {
        this.criticRatings = criticRatings;
    }

    /**
     * critic rating
     * @return audienceRatings
     **/
    @ApiModelProperty(required = true, value = "critic rating")
    public List<KeyToIntegerValueMapping> getAudienceRatings() {
        return audienceRatings;
    }

    /**
     * Set the value of the {@link #audienceRatings} attribute to a given value
     **/
    public void setAudienceRatings(List<KeyToIntegerValueMapping> audienceRatings) {
        this.audienceRatings = audienceRatings;
    }

    /**
     * Category of the content. tv, movies, sports, news for example
     * @return categories
     **/
    @ApiModelProperty(required = true, value = "Category of the content. tv, movies, sports, news for example")
    public List<String> getCategories() {
        return categories;
    }

    /**
     * Set the value of the {@link #categories} attribute to a given value
     **/
    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    /**
     * Image
     * @return images
     **/
    @ApiModelProperty(required = true, value = "Image")
    public List<Image> getImages() {
        return images;
    }

    /**
     * Set the value of the {@link #images} attribute to a given value
     **/
    public void setImages(List<Image> images) {
        this.images = images;
    }

    /**
     * Artifact
     * @return medias
     **/
    @ApiModelProperty(required = true, value = "Artifact")
    public List<MediaArtifact> getMedias() {
        return medias;
    }

    /**
     * Set the value of the {@link #medias} attribute to a given value
     **/
    public void setMedias(List<MediaArtifact> medias) {
        this.medias = medias;
    }

    /**
     * List of extended metadata attribute
     * @return extendedMetadataAttributes
     **/
    @ApiModelProperty(required = true, value = "List of extended metadata attribute")
    public List<ExtendedMetadataAttribute> getExtendedMetadataAttributes() {
        return extendedMetadataAttributes;
    }

    /**
     * Set the value of the {@link #extendedMetadataAttributes} attribute to a given value
     **/
    public void setExtendedMetadataAttributes(List<ExtendedMetadataAttribute> extendedMetadataAttributes) {
        this.extendedMetadataAttributes = extendedMetadataAttributes;
    }

    /**
     * External URL
     * @return externalUrl
     **/
    @ApiModelProperty(value = "External URL")
    public String getExternalUrl() {
        return externalUrl;
    }

    /**
     * Set the value of the {@link #externalUrl} attribute to a given value
     **/
    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    /**
     * flag for catchup enabled
     * @return isCatchupEnabled
     **/
    @ApiModelProperty(value = "flag for catchup enabled")
    public Boolean isIsCatchupEnabled() {
        return isCatchupEnabled;
    }

    /**
     * Set the value of the {@link #isCatchupEnabled} attribute to a given value
     **/
    public void setIsCatchupEnabled(Boolean isCatchupEnabled) {
        this.isCatchupEnabled = isCatchupEnabled;
    }

    /**
     * In seconds, the catchup duration allowed for this channel.
     * @return catchupDuration
     **/
    @ApiModelProperty(value = "In seconds, the catchup duration allowed for this channel.")
    public Long getCatchupDuration() {
        return catchupDuration;
    }

    /**
     * Set the value of the {@link #catchupDuration} attribute to a given value
     **/
    public void setCatchupDuration(Long catchupDuration) {
        this.catchupDuration = catchupDuration;
    }

    /**
     * flag for startover enabled
     * @return isStartoverEnabled
     **/
    @ApiModelProperty(value = "flag for startover enabled")
    public Boolean isIsStartoverEnabled() {
        return isStartoverEnabled;
    }

    /**
     * Set the value of the {@link #isStartoverEnabled} attribute to a given value
     **/
    public void setIsStartoverEnabled(Boolean isStartoverEnabled) {
        this.isStartoverEnabled = isStartoverEnabled;
    }

    /**
     * flag for timeshift enabled
     * @return isTimeshiftEnabled
     **/
    @ApiModelProperty(value = "flag for timeshift enabled")
    public Boolean isIsTimeshiftEnabled() {
        return isTimeshiftEnabled;
    }

    /**
     * Set the value of the {@link #isTimeshiftEnabled} attribute to a given value
     **/
    public void setIsTimeshiftEnabled(Boolean isTimeshiftEnabled) {
        this.isTimeshiftEnabled = isTimeshiftEnabled;
    }

    /**
     * In seconds, the timeshift duration allowed for this channel.
     * @return timeshiftDuration
     **/
    @ApiModelProperty(value = "In seconds, the timeshift duration allowed for this channel.")
    public Long getTimeshiftDuration() {
        return timeshiftDuration;
    }

    /**
     * Set the value of the {@link #timeshiftDuration} attribute to a given value
     **/
    public void setTimeshiftDuration(Long timeshiftDuration) {
        this.timeshiftDuration = timeshiftDuration;
    }

    /**
     * flag indicating if out-of-home playback is enabled
     * @return isOutOfHomePlaybackEnabled
     **/
    @ApiModelProperty(value = "flag indicating if out-of-home playback is enabled")
    public Boolean isIsOutOfHomePlaybackEnabled() {
        return isOutOfHomePlaybackEnabled;
    }

    /**
     * Set the value of the {@link #isOutOfHomePlaybackEnabled} attribute to a given value
     **/
    public void setIsOutOfHomePlaybackEnabled(Boolean isOutOfHomePlaybackEnabled) {
        this.isOutOfHomePlaybackEnabled = isOutOfHomePlaybackEnabled;
    }

    /**
     * flag indicating if recording is enabled
     * @return isRecordingEnabled
     **/
    @ApiModelProperty(value = "flag indicating if recording is enabled")
    public Boolean isIsRecordingEnabled() {
        return isRecordingEnabled;
    }

    /**
     * Set the value of the {@link #isRecordingEnabled} attribute to a given value
     **/
    public void setIsRecordingEnabled(Boolean isRecordingEnabled) {
        this.isRecordingEnabled = isRecordingEnabled;
    }

    /**
     * Created by
     * @return createdBy
     **/
    @ApiModelProperty(value = "Created by")
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * Set the value of the {@link #createdBy} attribute to a given value
     **/
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Has program data
     * @return hasProgramData
     **/
    @ApiModelProperty(value = "Has program data")
    public Boolean isHasProgramData() {
        return hasProgramData;
    }

    /**
     * Set the value of the {@link #hasProgramData} attribute to a given value
     **/
    public void setHasProgramData(Boolean hasProgramData) {
        this.hasProgramData = hasProgramData;
    }

    /**
     * Episode number
     * @return episodeNumber
     **/
    @ApiModelProperty(value = "Episode number")
    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    /**
     * Set the value of the {@link #episodeNumber} attribute to a given value
     **/
    public void setEpisodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    /**
     * Channel call sign
     * @return channelCallSign
     **/
    @ApiModelProperty(value = "Channel call sign")
    public String getChannelCallSign() {
        return channelCallSign;
    }

    /**
     * Set the value of the {@link #channelCallSign} attribute to a given value
     **/
    public void setChannelCallSign(String channelCallSign) {
        this.channelCallSign = channelCallSign;
    }

    /**
     * Tuner position
     * @return tunerPosition
     **/
    @ApiModelProperty(value = "Tuner position")
    public Long getTunerPosition() {
        return tunerPosition;
    }

    /**
     * Set the value of the {@link #tunerPosition} attribute to a given value
     **/
    public void setTunerPosition(Long tunerPosition) {
        this.tunerPosition = tunerPosition;
    }

    /**
     * Duration
     * @return duration
     **/
    @ApiModelProperty(value = "Duration")
    public Integer getDuration() {
        return duration;
    }

    /**
     * Set the value of the {@link #duration} attribute to a given value
     **/
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * Children
     * @return children
     **/
    @ApiModelProperty(value = "Children")
    public SubFolder getChildren() {
        return children;
    }

    /**
     * Set the value of the {@link #children} attribute to a given value
     **/
    public void setChildren(SubFolder children) {
        this.children = children;
    }

    /**
     * VOD Children
     * @return vodChildren
     **/
    @ApiModelProperty(value = "VOD Children")
    public Children getVodChildren() {
        return vodChildren;
    }

    /**
     * Set the value of the {@link #vodChildren} attribute to a given value
     **/
    public void setVodChildren(Children vodChildren) {
        this.vodChildren = vodChildren;
    }

    /**
     * Live Children
     * @return liveChildren
     **/
    @ApiModelProperty(value = "Live Children")
    public Children getLiveChildren() {
        return liveChildren;
    }

    /**
     * Set the value of the {@link #liveChildren} attribute to a given value
     **/
    public void setLiveChildren(Children liveChildren) {
        this.liveChildren = liveChildren;
    }

    /**
     * List of formats
     * @return formats
     **/
    @ApiModelProperty(required = true, value = "List of formats")
    public List<SubFolder> getFormats() {
        return formats;
    }

    /**
     * Set the value of the {@link #formats} attribute to a given value
     **/
    public void setFormats(List<SubFolder> formats) {
        this.formats = formats;
    }

    /**
     * List of children grouped by season number
     * @return seasons
     **/
    @ApiModelProperty(required = true, value = "List of children grouped by season number")
    public List<SubFolder> getSeasons() {
        return seasons;
    }

    /**
     * Set the value of the {@link #seasons} attribute to a given value
     **/
    public void setSeasons(List<SubFolder> seasons) {
        this.seasons = seasons;
    }

    /**
     * The earliest original air date of currently available episodes and segments
     * @return earliestOriginalAirDate
     **/
    @ApiModelProperty(value = "The earliest original air date of currently available episodes and segments")
    public Long getEarliestOriginalAirDate() {
        return earliestOriginalAirDate;
    }

    /**
     * Set the value of the {@link #earliestOriginalAirDate} attribute to a given value
     **/
    public void setEarliestOriginalAirDate(Long earliestOriginalAirDate) {
        this.earliestOriginalAirDate = earliestOriginalAirDate;
    }

    /**
     * The latest original air date of currently available episodes and segments
     * @return latestOriginalAirDate
     **/
    @ApiModelProperty(value = "The latest original air date of currently available episodes and segments")
    public Long getLatestOriginalAirDate() {
        return latestOriginalAirDate;
    }

    /**
     * Set the value of the {@link #latestOriginalAirDate} attribute to a given value
     **/
    public void setLatestOriginalAirDate(Long latestOriginalAirDate) {
        this.latestOriginalAirDate = latestOriginalAirDate;
    }

    /**
     * Duration of the latest, currently available episodes and segments
     * @return latestDuration
     **/
    @ApiModelProperty(value = "Duration of the latest, currently available episodes and segments")
    public Integer getLatestDuration() {
        return latestDuration;
    }

    /**
     * Set the value of the {@link #latestDuration} attribute to a given value
     **/
    public void setLatestDuration(Integer latestDuration) {
        this.latestDuration = latestDuration;
    }

    /**
     * The latest start of availability date of currently available episodes and segments
     * @return latestStartOfAvailability
     **/
    @ApiModelProperty(value = "The latest start of availability date of currently available episodes and segments")
    public Long getLatestStartOfAvailability() {
        return latestStartOfAvailability;
    }

    /**
     * Set the value of the {@link #latestStartOfAvailability} attribute to a given value
     **/
    public void setLatestStartOfAvailability(Long latestStartOfAvailability) {
        this.latestStartOfAvailability = latestStartOfAvailability;
    }

    /**
     * List of regions
     * @return regions
     **/
    @ApiModelProperty(required = true, value = "List of regions")
    public List<String> getRegions() {
        return regions;
    }

    /**
     * Set the value of the {@link #regions} attribute to a given value
     **/
    public void setRegions(List<String> regions) {
        this.regions = regions;
    }

    /**
     * Channel Number
     * @return channelNumber
     **/
    @ApiModelProperty(value = "Channel Number")
    public Long getChannelNumber() {
        return channelNumber;
    }

    /**
     * Set the value of the {@link #channelNumber} attribute to a given value
     **/
    public void setChannelNumber(Long channelNumber) {
        this.channelNumber = channelNumber;
    }

    /**
     * Recording copy method for channel
     * @return recordingCopyMethod
     **/
    @ApiModelProperty(value = "Recording copy method for channel")
    public String getRecordingCopyMethod() {
        return recordingCopyMethod;
    }

    /**
     * Set the value of the {@link #recordingCopyMethod} attribute to a given value
     **/
    public void setRecordingCopyMethod(String recordingCopyMethod) {
        this.recordingCopyMethod = recordingCopyMethod;
    }

    /**
     * Playback Restrictions for vod
     * @return playbackRestrictions
     **/
    @ApiModelProperty(required = true, value = "Playback Restrictions for vod")
    public List<String> getPlaybackRestrictions() {
        return playbackRestrictions;
    }

    /**
     * Set the value of the {@link #playbackRestrictions} attribute to a given value
     **/
    public void setPlaybackRestrictions(List<String> playbackRestrictions) {
        this.playbackRestrictions = playbackRestrictions;
    }

    /**
     * Suspension time for an inventory based on vid in the request
     * @return suspensionTime
     **/
    @ApiModelProperty(value = "Suspension time for an inventory based on vid in the request")
    public Long getSuspensionTime() {
        return suspensionTime;
    }

    /**
     * Set the value of the {@link #suspensionTime} attribute to a given value
     **/
    public void setSuspensionTime(Long suspensionTime) {
        this.suspensionTime = suspensionTime;
    }

    /**
     * The Sub Category for a series
     * @return subcategory
     **/
    @ApiModelProperty(value = "The Sub Category for a series")
    public String getSubcategory() {
        return subcategory;
    }

    /**
     * Set the value of the {@link #subcategory} attribute to a given value
     **/
    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    /**
     * flag for delete recording on cancel subcription
     * @return isDeleteRecordingsOnCancelSubscription
     **/
    @ApiModelProperty(value = "flag for delete recording on cancel subcription")
    public Boolean isIsDeleteRecordingsOnCancelSubscription() {
        return isDeleteRecordingsOnCancelSubscription;
    }

    /**
     * Set the value of the {@link #isDeleteRecordingsOnCancelSubscription} attribute to a given value
     **/
    public void setIsDeleteRecordingsOnCancelSubscription(Boolean isDeleteRecordingsOnCancelSubscription) {
        this.isDeleteRecordingsOnCancelSubscription = isDeleteRecordingsOnCancelSubscription;
    }

    /**
     * Root Id of the reference
     * @return metadataRootId
     **/
    @ApiModelProperty(value = "Root Id of the reference")
    public String getMetadataRootId() {
        return metadataRootId;
    }

    /**
     * Set the value of the {@link #metadataRootId} attribute to a given value
     **/
    public void setMetadataRootId(String metadataRootId) {
        this.metadataRootId = metadataRootId;
    }

    /**
     * The max duration in seconds after that recordings automatically get deleted
     * @return deleteRecordingsAfter
     **/
    @ApiModelProperty(value = "The max duration in seconds after that recordings automatically get deleted")
    public Long getDeleteRecordingsAfter() {
        return deleteRecordingsAfter;
    }

    /**
     * Set the value of the {@link #deleteRecordingsAfter} attribute to a given value
     **/
    public void setDeleteRecordingsAfter(Long deleteRecordingsAfter) {
        this.deleteRecordingsAfter = deleteRecordingsAfter;
    }

    /**
     * The fluent setters assign exactly like the matching setX methods, but return this so that
     * calls can be chained. They do no validation, and null is accepted.
     */
    public Inventory id(String id) {
        this.id = id;
        return this;
    }

    public Inventory name(String name) {
        this.name = name;
        return this;
    }

    public Inventory subTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public Inventory description(String description) {
        this.description = description;
        return this;
    }

    public Inventory key(String key) {
        this.key = key;
        return this;
    }

    public Inventory rowKey(String rowKey) {
        this.rowKey = rowKey;
        return this;
    }

    public Inventory createDateTime(Long createDateTime) {
        this.createDateTime = createDateTime;
        return this;
    }

    public Inventory lastModifiedDateTime(Long lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
        return this;
    }

    public Inventory type(String type) {
        this.type = type;
        return this;
    }

    public Inventory sharedRefId(String sharedRefId) {
        this.sharedRefId = sharedRefId;
        return this;
    }

    public Inventory titleLang(String titleLang) {
        this.titleLang = titleLang;
        return this;
    }

    public Inventory descriptionLang(String descriptionLang) {
        this.descriptionLang = descriptionLang;
        return this;
    }

    public Inventory audioLang(String audioLang) {
        this.audioLang = audioLang;
        return this;
    }

    /**
     * Stores the caller's list reference as is. Later changes made through either reference are
     * seen by both this object and the caller.
     */
    public Inventory offers(List<Offer> offers) {
        this.offers = offers;
        return this;
    }

    /**
     * Appends to the list currently held, which may be one a caller handed in. This throws
     * NullPointerException if that list was set to null, and UnsupportedOperationException if it
     * is fixed-size or unmodifiable.
     */
    public Inventory addOffersItem(Offer offersItem) {
        this.offers.add(offersItem);
        return this;
    }

    public Inventory skuIds(List<String> skuIds) {
        this.skuIds = skuIds;
        return this;
    }

    public Inventory addSkuIdsItem(String skuIdsItem) {
        this.skuIds.add(skuIdsItem);
        return this;
    }

    public Inventory contentPolicyIds(List<String> contentPolicyIds) {
        this.contentPolicyIds = contentPolicyIds;
        return this;
    }

    public Inventory addContentPolicyIdsItem(String contentPolicyIdsItem) {
        this.contentPolicyIds.add(contentPolicyIdsItem);
        return this;
    }

    public Inventory daiArtifactType(String daiArtifactType) {
        this.daiArtifactType = daiArtifactType;
        return this;
    }

    public Inventory drmRights(List<String> drmRights) {
        this.drmRights = drmRights;
        return this;
    }

    public Inventory addDrmRightsItem(String drmRightsItem) {
        this.drmRights.add(drmRightsItem);
        return this;
    }

    public Inventory thumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
        return this;
    }

    public Inventory mediaClass(String mediaClass) {
        this.mediaClass = mediaClass;
        return this;
    }

    public Inventory mediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public Inventory mediaAspectRatio(String mediaAspectRatio) {
        this.mediaAspectRatio = mediaAspectRatio;
        return this;
    }

    public Inventory maxSourceResolution(String maxSourceResolution) {
        this.maxSourceResolution = maxSourceResolution;
        return this;
    }

    public Inventory year(String year) {
        this.year = year;
        return this;
    }

    public Inventory genreLists(List<String> genreLists) {
        this.genreLists = genreLists;
        return this;
    }

    public Inventory addGenreListsItem(String genreListsItem) {
        this.genreLists.add(genreListsItem);
        return this;
    }

    public Inventory countriesOfProductionLists(List<String> countriesOfProductionLists) {
        this.countriesOfProductionLists = countriesOfProductionLists;
        return this;
    }

    public Inventory addCountriesOfProductionListsItem(String countriesOfProductionListsItem) {
        this.countriesOfProductionLists.add(countriesOfProductionListsItem);
        return this;
    }

    public Inventory thumbnailFormats(List<String> thumbnailFormats) {
        this.thumbnailFormats = thumbnailFormats;
        return this;
    }

    public Inventory addThumbnailFormatsItem(String thumbnailFormatsItem) {
        this.thumbnailFormats.add(thumbnailFormatsItem);
        return this;
    }

    public Inventory advisoryLists(List<String> advisoryLists) {
        this.advisoryLists = advisoryLists;
        return this;
    }

    public Inventory addAdvisoryListsItem(String advisoryListsItem) {
        this.advisoryLists.add(advisoryListsItem);
        return this;
    }

    public Inventory actorsLists(List<String> actorsLists) {
        this.actorsLists = actorsLists;
        return this;
    }

    public Inventory addActorsListsItem(String actorsListsItem) {
        this.actorsLists.add(actorsListsItem);
        return this;
    }

    public Inventory directorsLists(List<String> directorsLists) {
        this.directorsLists = directorsLists;
        return this;
    }

    public Inventory addDirectorsListsItem(String directorsListsItem) {
        this.directorsLists.add(directorsListsItem);
        return this;
    }

    public Inventory videoFlags(List<String> videoFlags) {
        this.videoFlags = videoFlags;
        return this;
    }

    public Inventory addVideoFlagsItem(String videoFlagsItem) {
        this.videoFlags.add(videoFlagsItem);
        return this;
    }

    public Inventory originalAirDate(Long originalAirDate) {
        this.originalAirDate = originalAirDate;
        return this;
    }

    public Inventory vendorStationId(String vendorStationId) {
        this.vendorStationId = vendorStationId;
        return this;
    }

    public Inventory mediaRestrictions(List<String> mediaRestrictions) {
        this.mediaRestrictions = mediaRestrictions;
        return this;
    }

    public Inventory addMediaRestrictionsItem(String mediaRestrictionsItem) {
        this.mediaRestrictions.add(mediaRestrictionsItem);
        return this;
    }

    public Inventory isLocationChkReqd(Boolean isLocationChkReqd) {
        this.isLocationChkReqd = isLocationChkReqd;
        return this;
    }

    public Inventory network(String network) {
        this.network = network;
        return this;
    }

    public Inventory providerNetworks(List<String> providerNetworks) {
        this.providerNetworks = providerNetworks;
        return this;
    }

    public Inventory addProviderNetworksItem(String providerNetworksItem) {
        this.providerNetworks.add(providerNetworksItem);
        return this;
    }

    public Inventory eventMediaId(String eventMediaId) {
        this.eventMediaId = eventMediaId;
        return this;
    }

    public Inventory providerId(String providerId) {
        this.providerId = providerId;
        return this;
    }

    public Inventory providerName(String providerName) {
        this.providerName = providerName;
        return this;
    }

    public Inventory externalAssetId(String externalAssetId) {
        this.externalAssetId = externalAssetId;
        return this;
    }

    public Inventory expires(Long expires) {
        this.expires = expires;
        return this;
    }

    public Inventory startOfAvailability(Long startOfAvailability) {
        this.startOfAvailability = startOfAvailability;
        return this;
    }

    public Inventory uploadDate(Long uploadDate) {
        this.uploadDate = uploadDate;
        return this;
    }

    public Inventory episodeId(String episodeId) {
        this.episodeId = episodeId;
        return this;
    }

    public Inventory seriesId(String seriesId) {
        this.seriesId = seriesId;
        return this;
    }

    public Inventory seriesName(String seriesName) {
        this.seriesName = seriesName;
        return this;
    }

    public Inventory seasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
        return this;
    }

    public Inventory audioLanguagesLists(List<String> audioLanguagesLists) {
        this.audioLanguagesLists = audioLanguagesLists;
        return this;
    }

    public Inventory addAudioLanguagesListsItem(String audioLanguagesListsItem) {
        this.audioLanguagesLists.add(audioLanguagesListsItem);
        return this;
    }

    public Inventory keywordLists(List<String> keywordLists) {
        this.keywordLists = keywordLists;
        return this;
    }

    public Inventory addKeywordListsItem(String keywordListsItem) {
        this.keywordLists.add(keywordListsItem);
        return this;
    }

    public Inventory sprintMedia2GoEnabled(Boolean sprintMedia2GoEnabled) {
        this.sprintMedia2GoEnabled = sprintMedia2GoEnabled;
        return this;
    }

    public Inventory rating(String rating) {
        this.rating = rating;
        return this;
    }

    public Inventory childProtectionRating(String childProtectionRating) {
        this.childProtectionRating = childProtectionRating;
        return this;
    }

    public Inventory criticRatings(List<KeyToIntegerValueMapping> criticRatings) {
        this.criticRatings = criticRatings;
        return this;
    }

    public Inventory addCriticRatingsItem(KeyToIntegerValueMapping criticRatingsItem) {
        this.criticRatings.add(criticRatingsItem);
        return this;
    }

    public Inventory audienceRatings(List<KeyToIntegerValueMapping> audienceRatings) {
        this.audienceRatings = audienceRatings;
        return this;
    }

    public Inventory addAudienceRatingsItem(KeyToIntegerValueMapping audienceRatingsItem) {
        this.audienceRatings.add(audienceRatingsItem);
        return this;
    }

    public Inventory categories(List<String> categories) {
        this.categories = categories;
        return this;
    }

    public Inventory addCategoriesItem(String categoriesItem) {
        this.categories.add(categoriesItem);
        return this;
    }

    public Inventory images(List<Image> images) {
        this.images = images;
        return this;
    }

    public Inventory addImagesItem(Image imagesItem) {
        this.images.add(imagesItem);
        return this;
    }

    public Inventory medias(List<MediaArtifact> medias) {
        this.medias = medias;
        return this;
    }

    public Inventory addMediasItem(MediaArtifact mediasItem) {
        this.medias.add(mediasItem);
        return this;
    }

    public Inventory extendedMetadataAttributes(List<ExtendedMetadataAttribute> extendedMetadataAttributes) {
        this.extendedMetadataAttributes = extendedMetadataAttributes;
        return this;
    }

    public Inventory addExtendedMetadataAttributesItem(ExtendedMetadataAttribute extendedMetadataAttributesItem) {
        this.extendedMetadataAttributes.add(extendedMetadataAttributesItem);
        return this;
    }

    public Inventory externalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
        return this;
    }

    public Inventory isCatchupEnabled(Boolean isCatchupEnabled) {
        this.isCatchupEnabled = isCatchupEnabled;
        return this;
    }

    public Inventory catchupDuration(Long catchupDuration) {
        this.catchupDuration = catchupDuration;
        return this;
    }

    public Inventory isStartoverEnabled(Boolean isStartoverEnabled) {
        this.isStartoverEnabled = isStartoverEnabled;
        return this;
    }

    public Inventory isTimeshiftEnabled(Boolean isTimeshiftEnabled) {
        this.isTimeshiftEnabled = isTimeshiftEnabled;
        return this;
    }

    public Inventory timeshiftDuration(Long timeshiftDuration) {
        this.timeshiftDuration = timeshiftDuration;
        return this;
    }

    public Inventory isOutOfHomePlaybackEnabled(Boolean isOutOfHomePlaybackEnabled) {
        this.isOutOfHomePlaybackEnabled = isOutOfHomePlaybackEnabled;
        return this;
    }

    public Inventory isRecordingEnabled(Boolean isRecordingEnabled) {
        this.isRecordingEnabled = isRecordingEnabled;
        return this;
    }

    public Inventory createdBy(String createdBy) {
        this.createdBy = createdBy;
        return this;
    }

    public Inventory hasProgramData(Boolean hasProgramData) {
        this.hasProgramData = hasProgramData;
        return this;
    }

    public Inventory episodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
        return this;
    }

    public Inventory channelCallSign(String channelCallSign) {
        this.channelCallSign = channelCallSign;
        return this;
    }

    public Inventory tunerPosition(Long tunerPosition) {
        this.tunerPosition = tunerPosition;
        return this;
    }

    public Inventory duration(Integer duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Replaces the single SubFolder; passing null clears it.
     */
    public Inventory children(SubFolder children) {
        this.children = children;
        return this;
    }

    public Inventory vodChildren(Children vodChildren) {
        this.vodChildren = vodChildren;
        return this;
    }

    public Inventory liveChildren(Children liveChildren) {
        this.liveChildren = liveChildren;
        return this;
    }

    public Inventory formats(List<SubFolder> formats) {
        this.formats = formats;
        return this;
    }

    public Inventory addFormatsItem(SubFolder formatsItem) {
        this.formats.add(formatsItem);
        return this;
    }

    public Inventory seasons(List<SubFolder> seasons) {
        this.seasons = seasons;
        return this;
    }

    public Inventory addSeasonsItem(SubFolder seasonsItem) {
        this.seasons.add(seasonsItem);
        return this;
    }

    public Inventory earliestOriginalAirDate(Long earliestOriginalAirDate) {
        this.earliestOriginalAirDate = earliestOriginalAirDate;
        return this;
    }

    public Inventory latestOriginalAirDate(Long latestOriginalAirDate) {
        this.latestOriginalAirDate = latestOriginalAirDate;
        return this;
    }

    public Inventory latestDuration(Integer latestDuration) {
        this.latestDuration = latestDuration;
        return this;
    }

    public Inventory latestStartOfAvailability(Long latestStartOfAvailability) {
        this.latestStartOfAvailability = latestStartOfAvailability;
        return this;
    }

    public Inventory regions(List<String> regions) {
        this.regions = regions;
        return this;
    }

    public Inventory addRegionsItem(String regionsItem) {
        this.regions.add(regionsItem);
        return this;
    }

    public Inventory channelNumber(Long channelNumber) {
        this.channelNumber = channelNumber;
        return this;
    }

    public Inventory recordingCopyMethod(String recordingCopyMethod) {
        this.recordingCopyMethod = recordingCopyMethod;
        return this;
    }

    public Inventory playbackRestrictions(List<String> playbackRestrictions) {
        // Null becomes the literal text "null". Otherwise every newline in the value's text gains
        // four spaces, so nested objects print one level deeper. For example, "a\nb" becomes "a\n
        // b".
        this.playbackRestrictions = playbackRestrictions;
        return this;
    }

    public Inventory addPlaybackRestrictionsItem(String playbackRestrictionsItem) {
        this.playbackRestrictions.add(playbackRestrictionsItem);
        return this;
    }

    public Inventory suspensionTime(Long suspensionTime) {
        this.suspensionTime = suspensionTime;
        return this;
    }

    public Inventory subcategory(String subcategory) {
        this.subcategory = subcategory;
        return this;
    }

    public Inventory isDeleteRecordingsOnCancelSubscription(Boolean isDeleteRecordingsOnCancelSubscription) {
        this.isDeleteRecordingsOnCancelSubscription = isDeleteRecordingsOnCancelSubscription;
        return this;
    }

    public Inventory metadataRootId(String metadataRootId) {
        this.metadataRootId = metadataRootId;
        return this;
    }

    public Inventory deleteRecordingsAfter(Long deleteRecordingsAfter) {
        this.deleteRecordingsAfter = deleteRecordingsAfter;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass values rather than using instanceof means a subclass instance is
        // never equal to a plain Inventory. This keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Inventory inventory = (Inventory) o;
        // Objects.equals treats two nulls as equal. So a field cleared to null on both sides
        // matches, but null never matches the empty default. Lists compare element by element in
        // order.
        return Objects.equals(this.id, inventory.id) &&
            Objects.equals(this.name, inventory.name) &&
            Objects.equals(this.subTitle, inventory.subTitle) &&
            Objects.equals(this.description, inventory.description) &&
            Objects.equals(this.key, inventory.key) &&
            Objects.equals(this.rowKey, inventory.rowKey) &&
            Objects.equals(this.createDateTime, inventory.createDateTime) &&
            Objects.equals(this.lastModifiedDateTime, inventory.lastModifiedDateTime) &&
            Objects.equals(this.type, inventory.type) &&
            Objects.equals(this.sharedRefId, inventory.sharedRefId) &&
            Objects.equals(this.titleLang, inventory.titleLang) &&
            Objects.equals(this.descriptionLang, inventory.descriptionLang) &&
            Objects.equals(this.audioLang, inventory.audioLang) &&
            Objects.equals(this.offers, inventory.offers) &&
            Objects.equals(this.skuIds, inventory.skuIds) &&
            Objects.equals(this.contentPolicyIds, inventory.contentPolicyIds) &&
            Objects.equals(this.daiArtifactType, inventory.daiArtifactType) &&
            Objects.equals(this.drmRights, inventory.drmRights) &&
            Objects.equals(this.thumbnailId, inventory.thumbnailId) &&
            Objects.equals(this.mediaClass, inventory.mediaClass) &&
            Objects.equals(this.mediaId, inventory.mediaId) &&
            Objects.equals(this.mediaAspectRatio, inventory.mediaAspectRatio) &&
            Objects.equals(this.maxSourceResolution, inventory.maxSourceResolution) &&
            Objects.equals(this.year, inventory.year) &&
            Objects.equals(this.genreLists, inventory.genreLists) &&
            Objects.equals(this.countriesOfProductionLists, inventory.countriesOfProductionLists) &&
            Objects.equals(this.thumbnailFormats, inventory.thumbnailFormats) &&
            Objects.equals(this.advisoryLists, inventory.advisoryLists) &&
            Objects.equals(this.actorsLists, inventory.actorsLists) &&
            Objects.equals(this.directorsLists, inventory.directorsLists) &&
            Objects.equals(this.videoFlags, inventory.videoFlags) &&
            Objects.equals(this.originalAirDate, inventory.originalAirDate) &&
            Objects.equals(this.vendorStationId, inventory.vendorStationId) &&
            Objects.equals(this.mediaRestrictions, inventory.mediaRestrictions) &&
            Objects.equals(this.isLocationChkReqd, inventory.isLocationChkReqd) &&
            Objects.equals(this.network, inventory.network) &&
            Objects.equals(this.providerNetworks, inventory.providerNetworks) &&
            Objects.equals(this.eventMediaId, inventory.eventMediaId) &&
            Objects.equals(this.providerId, inventory.providerId) &&
            Objects.equals(this.providerName, inventory.providerName) &&
            Objects.equals(this.externalAssetId, inventory.externalAssetId) &&
            Objects.equals(this.expires, inventory.expires) &&
            Objects.equals(this.startOfAvailability, inventory.startOfAvailability) &&
            Objects.equals(this.uploadDate, inventory.uploadDate) &&
            Objects.equals(this.episodeId, inventory.episodeId) &&
            Objects.equals(this.seriesId, inventory.seriesId) &&
            Objects.equals(this.seriesName, inventory.seriesName) &&
            Objects.equals(this.seasonNumber, inventory.seasonNumber) &&
            Objects.equals(this.audioLanguagesLists, inventory.audioLanguagesLists) &&
            Objects.equals(this.keywordLists, inventory.keywordLists) &&
            Objects.equals(this.sprintMedia2GoEnabled, inventory.sprintMedia2GoEnabled) &&
            Objects.equals(this.rating, inventory.rating) &&
            Objects.equals(this.childProtectionRating, inventory.childProtectionRating) &&
            Objects.equals(this.criticRatings, inventory.criticRatings) &&
            Objects.equals(this.audienceRatings, inventory.audienceRatings) &&
            Objects.equals(this.categories, inventory.categories) &&
            Objects.equals(this.images, inventory.images) &&
            Objects.equals(this.medias, inventory.medias) &&
            Objects.equals(this.extendedMetadataAttributes, inventory.extendedMetadataAttributes) &&
            Objects.equals(this.externalUrl, inventory.externalUrl) &&
            Objects.equals(this.isCatchupEnabled, inventory.isCatchupEnabled) &&
            Objects.equals(this.catchupDuration, inventory.catchupDuration) &&
            Objects.equals(this.isStartoverEnabled, inventory.isStartoverEnabled) &&
            Objects.equals(this.isTimeshiftEnabled, inventory.isTimeshiftEnabled) &&
            Objects.equals(this.timeshiftDuration, inventory.timeshiftDuration) &&
            Objects.equals(this.isOutOfHomePlaybackEnabled, inventory.isOutOfHomePlaybackEnabled) &&
            Objects.equals(this.isRecordingEnabled, inventory.isRecordingEnabled) &&
            Objects.equals(this.createdBy, inventory.createdBy) &&
            Objects.equals(this.hasProgramData, inventory.hasProgramData) &&
            Objects.equals(this.episodeNumber, inventory.episodeNumber) &&
            Objects.equals(this.channelCallSign, inventory.channelCallSign) &&
            Objects.equals(this.tunerPosition, inventory.tunerPosition) &&
            Objects.equals(this.duration, inventory.duration) &&
            Objects.equals(this.children, inventory.children) &&
            Objects.equals(this.vodChildren, inventory.vodChildren) &&
            Objects.equals(this.liveChildren, inventory.liveChildren) &&
            Objects.equals(this.formats, inventory.formats) &&
            Objects.equals(this.seasons, inventory.seasons) &&
            Objects.equals(this.earliestOriginalAirDate, inventory.earliestOriginalAirDate) &&
            Objects.equals(this.latestOriginalAirDate, inventory.latestOriginalAirDate) &&
            Objects.equals(this.latestDuration, inventory.latestDuration) &&
            Objects.equals(this.latestStartOfAvailability, inventory.latestStartOfAvailability) &&
            Objects.equals(this.regions, inventory.regions) &&
            Objects.equals(this.channelNumber, inventory.channelNumber) &&
            Objects.equals(this.recordingCopyMethod, inventory.recordingCopyMethod) &&
            Objects.equals(this.playbackRestrictions, inventory.playbackRestrictions) &&
            Objects.equals(this.suspensionTime, inventory.suspensionTime) &&
            Objects.equals(this.subcategory, inventory.subcategory) &&
            Objects.equals(this.isDeleteRecordingsOnCancelSubscription, inventory.isDeleteRecordingsOnCancelSubscription) &&
            Objects.equals(this.metadataRootId, inventory.metadataRootId) &&
            Objects.equals(this.deleteRecordingsAfter, inventory.deleteRecordingsAfter);
    }

    @Override
    public int hashCode() {
        // This must cover the same fields as equals. A field added to equals but not here still
        // hashes consistently, but one added here and not to equals would break the hashCode
        // contract.
        return Objects.hash(id, name, subTitle, description, key, rowKey, createDateTime, lastModifiedDateTime, type, sharedRefId, titleLang, descriptionLang,
                            audioLang, offers, skuIds, contentPolicyIds, daiArtifactType, drmRights, thumbnailId, mediaClass, mediaId, mediaAspectRatio,
                            maxSourceResolution, year, genreLists, countriesOfProductionLists, thumbnailFormats, advisoryLists, actorsLists, directorsLists,
                            videoFlags, originalAirDate, vendorStationId, mediaRestrictions, isLocationChkReqd, network, providerNetworks, eventMediaId,
                            providerId, providerName, externalAssetId, expires, startOfAvailability, uploadDate, episodeId, seriesId, seriesName, seasonNumber,
                            audioLanguagesLists, keywordLists, sprintMedia2GoEnabled, rating, childProtectionRating, criticRatings, audienceRatings, categories,
                            images, medias, extendedMetadataAttributes, externalUrl, isCatchupEnabled, catchupDuration, isStartoverEnabled, isTimeshiftEnabled,
                            timeshiftDuration, isOutOfHomePlaybackEnabled, isRecordingEnabled, createdBy, hasProgramData, episodeNumber, channelCallSign,
                            tunerPosition, duration, children, vodChildren, liveChildren, formats, seasons, earliestOriginalAirDate, latestOriginalAirDate,
                            latestDuration, latestStartOfAvailability, regions, channelNumber, recordingCopyMethod, playbackRestrictions, suspensionTime,
                            subcategory, isDeleteRecordingsOnCancelSubscription, metadataRootId, deleteRecordingsAfter);
    }

    @Override
    public String toString() {
        // Each appendThree call writes the value of the previous label, a newline, and then the
        // next label. So every label is emitted one call before its value, and the final call
        // closes the block with the brace.
        StringBuilder sb = StringHelpers.startBuilderPair("class Inventory {\n", "    id: ");
        StringHelpers.appendThree(sb, indentValue(id), "\n", "    name: ");
        StringHelpers.appendThree(sb, indentValue(name), "\n", "    subTitle: ");
        StringHelpers.appendThree(sb, indentValue(subTitle), "\n", "    description: ");
        StringHelpers.appendThree(sb, indentValue(description), "\n", "    key: ");
        StringHelpers.appendThree(sb, indentValue(key), "\n", "    rowKey: ");
        StringHelpers.appendThree(sb, indentValue(rowKey), "\n", "    createDateTime: ");
        StringHelpers.appendThree(sb, indentValue(createDateTime), "\n", "    lastModifiedDateTime: ");
        StringHelpers.appendThree(sb, indentValue(lastModifiedDateTime), "\n", "    type: ");
        StringHelpers.appendThree(sb, indentValue(type), "\n", "    sharedRefId: ");
        StringHelpers.appendThree(sb, indentValue(sharedRefId), "\n", "    titleLang: ");
        StringHelpers.appendThree(sb, indentValue(titleLang), "\n", "    descriptionLang: ");
        StringHelpers.appendThree(sb, indentValue(descriptionLang), "\n", "    audioLang: ");
        StringHelpers.appendThree(sb, indentValue(audioLang), "\n", "    offers: ");
        StringHelpers.appendThree(sb, indentValue(offers), "\n", "    skuIds: ");
        StringHelpers.appendThree(sb, indentValue(skuIds), "\n", "    contentPolicyIds: ");
        StringHelpers.appendThree(sb, indentValue(contentPolicyIds), "\n", "    daiArtifactType: ");
        StringHelpers.appendThree(sb, indentValue(daiArtifactType), "\n", "    drmRights: ");
        StringHelpers.appendThree(sb, indentValue(drmRights), "\n", "    thumbnailId: ");
        StringHelpers.appendThree(sb, indentValue(thumbnailId), "\n", "    mediaClass: ");
        StringHelpers.appendThree(sb, indentValue(mediaClass), "\n", "    mediaId: ");
        StringHelpers.appendThree(sb, indentValue(mediaId), "\n", "    mediaAspectRatio: ");
        StringHelpers.appendThree(sb, indentValue(mediaAspectRatio), "\n", "    maxSourceResolution: ");
        StringHelpers.appendThree(sb, indentValue(maxSourceResolution), "\n", "    year: ");
        StringHelpers.appendThree(sb, indentValue(year), "\n", "    genreLists: ");
        StringHelpers.appendThree(sb, indentValue(genreLists), "\n", "    countriesOfProductionLists: ");
        StringHelpers.appendThree(sb, indentValue(countriesOfProductionLists), "\n", "    thumbnailFormats: ");
        StringHelpers.appendThree(sb, indentValue(thumbnailFormats), "\n", "    advisoryLists: ");
        StringHelpers.appendThree(sb, indentValue(advisoryLists), "\n", "    actorsLists: ");
        StringHelpers.appendThree(sb, indentValue(actorsLists), "\n", "    directorsLists: ");
        StringHelpers.appendThree(sb, indentValue(directorsLists), "\n", "    videoFlags: ");
        StringHelpers.appendThree(sb, indentValue(videoFlags), "\n", "    originalAirDate: ");
        StringHelpers.appendThree(sb, indentValue(originalAirDate), "\n", "    vendorStationId: ");
        StringHelpers.appendThree(sb, indentValue(vendorStationId), "\n", "    mediaRestrictions: ");
        StringHelpers.appendThree(sb, indentValue(mediaRestrictions), "\n", "    isLocationChkReqd: ");
        StringHelpers.appendThree(sb, indentValue(isLocationChkReqd), "\n", "    network: ");
        StringHelpers.appendThree(sb, indentValue(network), "\n", "    providerNetworks: ");
        StringHelpers.appendThree(sb, indentValue(providerNetworks), "\n", "    eventMediaId: ");
        StringHelpers.appendThree(sb, indentValue(eventMediaId), "\n", "    providerId: ");
        StringHelpers.appendThree(sb, indentValue(providerId), "\n", "    providerName: ");
        StringHelpers.appendThree(sb, indentValue(providerName), "\n", "    externalAssetId: ");
        StringHelpers.appendThree(sb, indentValue(externalAssetId), "\n", "    expires: ");
        StringHelpers.appendThree(sb, indentValue(expires), "\n", "    startOfAvailability: ");
        StringHelpers.appendThree(sb, indentValue(startOfAvailability), "\n", "    uploadDate: ");
        StringHelpers.appendThree(sb, indentValue(uploadDate), "\n", "    episodeId: ");
        StringHelpers.appendThree(sb, indentValue(episodeId), "\n", "    seriesId: ");
        StringHelpers.appendThree(sb, indentValue(seriesId), "\n", "    seriesName: ");
        StringHelpers.appendThree(sb, indentValue(seriesName), "\n", "    seasonNumber: ");
        StringHelpers.appendThree(sb, indentValue(seasonNumber), "\n", "    audioLanguagesLists: ");
        StringHelpers.appendThree(sb, indentValue(audioLanguagesLists), "\n", "    keywordLists: ");
        StringHelpers.appendThree(sb, indentValue(keywordLists), "\n", "    sprintMedia2GoEnabled: ");
        StringHelpers.appendThree(sb, indentValue(sprintMedia2GoEnabled), "\n", "    rating: ");
        StringHelpers.appendThree(sb, indentValue(rating), "\n", "    childProtectionRating: ");
        StringHelpers.appendThree(sb, indentValue(childProtectionRating), "\n", "    criticRatings: ");
        StringHelpers.appendThree(sb, indentValue(criticRatings), "\n", "    audienceRatings: ");
        StringHelpers.appendThree(sb, indentValue(audienceRatings), "\n", "    categories: ");
        StringHelpers.appendThree(sb, indentValue(categories), "\n", "    images: ");
        StringHelpers.appendThree(sb, indentValue(images), "\n", "    medias: ");
        StringHelpers.appendThree(sb, indentValue(medias), "\n", "    extendedMetadataAttributes: ");
        StringHelpers.appendThree(sb, indentValue(extendedMetadataAttributes), "\n", "    externalUrl: ");
        StringHelpers.appendThree(sb, indentValue(externalUrl), "\n", "    isCatchupEnabled: ");
        StringHelpers.appendThree(sb, indentValue(isCatchupEnabled), "\n", "    catchupDuration: ");
        StringHelpers.appendThree(sb, indentValue(catchupDuration), "\n", "    isStartoverEnabled: ");
        StringHelpers.appendThree(sb, indentValue(isStartoverEnabled), "\n", "    isTimeshiftEnabled: ");
        StringHelpers.appendThree(sb, indentValue(isTimeshiftEnabled), "\n", "    timeshiftDuration: ");
        StringHelpers.appendThree(sb, indentValue(timeshiftDuration), "\n", "    isOutOfHomePlaybackEnabled: ");
        StringHelpers.appendThree(sb, indentValue(isOutOfHomePlaybackEnabled), "\n", "    isRecordingEnabled: ");
        StringHelpers.appendThree(sb, indentValue(isRecordingEnabled), "\n", "    createdBy: ");
        StringHelpers.appendThree(sb, indentValue(createdBy), "\n", "    hasProgramData: ");
        StringHelpers.appendThree(sb, indentValue(hasProgramData), "\n", "    episodeNumber: ");
        StringHelpers.appendThree(sb, indentValue(episodeNumber), "\n", "    channelCallSign: ");
        StringHelpers.appendThree(sb, indentValue(channelCallSign), "\n", "    tunerPosition: ");
        StringHelpers.appendThree(sb, indentValue(tunerPosition), "\n", "    duration: ");
        StringHelpers.appendThree(sb, indentValue(duration), "\n", "    children: ");
        StringHelpers.appendThree(sb, indentValue(children), "\n", "    vodChildren: ");
        StringHelpers.appendThree(sb, indentValue(vodChildren), "\n", "    liveChildren: ");
        StringHelpers.appendThree(sb, indentValue(liveChildren), "\n", "    formats: ");
        StringHelpers.appendThree(sb, indentValue(formats), "\n", "    seasons: ");
        StringHelpers.appendThree(sb, indentValue(seasons), "\n", "    earliestOriginalAirDate: ");
        StringHelpers.appendThree(sb, indentValue(earliestOriginalAirDate), "\n", "    latestOriginalAirDate: ");
        StringHelpers.appendThree(sb, indentValue(latestOriginalAirDate), "\n", "    latestDuration: ");
        StringHelpers.appendThree(sb, indentValue(latestDuration), "\n", "    latestStartOfAvailability: ");
        StringHelpers.appendThree(sb, indentValue(latestStartOfAvailability), "\n", "    regions: ");
        StringHelpers.appendThree(sb, indentValue(regions), "\n", "    channelNumber: ");
        StringHelpers.appendThree(sb, indentValue(channelNumber), "\n", "    recordingCopyMethod: ");
        StringHelpers.appendThree(sb, indentValue(recordingCopyMethod), "\n", "    playbackRestrictions: ");
        StringHelpers.appendThree(sb, indentValue(playbackRestrictions), "\n", "    suspensionTime: ");
        StringHelpers.appendThree(sb, indentValue(suspensionTime), "\n", "    subcategory: ");
        StringHelpers.appendThree(sb, indentValue(subcategory), "\n", "    isDeleteRecordingsOnCancelSubscription: ");
        StringHelpers.appendThree(sb, indentValue(isDeleteRecordingsOnCancelSubscription), "\n", "    metadataRootId: ");
        StringHelpers.appendThree(sb, indentValue(metadataRootId), "\n", "    deleteRecordingsAfter: ");
        // The last value is followed by a newline and the closing brace instead of another label.
        return StringHelpers.appendThreeToString(sb, indentValue(deleteRecordingsAfter), "\n", "}");
    }

    /**
     * Default constructor
     */
    public Inventory() {

    }

    /**
     * Creates an instance from the values read from the given parcel
     * @param in Parcel instance
     */
    public Inventory(Parcel in) {
        // Running the no-argument constructor first applies the field initializers. Each one is
        // then overwritten by the parcelled value, so a field written as null comes back as null,
        // not as its empty default.
        this();
        // Every read must happen in exactly the order writeToParcel writes, because the Parcel
        // holds bare values with no field names. Adding, removing or moving a field on one side
        // only shifts every later value into the wrong field and fails the casts below.
        id = (String) in.readValue(null);
        name = (String) in.readValue(null);
        subTitle = (String) in.readValue(null);
        description = (String) in.readValue(null);
        key = (String) in.readValue(null);
        rowKey = (String) in.readValue(null);
        createDateTime = (Long) in.readValue(null);
        lastModifiedDateTime = (Long) in.readValue(null);
        type = (String) in.readValue(null);
        sharedRefId = (String) in.readValue(null);
        titleLang = (String) in.readValue(null);
        descriptionLang = (String) in.readValue(null);
        audioLang = (String) in.readValue(null);
        // This list holds Offer elements, so the Offer class loader is passed so that readValue
        // can rebuild them. A null loader is enough only for the lists of plain strings read
        // elsewhere.
        offers = (List) in.readValue(Offer.class.getClassLoader());
        // The raw List cast is unchecked. A wrong element type in the parcel only surfaces later,
        // when an element is used as a String.
        skuIds = (List) in.readValue(null);
        contentPolicyIds = (List) in.readValue(null);
        daiArtifactType = (String) in.readValue(null);
        drmRights = (List) in.readValue(null);
        thumbnailId = (String) in.readValue(null);
        mediaClass = (String) in.readValue(null);
        mediaId = (String) in.readValue(null);
        mediaAspectRatio = (String) in.readValue(null);
        maxSourceResolution = (String) in.readValue(null);
        year = (String) in.readValue(null);
        genreLists = (List) in.readValue(null);
        countriesOfProductionLists = (List) in.readValue(null);
        thumbnailFormats = (List) in.readValue(null);
        advisoryLists = (List) in.readValue(null);
        actorsLists = (List) in.readValue(null);
        directorsLists = (List) in.readValue(null);
        videoFlags = (List) in.readValue(null);
        originalAirDate = (Long) in.readValue(null);
        vendorStationId = (String) in.readValue(null);
        mediaRestrictions = (List) in.readValue(null);
        isLocationChkReqd = (Boolean) in.readValue(null);
        network = (String) in.readValue(null);
        providerNetworks = (List) in.readValue(null);
        eventMediaId = (String) in.readValue(null);
        providerId = (String) in.readValue(null);
        providerName = (String) in.readValue(null);
        externalAssetId = (String) in.readValue(null);
        expires = (Long) in.readValue(null);
        startOfAvailability = (Long) in.readValue(null);
        uploadDate = (Long) in.readValue(null);
        episodeId = (String) in.readValue(null);
        seriesId = (String) in.readValue(null);
        seriesName = (String) in.readValue(null);
        // These casts expect the boxed Integer that writeValue stored. Changing a field between
        // Integer and Long on only one side throws a ClassCastException here.
        seasonNumber = (Integer) in.readValue(null);
        audioLanguagesLists = (List) in.readValue(null);
        keywordLists = (List) in.readValue(null);
        sprintMedia2GoEnabled = (Boolean) in.readValue(null);
        rating = (String) in.readValue(null);
        childProtectionRating = (String) in.readValue(null);
        // Critic and audience ratings share one element type, so both reads use the
        // KeyToIntegerValueMapping class loader. They must stay in the same order as the two
        // matching writes.
        criticRatings = (List) in.readValue(KeyToIntegerValueMapping.class.getClassLoader());
        audienceRatings = (List) in.readValue(KeyToIntegerValueMapping.class.getClassLoader());
        categories = (List) in.readValue(null);
        images = (List) in.readValue(Image.class.getClassLoader());
        medias = (List) in.readValue(MediaArtifact.class.getClassLoader());
        extendedMetadataAttributes = (List) in.readValue(ExtendedMetadataAttribute.class.getClassLoader());
        externalUrl = (String) in.readValue(null);
        isCatchupEnabled = (Boolean) in.readValue(null);
        catchupDuration = (Long) in.readValue(null);
        isStartoverEnabled = (Boolean) in.readValue(null);
        isTimeshiftEnabled = (Boolean) in.readValue(null);
        timeshiftDuration = (Long) in.readValue(null);
        isOutOfHomePlaybackEnabled = (Boolean) in.readValue(null);
        isRecordingEnabled = (Boolean) in.readValue(null);
        createdBy = (String) in.readValue(null);
        hasProgramData = (Boolean) in.readValue(null);
        episodeNumber = (Integer) in.readValue(null);
        channelCallSign = (String) in.readValue(null);
        tunerPosition = (Long) in.readValue(null);
        duration = (Integer) in.readValue(null);
        // This single SubFolder and the two Children values below default to null. They can still
        // be null here, so callers must check them before use.
        children = (SubFolder) in.readValue(SubFolder.class.getClassLoader());
        vodChildren = (Children) in.readValue(Children.class.getClassLoader());
        liveChildren = (Children) in.readValue(Children.class.getClassLoader());
        // The formats and seasons lists both hold SubFolder elements and use its class loader.
        formats = (List) in.readValue(SubFolder.class.getClassLoader());
        seasons = (List) in.readValue(SubFolder.class.getClassLoader());
        earliestOriginalAirDate = (Long) in.readValue(null);
        latestOriginalAirDate = (Long) in.readValue(null);
        latestDuration = (Integer) in.readValue(null);
        latestStartOfAvailability = (Long) in.readValue(null);
        regions = (List) in.readValue(null);
        channelNumber = (Long) in.readValue(null);
        recordingCopyMethod = (String) in.readValue(null);
        playbackRestrictions = (List) in.readValue(null);
        suspensionTime = (Long) in.readValue(null);
        subcategory = (String) in.readValue(null);
        isDeleteRecordingsOnCancelSubscription = (Boolean) in.readValue(null);
        metadataRootId = (String) in.readValue(null);
        deleteRecordingsAfter = (Long) in.readValue(null);
    }

    /**
     * Describe the kinds of special objects contained in this Parcel's marshaled representation
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable
     */
    @Override
    public int describeContents() {
        // Zero means the parcelled form holds no file descriptors.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel
     * @param dest The Parcel in which the object should be written
     * @param flags Additional flags about how the object should be written
     */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format read back by Inventory(Parcel). Keep the two lists of
        // fields in step, one for one.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(subTitle);
        dest.writeValue(description);
        dest.writeValue(key);
        dest.writeValue(rowKey);
        // writeValue records a type tag with each value, including null. This is what lets the
        // reader cast back to Long, String, Boolean or List without a separate presence flag.
        dest.writeValue(createDateTime);
        dest.writeValue(lastModifiedDateTime);
        dest.writeValue(type);
        dest.writeValue(sharedRefId);
        dest.writeValue(titleLang);
        dest.writeValue(descriptionLang);
        dest.writeValue(audioLang);
        // The element objects of this list are written through writeValue as well. They must be
        // types Parcel can write, or this call throws at runtime.
        dest.writeValue(offers);
        dest.writeValue(skuIds);
        dest.writeValue(contentPolicyIds);
        dest.writeValue(daiArtifactType);
        dest.writeValue(drmRights);
        dest.writeValue(thumbnailId);
        dest.writeValue(mediaClass);
        dest.writeValue(mediaId);
        dest.writeValue(mediaAspectRatio);
        dest.writeValue(maxSourceResolution);
        dest.writeValue(year);
        dest.writeValue(genreLists);
        dest.writeValue(countriesOfProductionLists);
        dest.writeValue(thumbnailFormats);
        dest.writeValue(advisoryLists);
        dest.writeValue(actorsLists);
        dest.writeValue(directorsLists);
        dest.writeValue(videoFlags);
        dest.writeValue(originalAirDate);
        dest.writeValue(vendorStationId);
        dest.writeValue(mediaRestrictions);
        dest.writeValue(isLocationChkReqd);
        dest.writeValue(network);
        dest.writeValue(providerNetworks);
        dest.writeValue(eventMediaId);
        dest.writeValue(providerId);
        dest.writeValue(providerName);
        dest.writeValue(externalAssetId);
        dest.writeValue(expires);
        dest.writeValue(startOfAvailability);
        dest.writeValue(uploadDate);
        dest.writeValue(episodeId);
        dest.writeValue(seriesId);
        dest.writeValue(seriesName);
        dest.writeValue(seasonNumber);
        dest.writeValue(audioLanguagesLists);
        dest.writeValue(keywordLists);
        dest.writeValue(sprintMedia2GoEnabled);
        dest.writeValue(rating);
        dest.writeValue(childProtectionRating);
        dest.writeValue(criticRatings);
        dest.writeValue(audienceRatings);
        dest.writeValue(categories);
        dest.writeValue(images);
        dest.writeValue(medias);
        dest.writeValue(extendedMetadataAttributes);
        dest.writeValue(externalUrl);
        dest.writeValue(isCatchupEnabled);
        dest.writeValue(catchupDuration);
        dest.writeValue(isStartoverEnabled);
        dest.writeValue(isTimeshiftEnabled);
        dest.writeValue(timeshiftDuration);
        dest.writeValue(isOutOfHomePlaybackEnabled);
        dest.writeValue(isRecordingEnabled);
        dest.writeValue(createdBy);
        dest.writeValue(hasProgramData);
        dest.writeValue(episodeNumber);
        dest.writeValue(channelCallSign);
        dest.writeValue(tunerPosition);
        dest.writeValue(duration);
        // Null children, vodChildren and liveChildren are written as a null tag, and the reader
        // restores them as null.
        dest.writeValue(children);
        dest.writeValue(vodChildren);
        dest.writeValue(liveChildren);
        dest.writeValue(formats);
        dest.writeValue(seasons);
        dest.writeValue(earliestOriginalAirDate);
        dest.writeValue(latestOriginalAirDate);
        dest.writeValue(latestDuration);
        dest.writeValue(latestStartOfAvailability);
        dest.writeValue(regions);
        dest.writeValue(channelNumber);
        dest.writeValue(recordingCopyMethod);
        dest.writeValue(playbackRestrictions);
        dest.writeValue(suspensionTime);
        dest.writeValue(subcategory);
        dest.writeValue(isDeleteRecordingsOnCancelSubscription);
        dest.writeValue(metadataRootId);
        dest.writeValue(deleteRecordingsAfter);
    }

    /**
     * This field is needed for Android to be able to create new objects, individually or as arrays
     */
    public static final Creator<Inventory> CREATOR = new Creator<Inventory>() {
        @Override
        public Inventory createFromParcel(Parcel in) {
            // All field reading is delegated to the Parcel constructor, so the field order is kept
            // in one place.
            return new Inventory(in);
        }

        @Override
        public Inventory[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework then fills.
            return new Inventory[size];
        }
    };
}
