/*
 * Holds one record of media-guide metadata as mutable fields. Each field is tied to a JSON key
 * through Gson's @SerializedName and described for Swagger through the @ApiModel annotations.
 * Every field starts at a non-null default (empty string, zero, false or an empty ArrayList)
 * except children, which starts null. Each field has a chaining method that returns this, a plain
 * setter and a getter, and each list field also has an add…Item method that appends to the current
 * list. equals, hashCode, toString and both Parcelable directions walk the full field set in one
 * shared order, and the Parcel constructor reads the values back in exactly the order
 * writeToParcel wrote them.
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
 * The Swagger annotations only document the model and add no runtime checks. Implementing
 * Parcelable obliges the class to keep writeToParcel, the Parcel constructor and the public static
 * CREATOR field in step, which it does by listing the fields in the same order in each.
 */
@ApiModel(description = "Series Entity.")
public class Series implements Parcelable {

    /**
     * Defaults to an empty string rather than null, so a JSON payload without an id key still
     * yields a non-null value when Gson builds the object through the no-argument constructor. An
     * explicit JSON null or setId(null) still stores null.
     */
    @SerializedName("id")
    private String id = "";

    @SerializedName("name")
    private String name = "";

    @SerializedName("sub_title")
    private String subTitle = "";

    @SerializedName("description")
    private String description = "";

    /**
     * Only a stored string; nothing in this class derives key from other fields or checks that it
     * is unique.
     */
    @SerializedName("key")
    private String key = "";

    /**
     * The JSON keys rowKey, createDateTime and lastModifiedDateTime are camelCase while most other
     * keys are snake_case, so each key must be copied exactly from the wire format when adding or
     * changing fields.
     */
    @SerializedName("rowKey")
    private String rowKey = "";

    /**
     * Timestamps are boxed Long with a 0L default, so an absent key and a real zero look the same.
     * Nothing in this class fixes their unit, and callers that unbox must guard against a null
     * stored by a setter or read from a Parcel.
     */
    @SerializedName("createDateTime")
    private Long createDateTime = 0L;

    @SerializedName("lastModifiedDateTime")
    private Long lastModifiedDateTime = 0L;

    @SerializedName("type")
    private String type = "";

    /**
     * Starts as an empty mutable ArrayList so that addOffersItem works on a freshly built object.
     * Replacing it with offers(...) or setOffers(...) swaps in whatever list the caller passes,
     * which may not accept adds.
     */
    @SerializedName("offers")
    private List<Offer2> offers = new ArrayList<>();

    @SerializedName("title_lang")
    private String titleLang = "";

    @SerializedName("description_lang")
    private String descriptionLang = "";

    @SerializedName("audio_lang")
    private String audioLang = "";

    /**
     * String lists such as this one are read back from a Parcel with a null class loader, which is
     * enough because strings and boxed primitives need no application class to be loaded.
     */
    @SerializedName("sku_ids")
    private List<String> skuIds = new ArrayList<>();

    @SerializedName("content_policy_ids")
    private List<String> contentPolicyIds = new ArrayList<>();

    @SerializedName("drm_rights")
    private List<String> drmRights = new ArrayList<>();

    /**
     * The default here is an empty string, so an object built without a thumbnail_id key reports
     * "" rather than null. Callers that test for a missing thumbnail need to handle both values.
     */
    @SerializedName("thumbnail_id")
    private String thumbnailId = "";

    @SerializedName("media_class")
    private String mediaClass = "";

    @SerializedName("media_id")
    private String mediaId = "";

    @SerializedName("media_aspect_ratio")
    private String mediaAspectRatio = "";

    /**
     * The year is kept as a String. Callers that need arithmetic must parse it, and the empty
     * default would make Integer.parseInt throw NumberFormatException.
     */
    @SerializedName("year")
    private String year = "";

    @SerializedName("subcategory")
    private String subcategory = "";

    /**
     * The wire key is the singular genre_list while the field and its accessors say genreLists.
     * Several other *_list keys below follow the same singular-key, plural-field pattern, so
     * search by the JSON key when tracing a field from a payload.
     */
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

    /**
     * Another boxed Long defaulting to 0L. A zero can mean either "not sent" or a real zero value,
     * and the class keeps no separate flag to tell them apart.
     */
    @SerializedName("original_air_date")
    private Long originalAirDate = 0L;

    @SerializedName("vendor_station_id")
    private String vendorStationId = "";

    @SerializedName("media_restrictions")
    private List<String> mediaRestrictions = new ArrayList<>();

    /**
     * Boxed Boolean defaulting to false, whose getter is isIsLocationChkReqd. The value can become
     * null after a setter call, a JSON null or a Parcel read, and unboxing it in a condition then
     * throws NullPointerException.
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

    /**
     * expires, startOfAvailability and uploadDate are stored independently; nothing here checks
     * that one comes before another.
     */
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

    /**
     * Defaults to 0, so a record without season_number cannot be told apart from one that sends 0.
     * episode_number and the duration fields share this boxed-Integer pattern.
     */
    @SerializedName("season_number")
    private Integer seasonNumber = 0;

    @SerializedName("audio_languages_list")
    private List<String> audioLanguagesLists = new ArrayList<>();

    @SerializedName("keyword_list")
    private List<String> keywordLists = new ArrayList<>();

    /**
     * Another boxed flag with a false default. It is read through isSprintMedia2GoEnabled, whose
     * Boolean result can be null.
     */
    @SerializedName("sprint_media2go_enabled")
    private Boolean sprintMedia2GoEnabled = false;

    @SerializedName("catchup_duration")
    private Long catchupDuration = 0L;

    @SerializedName("rating")
    private String rating = "";

    @SerializedName("child_protection_rating")
    private String childProtectionRating = "";

    /**
     * critic_rating is a singular key holding a list of KeyToIntegerValueMapping2 objects. When
     * read from a Parcel it uses that class's loader so the elements can be resolved.
     */
    @SerializedName("critic_rating")
    private List<KeyToIntegerValueMapping2> criticRatings = new ArrayList<>();

    @SerializedName("audience_rating")
    private List<KeyToIntegerValueMapping2> audienceRatings = new ArrayList<>();

    @SerializedName("category")
    private List<String> categories = new ArrayList<>();

    @SerializedName("images")
    private List<Image2> images = new ArrayList<>();

    /**
     * The element type ExtendedMetadataAttribute is read back from a Parcel with its own class
     * loader, like the other non-string list element types.
     */
    @SerializedName("extended_metadata_attribute")
    private List<ExtendedMetadataAttribute> extendedMetadataAttributes = new ArrayList<>();

    @SerializedName("external_url")
    private String externalUrl = "";

    @SerializedName("is_catchup_enabled")
    private Boolean isCatchupEnabled = false;

    @SerializedName("created_by")
    private String createdBy = "";

    /**
     * Boxed flag with a false default, read through isHasProgramData rather than a get-prefixed
     * method.
     */
    @SerializedName("has_program_data")
    private Boolean hasProgramData = false;

    @SerializedName("episode_number")
    private Integer episodeNumber = 0;

    @SerializedName("channel_call_sign")
    private String channelCallSign = "";

    @SerializedName("tuner_position")
    private Long tunerPosition = 0L;

    /**
     * duration is an Integer, while tunerPosition, suspensionTime and the timestamps are Long. The
     * narrower type caps values at 2,147,483,647.
     */
    @SerializedName("duration")
    private Integer duration = 0;

    @SerializedName("suspension_time")
    private Long suspensionTime = 0L;

    /**
     * The only field that starts null, so getChildren() returns null for any object whose JSON
     * omits children. equals, hashCode, toString and Parcel.writeValue all accept the null, but
     * callers that dereference it must check.
     */
    @SerializedName("children")
    private SubFolder children = null;

    /**
     * The JSON key is the singular format, while the field holds a list of SubFolder values. The
     * same SubFolder type also backs the single children field.
     */
    @SerializedName("format")
    private List<SubFolder> formats = new ArrayList<>();

    /**
     * Nothing enforces earliestOriginalAirDate <= latestOriginalAirDate. Both are plain Long
     * values with a 0L default and are set independently.
     */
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

    @SerializedName("metadata_root_id")
    private String metadataRootId = "";

    @SerializedName("characters_list")
    private List<String> charactersList = new ArrayList<>();

    @SerializedName("sport")
    private String sport = "";

    @SerializedName("organization")
    private String organization = "";

    @SerializedName("teams_list")
    private List<String> teamsList = new ArrayList<>();

    /**
     * The last field in every ordered list below: equals, hashCode, toString, the Parcel write and
     * the Parcel read. A new field must be added at the same position in all five, or parcelled
     * data shifts by one slot.
     */
    @SerializedName("tms_id")
    private String tmsId = "";


    /**
     * Gson uses a no-argument constructor when one is present, so the field initializers run and
     * any key missing from the JSON keeps its default. The Parcel constructor also runs the
     * initializers but then overwrites every field with what it reads.
     */
    public Series() {
    }

