/*
 * Holds one video-on-demand record as a mutable bean that Gson fills from JSON using the keys in
 * its @SerializedName annotations, and that Android can pass between components as a Parcelable.
 * Values get in three ways: Gson writing the fields directly, the get/set pairs, or the fluent
 * methods that set a field and return this for chaining. writeToParcel and the Parcel constructor
 * walk the same 36 fields in the same order, and equals, hashCode and toString cover that same set
 * in that order. A field added in one of these five places must be added to all of them at the
 * matching position. Lists passed in or handed out are held by reference, not copied.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains the following attributes.<br>
 * <ul>
 * <li>key - String</li>
 * <li>description - String</li>
 * <li>provider_networks - List&lt;String&gt;</li>
 * <li>title_lang - String</li>
 * <li>media_class - String</li>
 * <li>media_id - String</li>
 * <li>duration - Integer</li>
 * <li>upload_date - Long</li>
 * <li>thumbnail_id - String</li>
 * <li>external_url - String</li>
 * <li>regions - List&lt;String&gt;</li>
 * <li>drm_rights - List&lt;String&gt;</li>
 * <li>playback_restrictions - List&lt;String&gt;</li>
 * <li>offers - List&lt;Offer&gt;</li>
 * <li>media - List&lt;MediaArtifact&gt;</li>
 * <li>thumbnail_formats - List&lt;String&gt;</li>
 * <li>images - List&lt;Image&gt;</li>
 * <li>extended_metadata_attribute - List&lt;ExtendedMetadataAttribute&gt;</li>
 * </ul>
 */
