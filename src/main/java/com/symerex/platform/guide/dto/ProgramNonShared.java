/*
 * Holds one guide program's metadata (text fields, timestamps, feature flags, durations, and lists
 * of offers, rights, regions, languages and images) as a mutable bean that is filled from JSON,
 * passed between Android components as a Parcel, compared, and printed for debugging. Gson matches
 * each field to its serialized key, and every field starts with a non-null default, so keys
 * missing from JSON leave an empty string, zero, false or an empty list. Each field has a chaining
 * method that returns this, a getter and a setter, and list fields also get an add-item method
 * that appends to the list currently held. writeToParcel and the Parcel constructor move all forty
 * fields by position, so their two orders must stay identical. equals, hashCode and toString each
 * walk the same forty fields.
 */
package com.symerex.platform.guide.dto;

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
 * Swagger model metadata only; the required flags on the list properties below are documentation
 * and nothing in this class checks them.
 */
@ApiModel(description = "Program Non Shared")

public class ProgramNonShared implements Parcelable  {
  /**
   * Gson matches keys by exact spelling and ignores the Java name, so renaming a field leaves its
   * JSON key unchanged, while editing the annotation string changes the key it reads and writes.
   * Text fields start as an empty string rather than null, so a new or partly parsed object yields
   * empty strings.
   */
  @SerializedName("id")
  private String id = "";

  @SerializedName("name")
  private String name = "";

  /**
   * The JSON key uses snake_case and differs from the Java name, as do many keys below, so search
   * by the annotation string when tracing a JSON field.
   */
  @SerializedName("sub_title")
  private String subTitle = "";

  @SerializedName("description")
  private String description = "";

  @SerializedName("key")
  private String key = "";

  /**
   * Unlike most of its neighbours this key is camelCase, and it must stay spelled as written for
   * Gson to match it.
   */
  @SerializedName("rowKey")
  private String rowKey = "";

  /**
   * A boxed Long initialised to 0L, so an unset value reads as 0 rather than null. It can still
   * become null through a setter, a JSON null, or a parcel that carried null.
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

  @SerializedName("child_protection_rating")
  private String childProtectionRating = "";

  /**
   * Held as a String, unlike the numeric duration and time fields, so any arithmetic on it needs
   * parsing by the caller.
   */
  @SerializedName("runtime")
  private String runtime = "";

  /**
   * Starts as an empty ArrayList so addOffersItem works on a freshly built object without a prior
   * set. The list's element type needs its own class loader when read back from a Parcel.
   */
  @SerializedName("offers")
  private List<Offer> offers = new ArrayList<>();

  @SerializedName("sku_ids")
  private List<String> skuIds = new ArrayList<>();

  @SerializedName("drm_rights")
  private List<String> drmRights = new ArrayList<>();

  @SerializedName("regions")
  private List<String> regions = new ArrayList<>();

  /**
   * Boxed Long default 0L. Together with endTime it is stored exactly as received; this class
   * derives nothing from the pair.
   */
  @SerializedName("start_time")
  private Long startTime = 0L;

  @SerializedName("end_time")
  private Long endTime = 0L;

  @SerializedName("suspension_time")
  private Long suspensionTime = 0L;

  /**
   * The only Integer among the numeric fields. Parcel.writeValue records the boxed type, so it
   * comes back as an Integer and matches the cast in the Parcel constructor.
   */
  @SerializedName("duration")
  private Integer duration = 0;

  /**
   * A boxed Boolean defaulting to false. Its getter returns the object itself, so unboxing into a
   * primitive boolean throws NullPointerException once it has been set to null.
   */
  @SerializedName("is_live")
  private Boolean isLive = false;

  @SerializedName("is_repeat")
  private Boolean isRepeat = false;

  @SerializedName("provider_networks")
  private List<String> providerNetworks = new ArrayList<>();

  @SerializedName("channel_id")
  private String channelId = "";

  /**
   * Boxed Long default 0L, separate from the String channelId; the two are not kept in step by any
   * code here.
   */
  @SerializedName("linked_channel_number")
  private Long linkedChannelNumber = 0L;

  @SerializedName("is_location_chk_reqd")
  private Boolean isLocationChkReqd = false;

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

  @SerializedName("is_recording_enabled")
  private Boolean isRecordingEnabled = false;

  @SerializedName("audio_languages_list")
  private List<String> audioLanguagesLists = new ArrayList<>();

  /**
   * Like offers and images, the element type here is a model class, so reading it from a Parcel
   * passes that class's loader instead of null.
   */
  @SerializedName("extended_metadata_attribute")
  private List<ExtendedMetadataAttribute> extendedMetadataAttributes = new ArrayList<>();

  /**
   * Defaults to an empty string, so absence can show up as either "" or null. A caller testing for
   * no thumbnail has to treat both the same way.
   */
  @SerializedName("thumbnail_id")
  private String thumbnailId = "";

  @SerializedName("thumbnail_formats")
  private List<String> thumbnailFormats = new ArrayList<>();

  @SerializedName("images")
  private List<Image> images = new ArrayList<>();