    /**
     * Fluent counterpart of setId: it stores the value and returns this so calls can be chained.
     * For example, new Series().id("a").name("b") sets both fields and yields the same object.
     */
    public Series id(String id) {
        this.id = id;
        return this;
    }

    /**
     * ID of the object
     *
     * @return id
     **/
    @ApiModelProperty("ID of the object")
    public String getId() {
        return id;
    }

    /**
     * Same assignment as id(...) without the chained return. Neither method validates, so null or
     * empty input is stored as given.
     */
    public void setId(String id) {
        this.id = id;
    }

    public Series name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Name
     *
     * @return name
     **/
    @ApiModelProperty("Name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Series subTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    /**
     * String value representing the sub-title
     *
     * @return sub_title
     **/
    @ApiModelProperty("String value representing the sub-title")
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Series description(String description) {
        this.description = description;
        return this;
    }

    /**
     * Description
     *
     * @return description
     **/
    @ApiModelProperty("Description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Like every chaining method in this class, this one mutates the receiver rather than building
     * a copy. A Series shared between holders sees the change everywhere.
     */
    public Series key(String key) {
        this.key = key;
        return this;
    }

    /**
     * Key
     *
     * @return key
     **/
    @ApiModelProperty("Key")
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Series rowKey(String rowKey) {
        this.rowKey = rowKey;
        return this;
    }

    /**
     * Rowkey
     *
     * @return rowKey
     **/
    @ApiModelProperty("Rowkey")
    public String getRowKey() {
        return rowKey;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    /**
     * Accepts a boxed Long, so passing null is allowed and later breaks any caller that unboxes
     * getCreateDateTime().
     */
    public Series createDateTime(Long createDateTime) {
        this.createDateTime = createDateTime;
        return this;
    }

    /**
     * Creation data time
     *
     * @return createDateTime
     **/
    @ApiModelProperty("Creation data time")
    public Long getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(Long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public Series lastModifiedDateTime(Long lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
        return this;
    }

    /**
     * Last modified date time
     *
     * @return lastModifiedDateTime
     **/
    @ApiModelProperty("Last modified date time")
    public Long getLastModifiedDateTime() {
        return lastModifiedDateTime;
    }

    public void setLastModifiedDateTime(Long lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
    }

    public Series type(String type) {
        this.type = type;
        return this;
    }

    /**
     * type of the asset
     *
     * @return type
     **/
    @ApiModelProperty("type of the asset")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the caller's list reference directly, with no copy. Later changes the caller makes to
     * that list therefore show up in this object and in its equals and hashCode.
     */
    public Series offers(List<Offer2> offers) {
        this.offers = offers;
        return this;
    }

    /**
     * Appends to whatever list offers currently refers to. If offers was set to null (by a setter
     * or a Parcel holding null), this throws NullPointerException; if it was set to an
     * unmodifiable list, add throws UnsupportedOperationException.
     */
    public Series addOffersItem(Offer2 offersItem) {
      this.offers.add(offersItem);
      return this;
    }

    /**
     * An array of offers
     *
     * @return offers
     **/
    @ApiModelProperty(required = true, value = "An array of offers")
    public List<Offer2> getOffers() {
        // Returns the live list, not a copy, so callers can change this object's offers through
        // it. The required flag on the annotation is documentation only; nothing here rejects an
        // empty or null list.
        return offers;
    }

    /**
     * Same as offers(...) without the return value; the list is shared, not copied.
     */
    public void setOffers(List<Offer2> offers) {
        this.offers = offers;
    }

    public Series titleLang(String titleLang) {
        this.titleLang = titleLang;
        return this;
    }

    /**
     * Title language
     *
     * @return titleLang
     **/
    @ApiModelProperty("Title language")
    public String getTitleLang() {
        return titleLang;
    }

    public void setTitleLang(String titleLang) {
        this.titleLang = titleLang;
    }

    public Series descriptionLang(String descriptionLang) {
        this.descriptionLang = descriptionLang;
        return this;
    }

    /**
     * Description language
     *
     * @return descriptionLang
     **/
    @ApiModelProperty("Description language")
    public String getDescriptionLang() {
        return descriptionLang;
    }

    public void setDescriptionLang(String descriptionLang) {
        this.descriptionLang = descriptionLang;
    }

    public Series audioLang(String audioLang) {
        this.audioLang = audioLang;
        return this;
    }

    /**
     * Audio language
     *
     * @return audioLang
     **/
    @ApiModelProperty("Audio language")
    public String getAudioLang() {
        return audioLang;
    }

    public void setAudioLang(String audioLang) {
        this.audioLang = audioLang;
    }

    public Series skuIds(List<String> skuIds) {
        this.skuIds = skuIds;
        return this;
    }

    /**
     * Same append rule as addOffersItem: it mutates the current list in place, accepts duplicates
     * and null elements, and fails on a null or read-only list.
     */
    public Series addSkuIdsItem(String skuIdsItem) {
      this.skuIds.add(skuIdsItem);
      return this;
    }

    /**
     * An array of SKU IDs.
     *
     * @return skuIds
     **/
    @ApiModelProperty(required = true, value = "An array of SKU IDs.")
    public List<String> getSkuIds() {
        return skuIds;
    }

    public void setSkuIds(List<String> skuIds) {
        this.skuIds = skuIds;
    }

    /**
     * Replaces the whole list reference. Calling addContentPolicyIdsItem afterwards appends to the
     * list passed here, not to the one set earlier.
     */
    public Series contentPolicyIds(List<String> contentPolicyIds) {
        this.contentPolicyIds = contentPolicyIds;
        return this;
    }

    public Series addContentPolicyIdsItem(String contentPolicyIdsItem) {
      this.contentPolicyIds.add(contentPolicyIdsItem);
      return this;
    }

    /**
     * Content policy id associated with the VoD for the requested VID
     *
     * @return contentPolicyIds
     **/
    @ApiModelProperty(required = true, value = "Content policy id associated with the VoD for the requested VID")
    public List<String> getContentPolicyIds() {
        return contentPolicyIds;
    }

    public void setContentPolicyIds(List<String> contentPolicyIds) {
        this.contentPolicyIds = contentPolicyIds;
    }

    public Series drmRights(List<String> drmRights) {
        this.drmRights = drmRights;
        return this;
    }

    /**
     * Duplicates are kept. Adding "x" twice yields a list of size two, and equality with another
     * Series then requires both entries in that order.
     */
    public Series addDrmRightsItem(String drmRightsItem) {
      this.drmRights.add(drmRightsItem);
      return this;
    }

    /**
     * DRM rights associated with the VoD for the requested VID.
     *
     * @return drmRights
     **/
    @ApiModelProperty(required = true, value = "DRM rights associated with the VoD for the requested VID.")
    public List<String> getDrmRights() {
        return drmRights;
    }

    public void setDrmRights(List<String> drmRights) {
        this.drmRights = drmRights;
    }

    public Series thumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
        return this;
    }

    /**
     * String identifier to retrieve the associated thumbnail, or null if no thumbnail is available
     *
     * @return thumbnailId
     **/
    @ApiModelProperty("String identifier to retrieve the associated thumbnail, or null if no thumbnail is available")
    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    /**
     * The stored string is not checked against the values named in the getter comment; any string,
     * including the empty default, is accepted.
     */
    public Series mediaClass(String mediaClass) {
        this.mediaClass = mediaClass;
        return this;
    }

    /**
     * tv, vod, radio, aod
     *
     * @return mediaClass
     **/
    @ApiModelProperty("tv, vod, radio, aod")
    public String getMediaClass() {
        return mediaClass;
    }

    public void setMediaClass(String mediaClass) {
        this.mediaClass = mediaClass;
    }

    public Series mediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    /**
     * MediaId of the inventory item
     *
     * @return mediaId
     **/
    @ApiModelProperty("MediaId of the inventory item")
    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public Series mediaAspectRatio(String mediaAspectRatio) {
        this.mediaAspectRatio = mediaAspectRatio;
        return this;
    }

    /**
     * Resolution of the VOD clip
     *
     * @return mediaAspectRatio
     **/
    @ApiModelProperty("Resolution of the VOD clip")
    public String getMediaAspectRatio() {
        return mediaAspectRatio;
    }

    public void setMediaAspectRatio(String mediaAspectRatio) {
        this.mediaAspectRatio = mediaAspectRatio;
    }

    /**
     * Stores the string as given; "2020" and " 2020" are different values for equals and hashCode.
     */
    public Series year(String year) {
        this.year = year;
        return this;
    }

    /**
     * String value with the year aired or released
     *
     * @return year
     **/
    @ApiModelProperty("String value with the year aired or released")
    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Series subcategory(String subcategory) {
        this.subcategory = subcategory;
        return this;
    }

    /**
     * Subcategory
     *
     * @return subcategory
     **/
    @ApiModelProperty("Subcategory")
    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public Series genreLists(List<String> genreLists) {
        this.genreLists = genreLists;
        return this;
    }

    /**
     * Appends one genre; the list keeps insertion order, which also decides equality, since
     * List.equals compares position by position.
     */
    public Series addGenreListsItem(String genreListsItem) {
      this.genreLists.add(genreListsItem);
      return this;
    }

    /**
     * Array of genres.
     *
     * @return genreLists
     **/
    @ApiModelProperty(required = true, value = "Array of genres.")
    public List<String> getGenreLists() {
        return genreLists;
    }

    public void setGenreLists(List<String> genreLists) {
        this.genreLists = genreLists;
    }

    public Series countriesOfProductionLists(List<String> countriesOfProductionLists) {
        this.countriesOfProductionLists = countriesOfProductionLists;
        return this;
    }

    public Series addCountriesOfProductionListsItem(String countriesOfProductionListsItem) {
      this.countriesOfProductionLists.add(countriesOfProductionListsItem);
      return this;
    }

    /**
     * Array containing countries of production.
     *
     * @return countriesOfProductionLists
     **/
    @ApiModelProperty(required = true, value = "Array containing countries of production.")
    public List<String> getCountriesOfProductionLists() {
        return countriesOfProductionLists;
    }

    public void setCountriesOfProductionLists(List<String> countriesOfProductionLists) {
        this.countriesOfProductionLists = countriesOfProductionLists;
    }

    public Series thumbnailFormats(List<String> thumbnailFormats) {
        // Replaces the list reference. A null argument is stored and then makes
        // addThumbnailFormatsItem throw NullPointerException.
        this.thumbnailFormats = thumbnailFormats;
        return this;
    }

    public Series addThumbnailFormatsItem(String thumbnailFormatsItem) {
      this.thumbnailFormats.add(thumbnailFormatsItem);
      return this;
    }

    /**
     * Array of supported formats for the thumbnail resource.
     *
     * @return thumbnailFormats
     **/
    @ApiModelProperty(required = true, value = "Array of supported formats for the thumbnail resource.")
    public List<String> getThumbnailFormats() {
        return thumbnailFormats;
    }

    public void setThumbnailFormats(List<String> thumbnailFormats) {
        this.thumbnailFormats = thumbnailFormats;
    }

    public Series advisoryLists(List<String> advisoryLists) {
        this.advisoryLists = advisoryLists;
        return this;
    }

    public Series addAdvisoryListsItem(String advisoryListsItem) {
      this.advisoryLists.add(advisoryListsItem);
      return this;
    }

    /**
     * Advisory List
     *
     * @return advisoryLists
     **/
    @ApiModelProperty(required = true, value = "Advisory List")
    public List<String> getAdvisoryLists() {
        return advisoryLists;
    }

    public void setAdvisoryLists(List<String> advisoryLists) {
        this.advisoryLists = advisoryLists;
    }

    public Series actorsLists(List<String> actorsLists) {
        this.actorsLists = actorsLists;
        return this;
    }

    public Series addActorsListsItem(String actorsListsItem) {
      this.actorsLists.add(actorsListsItem);
      return this;
    }

    /**
     * Array containing the display name of the actors
     *
     * @return actorsLists
     **/
    @ApiModelProperty(required = true, value = "Array containing the display name of the actors")
    public List<String> getActorsLists() {
        return actorsLists;
    }

    public void setActorsLists(List<String> actorsLists) {
        this.actorsLists = actorsLists;
    }

    public Series directorsLists(List<String> directorsLists) {
        this.directorsLists = directorsLists;
        return this;
    }

    public Series addDirectorsListsItem(String directorsListsItem) {
      this.directorsLists.add(directorsListsItem);
      return this;
    }

    /**
     * Array containing the display name of the directors
     *
     * @return directorsLists
     **/
    @ApiModelProperty(required = true, value = "Array containing the display name of the directors")
    public List<String> getDirectorsLists() {
        return directorsLists;
    }

    public void setDirectorsLists(List<String> directorsLists) {
        this.directorsLists = directorsLists;
    }

    public Series videoFlags(List<String> videoFlags) {
        this.videoFlags = videoFlags;
        return this;
    }

    /**
     * Appends one flag string without checking it against the examples in the getter comment.
     */
    public Series addVideoFlagsItem(String videoFlagsItem) {
      this.videoFlags.add(videoFlagsItem);
      return this;
    }

    /**
     * Array of flags with one or more of the following values. widescreen, blackwhite, aurally_handicapped are a few examples.
     *
     * @return videoFlags
     **/
    @ApiModelProperty(required = true, value = "Array of flags with one or more of the following values. widescreen, blackwhite, aurally_handicapped are a few examples.")
    public List<String> getVideoFlags() {
        return videoFlags;
    }

    public void setVideoFlags(List<String> videoFlags) {
        this.videoFlags = videoFlags;
    }

    public Series originalAirDate(Long originalAirDate) {
        this.originalAirDate = originalAirDate;
        return this;
    }

    /**
     * Original air date of the program
     *
     * @return originalAirDate
     **/
    @ApiModelProperty("Original air date of the program")
    public Long getOriginalAirDate() {
        return originalAirDate;
    }

    public void setOriginalAirDate(Long originalAirDate) {
        this.originalAirDate = originalAirDate;
    }

    public Series vendorStationId(String vendorStationId) {
        this.vendorStationId = vendorStationId;
        return this;
    }

    /**
     * Station identifier in the External system, like TMS
     *
     * @return vendorStationId
     **/
    @ApiModelProperty("Station identifier in the External system, like TMS")
    public String getVendorStationId() {
        return vendorStationId;
    }

    public void setVendorStationId(String vendorStationId) {
        this.vendorStationId = vendorStationId;
    }

    public Series mediaRestrictions(List<String> mediaRestrictions) {
        this.mediaRestrictions = mediaRestrictions;
        return this;
    }

    /**
     * Appends one entry to the list as a separate element; nothing here splits or joins strings on
     * commas.
     */
    public Series addMediaRestrictionsItem(String mediaRestrictionsItem) {
      this.mediaRestrictions.add(mediaRestrictionsItem);
      return this;
    }

    /**
     * Deprecated, replaced by content policy id and drm rights. Comma separated list of restrictions on this content that the client must enforce.
     *
     * @return mediaRestrictions
     **/
    @ApiModelProperty(required = true, value = "Deprecated, replaced by content policy id and drm rights. Comma separated list of restrictions on this content that the client must enforce.")
    public List<String> getMediaRestrictions() {
        return mediaRestrictions;
    }

    public void setMediaRestrictions(List<String> mediaRestrictions) {
        this.mediaRestrictions = mediaRestrictions;
    }

    /**
     * Passing Boolean.FALSE and passing null produce different states: equals treats them as
     * unequal, and isIsLocationChkReqd returns null for the latter.
     */
    public Series isLocationChkReqd(Boolean isLocationChkReqd) {
        this.isLocationChkReqd = isLocationChkReqd;
        return this;
    }

    /**
     * Flag indicating if location check logic needs to be executed.
     *
     * @return isLocationChkReqd
     **/
    @ApiModelProperty("Flag indicating if location check logic needs to be executed.")
    public Boolean isIsLocationChkReqd() {
        // JavaBean-style name built from the field name isLocationChkReqd, hence the doubled
        // prefix. The result is a Boolean, not a boolean, and may be null.
        return isLocationChkReqd;
    }

    public void setIsLocationChkReqd(Boolean isLocationChkReqd) {
        this.isLocationChkReqd = isLocationChkReqd;
    }

    public Series network(String network) {
        this.network = network;
        return this;
    }

    /**
     * Network of the inventory item
     *
     * @return network
     **/
    @ApiModelProperty("Network of the inventory item")
    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public Series providerNetworks(List<String> providerNetworks) {
        this.providerNetworks = providerNetworks;
        return this;
    }

    /**
     * Appends to providerNetworks under the same null and read-only list rules as the other
     * add…Item methods.
     */
    public Series addProviderNetworksItem(String providerNetworksItem) {
      this.providerNetworks.add(providerNetworksItem);
      return this;
    }

    /**
     * An array of provider networks.
     *
     * @return providerNetworks
     **/
    @ApiModelProperty(required = true, value = "An array of provider networks.")
    public List<String> getProviderNetworks() {
        return providerNetworks;
    }

    public void setProviderNetworks(List<String> providerNetworks) {
        this.providerNetworks = providerNetworks;
    }

    public Series eventMediaId(String eventMediaId) {
        this.eventMediaId = eventMediaId;
        return this;
    }

    /**
     * Media_id to be used if the location check logic succeeds.   (not available from platform 5,8,0)
     *
     * @return eventMediaId
     **/
    @ApiModelProperty("Media_id to be used if the location check logic succeeds.   (not available from platform 5,8,0)")
    public String getEventMediaId() {
        return eventMediaId;
    }

    public void setEventMediaId(String eventMediaId) {
        this.eventMediaId = eventMediaId;
    }

    public Series providerId(String providerId) {
        this.providerId = providerId;
        return this;
    }

    /**
     * Provider Id
     *
     * @return providerId
     **/
    @ApiModelProperty("Provider Id")
    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    /**
     * Stored without range checks, like every Long field in this class; negative values are
     * accepted.
     */
    public Series expires(Long expires) {
        this.expires = expires;
        return this;
    }

    /**
     * expiry date
     *
     * @return expires
     **/
    @ApiModelProperty("expiry date")
    public Long getExpires() {
        return expires;
    }

    public void setExpires(Long expires) {
        this.expires = expires;
    }

    public Series startOfAvailability(Long startOfAvailability) {
        this.startOfAvailability = startOfAvailability;
        return this;
    }

    /**
     * Start of Availability
     *
     * @return startOfAvailability
     **/
    @ApiModelProperty("Start of Availability")
    public Long getStartOfAvailability() {
        return startOfAvailability;
    }

    public void setStartOfAvailability(Long startOfAvailability) {
        this.startOfAvailability = startOfAvailability;
    }

    public Series uploadDate(Long uploadDate) {
        this.uploadDate = uploadDate;
        return this;
    }

    /**
     * Date uploaded
     *
     * @return uploadDate
     **/
    @ApiModelProperty("Date uploaded")
    public Long getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(Long uploadDate) {
        this.uploadDate = uploadDate;
    }

    public Series episodeId(String episodeId) {
        this.episodeId = episodeId;
        return this;
    }

    /**
     * id of the episode
     *
     * @return episodeId
     **/
    @ApiModelProperty("id of the episode")
    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public Series seriesId(String seriesId) {
        this.seriesId = seriesId;
        return this;
    }

    /**
     * Series identifier related to the airing program.
     *
     * @return seriesId
     **/
    @ApiModelProperty("Series identifier related to the airing program.")
    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public Series seriesName(String seriesName) {
        this.seriesName = seriesName;
        return this;
    }

    /**
     * Name of series, if it is an episodic VoD that belongs to a series
     *
     * @return seriesName
     **/
    @ApiModelProperty("Name of series, if it is an episodic VoD that belongs to a series")
    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    /**
     * Integer input may be null, which replaces the 0 default with null and changes the toString
     * output from 0 to null.
     */
    public Series seasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
        return this;
    }

    /**
     * Integer field indicating the number of the season for a show
     *
     * @return seasonNumber
     **/
    @ApiModelProperty("Integer field indicating the number of the season for a show")
    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public Series audioLanguagesLists(List<String> audioLanguagesLists) {
        this.audioLanguagesLists = audioLanguagesLists;
        return this;
    }

    public Series addAudioLanguagesListsItem(String audioLanguagesListsItem) {
      this.audioLanguagesLists.add(audioLanguagesListsItem);
      return this;
    }

    /**
     * Array of audio languages for program
     *
     * @return audioLanguagesLists
     **/
    @ApiModelProperty(required = true, value = "Array of audio languages for program")
    public List<String> getAudioLanguagesLists() {
        return audioLanguagesLists;
    }

    public void setAudioLanguagesLists(List<String> audioLanguagesLists) {
        this.audioLanguagesLists = audioLanguagesLists;
    }

    public Series keywordLists(List<String> keywordLists) {
        this.keywordLists = keywordLists;
        return this;
    }

    /**
     * Appends a keyword; the list may hold the same keyword more than once.
     */
    public Series addKeywordListsItem(String keywordListsItem) {
      this.keywordLists.add(keywordListsItem);
      return this;
    }

    /**
     * List of keywords
     *
     * @return keywordLists
     **/
    @ApiModelProperty(required = true, value = "List of keywords")
    public List<String> getKeywordLists() {
        return keywordLists;
    }

    public void setKeywordLists(List<String> keywordLists) {
        this.keywordLists = keywordLists;
    }

    public Series sprintMedia2GoEnabled(Boolean sprintMedia2GoEnabled) {
        this.sprintMedia2GoEnabled = sprintMedia2GoEnabled;
        return this;
    }

    /**
     * Flag used by Sprint clients to determine if M2G is enabled, per Sprint's content policy.
     *
     * @return sprintMedia2GoEnabled
     **/
    @ApiModelProperty("Flag used by Sprint clients to determine if M2G is enabled, per Sprint's content policy.")
    public Boolean isSprintMedia2GoEnabled() {
        // Returns the boxed value directly, so a caller writing if (s.isSprintMedia2GoEnabled())
        // throws NullPointerException when the field was set to null.
        return sprintMedia2GoEnabled;
    }

    public void setSprintMedia2GoEnabled(Boolean sprintMedia2GoEnabled) {
        this.sprintMedia2GoEnabled = sprintMedia2GoEnabled;
    }

    public Series catchupDuration(Long catchupDuration) {
        this.catchupDuration = catchupDuration;
        return this;
    }

    /**
     * In seconds, the catchup duration allowed for this channel.
     *
     * @return catchupDuration
     **/
    @ApiModelProperty("In seconds, the catchup duration allowed for this channel.")
    public Long getCatchupDuration() {
        return catchupDuration;
    }

    public void setCatchupDuration(Long catchupDuration) {
        this.catchupDuration = catchupDuration;
    }

    public Series rating(String rating) {
        this.rating = rating;
        return this;
    }

    /**
     * Rating
     *
     * @return rating
     **/
    @ApiModelProperty("Rating")
    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public Series childProtectionRating(String childProtectionRating) {
        this.childProtectionRating = childProtectionRating;
        return this;
    }

    /**
     * The FSK rating for the content. This is equal to the minimum_age value prefixed with \"FSK \". For example, a content with a minimum_age value of 6 would have a child_protection_rating value of \"FSK_6\".
     *
     * @return childProtectionRating
     **/
    @ApiModelProperty("The FSK rating for the content. This is equal to the minimum_age value prefixed with \"FSK \". For example, a content with a minimum_age value of 6 would have a child_protection_rating value of \"FSK_6\".")
    public String getChildProtectionRating() {
        return childProtectionRating;
    }

    public void setChildProtectionRating(String childProtectionRating) {
        this.childProtectionRating = childProtectionRating;
    }

    /**
     * Replaces the list. When two Series are compared, these elements are compared through
     * KeyToIntegerValueMapping2's own equals.
     */
    public Series criticRatings(List<KeyToIntegerValueMapping2> criticRatings) {
        this.criticRatings = criticRatings;
        return this;
    }

    public Series addCriticRatingsItem(KeyToIntegerValueMapping2 criticRatingsItem) {
      this.criticRatings.add(criticRatingsItem);
      return this;
    }

    /**
     * critic rating
     *
     * @return criticRatings
     **/
    @ApiModelProperty(required = true, value = "critic rating")
    public List<KeyToIntegerValueMapping2> getCriticRatings() {
        return criticRatings;
    }

    public void setCriticRatings(List<KeyToIntegerValueMapping2> criticRatings) {
        this.criticRatings = criticRatings;
    }

    public Series audienceRatings(List<KeyToIntegerValueMapping2> audienceRatings) {
        this.audienceRatings = audienceRatings;
        return this;
    }

    /**
     * Appends one audience rating entry; critic and audience ratings are separate lists, and
     * adding to one never touches the other.
     */
    public Series addAudienceRatingsItem(KeyToIntegerValueMapping2 audienceRatingsItem) {
      this.audienceRatings.add(audienceRatingsItem);
      return this;
    }

    /**
     * audience rating
     *
     * @return audienceRatings
     **/
    @ApiModelProperty(required = true, value = "audience rating")
    public List<KeyToIntegerValueMapping2> getAudienceRatings() {
        return audienceRatings;
    }

    public void setAudienceRatings(List<KeyToIntegerValueMapping2> audienceRatings) {
        this.audienceRatings = audienceRatings;
    }

    public Series categories(List<String> categories) {
        this.categories = categories;
        return this;
    }

    public Series addCategoriesItem(String categoriesItem) {
      this.categories.add(categoriesItem);
      return this;
    }

    /**
     * Category of the content. tv, movies, sports, news for example
     *
     * @return categories
     **/
    @ApiModelProperty(required = true, value = "Category of the content. tv, movies, sports, news for example")
    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public Series images(List<Image2> images) {
        this.images = images;
        return this;
    }

    /**
     * Appends an Image2 to the current list. The element must be writable by Parcel.writeValue for
     * writeToParcel to succeed later.
     */
    public Series addImagesItem(Image2 imagesItem) {
      this.images.add(imagesItem);
      return this;
    }

    /**
     * Image
     *
     * @return images
     **/
    @ApiModelProperty(required = true, value = "Image")
    public List<Image2> getImages() {
        return images;
    }

    public void setImages(List<Image2> images) {
        this.images = images;
    }

    public Series extendedMetadataAttributes(List<ExtendedMetadataAttribute> extendedMetadataAttributes) {
        this.extendedMetadataAttributes = extendedMetadataAttributes;
        return this;
    }

    public Series addExtendedMetadataAttributesItem(ExtendedMetadataAttribute extendedMetadataAttributesItem) {
      this.extendedMetadataAttributes.add(extendedMetadataAttributesItem);
      return this;
    }

    /**
     * List of extended metadata attribute
     *
     * @return extendedMetadataAttributes
     **/
    @ApiModelProperty(required = true, value = "List of extended metadata attribute")
    public List<ExtendedMetadataAttribute> getExtendedMetadataAttributes() {
        return extendedMetadataAttributes;
    }

    public void setExtendedMetadataAttributes(List<ExtendedMetadataAttribute> extendedMetadataAttributes) {
        this.extendedMetadataAttributes = extendedMetadataAttributes;
    }

    public Series externalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
        return this;
    }

    /**
     * External URL
     *
     * @return externalUrl
     **/
    @ApiModelProperty("External URL")
    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    /**
     * Chaining setter for a boxed flag; null is stored as null, not coerced to false.
     */
    public Series isCatchupEnabled(Boolean isCatchupEnabled) {
        this.isCatchupEnabled = isCatchupEnabled;
        return this;
    }

    /**
     * flag for catchup enabled
     *
     * @return isCatchupEnabled
     **/
    @ApiModelProperty("flag for catchup enabled")
    public Boolean isIsCatchupEnabled() {
        // Doubled is-prefix comes from the field name isCatchupEnabled; the returned Boolean may
        // be null.
        return isCatchupEnabled;
    }

    public void setIsCatchupEnabled(Boolean isCatchupEnabled) {
        this.isCatchupEnabled = isCatchupEnabled;
    }

    public Series createdBy(String createdBy) {
        this.createdBy = createdBy;
        return this;
    }

    /**
     * Created by
     *
     * @return createdBy
     **/
    @ApiModelProperty("Created by")
    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Series hasProgramData(Boolean hasProgramData) {
        this.hasProgramData = hasProgramData;
        return this;
    }

    /**
     * Has program data
     *
     * @return hasProgramData
     **/
    @ApiModelProperty("Has program data")
    public Boolean isHasProgramData() {
        // Named isHasProgramData because the accessor prefix is added to the field name
        // hasProgramData; it returns the boxed value unchanged.
        return hasProgramData;
    }

    public void setHasProgramData(Boolean hasProgramData) {
        this.hasProgramData = hasProgramData;
    }

    public Series episodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
        return this;
    }