@ApiModel(description = "Vod Non Shared")
public class VodNonShared
    implements Parcelable {
    /**
     * ID
     */
    @SerializedName("id")
    private String id = "";

    /**
     * Name
     */
    @SerializedName("name")
    private String name = "";

    /**
     * Subtitle
     */
    @SerializedName("sub_title")
    private String subTitle = "";

    /**
     * Description
     */
    @SerializedName("description")
    private String description = "";

    /**
     * Key
     */
    @SerializedName("key")
    private String key = "";

    /**
     * Row Key
     */
    @SerializedName("rowKey")
    private String rowKey = "";

    /**
     * Create date time
     */
    @SerializedName("createDateTime")
    private Long createDateTime = 0L;

    /**
     * Last modified date time
     */
    @SerializedName("lastModifiedDateTime")
    private Long lastModifiedDateTime = 0L;

    /**
     * Type of asset
     */
    @SerializedName("type")
    private String type = "";

    /**
     * Shared ref ID
     */
    @SerializedName("shared_ref_id")
    private String sharedRefId = "";

    /**
     * Title Language
     */
    @SerializedName("title_lang")
    private String titleLang = "";

    /**
     * Description Language
     */
    @SerializedName("description_lang")
    private String descriptionLang = "";

    /**
     * Audio Language
     */
    @SerializedName("audio_lang")
    private String audioLang = "";

    /**
     * Child Protection Rating
     */
    @SerializedName("child_protection_rating")
    private String childProtectionRating = "";

    /**
     * An array of offers
     */
    @SerializedName("offers")
    private List<Offer> offers = new ArrayList<Offer>();

    /**
     * An array of SKU IDs
     */
    @SerializedName("sku_ids")
    private List<String> skuIds = new ArrayList<String>();

    /**
     * DRM rights associated with the VoD for the requested VID
     */
    @SerializedName("drm_rights")
    private List<String> drmRights = new ArrayList<String>();

    /**
     * List of regions
     */
    @SerializedName("regions")
    private List<String> regions = new ArrayList<String>();

    /**
     * tv, vod, radio, aod
     */
    @SerializedName("media_class")
    private String mediaClass = "";

    /**
     * MediaId of the inventory item
     */
    @SerializedName("media_id")
    private String mediaId = "";

    /**
     * External URL
     */
    @SerializedName("external_url")
    private String externalUrl = "";

    /**
     * Duration
     */
    @SerializedName("duration")
    private Integer duration = 0;

    /**
     * Resolution of the VOD clip
     */
    @SerializedName("media_aspect_ratio")
    private String mediaAspectRatio = "";

    /**
     * Artifact
     */
    @SerializedName("media")
    private List<MediaArtifact> medias = new ArrayList<MediaArtifact>();

    /**
     * Provider Id
     */
    @SerializedName("provider_id")
    private String providerId = "";

    /**
     * Provider Name
     */
    @SerializedName("provider_name")
    private String providerName = "";

    /**
     * An array of provider networks
     */
    @SerializedName("provider_networks")
    private List<String> providerNetworks = new ArrayList<String>();

    /**
     * Expires
     */
    @SerializedName("expires")
    private Long expires = 0L;

    /**
     * Start of availability
     */
    @SerializedName("start_of_availability")
    private Long startOfAvailability = 0L;

    /**
     * Date uploaded
     */
    @SerializedName("upload_date")
    private Long uploadDate = 0L;

    /**
     * Array of audio languages for program
     */
    @SerializedName("audio_languages_list")
    private List<String> audioLanguagesLists = new ArrayList<String>();

    /**
     * List of extended metadata attribute
     */
    @SerializedName("extended_metadata_attribute")
    private List<ExtendedMetadataAttribute> extendedMetadataAttributes = new ArrayList<ExtendedMetadataAttribute>();

    /**
     * Playback Restrictions for vod
     */
    @SerializedName("playback_restrictions")
    private List<String> playbackRestrictions = new ArrayList<String>();

    /**
     * String identifier to retrieve the program thumbnail, or null if no
     * thumbnail is available
     */
    @SerializedName("thumbnail_id")
    private String thumbnailId = "";

    /**
     * Array of supported formats for the thumbnail resource
     */
    @SerializedName("thumbnail_formats")
    private List<String> thumbnailFormats = new ArrayList<String>();

    /**
     * Image
     */
    @SerializedName("images")
    private List<Image> images = new ArrayList<Image>();

    /**
     * ID of the object
     * 
     * @return id
     **/
    @ApiModelProperty("ID of the object")
    public String getId()
    {
        // Returns the stored value as is. It is an empty string on a new instance and can be null
        // after setId(null), id(null) or unparceling a null.
        return this.id;
    }

    /**
     * Sets Id
     * 
     * @param id
     */
    public void setId(String id)
    {
        // Accepts null without a check. equals and hashCode go through Objects, toString goes
        // through formatValue and writeToParcel through writeValue, and each of these handles a
        // null id.
        this.id = id;
    }

    /**
     * Name
     * 
     * @return name
     **/
    @ApiModelProperty("Name")
    public String getName()
    {
        // Nothing here trims or validates the name; the getter returns exactly what was last
        // assigned by a setter, a fluent method, Gson or the Parcel constructor.
        return this.name;
    }

    /**
     * Sets Name
     * 
     * @param name
     **/
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * String value representing the sub-title
     * 
     * @return subTitle
     **/
    @ApiModelProperty("String value representing the sub-title")
    public String getSubTitle()
    {
        // subTitle is read and written under the JSON key sub_title, so a payload using any other
        // spelling leaves this at its default.
        return this.subTitle;
    }

    /**
     * Sets Subtitle
     * 
     * @param subTitle
     */
    public void setSubTitle(String subTitle)
    {
        this.subTitle = subTitle;
    }

    /**
     * Description
     * 
     * @return description
     **/
    @ApiModelProperty("Description")
    public String getDescription()
    {
        return this.description;
    }

    /**
     * Sets Description
     * 
     * @param description
     **/
    public void setDescription(String description)
    {
        // Assigns the caller's reference directly; a String cannot change afterwards, so no copy
        // is needed to keep this value stable.
        this.description = description;
    }

    /**
     * Key
     * 
     * @return key
     **/
    @ApiModelProperty("Key")
    public String getKey()
    {
        // key and rowKey are independent fields with separate JSON keys; setting one never touches
        // the other.
        return this.key;
    }

    /**
     * Sets Key
     * 
     * @param key
     */
    public void setKey(String key)
    {
        this.key = key;
    }

    /**
     * Rowkey
     * 
     * @return rowKey
     **/
    @ApiModelProperty("Rowkey")
    public String getRowKey()
    {
        return this.rowKey;
    }

    /**
     * Sets Row Key
     * 
     * @param rowKey
     */
    public void setRowKey(String rowKey)
    {
        // Stores the value as given; rowKey maps to the camel-case JSON key rowKey, unlike the
        // snake_case keys used by most other fields.
        this.rowKey = rowKey;
    }

    /**
     * Create date time
     * 
     * @return createDateTime
     **/
    @ApiModelProperty("Creation data time")
    public Long getCreateDateTime()
    {
        // Boxed Long, 0L on a new instance. A caller unboxing it into a primitive long gets a
        // NullPointerException if it was set to null.
        return this.createDateTime;
    }

    /**
     * Sets Create date time
     * 
     * @param createDateTime
     **/
    public void setCreateDateTime(Long createDateTime)
    {
        this.createDateTime = createDateTime;
    }

    /**
     * Last modified date time
     * 
     * @return lastModifiedDateTime
     **/
    @ApiModelProperty("Last modified date time")
    public Long getLastModifiedDateTime()
    {
        return this.lastModifiedDateTime;
    }

    /**
     * Sets Last modified date time
     * 
     * @param lastModifiedDateTime
     **/
    public void setLastModifiedDateTime(Long lastModifiedDateTime)
    {
        // Accepts null; the same null then shows as the text null in toString and survives a
        // Parcel round trip as null.
        this.lastModifiedDateTime = lastModifiedDateTime;
    }

    /**
     * type of the asset
     * 
     * @return type
     **/
    @ApiModelProperty("type of the asset")
    public String getType()
    {
        return this.type;
    }

    /**
     * Sets Type
     * 
     * @param type
     */
    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Shared Ref ID
     * 
     * @return sharedRefId
     **/
    @ApiModelProperty("Shared Ref ID")
    public String getSharedRefId()
    {
        // sharedRefId travels under the JSON key shared_ref_id; the getter adds no lookup and just
        // returns the stored string.
        return this.sharedRefId;
    }

    /**
     * Sets Shared Ref ID
     * 
     * @param sharedRefId
     */
    public void setSharedRefId(String sharedRefId)
    {
        this.sharedRefId = sharedRefId;
    }

    /**
     * Title language
     * 
     * @return titleLang
     **/
    @ApiModelProperty("Title language")
    public String getTitleLang()
    {
        return this.titleLang;
    }

    /**
     * Sets Title Language
     * 
     * @param titleLang
     */
    public void setTitleLang(String titleLang)
    {
        this.titleLang = titleLang;
    }

    /**
     * Description language
     * 
     * @return descriptionLang
     **/
    @ApiModelProperty("Description language")
    public String getDescriptionLang()
    {
        // Each of the three language fields is stored separately, so a caller wanting one language
        // for all must set all three.
        return this.descriptionLang;
    }

    /**
     * Sets Description Language
     * 
     * @param descriptionLang
     */
    public void setDescriptionLang(String descriptionLang)
    {
        this.descriptionLang = descriptionLang;
    }

    /**
     * Audio language
     * 
     * @return audioLang
     **/
    @ApiModelProperty("Audio language")
    public String getAudioLang()
    {
        return this.audioLang;
    }

    /**
     * Sets Audio Language
     * 
     * @param audioLang
     */
    public void setAudioLang(String audioLang)
    {
        this.audioLang = audioLang;
    }

    /**
     * Child Protection Rating
     * 
     * @return childProtectionRating
     **/
    @ApiModelProperty("Child Protection Rating")
    public String getChildProtectionRating()
    {
        // Returned as a plain string; no parsing into a number or level happens in this class.
        return this.childProtectionRating;
    }

    /**
     * Sets Child Protection Rating
     * 
     * @param childProtectionRating
     */
    public void setChildProtectionRating(String childProtectionRating)
    {
        this.childProtectionRating = childProtectionRating;
    }

    /**
     * An array of offers
     * 
     * @return offers
     **/
    @ApiModelProperty(required = true, value = "An array of offers")
    public List<Offer> getOffers()
    {
        // Hands out the live list, so adding to or clearing it changes this object, its equals
        // result and its hashCode. It is the same list that addOffersItem appends to.
        return this.offers;
    }

    /**
     * Sets An array of offers
     * 
     * @param offers
     **/
    public void setOffers(List<Offer> offers)
    {
        // Stores the caller's list itself, so later changes made by the caller show up here.
        // Passing null makes a later addOffersItem throw NullPointerException, and passing an
        // unmodifiable list makes it throw UnsupportedOperationException.
        this.offers = offers;
    }

    /**
     * An array of SKU IDs
     * 
     * @return skuIds
     **/
    @ApiModelProperty(required = true, value = "An array of SKU IDs")
    public List<String> getSkuIds()
    {
        // The required = true flag in the annotation only feeds the API description. Nothing in
        // this class rejects an empty or null list.
        return this.skuIds;
    }

    /**
     * Sets An array of SKU IDs
     * 
     * @param skuIds
     **/
    public void setSkuIds(List<String> skuIds)
    {
        // As with the other list setters, the reference is kept, not copied, and later
        // addSkuIdsItem calls grow this same list.
        this.skuIds = skuIds;
    }

    /**
     * DRM rights associated with the VoD for the requested VID
     * 
     * @return drmRights
     **/
    @ApiModelProperty(required = true, value = "DRM rights associated with the VoD for the requested VID")
    public List<String> getDrmRights()
    {
        // Live list again: removing an entry through this reference also drops it from what
        // writeToParcel will flatten.
        return this.drmRights;
    }

    /**
     * Sets DRM rights associated with the VoD for the requested VID
     * 
     * @param drmRights
     */
    public void setDrmRights(List<String> drmRights)
    {
        this.drmRights = drmRights;
    }

    /**
     * List of regions
     * 
     * @return regions
     **/
    @ApiModelProperty(required = true, value = "List of regions")
    public List<String> getRegions()
    {
        // Returns the same list instance on every call, so two callers holding it see each other's
        // edits.
        return this.regions;
    }

    /**
     * List of regions
     * 
     * @param regions
     **/
    public void setRegions(List<String> regions)
    {
        this.regions = regions;
    }

    /**
     * tv, vod, radio, aod
     * 
     * @return mediaClass
     **/
    @ApiModelProperty("tv, vod, radio, aod")
    public String getMediaClass()
    {
        // A free-form string; nothing here limits it to a fixed set of values.
        return this.mediaClass;
    }

    /**
     * Sets Media class
     * 
     * @param mediaClass
     */
    public void setMediaClass(String mediaClass)
    {
        this.mediaClass = mediaClass;
    }

    /**
     * MediaId of the inventory item
     * 
     * @return mediaId
     **/
    @ApiModelProperty("MediaId of the inventory item")
    public String getMediaId()
    {
        // mediaId is kept apart from id; the two are compared, hashed and parcelled as separate
        // fields.
        return this.mediaId;
    }

    /**
     * Sets Media ID
     * 
     * @param mediaId
     */
    public void setMediaId(String mediaId)
    {
        this.mediaId = mediaId;
    }

    /**
     * External URL
     * 
     * @return externalUrl
     **/
    @ApiModelProperty("External URL")
    public String getExternalUrl()
    {
        // No parsing or format check is done; whatever string was set or deserialized comes back
        // unchanged.
        return this.externalUrl;
    }

    /**
     * Sets External URL
     * 
     * @param externalUrl
     */
    public void setExternalUrl(String externalUrl)
    {
        this.externalUrl = externalUrl;
    }

    /**
     * Duration
     * 
     * @return duration
     **/
    @ApiModelProperty("Duration")
    public Integer getDuration()
    {
        // Boxed Integer, 0 on a new instance. Unboxing into an int throws NullPointerException if
        // it was set to null, and no unit conversion happens here.
        return this.duration;
    }

    /**
     * Sets Duration
     * 
     * @param duration
     */
    public void setDuration(Integer duration)
    {
        this.duration = duration;
    }

    /**
     * Resolution of the VOD clip
     * 
     * @return mediaAspectRatio
     **/
    @ApiModelProperty("Resolution of the VOD clip")
    public String getMediaAspectRatio()
    {
        return this.mediaAspectRatio;
    }

    /**
     * Sets Media Aspect Ratio
     * 
     * @param mediaAspectRatio
     */
    public void setMediaAspectRatio(String mediaAspectRatio)
    {
        // Stores the string under the JSON key media_aspect_ratio with no check on its form.
        this.mediaAspectRatio = mediaAspectRatio;
    }

    /**
     * Artifact
     * 
     * @return medias
     **/
    @ApiModelProperty(required = true, value = "Artifact")
    public List<MediaArtifact> getMedias()
    {
        // The Java name is medias while the JSON key is media; Gson goes by the annotation, so
        // only media in the payload fills this list.
        return this.medias;
    }

    /**
     * Artifact
     * 
     * @param medias
     **/
    public void setMedias(List<MediaArtifact> medias)
    {
        // Replaces the whole list reference; entries added earlier through addMediasItem go with
        // the old list and are not carried over.
        this.medias = medias;
    }

    /**
     * Provider Id
     * 
     * @return providerId
     **/
    @ApiModelProperty("Provider Id")
    public String getProviderId()
    {
        return this.providerId;
    }

    /**
     * Sets Provider ID
     * 
     * @param providerId
     */
    public void setProviderId(String providerId)
    {
        this.providerId = providerId;
    }

    /**
     * Provider Name
     * 
     * @return providerName
     **/
    @ApiModelProperty("Provider Name")
    public String getProviderName()
    {
        // Provider id and name are set independently; nothing keeps them consistent with each
        // other or with providerNetworks.
        return this.providerName;
    }

    /**
     * Sets Provider name
     * 
     * @param providerName
     */
    public void setProviderName(String providerName)
    {
        this.providerName = providerName;
    }

    /**
     * An array of provider networks
     * 
     * @return providerNetworks
     **/
    @ApiModelProperty(required = true, value = "An array of provider networks")
    public List<String> getProviderNetworks()
    {
        // Live list under the JSON key provider_networks; edits through it change equality and
        // hashing of this object.
        return this.providerNetworks;
    }

    /**
     * Sets of provider networks
     * 
     * @param providerNetworks
     */
    public void setProviderNetworks(List<String> providerNetworks)
    {
        this.providerNetworks = providerNetworks;
    }

    /**
     * Expires
     * 
     * @return expires
     **/
    @ApiModelProperty("Expires")
    public Long getExpires()
    {
        // Boxed Long like the other time-like fields; callers must handle null before unboxing,
        // and the unit is not fixed by this class.
        return this.expires;
    }

    /**
     * Sets Expires
     * 
     * @param expires
     **/
    public void setExpires(Long expires)
    {
        this.expires = expires;
    }

    /**
     * Start of availability
     * 
     * @return startOfAvailability
     **/
    @ApiModelProperty("Start of availability")
    public Long getStartOfAvailability()
    {
        return this.startOfAvailability;
    }

    /**
     * Sets Start of availability
     * 
     * @param startOfAvailability
     **/
    public void setStartOfAvailability(Long startOfAvailability)
    {
        // Stored as given. There is no check that it comes before expires.
        this.startOfAvailability = startOfAvailability;
    }

    /**
     * Date uploaded
     * 
     * @return uploadDate
     **/
    @ApiModelProperty("Date uploaded")
    public Long getUploadDate()
    {
        return this.uploadDate;
    }

    /**
     * Date uploaded
     * 
     * @param uploadDate
     **/
    public void setUploadDate(Long uploadDate)
    {
        // Accepts null or any long value, including negative ones; nothing here range-checks it.
        this.uploadDate = uploadDate;
    }

    /**
     * Array of audio languages for program
     * 
     * @return audioLanguagesLists
     **/
    @ApiModelProperty(required = true, value = "Array of audio languages for program")
    public List<String> getAudioLanguagesLists()
    {
        // The Java name ends in Lists while the JSON key is audio_languages_list; the annotation
        // decides which key Gson uses.
        return this.audioLanguagesLists;
    }

    /**
     * Array of audio languages for program
     * 
     * @param audioLanguagesLists
     **/
    public void setAudioLanguagesLists(List<String> audioLanguagesLists)
    {
        this.audioLanguagesLists = audioLanguagesLists;
    }

    /**
     * List of extended metadata attributes
     * 
     * @return extendedMetadataAttributes
     **/
    @ApiModelProperty(required = true, value = "List of extended metadata attribute")
    public List<ExtendedMetadataAttribute> getExtendedMetadataAttributes()
    {
        // Live list of ExtendedMetadataAttribute objects; their own equals and hashCode decide how
        // this list compares.
        return this.extendedMetadataAttributes;
    }

    /**
     * List of extended metadata attributes
     * 
     * @param extendedMetadataAttributes
     **/
    public void setExtendedMetadataAttributes(List<ExtendedMetadataAttribute> extendedMetadataAttributes)
    {
        this.extendedMetadataAttributes = extendedMetadataAttributes;
    }

    /**
     * Playback Restrictions for vod
     * 
     * @return playbackRestrictions
     **/
    @ApiModelProperty(required = true, value = "Playback Restrictions for vod")
    public List<String> getPlaybackRestrictions()
    {
        return this.playbackRestrictions;
    }

    /**
     * Sets Playback Restrictions for vod
     * 
     * @param playbackRestrictions
     */
    public void setPlaybackRestrictions(List<String> playbackRestrictions)
    {
        // Stores the caller's list; addPlaybackRestrictionsItem later appends to that same list.
        this.playbackRestrictions = playbackRestrictions;
    }

    /**
     * String identifier to retrieve the program thumbnail, or null if no
     * thumbnail is available
     * 
     * @return thumbnailId
     **/
    @ApiModelProperty(value = "String identifier to retrieve the program thumbnail, or null if no thumbnail is available")
    public String getThumbnailId()
    {
        // Starts as an empty string on a new instance, so a caller that tests only for null sees a
        // non-null value until something sets null.
        return this.thumbnailId;
    }

    /**
     * Sets Thumbnail ID
     * 
     * @param thumbnailId
     */
    public void setThumbnailId(String thumbnailId)
    {
        this.thumbnailId = thumbnailId;
    }

    /**
     * Array of supported formats for the thumbnail resource
     * 
     * @return thumbnailFormats
     **/
    @ApiModelProperty(required = true, value = "Array of supported formats for the thumbnail resource")
    public List<String> getThumbnailFormats()
    {
        // Returns the live formats list, independent of thumbnailId; setting one does not change
        // the other.
        return this.thumbnailFormats;
    }

    /**
     * Sets Thumbnail Formats
     * 
     * @param thumbnailFormats
     */
    public void setThumbnailFormats(List<String> thumbnailFormats)
    {
        this.thumbnailFormats = thumbnailFormats;
    }

    /**
     * Image
     * 
     * @return images
     **/
    @ApiModelProperty(required = true, value = "Image")
    public List<Image> getImages()
    {
        // The JSON key images fills this list; the getter returns the stored reference.
        return this.images;
    }

    /**
     * Image
     * 
     * @param images
     **/
    public void setImages(List<Image> images)
    {
        this.images = images;
    }

    /**
     * Two instances are equal only when they have exactly the same runtime class and every one of
     * the 36 fields matches under Objects.equals, where two nulls count as equal.
     */
    @Override
    public boolean equals(Object o)
    {
        // The same reference skips the field-by-field walk.
        if (this == o) {
            return true;
        }
        // Using getClass() rather than instanceof means a subclass instance never equals a plain
        // VodNonShared, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The cast is safe after the class check above.
        VodNonShared vod = (VodNonShared) o;
        // List fields compare with List.equals, which needs the same size and pairwise-equal
        // elements in the same order, so [a, b] differs from [b, a]. Equality of Offer,
        // MediaArtifact, ExtendedMetadataAttribute and Image elements rests on their own equals.
        // An empty string and null are not equal, so a new instance differs from one whose strings
        // were set to null.
        return (
            Objects.equals(this.id, vod.id)
                && Objects.equals(this.name, vod.name)
                && Objects.equals(this.subTitle, vod.subTitle)
                && Objects.equals(this.description, vod.description)
                && Objects.equals(this.key, vod.key)
                && Objects.equals(this.rowKey, vod.rowKey)
                && Objects.equals(this.createDateTime, vod.createDateTime)
                && Objects.equals(this.lastModifiedDateTime, vod.lastModifiedDateTime)
                && Objects.equals(this.type, vod.type)
                && Objects.equals(this.sharedRefId, vod.sharedRefId)
                && Objects.equals(this.titleLang, vod.titleLang)
                && Objects.equals(this.descriptionLang, vod.descriptionLang)
                && Objects.equals(this.audioLang, vod.audioLang)
                && Objects.equals(this.childProtectionRating, vod.childProtectionRating)
                && Objects.equals(this.offers, vod.offers)
                && Objects.equals(this.skuIds, vod.skuIds)
                && Objects.equals(this.drmRights, vod.drmRights)
                && Objects.equals(this.regions, vod.regions)
                && Objects.equals(this.mediaClass, vod.mediaClass)
                && Objects.equals(this.mediaId, vod.mediaId)
                && Objects.equals(this.externalUrl, vod.externalUrl)
                && Objects.equals(this.duration, vod.duration)
                && Objects.equals(this.mediaAspectRatio, vod.mediaAspectRatio)
                && Objects.equals(this.medias, vod.medias)
                && Objects.equals(this.providerId, vod.providerId)
                && Objects.equals(this.providerName, vod.providerName)
                && Objects.equals(this.providerNetworks, vod.providerNetworks)
                && Objects.equals(this.expires, vod.expires)
                && Objects.equals(this.startOfAvailability, vod.startOfAvailability)
                && Objects.equals(this.uploadDate, vod.uploadDate)
                && Objects.equals(this.audioLanguagesLists, vod.audioLanguagesLists)
                && Objects.equals(this.extendedMetadataAttributes, vod.extendedMetadataAttributes)
                && Objects.equals(this.playbackRestrictions, vod.playbackRestrictions)
                && Objects.equals(this.thumbnailId, vod.thumbnailId)
                && Objects.equals(this.thumbnailFormats, vod.thumbnailFormats)
                && Objects.equals(this.images, vod.images)
        );
    }

    /**
     * Hashes the same 36 fields, in the same order, that equals compares, so equal objects get
     * equal hashes.
     */
    @Override
    public int hashCode()
    {
        // Objects.hash starts at 1 and, for each argument, computes 31 times the running result
        // plus that argument's hash, with null adding 0. For example, a single null argument gives
        // 31 * 1 + 0 = 31. Because the lists are live and the fields mutable, changing any field
        // after storing the object in a HashMap or HashSet changes this value and leaves the entry
        // in the wrong bucket.
        return Objects.hash(
            id,
            name,
            subTitle,
            description,
            key,
            rowKey,
            createDateTime,
            lastModifiedDateTime,
            type,
            sharedRefId,
            titleLang,
            descriptionLang,
            audioLang,
            childProtectionRating,
            offers,
            skuIds,
            drmRights,
            regions,
            mediaClass,
            mediaId,
            externalUrl,
            duration,
            mediaAspectRatio,
            medias,
            providerId,
            providerName,
            providerNetworks,
            expires,
            startOfAvailability,
            uploadDate,
            audioLanguagesLists,
            extendedMetadataAttributes,
            playbackRestrictions,
            thumbnailId,
            thumbnailFormats,
            images
        );
    }

    /**
     * Builds a multi-line dump with one indented "label: value" line per field in declaration
     * order, wrapped in a class header line and a closing brace.
     */
    @Override
    public String toString()
    {
        // A single StringBuilder collects all 36 lines before one toString at the end.
        StringBuilder sb = new StringBuilder();
        sb.append("class VodNonShared {\n");

        // Every value goes through formatValue, so a null shows as the text null and a nested
        // multi-line value stays indented under its label. An empty string leaves nothing after
        // the colon.
        sb.append("    id: ").append(formatValue(id)).append("\n");
        sb.append("    name: ").append(formatValue(name)).append("\n");
        sb.append("    subTitle: ").append(formatValue(subTitle)).append("\n");
        sb.append("    description: ").append(formatValue(description)).append("\n");
        sb.append("    key: ").append(formatValue(key)).append("\n");
        sb.append("    rowKey: ").append(formatValue(rowKey)).append("\n");
        sb.append("    createDateTime: ").append(formatValue(createDateTime)).append("\n");
        sb.append("    lastModifiedDateTime: ").append(formatValue(lastModifiedDateTime)).append("\n");
        sb.append("    type: ").append(formatValue(type)).append("\n");
        sb.append("    sharedRefId: ").append(formatValue(sharedRefId)).append("\n");
        sb.append("    titleLang: ").append(formatValue(titleLang)).append("\n");
        sb.append("    descriptionLang: ").append(formatValue(descriptionLang)).append("\n");
        sb.append("    audioLang: ").append(formatValue(audioLang)).append("\n");
        sb.append("    childProtectionRating: ").append(formatValue(childProtectionRating)).append("\n");
        // Lists print through their own toString. For an ArrayList that is [] when empty, and
        // otherwise the elements' own strings, comma-separated inside brackets.
        sb.append("    offers: ").append(formatValue(offers)).append("\n");
        sb.append("    skuIds: ").append(formatValue(skuIds)).append("\n");
        sb.append("    drmRights: ").append(formatValue(drmRights)).append("\n");
        sb.append("    regions: ").append(formatValue(regions)).append("\n");
        sb.append("    mediaClass: ").append(formatValue(mediaClass)).append("\n");
        sb.append("    mediaId: ").append(formatValue(mediaId)).append("\n");
        sb.append("    externalUrl: ").append(formatValue(externalUrl)).append("\n");
        sb.append("    duration: ").append(formatValue(duration)).append("\n");
        sb.append("    mediaAspectRatio: ").append(formatValue(mediaAspectRatio)).append("\n");
        // A multi-line element string inside a list is also shifted by formatValue, because the
        // replace runs over the list's whole printed text.
        sb.append("    medias: ").append(formatValue(medias)).append("\n");
        sb.append("    providerId: ").append(formatValue(providerId)).append("\n");
        sb.append("    providerName: ").append(formatValue(providerName)).append("\n");
        sb.append("    providerNetworks: ").append(formatValue(providerNetworks)).append("\n");
        sb.append("    expires: ").append(formatValue(expires)).append("\n");
        sb.append("    startOfAvailability: ").append(formatValue(startOfAvailability)).append("\n");
        sb.append("    uploadDate: ").append(formatValue(uploadDate)).append("\n");
        sb.append("    audioLanguagesLists: ").append(formatValue(audioLanguagesLists)).append("\n");
        sb.append("    extendedMetadataAttributes: ").append(formatValue(extendedMetadataAttributes)).append("\n");
        sb.append("    playbackRestrictions: ").append(formatValue(playbackRestrictions)).append("\n");
        sb.append("    thumbnailId: ").append(formatValue(thumbnailId)).append("\n");
        sb.append("    thumbnailFormats: ").append(formatValue(thumbnailFormats)).append("\n");
        sb.append("    images: ").append(formatValue(images)).append("\n");
        // The closing brace has no trailing newline, so when an enclosing object formats this
        // text, only the inner lines gain indentation.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String formatValue(Object o)
    {
        // The null check comes first because calling toString on null would throw
        // NullPointerException.
        if (o == null) {
            return "null";
        }
        // Pushes every line after the first four spaces deeper. The string a\nb becomes a\n    b,
        // so a nested block whose body is already indented four spaces ends up at eight, under its
        // field label, and its closing brace lines up with the label.
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Same effect as setId but returns this, so calls chain: new VodNonShared().id(a).name(b)
     * yields one instance with both fields set.
     */
    public VodNonShared id(String id)
    {
        this.id = id;
        return this;
    }

    public VodNonShared name(String name)
    {
        this.name = name;
        return this;
    }

    public VodNonShared subTitle(String subTitle)
    {
        this.subTitle = subTitle;
        return this;
    }

    /**
     * Like every fluent method here it mutates this instance rather than building a copy, so a
     * shared reference sees the change.
     */
    public VodNonShared description(String description)
    {
        this.description = description;
        return this;
    }

    public VodNonShared key(String key)
    {
        this.key = key;
        return this;
    }

    public VodNonShared rowKey(String rowKey)
    {
        this.rowKey = rowKey;
        return this;
    }

    /**
     * Takes a boxed Long, so null is accepted and stored.
     */
    public VodNonShared createDateTime(Long createDateTime)
    {
        this.createDateTime = createDateTime;
        return this;
    }

    public VodNonShared lastModifiedDateTime(Long lastModifiedDateTime)
    {
        this.lastModifiedDateTime = lastModifiedDateTime;
        return this;
    }

    public VodNonShared type(String type)
    {
        this.type = type;
        return this;
    }

    public VodNonShared sharedRefId(String sharedRefId)
    {
        this.sharedRefId = sharedRefId;
        return this;
    }

    public VodNonShared titleLang(String titleLang)
    {
        this.titleLang = titleLang;
        return this;
    }

    public VodNonShared descriptionLang(String descriptionLang)
    {
        this.descriptionLang = descriptionLang;
        return this;
    }

    public VodNonShared audioLang(String audioLang)
    {
        this.audioLang = audioLang;
        return this;
    }

    public VodNonShared childProtectionRating(String childProtectionRating)
    {
        this.childProtectionRating = childProtectionRating;
        return this;
    }

    /**
     * Replaces the list reference with the caller's list; later add*Item calls then modify the
     * caller's list.
     */
    public VodNonShared offers(List<Offer> offers)
    {
        this.offers = offers;
        return this;
    }

    /**
     * Appends to whatever list offers currently holds. After offers(list) this also grows the
     * caller's list. With the default ArrayList, duplicate and null items are accepted as given.
     */
    public VodNonShared addOffersItem(Offer offersItem)
    {
        this.offers.add(offersItem);
        return this;
    }

    public VodNonShared skuIds(List<String> skuIds)
    {
        this.skuIds = skuIds;
        return this;
    }

    /**
     * Throws NullPointerException if skuIds was set to null beforehand, since add is called on the
     * stored reference without a check.
     */
    public VodNonShared addSkuIdsItem(String skuIdsItem)
    {
        this.skuIds.add(skuIdsItem);
        return this;
    }

    public VodNonShared drmRights(List<String> drmRights)
    {
        this.drmRights = drmRights;
        return this;
    }

    /**
     * No de-duplication: adding the same right twice leaves two equal entries, which also counts
     * in equals and hashCode.
     */
    public VodNonShared addDrmRightsItem(String drmRightsItem)
    {
        this.drmRights.add(drmRightsItem);
        return this;
    }

    public VodNonShared regions(List<String> regions)
    {
        this.regions = regions;
        return this;
    }

    /**
     * Appends in call order; that order is kept through equals, toString and the Parcel round
     * trip.
     */
    public VodNonShared addRegionsItem(String regionsItem)
    {
        this.regions.add(regionsItem);
        return this;
    }

    public VodNonShared mediaClass(String mediaClass)
    {
        this.mediaClass = mediaClass;
        return this;
    }

    public VodNonShared mediaId(String mediaId)
    {
        this.mediaId = mediaId;
        return this;
    }

    public VodNonShared externalUrl(String externalUrl)
    {
        this.externalUrl = externalUrl;
        return this;
    }

    /**
     * Takes a boxed Integer, so null is allowed here even though a new instance starts at 0.
     */
    public VodNonShared duration(Integer duration)
    {
        this.duration = duration;
        return this;
    }

    public VodNonShared mediaAspectRatio(String mediaAspectRatio)
    {
        this.mediaAspectRatio = mediaAspectRatio;
        return this;
    }

    public VodNonShared medias(List<MediaArtifact> medias)
    {
        this.medias = medias;
        return this;
    }

    /**
     * Grows the medias list in place and returns this for further chaining.
     */
    public VodNonShared addMediasItem(MediaArtifact mediasItem)
    {
        this.medias.add(mediasItem);
        return this;
    }

    public VodNonShared providerId(String providerId)
    {
        this.providerId = providerId;
        return this;
    }

    public VodNonShared providerName(String providerName)
    {
        this.providerName = providerName;
        return this;
    }

    public VodNonShared providerNetworks(List<String> providerNetworks)
    {
        this.providerNetworks = providerNetworks;
        return this;
    }

    /**
     * Fails with UnsupportedOperationException if an unmodifiable list was stored by
     * providerNetworks or setProviderNetworks.
     */
    public VodNonShared addProviderNetworksItem(String providerNetworksItem)
    {
        this.providerNetworks.add(providerNetworksItem);
        return this;
    }

    public VodNonShared expires(Long expires)
    {
        this.expires = expires;
        return this;
    }

    public VodNonShared startOfAvailability(Long startOfAvailability)
    {
        this.startOfAvailability = startOfAvailability;
        return this;
    }

    public VodNonShared uploadDate(Long uploadDate)
    {
        this.uploadDate = uploadDate;
        return this;
    }

    public VodNonShared audioLanguagesLists(List<String> audioLanguagesLists)
    {
        this.audioLanguagesLists = audioLanguagesLists;
        return this;
    }

    /**
     * Appends to the list held under the JSON key audio_languages_list.
     */
    public VodNonShared addAudioLanguagesListsItem(String audioLanguagesListsItem)
    {
        this.audioLanguagesLists.add(audioLanguagesListsItem);
        return this;
    }

    public VodNonShared extendedMetadataAttributes(List<ExtendedMetadataAttribute> extendedMetadataAttributes)
    {
        this.extendedMetadataAttributes = extendedMetadataAttributes;
        return this;
    }

    /**
     * Adds the element reference itself; later changes to that attribute object show up through
     * this instance.
     */
    public VodNonShared addExtendedMetadataAttributesItem(ExtendedMetadataAttribute extendedMetadataAttributesItem)
    {
        this.extendedMetadataAttributes.add(extendedMetadataAttributesItem);
        return this;
    }

    public VodNonShared playbackRestrictions(List<String> playbackRestrictions)
    {
        this.playbackRestrictions = playbackRestrictions;
        return this;
    }

    /**
     * Appends one restriction string to the current list, duplicates included.
     */
    public VodNonShared addPlaybackRestrictionsItem(String playbackRestrictionsItem)
    {
        this.playbackRestrictions.add(playbackRestrictionsItem);
        return this;
    }

    public VodNonShared thumbnailId(String thumbnailId)
    {
        this.thumbnailId = thumbnailId;
        return this;
    }

    public VodNonShared thumbnailFormats(List<String> thumbnailFormats)
    {
        this.thumbnailFormats = thumbnailFormats;
        return this;
    }

    /**
     * Adds to thumbnailFormats only; thumbnailId is left as it was.
     */
    public VodNonShared addThumbnailFormatsItem(String thumbnailFormatsItem)
    {
        this.thumbnailFormats.add(thumbnailFormatsItem);
        return this;
    }

    public VodNonShared images(List<Image> images)
    {
        this.images = images;
        return this;
    }

    /**
     * The last fluent adder; like the rest it needs a non-null, modifiable images list.
     */
    public VodNonShared addImagesItem(Image imagesItem)
    {
        this.images.add(imagesItem);
        return this;
    }

    /**
     * The no-argument constructor. Field initializers give each String an empty string, each Long
     * 0L, duration 0 and each list a fresh empty ArrayList. Gson uses this constructor when one
     * exists, so keys missing from the JSON keep those defaults.
     */
    public VodNonShared()
    {
        super();

    }

    /**
     * Android finds this public static field by the name CREATOR when reading a VodNonShared back
     * out of a Parcel; renaming or removing it breaks unparceling.
     */
    public static final Parcelable.Creator<VodNonShared> CREATOR = new Parcelable.Creator<VodNonShared>() {
        @Override
        public VodNonShared createFromParcel(Parcel in)
        {
            // Delegates to the Parcel constructor, which reads values in writeToParcel order.
            return new VodNonShared(in);
        }

        @Override
        public VodNonShared[] newArray(int size)
        {
            // Used when arrays of this type are read from a Parcel; every slot starts as null
            // until filled.
            return new VodNonShared[size];
        }
    };

    /**
     * Rebuilds an instance from data written by writeToParcel by reading the 36 values back in
     * exactly the write order. Reordering, or adding a field on one side only, shifts every later
     * read onto the wrong value. That ends in a ClassCastException or in fields silently holding
     * each other's values.
     */
    public VodNonShared(Parcel in)
    {
        // Field initializers run right after super(), so every default is assigned first and then
        // overwritten by the reads below, with null wherever null was written.
        super();

        // A null class loader is enough for String, Long, Integer and lists of String, because
        // Parcel handles those types itself. readValue returns the same boxed type that writeValue
        // recorded.
        id = (String) in.readValue(null);
        name = (String) in.readValue(null);
        subTitle = (String) in.readValue(null);
        description = (String) in.readValue(null);
        key = (String) in.readValue(null);
        rowKey = (String) in.readValue(null);
        // A Long written by writeToParcel reads back as a Long, so the cast holds as long as the
        // field order matches.
        createDateTime = (Long) in.readValue(null);
        lastModifiedDateTime = (Long) in.readValue(null);
        type = (String) in.readValue(null);
        sharedRefId = (String) in.readValue(null);
        titleLang = (String) in.readValue(null);
        descriptionLang = (String) in.readValue(null);
        audioLang = (String) in.readValue(null);
        childProtectionRating = (String) in.readValue(null);
        // Offer's class loader is passed so that list elements of that class can be resolved while
        // reading. Lists come back as new ArrayList instances, not the objects that were written.
        offers = (List<Offer>) in.readValue(Offer.class.getClassLoader());
        // The cast to List<String> checks only that the value is a List; element types are not
        // checked here and would fail only where an element is used.
        skuIds = (List<String>) in.readValue(null);
        drmRights = (List<String>) in.readValue(null);
        regions = (List<String>) in.readValue(null);
        mediaClass = (String) in.readValue(null);
        mediaId = (String) in.readValue(null);
        externalUrl = (String) in.readValue(null);
        // Reads back the boxed Integer written for duration; a written null comes back as null,
        // not 0.
        duration = (Integer) in.readValue(null);
        mediaAspectRatio = (String) in.readValue(null);
        // MediaArtifact's class loader serves the same purpose for the medias list as Offer's does
        // for offers.
        medias = (List<MediaArtifact>) in.readValue(MediaArtifact.class.getClassLoader());
        providerId = (String) in.readValue(null);
        providerName = (String) in.readValue(null);
        providerNetworks = (List<String>) in.readValue(null);
        expires = (Long) in.readValue(null);
        startOfAvailability = (Long) in.readValue(null);
        uploadDate = (Long) in.readValue(null);
        audioLanguagesLists = (List<String>) in.readValue(null);
        // The same class-loader handling as for offers, applied to ExtendedMetadataAttribute
        // elements.
        extendedMetadataAttributes = (List<ExtendedMetadataAttribute>) in.readValue(ExtendedMetadataAttribute.class.getClassLoader());
        playbackRestrictions = (List<String>) in.readValue(null);
        thumbnailId = (String) in.readValue(null);
        thumbnailFormats = (List<String>) in.readValue(null);
        // images is read last, matching the last write in writeToParcel; nothing may follow it on
        // the write side unless a read is added here too.
        images = (List<Image>) in.readValue(Image.class.getClassLoader());
    }

    /**
     * Returns 0, which declares no special contents, such as file descriptors, in the flattened
     * data.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Flattens each field with writeValue, which writes a type tag before the value and handles
     * null, so the Parcel constructor can read values back without knowing their types in advance.
     * The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // This order is the wire format. It must stay the same as the read order in the Parcel
        // constructor, field for field.
        out.writeValue(id);
        out.writeValue(name);
        out.writeValue(subTitle);
        out.writeValue(description);
        out.writeValue(key);
        out.writeValue(rowKey);
        // A Long is written with its own tag, so it reads back as a Long rather than a widened or
        // narrowed number.
        out.writeValue(createDateTime);
        out.writeValue(lastModifiedDateTime);
        out.writeValue(type);
        out.writeValue(sharedRefId);
        out.writeValue(titleLang);
        out.writeValue(descriptionLang);
        out.writeValue(audioLang);
        out.writeValue(childProtectionRating);
        // writeValue can flatten list elements only if Parcel supports their type, such as
        // Parcelable or Serializable objects; an element of any other type makes it throw a
        // RuntimeException.
        out.writeValue(offers);
        out.writeValue(skuIds);
        out.writeValue(drmRights);
        out.writeValue(regions);
        out.writeValue(mediaClass);
        out.writeValue(mediaId);
        out.writeValue(externalUrl);
        // duration keeps its Integer tag, so a null here survives the round trip as null.
        out.writeValue(duration);
        out.writeValue(mediaAspectRatio);
        out.writeValue(medias);
        out.writeValue(providerId);
        out.writeValue(providerName);
        out.writeValue(providerNetworks);
        out.writeValue(expires);
        out.writeValue(startOfAvailability);
        out.writeValue(uploadDate);
        out.writeValue(audioLanguagesLists);
        out.writeValue(extendedMetadataAttributes);
        out.writeValue(playbackRestrictions);
        out.writeValue(thumbnailId);
        out.writeValue(thumbnailFormats);
        // images is written last, matching its last read in the Parcel constructor.
        out.writeValue(images);
    }
}