  /**
   * Assigns the same field as setId but returns this, so calls chain, for example new
   * ProgramNonShared().id("a").name("b") yields one object with both fields set.
   */
  public ProgramNonShared id(String id) {
    this.id = id;
    return this;
  }

   /**
   * ID of the object
   * @return id
  **/
  @ApiModelProperty("ID of the object")
  public String getId() {
    // Returns the stored reference; no default is substituted if the field was set to null.
    return id;
  }

  /**
   * Accepts any value, null included; nothing is validated or trimmed.
   */
  public void setId(String id) {
    this.id = id;
  }

  public ProgramNonShared name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Name
   * @return name
  **/
  @ApiModelProperty("Name")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ProgramNonShared subTitle(String subTitle) {
    this.subTitle = subTitle;
    return this;
  }

   /**
   * String value representing the sub-title
   * @return subTitle
  **/
  @ApiModelProperty("String value representing the sub-title")
  public String getSubTitle() {
    return subTitle;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }

  public ProgramNonShared description(String description) {
    this.description = description;
    return this;
  }

   /**
   * Description
   * @return description
  **/
  @ApiModelProperty("Description")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public ProgramNonShared key(String key) {
    this.key = key;
    return this;
  }

   /**
   * Key
   * @return key
  **/
  @ApiModelProperty("Key")
  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public ProgramNonShared rowKey(String rowKey) {
    this.rowKey = rowKey;
    return this;
  }

   /**
   * Rowkey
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
   * Chaining form for the creation time. The value is stored as given, with no unit conversion.
   */
  public ProgramNonShared createDateTime(Long createDateTime) {
    this.createDateTime = createDateTime;
    return this;
  }

   /**
   * Creation data time
   * @return createDateTime
  **/
  @ApiModelProperty("Creation data time")
  public Long getCreateDateTime() {
    return createDateTime;
  }

  public void setCreateDateTime(Long createDateTime) {
    this.createDateTime = createDateTime;
  }

  public ProgramNonShared lastModifiedDateTime(Long lastModifiedDateTime) {
    this.lastModifiedDateTime = lastModifiedDateTime;
    return this;
  }

   /**
   * Last modified date time
   * @return lastModifiedDateTime
  **/
  @ApiModelProperty("Last modified date time")
  public Long getLastModifiedDateTime() {
    return lastModifiedDateTime;
  }

  public void setLastModifiedDateTime(Long lastModifiedDateTime) {
    this.lastModifiedDateTime = lastModifiedDateTime;
  }

  public ProgramNonShared type(String type) {
    this.type = type;
    return this;
  }

   /**
   * type of the asset
   * @return type
  **/
  @ApiModelProperty("type of the asset")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public ProgramNonShared sharedRefId(String sharedRefId) {
    this.sharedRefId = sharedRefId;
    return this;
  }

   /**
   * Shared Ref ID
   * @return sharedRefId
  **/
  @ApiModelProperty("Shared Ref ID")
  public String getSharedRefId() {
    return sharedRefId;
  }

  public void setSharedRefId(String sharedRefId) {
    this.sharedRefId = sharedRefId;
  }

  public ProgramNonShared titleLang(String titleLang) {
    this.titleLang = titleLang;
    return this;
  }

   /**
   * Title language
   * @return titleLang
  **/
  @ApiModelProperty("Title language")
  public String getTitleLang() {
    return titleLang;
  }

  public void setTitleLang(String titleLang) {
    this.titleLang = titleLang;
  }

  public ProgramNonShared descriptionLang(String descriptionLang) {
    this.descriptionLang = descriptionLang;
    return this;
  }

   /**
   * Description language
   * @return descriptionLang
  **/
  @ApiModelProperty("Description language")
  public String getDescriptionLang() {
    return descriptionLang;
  }

  public void setDescriptionLang(String descriptionLang) {
    this.descriptionLang = descriptionLang;
  }

  public ProgramNonShared audioLang(String audioLang) {
    this.audioLang = audioLang;
    return this;
  }

   /**
   * Audio language
   * @return audioLang
  **/
  @ApiModelProperty("Audio language")
  public String getAudioLang() {
    return audioLang;
  }

  public void setAudioLang(String audioLang) {
    this.audioLang = audioLang;
  }

  public ProgramNonShared childProtectionRating(String childProtectionRating) {
    this.childProtectionRating = childProtectionRating;
    return this;
  }

   /**
   * Child Protection Rating
   * @return childProtectionRating
  **/
  @ApiModelProperty("Child Protection Rating")
  public String getChildProtectionRating() {
    return childProtectionRating;
  }

  public void setChildProtectionRating(String childProtectionRating) {
    this.childProtectionRating = childProtectionRating;
  }

  public ProgramNonShared runtime(String runtime) {
    this.runtime = runtime;
    return this;
  }

   /**
   * runtime field under program
   * @return runtime
  **/
  @ApiModelProperty("runtime field under program")
  public String getRuntime() {
    return runtime;
  }

  public void setRuntime(String runtime) {
    this.runtime = runtime;
  }

  /**
   * Stores the caller's list reference, not a copy. Later changes to that list show up here, and
   * addOffersItem appends into the caller's list.
   */
  public ProgramNonShared offers(List<Offer> offers) {
    this.offers = offers;
    return this;
  }

