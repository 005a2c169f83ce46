/*
 * Holds one channel record as a mutable bean that moves between three forms: JSON through Gson,
 * whose @SerializedName keys map wire names onto the fields; Android Parcel bytes through
 * writeToParcel, the Parcel constructor and CREATOR; and a readable text dump through toString.
 * Every field starts with a non-null default. Callers change fields either with chaining methods
 * that return this or with plain setters, and list fields also take single appends. equals and
 * hashCode compare the whole field set. The Parcel write and read sequences must list the fields
 * in exactly the same order, because nothing in the stream names them.
 */
package com.symerex.platform.guide.dto;

import com.symerex.client.rest.data.SubFolder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A plain data carrier: no method here validates, copies or derives values, so whatever a caller
 * or deserializer stores is exactly what the getters, equals, hashCode, toString and writeToParcel
 * later see. A new field has to be added to equals, hashCode, toString, writeToParcel and the
 * Parcel constructor. In the last two it must go in the same position, or round trips lose it or
 * misplace later fields.
 */
@ApiModel(description = "Channel Entity.")
public class Channel implements Parcelable {

    @SerializedName("id")
    private String id = "";

    @SerializedName("name")
    private String name = "";

    /**
     * The wire key uses snake_case while the field is camelCase; the annotation bridges the two,
     * so JSON sub_title fills subTitle.
     */
    @SerializedName("sub_title")
    private String subTitle = "";

    @SerializedName("description")
    private String description = "";

    @SerializedName("key")
    private String key = "";

    @SerializedName("rowKey")
    private String rowKey = "";

    /**
     * Kept as a boxed Long rather than long, so it can hold null after a setter call, a JSON null
     * or a Parcel round trip of a null value. Code that unboxes it, for example in arithmetic,
     * needs a null check even though the default is 0L.
     */
    @SerializedName("createDateTime")
    private Long createDateTime = 0L;

    @SerializedName("lastModifiedDateTime")
    private Long lastModifiedDateTime = 0L;

    @SerializedName("type")
    private String type = "";

    /**
     * Starts as an empty mutable ArrayList so addOffersItem works on a fresh object without setup.
     * Replacing it with null through offers or setOffers makes later appends fail.
     */
    @SerializedName("offers")
    private List<Offer> offers = new ArrayList<>();

    @SerializedName("title_lang")
    private String titleLang = "";

    @SerializedName("description_lang")
    private String descriptionLang = "";

    @SerializedName("dai_artifact_type")
    private String daiArtifactType = "";

    @SerializedName("audio_lang")
    private String audioLang = "";

    @SerializedName("sku_ids")
    private List<String> skuIds = new ArrayList<>();

    @SerializedName("content_policy_ids")
    private List<String> contentPolicyIds = new ArrayList<>();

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

    /**
     * The field name genreLists differs from the JSON key genre_list; audioLanguagesLists and
     * keywordLists follow the same pattern. Search for the annotation string when tracing a wire
     * key to its field.
     */
    @SerializedName("genre_list")
    private List<String> genreLists = new ArrayList<>();

    @SerializedName("thumbnail_formats")
    private List<String> thumbnailFormats = new ArrayList<>();

    @SerializedName("vendor_station_id")
    private String vendorStationId = "";

    /**
     * Boolean flags here are boxed with a false default. Their getters use the isIs prefix, such
     * as isIsLocationChkReqd, and return the boxed value, so a stored null reaches the caller
     * unchanged.
     */
    @SerializedName("is_location_chk_reqd")
    private Boolean isLocationChkReqd = false;

    @SerializedName("network")
    private String network = "";

    @SerializedName("provider_networks")
    private List<String> providerNetworks = new ArrayList<>();

    @SerializedName("event_media_id")
    private String eventMediaId = "";

    @SerializedName("external_asset_id")
    private String externalAssetId = "";

    @SerializedName("audio_languages_list")
    private List<String> audioLanguagesLists = new ArrayList<>();

    @SerializedName("keyword_list")
    private List<String> keywordLists = new ArrayList<>();

    @SerializedName("rating")
    private String rating = "";

    @SerializedName("child_protection_rating")
    private String childProtectionRating = "";

    /**
     * Elements are KeyToIntegerValueMapping objects. When this list is read back from a Parcel,
     * that class's class loader is supplied so the elements can be resolved; audienceRatings below
     * is handled the same way.
     */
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

    @SerializedName("channel_call_sign")
    private String channelCallSign = "";

    @SerializedName("tuner_position")
    private Long tunerPosition = 0L;

    /**
     * Elements are SubFolder objects from the client REST data package, and the JSON key is the
     * singular format. The Parcel constructor passes SubFolder's class loader when reading this
     * list back.
     */
    @SerializedName("format")
    private List<SubFolder> formats = new ArrayList<>();

    @SerializedName("regions")
    private List<String> regions = new ArrayList<>();

    /**
     * Boxed Long: compare two channel numbers with equals, not ==. The == operator compares Long
     * object identity, and only values from -128 to 127 are guaranteed to come from the shared
     * cache. Two separately boxed 500L values can therefore be unequal under ==.
     */
    @SerializedName("channel_number")
    private Long channelNumber = 0L;

    @SerializedName("recording_copy_method")
    private String recordingCopyMethod = "";

    @SerializedName("playback_restrictions")
    private List<String> playbackRestrictions = new ArrayList<>();

    @SerializedName("is_delete_recordings_on_cancel_subscription")
    private Boolean isDeleteRecordingsOnCancelSubscription = false;

    @SerializedName("delete_recordings_after")
    private Long deleteRecordingsAfter = 0L;

    @SerializedName("max_source_resolution")
    private String maxSourceResolution = "";

    /**
     * Used by Gson and by callers. It only runs the field initializers, leaving every string
     * empty, every number 0, every flag false and every list a fresh empty ArrayList that no other
     * object shares.
     */
    public Channel() {
    }

    /**
     * Chaining setter: assigns the field and returns this same object, so calls can be strung
     * together. For example, new Channel().id("a").name("b") yields one channel with both fields
     * set. There is no validation, and null is accepted.
     */
    public Channel id(String id) {
        this.id = id;
        return this;
    }

    @ApiModelProperty("ID of the object")
    public String getId() {
        return id;
    }

