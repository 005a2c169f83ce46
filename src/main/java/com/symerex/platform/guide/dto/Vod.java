/*
 * Holds one video-on-demand catalog record as a flat set of metadata fields. Gson fills it from
 * JSON using the keys in @SerializedName, and Android can pass it between components as a
 * Parcelable. Every field has a builder-style method that returns this, plus a getter and a
 * setter, and each list field also has an add…Item method that appends to the current list.
 * equals, hashCode, toString, the Parcel constructor and writeToParcel each walk the same fields
 * in the same declaration order. A new field therefore has to be added to all five, and the read
 * and write sequences must stay aligned position for position.
 */
package com.symerex.platform.guide.dto;

import com.symerex.client.rest.data.SubFolder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.support.StringHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The Swagger annotations here and on the getters only describe the model for API documentation;
 * they change neither how Gson reads JSON nor how the Parcel methods copy fields. Implementing
 * Parcelable requires writeToParcel, describeContents and the static CREATOR at the end of the
 * class. Together they let an instance be flattened into a Parcel and rebuilt elsewhere.
 */
@io.swagger.annotations.ApiModel(description = "Vod Entity")
public class Vod implements Parcelable {
    @SerializedName("id")
    private String id = "";

    @SerializedName("name")
    private String name = "";

    /**
     * sub_title in the JSON maps to subTitle. Like the other strings it defaults to "", and it is
     * never derived from name or description.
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
     * Timestamps are boxed Long values that default to 0L. Nothing in this class interprets them,
     * so their unit and epoch are whatever the JSON source supplies. Because the type is boxed, a
     * JSON null or a null read back from a Parcel leaves the field null, and unboxing a getter
     * result into a long then throws NullPointerException.
     */
    @SerializedName("createDateTime")
    private Long createDateTime = 0L;
    /**
     * Builder-style setter: it assigns the value and returns this so calls can be chained. For
     * example, new Vod().id("a").createDateTime(5L) yields one object with both fields set. The
     * void setter below performs the same assignment in bean form.
     */
    public Vod createDateTime(Long createDateTime) {
        this.createDateTime = createDateTime;
        return this;
    }

    /**
     * Creation data time
     *
     * @return createDateTime
     **/
    @io.swagger.annotations.ApiModelProperty("Creation data time")
    public Long getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(Long createDateTime) {
        this.createDateTime = createDateTime;
    }

    /**
     * Like every other field, this timestamp takes part in equals and hashCode. Two records that
     * differ only in modification time therefore compare unequal and usually hash differently.
     */
    @SerializedName("lastModifiedDateTime")
    private Long lastModifiedDateTime = 0L;
    public Vod lastModifiedDateTime(Long lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
        return this;
    }

    /**
     * Last modified date time
     *
     * @return lastModifiedDateTime
     **/
    @io.swagger.annotations.ApiModelProperty("Last modified date time")
    public Long getLastModifiedDateTime() {
        return lastModifiedDateTime;
    }

    public void setLastModifiedDateTime(Long lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
    }

    /**
     * Free-form string. No code here restricts which asset types are allowed, and an unrecognised
     * value is stored, compared and parcelled like any other.
     */
    @SerializedName("type")
    private String type = "";

    /**
     * Stored as an opaque string; the class never resolves it to another record or checks that it
     * refers to anything.
     */
    @SerializedName("shared_ref_id")
    private String sharedRefId = "";

    /**
     * The title, description and audio language strings are independent of each other and of
     * audioLanguagesLists, and nothing here checks their format.
     */
    @SerializedName("title_lang")
    private String titleLang = "";

    @SerializedName("description_lang")
    private String descriptionLang = "";

    @SerializedName("audio_lang")
    private String audioLang = "";

    /**
     * List fields start as empty ArrayLists so the matching add…Item method can append to a
     * freshly constructed instance without first calling a setter. The initializer only protects
     * new objects. A setter, a builder method, a JSON null or a Parcel read can replace the list
     * with null, after which add…Item throws NullPointerException.
     */
    @SerializedName("offers")
    private List<Offer> offers = new ArrayList<>();

    @SerializedName("sku_ids")
    private List<String> skuIds = new ArrayList<>();

    /**
     * Content policy IDs and DRM rights are kept as opaque string lists. This class neither acts
     * on them nor checks them against mediaRestrictions, so any enforcement belongs to the caller.
     */
    @SerializedName("content_policy_ids")
    private List<String> contentPolicyIds = new ArrayList<>();

    @SerializedName("drm_rights")
    private List<String> drmRights = new ArrayList<>();

    @SerializedName("thumbnail_id")
    private String thumbnailId = "";

    @SerializedName("media_class")
    private String mediaClass = "";

    /**
     * mediaId and eventMediaId are separate strings. This class never chooses between them, even
     * when isLocationChkReqd is true, so that selection is left to the caller.
     */
    @SerializedName("media_id")
    private String mediaId = "";

    @SerializedName("media_aspect_ratio")
    private String mediaAspectRatio = "";

    @SerializedName("year")
    private String year = "";

    /**
     * The JSON key is the singular genre_list while the Java name is plural. The mapping rests
     * only on the annotation, so searching the code for one name will not find the other.
     */
    @SerializedName("genre_list")
    private List<String> genreLists = new ArrayList<>();


    /**
     * Array containing countries of production.
     */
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
    public Vod originalAirDate(Long originalAirDate) {
        this.originalAirDate = originalAirDate;
        return this;
    }

    /**
     * Original air date of the program
     *
     * @return originalAirDate
     **/
    @io.swagger.annotations.ApiModelProperty("Original air date of the program")
    public Long getOriginalAirDate() {
        return originalAirDate;
    }

    public void setOriginalAirDate(Long originalAirDate) {
        this.originalAirDate = originalAirDate;
    }

    @SerializedName("vendor_station_id")
    private String vendorStationId = "";

    @SerializedName("media_restrictions")
    private List<String> mediaRestrictions = new ArrayList<>();

    /**
     * Boolean flags are boxed and start at false. The boxed form can also hold null, which is what
     * a JSON null or a null written into the Parcel produces, so callers that branch on the getter
     * should allow for three states rather than two.
     */
    @SerializedName("is_location_chk_reqd")
    private Boolean isLocationChkReqd = false;

    public Vod isLocationChkReqd(Boolean isLocationChkReqd) {
        this.isLocationChkReqd = isLocationChkReqd;
        return this;
    }

    /**
     * Flag indicating if location check logic needs to be executed.
     *
     * @return isLocationChkReqd
     **/
    @io.swagger.annotations.ApiModelProperty("Flag indicating if location check logic needs to be executed.")
    public Boolean isIsLocationChkReqd() {
        // Returns the boxed value unchanged. Writing if (vod.isIsLocationChkReqd()) unboxes it and
        // throws NullPointerException when the field holds null, for example after a JSON null.
        return isLocationChkReqd;
    }

    public void setIsLocationChkReqd(Boolean isLocationChkReqd) {
        this.isLocationChkReqd = isLocationChkReqd;
    }

    /**
     * network holds one value while providerNetworks holds many. Nothing keeps the two in sync, so
     * one may be filled while the other stays empty.
     */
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

    /**
     * expires, startOfAvailability and uploadDate all default to 0L. This class never compares
     * them with each other or with a clock, so any availability window check must be done by the
     * caller. Here a value of 0 cannot be told apart from an unset field.
     */
    @SerializedName("expires")
    private Long expires = 0L;
    public Vod expires(Long expires) {
        this.expires = expires;
        return this;
    }

    /**
     * Expires
     *
     * @return expires
     **/
    @io.swagger.annotations.ApiModelProperty("Expires")
    public Long getExpires() {
        return expires;
    }

    public void setExpires(Long expires) {
        this.expires = expires;
    }

    @SerializedName("start_of_availability")
    private Long startOfAvailability = 0L;
    public Vod startOfAvailability(Long startOfAvailability) {
        this.startOfAvailability = startOfAvailability;
        return this;
    }

    /**
     * Start of availability
     *
     * @return startOfAvailability
     **/
    @io.swagger.annotations.ApiModelProperty("Start of availability")
    public Long getStartOfAvailability() {
        return startOfAvailability;
    }

    public void setStartOfAvailability(Long startOfAvailability) {
        this.startOfAvailability = startOfAvailability;
    }

    @SerializedName("upload_date")
    private Long uploadDate = 0L;
    public Vod uploadDate(Long uploadDate) {
        this.uploadDate = uploadDate;
        return this;
    }