  /**
   * Appends to whatever list is held. If offers was set to null this throws NullPointerException,
   * and if it was set to a fixed-size or unmodifiable list, add throws
   * UnsupportedOperationException.
   */
  public ProgramNonShared addOffersItem(Offer offersItem) {
    this.offers.add(offersItem);
    return this;
  }

   /**
   * An array of offers
   * @return offers
  **/
  @ApiModelProperty(required = true, value = "An array of offers")
  public List<Offer> getOffers() {
    // Returns the live list, so a caller adding or removing elements changes this object and its
    // equals and hashCode results.
    return offers;
  }

  public void setOffers(List<Offer> offers) {
    this.offers = offers;
  }

  public ProgramNonShared skuIds(List<String> skuIds) {
    this.skuIds = skuIds;
    return this;
  }

  /**
   * Same appending rule as addOffersItem: a null list throws, and duplicates are kept because the
   * list does no de-duplication.
   */
  public ProgramNonShared addSkuIdsItem(String skuIdsItem) {
    this.skuIds.add(skuIdsItem);
    return this;
  }

   /**
   * An array of SKU IDs
   * @return skuIds
  **/
  @ApiModelProperty(required = true, value = "An array of SKU IDs")
  public List<String> getSkuIds() {
    return skuIds;
  }

  public void setSkuIds(List<String> skuIds) {
    this.skuIds = skuIds;
  }

  public ProgramNonShared drmRights(List<String> drmRights) {
    this.drmRights = drmRights;
    return this;
  }

  public ProgramNonShared addDrmRightsItem(String drmRightsItem) {
    this.drmRights.add(drmRightsItem);
    return this;
  }

   /**
   * DRM rights associated with the VoD for the requested VID
   * @return drmRights
  **/
  @ApiModelProperty(required = true, value = "DRM rights associated with the VoD for the requested VID")
  public List<String> getDrmRights() {
    return drmRights;
  }

  public void setDrmRights(List<String> drmRights) {
    this.drmRights = drmRights;
  }

  public ProgramNonShared regions(List<String> regions) {
    this.regions = regions;
    return this;
  }

  /**
   * Appends to the current regions list. A region added twice appears twice, and equals then
   * counts both copies.
   */
  public ProgramNonShared addRegionsItem(String regionsItem) {
    this.regions.add(regionsItem);
    return this;
  }

   /**
   * List of regions
   * @return regions
  **/
  @ApiModelProperty(required = true, value = "List of regions")
  public List<String> getRegions() {
    return regions;
  }

  public void setRegions(List<String> regions) {
    this.regions = regions;
  }

  /**
   * Stores the value unchanged; nothing checks it against endTime.
   */
  public ProgramNonShared startTime(Long startTime) {
    this.startTime = startTime;
    return this;
  }

   /**
   * The program&#39;s start time in UTC (aka GMT), since epoch (January 1, 1970)
   * @return startTime
  **/
  @ApiModelProperty("The program's start time in UTC (aka GMT), since epoch (January 1, 1970)")
  public Long getStartTime() {
    return startTime;
  }

  public void setStartTime(Long startTime) {
    this.startTime = startTime;
  }

  public ProgramNonShared endTime(Long endTime) {
    this.endTime = endTime;
    return this;
  }

   /**
   * The program&#39;s end time in UTC (aka GMT), since epoch (January 1, 1970)
   * @return endTime
  **/
  @ApiModelProperty("The program's end time in UTC (aka GMT), since epoch (January 1, 1970)")
  public Long getEndTime() {
    return endTime;
  }

  public void setEndTime(Long endTime) {
    this.endTime = endTime;
  }

  public ProgramNonShared suspensionTime(Long suspensionTime) {
    this.suspensionTime = suspensionTime;
    return this;
  }

   /**
   * Suspension time for a program based on vid in the request
   * @return suspensionTime
  **/
  @ApiModelProperty("Suspension time for a program based on vid in the request")
  public Long getSuspensionTime() {
    return suspensionTime;
  }

  public void setSuspensionTime(Long suspensionTime) {
    this.suspensionTime = suspensionTime;
  }

  public ProgramNonShared duration(Integer duration) {
    this.duration = duration;
    return this;
  }

   /**
   * Duration
   * @return duration
  **/
  @ApiModelProperty("Duration")
  public Integer getDuration() {
    return duration;
  }

  public void setDuration(Integer duration) {
    this.duration = duration;
  }

  /**
   * Accepts null, which replaces the false default and later reaches the parcel as a null value.
   */
  public ProgramNonShared isLive(Boolean isLive) {
    this.isLive = isLive;
    return this;
  }

   /**
   * Boolean value indicating if the program is broadcast live (true)
   * @return isLive
  **/
  @ApiModelProperty("Boolean value indicating if the program is broadcast live (true)")
  public Boolean isIsLive() {
    // The accessor name keeps an "is" prefix in front of the field name. It returns the boxed
    // Boolean, so callers should handle null before unboxing.
    return isLive;
  }

  public void setIsLive(Boolean isLive) {
    this.isLive = isLive;
  }

  public ProgramNonShared isRepeat(Boolean isRepeat) {
    this.isRepeat = isRepeat;
    return this;
  }