    /**
     * Void counterpart of id(String). Both write the same field, so either may be used, and
     * neither checks the value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public Channel name(String name) {
        this.name = name;
        return this;
    }

    @ApiModelProperty("Name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Channel subTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    @ApiModelProperty("String value representing the sub-title")
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Channel description(String description) {
        this.description = description;
        return this;
    }

    @ApiModelProperty("Description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Channel key(String key) {
        this.key = key;
        return this;
    }

    @ApiModelProperty("Key")
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Channel rowKey(String rowKey) {
        this.rowKey = rowKey;
        return this;
    }

    @ApiModelProperty("Rowkey")
    public String getRowKey() {
        return rowKey;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    /**
     * Stores the given Long without checks. Passing null is allowed and later makes
     * getCreateDateTime return null.
     */
    public Channel createDateTime(Long createDateTime) {
        this.createDateTime = createDateTime;
        return this;
    }

    @ApiModelProperty("Creation data time")
    public Long getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(Long createDateTime) {
        this.createDateTime = createDateTime;
    }

    /**
     * Nothing checks this against createDateTime. The two timestamps are independent fields, so an
     * earlier modification time than creation time is stored without complaint.
     */
    public Channel lastModifiedDateTime(Long lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
        return this;
    }

    @ApiModelProperty("Last modified date time")
    public Long getLastModifiedDateTime() {
        return lastModifiedDateTime;
    }

    public void setLastModifiedDateTime(Long lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
    }

    public Channel type(String type) {
        this.type = type;
        return this;
    }

    @ApiModelProperty("type of the asset")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the caller's list reference itself, not a copy. Later changes the caller makes to
     * that list show up in this channel, in equals and hashCode, and in what writeToParcel emits.
     */
    public Channel offers(List<Offer> offers) {
        this.offers = offers;
        return this;
    }

    /**
     * Appends to whichever list offers currently holds, keeping insertion order and allowing
     * duplicates. It throws NullPointerException if offers was set to null. It throws
     * UnsupportedOperationException if offers was set to an unmodifiable list, such as
     * Collections.emptyList().
     */
    public Channel addOffersItem(Offer offersItem) {
        this.offers.add(offersItem);
        return this;
    }

    @ApiModelProperty(required = true, value = "An array of offers")
    public List<Offer> getOffers() {
        return offers;
    }

    public void setOffers(List<Offer> offers) {
        this.offers = offers;
    }

    public Channel titleLang(String titleLang) {
        this.titleLang = titleLang;
        return this;
    }

    @ApiModelProperty("Title language")
    public String getTitleLang() {
        return titleLang;
    }

    public void setTitleLang(String titleLang) {
        this.titleLang = titleLang;
    }

    public Channel descriptionLang(String descriptionLang) {
        this.descriptionLang = descriptionLang;
        return this;
    }

    @ApiModelProperty("Description language")
    public String getDescriptionLang() {
        return descriptionLang;
    }

    public void setDescriptionLang(String descriptionLang) {
        this.descriptionLang = descriptionLang;
    }

    public Channel daiArtifactType(String daiArtifactType) {
        this.daiArtifactType = daiArtifactType;
        return this;
    }

    @ApiModelProperty("A String of Dai Artifact Type")
    public String getDaiArtifactType() {
        return daiArtifactType;
    }

    public void setDaiArtifactType(String daiArtifactType) {
        this.daiArtifactType = daiArtifactType;
    }

    public Channel audioLang(String audioLang) {
        this.audioLang = audioLang;
        return this;
    }

    @ApiModelProperty("Audio language")
    public String getAudioLang() {
        return audioLang;
    }

    public void setAudioLang(String audioLang) {
        this.audioLang = audioLang;
    }

    public Channel skuIds(List<String> skuIds) {
        this.skuIds = skuIds;
        return this;
    }

    /**
     * Adding the same SKU id twice stores it twice. Because list equality is positional, a channel
     * with [a, a] differs from one with [a], and one with [a, b] differs from one with [b, a].
     */
    public Channel addSkuIdsItem(String skuIdsItem) {
        this.skuIds.add(skuIdsItem);
        return this;
    }

    @ApiModelProperty(required = true, value = "An array of SKU IDs.")
    public List<String> getSkuIds() {
        return skuIds;
    }

    public void setSkuIds(List<String> skuIds) {
        this.skuIds = skuIds;
    }

    public Channel contentPolicyIds(List<String> contentPolicyIds) {
        this.contentPolicyIds = contentPolicyIds;
        return this;
    }

    public Channel addContentPolicyIdsItem(String contentPolicyIdsItem) {
        this.contentPolicyIds.add(contentPolicyIdsItem);
        return this;
    }

    @ApiModelProperty(required = true, value = "Content policy id associated with the VoD for the requested VID")
    public List<String> getContentPolicyIds() {
        return contentPolicyIds;
    }

    public void setContentPolicyIds(List<String> contentPolicyIds) {
        this.contentPolicyIds = contentPolicyIds;
    }

    public Channel drmRights(List<String> drmRights) {
        this.drmRights = drmRights;
        return this;
    }

    public Channel addDrmRightsItem(String drmRightsItem) {
        this.drmRights.add(drmRightsItem);
        return this;
    }

    @ApiModelProperty(required = true, value = "DRM rights associated with the VoD for the requested VID.")
    public List<String> getDrmRights() {
        return drmRights;
    }

    public void setDrmRights(List<String> drmRights) {
        this.drmRights = drmRights;
    }