    /**
     * Date uploaded
     *
     * @return uploadDate
     **/
    @io.swagger.annotations.ApiModelProperty("Date uploaded")
    public Long getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(Long uploadDate) {
        this.uploadDate = uploadDate;
    }

    @SerializedName("episode_id")
    private String episodeId = "";

    @SerializedName("series_id")
    private String seriesId = "";

    @SerializedName("series_name")
    private String seriesName = "";

    /**
     * Season and episode numbers are boxed Integers that default to 0. A record without season
     * data therefore reads as season 0 rather than null, unless the JSON sends an explicit null.
     */
    @SerializedName("season_number")
    private Integer seasonNumber = 0;
    public Vod seasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
        return this;
    }

    /**
     * Integer field indicating the number of the season for a show
     *
     * @return seasonNumber
     **/
    @io.swagger.annotations.ApiModelProperty("Integer field indicating the number of the season for a show")
    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    /**
     * Both audioLang, a single string, and this list of languages are kept. Nothing here keeps
     * them consistent, so one can change without the other.
     */
    @SerializedName("audio_languages_list")
    private List<String> audioLanguagesLists = new ArrayList<>();

    /**
     * Array of audio languages for program
     */
    public Vod audioLanguagesLists(List<String> audioLanguagesLists) {
        this.audioLanguagesLists = audioLanguagesLists;
        return this;
    }

    @io.swagger.annotations.ApiModelProperty(required = true, value = "Array of audio languages for program")
    public List<String> getAudioLanguagesLists() {
        return audioLanguagesLists;
    }

    public void setAudioLanguagesLists(List<String> audioLanguagesLists) {
        this.audioLanguagesLists = audioLanguagesLists;
    }

    @SerializedName("keyword_list")
    private List<String> keywordLists = new ArrayList<>();

    /**
     * List of keywords
     */
    public Vod keywordLists(List<String> keywordLists) {
        this.keywordLists = keywordLists;
        return this;
    }

    @io.swagger.annotations.ApiModelProperty(required = true, value = "List of keywords")
    public List<String> getKeywordLists() {
        return keywordLists;
    }

    public void setKeywordLists(List<String> keywordLists) {
        this.keywordLists = keywordLists;
    }

    /**
     * The JSON key spells media2go in lower case while the field uses camel case; as elsewhere,
     * only the annotation links them.
     */
    @SerializedName("sprint_media2go_enabled")
    private Boolean sprintMedia2GoEnabled = false;

    /**
     * Boxed Long that defaults to 0L. No code here converts it or relates it to the
     * isCatchupEnabled flag, so a duration may be present while catch-up is off.
     */
    @SerializedName("catchup_duration")
    private Long catchupDuration = 0L;
    public Vod catchupDuration(Long catchupDuration) {
        this.catchupDuration = catchupDuration;
        return this;
    }

    /**
     * In seconds, the catchup duration allowed for this channel.
     *
     * @return catchupDuration
     **/
    @io.swagger.annotations.ApiModelProperty("In seconds, the catchup duration allowed for this channel.")
    public Long getCatchupDuration() {
        return catchupDuration;
    }

    public void setCatchupDuration(Long catchupDuration) {
        this.catchupDuration = catchupDuration;
    }

    /**
     * rating is a single free-form string, separate from the structured critic and audience lists
     * and from childProtectionRating.
     */
    @SerializedName("rating")
    private String rating = "";

    @SerializedName("child_protection_rating")
    private String childProtectionRating = "";

    /**
     * Ratings arrive as lists of KeyToIntegerValueMapping elements rather than a single number.
     * Critic and audience ratings are held in separate lists and are compared, hashed and
     * parcelled separately.
     */
    @SerializedName("critic_rating")
    private List<KeyToIntegerValueMapping> criticRatings = new ArrayList<>();

    @SerializedName("audience_rating")
    private List<KeyToIntegerValueMapping> audienceRatings = new ArrayList<>();

    /**
     * The JSON key is the singular category while the value is an array. A JSON string or object
     * under that key instead of an array makes Gson fail to parse the whole record.
     */
    @SerializedName("category")
    private List<String> categories = new ArrayList<>();

    /**
     * These lists hold nested model objects, and List.equals delegates to each element's own
     * equals. Two Vod objects with images that look alike compare equal only if Image defines
     * value equality.
     */
    @SerializedName("images")
    private List<Image> images = new ArrayList<>();

    @SerializedName("media")
    private List<MediaArtifact> medias = new ArrayList<>();

    @SerializedName("extended_metadata_attribute")
    private List<ExtendedMetadataAttribute> extendedMetadataAttributes = new ArrayList<>();

    /**
     * Stored as text with no URL parsing or validation, so a malformed value survives until a
     * caller tries to use it.
     */
    @SerializedName("external_url")
    private String externalUrl = "";

    public Vod externalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
        return this;
    }

    /**
     * External URL
     *
     * @return externalUrl
     **/
    @io.swagger.annotations.ApiModelProperty("External URL")
    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    /**
     * Catch-up is described by two independent fields, this flag and catchupDuration. The class
     * does not tie them together, so a record can carry a duration with the flag false, or the
     * reverse.
     */
    @SerializedName("is_catchup_enabled")
    private Boolean isCatchupEnabled = false;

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
    public Vod tunerPosition(Long tunerPosition) {
        this.tunerPosition = tunerPosition;
        return this;
    }

    /**
     * Tuner position
     *
     * @return tunerPosition
     **/
    @io.swagger.annotations.ApiModelProperty("Tuner position")
    public Long getTunerPosition() {
        return tunerPosition;
    }

    public void setTunerPosition(Long tunerPosition) {
        this.tunerPosition = tunerPosition;
    }

    /**
     * duration is an Integer while the timestamp fields are Long, and this class does not fix its
     * unit. A JSON number outside the int range makes Gson fail to parse the record.
     */
    @SerializedName("duration")
    private Integer duration = 0;
    public Vod duration(Integer duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Duration
     *
     * @return duration
     **/
    @io.swagger.annotations.ApiModelProperty("Duration")
    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * Unlike every other field, children starts as null instead of an empty value. On a new or
     * partially filled record, getChildren returns null, toString prints "null", and writeToParcel
     * writes a null that reads back as null.
     */
    @SerializedName("children")
    private SubFolder children = null;
    public Vod children(SubFolder children) {
        this.children = children;
        return this;
    }

    /**
     * Children
     *
     * @return children
     **/
    @io.swagger.annotations.ApiModelProperty("Children")
    public SubFolder getChildren() {
        return children;
    }

    public void setChildren(SubFolder children) {
        this.children = children;
    }

    /**
     * Each element under the format key is parsed as a SubFolder, the same type as the single
     * children field. The list itself defaults to empty.
     */
    @SerializedName("format")
    private List<SubFolder> formats = new ArrayList<>();

    /**
     * Region and playback restriction lists are carried as opaque strings. Filtering or blocking a
     * record by region is left entirely to callers.
     */
    @SerializedName("regions")
    private List<String> regions = new ArrayList<>();

    @SerializedName("playback_restrictions")
    private List<String> playbackRestrictions = new ArrayList<>();

    @SerializedName("metadata_root_id")
    private String metadataRootId = "";

    @SerializedName("characters_list")
    private List<String> charactersList = new ArrayList<>();

    /**
     * Sport metadata is optional text. For records without it, sport and organization stay "" and
     * teamsList stays empty.
     */
    @SerializedName("sport")
    private String sport = "";

    @SerializedName("organization")
    private String organization = "";

    @SerializedName("teams_list")
    private List<String> teamsList = new ArrayList<>();

    @SerializedName("tms_id")
    private String tmsId = "";

    /**
     * The explicit no-argument constructor is required because declaring the Parcel constructor
     * below stops Java from supplying a default one. Gson also uses it to create instances, which
     * is why every field initializer above takes effect for keys missing from the JSON.
     */
    public Vod() {
    }

    /**
     * Builder-style id setter with no validation. Null or an empty string is stored as given and
     * then takes part in equals and hashCode.
     */
    public Vod id(String id) {
        this.id = id;
        return this;
    }

    /**
     * ID of the object
     *
     * @return id
     **/
    @io.swagger.annotations.ApiModelProperty("ID of the object")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Vod name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Name
     *
     * @return name
     **/
    @io.swagger.annotations.ApiModelProperty("Name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Vod subTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    /**
     * String value representing the sub-title
     *
     * @return subTitle
     **/
    @io.swagger.annotations.ApiModelProperty("String value representing the sub-title")
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Vod description(String description) {
        this.description = description;
        return this;
    }

    /**
     * Description
     *
     * @return description
     **/
    @io.swagger.annotations.ApiModelProperty("Description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Vod key(String key) {
        this.key = key;
        return this;
    }

    /**
     * Key
     *
     * @return key
     **/
    @io.swagger.annotations.ApiModelProperty("Key")
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Vod rowKey(String rowKey) {
        this.rowKey = rowKey;
        return this;
    }

    /**
     * Rowkey
     *
     * @return rowKey
     **/
    @io.swagger.annotations.ApiModelProperty("Rowkey")
    public String getRowKey() {
        return rowKey;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public Vod type(String type) {
        this.type = type;
        return this;
    }

    /**
     * type of the asset
     *
     * @return type
     **/
    @io.swagger.annotations.ApiModelProperty("type of the asset")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Vod sharedRefId(String sharedRefId) {
        this.sharedRefId = sharedRefId;
        return this;
    }

    /**
     * Shared Ref ID
     *
     * @return sharedRefId
     **/
    @io.swagger.annotations.ApiModelProperty("Shared Ref ID")
    public String getSharedRefId() {
        return sharedRefId;
    }

    public void setSharedRefId(String sharedRefId) {
        this.sharedRefId = sharedRefId;
    }

    public Vod titleLang(String titleLang) {
        this.titleLang = titleLang;
        return this;
    }

    /**
     * Title language
     *
     * @return titleLang
     **/
    @io.swagger.annotations.ApiModelProperty("Title language")
    public String getTitleLang() {
        return titleLang;
    }

    public void setTitleLang(String titleLang) {
        this.titleLang = titleLang;
    }

    public Vod descriptionLang(String descriptionLang) {
        this.descriptionLang = descriptionLang;
        return this;
    }

    /**
     * Description language
     *
     * @return descriptionLang
     **/
    @io.swagger.annotations.ApiModelProperty("Description language")
    public String getDescriptionLang() {
        return descriptionLang;
    }

    public void setDescriptionLang(String descriptionLang) {
        this.descriptionLang = descriptionLang;
    }

    public Vod audioLang(String audioLang) {
        this.audioLang = audioLang;
        return this;
    }

    /**
     * Audio language
     *
     * @return audioLang
     **/
    @io.swagger.annotations.ApiModelProperty("Audio language")
    public String getAudioLang() {
        return audioLang;
    }

    public void setAudioLang(String audioLang) {
        this.audioLang = audioLang;
    }

    /**
     * An array of offers
     */
    public Vod offers(List<Offer> offers) {
        this.offers = offers;
        return this;
    }

    /**
     * Appends to whatever list offers currently references. If the caller supplied that list
     * through offers(...) or setOffers, the caller's own list changes too. An unmodifiable list
     * makes add throw UnsupportedOperationException.
     */
    public Vod addOffersItem(Offer offersItem) {
        this.offers.add(offersItem);
        return this;
    }

    /**
     * required = true only affects the generated API description. Gson still accepts JSON without
     * the offers key and leaves the empty list in place.
     */
    @io.swagger.annotations.ApiModelProperty(required = true, value = "An array of offers")
    public List<Offer> getOffers() {
        // Returns the live list, not a copy. Adding to or clearing the result changes this record,
        // and with it its equals, hashCode and parcelled output.
        return offers;
    }

    /**
     * Stores the reference as given, with no copy made and null accepted. After a null is stored,
     * addOffersItem throws NullPointerException until a list is set again.
     */
    public void setOffers(List<Offer> offers) {
        this.offers = offers;
    }

    /**
     * An array of SKU IDs.
     */
    public Vod skuIds(List<String> skuIds) {
        this.skuIds = skuIds;
        return this;
    }

    /**
     * Duplicate IDs are not filtered. Adding "s1" twice leaves ["s1", "s1"], which equals does not
     * treat as equal to ["s1"].
     */
    public Vod addSkuIdsItem(String skuIdsItem) {
        this.skuIds.add(skuIdsItem);
        return this;
    }

    @io.swagger.annotations.ApiModelProperty(required = true, value = "An array of SKU IDs.")
    public List<String> getSkuIds() {
        return skuIds;
    }

    public void setSkuIds(List<String> skuIds) {
        this.skuIds = skuIds;
    }

    /**
     * Content policy id associated with the VoD for the requested VID
     */
    public Vod contentPolicyIds(List<String> contentPolicyIds) {
        this.contentPolicyIds = contentPolicyIds;
        return this;
    }

    public Vod addContentPolicyIdsItem(String contentPolicyIdsItem) {
        this.contentPolicyIds.add(contentPolicyIdsItem);
        return this;
    }

    @io.swagger.annotations.ApiModelProperty(required = true, value = "Content policy id associated with the VoD for the requested VID")
    public List<String> getContentPolicyIds() {
        return contentPolicyIds;
    }

    public void setContentPolicyIds(List<String> contentPolicyIds) {
        this.contentPolicyIds = contentPolicyIds;
    }

    /**
     * DRM rights associated with the VoD for the requested VID.
     */
    public Vod drmRights(List<String> drmRights) {
        this.drmRights = drmRights;
        return this;
    }

    public Vod addDrmRightsItem(String drmRightsItem) {
        this.drmRights.add(drmRightsItem);
        return this;
    }

    @io.swagger.annotations.ApiModelProperty(required = true, value = "DRM rights associated with the VoD for the requested VID.")
    public List<String> getDrmRights() {
        return drmRights;
    }

    public void setDrmRights(List<String> drmRights) {
        this.drmRights = drmRights;
    }

    /**
     * A record built without this value holds "", so a caller testing for a missing thumbnail sees
     * an empty string unless the source explicitly sent null.
     */
    public Vod thumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
        return this;
    }

    /**
     * String identifier to retrieve the associated thumbnail, or null if no thumbnail is available
     *
     * @return thumbnailId
     **/
    @io.swagger.annotations.ApiModelProperty("String identifier to retrieve the associated thumbnail, or null if no thumbnail is available")
    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    /**
     * Stored as a plain string; none of the values listed in the getter's comment is enforced
     * here.
     */
    public Vod mediaClass(String mediaClass) {
        this.mediaClass = mediaClass;
        return this;
    }

    /**
     * tv, vod, radio, aod
     *
     * @return mediaClass
     **/
    @io.swagger.annotations.ApiModelProperty("tv, vod, radio, aod")
    public String getMediaClass() {
        return mediaClass;
    }

    public void setMediaClass(String mediaClass) {
        this.mediaClass = mediaClass;
    }

    public Vod mediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    /**
     * MediaId of the inventory item
     *
     * @return mediaId
     **/
    @io.swagger.annotations.ApiModelProperty("MediaId of the inventory item")
    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public Vod mediaAspectRatio(String mediaAspectRatio) {
        this.mediaAspectRatio = mediaAspectRatio;
        return this;
    }

    /**
     * Resolution of the VOD clip
     *
     * @return mediaAspectRatio
     **/
    @io.swagger.annotations.ApiModelProperty("Resolution of the VOD clip")
    public String getMediaAspectRatio() {
        return mediaAspectRatio;
    }

    public void setMediaAspectRatio(String mediaAspectRatio) {
        this.mediaAspectRatio = mediaAspectRatio;
    }

    /**
     * Kept as a string, so sorting or doing arithmetic on years requires parsing by the caller; ""
     * is the unset value.
     */
    public Vod year(String year) {
        this.year = year;
        return this;
    }

    /**
     * String value with the year aired or released
     *
     * @return year
     **/
    @io.swagger.annotations.ApiModelProperty("String value with the year aired or released")
    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Array of genres.
     */
    public Vod genreLists(List<String> genreLists) {
        this.genreLists = genreLists;
        return this;
    }

    public Vod addGenreListsItem(String genreListsItem) {
        this.genreLists.add(genreListsItem);
        return this;
    }

    @io.swagger.annotations.ApiModelProperty(required = true, value = "Array of genres.")
    public List<String> getGenreLists() {
        return genreLists;
    }

    public void setGenreLists(List<String> genreLists) {
        this.genreLists = genreLists;
    }

    public Vod countriesOfProductionLists(List<String> countriesOfProductionLists) {
        this.countriesOfProductionLists = countriesOfProductionLists;
        return this;
    }

    public Vod addCountriesOfProductionListsItem(String countriesOfProductionListsItem) {
        this.countriesOfProductionLists.add(countriesOfProductionListsItem);
        return this;
    }

    /**
     * Array containing countries of production.
     *
     * @return countriesOfProductionLists
     **/
    @io.swagger.annotations.ApiModelProperty(required = true, value = "Array containing countries of production.")
    public List<String> getCountriesOfProductionLists() {
        return countriesOfProductionLists;
    }

    public void setCountriesOfProductionLists(List<String> countriesOfProductionLists) {
        this.countriesOfProductionLists = countriesOfProductionLists;
    }

    /**
     * Array of supported formats for the thumbnail resource.
     */
    public Vod thumbnailFormats(List<String> thumbnailFormats) {
        this.thumbnailFormats = thumbnailFormats;
        return this;
    }

    public Vod addThumbnailFormatsItem(String thumbnailFormatsItem) {
        this.thumbnailFormats.add(thumbnailFormatsItem);
        return this;
    }

    @io.swagger.annotations.ApiModelProperty(required = true, value = "Array of supported formats for the thumbnail resource.")
    public List<String> getThumbnailFormats() {
        return thumbnailFormats;
    }

    public void setThumbnailFormats(List<String> thumbnailFormats) {
        this.thumbnailFormats = thumbnailFormats;
    }

    public Vod advisoryLists(List<String> advisoryLists) {
        this.advisoryLists = advisoryLists;
        return this;
    }

    /**
     * Advisory List
     *
     * @return advisoryLists
     **/
    @io.swagger.annotations.ApiModelProperty(required = true, value = "Advisory List")
    public List<String> getAdvisoryLists() {
        return advisoryLists;
    }

    public void setAdvisoryLists(List<String> advisoryLists) {
        this.advisoryLists = advisoryLists;
    }

    public Vod actorsLists(List<String> actorsLists) {
        this.actorsLists = actorsLists;
        return this;
    }

    /**
     * Array containing the display name of the actors
     *
     * @return actorsLists
     **/
    @io.swagger.annotations.ApiModelProperty(required = true, value = "Array containing the display name of the actors")
    public List<String> getActorsLists() {
        return actorsLists;
    }

    public void setActorsLists(List<String> actorsLists) {
        this.actorsLists = actorsLists;
    }

    public Vod directorsLists(List<String> directorsLists) {
        this.directorsLists = directorsLists;
        return this;
    }

    /**
     * Array containing the display name of the directors
     *
     * @return directorsLists
     **/
    @io.swagger.annotations.ApiModelProperty(required = true, value = "Array containing the display name of the directors")
    public List<String> getDirectorsLists() {
        return directorsLists;
    }

    public void setDirectorsLists(List<String> directorsLists) {
        this.directorsLists = directorsLists;
    }

    public Vod videoFlags(List<String> videoFlags) {
        this.videoFlags = videoFlags;
        return this;
    }

    public Vod addVideoFlagsItem(String videoFlagsItem) {
        this.videoFlags.add(videoFlagsItem);
        return this;
    }

    /**
     * Array of flags with one or more of the following values. widescreen, blackwhite, aurally_handicapped are a few examples.
     *
     * @return videoFlags
     **/
    @io.swagger.annotations.ApiModelProperty(required = true, value = "Array of flags with one or more of the following values. widescreen, blackwhite, aurally_handicapped are a few examples.")
    public List<String> getVideoFlags() {
        return videoFlags;
    }

    public void setVideoFlags(List<String> videoFlags) {
        this.videoFlags = videoFlags;
    }

    public Vod vendorStationId(String vendorStationId) {
        this.vendorStationId = vendorStationId;
        return this;
    }

    /**
     * Station identifier in the External system, like TMS
     *
     * @return vendorStationId
     **/
    @io.swagger.annotations.ApiModelProperty("Station identifier in the External system, like TMS")
    public String getVendorStationId() {
        return vendorStationId;
    }

    public void setVendorStationId(String vendorStationId) {
        this.vendorStationId = vendorStationId;
    }

    /**
     * Deprecated, replaced by content policy id and drm rights. Comma separated list of restrictions on this content that the client must enforce.
     */
    public Vod mediaRestrictions(List<String> mediaRestrictions) {
        this.mediaRestrictions = mediaRestrictions;
        return this;
    }

    public Vod addMediaRestrictionsItem(String mediaRestrictionsItem) {
        this.mediaRestrictions.add(mediaRestrictionsItem);
        return this;
    }

    @io.swagger.annotations.ApiModelProperty(required = true, value = "Deprecated, replaced by content policy id and drm rights. Comma separated list of restrictions on this content that the client must enforce.")
    public List<String> getMediaRestrictions() {
        return mediaRestrictions;
    }

    public void setMediaRestrictions(List<String> mediaRestrictions) {
        this.mediaRestrictions = mediaRestrictions;
    }

    public Vod network(String network) {
        this.network = network;
        return this;
    }

    /**
     * Network of the inventory item
     *
     * @return network
     **/
    @io.swagger.annotations.ApiModelProperty("Network of the inventory item")
    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public Vod providerNetworks(List<String> providerNetworks) {
        this.providerNetworks = providerNetworks;
        return this;
    }

    public Vod addProviderNetworksItem(String providerNetworksItem) {
        this.providerNetworks.add(providerNetworksItem);
        return this;
    }

    /**
     * An array of provider networks.
     *
     * @return providerNetworks
     **/
    @io.swagger.annotations.ApiModelProperty(required = true, value = "An array of provider networks.")
    public List<String> getProviderNetworks() {
        return providerNetworks;
    }

    public void setProviderNetworks(List<String> providerNetworks) {
        this.providerNetworks = providerNetworks;
    }

    public Vod eventMediaId(String eventMediaId) {
        this.eventMediaId = eventMediaId;
        return this;
    }

    /**
     * Media_id to be used if the location check logic succeeds.   (not available from platform 5,8,0)
     *
     * @return eventMediaId
     **/
    @io.swagger.annotations.ApiModelProperty("Media_id to be used if the location check logic succeeds.   (not available from platform 5,8,0)")
    public String getEventMediaId() {
        return eventMediaId;
    }

    public void setEventMediaId(String eventMediaId) {
        this.eventMediaId = eventMediaId;
    }

    public Vod providerId(String providerId) {
        this.providerId = providerId;
        return this;
    }

    /**
     * Provider Id
     *
     * @return providerId
     **/
    @io.swagger.annotations.ApiModelProperty("Provider Id")
    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public Vod providerName(String providerName) {
        this.providerName = providerName;
        return this;
    }

    /**
     * Provider Name
     *
     * @return providerName
     **/
    @io.swagger.annotations.ApiModelProperty("Provider Name")
    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public Vod externalAssetId(String externalAssetId) {
        this.externalAssetId = externalAssetId;
        return this;
    }

    /**
     * External Asset Id
     *
     * @return externalAssetId
     **/
    @io.swagger.annotations.ApiModelProperty("External Asset Id")
    public String getExternalAssetId() {
        return externalAssetId;
    }

    public void setExternalAssetId(String externalAssetId) {
        this.externalAssetId = externalAssetId;
    }

    public Vod episodeId(String episodeId) {
        this.episodeId = episodeId;
        return this;
    }

    /**
     * id of the episode
     *
     * @return episodeId
     **/
    @io.swagger.annotations.ApiModelProperty("id of the episode")
    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public Vod seriesId(String seriesId) {
        this.seriesId = seriesId;
        return this;
    }

    /**
     * Series identifier related to the airing program.
     *
     * @return seriesId
     **/
    @io.swagger.annotations.ApiModelProperty("Series identifier related to the airing program.")
    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public Vod seriesName(String seriesName) {
        this.seriesName = seriesName;
        return this;
    }

    /**
     * Name of series, if it is an episodic VoD that belongs to a series
     *
     * @return seriesName
     **/
    @io.swagger.annotations.ApiModelProperty("Name of series, if it is an episodic VoD that belongs to a series")
    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    /**
     * Appends one language to audioLanguagesLists. Like the other add…Item methods, it changes the
     * list in place and returns this for chaining.
     */
    public Vod addAudioLanguagesListsItem(String audioLanguagesListsItem) {
        this.audioLanguagesLists.add(audioLanguagesListsItem);
        return this;
    }

    public Vod addKeywordListsItem(String keywordListsItem) {
        this.keywordLists.add(keywordListsItem);
        return this;
    }

    public Vod sprintMedia2GoEnabled(Boolean sprintMedia2GoEnabled) {
        this.sprintMedia2GoEnabled = sprintMedia2GoEnabled;
        return this;
    }

    /**
     * Flag used by Contoso clients to determine if M2G is enabled, per Contoso's content policy.
     *
     * @return sprintMedia2GoEnabled
     **/
    @io.swagger.annotations.ApiModelProperty("Flag used by Contoso clients to determine if M2G is enabled, per Contoso's content policy.")
    public Boolean isSprintMedia2GoEnabled() {
        return sprintMedia2GoEnabled;
    }

    public void setSprintMedia2GoEnabled(Boolean sprintMedia2GoEnabled) {
        this.sprintMedia2GoEnabled = sprintMedia2GoEnabled;
    }

    public Vod rating(String rating) {
        this.rating = rating;
        return this;
    }

    /**
     * Rating
     *
     * @return rating
     **/
    @io.swagger.annotations.ApiModelProperty("Rating")
    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Stores the string exactly as given. No prefix is added or checked here, so the getter
     * returns whatever format the source used.
     */
    public Vod childProtectionRating(String childProtectionRating) {
        this.childProtectionRating = childProtectionRating;
        return this;
    }

    /**
     * The FSK rating for the content. This is equal to the minimum_age value prefixed with \"FSK \". For example, a content with a minimum_age value of 6 would have a child_protection_rating value of \"FSK_6\".
     *
     * @return childProtectionRating
     **/
    @io.swagger.annotations.ApiModelProperty("The FSK rating for the content. This is equal to the minimum_age value prefixed with \"FSK \". For example, a content with a minimum_age value of 6 would have a child_protection_rating value of \"FSK_6\".")
    public String getChildProtectionRating() {
        return childProtectionRating;
    }

    public void setChildProtectionRating(String childProtectionRating) {
        this.childProtectionRating = childProtectionRating;
    }

    /**
     * critic rating
     */
    public Vod criticRatings(List<KeyToIntegerValueMapping> criticRatings) {
        this.criticRatings = criticRatings;
        return this;
    }

    public Vod addCriticRatingsItem(KeyToIntegerValueMapping criticRatingsItem) {
        this.criticRatings.add(criticRatingsItem);
        return this;
    }

    @io.swagger.annotations.ApiModelProperty(required = true, value = "critic rating")
    public List<KeyToIntegerValueMapping> getCriticRatings() {
        return criticRatings;
    }

    public void setCriticRatings(List<KeyToIntegerValueMapping> criticRatings) {
        this.criticRatings = criticRatings;
    }

    /**
     * critic rating
     */
    public Vod audienceRatings(List<KeyToIntegerValueMapping> audienceRatings) {
        this.audienceRatings = audienceRatings;
        return this;
    }

    /**
     * Appends to audienceRatings only; a rating added here never appears in getCriticRatings.
     */
    public Vod addAudienceRatingsItem(KeyToIntegerValueMapping audienceRatingsItem) {
        this.audienceRatings.add(audienceRatingsItem);
        return this;
    }

    @io.swagger.annotations.ApiModelProperty(required = true, value = "critic rating")
    public List<KeyToIntegerValueMapping> getAudienceRatings() {
        return audienceRatings;
    }

    public void setAudienceRatings(List<KeyToIntegerValueMapping> audienceRatings) {
        this.audienceRatings = audienceRatings;
    }

    /**
     * Category of the content. tv, movies, sports, news for example
     */
    public Vod categories(List<String> categories) {
        this.categories = categories;
        return this;
    }

    public Vod addCategoriesItem(String categoriesItem) {
        this.categories.add(categoriesItem);
        return this;
    }

    @io.swagger.annotations.ApiModelProperty(required = true, value = "Category of the content. tv, movies, sports, news for example")
    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    /**
     * Appends one advisory entry. Insertion order is kept and matters to equals, because
     * List.equals compares lists position by position.
     */
    public Vod addAdvisoryListsItem(String advisoryListsItem) {
        this.advisoryLists.add(advisoryListsItem);
        return this;
    }

    public Vod addActorsListsItem(String actorsListsItem) {
        this.actorsLists.add(actorsListsItem);
        return this;
    }

    public Vod addDirectorsListsItem(String directorsListsItem) {
        this.directorsLists.add(directorsListsItem);
        return this;
    }

    public Vod images(List<Image> images) {
        this.images = images;
        return this;
    }

    /**
     * Image
     *
     * @return images
     **/
    @io.swagger.annotations.ApiModelProperty(required = true, value = "Image")
    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public Vod addImagesItem(Image imagesItem) {
        this.images.add(imagesItem);
        return this;
    }

    public Vod medias(List<MediaArtifact> medias) {
        this.medias = medias;
        return this;
    }

    /**
     * Artifact
     *
     * @return medias
     **/
    @io.swagger.annotations.ApiModelProperty(required = true, value = "Artifact")
    public List<MediaArtifact> getMedias() {
        return medias;
    }

    public void setMedias(List<MediaArtifact> medias) {
        this.medias = medias;
    }

    public Vod addMediasItem(MediaArtifact mediasItem) {
        this.medias.add(mediasItem);
        return this;
    }

    public Vod extendedMetadataAttributes(List<ExtendedMetadataAttribute> extendedMetadataAttributes) {
        this.extendedMetadataAttributes = extendedMetadataAttributes;
        return this;
    }

    /**
     * List of extended metadata attribute
     *
     * @return extendedMetadataAttributes
     **/
    @io.swagger.annotations.ApiModelProperty(required = true, value = "List of extended metadata attribute")
    public List<ExtendedMetadataAttribute> getExtendedMetadataAttributes() {
        return extendedMetadataAttributes;
    }

    public void setExtendedMetadataAttributes(List<ExtendedMetadataAttribute> extendedMetadataAttributes) {
        this.extendedMetadataAttributes = extendedMetadataAttributes;
    }

    public Vod addExtendedMetadataAttributesItem(ExtendedMetadataAttribute extendedMetadataAttributesItem) {
        this.extendedMetadataAttributes.add(extendedMetadataAttributesItem);
        return this;
    }

    public Vod isCatchupEnabled(Boolean isCatchupEnabled) {
        this.isCatchupEnabled = isCatchupEnabled;
        return this;
    }

    /**
     * flag for catchup enabled
     *
     * @return isCatchupEnabled
     **/
    @io.swagger.annotations.ApiModelProperty("flag for catchup enabled")
    public Boolean isIsCatchupEnabled() {
        return isCatchupEnabled;
    }

    public void setIsCatchupEnabled(Boolean isCatchupEnabled) {
        this.isCatchupEnabled = isCatchupEnabled;
    }

    public Vod createdBy(String createdBy) {
        this.createdBy = createdBy;
        return this;
    }

    /**
     * Created by
     *
     * @return createdBy
     **/
    @io.swagger.annotations.ApiModelProperty("Created by")
    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Vod hasProgramData(Boolean hasProgramData) {
        this.hasProgramData = hasProgramData;
        return this;
    }

    /**
     * Has program data
     *
     * @return hasProgramData
     **/
    @io.swagger.annotations.ApiModelProperty("Has program data")
    public Boolean isHasProgramData() {
        return hasProgramData;
    }

    public void setHasProgramData(Boolean hasProgramData) {
        this.hasProgramData = hasProgramData;
    }

    public Vod episodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
        return this;
    }

    /**
     * Episode number
     *
     * @return episodeNumber
     **/
    @io.swagger.annotations.ApiModelProperty("Episode number")
    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public Vod channelCallSign(String channelCallSign) {
        this.channelCallSign = channelCallSign;
        return this;
    }

    /**
     * Channel call sign
     *
     * @return channelCallSign
     **/
    @io.swagger.annotations.ApiModelProperty("Channel call sign")
    public String getChannelCallSign() {
        return channelCallSign;
    }

    public void setChannelCallSign(String channelCallSign) {
        this.channelCallSign = channelCallSign;
    }

    /**
     * Replaces the whole list of SubFolder formats. children is a separate field and is not
     * touched.
     */
    public Vod formats(List<SubFolder> formats) {
        this.formats = formats;
        return this;
    }

    public Vod addFormatsItem(SubFolder formatsItem) {
        this.formats.add(formatsItem);
        return this;
    }

    @io.swagger.annotations.ApiModelProperty(required = true, value = "List of formats")
    public List<SubFolder> getFormats() {
        return formats;
    }

    public void setFormats(List<SubFolder> formats) {
        this.formats = formats;
    }

    public Vod regions(List<String> regions) {
        this.regions = regions;
        return this;
    }

    public Vod addRegionsItem(String regionsItem) {
        this.regions.add(regionsItem);
        return this;
    }

    @io.swagger.annotations.ApiModelProperty(required = true, value = "List of regions")
    public List<String> getRegions() {
        return regions;
    }

    public void setRegions(List<String> regions) {
        this.regions = regions;
    }

    public Vod playbackRestrictions(List<String> playbackRestrictions) {
        this.playbackRestrictions = playbackRestrictions;
        return this;
    }

    public Vod addPlaybackRestrictionsItem(String playbackRestrictionsItem) {
        this.playbackRestrictions.add(playbackRestrictionsItem);
        return this;
    }

    @io.swagger.annotations.ApiModelProperty(required = true, value = "Playback Restrictions for vod")
    public List<String> getPlaybackRestrictions() {
        return playbackRestrictions;
    }

    public void setPlaybackRestrictions(List<String> playbackRestrictions) {
        this.playbackRestrictions = playbackRestrictions;
    }

    public Vod metadataRootId(String metadataRootId) {
        this.metadataRootId = metadataRootId;
        return this;
    }

    /**
     * Root Id of the reference
     *
     * @return metadataRootId
     **/
    @io.swagger.annotations.ApiModelProperty("Root Id of the reference")
    public String getMetadataRootId() {
        return metadataRootId;
    }

    public void setMetadataRootId(String metadataRootId) {
        this.metadataRootId = metadataRootId;
    }

    /**
     * An array of character names
     */
    public Vod charactersList(List<String> charactersList) {
        this.charactersList = charactersList;
        return this;
    }

    public Vod addCharactersListItem(String charactersListItem) {
        this.charactersList.add(charactersListItem);
        return this;
    }

    @io.swagger.annotations.ApiModelProperty(required = true, value = "An array of character names")
    public List<String> getCharactersList() {
        return charactersList;
    }

    public void setCharactersList(List<String> charactersList) {
        this.charactersList = charactersList;
    }

    public Vod sport(String sport) {
        this.sport = sport;
        return this;
    }

    /**
     * Name of sport
     *
     * @return sport
     **/
    @io.swagger.annotations.ApiModelProperty("Name of sport")
    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public Vod organization(String organization) {
        this.organization = organization;
        return this;
    }

    /**
     * Name of organization
     *
     * @return organization
     **/
    @io.swagger.annotations.ApiModelProperty("Name of organization")
    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public Vod teamsList(List<String> teamsList) {
        this.teamsList = teamsList;
        return this;
    }

    public Vod addTeamsListItem(String teamsListItem) {
        this.teamsList.add(teamsListItem);
        return this;
    }

    @io.swagger.annotations.ApiModelProperty(required = true, value = "An array of team names")
    public List<String> getTeamsList() {
        return teamsList;
    }

    public void setTeamsList(List<String> teamsList) {
        this.teamsList = teamsList;
    }

    public Vod tmsId(String tmsId) {
        this.tmsId = tmsId;
        return this;
    }

    /**
     * tms_id
     *
     * @return tmsId
     **/
    @io.swagger.annotations.ApiModelProperty("tms_id")
    public String getTmsId() {
        return tmsId;
    }

    public void setTmsId(String tmsId) {
        this.tmsId = tmsId;
    }


    /**
     * Value equality over every field, joined with && so evaluation stops at the first field that
     * differs. Objects.equals treats two nulls as equal and a null against a non-null as unequal.
     * An empty string in one record and null in the same field of another therefore make them
     * unequal.
     */
    @Override
    public boolean equals(java.lang.Object obj) {
        // The same reference returns true at once without comparing any fields.
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of any subclass never
        // equals a plain Vod, which keeps the relation symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // The cast cannot fail here, because the class check above guarantees obj is exactly a
        // Vod.
        Vod vod = (Vod) obj;
        // Lists are compared with List.equals, element by element in order: ["drama","comedy"]
        // does not equal ["comedy","drama"]. For nested objects such as Offer or Image, the
        // element types' own equals decides the result.
        return Objects.equals(this.id, vod.id) &&
                Objects.equals(this.name, vod.name) &&
                Objects.equals(this.subTitle, vod.subTitle) &&
                Objects.equals(this.description, vod.description) &&
                Objects.equals(this.key, vod.key) &&
                Objects.equals(this.rowKey, vod.rowKey) &&
                Objects.equals(this.createDateTime, vod.createDateTime) &&
                Objects.equals(this.lastModifiedDateTime, vod.lastModifiedDateTime) &&
                Objects.equals(this.type, vod.type) &&
                Objects.equals(this.sharedRefId, vod.sharedRefId) &&
                Objects.equals(this.titleLang, vod.titleLang) &&
                Objects.equals(this.descriptionLang, vod.descriptionLang) &&
                Objects.equals(this.audioLang, vod.audioLang) &&
                Objects.equals(this.offers, vod.offers) &&
                Objects.equals(this.skuIds, vod.skuIds) &&
                Objects.equals(this.contentPolicyIds, vod.contentPolicyIds) &&
                Objects.equals(this.drmRights, vod.drmRights) &&
                Objects.equals(this.thumbnailId, vod.thumbnailId) &&
                Objects.equals(this.mediaClass, vod.mediaClass) &&
                Objects.equals(this.mediaId, vod.mediaId) &&
                Objects.equals(this.mediaAspectRatio, vod.mediaAspectRatio) &&
                Objects.equals(this.year, vod.year) &&
                Objects.equals(this.genreLists, vod.genreLists) &&
                Objects.equals(this.countriesOfProductionLists, vod.countriesOfProductionLists) &&
                Objects.equals(this.thumbnailFormats, vod.thumbnailFormats) &&
                Objects.equals(this.advisoryLists, vod.advisoryLists) &&
                Objects.equals(this.actorsLists, vod.actorsLists) &&
                Objects.equals(this.directorsLists, vod.directorsLists) &&
                Objects.equals(this.videoFlags, vod.videoFlags) &&
                Objects.equals(this.originalAirDate, vod.originalAirDate) &&
                Objects.equals(this.vendorStationId, vod.vendorStationId) &&
                Objects.equals(this.mediaRestrictions, vod.mediaRestrictions) &&
                Objects.equals(this.isLocationChkReqd, vod.isLocationChkReqd) &&
                Objects.equals(this.network, vod.network) &&
                Objects.equals(this.providerNetworks, vod.providerNetworks) &&
                Objects.equals(this.eventMediaId, vod.eventMediaId) &&
                Objects.equals(this.providerId, vod.providerId) &&
                Objects.equals(this.providerName, vod.providerName) &&
                Objects.equals(this.externalAssetId, vod.externalAssetId) &&
                Objects.equals(this.expires, vod.expires) &&
                Objects.equals(this.startOfAvailability, vod.startOfAvailability) &&
                Objects.equals(this.uploadDate, vod.uploadDate) &&
                Objects.equals(this.episodeId, vod.episodeId) &&
                Objects.equals(this.seriesId, vod.seriesId) &&
                Objects.equals(this.seriesName, vod.seriesName) &&
                Objects.equals(this.seasonNumber, vod.seasonNumber) &&
                Objects.equals(this.audioLanguagesLists, vod.audioLanguagesLists) &&
                Objects.equals(this.keywordLists, vod.keywordLists) &&
                Objects.equals(this.sprintMedia2GoEnabled, vod.sprintMedia2GoEnabled) &&
                Objects.equals(this.catchupDuration, vod.catchupDuration) &&
                Objects.equals(this.rating, vod.rating) &&
                Objects.equals(this.childProtectionRating, vod.childProtectionRating) &&
                Objects.equals(this.criticRatings, vod.criticRatings) &&
                Objects.equals(this.audienceRatings, vod.audienceRatings) &&
                Objects.equals(this.categories, vod.categories) &&
                Objects.equals(this.images, vod.images) &&
                Objects.equals(this.medias, vod.medias) &&
                Objects.equals(this.extendedMetadataAttributes, vod.extendedMetadataAttributes) &&
                Objects.equals(this.externalUrl, vod.externalUrl) &&
                Objects.equals(this.isCatchupEnabled, vod.isCatchupEnabled) &&
                Objects.equals(this.createdBy, vod.createdBy) &&
                Objects.equals(this.hasProgramData, vod.hasProgramData) &&
                Objects.equals(this.episodeNumber, vod.episodeNumber) &&
                Objects.equals(this.channelCallSign, vod.channelCallSign) &&
                Objects.equals(this.tunerPosition, vod.tunerPosition) &&
                Objects.equals(this.duration, vod.duration) &&
                Objects.equals(this.children, vod.children) &&
                Objects.equals(this.formats, vod.formats) &&
                Objects.equals(this.regions, vod.regions) &&
                Objects.equals(this.playbackRestrictions, vod.playbackRestrictions) &&
                Objects.equals(this.metadataRootId, vod.metadataRootId) &&
                Objects.equals(this.charactersList, vod.charactersList) &&
                Objects.equals(this.sport, vod.sport) &&
                Objects.equals(this.organization, vod.organization) &&
                Objects.equals(this.teamsList, vod.teamsList) &&
                Objects.equals(this.tmsId, vod.tmsId);
    }

    /**
     * Hashes the same fields that equals compares, so equal records produce equal hashes.
     * Objects.hash puts the arguments in an array and combines them with Arrays.hashCode, which
     * includes the contents of every list. Changing any field or list element after the record is
     * put in a HashSet or HashMap changes its hash and makes the entry unreachable by lookup.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, name, subTitle, description, key, rowKey, createDateTime, lastModifiedDateTime, type, sharedRefId, titleLang, descriptionLang, audioLang, offers, skuIds, contentPolicyIds, drmRights, thumbnailId, mediaClass, mediaId, mediaAspectRatio, year, genreLists, countriesOfProductionLists, thumbnailFormats, advisoryLists, actorsLists, directorsLists, videoFlags, originalAirDate, vendorStationId, mediaRestrictions, isLocationChkReqd, network, providerNetworks, eventMediaId, providerId, providerName, externalAssetId, expires, startOfAvailability, uploadDate, episodeId, seriesId, seriesName, seasonNumber, audioLanguagesLists, keywordLists, sprintMedia2GoEnabled, catchupDuration, rating, childProtectionRating, criticRatings, audienceRatings, categories, images, medias, extendedMetadataAttributes, externalUrl, isCatchupEnabled, createdBy, hasProgramData, episodeNumber, channelCallSign, tunerPosition, duration, children, formats, regions, playbackRestrictions, metadataRootId, charactersList, sport, organization, teamsList, tmsId);
    }

    /**
     * Converts one field for toString. Null becomes the text "null" instead of causing an
     * exception, and every newline in the value's own text gains four following spaces.
     */
    private String formatValue(java.lang.Object value) {
        // The null check has to come first because calling toString on null would throw. children
        // is the field that starts as null, and any other field can become null through JSON or a
        // Parcel.
        if (value == null) {
            return "null";
        }
        // Indenting embedded newlines keeps the multi-line output of nested objects aligned under
        // its label. For example, a child whose toString is "class X {\n    a: 1\n}" is returned
        // as "class X {\n        a: 1\n    }".
        return value.toString().replace("\n", "\n    ");
    }


    /**
     * Builds a multi-line dump with one label and value per field, in declaration order. Each
     * StringHelpers call receives the current value, a newline and the label of the next field, so
     * a field's label comes from the call before the one that supplies its value. Inserting a
     * field therefore means changing the label in the preceding call as well.
     */
    @Override
    public String toString() {
        // Seeds the builder with the class header and the first label, leaving the value of id to
        // the next call.
        StringBuilder sb = StringHelpers.startBuilderPair("class Vod {\n", "    id: ");
        StringHelpers.appendThree(sb, formatValue(id), "\n", "    name: ");
        StringHelpers.appendThree(sb, formatValue(name), "\n", "    subTitle: ");
        StringHelpers.appendThree(sb, formatValue(subTitle), "\n", "    description: ");
        StringHelpers.appendThree(sb, formatValue(description), "\n", "    key: ");
        StringHelpers.appendThree(sb, formatValue(key), "\n", "    rowKey: ");
        StringHelpers.appendThree(sb, formatValue(rowKey), "\n", "    createDateTime: ");
        StringHelpers.appendThree(sb, formatValue(createDateTime), "\n", "    lastModifiedDateTime: ");
        StringHelpers.appendThree(sb, formatValue(lastModifiedDateTime), "\n", "    type: ");
        StringHelpers.appendThree(sb, formatValue(type), "\n", "    sharedRefId: ");
        StringHelpers.appendThree(sb, formatValue(sharedRefId), "\n", "    titleLang: ");
        StringHelpers.appendThree(sb, formatValue(titleLang), "\n", "    descriptionLang: ");
        StringHelpers.appendThree(sb, formatValue(descriptionLang), "\n", "    audioLang: ");
        StringHelpers.appendThree(sb, formatValue(audioLang), "\n", "    offers: ");
        StringHelpers.appendThree(sb, formatValue(offers), "\n", "    skuIds: ");
        StringHelpers.appendThree(sb, formatValue(skuIds), "\n", "    contentPolicyIds: ");
        StringHelpers.appendThree(sb, formatValue(contentPolicyIds), "\n", "    drmRights: ");
        StringHelpers.appendThree(sb, formatValue(drmRights), "\n", "    thumbnailId: ");
        StringHelpers.appendThree(sb, formatValue(thumbnailId), "\n", "    mediaClass: ");
        StringHelpers.appendThree(sb, formatValue(mediaClass), "\n", "    mediaId: ");
        StringHelpers.appendThree(sb, formatValue(mediaId), "\n", "    mediaAspectRatio: ");
        StringHelpers.appendThree(sb, formatValue(mediaAspectRatio), "\n", "    year: ");
        StringHelpers.appendThree(sb, formatValue(year), "\n", "    genreLists: ");
        StringHelpers.appendThree(sb, formatValue(genreLists), "\n", "    countriesOfProductionLists: ");
        StringHelpers.appendThree(sb, formatValue(countriesOfProductionLists), "\n", "    thumbnailFormats: ");
        StringHelpers.appendThree(sb, formatValue(thumbnailFormats), "\n", "    advisoryLists: ");
        StringHelpers.appendThree(sb, formatValue(advisoryLists), "\n", "    actorsLists: ");
        StringHelpers.appendThree(sb, formatValue(actorsLists), "\n", "    directorsLists: ");
        StringHelpers.appendThree(sb, formatValue(directorsLists), "\n", "    videoFlags: ");
        StringHelpers.appendThree(sb, formatValue(videoFlags), "\n", "    originalAirDate: ");
        StringHelpers.appendThree(sb, formatValue(originalAirDate), "\n", "    vendorStationId: ");
        StringHelpers.appendThree(sb, formatValue(vendorStationId), "\n", "    mediaRestrictions: ");
        StringHelpers.appendThree(sb, formatValue(mediaRestrictions), "\n", "    isLocationChkReqd: ");
        StringHelpers.appendThree(sb, formatValue(isLocationChkReqd), "\n", "    network: ");
        StringHelpers.appendThree(sb, formatValue(network), "\n", "    providerNetworks: ");
        StringHelpers.appendThree(sb, formatValue(providerNetworks), "\n", "    eventMediaId: ");
        StringHelpers.appendThree(sb, formatValue(eventMediaId), "\n", "    providerId: ");
        StringHelpers.appendThree(sb, formatValue(providerId), "\n", "    providerName: ");
        StringHelpers.appendThree(sb, formatValue(providerName), "\n", "    externalAssetId: ");
        StringHelpers.appendThree(sb, formatValue(externalAssetId), "\n", "    expires: ");
        StringHelpers.appendThree(sb, formatValue(expires), "\n", "    startOfAvailability: ");
        StringHelpers.appendThree(sb, formatValue(startOfAvailability), "\n", "    uploadDate: ");
        StringHelpers.appendThree(sb, formatValue(uploadDate), "\n", "    episodeId: ");
        StringHelpers.appendThree(sb, formatValue(episodeId), "\n", "    seriesId: ");
        StringHelpers.appendThree(sb, formatValue(seriesId), "\n", "    seriesName: ");
        StringHelpers.appendThree(sb, formatValue(seriesName), "\n", "    seasonNumber: ");
        StringHelpers.appendThree(sb, formatValue(seasonNumber), "\n", "    audioLanguagesLists: ");
        StringHelpers.appendThree(sb, formatValue(audioLanguagesLists), "\n", "    keywordLists: ");
        StringHelpers.appendThree(sb, formatValue(keywordLists), "\n", "    sprintMedia2GoEnabled: ");
        StringHelpers.appendThree(sb, formatValue(sprintMedia2GoEnabled), "\n", "    catchupDuration: ");
        StringHelpers.appendThree(sb, formatValue(catchupDuration), "\n", "    rating: ");
        StringHelpers.appendThree(sb, formatValue(rating), "\n", "    childProtectionRating: ");
        StringHelpers.appendThree(sb, formatValue(childProtectionRating), "\n", "    criticRatings: ");
        StringHelpers.appendThree(sb, formatValue(criticRatings), "\n", "    audienceRatings: ");
        StringHelpers.appendThree(sb, formatValue(audienceRatings), "\n", "    categories: ");
        StringHelpers.appendThree(sb, formatValue(categories), "\n", "    images: ");
        StringHelpers.appendThree(sb, formatValue(images), "\n", "    medias: ");
        StringHelpers.appendThree(sb, formatValue(medias), "\n", "    extendedMetadataAttributes: ");
        StringHelpers.appendThree(sb, formatValue(extendedMetadataAttributes), "\n", "    externalUrl: ");
        StringHelpers.appendThree(sb, formatValue(externalUrl), "\n", "    isCatchupEnabled: ");
        StringHelpers.appendThree(sb, formatValue(isCatchupEnabled), "\n", "    createdBy: ");
        StringHelpers.appendThree(sb, formatValue(createdBy), "\n", "    hasProgramData: ");
        StringHelpers.appendThree(sb, formatValue(hasProgramData), "\n", "    episodeNumber: ");
        StringHelpers.appendThree(sb, formatValue(episodeNumber), "\n", "    channelCallSign: ");
        StringHelpers.appendThree(sb, formatValue(channelCallSign), "\n", "    tunerPosition: ");
        StringHelpers.appendThree(sb, formatValue(tunerPosition), "\n", "    duration: ");
        StringHelpers.appendThree(sb, formatValue(duration), "\n", "    children: ");
        StringHelpers.appendThree(sb, formatValue(children), "\n", "    formats: ");
        StringHelpers.appendThree(sb, formatValue(formats), "\n", "    regions: ");
        StringHelpers.appendThree(sb, formatValue(regions), "\n", "    playbackRestrictions: ");
        StringHelpers.appendThree(sb, formatValue(playbackRestrictions), "\n", "    metadataRootId: ");
        StringHelpers.appendThree(sb, formatValue(metadataRootId), "\n", "    charactersList: ");
        StringHelpers.appendThree(sb, formatValue(charactersList), "\n", "    sport: ");
        StringHelpers.appendThree(sb, formatValue(sport), "\n", "    organization: ");
        StringHelpers.appendThree(sb, formatValue(organization), "\n", "    teamsList: ");
        StringHelpers.appendThree(sb, formatValue(teamsList), "\n", "    tmsId: ");
        // The last call supplies the value of tmsId, its newline and the closing brace, and
        // returns the finished string.
        return StringHelpers.appendThreeToString(sb, formatValue(tmsId), "\n", "}");
    }

    /**
     * Rebuilds a record from a Parcel by reading values in exactly the order writeToParcel wrote
     * them. Each readValue consumes the next tagged value, so reading one field too many or too
     * few shifts every later field. The casts then throw ClassCastException or put values in the
     * wrong fields. A null written for any field comes back as null rather than the field's
     * initializer value.
     */
    public Vod(Parcel in) {
        // Plain strings, numbers and booleans need no class loader, so null is passed and the
        // framework default is used.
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
        // Lists of model objects are read with the element class's loader so the element classes
        // can be resolved while the list is rebuilt. Image, MediaArtifact, SubFolder and the other
        // model types are passed below for the same reason.
        offers = (List<Offer>) in.readValue(Offer.class.getClassLoader());
        skuIds = (List<String>) in.readValue(null);
        contentPolicyIds = (List<String>) in.readValue(null);
        drmRights = (List<String>) in.readValue(null);
        thumbnailId = (String) in.readValue(null);
        mediaClass = (String) in.readValue(null);
        mediaId = (String) in.readValue(null);
        mediaAspectRatio = (String) in.readValue(null);
        year = (String) in.readValue(null);
        genreLists = (List<String>) in.readValue(null);
        countriesOfProductionLists = (List<String>) in.readValue(null);
        thumbnailFormats = (List<String>) in.readValue(null);
        advisoryLists = (List<String>) in.readValue(null);
        actorsLists = (List<String>) in.readValue(null);
        directorsLists = (List<String>) in.readValue(null);
        videoFlags = (List<String>) in.readValue(null);
        originalAirDate = (Long) in.readValue(null);
        vendorStationId = (String) in.readValue(null);
        mediaRestrictions = (List<String>) in.readValue(null);
        isLocationChkReqd = (Boolean) in.readValue(null);
        network = (String) in.readValue(null);
        providerNetworks = (List<String>) in.readValue(null);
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
        seasonNumber = (Integer) in.readValue(null);
        audioLanguagesLists = (List<String>) in.readValue(null);
        keywordLists = (List<String>) in.readValue(null);
        sprintMedia2GoEnabled = (Boolean) in.readValue(null);
        catchupDuration = (Long) in.readValue(null);
        rating = (String) in.readValue(null);
        childProtectionRating = (String) in.readValue(null);
        criticRatings = (List<KeyToIntegerValueMapping>) in.readValue(KeyToIntegerValueMapping.class.getClassLoader());
        audienceRatings = (List<KeyToIntegerValueMapping>) in.readValue(KeyToIntegerValueMapping.class.getClassLoader());
        categories = (List<String>) in.readValue(null);
        images = (List<Image>) in.readValue(Image.class.getClassLoader());
        medias = (List<MediaArtifact>) in.readValue(MediaArtifact.class.getClassLoader());
        extendedMetadataAttributes = (List<ExtendedMetadataAttribute>) in.readValue(ExtendedMetadataAttribute.class.getClassLoader());
        externalUrl = (String) in.readValue(null);
        isCatchupEnabled = (Boolean) in.readValue(null);
        createdBy = (String) in.readValue(null);
        hasProgramData = (Boolean) in.readValue(null);
        episodeNumber = (Integer) in.readValue(null);
        channelCallSign = (String) in.readValue(null);
        tunerPosition = (Long) in.readValue(null);
        duration = (Integer) in.readValue(null);
        // children is a single object, not a list, and may have been written as null, in which
        // case null is read back.
        children = (SubFolder) in.readValue(SubFolder.class.getClassLoader());
        formats = (List<SubFolder>) in.readValue(SubFolder.class.getClassLoader());
        regions = (List<String>) in.readValue(null);
        playbackRestrictions = (List<String>) in.readValue(null);
        metadataRootId = (String) in.readValue(null);
        charactersList = (List<String>) in.readValue(null);
        sport = (String) in.readValue(null);
        organization = (String) in.readValue(null);
        teamsList = (List<String>) in.readValue(null);
        tmsId = (String) in.readValue(null);
    }

    /**
     * Returns 0 because nothing written by writeToParcel is a file descriptor; this value only
     * flags such special contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in declaration order with writeValue, which puts a type tag before each
     * value so readValue in the Parcel constructor can rebuild it. flags is not consulted. This
     * order is the contract with the constructor above and must be changed in both places
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(subTitle);
        dest.writeValue(description);
        dest.writeValue(key);
        dest.writeValue(rowKey);
        dest.writeValue(createDateTime);
        dest.writeValue(lastModifiedDateTime);
        dest.writeValue(type);
        dest.writeValue(sharedRefId);
        dest.writeValue(titleLang);
        dest.writeValue(descriptionLang);
        dest.writeValue(audioLang);
        // Lists are written whole, element by element. For lists of model objects, this requires
        // each element to be a type writeValue can handle, such as a Parcelable, or the write
        // throws at runtime.
        dest.writeValue(offers);
        dest.writeValue(skuIds);
        dest.writeValue(contentPolicyIds);
        dest.writeValue(drmRights);
        dest.writeValue(thumbnailId);
        dest.writeValue(mediaClass);
        dest.writeValue(mediaId);
        dest.writeValue(mediaAspectRatio);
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
        dest.writeValue(catchupDuration);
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
        dest.writeValue(createdBy);
        dest.writeValue(hasProgramData);
        dest.writeValue(episodeNumber);
        dest.writeValue(channelCallSign);
        dest.writeValue(tunerPosition);
        dest.writeValue(duration);
        // A null children field is written as a null tag alone and is read back as null.
        dest.writeValue(children);
        dest.writeValue(formats);
        dest.writeValue(regions);
        dest.writeValue(playbackRestrictions);
        dest.writeValue(metadataRootId);
        dest.writeValue(charactersList);
        dest.writeValue(sport);
        dest.writeValue(organization);
        dest.writeValue(teamsList);
        dest.writeValue(tmsId);
    }

    /**
     * Android looks up this static factory by the exact name CREATOR to unparcel a Vod, including
     * Vod values nested inside other Parcelables. Renaming it or making it non-static breaks
     * unparcelling.
     */
    public static final Parcelable.Creator<Vod> CREATOR = new Parcelable.Creator<Vod>() {
        @Override
        public Vod createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which defines the read order.
            return new Vod(in);
        }

        @Override
        public Vod[] newArray(int size) {
            // Returns an array whose slots are all null; the framework fills them when it
            // unparcels arrays of Vod.
            return new Vod[size];
        }
    };
}