   /**
   * Set to &#39;true&#39; if the program is a repeat program.
   * @return isRepeat
  **/
  @ApiModelProperty("Set to 'true' if the program is a repeat program.")
  public Boolean isIsRepeat() {
    return isRepeat;
  }

  public void setIsRepeat(Boolean isRepeat) {
    this.isRepeat = isRepeat;
  }

  public ProgramNonShared providerNetworks(List<String> providerNetworks) {
    this.providerNetworks = providerNetworks;
    return this;
  }

  public ProgramNonShared addProviderNetworksItem(String providerNetworksItem) {
    this.providerNetworks.add(providerNetworksItem);
    return this;
  }

   /**
   * An array of provider networks
   * @return providerNetworks
  **/
  @ApiModelProperty(required = true, value = "An array of provider networks")
  public List<String> getProviderNetworks() {
    return providerNetworks;
  }

  public void setProviderNetworks(List<String> providerNetworks) {
    this.providerNetworks = providerNetworks;
  }

  public ProgramNonShared channelId(String channelId) {
    this.channelId = channelId;
    return this;
  }

   /**
   * String identifier that represents a channel
   * @return channelId
  **/
  @ApiModelProperty("String identifier that represents a channel")
  public String getChannelId() {
    return channelId;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public ProgramNonShared linkedChannelNumber(Long linkedChannelNumber) {
    this.linkedChannelNumber = linkedChannelNumber;
    return this;
  }

   /**
   * Channel Number
   * @return linkedChannelNumber
  **/
  @ApiModelProperty("Channel Number")
  public Long getLinkedChannelNumber() {
    return linkedChannelNumber;
  }

  public void setLinkedChannelNumber(Long linkedChannelNumber) {
    this.linkedChannelNumber = linkedChannelNumber;
  }

  public ProgramNonShared isLocationChkReqd(Boolean isLocationChkReqd) {
    this.isLocationChkReqd = isLocationChkReqd;
    return this;
  }

   /**
   * Flag indicating if location check logic needs to be executed
   * @return isLocationChkReqd
  **/
  @ApiModelProperty("Flag indicating if location check logic needs to be executed")
  public Boolean isIsLocationChkReqd() {
    return isLocationChkReqd;
  }

  public void setIsLocationChkReqd(Boolean isLocationChkReqd) {
    this.isLocationChkReqd = isLocationChkReqd;
  }

  public ProgramNonShared isCatchupEnabled(Boolean isCatchupEnabled) {
    this.isCatchupEnabled = isCatchupEnabled;
    return this;
  }

   /**
   * flag for catchup enabled
   * @return isCatchupEnabled
  **/
  @ApiModelProperty("flag for catchup enabled")
  public Boolean isIsCatchupEnabled() {
    return isCatchupEnabled;
  }

  public void setIsCatchupEnabled(Boolean isCatchupEnabled) {
    this.isCatchupEnabled = isCatchupEnabled;
  }

  /**
   * Stores the value as given; the seconds unit comes only from the documentation, and no check
   * links it to isCatchupEnabled.
   */
  public ProgramNonShared catchupDuration(Long catchupDuration) {
    this.catchupDuration = catchupDuration;
    return this;
  }

   /**
   * In seconds, the catchup duration allowed for this program
   * @return catchupDuration
  **/
  @ApiModelProperty("In seconds, the catchup duration allowed for this program")
  public Long getCatchupDuration() {
    return catchupDuration;
  }

  public void setCatchupDuration(Long catchupDuration) {
    this.catchupDuration = catchupDuration;
  }

  public ProgramNonShared isStartoverEnabled(Boolean isStartoverEnabled) {
    this.isStartoverEnabled = isStartoverEnabled;
    return this;
  }

   /**
   * flag for startover enabled
   * @return isStartoverEnabled
  **/
  @ApiModelProperty("flag for startover enabled")
  public Boolean isIsStartoverEnabled() {
    return isStartoverEnabled;
  }

  public void setIsStartoverEnabled(Boolean isStartoverEnabled) {
    this.isStartoverEnabled = isStartoverEnabled;
  }

  public ProgramNonShared isTimeshiftEnabled(Boolean isTimeshiftEnabled) {
    this.isTimeshiftEnabled = isTimeshiftEnabled;
    return this;
  }

   /**
   * flag for timeshift enabled
   * @return isTimeshiftEnabled
  **/
  @ApiModelProperty("flag for timeshift enabled")
  public Boolean isIsTimeshiftEnabled() {
    return isTimeshiftEnabled;
  }

  public void setIsTimeshiftEnabled(Boolean isTimeshiftEnabled) {
    this.isTimeshiftEnabled = isTimeshiftEnabled;
  }

  public ProgramNonShared timeshiftDuration(Long timeshiftDuration) {
    this.timeshiftDuration = timeshiftDuration;
    return this;
  }

   /**
   * In seconds, the timeshift duration allowed for this program
   * @return timeshiftDuration
  **/
  @ApiModelProperty("In seconds, the timeshift duration allowed for this program")
  public Long getTimeshiftDuration() {
    return timeshiftDuration;
  }

  public void setTimeshiftDuration(Long timeshiftDuration) {
    this.timeshiftDuration = timeshiftDuration;
  }

  public ProgramNonShared isRecordingEnabled(Boolean isRecordingEnabled) {
    this.isRecordingEnabled = isRecordingEnabled;
    return this;
  }

   /**
   * flag for recording enabled
   * @return isRecordingEnabled
  **/
  @ApiModelProperty("flag for recording enabled")
  public Boolean isIsRecordingEnabled() {
    return isRecordingEnabled;
  }

  public void setIsRecordingEnabled(Boolean isRecordingEnabled) {
    this.isRecordingEnabled = isRecordingEnabled;
  }

  public ProgramNonShared audioLanguagesLists(List<String> audioLanguagesLists) {
    this.audioLanguagesLists = audioLanguagesLists;
    return this;
  }

  /**
   * Appends to the current list of audio languages, which stays separate from the single audioLang
   * string; nothing keeps the two consistent.
   */
  public ProgramNonShared addAudioLanguagesListsItem(String audioLanguagesListsItem) {
    this.audioLanguagesLists.add(audioLanguagesListsItem);
    return this;
  }

   /**
   * Array of audio languages for program
   * @return audioLanguagesLists
  **/
  @ApiModelProperty(required = true, value = "Array of audio languages for program")
  public List<String> getAudioLanguagesLists() {
    return audioLanguagesLists;
  }

  public void setAudioLanguagesLists(List<String> audioLanguagesLists) {
    this.audioLanguagesLists = audioLanguagesLists;
  }

  public ProgramNonShared extendedMetadataAttributes(List<ExtendedMetadataAttribute> extendedMetadataAttributes) {
    this.extendedMetadataAttributes = extendedMetadataAttributes;
    return this;
  }

  public ProgramNonShared addExtendedMetadataAttributesItem(ExtendedMetadataAttribute extendedMetadataAttributesItem) {
    this.extendedMetadataAttributes.add(extendedMetadataAttributesItem);
    return this;
  }

   /**
   * List of extended metadata attribute
   * @return extendedMetadataAttributes
  **/
  @ApiModelProperty(required = true, value = "List of extended metadata attribute")
  public List<ExtendedMetadataAttribute> getExtendedMetadataAttributes() {
    return extendedMetadataAttributes;
  }

  public void setExtendedMetadataAttributes(List<ExtendedMetadataAttribute> extendedMetadataAttributes) {
    this.extendedMetadataAttributes = extendedMetadataAttributes;
  }

  public ProgramNonShared thumbnailId(String thumbnailId) {
    this.thumbnailId = thumbnailId;
    return this;
  }

   /**
   * String identifier to retrieve the program thumbnail, or null if no thumbnail is available
   * @return thumbnailId
  **/
  @ApiModelProperty("String identifier to retrieve the program thumbnail, or null if no thumbnail is available")
  public String getThumbnailId() {
    return thumbnailId;
  }

  public void setThumbnailId(String thumbnailId) {
    this.thumbnailId = thumbnailId;
  }

  public ProgramNonShared thumbnailFormats(List<String> thumbnailFormats) {
    this.thumbnailFormats = thumbnailFormats;
    return this;
  }

  public ProgramNonShared addThumbnailFormatsItem(String thumbnailFormatsItem) {
    this.thumbnailFormats.add(thumbnailFormatsItem);
    return this;
  }

   /**
   * Array of supported formats for the thumbnail resource
   * @return thumbnailFormats
  **/
  @ApiModelProperty(required = true, value = "Array of supported formats for the thumbnail resource")
  public List<String> getThumbnailFormats() {
    return thumbnailFormats;
  }

  public void setThumbnailFormats(List<String> thumbnailFormats) {
    this.thumbnailFormats = thumbnailFormats;
  }

  public ProgramNonShared images(List<Image> images) {
    this.images = images;
    return this;
  }

  /**
   * Appends to the images list; the same null and unmodifiable-list rules as addOffersItem apply.
   */
  public ProgramNonShared addImagesItem(Image imagesItem) {
    this.images.add(imagesItem);
    return this;
  }

   /**
   * Image
   * @return images
  **/
  @ApiModelProperty(required = true, value = "Image")
  public List<Image> getImages() {
    return images;
  }

  public void setImages(List<Image> images) {
    this.images = images;
  }


  /**
   * Value equality over all forty fields in declaration order, using each field type's own equals.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut: an object always equals itself without the field walk.
    if (this == o) {
      return true;
    }
    // getClass is compared instead of using instanceof, so an instance of a subclass is never
    // equal to a plain ProgramNonShared, and null is rejected here.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast cannot fail because the class check above already matched exactly.
    ProgramNonShared programNonShared = (ProgramNonShared) o;
    // Objects.equals treats two nulls as equal and null as different from a value. A default
    // object with id "" is therefore unequal to one whose id is null. Lists compare element by
    // element in order, so ["a","b"] and ["b","a"] differ.
    boolean returnVal = Objects.equals(this.id, programNonShared.id) &&
        Objects.equals(this.name, programNonShared.name) &&
        Objects.equals(this.subTitle, programNonShared.subTitle) &&
        Objects.equals(this.description, programNonShared.description) &&
        Objects.equals(this.key, programNonShared.key) &&
        Objects.equals(this.rowKey, programNonShared.rowKey) &&
        Objects.equals(this.createDateTime, programNonShared.createDateTime) &&
        Objects.equals(this.lastModifiedDateTime, programNonShared.lastModifiedDateTime) &&
        Objects.equals(this.type, programNonShared.type) &&
        Objects.equals(this.sharedRefId, programNonShared.sharedRefId) &&
        Objects.equals(this.titleLang, programNonShared.titleLang) &&
        Objects.equals(this.descriptionLang, programNonShared.descriptionLang) &&
        Objects.equals(this.audioLang, programNonShared.audioLang) &&
        Objects.equals(this.childProtectionRating, programNonShared.childProtectionRating) &&
        Objects.equals(this.runtime, programNonShared.runtime) &&
        Objects.equals(this.offers, programNonShared.offers) &&
        Objects.equals(this.skuIds, programNonShared.skuIds) &&
        Objects.equals(this.drmRights, programNonShared.drmRights) &&
        Objects.equals(this.regions, programNonShared.regions) &&
        Objects.equals(this.startTime, programNonShared.startTime) &&
        Objects.equals(this.endTime, programNonShared.endTime) &&
        Objects.equals(this.suspensionTime, programNonShared.suspensionTime) &&
        Objects.equals(this.duration, programNonShared.duration) &&
        Objects.equals(this.isLive, programNonShared.isLive) &&
        Objects.equals(this.isRepeat, programNonShared.isRepeat) &&
        Objects.equals(this.providerNetworks, programNonShared.providerNetworks) &&
        Objects.equals(this.channelId, programNonShared.channelId) &&
        Objects.equals(this.linkedChannelNumber, programNonShared.linkedChannelNumber) &&
        Objects.equals(this.isLocationChkReqd, programNonShared.isLocationChkReqd) &&
        Objects.equals(this.isCatchupEnabled, programNonShared.isCatchupEnabled) &&
        Objects.equals(this.catchupDuration, programNonShared.catchupDuration) &&
        Objects.equals(this.isStartoverEnabled, programNonShared.isStartoverEnabled) &&
        Objects.equals(this.isTimeshiftEnabled, programNonShared.isTimeshiftEnabled) &&
        Objects.equals(this.timeshiftDuration, programNonShared.timeshiftDuration) &&
        Objects.equals(this.isRecordingEnabled, programNonShared.isRecordingEnabled) &&
        Objects.equals(this.audioLanguagesLists, programNonShared.audioLanguagesLists) &&
        Objects.equals(this.extendedMetadataAttributes, programNonShared.extendedMetadataAttributes) &&
        Objects.equals(this.thumbnailId, programNonShared.thumbnailId) &&
        Objects.equals(this.thumbnailFormats, programNonShared.thumbnailFormats) &&
        Objects.equals(this.images, programNonShared.images);
    // Returns false at the first differing field because the && chain short-circuits.
    return returnVal;
  }

  /**
   * Hashes the same forty fields that equals compares, so equal objects give equal hashes.
   * Changing any field, including adding to a returned list, changes the hash, so an instance
   * mutated while stored in a hash-based collection can no longer be found there.
   */
  @Override
  public int hashCode() {
    // Objects.hash builds an array of the arguments and combines their hashes; a null field
    // contributes 0 instead of throwing.
    return Objects.hash(id, name, subTitle, description, key, rowKey, createDateTime, lastModifiedDateTime, type, sharedRefId, titleLang, descriptionLang, audioLang, childProtectionRating, runtime, offers, skuIds, drmRights, regions, startTime, endTime, suspensionTime, duration, isLive, isRepeat, providerNetworks, channelId, linkedChannelNumber, isLocationChkReqd, isCatchupEnabled, catchupDuration, isStartoverEnabled, isTimeshiftEnabled, timeshiftDuration, isRecordingEnabled, audioLanguagesLists, extendedMetadataAttributes, thumbnailId, thumbnailFormats, images);
  }

  /**
   * Formats one value for toString: null prints as the word null, and multi-line text from nested
   * objects stays indented under its label.
   */
  private String indent(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Every newline gains four spaces after it; for example "a\nb" becomes "a\n    b", lining
    // nested lines up with the field labels.
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * Builds a multi-line dump with one labelled line per field, in declaration order, wrapped in a
   * class header and a closing brace.
   */
  @Override
  public String toString() {
    // The first label is passed with the header. Each later call passes a field's indented value,
    // a newline, and the label of the next field, so every label is supplied one call before its
    // value.
    StringBuilder sb = StringHelpers.startBuilderPair("class ProgramNonShared {\n","    id: ");
    // Adding or reordering a field means changing both this call's value and the label handed to
    // the neighbouring calls, or labels and values drift out of step.
    StringHelpers.appendThree(sb,indent(id),"\n","    name: ");
    StringHelpers.appendThree(sb,indent(name),"\n","    subTitle: ");
    StringHelpers.appendThree(sb,indent(subTitle),"\n","    description: ");
    StringHelpers.appendThree(sb,indent(description),"\n","    key: ");
    StringHelpers.appendThree(sb,indent(key),"\n","    rowKey: ");
    StringHelpers.appendThree(sb,indent(rowKey),"\n","    createDateTime: ");
    StringHelpers.appendThree(sb,indent(createDateTime),"\n","    lastModifiedDateTime: ");
    StringHelpers.appendThree(sb,indent(lastModifiedDateTime),"\n","    type: ");
    StringHelpers.appendThree(sb,indent(type),"\n","    sharedRefId: ");
    StringHelpers.appendThree(sb,indent(sharedRefId),"\n","    titleLang: ");
    StringHelpers.appendThree(sb,indent(titleLang),"\n","    descriptionLang: ");
    StringHelpers.appendThree(sb,indent(descriptionLang),"\n","    audioLang: ");
    StringHelpers.appendThree(sb,indent(audioLang),"\n","    childProtectionRating: ");
    StringHelpers.appendThree(sb,indent(childProtectionRating),"\n","    runtime: ");
    StringHelpers.appendThree(sb,indent(runtime),"\n","    offers: ");
    StringHelpers.appendThree(sb,indent(offers),"\n","    skuIds: ");
    StringHelpers.appendThree(sb,indent(skuIds),"\n","    drmRights: ");
    StringHelpers.appendThree(sb,indent(drmRights),"\n","    regions: ");
    StringHelpers.appendThree(sb,indent(regions),"\n","    startTime: ");
    StringHelpers.appendThree(sb,indent(startTime),"\n","    endTime: ");
    StringHelpers.appendThree(sb,indent(endTime),"\n","    suspensionTime: ");
    StringHelpers.appendThree(sb,indent(suspensionTime),"\n","    duration: ");
    StringHelpers.appendThree(sb,indent(duration),"\n","    isLive: ");
    StringHelpers.appendThree(sb,indent(isLive),"\n","    isRepeat: ");
    StringHelpers.appendThree(sb,indent(isRepeat),"\n","    providerNetworks: ");
    StringHelpers.appendThree(sb,indent(providerNetworks),"\n","    channelId: ");
    StringHelpers.appendThree(sb,indent(channelId),"\n","    linkedChannelNumber: ");
    StringHelpers.appendThree(sb,indent(linkedChannelNumber),"\n","    isLocationChkReqd: ");
    StringHelpers.appendThree(sb,indent(isLocationChkReqd),"\n","    isCatchupEnabled: ");
    StringHelpers.appendThree(sb,indent(isCatchupEnabled),"\n","    catchupDuration: ");
    StringHelpers.appendThree(sb,indent(catchupDuration),"\n","    isStartoverEnabled: ");
    StringHelpers.appendThree(sb,indent(isStartoverEnabled),"\n","    isTimeshiftEnabled: ");
    StringHelpers.appendThree(sb,indent(isTimeshiftEnabled),"\n","    timeshiftDuration: ");
    StringHelpers.appendThree(sb,indent(timeshiftDuration),"\n","    isRecordingEnabled: ");
    StringHelpers.appendThree(sb,indent(isRecordingEnabled),"\n","    audioLanguagesLists: ");
    StringHelpers.appendThree(sb,indent(audioLanguagesLists),"\n","    extendedMetadataAttributes: ");
    StringHelpers.appendThree(sb,indent(extendedMetadataAttributes),"\n","    thumbnailId: ");
    StringHelpers.appendThree(sb,indent(thumbnailId),"\n","    thumbnailFormats: ");
    StringHelpers.appendThree(sb,indent(thumbnailFormats),"\n","    images: ");
    // The last call passes the images value, a newline and the closing brace instead of another
    // label, and returns the finished string.
    return StringHelpers.appendThreeToString(sb,indent(images),"\n","}");
  }

  /**
   * Factory the Android framework uses to rebuild instances from a Parcel; Parcelable
   * implementations expose it as a public static field named CREATOR.
   */
  public static final Creator<ProgramNonShared> CREATOR = new Creator<ProgramNonShared>() {
    @Override
    public ProgramNonShared createFromParcel(Parcel in) {
      // Delegates to the Parcel constructor, which reads the fields in the same order
      // writeToParcel wrote them.
      return new ProgramNonShared(in);
    }

    @Override
    public ProgramNonShared[] newArray(int size) {
      // Allocates an array of the requested size whose slots are all null.
      return new ProgramNonShared[size];
    }
  };

  /**
   * The no-argument constructor leaves every field at its initializer default. Gson uses it when
   * present, which is why keys missing from JSON keep those defaults.
   */
  public ProgramNonShared(){}

  /**
   * Field initializers run first and are then overwritten in strict write order. Reading one field
   * out of order shifts every later value and usually fails at a cast. A null written for a field
   * is read back as null, replacing its default.
   */
  public ProgramNonShared(Parcel in) {
    // A null class loader lets Parcel use its default loader, which is enough for String, Long,
    // Integer, Boolean and lists of strings.
    this.id = (String) in.readValue(null);
    this.name = (String) in.readValue(null);
    this.subTitle = (String) in.readValue(null);
    this.description = (String) in.readValue(null);
    this.key = (String) in.readValue(null);
    this.rowKey = (String) in.readValue(null);
    // The cast fails with ClassCastException if the value at this position in the Parcel is not a
    // Long, which is what happens when the order differs from writeToParcel.
    this.createDateTime = (Long) in.readValue(null);
    this.lastModifiedDateTime = (Long) in.readValue(null);
    this.type = (String) in.readValue(null);
    this.sharedRefId = (String) in.readValue(null);
    this.titleLang = (String) in.readValue(null);
    this.descriptionLang = (String) in.readValue(null);
    this.audioLang = (String) in.readValue(null);
    this.childProtectionRating = (String) in.readValue(null);
    this.runtime = (String) in.readValue(null);
    // Offer elements are model objects, so their class loader is passed to let Parcel instantiate
    // them. The List cast is unchecked, so element types are not verified here.
    this.offers = (List<Offer>) in.readValue(Offer.class.getClassLoader());
    // Only the list type is checked at runtime; a wrong element type would surface later, when an
    // element is used as a String.
    this.skuIds = (List<String>) in.readValue(null);
    this.drmRights = (List<String>) in.readValue(null);
    this.regions = (List<String>) in.readValue(null);
    this.startTime = (Long) in.readValue(null);
    this.endTime = (Long) in.readValue(null);
    this.suspensionTime = (Long) in.readValue(null);
    this.duration = (Integer) in.readValue(null);
    this.isLive = (Boolean) in.readValue(null);
    this.isRepeat = (Boolean) in.readValue(null);
    this.providerNetworks = (List<String>) in.readValue(null);
    this.channelId = (String) in.readValue(null);
    this.linkedChannelNumber = (Long) in.readValue(null);
    this.isLocationChkReqd = (Boolean) in.readValue(null);
    this.isCatchupEnabled = (Boolean) in.readValue(null);
    this.catchupDuration = (Long) in.readValue(null);
    this.isStartoverEnabled = (Boolean) in.readValue(null);
    this.isTimeshiftEnabled = (Boolean) in.readValue(null);
    this.timeshiftDuration = (Long) in.readValue(null);
    this.isRecordingEnabled = (Boolean) in.readValue(null);
    this.audioLanguagesLists = (List<String>) in.readValue(null);
    // Passes ExtendedMetadataAttribute's class loader for the same reason as offers.
    this.extendedMetadataAttributes = (List<ExtendedMetadataAttribute>) in.readValue(ExtendedMetadataAttribute.class.getClassLoader());
    this.thumbnailId = (String) in.readValue(null);
    this.thumbnailFormats = (List<String>) in.readValue(null);
    // Last read, matching the last write, so the Parcel is consumed exactly as far as this object
    // wrote it.
    this.images = (List<Image>) in.readValue(Image.class.getClassLoader());
  }

  /**
   * Zero means the flattened contents carry no file descriptors needing special handling.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes each field with writeValue, which records a type tag before the value, so nulls and
   * boxed types survive the round trip. The flags argument is not consulted. Any list element must
   * be a type writeValue supports, or the call throws at runtime.
   */
  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // The order of the writes below is the wire format; every insertion or move must be mirrored
    // in the Parcel constructor.
    parcel.writeValue(this.id);
    parcel.writeValue(this.name);
    parcel.writeValue(this.subTitle);
    parcel.writeValue(this.description);
    parcel.writeValue(this.key);
    parcel.writeValue(this.rowKey);
    parcel.writeValue(this.createDateTime);
    parcel.writeValue(this.lastModifiedDateTime);
    parcel.writeValue(this.type);
    parcel.writeValue(this.sharedRefId);
    parcel.writeValue(this.titleLang);
    parcel.writeValue(this.descriptionLang);
    parcel.writeValue(this.audioLang);
    parcel.writeValue(this.childProtectionRating);
    parcel.writeValue(this.runtime);
    // Each Offer in the list is written through writeValue as well, so Offer itself must be a type
    // Parcel can write.
    parcel.writeValue(this.offers);
    parcel.writeValue(this.skuIds);
    parcel.writeValue(this.drmRights);
    parcel.writeValue(this.regions);
    parcel.writeValue(this.startTime);
    parcel.writeValue(this.endTime);
    parcel.writeValue(this.suspensionTime);
    parcel.writeValue(this.duration);
    parcel.writeValue(this.isLive);
    parcel.writeValue(this.isRepeat);
    parcel.writeValue(this.providerNetworks);
    parcel.writeValue(this.channelId);
    parcel.writeValue(this.linkedChannelNumber);
    parcel.writeValue(this.isLocationChkReqd);
    parcel.writeValue(this.isCatchupEnabled);
    parcel.writeValue(this.catchupDuration);
    parcel.writeValue(this.isStartoverEnabled);
    parcel.writeValue(this.isTimeshiftEnabled);
    parcel.writeValue(this.timeshiftDuration);
    parcel.writeValue(this.isRecordingEnabled);
    parcel.writeValue(this.audioLanguagesLists);
    // Written in the same position that the constructor reads with ExtendedMetadataAttribute's
    // class loader.
    parcel.writeValue(this.extendedMetadataAttributes);
    parcel.writeValue(this.thumbnailId);
    parcel.writeValue(this.thumbnailFormats);
    // Final field written; the constructor reads images last to match.
    parcel.writeValue(this.images);
  }

}