    public Channel thumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
        return this;
    }

    @ApiModelProperty("String identifier to retrieve the associated thumbnail, or null if no thumbnail is available")
    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    /**
     * Accepts any string. The values listed in the annotation are not enforced, and the empty
     * default passes through unchanged.
     */
    public Channel mediaClass(String mediaClass) {
        this.mediaClass = mediaClass;
        return this;
    }

    @ApiModelProperty("tv, vod, radio, aod")
    public String getMediaClass() {
        return mediaClass;
    }

    public void setMediaClass(String mediaClass) {
        this.mediaClass = mediaClass;
    }

    public Channel mediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    @ApiModelProperty("MediaId of the inventory item")
    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public Channel mediaAspectRatio(String mediaAspectRatio) {
        this.mediaAspectRatio = mediaAspectRatio;
        return this;
    }

    @ApiModelProperty("Aspect ratio of the VOD clip")
    public String getMediaAspectRatio() {
        return mediaAspectRatio;
    }

    public void setMediaAspectRatio(String mediaAspectRatio) {
        this.mediaAspectRatio = mediaAspectRatio;
    }

    public Channel genreLists(List<String> genreLists) {
        this.genreLists = genreLists;
        return this;
    }

    public Channel addGenreListsItem(String genreListsItem) {
        this.genreLists.add(genreListsItem);
        return this;
    }

    @ApiModelProperty(required = true, value = "Array of genres.")
    public List<String> getGenreLists() {
        return genreLists;
    }

    public void setGenreLists(List<String> genreLists) {
        this.genreLists = genreLists;
    }

    public Channel thumbnailFormats(List<String> thumbnailFormats) {
        this.thumbnailFormats = thumbnailFormats;
        return this;
    }

    public Channel addThumbnailFormatsItem(String thumbnailFormatsItem) {
        this.thumbnailFormats.add(thumbnailFormatsItem);
        return this;
    }

    @ApiModelProperty(required = true, value = "Array of supported formats for the thumbnail resource.")
    public List<String> getThumbnailFormats() {
        return thumbnailFormats;
    }

    public void setThumbnailFormats(List<String> thumbnailFormats) {
        this.thumbnailFormats = thumbnailFormats;
    }

    public Channel vendorStationId(String vendorStationId) {
        this.vendorStationId = vendorStationId;
        return this;
    }

    @ApiModelProperty("Station identifier in the External system, like TMS")
    public String getVendorStationId() {
        return vendorStationId;
    }

    public void setVendorStationId(String vendorStationId) {
        this.vendorStationId = vendorStationId;
    }

    /**
     * Accepts null as well as true or false; whatever is passed replaces the false default.
     */
    public Channel isLocationChkReqd(Boolean isLocationChkReqd) {
        this.isLocationChkReqd = isLocationChkReqd;
        return this;
    }

    @ApiModelProperty("Flag indicating if location check logic needs to be executed.")
    public Boolean isIsLocationChkReqd() {
        return isLocationChkReqd;
    }

    public void setIsLocationChkReqd(Boolean isLocationChkReqd) {
        this.isLocationChkReqd = isLocationChkReqd;
    }

    public Channel network(String network) {
        this.network = network;
        return this;
    }

    @ApiModelProperty("Network of the inventory item")
    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    /**
     * Keeps the caller's list, as every list setter here does. Handing the same list object to two
     * channels makes them share elements, so an append through one channel is seen by the other.
     */
    public Channel providerNetworks(List<String> providerNetworks) {
        this.providerNetworks = providerNetworks;
        return this;
    }

    public Channel addProviderNetworksItem(String providerNetworksItem) {
        this.providerNetworks.add(providerNetworksItem);
        return this;
    }

    @ApiModelProperty(required = true, value = "An array of provider networks.")
    public List<String> getProviderNetworks() {
        return providerNetworks;
    }

    public void setProviderNetworks(List<String> providerNetworks) {
        this.providerNetworks = providerNetworks;
    }

    /**
     * Independent of mediaId and of the location-check flag. This class stores both ids side by
     * side and never chooses between them.
     */
    public Channel eventMediaId(String eventMediaId) {
        this.eventMediaId = eventMediaId;
        return this;
    }

    @ApiModelProperty("Media_id to be used if the location check logic succeeds.   (not available from platform 5,8,0)")
    public String getEventMediaId() {
        return eventMediaId;
    }

    public void setEventMediaId(String eventMediaId) {
        this.eventMediaId = eventMediaId;
    }

    public Channel externalAssetId(String externalAssetId) {
        this.externalAssetId = externalAssetId;
        return this;
    }

    @ApiModelProperty("External Asset Id")
    public String getExternalAssetId() {
        return externalAssetId;
    }

    public void setExternalAssetId(String externalAssetId) {
        this.externalAssetId = externalAssetId;
    }

    public Channel audioLanguagesLists(List<String> audioLanguagesLists) {
        this.audioLanguagesLists = audioLanguagesLists;
        return this;
    }

    /**
     * Appends one entry to the current audioLanguagesLists under the same null and
     * unmodifiable-list rules as addOffersItem.
     */
    public Channel addAudioLanguagesListsItem(String audioLanguagesListsItem) {
        this.audioLanguagesLists.add(audioLanguagesListsItem);
        return this;
    }

    @ApiModelProperty(required = true, value = "Array of audio languages for program")
    public List<String> getAudioLanguagesLists() {
        return audioLanguagesLists;
    }

    public void setAudioLanguagesLists(List<String> audioLanguagesLists) {
        this.audioLanguagesLists = audioLanguagesLists;
    }

    public Channel keywordLists(List<String> keywordLists) {
        this.keywordLists = keywordLists;
        return this;
    }

    public Channel addKeywordListsItem(String keywordListsItem) {
        this.keywordLists.add(keywordListsItem);
        return this;
    }

    @ApiModelProperty(required = true, value = "List of keywords")
    public List<String> getKeywordLists() {
        return keywordLists;
    }

    public void setKeywordLists(List<String> keywordLists) {
        this.keywordLists = keywordLists;
    }

    public Channel rating(String rating) {
        this.rating = rating;
        return this;
    }

    @ApiModelProperty("Rating")
    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public Channel childProtectionRating(String childProtectionRating) {
        this.childProtectionRating = childProtectionRating;
        return this;
    }

    @ApiModelProperty("The FSK rating for the content. This is equal to the minimum_age value prefixed with \"FSK \". For example, a content with a minimum_age value of 6 would have a child_protection_rating value of \"FSK_6\".")
    public String getChildProtectionRating() {
        return childProtectionRating;
    }

    public void setChildProtectionRating(String childProtectionRating) {
        this.childProtectionRating = childProtectionRating;
    }

    public Channel criticRatings(List<KeyToIntegerValueMapping> criticRatings) {
        this.criticRatings = criticRatings;
        return this;
    }

    /**
     * Appends the given KeyToIntegerValueMapping object itself rather than a copy, so later
     * changes made to that object are visible through this channel too.
     */
    public Channel addCriticRatingsItem(KeyToIntegerValueMapping criticRatingsItem) {
        this.criticRatings.add(criticRatingsItem);
        return this;
    }

    @ApiModelProperty(required = true, value = "critic rating")
    public List<KeyToIntegerValueMapping> getCriticRatings() {
        return criticRatings;
    }

    public void setCriticRatings(List<KeyToIntegerValueMapping> criticRatings) {
        this.criticRatings = criticRatings;
    }

    public Channel audienceRatings(List<KeyToIntegerValueMapping> audienceRatings) {
        this.audienceRatings = audienceRatings;
        return this;
    }

    public Channel addAudienceRatingsItem(KeyToIntegerValueMapping audienceRatingsItem) {
        this.audienceRatings.add(audienceRatingsItem);
        return this;
    }

    @ApiModelProperty(required = true, value = "audience rating")
    public List<KeyToIntegerValueMapping> getAudienceRatings() {
        return audienceRatings;
    }

    public void setAudienceRatings(List<KeyToIntegerValueMapping> audienceRatings) {
        this.audienceRatings = audienceRatings;
    }

    public Channel categories(List<String> categories) {
        this.categories = categories;
        return this;
    }

    public Channel addCategoriesItem(String categoriesItem) {
        this.categories.add(categoriesItem);
        return this;
    }

    @ApiModelProperty(required = true, value = "Category of the content. tv, movies, sports, news for example")
    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    /**
     * Replaces the whole list reference. The previous list object is dropped, not cleared, so
     * anyone still holding it keeps its elements.
     */
    public Channel images(List<Image> images) {
        this.images = images;
        return this;
    }

    public Channel addImagesItem(Image imagesItem) {
        this.images.add(imagesItem);
        return this;
    }

    @ApiModelProperty(required = true, value = "Image")
    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public Channel medias(List<MediaArtifact> medias) {
        this.medias = medias;
        return this;
    }

    public Channel addMediasItem(MediaArtifact mediasItem) {
        this.medias.add(mediasItem);
        return this;
    }

    @ApiModelProperty(required = true, value = "Artifact")
    public List<MediaArtifact> getMedias() {
        return medias;
    }

    public void setMedias(List<MediaArtifact> medias) {
        this.medias = medias;
    }

    public Channel extendedMetadataAttributes(List<ExtendedMetadataAttribute> extendedMetadataAttributes) {
        this.extendedMetadataAttributes = extendedMetadataAttributes;
        return this;
    }

    public Channel addExtendedMetadataAttributesItem(ExtendedMetadataAttribute extendedMetadataAttributesItem) {
        this.extendedMetadataAttributes.add(extendedMetadataAttributesItem);
        return this;
    }

    @ApiModelProperty(required = true, value = "List of extended metadata attribute")
    public List<ExtendedMetadataAttribute> getExtendedMetadataAttributes() {
        return extendedMetadataAttributes;
    }

    public void setExtendedMetadataAttributes(List<ExtendedMetadataAttribute> extendedMetadataAttributes) {
        this.extendedMetadataAttributes = extendedMetadataAttributes;
    }

    public Channel externalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
        return this;
    }

    @ApiModelProperty("External URL")
    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    /**
     * Sets only the flag. Nothing ties it to catchupDuration, so a channel can hold true with a
     * duration of 0, or false with a positive duration.
     */
    public Channel isCatchupEnabled(Boolean isCatchupEnabled) {
        this.isCatchupEnabled = isCatchupEnabled;
        return this;
    }

    @ApiModelProperty("flag for catchup enabled")
    public Boolean isIsCatchupEnabled() {
        return isCatchupEnabled;
    }

    public void setIsCatchupEnabled(Boolean isCatchupEnabled) {
        this.isCatchupEnabled = isCatchupEnabled;
    }

    /**
     * Stores the duration as given; no range check rejects negative values or null.
     */
    public Channel catchupDuration(Long catchupDuration) {
        this.catchupDuration = catchupDuration;
        return this;
    }

    @ApiModelProperty("In seconds, the catchup duration allowed for this channel.")
    public Long getCatchupDuration() {
        return catchupDuration;
    }

    public void setCatchupDuration(Long catchupDuration) {
        this.catchupDuration = catchupDuration;
    }

    public Channel isStartoverEnabled(Boolean isStartoverEnabled) {
        this.isStartoverEnabled = isStartoverEnabled;
        return this;
    }

    @ApiModelProperty("flag for startover enabled")
    public Boolean isIsStartoverEnabled() {
        return isStartoverEnabled;
    }

    public void setIsStartoverEnabled(Boolean isStartoverEnabled) {
        this.isStartoverEnabled = isStartoverEnabled;
    }

    /**
     * Like the catch-up pair, this flag and timeshiftDuration are set separately, and neither
     * setter reads or adjusts the other.
     */
    public Channel isTimeshiftEnabled(Boolean isTimeshiftEnabled) {
        this.isTimeshiftEnabled = isTimeshiftEnabled;
        return this;
    }

    @ApiModelProperty("flag for timeshift enabled")
    public Boolean isIsTimeshiftEnabled() {
        return isTimeshiftEnabled;
    }

    public void setIsTimeshiftEnabled(Boolean isTimeshiftEnabled) {
        this.isTimeshiftEnabled = isTimeshiftEnabled;
    }

    public Channel timeshiftDuration(Long timeshiftDuration) {
        this.timeshiftDuration = timeshiftDuration;
        return this;
    }

    @ApiModelProperty("In seconds, the timeshift duration allowed for this channel.")
    public Long getTimeshiftDuration() {
        return timeshiftDuration;
    }

    public void setTimeshiftDuration(Long timeshiftDuration) {
        this.timeshiftDuration = timeshiftDuration;
    }

    public Channel isOutOfHomePlaybackEnabled(Boolean isOutOfHomePlaybackEnabled) {
        this.isOutOfHomePlaybackEnabled = isOutOfHomePlaybackEnabled;
        return this;
    }

    @ApiModelProperty("flag indicating if out-of-home playback is enabled")
    public Boolean isIsOutOfHomePlaybackEnabled() {
        return isOutOfHomePlaybackEnabled;
    }

    public void setIsOutOfHomePlaybackEnabled(Boolean isOutOfHomePlaybackEnabled) {
        this.isOutOfHomePlaybackEnabled = isOutOfHomePlaybackEnabled;
    }

    public Channel isRecordingEnabled(Boolean isRecordingEnabled) {
        this.isRecordingEnabled = isRecordingEnabled;
        return this;
    }

    @ApiModelProperty("flag indicating if recording is enabled")
    public Boolean isIsRecordingEnabled() {
        return isRecordingEnabled;
    }

    public void setIsRecordingEnabled(Boolean isRecordingEnabled) {
        this.isRecordingEnabled = isRecordingEnabled;
    }

    public Channel createdBy(String createdBy) {
        this.createdBy = createdBy;
        return this;
    }

    @ApiModelProperty("Created by")
    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Channel hasProgramData(Boolean hasProgramData) {
        this.hasProgramData = hasProgramData;
        return this;
    }

    @ApiModelProperty("Has program data")
    public Boolean isHasProgramData() {
        return hasProgramData;
    }

    public void setHasProgramData(Boolean hasProgramData) {
        this.hasProgramData = hasProgramData;
    }

    public Channel channelCallSign(String channelCallSign) {
        this.channelCallSign = channelCallSign;
        return this;
    }

    @ApiModelProperty("Channel call sign")
    public String getChannelCallSign() {
        return channelCallSign;
    }

    public void setChannelCallSign(String channelCallSign) {
        this.channelCallSign = channelCallSign;
    }

    /**
     * Stores the position with no bounds or uniqueness check, so two channels may carry the same
     * value.
     */
    public Channel tunerPosition(Long tunerPosition) {
        this.tunerPosition = tunerPosition;
        return this;
    }

    @ApiModelProperty("Tuner position")
    public Long getTunerPosition() {
        return tunerPosition;
    }

    public void setTunerPosition(Long tunerPosition) {
        this.tunerPosition = tunerPosition;
    }

    public Channel formats(List<SubFolder> formats) {
        this.formats = formats;
        return this;
    }

    /**
     * Appends a SubFolder under the same rules as the other add methods. The element also has to
     * be a type Parcel.writeValue can marshal, or writeToParcel fails later.
     */
    public Channel addFormatsItem(SubFolder formatsItem) {
        this.formats.add(formatsItem);
        return this;
    }

    @ApiModelProperty(required = true, value = "List of formats")
    public List<SubFolder> getFormats() {
        return formats;
    }

    public void setFormats(List<SubFolder> formats) {
        this.formats = formats;
    }

    public Channel regions(List<String> regions) {
        this.regions = regions;
        return this;
    }

    public Channel addRegionsItem(String regionsItem) {
        this.regions.add(regionsItem);
        return this;
    }

    @ApiModelProperty(required = true, value = "List of regions")
    public List<String> getRegions() {
        return regions;
    }

    public void setRegions(List<String> regions) {
        this.regions = regions;
    }

    /**
     * Stores the number unchecked. Since 0L is also the default, a channel number of 0 cannot be
     * told apart from one that was never set.
     */
    public Channel channelNumber(Long channelNumber) {
        this.channelNumber = channelNumber;
        return this;
    }

    @ApiModelProperty("Channel Number")
    public Long getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(Long channelNumber) {
        this.channelNumber = channelNumber;
    }

    /**
     * Free-form string; no list of accepted copy methods is checked here.
     */
    public Channel recordingCopyMethod(String recordingCopyMethod) {
        this.recordingCopyMethod = recordingCopyMethod;
        return this;
    }

    @ApiModelProperty("Recording copy method for channel")
    public String getRecordingCopyMethod() {
        return recordingCopyMethod;
    }

    public void setRecordingCopyMethod(String recordingCopyMethod) {
        this.recordingCopyMethod = recordingCopyMethod;
    }

    public Channel playbackRestrictions(List<String> playbackRestrictions) {
        this.playbackRestrictions = playbackRestrictions;
        return this;
    }

    /**
     * Appends one restriction string to the current list, duplicates included; the same null and
     * unmodifiable-list rules apply.
     */
    public Channel addPlaybackRestrictionsItem(String playbackRestrictionsItem) {
        this.playbackRestrictions.add(playbackRestrictionsItem);
        return this;
    }

    @ApiModelProperty(required = true, value = "Playback Restrictions for asset")
    public List<String> getPlaybackRestrictions() {
        return playbackRestrictions;
    }

    public void setPlaybackRestrictions(List<String> playbackRestrictions) {
        this.playbackRestrictions = playbackRestrictions;
    }

    public Channel isDeleteRecordingsOnCancelSubscription(Boolean isDeleteRecordingsOnCancelSubscription) {
        this.isDeleteRecordingsOnCancelSubscription = isDeleteRecordingsOnCancelSubscription;
        return this;
    }

    @ApiModelProperty("flag for delete recording on cancel subcription")
    public Boolean isIsDeleteRecordingsOnCancelSubscription() {
        return isDeleteRecordingsOnCancelSubscription;
    }

    public void setIsDeleteRecordingsOnCancelSubscription(Boolean isDeleteRecordingsOnCancelSubscription) {
        this.isDeleteRecordingsOnCancelSubscription = isDeleteRecordingsOnCancelSubscription;
    }

    /**
     * Stores the value as is. An explicit 0L and the untouched default look identical to anyone
     * calling getDeleteRecordingsAfter.
     */
    public Channel deleteRecordingsAfter(Long deleteRecordingsAfter) {
        this.deleteRecordingsAfter = deleteRecordingsAfter;
        return this;
    }

    @ApiModelProperty("The max duration in seconds after that recordings automatically get deleted")
    public Long getDeleteRecordingsAfter() {
        return deleteRecordingsAfter;
    }

    public void setDeleteRecordingsAfter(Long deleteRecordingsAfter) {
        this.deleteRecordingsAfter = deleteRecordingsAfter;
    }

    public Channel maxSourceResolution(String maxSourceResolution) {
        this.maxSourceResolution = maxSourceResolution;
        return this;
    }

    @ApiModelProperty("Resolution of the VOD clip (eg. HD, SD)")
    public String getMaxSourceResolution() {
        return maxSourceResolution;
    }

    /**
     * Last plain setter. Like every other field, it has a chaining twin just above that writes the
     * same field.
     */
    public void setMaxSourceResolution(String maxSourceResolution) {
        this.maxSourceResolution = maxSourceResolution;
    }

    /**
     * Value equality over every field in declaration order. Two separately built or deserialized
     * channels compare equal only when all their contents match.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        // Fast path: a reference always equals itself, which skips the long field-by-field
        // comparison.
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // Channel even with identical fields. A null argument yields false.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Channel channel = (Channel) o;
        // Objects.equals treats two nulls as equal and null versus empty as unequal. A channel
        // with name null differs from one with name "", and one with skuIds null differs from one
        // with an empty list. Lists compare element by element in order, using each element's own
        // equals, and && stops at the first mismatch.
        return Objects.equals(this.id, channel.id) &&
                Objects.equals(this.name, channel.name) &&
                Objects.equals(this.subTitle, channel.subTitle) &&
                Objects.equals(this.description, channel.description) &&
                Objects.equals(this.key, channel.key) &&
                Objects.equals(this.rowKey, channel.rowKey) &&
                Objects.equals(this.createDateTime, channel.createDateTime) &&
                Objects.equals(this.lastModifiedDateTime, channel.lastModifiedDateTime) &&
                Objects.equals(this.type, channel.type) &&
                Objects.equals(this.offers, channel.offers) &&
                Objects.equals(this.titleLang, channel.titleLang) &&
                Objects.equals(this.descriptionLang, channel.descriptionLang) &&
                Objects.equals(this.daiArtifactType, channel.daiArtifactType) &&
                Objects.equals(this.audioLang, channel.audioLang) &&
                Objects.equals(this.skuIds, channel.skuIds) &&
                Objects.equals(this.contentPolicyIds, channel.contentPolicyIds) &&
                Objects.equals(this.drmRights, channel.drmRights) &&
                Objects.equals(this.thumbnailId, channel.thumbnailId) &&
                Objects.equals(this.mediaClass, channel.mediaClass) &&
                Objects.equals(this.mediaId, channel.mediaId) &&
                Objects.equals(this.mediaAspectRatio, channel.mediaAspectRatio) &&
                Objects.equals(this.genreLists, channel.genreLists) &&
                Objects.equals(this.thumbnailFormats, channel.thumbnailFormats) &&
                Objects.equals(this.vendorStationId, channel.vendorStationId) &&
                Objects.equals(this.isLocationChkReqd, channel.isLocationChkReqd) &&
                Objects.equals(this.network, channel.network) &&
                Objects.equals(this.providerNetworks, channel.providerNetworks) &&
                Objects.equals(this.eventMediaId, channel.eventMediaId) &&
                Objects.equals(this.externalAssetId, channel.externalAssetId) &&
                Objects.equals(this.audioLanguagesLists, channel.audioLanguagesLists) &&
                Objects.equals(this.keywordLists, channel.keywordLists) &&
                Objects.equals(this.rating, channel.rating) &&
                Objects.equals(this.childProtectionRating, channel.childProtectionRating) &&
                Objects.equals(this.criticRatings, channel.criticRatings) &&
                Objects.equals(this.audienceRatings, channel.audienceRatings) &&
                Objects.equals(this.categories, channel.categories) &&
                Objects.equals(this.images, channel.images) &&
                Objects.equals(this.medias, channel.medias) &&
                Objects.equals(this.extendedMetadataAttributes, channel.extendedMetadataAttributes) &&
                Objects.equals(this.externalUrl, channel.externalUrl) &&
                Objects.equals(this.isCatchupEnabled, channel.isCatchupEnabled) &&
                Objects.equals(this.catchupDuration, channel.catchupDuration) &&
                Objects.equals(this.isStartoverEnabled, channel.isStartoverEnabled) &&
                Objects.equals(this.isTimeshiftEnabled, channel.isTimeshiftEnabled) &&
                Objects.equals(this.timeshiftDuration, channel.timeshiftDuration) &&
                Objects.equals(this.isOutOfHomePlaybackEnabled, channel.isOutOfHomePlaybackEnabled) &&
                Objects.equals(this.isRecordingEnabled, channel.isRecordingEnabled) &&
                Objects.equals(this.createdBy, channel.createdBy) &&
                Objects.equals(this.hasProgramData, channel.hasProgramData) &&
                Objects.equals(this.channelCallSign, channel.channelCallSign) &&
                Objects.equals(this.tunerPosition, channel.tunerPosition) &&
                Objects.equals(this.formats, channel.formats) &&
                Objects.equals(this.regions, channel.regions) &&
                Objects.equals(this.channelNumber, channel.channelNumber) &&
                Objects.equals(this.recordingCopyMethod, channel.recordingCopyMethod) &&
                Objects.equals(this.playbackRestrictions, channel.playbackRestrictions) &&
                Objects.equals(this.isDeleteRecordingsOnCancelSubscription, channel.isDeleteRecordingsOnCancelSubscription) &&
                Objects.equals(this.deleteRecordingsAfter, channel.deleteRecordingsAfter) &&
                Objects.equals(this.maxSourceResolution, channel.maxSourceResolution);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal channels get equal hash codes. The
        // lists are live and mutable, so adding an element after storing a channel in a HashSet or
        // as a HashMap key changes its hash, and the entry can no longer be found. Do not mutate a
        // channel while it sits in a hashed collection.
        return Objects.hash(id, name, subTitle, description, key, rowKey, createDateTime, lastModifiedDateTime, type, offers, titleLang, descriptionLang, daiArtifactType, audioLang, skuIds, contentPolicyIds, drmRights, thumbnailId, mediaClass, mediaId, mediaAspectRatio, genreLists, thumbnailFormats, vendorStationId, isLocationChkReqd, network, providerNetworks, eventMediaId, externalAssetId, audioLanguagesLists, keywordLists, rating, childProtectionRating, criticRatings, audienceRatings, categories, images, medias, extendedMetadataAttributes, externalUrl, isCatchupEnabled, catchupDuration, isStartoverEnabled, isTimeshiftEnabled, timeshiftDuration, isOutOfHomePlaybackEnabled, isRecordingEnabled, createdBy, hasProgramData, channelCallSign, tunerPosition, formats, regions, channelNumber, recordingCopyMethod, playbackRestrictions, isDeleteRecordingsOnCancelSubscription, deleteRecordingsAfter, maxSourceResolution);
    }


    @Override
    public String toString() {
        // Builds a multi-line dump: a header, one indented "name: value" line per field in
        // declaration order, then a closing brace.
        StringBuilder sb = new StringBuilder();
        sb.append("class Channel {\n");

        // Each value goes through formatValue, so nested values spanning several lines stay
        // indented under their field name, and null prints as the word null.
        sb.append("    id: ").append(formatValue(id)).append("\n");
        sb.append("    name: ").append(formatValue(name)).append("\n");
        sb.append("    subTitle: ").append(formatValue(subTitle)).append("\n");
        sb.append("    description: ").append(formatValue(description)).append("\n");
        sb.append("    key: ").append(formatValue(key)).append("\n");
        sb.append("    rowKey: ").append(formatValue(rowKey)).append("\n");
        sb.append("    createDateTime: ").append(formatValue(createDateTime)).append("\n");
        sb.append("    lastModifiedDateTime: ").append(formatValue(lastModifiedDateTime)).append("\n");
        sb.append("    type: ").append(formatValue(type)).append("\n");
        sb.append("    offers: ").append(formatValue(offers)).append("\n");
        sb.append("    titleLang: ").append(formatValue(titleLang)).append("\n");
        sb.append("    descriptionLang: ").append(formatValue(descriptionLang)).append("\n");
        sb.append("    daiArtifactType: ").append(formatValue(daiArtifactType)).append("\n");
        sb.append("    audioLang: ").append(formatValue(audioLang)).append("\n");
        sb.append("    skuIds: ").append(formatValue(skuIds)).append("\n");
        sb.append("    contentPolicyIds: ").append(formatValue(contentPolicyIds)).append("\n");
        sb.append("    drmRights: ").append(formatValue(drmRights)).append("\n");
        sb.append("    thumbnailId: ").append(formatValue(thumbnailId)).append("\n");
        sb.append("    mediaClass: ").append(formatValue(mediaClass)).append("\n");
        sb.append("    mediaId: ").append(formatValue(mediaId)).append("\n");
        sb.append("    mediaAspectRatio: ").append(formatValue(mediaAspectRatio)).append("\n");
        sb.append("    genreLists: ").append(formatValue(genreLists)).append("\n");
        sb.append("    thumbnailFormats: ").append(formatValue(thumbnailFormats)).append("\n");
        sb.append("    vendorStationId: ").append(formatValue(vendorStationId)).append("\n");
        sb.append("    isLocationChkReqd: ").append(formatValue(isLocationChkReqd)).append("\n");
        sb.append("    network: ").append(formatValue(network)).append("\n");
        sb.append("    providerNetworks: ").append(formatValue(providerNetworks)).append("\n");
        sb.append("    eventMediaId: ").append(formatValue(eventMediaId)).append("\n");
        sb.append("    externalAssetId: ").append(formatValue(externalAssetId)).append("\n");
        sb.append("    audioLanguagesLists: ").append(formatValue(audioLanguagesLists)).append("\n");
        sb.append("    keywordLists: ").append(formatValue(keywordLists)).append("\n");
        sb.append("    rating: ").append(formatValue(rating)).append("\n");
        sb.append("    childProtectionRating: ").append(formatValue(childProtectionRating)).append("\n");
        sb.append("    criticRatings: ").append(formatValue(criticRatings)).append("\n");
        sb.append("    audienceRatings: ").append(formatValue(audienceRatings)).append("\n");
        sb.append("    categories: ").append(formatValue(categories)).append("\n");
        sb.append("    images: ").append(formatValue(images)).append("\n");
        sb.append("    medias: ").append(formatValue(medias)).append("\n");
        sb.append("    extendedMetadataAttributes: ").append(formatValue(extendedMetadataAttributes)).append("\n");
        sb.append("    externalUrl: ").append(formatValue(externalUrl)).append("\n");
        sb.append("    isCatchupEnabled: ").append(formatValue(isCatchupEnabled)).append("\n");
        sb.append("    catchupDuration: ").append(formatValue(catchupDuration)).append("\n");
        sb.append("    isStartoverEnabled: ").append(formatValue(isStartoverEnabled)).append("\n");
        sb.append("    isTimeshiftEnabled: ").append(formatValue(isTimeshiftEnabled)).append("\n");
        sb.append("    timeshiftDuration: ").append(formatValue(timeshiftDuration)).append("\n");
        sb.append("    isOutOfHomePlaybackEnabled: ").append(formatValue(isOutOfHomePlaybackEnabled)).append("\n");
        sb.append("    isRecordingEnabled: ").append(formatValue(isRecordingEnabled)).append("\n");
        sb.append("    createdBy: ").append(formatValue(createdBy)).append("\n");
        sb.append("    hasProgramData: ").append(formatValue(hasProgramData)).append("\n");
        sb.append("    channelCallSign: ").append(formatValue(channelCallSign)).append("\n");
        sb.append("    tunerPosition: ").append(formatValue(tunerPosition)).append("\n");
        sb.append("    formats: ").append(formatValue(formats)).append("\n");
        sb.append("    regions: ").append(formatValue(regions)).append("\n");
        sb.append("    channelNumber: ").append(formatValue(channelNumber)).append("\n");
        sb.append("    recordingCopyMethod: ").append(formatValue(recordingCopyMethod)).append("\n");
        sb.append("    playbackRestrictions: ").append(formatValue(playbackRestrictions)).append("\n");
        sb.append("    isDeleteRecordingsOnCancelSubscription: ").append(formatValue(isDeleteRecordingsOnCancelSubscription)).append("\n");
        sb.append("    deleteRecordingsAfter: ").append(formatValue(deleteRecordingsAfter)).append("\n");
        sb.append("    maxSourceResolution: ").append(formatValue(maxSourceResolution)).append("\n");
        // The closing brace has no trailing newline. When this dump is nested inside another
        // object's toString, formatValue there shifts only the inner lines.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String formatValue(java.lang.Object object) {
        // Checked first because calling toString on null would throw; the literal text null is
        // returned instead.
        if (object == null) {
            return "null";
        }
        // Every newline gains four spaces after it, so only continuation lines shift, never the
        // first line. For example, "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n
        // }", lining up under the enclosing field's own four-space indent. A list's toString
        // output is indented the same way.
        return object.toString().replace("\n", "\n    ");
    }


    /**
     * Rebuilds a channel by reading values in exactly the order writeToParcel wrote them. Each
     * readValue consumes the next type-tagged entry, so a missing, extra or reordered line either
     * puts values into the wrong fields or fails with ClassCastException on a cast. Every field is
     * overwritten, with null if null was written, so the initializer defaults do not survive.
     */
    public Channel(Parcel in) {
        // A null class loader suffices for strings, boxed numbers, booleans and lists of strings,
        // whose Parcel decoding needs no application classes.
        id = (String) in.readValue(null);
        name = (String) in.readValue(null);
        subTitle = (String) in.readValue(null);
        description = (String) in.readValue(null);
        key = (String) in.readValue(null);
        rowKey = (String) in.readValue(null);
        createDateTime = (Long) in.readValue(null);
        lastModifiedDateTime = (Long) in.readValue(null);
        type = (String) in.readValue(null);
        // Passes Offer's class loader so Parcel can resolve the element classes inside the list.
        // The cast to List<Offer> is unchecked: the elements are whatever was written, and a
        // mismatch shows up only when an element is used.
        offers = (List<Offer>) in.readValue(Offer.class.getClassLoader());
        titleLang = (String) in.readValue(null);
        descriptionLang = (String) in.readValue(null);
        daiArtifactType = (String) in.readValue(null);
        audioLang = (String) in.readValue(null);
        skuIds = (List<String>) in.readValue(null);
        contentPolicyIds = (List<String>) in.readValue(null);
        drmRights = (List<String>) in.readValue(null);
        thumbnailId = (String) in.readValue(null);
        mediaClass = (String) in.readValue(null);
        mediaId = (String) in.readValue(null);
        mediaAspectRatio = (String) in.readValue(null);
        genreLists = (List<String>) in.readValue(null);
        thumbnailFormats = (List<String>) in.readValue(null);
        vendorStationId = (String) in.readValue(null);
        // The Boolean cast also accepts null, so a flag written as null comes back as null rather
        // than false.
        isLocationChkReqd = (Boolean) in.readValue(null);
        network = (String) in.readValue(null);
        providerNetworks = (List<String>) in.readValue(null);
        eventMediaId = (String) in.readValue(null);
        externalAssetId = (String) in.readValue(null);
        audioLanguagesLists = (List<String>) in.readValue(null);
        keywordLists = (List<String>) in.readValue(null);
        rating = (String) in.readValue(null);
        childProtectionRating = (String) in.readValue(null);
        // Each list of custom elements gets the class loader of its own element type; critic and
        // audience ratings both use KeyToIntegerValueMapping's.
        criticRatings = (List<KeyToIntegerValueMapping>) in.readValue(KeyToIntegerValueMapping.class.getClassLoader());
        audienceRatings = (List<KeyToIntegerValueMapping>) in.readValue(KeyToIntegerValueMapping.class.getClassLoader());
        categories = (List<String>) in.readValue(null);
        images = (List<Image>) in.readValue(Image.class.getClassLoader());
        medias = (List<MediaArtifact>) in.readValue(MediaArtifact.class.getClassLoader());
        extendedMetadataAttributes = (List<ExtendedMetadataAttribute>) in.readValue(ExtendedMetadataAttribute.class.getClassLoader());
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
        channelCallSign = (String) in.readValue(null);
        tunerPosition = (Long) in.readValue(null);
        // SubFolder's loader is supplied because its class lives in a separate client package,
        // letting the list elements be resolved when unparceling.
        formats = (List<SubFolder>) in.readValue(SubFolder.class.getClassLoader());
        regions = (List<String>) in.readValue(null);
        channelNumber = (Long) in.readValue(null);
        recordingCopyMethod = (String) in.readValue(null);
        playbackRestrictions = (List<String>) in.readValue(null);
        isDeleteRecordingsOnCancelSubscription = (Boolean) in.readValue(null);
        deleteRecordingsAfter = (Long) in.readValue(null);
        // The last read mirrors the last write of maxSourceResolution. A new field goes after it
        // in both methods to keep the two sequences aligned.
        maxSourceResolution = (String) in.readValue(null);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor; Android uses this bit mask only to
        // flag such special contents.
        return 0;
    }

    /**
     * Writes every field with writeValue, which records a type tag before each value, so null and
     * each boxed type round-trip without extra bookkeeping. The flags argument is not used. Lists
     * are written element by element, so every element must be a type Parcel can marshal, or the
     * call throws a RuntimeException.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first field written is the first read: the Parcel constructor also starts with id.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(subTitle);
        dest.writeValue(description);
        dest.writeValue(key);
        dest.writeValue(rowKey);
        dest.writeValue(createDateTime);
        dest.writeValue(lastModifiedDateTime);
        dest.writeValue(type);
        // Offers goes out as a list whose elements are each written with writeValue. The reading
        // side supplies Offer's class loader to rebuild them.
        dest.writeValue(offers);
        dest.writeValue(titleLang);
        dest.writeValue(descriptionLang);
        dest.writeValue(daiArtifactType);
        dest.writeValue(audioLang);
        dest.writeValue(skuIds);
        dest.writeValue(contentPolicyIds);
        dest.writeValue(drmRights);
        dest.writeValue(thumbnailId);
        dest.writeValue(mediaClass);
        dest.writeValue(mediaId);
        dest.writeValue(mediaAspectRatio);
        dest.writeValue(genreLists);
        dest.writeValue(thumbnailFormats);
        dest.writeValue(vendorStationId);
        dest.writeValue(isLocationChkReqd);
        dest.writeValue(network);
        dest.writeValue(providerNetworks);
        dest.writeValue(eventMediaId);
        dest.writeValue(externalAssetId);
        dest.writeValue(audioLanguagesLists);
        dest.writeValue(keywordLists);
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
        dest.writeValue(channelCallSign);
        dest.writeValue(tunerPosition);
        dest.writeValue(formats);
        dest.writeValue(regions);
        dest.writeValue(channelNumber);
        dest.writeValue(recordingCopyMethod);
        dest.writeValue(playbackRestrictions);
        dest.writeValue(isDeleteRecordingsOnCancelSubscription);
        dest.writeValue(deleteRecordingsAfter);
        dest.writeValue(maxSourceResolution);
    }

    /**
     * Android looks up this public static final field by name when it unparcels a Channel, for
     * example from a Bundle. Without it, reading a Channel back fails.
     */
    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the fields in write order.
            return new Channel(source);
        }

        @Override
        public Channel[] newArray(int size) {
            // Creates an array of the requested length with every slot null, for Parcel to fill
            // when reading arrays of channels.
            return new Channel[size];
        }
    };
}