    /**
     * Episode number
     *
     * @return episodeNumber
     **/
    @ApiModelProperty("Episode number")
    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public Series channelCallSign(String channelCallSign) {
        this.channelCallSign = channelCallSign;
        return this;
    }

    /**
     * Channel call sign
     *
     * @return channelCallSign
     **/
    @ApiModelProperty("Channel call sign")
    public String getChannelCallSign() {
        return channelCallSign;
    }

    public void setChannelCallSign(String channelCallSign) {
        this.channelCallSign = channelCallSign;
    }

    public Series tunerPosition(Long tunerPosition) {
        this.tunerPosition = tunerPosition;
        return this;
    }

    /**
     * Tuner position
     *
     * @return tunerPosition
     **/
    @ApiModelProperty("Tuner position")
    public Long getTunerPosition() {
        return tunerPosition;
    }

    public void setTunerPosition(Long tunerPosition) {
        this.tunerPosition = tunerPosition;
    }

    /**
     * Integer input; values above Integer.MAX_VALUE cannot be represented and must be capped or
     * rejected by the caller before reaching this setter.
     */
    public Series duration(Integer duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Duration
     *
     * @return duration
     **/
    @ApiModelProperty("Duration")
    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Series suspensionTime(Long suspensionTime) {
        this.suspensionTime = suspensionTime;
        return this;
    }

    /**
     * Suspension time for a program based on vid in the request
     *
     * @return suspensionTime
     **/
    @ApiModelProperty("Suspension time for a program based on vid in the request")
    public Long getSuspensionTime() {
        return suspensionTime;
    }

    public void setSuspensionTime(Long suspensionTime) {
        this.suspensionTime = suspensionTime;
    }

    /**
     * Accepts null, which is also the default. Unlike the list fields there is no add method,
     * because children holds a single SubFolder.
     */
    public Series children(SubFolder children) {
        this.children = children;
        return this;
    }

    /**
     * children
     *
     * @return children
     **/
    @ApiModelProperty("children")
    public SubFolder getChildren() {
        // May return null for a freshly constructed object or one deserialized from JSON without a
        // children key.
        return children;
    }

    public void setChildren(SubFolder children) {
        this.children = children;
    }

    public Series formats(List<SubFolder> formats) {
        this.formats = formats;
        return this;
    }

    /**
     * Appends a SubFolder. Each element is written through Parcel.writeValue, so it has the same
     * writability requirement as children.
     */
    public Series addFormatsItem(SubFolder formatsItem) {
      this.formats.add(formatsItem);
      return this;
    }

    /**
     * Format
     *
     * @return formats
     **/
    @ApiModelProperty(required = true, value = "Format")
    public List<SubFolder> getFormats() {
        return formats;
    }

    public void setFormats(List<SubFolder> formats) {
        this.formats = formats;
    }

    public Series earliestOriginalAirDate(Long earliestOriginalAirDate) {
        this.earliestOriginalAirDate = earliestOriginalAirDate;
        return this;
    }

    /**
     * Earliest Original Air Date
     *
     * @return earliestOriginalAirDate
     **/
    @ApiModelProperty("Earliest Original Air Date")
    public Long getEarliestOriginalAirDate() {
        return earliestOriginalAirDate;
    }

    public void setEarliestOriginalAirDate(Long earliestOriginalAirDate) {
        this.earliestOriginalAirDate = earliestOriginalAirDate;
    }

    public Series latestOriginalAirDate(Long latestOriginalAirDate) {
        this.latestOriginalAirDate = latestOriginalAirDate;
        return this;
    }

    /**
     * Latest Original Air Date
     *
     * @return latestOriginalAirDate
     **/
    @ApiModelProperty("Latest Original Air Date")
    public Long getLatestOriginalAirDate() {
        return latestOriginalAirDate;
    }

    public void setLatestOriginalAirDate(Long latestOriginalAirDate) {
        this.latestOriginalAirDate = latestOriginalAirDate;
    }

    /**
     * Boxed Integer, the same type as duration; both default to 0.
     */
    public Series latestDuration(Integer latestDuration) {
        this.latestDuration = latestDuration;
        return this;
    }

    /**
     * Latest Duration
     *
     * @return latestDuration
     **/
    @ApiModelProperty("Latest Duration")
    public Integer getLatestDuration() {
        return latestDuration;
    }

    public void setLatestDuration(Integer latestDuration) {
        this.latestDuration = latestDuration;
    }

    public Series latestStartOfAvailability(Long latestStartOfAvailability) {
        this.latestStartOfAvailability = latestStartOfAvailability;
        return this;
    }

    /**
     * Latest Start Of Availability
     *
     * @return latestStartOfAvailability
     **/
    @ApiModelProperty("Latest Start Of Availability")
    public Long getLatestStartOfAvailability() {
        return latestStartOfAvailability;
    }

    public void setLatestStartOfAvailability(Long latestStartOfAvailability) {
        this.latestStartOfAvailability = latestStartOfAvailability;
    }

    public Series regions(List<String> regions) {
        this.regions = regions;
        return this;
    }

    /**
     * Appends a region string; order and duplicates are kept as added.
     */
    public Series addRegionsItem(String regionsItem) {
      this.regions.add(regionsItem);
      return this;
    }

    /**
     * List of regions
     *
     * @return regions
     **/
    @ApiModelProperty(required = true, value = "List of regions")
    public List<String> getRegions() {
        return regions;
    }

    public void setRegions(List<String> regions) {
        this.regions = regions;
    }

    public Series metadataRootId(String metadataRootId) {
        this.metadataRootId = metadataRootId;
        return this;
    }

    /**
     * Unique identifier to reference the shared_ref
     *
     * @return metadataRootId
     **/
    @ApiModelProperty("Unique identifier to reference the shared_ref")
    public String getMetadataRootId() {
        return metadataRootId;
    }

    public void setMetadataRootId(String metadataRootId) {
        this.metadataRootId = metadataRootId;
    }

    public Series charactersList(List<String> charactersList) {
        this.charactersList = charactersList;
        return this;
    }

    /**
     * Field name is singular-List style (charactersList) like the JSON key characters_list, unlike
     * the genreLists-style names, so its add method is addCharactersListItem.
     */
    public Series addCharactersListItem(String charactersListItem) {
      this.charactersList.add(charactersListItem);
      return this;
    }

    /**
     * An array of character names
     *
     * @return charactersList
     **/
    @ApiModelProperty(required = true, value = "An array of character names")
    public List<String> getCharactersList() {
        return charactersList;
    }

    public void setCharactersList(List<String> charactersList) {
        this.charactersList = charactersList;
    }

    public Series sport(String sport) {
        this.sport = sport;
        return this;
    }

    /**
     * Name of sport
     *
     * @return sport
     **/
    @ApiModelProperty("Name of sport")
    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public Series organization(String organization) {
        this.organization = organization;
        return this;
    }

    /**
     * Name of organization
     *
     * @return organization
     **/
    @ApiModelProperty("Name of organization")
    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public Series teamsList(List<String> teamsList) {
        this.teamsList = teamsList;
        return this;
    }

    /**
     * Appends a team name; teamsList follows the same naming style as charactersList.
     */
    public Series addTeamsListItem(String teamsListItem) {
      this.teamsList.add(teamsListItem);
      return this;
    }

    /**
     * An array of team names
     *
     * @return teamsList
     **/
    @ApiModelProperty(required = true, value = "An array of team names")
    public List<String> getTeamsList() {
        return teamsList;
    }

    public void setTeamsList(List<String> teamsList) {
        this.teamsList = teamsList;
    }

    /**
     * Chaining setter for the last field; tmsId is also the last value in equals, hashCode,
     * toString and both Parcel directions.
     */
    public Series tmsId(String tmsId) {
        this.tmsId = tmsId;
        return this;
    }

    /**
     * tms_id
     *
     * @return tmsId
     **/
    @ApiModelProperty("tms_id")
    public String getTmsId() {
        return tmsId;
    }

    public void setTmsId(String tmsId) {
        this.tmsId = tmsId;
    }


    /**
     * Two Series are equal only when every field matches under Objects.equals, which treats two
     * nulls as equal and compares lists element by element in order. For example, the default ""
     * and a null name are not equal.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut skips the field-by-field walk when an object is compared with itself.
        if (this == o) {
            return true;
        }
        // getClass() rather than instanceof means an instance of any subclass is never equal to a
        // plain Series, which keeps equals symmetric; null also returns false here.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Series series = (Series) o;
        // The && chain stops at the first differing field. Any field added to the class must be
        // added here and in hashCode so that equal objects keep hashing alike.
        return Objects.equals(this.id, series.id) &&
                Objects.equals(this.name, series.name) &&
                Objects.equals(this.subTitle, series.subTitle) &&
                Objects.equals(this.description, series.description) &&
                Objects.equals(this.key, series.key) &&
                Objects.equals(this.rowKey, series.rowKey) &&
                Objects.equals(this.createDateTime, series.createDateTime) &&
                Objects.equals(this.lastModifiedDateTime, series.lastModifiedDateTime) &&
                Objects.equals(this.type, series.type) &&
                Objects.equals(this.offers, series.offers) &&
                Objects.equals(this.titleLang, series.titleLang) &&
                Objects.equals(this.descriptionLang, series.descriptionLang) &&
                Objects.equals(this.audioLang, series.audioLang) &&
                Objects.equals(this.skuIds, series.skuIds) &&
                Objects.equals(this.contentPolicyIds, series.contentPolicyIds) &&
                Objects.equals(this.drmRights, series.drmRights) &&
                Objects.equals(this.thumbnailId, series.thumbnailId) &&
                Objects.equals(this.mediaClass, series.mediaClass) &&
                Objects.equals(this.mediaId, series.mediaId) &&
                Objects.equals(this.mediaAspectRatio, series.mediaAspectRatio) &&
                Objects.equals(this.year, series.year) &&
                Objects.equals(this.subcategory, series.subcategory) &&
                Objects.equals(this.genreLists, series.genreLists) &&
                Objects.equals(this.countriesOfProductionLists, series.countriesOfProductionLists) &&
                Objects.equals(this.thumbnailFormats, series.thumbnailFormats) &&
                Objects.equals(this.advisoryLists, series.advisoryLists) &&
                Objects.equals(this.actorsLists, series.actorsLists) &&
                Objects.equals(this.directorsLists, series.directorsLists) &&
                Objects.equals(this.videoFlags, series.videoFlags) &&
                Objects.equals(this.originalAirDate, series.originalAirDate) &&
                Objects.equals(this.vendorStationId, series.vendorStationId) &&
                Objects.equals(this.mediaRestrictions, series.mediaRestrictions) &&
                Objects.equals(this.isLocationChkReqd, series.isLocationChkReqd) &&
                Objects.equals(this.network, series.network) &&
                Objects.equals(this.providerNetworks, series.providerNetworks) &&
                Objects.equals(this.eventMediaId, series.eventMediaId) &&
                Objects.equals(this.providerId, series.providerId) &&
                Objects.equals(this.expires, series.expires) &&
                Objects.equals(this.startOfAvailability, series.startOfAvailability) &&
                Objects.equals(this.uploadDate, series.uploadDate) &&
                Objects.equals(this.episodeId, series.episodeId) &&
                Objects.equals(this.seriesId, series.seriesId) &&
                Objects.equals(this.seriesName, series.seriesName) &&
                Objects.equals(this.seasonNumber, series.seasonNumber) &&
                Objects.equals(this.audioLanguagesLists, series.audioLanguagesLists) &&
                Objects.equals(this.keywordLists, series.keywordLists) &&
                Objects.equals(this.sprintMedia2GoEnabled, series.sprintMedia2GoEnabled) &&
                Objects.equals(this.catchupDuration, series.catchupDuration) &&
                Objects.equals(this.rating, series.rating) &&
                Objects.equals(this.childProtectionRating, series.childProtectionRating) &&
                Objects.equals(this.criticRatings, series.criticRatings) &&
                Objects.equals(this.audienceRatings, series.audienceRatings) &&
                Objects.equals(this.categories, series.categories) &&
                Objects.equals(this.images, series.images) &&
                Objects.equals(this.extendedMetadataAttributes, series.extendedMetadataAttributes) &&
                Objects.equals(this.externalUrl, series.externalUrl) &&
                Objects.equals(this.isCatchupEnabled, series.isCatchupEnabled) &&
                Objects.equals(this.createdBy, series.createdBy) &&
                Objects.equals(this.hasProgramData, series.hasProgramData) &&
                Objects.equals(this.episodeNumber, series.episodeNumber) &&
                Objects.equals(this.channelCallSign, series.channelCallSign) &&
                Objects.equals(this.tunerPosition, series.tunerPosition) &&
                Objects.equals(this.duration, series.duration) &&
                Objects.equals(this.suspensionTime, series.suspensionTime) &&
                Objects.equals(this.children, series.children) &&
                Objects.equals(this.formats, series.formats) &&
                Objects.equals(this.earliestOriginalAirDate, series.earliestOriginalAirDate) &&
                Objects.equals(this.latestOriginalAirDate, series.latestOriginalAirDate) &&
                Objects.equals(this.latestDuration, series.latestDuration) &&
                Objects.equals(this.latestStartOfAvailability, series.latestStartOfAvailability) &&
                Objects.equals(this.regions, series.regions) &&
                Objects.equals(this.metadataRootId, series.metadataRootId) &&
                Objects.equals(this.charactersList, series.charactersList) &&
                Objects.equals(this.sport, series.sport) &&
                Objects.equals(this.organization, series.organization) &&
                Objects.equals(this.teamsList, series.teamsList) &&
                Objects.equals(this.tmsId, series.tmsId);
    }

    @Override
    public int hashCode() {
        // Objects.hash puts the same fields into an array and combines them, so objects that are
        // equal under equals get equal hashes. Because lists hash by content, changing a list
        // returned by a getter changes the hash, which breaks lookup if the Series already sits in
        // a HashSet or is used as a HashMap key.
        return Objects.hash(id, name, subTitle, description, key, rowKey, createDateTime, lastModifiedDateTime, type, offers, titleLang, descriptionLang, audioLang, skuIds, contentPolicyIds, drmRights, thumbnailId, mediaClass, mediaId, mediaAspectRatio, year, subcategory, genreLists, countriesOfProductionLists, thumbnailFormats, advisoryLists, actorsLists, directorsLists, videoFlags, originalAirDate, vendorStationId, mediaRestrictions, isLocationChkReqd, network, providerNetworks, eventMediaId, providerId, expires, startOfAvailability, uploadDate, episodeId, seriesId, seriesName, seasonNumber, audioLanguagesLists, keywordLists, sprintMedia2GoEnabled, catchupDuration, rating, childProtectionRating, criticRatings, audienceRatings, categories, images, extendedMetadataAttributes, externalUrl, isCatchupEnabled, createdBy, hasProgramData, episodeNumber, channelCallSign, tunerPosition, duration, suspensionTime, children, formats, earliestOriginalAirDate, latestOriginalAirDate, latestDuration, latestStartOfAvailability, regions, metadataRootId, charactersList, sport, organization, teamsList, tmsId);
    }

    /**
     * Builds a multi-line dump with one indented name: value line per field, passing each value
     * through formatValue so that nested multi-line output stays indented under its field.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("class Series {\n");

        sb.append("    id: ").append(formatValue(id)).append("\n");
        sb.append("    name: ").append(formatValue(name)).append("\n");
        sb.append("    subTitle: ").append(formatValue(subTitle)).append("\n");
        sb.append("    description: ").append(formatValue(description)).append("\n");
        sb.append("    key: ").append(formatValue(key)).append("\n");
        sb.append("    rowKey: ").append(formatValue(rowKey)).append("\n");
        sb.append("    createDateTime: ").append(formatValue(createDateTime)).append("\n");
        sb.append("    lastModifiedDateTime: ").append(formatValue(lastModifiedDateTime)).append("\n");
        sb.append("    type: ").append(formatValue(type)).append("\n");
        // Lists print through their own toString; for example, an ArrayList of "a" and "b" shows
        // as [a, b]. Elements whose text spans lines get extra indentation from formatValue.
        sb.append("    offers: ").append(formatValue(offers)).append("\n");
        sb.append("    titleLang: ").append(formatValue(titleLang)).append("\n");
        sb.append("    descriptionLang: ").append(formatValue(descriptionLang)).append("\n");
        sb.append("    audioLang: ").append(formatValue(audioLang)).append("\n");
        sb.append("    skuIds: ").append(formatValue(skuIds)).append("\n");
        sb.append("    contentPolicyIds: ").append(formatValue(contentPolicyIds)).append("\n");
        sb.append("    drmRights: ").append(formatValue(drmRights)).append("\n");
        sb.append("    thumbnailId: ").append(formatValue(thumbnailId)).append("\n");
        sb.append("    mediaClass: ").append(formatValue(mediaClass)).append("\n");
        sb.append("    mediaId: ").append(formatValue(mediaId)).append("\n");
        sb.append("    mediaAspectRatio: ").append(formatValue(mediaAspectRatio)).append("\n");
        sb.append("    year: ").append(formatValue(year)).append("\n");
        sb.append("    subcategory: ").append(formatValue(subcategory)).append("\n");
        sb.append("    genreLists: ").append(formatValue(genreLists)).append("\n");
        sb.append("    countriesOfProductionLists: ").append(formatValue(countriesOfProductionLists)).append("\n");
        sb.append("    thumbnailFormats: ").append(formatValue(thumbnailFormats)).append("\n");
        sb.append("    advisoryLists: ").append(formatValue(advisoryLists)).append("\n");
        sb.append("    actorsLists: ").append(formatValue(actorsLists)).append("\n");
        sb.append("    directorsLists: ").append(formatValue(directorsLists)).append("\n");
        sb.append("    videoFlags: ").append(formatValue(videoFlags)).append("\n");
        sb.append("    originalAirDate: ").append(formatValue(originalAirDate)).append("\n");
        sb.append("    vendorStationId: ").append(formatValue(vendorStationId)).append("\n");
        sb.append("    mediaRestrictions: ").append(formatValue(mediaRestrictions)).append("\n");
        sb.append("    isLocationChkReqd: ").append(formatValue(isLocationChkReqd)).append("\n");
        sb.append("    network: ").append(formatValue(network)).append("\n");
        sb.append("    providerNetworks: ").append(formatValue(providerNetworks)).append("\n");
        sb.append("    eventMediaId: ").append(formatValue(eventMediaId)).append("\n");
        sb.append("    providerId: ").append(formatValue(providerId)).append("\n");
        sb.append("    expires: ").append(formatValue(expires)).append("\n");
        sb.append("    startOfAvailability: ").append(formatValue(startOfAvailability)).append("\n");
        sb.append("    uploadDate: ").append(formatValue(uploadDate)).append("\n");
        sb.append("    episodeId: ").append(formatValue(episodeId)).append("\n");
        sb.append("    seriesId: ").append(formatValue(seriesId)).append("\n");
        sb.append("    seriesName: ").append(formatValue(seriesName)).append("\n");
        sb.append("    seasonNumber: ").append(formatValue(seasonNumber)).append("\n");
        sb.append("    audioLanguagesLists: ").append(formatValue(audioLanguagesLists)).append("\n");
        sb.append("    keywordLists: ").append(formatValue(keywordLists)).append("\n");
        sb.append("    sprintMedia2GoEnabled: ").append(formatValue(sprintMedia2GoEnabled)).append("\n");
        sb.append("    catchupDuration: ").append(formatValue(catchupDuration)).append("\n");
        sb.append("    rating: ").append(formatValue(rating)).append("\n");
        sb.append("    childProtectionRating: ").append(formatValue(childProtectionRating)).append("\n");
        sb.append("    criticRatings: ").append(formatValue(criticRatings)).append("\n");
        sb.append("    audienceRatings: ").append(formatValue(audienceRatings)).append("\n");
        sb.append("    categories: ").append(formatValue(categories)).append("\n");
        sb.append("    images: ").append(formatValue(images)).append("\n");
        sb.append("    extendedMetadataAttributes: ").append(formatValue(extendedMetadataAttributes)).append("\n");
        sb.append("    externalUrl: ").append(formatValue(externalUrl)).append("\n");
        sb.append("    isCatchupEnabled: ").append(formatValue(isCatchupEnabled)).append("\n");
        sb.append("    createdBy: ").append(formatValue(createdBy)).append("\n");
        sb.append("    hasProgramData: ").append(formatValue(hasProgramData)).append("\n");
        sb.append("    episodeNumber: ").append(formatValue(episodeNumber)).append("\n");
        sb.append("    channelCallSign: ").append(formatValue(channelCallSign)).append("\n");
        sb.append("    tunerPosition: ").append(formatValue(tunerPosition)).append("\n");
        sb.append("    duration: ").append(formatValue(duration)).append("\n");
        sb.append("    suspensionTime: ").append(formatValue(suspensionTime)).append("\n");
        // children is null by default, and formatValue turns that into the text null instead of
        // throwing.
        sb.append("    children: ").append(formatValue(children)).append("\n");
        sb.append("    formats: ").append(formatValue(formats)).append("\n");
        sb.append("    earliestOriginalAirDate: ").append(formatValue(earliestOriginalAirDate)).append("\n");
        sb.append("    latestOriginalAirDate: ").append(formatValue(latestOriginalAirDate)).append("\n");
        sb.append("    latestDuration: ").append(formatValue(latestDuration)).append("\n");
        sb.append("    latestStartOfAvailability: ").append(formatValue(latestStartOfAvailability)).append("\n");
        sb.append("    regions: ").append(formatValue(regions)).append("\n");
        sb.append("    metadataRootId: ").append(formatValue(metadataRootId)).append("\n");
        sb.append("    charactersList: ").append(formatValue(charactersList)).append("\n");
        sb.append("    sport: ").append(formatValue(sport)).append("\n");
        sb.append("    organization: ").append(formatValue(organization)).append("\n");
        sb.append("    teamsList: ").append(formatValue(teamsList)).append("\n");
        sb.append("    tmsId: ").append(formatValue(tmsId)).append("\n");
        // The closing brace is appended without a trailing newline, so an enclosing formatValue
        // call does not add a dangling indented blank line.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String formatValue(Object o) {
        // The null check is needed because the next line calls o.toString(), which would throw
        // NullPointerException on null.
        if (o == null) {
            return "null";
        }
        // Each newline becomes a newline plus four spaces, so a value that prints as "x\ny"
        // appears as "x\n    y", lining up nested lines under the field indent. The first line
        // gets no extra indent because the caller has already written the label.
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcelled content holds no file descriptors, which is the only bit
        // the Parcelable contract defines for this method.
        return 0;
    }

    /**
     * Writes each field with Parcel.writeValue, which records a type tag before the value so that
     * nulls and boxed types survive the round trip. The Parcel carries no field names, so this
     * order is the format and must match the constructor read for read; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A null id writes a null tag and reads back as null, not as the empty-string default.
        out.writeValue(this.id);
        out.writeValue(this.name);
        out.writeValue(this.subTitle);
        out.writeValue(this.description);
        out.writeValue(this.key);
        out.writeValue(this.rowKey);
        // Boxed Long values are tagged as longs, which is what lets the constructor cast the
        // result of readValue back to Long.
        out.writeValue(this.createDateTime);
        out.writeValue(this.lastModifiedDateTime);
        out.writeValue(this.type);
        // A List is written element by element through writeValue, so each Offer2 element must
        // itself be a type Parcel can write, or this call throws at runtime.
        out.writeValue(this.offers);
        out.writeValue(this.titleLang);
        out.writeValue(this.descriptionLang);
        out.writeValue(this.audioLang);
        out.writeValue(this.skuIds);
        out.writeValue(this.contentPolicyIds);
        out.writeValue(this.drmRights);
        out.writeValue(this.thumbnailId);
        out.writeValue(this.mediaClass);
        out.writeValue(this.mediaId);
        out.writeValue(this.mediaAspectRatio);
        out.writeValue(this.year);
        out.writeValue(this.subcategory);
        out.writeValue(this.genreLists);
        out.writeValue(this.countriesOfProductionLists);
        out.writeValue(this.thumbnailFormats);
        out.writeValue(this.advisoryLists);
        out.writeValue(this.actorsLists);
        out.writeValue(this.directorsLists);
        out.writeValue(this.videoFlags);
        out.writeValue(this.originalAirDate);
        out.writeValue(this.vendorStationId);
        out.writeValue(this.mediaRestrictions);
        // A Boolean is tagged as a boolean value, and a null Boolean is written as null rather
        // than as false.
        out.writeValue(this.isLocationChkReqd);
        out.writeValue(this.network);
        out.writeValue(this.providerNetworks);
        out.writeValue(this.eventMediaId);
        out.writeValue(this.providerId);
        out.writeValue(this.expires);
        out.writeValue(this.startOfAvailability);
        out.writeValue(this.uploadDate);
        out.writeValue(this.episodeId);
        out.writeValue(this.seriesId);
        out.writeValue(this.seriesName);
        out.writeValue(this.seasonNumber);
        out.writeValue(this.audioLanguagesLists);
        out.writeValue(this.keywordLists);
        out.writeValue(this.sprintMedia2GoEnabled);
        out.writeValue(this.catchupDuration);
        out.writeValue(this.rating);
        out.writeValue(this.childProtectionRating);
        out.writeValue(this.criticRatings);
        out.writeValue(this.audienceRatings);
        out.writeValue(this.categories);
        out.writeValue(this.images);
        out.writeValue(this.extendedMetadataAttributes);
        out.writeValue(this.externalUrl);
        out.writeValue(this.isCatchupEnabled);
        out.writeValue(this.createdBy);
        out.writeValue(this.hasProgramData);
        out.writeValue(this.episodeNumber);
        out.writeValue(this.channelCallSign);
        out.writeValue(this.tunerPosition);
        out.writeValue(this.duration);
        out.writeValue(this.suspensionTime);
        // Parcel.writeValue needs SubFolder to be a type it can write, such as a Parcelable, or
        // it throws.
        out.writeValue(this.children);
        // formats holds SubFolder elements, so each element faces the same writability requirement
        // as children above.
        out.writeValue(this.formats);
        out.writeValue(this.earliestOriginalAirDate);
        out.writeValue(this.latestOriginalAirDate);
        out.writeValue(this.latestDuration);
        out.writeValue(this.latestStartOfAvailability);
        out.writeValue(this.regions);
        out.writeValue(this.metadataRootId);
        out.writeValue(this.charactersList);
        out.writeValue(this.sport);
        out.writeValue(this.organization);
        out.writeValue(this.teamsList);
        // Last write. A field appended to the class must be written after this one and read after
        // tmsId in the constructor.
        out.writeValue(this.tmsId);
    }

    /**
     * Rebuilds a Series by reading values in exactly the order writeToParcel wrote them, so values
     * written as null come back null. If the two orders drift apart, a read returns the wrong type
     * and its cast throws ClassCastException, or the value lands silently in another field of the
     * same type.
     */
    public Series(Parcel in) {
        // A null class loader is enough for strings and boxed primitives, which Parcel can build
        // without loading application classes.
        this.id = (String) in.readValue(null);
        this.name = (String) in.readValue(null);
        this.subTitle = (String) in.readValue(null);
        this.description = (String) in.readValue(null);
        this.key = (String) in.readValue(null);
        this.rowKey = (String) in.readValue(null);
        // The cast must match the boxed type written. A Long comes back as Long, so changing this
        // field to Integer on one side only would make the cast fail.
        this.createDateTime = (Long) in.readValue(null);
        this.lastModifiedDateTime = (Long) in.readValue(null);
        this.type = (String) in.readValue(null);
        // The list cast is unchecked because of erasure. Offer2's class loader is passed so Parcel
        // can resolve that class while rebuilding the elements, and a wrong element type would
        // only show up when an element is used.
        this.offers = (List<Offer2>) in.readValue(Offer2.class.getClassLoader());
        this.titleLang = (String) in.readValue(null);
        this.descriptionLang = (String) in.readValue(null);
        this.audioLang = (String) in.readValue(null);
        // readValue builds a new list object, so after unparcelling, the Series no longer shares
        // list instances with the one that was written.
        this.skuIds = (List<String>) in.readValue(null);
        this.contentPolicyIds = (List<String>) in.readValue(null);
        this.drmRights = (List<String>) in.readValue(null);
        this.thumbnailId = (String) in.readValue(null);
        this.mediaClass = (String) in.readValue(null);
        this.mediaId = (String) in.readValue(null);
        this.mediaAspectRatio = (String) in.readValue(null);
        this.year = (String) in.readValue(null);
        this.subcategory = (String) in.readValue(null);
        this.genreLists = (List<String>) in.readValue(null);
        this.countriesOfProductionLists = (List<String>) in.readValue(null);
        this.thumbnailFormats = (List<String>) in.readValue(null);
        this.advisoryLists = (List<String>) in.readValue(null);
        this.actorsLists = (List<String>) in.readValue(null);
        this.directorsLists = (List<String>) in.readValue(null);
        this.videoFlags = (List<String>) in.readValue(null);
        this.originalAirDate = (Long) in.readValue(null);
        this.vendorStationId = (String) in.readValue(null);
        this.mediaRestrictions = (List<String>) in.readValue(null);
        // A Boolean comes back boxed from readValue, and a written null stays null here instead of
        // reverting to false.
        this.isLocationChkReqd = (Boolean) in.readValue(null);
        this.network = (String) in.readValue(null);
        this.providerNetworks = (List<String>) in.readValue(null);
        this.eventMediaId = (String) in.readValue(null);
        this.providerId = (String) in.readValue(null);
        this.expires = (Long) in.readValue(null);
        this.startOfAvailability = (Long) in.readValue(null);
        this.uploadDate = (Long) in.readValue(null);
        this.episodeId = (String) in.readValue(null);
        this.seriesId = (String) in.readValue(null);
        this.seriesName = (String) in.readValue(null);
        this.seasonNumber = (Integer) in.readValue(null);
        this.audioLanguagesLists = (List<String>) in.readValue(null);
        this.keywordLists = (List<String>) in.readValue(null);
        this.sprintMedia2GoEnabled = (Boolean) in.readValue(null);
        this.catchupDuration = (Long) in.readValue(null);
        this.rating = (String) in.readValue(null);
        this.childProtectionRating = (String) in.readValue(null);
        // Both rating lists use KeyToIntegerValueMapping2's loader; with a null loader, Parcel may
        // be unable to find that class when it rebuilds the elements.
        this.criticRatings = (List<KeyToIntegerValueMapping2>) in.readValue(KeyToIntegerValueMapping2.class.getClassLoader());
        this.audienceRatings = (List<KeyToIntegerValueMapping2>) in.readValue(KeyToIntegerValueMapping2.class.getClassLoader());
        this.categories = (List<String>) in.readValue(null);
        this.images = (List<Image2>) in.readValue(Image2.class.getClassLoader());
        this.extendedMetadataAttributes = (List<ExtendedMetadataAttribute>) in.readValue(ExtendedMetadataAttribute.class.getClassLoader());
        this.externalUrl = (String) in.readValue(null);
        this.isCatchupEnabled = (Boolean) in.readValue(null);
        this.createdBy = (String) in.readValue(null);
        this.hasProgramData = (Boolean) in.readValue(null);
        this.episodeNumber = (Integer) in.readValue(null);
        this.channelCallSign = (String) in.readValue(null);
        this.tunerPosition = (Long) in.readValue(null);
        this.duration = (Integer) in.readValue(null);
        this.suspensionTime = (Long) in.readValue(null);
        // children may read back as null, which the cast permits; SubFolder's loader lets Parcel
        // find that class when the value is present.
        this.children = (SubFolder) in.readValue(SubFolder.class.getClassLoader());
        // Uses the same SubFolder loader as children, since formats holds elements of that type.
        this.formats = (List<SubFolder>) in.readValue(SubFolder.class.getClassLoader());
        this.earliestOriginalAirDate = (Long) in.readValue(null);
        this.latestOriginalAirDate = (Long) in.readValue(null);
        this.latestDuration = (Integer) in.readValue(null);
        this.latestStartOfAvailability = (Long) in.readValue(null);
        this.regions = (List<String>) in.readValue(null);
        this.metadataRootId = (String) in.readValue(null);
        this.charactersList = (List<String>) in.readValue(null);
        this.sport = (String) in.readValue(null);
        this.organization = (String) in.readValue(null);
        this.teamsList = (List<String>) in.readValue(null);
        // The final read mirrors the final write of tmsId, leaving the Parcel positioned just past
        // this Series for whatever the caller reads next.
        this.tmsId = (String) in.readValue(null);
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel a Series, so
     * renaming it or reducing its visibility breaks reading this type from a Parcel.
     */
    public static final Parcelable.Creator<Series> CREATOR
            = new Parcelable.Creator<Series>() {
        @Override
        public Series createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes exactly the values writeToParcel
            // produced.
            return new Series(in);
        }

        @Override
        public Series[] newArray(int size) {
            // Returns an array of the requested size filled with nulls; Parcel fills the slots
            // itself when it reads a Parcelable array.
            return new Series[size];
        }
    };
}
