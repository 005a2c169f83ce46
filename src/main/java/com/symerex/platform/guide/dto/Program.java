/*
 * Holds one program's metadata as a mutable bean that crosses three boundaries. Gson fills it from
 * JSON through the keys in @SerializedName, Swagger reads the @ApiModel and @ApiModelProperty
 * text, and Android moves it between components through Parcel. Each field can be set through a
 * void setter or a fluent method that returns this, and list fields also have add…Item appenders
 * that grow the current list in place. equals, hashCode, toString, writeToParcel and the Parcel
 * constructor walk the same 73 fields in declaration order, so a new field must go into each of
 * them at a matching position.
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
 * Program Entity
 */
@ApiModel(description = "Program Entity")

public class Program implements Parcelable {
  /**
   * Every field starts with a non-null default, but initializers run only inside a constructor.
   * The one declared constructor overwrites all of them from the Parcel. With no no-argument
   * constructor, Gson normally allocates instances without running them unless an InstanceCreator
   * is registered, so a key missing from the JSON can leave its field null.
   */
  @SerializedName("id")
  private String id = "";

  /**
   * Gson matches JSON keys by the annotated string, not the Java name. Renaming the field leaves
   * the wire format alone, while changing the string stops existing payloads from filling it.
   */
  @SerializedName("name")
  private String name = "";

  /**
   * The key sub_title is snake_case while the field is camelCase. The annotation bridges the two,
   * so code that reads the raw JSON must use sub_title.
   */
  @SerializedName("sub_title")
  private String subTitle = "";

  @SerializedName("description")
  private String description = "";

  @SerializedName("key")
  private String key = "";

  /**
   * Unlike most keys here, this one is camelCase, so payloads must spell it exactly rowKey. The
   * same holds for createDateTime and lastModifiedDateTime below.
   */
  @SerializedName("rowKey")
  private String rowKey = "";

  /**
   * Time and duration values are boxed Long, so they can be null after deserialization or
   * unparcelling. Unboxing one into a primitive long without a null check throws
   * NullPointerException.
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

  /**
   * Gson builds the Offer elements from this field's generic type. The Parcel constructor passes
   * Offer's class loader when it reads the list back, so changing the element type means changing
   * both this declaration and that read.
   */
  @SerializedName("offers")
  private List<Offer> offers = new ArrayList<>();

  /**
   * A list of plain Strings, so it can be unparcelled with the default class loader, unlike the
   * Offer, Inventory, Image and ExtendedMetadataAttribute lists.
   */
  @SerializedName("sku_ids")
  private List<String> skuIds = new ArrayList<>();

  @SerializedName("start_time")
  private Long startTime = 0L;

  @SerializedName("end_time")
  private Long endTime = 0L;

  @SerializedName("expires")
  private Long expires = 0L;

  @SerializedName("start_of_availability")
  private Long startOfAvailability = 0L;

  @SerializedName("duration")
  private Long duration = 0L;

  @SerializedName("inventory")
  private List<Inventory> inventory = new ArrayList<>();

  @SerializedName("thumbnail_id")
  private String thumbnailId = "";

  @SerializedName("thumbnail_formats")
  private List<String> thumbnailFormats = new ArrayList<>();

  @SerializedName("next_item_id")
  private String nextItemId = "";

  @SerializedName("previous_item_id")
  private String previousItemId = "";

  /**
   * Boolean flags are boxed too. A null here is neither true nor false, and a bare if
   * (program.isAllowRecording()) throws NullPointerException when the value is null.
   */
  @SerializedName("allow_recording")
  private Boolean allowRecording = false;

  @SerializedName("aspect_ratio")
  private String aspectRatio = "";

  @SerializedName("video_flags")
  private List<String> videoFlags = new ArrayList<>();

  @SerializedName("audio_flags")
  private List<String> audioFlags = new ArrayList<>();

  @SerializedName("category")
  private List<String> category = new ArrayList<>();

  @SerializedName("child_protection_rating")
  private String childProtectionRating = "";

  @SerializedName("genre_list")
  private List<String> genreList = new ArrayList<>();

  @SerializedName("images")
  private List<Image> images = new ArrayList<>();

  @SerializedName("is_episode")
  private Boolean isEpisode = false;

  @SerializedName("is_live")
  private Boolean isLive = false;

  @SerializedName("provider_networks")
  private List<String> providerNetworks = new ArrayList<>();

  @SerializedName("channel_id")
  private String channelId = "";

  /**
   * This is a Long while channelId above is a String. They come from separate JSON keys, and
   * nothing in this class keeps the two consistent.
   */
  @SerializedName("linked_channel_number")
  private Long linkedChannelNumber = 0L;

  /**
   * Kept as text, so Gson reads a JSON number such as 2021 into the String "2021". Callers that
   * need a number must parse it and handle values that are not numeric.
   */
  @SerializedName("year")
  private String year = "";

  @SerializedName("is_repeat")
  private Boolean isRepeat = false;

  @SerializedName("series_id")
  private String seriesId = "";

  @SerializedName("series_name")
  private String seriesName = "";

  @SerializedName("series_description")
  private String seriesDescription = "";

  @SerializedName("rating")
  private String rating = "";

  @SerializedName("advisory_list")
  private List<String> advisoryList = new ArrayList<>();

  @SerializedName("original_air_date")
  private Long originalAirDate = 0L;

  @SerializedName("live_tape_delay")
  private String liveTapeDelay = "";

  @SerializedName("premiere_finale_flag")
  private Boolean premiereFinaleFlag = false;

  @SerializedName("letter_box")
  private String letterBox = "";

  @SerializedName("episode_id")
  private String episodeId = "";

  @SerializedName("episode_name")
  private String episodeName = "";

  /**
   * Stored as text, so under String ordering "10" sorts before "9". Parse the value before any
   * numeric comparison; episodeNumber below behaves the same way.
   */
  @SerializedName("season_number")
  private String seasonNumber = "";

  @SerializedName("episode_number")
  private String episodeNumber = "";

  @SerializedName("episode_sub_title")
  private String episodeSubTitle = "";

  /**
   * Each availability flag is independent of its duration field. Nothing here ties
   * isCatchupEnabled to catchupDuration or isTimeshiftEnabled to timeshiftDuration.
   */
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

  @SerializedName("regions")
  private List<String> regions = new ArrayList<>();

  @SerializedName("suspension_time")
  private Long suspensionTime = 0L;

  /**
   * The only Integer field. writeValue and readValue carry it as an Integer, and a null passes
   * through the Parcel as null.
   */
  @SerializedName("parental_control_minimum_age")
  private Integer parentalControlMinimumAge = 0;

  /**
   * The element type is a separate model class. Its class loader is handed to readValue in the
   * Parcel constructor so that elements of that class can be rebuilt.
   */
  @SerializedName("extended_metadata_attribute")
  private List<ExtendedMetadataAttribute> extendedMetadataAttribute = new ArrayList<>();

  @SerializedName("countries_of_production_list")
  private List<String> countriesOfProductionList = new ArrayList<>();

  @SerializedName("directors_list")
  private List<String> directorsList = new ArrayList<>();

  @SerializedName("scriptwriters_list")
  private List<String> scriptwritersList = new ArrayList<>();

  @SerializedName("actors_list")
  private List<String> actorsList = new ArrayList<>();

  @SerializedName("audio_languages_list")
  private List<String> audioLanguagesList = new ArrayList<>();

  @SerializedName("drm_rights")
  private List<String> drmRights = new ArrayList<>();

  @SerializedName("is_location_chk_reqd")
  private Boolean isLocationChkReqd = false;

  @SerializedName("media_aspect_ratio")
  private String mediaAspectRatio = "";

  @SerializedName("max_source_resolution")
  private String maxSourceResolution = "";


  /**
   * Stores the caller's list itself, not a copy. Later changes made by the caller show up here and
   * in equals and hashCode, and passing null makes addActorsListItem throw NullPointerException.
   */
  public Program actorsList(List<String> actorsList) {
    this.actorsList = actorsList;
    return this;
  }

  /**
   * Appends to whatever list is current, which is the one set last by actorsList, setActorsList,
   * Gson or the Parcel constructor. If that list is immutable, add throws
   * UnsupportedOperationException.
   */
  public Program addActorsListItem(String actorsListItem) {
    this.actorsList.add(actorsListItem);
    return this;
  }

  /**
   * Returns this, so calls chain. program.addAdvisoryListItem("a").addAdvisoryListItem("b")
   * appends two entries in that order.
   */
  public Program addAdvisoryListItem(String advisoryListItem) {
    this.advisoryList.add(advisoryListItem);
    return this;
  }

  /**
   * Lists keep duplicates and insertion order. Adding "x" twice leaves two entries, so equals then
   * differs from a program that holds "x" once.
   */
  public Program addAudioFlagsItem(String audioFlagsItem) {
    this.audioFlags.add(audioFlagsItem);
    return this;
  }

  public Program addAudioLanguagesListItem(String audioLanguagesListItem) {
    this.audioLanguagesList.add(audioLanguagesListItem);
    return this;
  }

  public Program addCategoryItem(String categoryItem) {
    this.category.add(categoryItem);
    return this;
  }

  public Program addCountriesOfProductionListItem(String countriesOfProductionListItem) {
    this.countriesOfProductionList.add(countriesOfProductionListItem);
    return this;
  }

  public Program addDirectorsListItem(String directorsListItem) {
    this.directorsList.add(directorsListItem);
    return this;
  }

  public Program addDrmRightsItem(String drmRightsItem) {
    this.drmRights.add(drmRightsItem);
    return this;
  }

  /**
   * Takes model objects rather than Strings. Whatever is added here must also be something
   * Parcel.writeValue can write, or writeToParcel fails later, not at this call.
   */
  public Program addExtendedMetadataAttributeItem(ExtendedMetadataAttribute extendedMetadataAttributeItem) {
    this.extendedMetadataAttribute.add(extendedMetadataAttributeItem);
    return this;
  }

  public Program addGenreListItem(String genreListItem) {
    this.genreList.add(genreListItem);
    return this;
  }

  public Program addImagesItem(Image imagesItem) {
    this.images.add(imagesItem);
    return this;
  }

  public Program addInventoryItem(Inventory inventoryItem) {
    this.inventory.add(inventoryItem);
    return this;
  }

  public Program addOffersItem(Offer offersItem) {
    this.offers.add(offersItem);
    return this;
  }

  public Program addProviderNetworksItem(String providerNetworksItem) {
    this.providerNetworks.add(providerNetworksItem);
    return this;
  }

  /**
   * Like every appender here, this does no de-duplication or validation, and a null item is
   * appended as a null element.
   */
  public Program addRegionsItem(String regionsItem) {
    this.regions.add(regionsItem);
    return this;
  }

  public Program addScriptwritersListItem(String scriptwritersListItem) {
    this.scriptwritersList.add(scriptwritersListItem);
    return this;
  }

  /**
   * Works on the list object last assigned. After skuIds(shared) the appended id also lands in the
   * caller's shared list.
   */
  public Program addSkuIdsItem(String skuIdsItem) {
    this.skuIds.add(skuIdsItem);
    return this;
  }

  public Program addThumbnailFormatsItem(String thumbnailFormatsItem) {
    this.thumbnailFormats.add(thumbnailFormatsItem);
    return this;
  }

  public Program addVideoFlagsItem(String videoFlagsItem) {
    this.videoFlags.add(videoFlagsItem);
    return this;
  }

  public Program advisoryList(List<String> advisoryList) {
    this.advisoryList = advisoryList;
    return this;
  }

  /**
   * Accepts null, which then reaches equals, hashCode and the Parcel unchanged and prints as null
   * in toString.
   */
  public Program allowRecording(Boolean allowRecording) {
    this.allowRecording = allowRecording;
    return this;
  }

  public Program aspectRatio(String aspectRatio) {
    this.aspectRatio = aspectRatio;
    return this;
  }

  public Program audioFlags(List<String> audioFlags) {
    this.audioFlags = audioFlags;
    return this;
  }

  public Program audioLang(String audioLang) {
    this.audioLang = audioLang;
    return this;
  }

  public Program audioLanguagesList(List<String> audioLanguagesList) {
    this.audioLanguagesList = audioLanguagesList;
    return this;
  }

  /**
   * Sets only the duration. The isCatchupEnabled flag is a separate field with its own setter.
   */
  public Program catchupDuration(Long catchupDuration) {
    this.catchupDuration = catchupDuration;
    return this;
  }

  public Program category(List<String> category) {
    this.category = category;
    return this;
  }

  public Program channelId(String channelId) {
    this.channelId = channelId;
    return this;
  }

  public Program childProtectionRating(String childProtectionRating) {
    this.childProtectionRating = childProtectionRating;
    return this;
  }

  public Program countriesOfProductionList(List<String> countriesOfProductionList) {
    this.countriesOfProductionList = countriesOfProductionList;
    return this;
  }

  public Program createDateTime(Long createDateTime) {
    this.createDateTime = createDateTime;
    return this;
  }

  public Program description(String description) {
    this.description = description;
    return this;
  }

  public Program descriptionLang(String descriptionLang) {
    this.descriptionLang = descriptionLang;
    return this;
  }

  public Program directorsList(List<String> directorsList) {
    this.directorsList = directorsList;
    return this;
  }

  public Program drmRights(List<String> drmRights) {
    this.drmRights = drmRights;
    return this;
  }

  public Program duration(Long duration) {
    this.duration = duration;
    return this;
  }

  /**
   * Nothing here orders startTime against endTime or relates them to duration. An endTime earlier
   * than startTime is stored as given.
   */
  public Program endTime(Long endTime) {
    this.endTime = endTime;
    return this;
  }

  public Program episodeId(String episodeId) {
    this.episodeId = episodeId;
    return this;
  }

  public Program episodeName(String episodeName) {
    this.episodeName = episodeName;
    return this;
  }

  public Program episodeNumber(String episodeNumber) {
    this.episodeNumber = episodeNumber;
    return this;
  }

  public Program episodeSubTitle(String episodeSubTitle) {
    this.episodeSubTitle = episodeSubTitle;
    return this;
  }

  /**
   * Compares value by value across all 73 fields. Because getters expose live lists, the result
   * can change after construction when a list is changed through a getter.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of any subclass never equals a plain
    // Program, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Program program = (Program) o;
    // Objects.equals treats two nulls as equal and short-circuits on the first mismatch. Lists
    // compare position by position, so [a, b] and [b, a] differ. hashCode hashes the same fields,
    // which keeps equal objects hashing alike.
    return Objects.equals(this.id, program.id) &&
        Objects.equals(this.name, program.name) &&
        Objects.equals(this.subTitle, program.subTitle) &&
        Objects.equals(this.description, program.description) &&
        Objects.equals(this.key, program.key) &&
        Objects.equals(this.rowKey, program.rowKey) &&
        Objects.equals(this.createDateTime, program.createDateTime) &&
        Objects.equals(this.lastModifiedDateTime, program.lastModifiedDateTime) &&
        Objects.equals(this.type, program.type) &&
        Objects.equals(this.sharedRefId, program.sharedRefId) &&
        Objects.equals(this.titleLang, program.titleLang) &&
        Objects.equals(this.descriptionLang, program.descriptionLang) &&
        Objects.equals(this.audioLang, program.audioLang) &&
        Objects.equals(this.offers, program.offers) &&
        Objects.equals(this.skuIds, program.skuIds) &&
        Objects.equals(this.startTime, program.startTime) &&
        Objects.equals(this.endTime, program.endTime) &&
        Objects.equals(this.expires, program.expires) &&
        Objects.equals(this.startOfAvailability, program.startOfAvailability) &&
        Objects.equals(this.duration, program.duration) &&
        Objects.equals(this.inventory, program.inventory) &&
        Objects.equals(this.thumbnailId, program.thumbnailId) &&
        Objects.equals(this.thumbnailFormats, program.thumbnailFormats) &&
        Objects.equals(this.nextItemId, program.nextItemId) &&
        Objects.equals(this.previousItemId, program.previousItemId) &&
        Objects.equals(this.allowRecording, program.allowRecording) &&
        Objects.equals(this.aspectRatio, program.aspectRatio) &&
        Objects.equals(this.videoFlags, program.videoFlags) &&
        Objects.equals(this.audioFlags, program.audioFlags) &&
        Objects.equals(this.category, program.category) &&
        Objects.equals(this.childProtectionRating, program.childProtectionRating) &&
        Objects.equals(this.genreList, program.genreList) &&
        Objects.equals(this.images, program.images) &&
        Objects.equals(this.isEpisode, program.isEpisode) &&
        Objects.equals(this.isLive, program.isLive) &&
        Objects.equals(this.providerNetworks, program.providerNetworks) &&
        Objects.equals(this.channelId, program.channelId) &&
        Objects.equals(this.linkedChannelNumber, program.linkedChannelNumber) &&
        Objects.equals(this.year, program.year) &&
        Objects.equals(this.isRepeat, program.isRepeat) &&
        Objects.equals(this.seriesId, program.seriesId) &&
        Objects.equals(this.seriesName, program.seriesName) &&
        Objects.equals(this.seriesDescription, program.seriesDescription) &&
        Objects.equals(this.rating, program.rating) &&
        Objects.equals(this.advisoryList, program.advisoryList) &&
        Objects.equals(this.originalAirDate, program.originalAirDate) &&
        Objects.equals(this.liveTapeDelay, program.liveTapeDelay) &&
        Objects.equals(this.premiereFinaleFlag, program.premiereFinaleFlag) &&
        Objects.equals(this.letterBox, program.letterBox) &&
        Objects.equals(this.episodeId, program.episodeId) &&
        Objects.equals(this.episodeName, program.episodeName) &&
        Objects.equals(this.seasonNumber, program.seasonNumber) &&
        Objects.equals(this.episodeNumber, program.episodeNumber) &&
        Objects.equals(this.episodeSubTitle, program.episodeSubTitle) &&
        Objects.equals(this.isCatchupEnabled, program.isCatchupEnabled) &&
        Objects.equals(this.catchupDuration, program.catchupDuration) &&
        Objects.equals(this.isStartoverEnabled, program.isStartoverEnabled) &&
        Objects.equals(this.isTimeshiftEnabled, program.isTimeshiftEnabled) &&
        Objects.equals(this.timeshiftDuration, program.timeshiftDuration) &&
        Objects.equals(this.isRecordingEnabled, program.isRecordingEnabled) &&
        Objects.equals(this.regions, program.regions) &&
        Objects.equals(this.suspensionTime, program.suspensionTime) &&
        Objects.equals(this.parentalControlMinimumAge, program.parentalControlMinimumAge) &&
        Objects.equals(this.extendedMetadataAttribute, program.extendedMetadataAttribute) &&
        Objects.equals(this.countriesOfProductionList, program.countriesOfProductionList) &&
        Objects.equals(this.directorsList, program.directorsList) &&
        Objects.equals(this.scriptwritersList, program.scriptwritersList) &&
        Objects.equals(this.actorsList, program.actorsList) &&
        Objects.equals(this.audioLanguagesList, program.audioLanguagesList) &&
        Objects.equals(this.drmRights, program.drmRights) &&
        Objects.equals(this.isLocationChkReqd, program.isLocationChkReqd) &&
        Objects.equals(this.mediaAspectRatio, program.mediaAspectRatio) &&
        Objects.equals(this.maxSourceResolution, program.maxSourceResolution);
  }

  public Program expires(Long expires) {
    this.expires = expires;
    return this;
  }

  public Program extendedMetadataAttribute(List<ExtendedMetadataAttribute> extendedMetadataAttribute) {
    this.extendedMetadataAttribute = extendedMetadataAttribute;
    return this;
  }

  public Program genreList(List<String> genreList) {
    this.genreList = genreList;
    return this;
  }


  /**
   * Array of actors with the display name
   *
   * @return actorsList
   **/
  @ApiModelProperty(required = true, value = "Array of actors with the display name")
  public List<String> getActorsList() {
    // Returns the stored list, not a copy. Calling add on it changes this program and its
    // hashCode, so a Program used as a HashMap key or HashSet element must not be changed this
    // way.
    return actorsList;
  }


  /**
   * Advisory list
   *
   * @return advisoryList
   **/
  @ApiModelProperty(required = true, value = "Advisory list")
  public List<String> getAdvisoryList() {
    return advisoryList;
  }


  /**
   * String value with the aspect-ratio of the program (e.g. 16:9)
   *
   * @return aspectRatio
   **/
  @ApiModelProperty(value = "String value with the aspect-ratio of the program (e.g. 16:9)")
  public String getAspectRatio() {
    return aspectRatio;
  }


  /**
   * Array of flags with one or more of the following values. stereo, dolby, multichannel_audio, blind_people are a few examples
   *
   * @return audioFlags
   **/
  @ApiModelProperty(required = true, value = "Array of flags with one or more of the following values. stereo, dolby, multichannel_audio, blind_people are a few examples")
  public List<String> getAudioFlags() {
    return audioFlags;
  }


  /**
   * Audio language
   *
   * @return audioLang
   **/
  @ApiModelProperty(value = "Audio language")
  public String getAudioLang() {
    return audioLang;
  }


  /**
   * Array of audio languages for program
   *
   * @return audioLanguagesList
   **/
  @ApiModelProperty(required = true, value = "Array of audio languages for program")
  public List<String> getAudioLanguagesList() {
    // The same live-reference rule holds for every list getter in this class: the caller and this
    // object share one list.
    return audioLanguagesList;
  }


  /**
   * In seconds, the catchup duration allowed for this program.
   *
   * @return catchupDuration
   **/
  @ApiModelProperty(value = "In seconds, the catchup duration allowed for this program.")
  public Long getCatchupDuration() {
    return catchupDuration;
  }


  /**
   * Category of the content. tv, movies, sports, news for example
   *
   * @return category
   **/
  @ApiModelProperty(required = true, value = "Category of the content. tv, movies, sports, news for example")
  public List<String> getCategory() {
    return category;
  }


  /**
   * Id of the channel
   *
   * @return channelId
   **/
  @ApiModelProperty(value = "Id of the channel")
  public String getChannelId() {
    return channelId;
  }


  /**
   * The FSK rating for the content. This is equal to the minimum_age value prefixed with \&quot;FSK \&quot;. For example, a content with a minimum_age value of 6 would have a child_protection_rating value of \&quot;FSK_6\&quot;
   *
   * @return childProtectionRating
   **/
  @ApiModelProperty(value = "The FSK rating for the content. This is equal to the minimum_age value prefixed with \"FSK \". For example, a content with a minimum_age value of 6 would have a child_protection_rating value of \"FSK_6\"")
  public String getChildProtectionRating() {
    return childProtectionRating;
  }


  /**
   * Array of countries
   *
   * @return countriesOfProductionList
   **/
  @ApiModelProperty(required = true, value = "Array of countries")
  public List<String> getCountriesOfProductionList() {
    return countriesOfProductionList;
  }


  /**
   * Creation data time
   *
   * @return createDateTime
   **/
  @ApiModelProperty(value = "Creation data time")
  public Long getCreateDateTime() {
    return createDateTime;
  }


  /**
   * Description
   *
   * @return description
   **/
  @ApiModelProperty(value = "Description")
  public String getDescription() {
    return description;
  }


  /**
   * Description language
   *
   * @return descriptionLang
   **/
  @ApiModelProperty(value = "Description language")
  public String getDescriptionLang() {
    return descriptionLang;
  }


  /**
   * Array of directors with the display name
   *
   * @return directorsList
   **/
  @ApiModelProperty(required = true, value = "Array of directors with the display name")
  public List<String> getDirectorsList() {
    return directorsList;
  }


  /**
   * DRM rights associated with the program for the requested VID
   *
   * @return drmRights
   **/
  @ApiModelProperty(required = true, value = "DRM rights associated with the program for the requested VID")
  public List<String> getDrmRights() {
    return drmRights;
  }


  /**
   * The duration of the program in seconds
   *
   * @return duration
   **/
  @ApiModelProperty(value = "The duration of the program in seconds")
  public Long getDuration() {
    return duration;
  }


  /**
   * The program&#39;s end time in UTC (aka GMT), since epoch (January 1, 1970)
   *
   * @return endTime
   **/
  @ApiModelProperty(value = "The program's end time in UTC (aka GMT), since epoch (January 1, 1970)")
  public Long getEndTime() {
    return endTime;
  }


  /**
   * id of the episode
   *
   * @return episodeId
   **/
  @ApiModelProperty(value = "id of the episode")
  public String getEpisodeId() {
    return episodeId;
  }


  /**
   * Returns the value Gson reads from the episode_name key, or the value set through episodeName
   * or setEpisodeName.
   */
  @ApiModelProperty(value = "number sequence of the episode")
  public String getEpisodeName() {
    return episodeName;
  }


  /**
   * Number sequence of the episode
   *
   * @return episodeNumber
   **/
  @ApiModelProperty(value = "Number sequence of the episode")
  public String getEpisodeNumber() {
    return episodeNumber;
  }


  /**
   * String value representing the season and episode in the form of \&quot;Season x - Episode y\&quot;
   *
   * @return episodeSubTitle
   **/
  @ApiModelProperty(value = "String value representing the season and episode in the form of \"Season x - Episode y\"")
  public String getEpisodeSubTitle() {
    return episodeSubTitle;
  }


  /**
   * Expires
   *
   * @return expires
   **/
  @ApiModelProperty(value = "Expires")
  public Long getExpires() {
    return expires;
  }


  /**
   * Array of field name and field value
   *
   * @return extendedMetadataAttribute
   **/
  @ApiModelProperty(required = true, value = "Array of field name and field value")
  public List<ExtendedMetadataAttribute> getExtendedMetadataAttribute() {
    return extendedMetadataAttribute;
  }


  /**
   * Array of genres
   *
   * @return genreList
   **/
  @ApiModelProperty(required = true, value = "Array of genres")
  public List<String> getGenreList() {
    return genreList;
  }


  /**
   * ID of the object
   *
   * @return id
   **/
  @ApiModelProperty(value = "ID of the object")
  public String getId() {
    return id;
  }


  /**
   * Image
   *
   * @return images
   **/
  @ApiModelProperty(required = true, value = "Image")
  public List<Image> getImages() {
    return images;
  }


  /**
   * The inventory
   *
   * @return inventory
   **/
  @ApiModelProperty(required = true, value = "The inventory")
  public List<Inventory> getInventory() {
    return inventory;
  }


  /**
   * Key
   *
   * @return key
   **/
  @ApiModelProperty(value = "Key")
  public String getKey() {
    return key;
  }


  /**
   * Last modified date time
   *
   * @return lastModifiedDateTime
   **/
  @ApiModelProperty(value = "Last modified date time")
  public Long getLastModifiedDateTime() {
    return lastModifiedDateTime;
  }


  /**
   * Letter Box
   *
   * @return letterBox
   **/
  @ApiModelProperty(value = "Letter Box")
  public String getLetterBox() {
    return letterBox;
  }


  /**
   * Returns the Long read from the linked_channel_number key. It can be null for the same reasons
   * as the other boxed fields.
   */
  @ApiModelProperty(value = "String value with the aspect-ratio of the program (e.g. 16:9)")
  public Long getLinkedChannelNumber() {
    return linkedChannelNumber;
  }


  /**
   * Live tape delay
   *
   * @return liveTapeDelay
   **/
  @ApiModelProperty(value = "Live tape delay")
  public String getLiveTapeDelay() {
    return liveTapeDelay;
  }


  /**
   * Resolution of the VOD clip (eg. HD, SD)
   *
   * @return maxSourceResolution
   **/
  @ApiModelProperty(value = "Resolution of the VOD clip (eg. HD, SD)")
  public String getMaxSourceResolution() {
    return maxSourceResolution;
  }


  /**
   * Aspect ratio of the VOD clip
   *
   * @return mediaAspectRatio
   **/
  @ApiModelProperty(value = "Aspect ratio of the VOD clip")
  public String getMediaAspectRatio() {
    return mediaAspectRatio;
  }


  /**
   * Name
   *
   * @return name
   **/
  @ApiModelProperty(value = "Name")
  public String getName() {
    return name;
  }


  /**
   * Deprecated in Platform hexadecimal string identifier that uniquely identifies the next program to air on this channel
   *
   * @return nextItemId
   **/
  @ApiModelProperty(value = "Deprecated in Platform hexadecimal string identifier that uniquely identifies the next program to air on this channel")
  public String getNextItemId() {
    return nextItemId;
  }


  /**
   * An array of offers
   *
   * @return offers
   **/
  @ApiModelProperty(required = true, value = "An array of offers")
  public List<Offer> getOffers() {
    return offers;
  }


  /**
   * Original air date of the program
   *
   * @return originalAirDate
   **/
  @ApiModelProperty(value = "Original air date of the program")
  public Long getOriginalAirDate() {
    return originalAirDate;
  }


  /**
   * Minimum age for viewing the content
   *
   * @return parentalControlMinimumAge
   **/
  @ApiModelProperty(value = "Minimum age for viewing the content")
  public Integer getParentalControlMinimumAge() {
    return parentalControlMinimumAge;
  }


  /**
   * Deprecated in Platform hexadecimal string identifier that uniquely identifies the previous program to air on this channel
   *
   * @return previousItemId
   **/
  @ApiModelProperty(value = "Deprecated in Platform hexadecimal string identifier that uniquely identifies the previous program to air on this channel")
  public String getPreviousItemId() {
    return previousItemId;
  }


  /**
   * Returns the live providerNetworks list read from the provider_networks key.
   */
  @ApiModelProperty(required = true, value = "Deprecated in Platform hexadecimal string identifier that uniquely identifies the previous program to air on this channel.")
  public List<String> getProviderNetworks() {
    return providerNetworks;
  }


  /**
   * The rating of the content
   *
   * @return rating
   **/
  @ApiModelProperty(value = "The rating of the content")
  public String getRating() {
    return rating;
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


  /**
   * Rowkey
   *
   * @return rowKey
   **/
  @ApiModelProperty(value = "Rowkey")
  public String getRowKey() {
    return rowKey;
  }


  /**
   * Array of scriptwriters with the scriptwriter name
   *
   * @return scriptwritersList
   **/
  @ApiModelProperty(required = true, value = "Array of scriptwriters with the scriptwriter name")
  public List<String> getScriptwritersList() {
    return scriptwritersList;
  }


  /**
   * integer field indicating the number of the season for a show
   *
   * @return seasonNumber
   **/
  @ApiModelProperty(value = "integer field indicating the number of the season for a show")
  public String getSeasonNumber() {
    return seasonNumber;
  }


  /**
   * Description of the series
   *
   * @return seriesDescription
   **/
  @ApiModelProperty(value = "Description of the series")
  public String getSeriesDescription() {
    return seriesDescription;
  }


  /**
   * Series identifier related to the airing program.
   *
   * @return seriesId
   **/
  @ApiModelProperty(value = "Series identifier related to the airing program.")
  public String getSeriesId() {
    return seriesId;
  }


  /**
   * Name of series, if it is an episodic VoD that belongs to a series
   *
   * @return seriesName
   **/
  @ApiModelProperty(value = "Name of series, if it is an episodic VoD that belongs to a series")
  public String getSeriesName() {
    return seriesName;
  }


  /**
   * Shared Ref ID
   *
   * @return sharedRefId
   **/
  @ApiModelProperty(value = "Shared Ref ID")
  public String getSharedRefId() {
    return sharedRefId;
  }


  /**
   * An array of SKU IDs
   *
   * @return skuIds
   **/
  @ApiModelProperty(required = true, value = "An array of SKU IDs")
  public List<String> getSkuIds() {
    return skuIds;
  }


  /**
   * Start of availability
   *
   * @return startOfAvailability
   **/
  @ApiModelProperty(value = "Start of availability")
  public Long getStartOfAvailability() {
    return startOfAvailability;
  }


  /**
   * The program&#39;s start time in UTC (aka GMT), since epoch (January 1, 1970)
   *
   * @return startTime
   **/
  @ApiModelProperty(value = "The program's start time in UTC (aka GMT), since epoch (January 1, 1970)")
  public Long getStartTime() {
    return startTime;
  }


  /**
   * String value representing the sub-title
   *
   * @return subTitle
   **/
  @ApiModelProperty(value = "String value representing the sub-title")
  public String getSubTitle() {
    return subTitle;
  }


  /**
   * Suspension time for a program based on vid in the request
   *
   * @return suspensionTime
   **/
  @ApiModelProperty(value = "Suspension time for a program based on vid in the request")
  public Long getSuspensionTime() {
    return suspensionTime;
  }


  /**
   * List of thumbnail Formats supported by this asset.
   *
   * @return thumbnailFormats
   **/
  @ApiModelProperty(required = true, value = "List of thumbnail Formats supported by this asset.")
  public List<String> getThumbnailFormats() {
    return thumbnailFormats;
  }


  /**
   * String identifier to retrieve the program thumbnail, or null if no thumbnail is available
   *
   * @return thumbnailId
   **/
  @ApiModelProperty(value = "String identifier to retrieve the program thumbnail, or null if no thumbnail is available")
  public String getThumbnailId() {
    return thumbnailId;
  }


  /**
   * Returns the boxed timeshift duration, which can be null after Gson or Parcel reading.
   */
  @ApiModelProperty(value = "flag for timeshift enabled")
  public Long getTimeshiftDuration() {
    return timeshiftDuration;
  }


  /**
   * Title language
   *
   * @return titleLang
   **/
  @ApiModelProperty(value = "Title language")
  public String getTitleLang() {
    return titleLang;
  }


  /**
   * type of the asset
   *
   * @return type
   **/
  @ApiModelProperty(value = "type of the asset")
  public String getType() {
    return type;
  }


  /**
   * Array of flags with one or more of the following values. widescreen, blackwhite, aurally_handicapped are a few examples
   *
   * @return videoFlags
   **/
  @ApiModelProperty(required = true, value = "Array of flags with one or more of the following values. widescreen, blackwhite, aurally_handicapped are a few examples")
  public List<String> getVideoFlags() {
    return videoFlags;
  }


  /**
   * Returns the year text exactly as it was stored.
   */
  @ApiModelProperty(value = "Boolean value indicating if the program is an episode in a series (true)")
  public String getYear() {
    return year;
  }

  /**
   * Objects.hash uses Arrays.hashCode: it starts at 1 and for each field computes 31 * result +
   * the field's hash, with null adding 0. For a single null field that gives 31 * 1 + 0 = 31. List
   * hashes come from their elements, so editing a list in place changes this value.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, name, subTitle, description, key, rowKey, createDateTime, lastModifiedDateTime, type, sharedRefId, titleLang, descriptionLang, audioLang, offers, skuIds, startTime, endTime, expires, startOfAvailability, duration, inventory, thumbnailId, thumbnailFormats, nextItemId, previousItemId, allowRecording, aspectRatio, videoFlags, audioFlags, category, childProtectionRating, genreList, images, isEpisode, isLive, providerNetworks, channelId, linkedChannelNumber, year, isRepeat, seriesId, seriesName, seriesDescription, rating, advisoryList, originalAirDate, liveTapeDelay, premiereFinaleFlag, letterBox, episodeId, episodeName, seasonNumber, episodeNumber, episodeSubTitle, isCatchupEnabled, catchupDuration, isStartoverEnabled, isTimeshiftEnabled, timeshiftDuration, isRecordingEnabled, regions, suspensionTime, parentalControlMinimumAge, extendedMetadataAttribute, countriesOfProductionList, directorsList, scriptwritersList, actorsList, audioLanguagesList, drmRights, isLocationChkReqd, mediaAspectRatio, maxSourceResolution);
  }

  public Program id(String id) {
    this.id = id;
    return this;
  }

  public Program images(List<Image> images) {
    this.images = images;
    return this;
  }

  public Program inventory(List<Inventory> inventory) {
    this.inventory = inventory;
    return this;
  }


  /**
   * Boolean indicator of whether the program can be recorded (if false, then do not provide recording controls).
   *
   * @return allowRecording
   **/
  @ApiModelProperty(value = "Boolean indicator of whether the program can be recorded (if false, then do not provide recording controls).")
  public Boolean isAllowRecording() {
    // The getter uses the is prefix with a boxed Boolean, so it can return null.
    // Boolean.TRUE.equals(program.isAllowRecording()) reads null as false.
    return allowRecording;
  }

  /**
   * This fluent setter is named after the field, while the matching getter is isIsCatchupEnabled
   * and the void setter is setIsCatchupEnabled.
   */
  public Program isCatchupEnabled(Boolean isCatchupEnabled) {
    this.isCatchupEnabled = isCatchupEnabled;
    return this;
  }

  public Program isEpisode(Boolean isEpisode) {
    this.isEpisode = isEpisode;
    return this;
  }


  /**
   * flag for catchup enabled
   *
   * @return isCatchupEnabled
   **/
  @ApiModelProperty(value = "flag for catchup enabled")
  public Boolean isIsCatchupEnabled() {
    return isCatchupEnabled;
  }


  /**
   * Boolean value indicating if the program is an episode in a series (true)
   *
   * @return isEpisode
   **/
  @ApiModelProperty(value = "Boolean value indicating if the program is an episode in a series (true)")
  public Boolean isIsEpisode() {
    return isEpisode;
  }


  /**
   * Boolean value indicating if the program is broadcast live (true)
   *
   * @return isLive
   **/
  @ApiModelProperty(value = "Boolean value indicating if the program is broadcast live (true)")
  public Boolean isIsLive() {
    return isLive;
  }


  /**
   * Flag indicating if location check logic needs to be executed
   *
   * @return isLocationChkReqd
   **/
  @ApiModelProperty(value = "Flag indicating if location check logic needs to be executed")
  public Boolean isIsLocationChkReqd() {
    return isLocationChkReqd;
  }


  /**
   * Returns the boxed isRecordingEnabled flag. It is a separate field from allowRecording, and
   * nothing here keeps the two in step.
   */
  @ApiModelProperty(value = "Letter box")
  public Boolean isIsRecordingEnabled() {
    return isRecordingEnabled;
  }


  /**
   * Set to &#39;true&#39; if the program is a repeat program.
   *
   * @return isRepeat
   **/
  @ApiModelProperty(value = "Set to 'true' if the program is a repeat program.")
  public Boolean isIsRepeat() {
    return isRepeat;
  }


  /**
   * flag for startover enabled
   *
   * @return isStartoverEnabled
   **/
  @ApiModelProperty(value = "flag for startover enabled")
  public Boolean isIsStartoverEnabled() {
    return isStartoverEnabled;
  }


  /**
   * Returns the boxed isTimeshiftEnabled flag, which can be null.
   */
  @ApiModelProperty(value = "Live tape delay")
  public Boolean isIsTimeshiftEnabled() {
    return isTimeshiftEnabled;
  }

  public Program isLive(Boolean isLive) {
    this.isLive = isLive;
    return this;
  }

  public Program isLocationChkReqd(Boolean isLocationChkReqd) {
    this.isLocationChkReqd = isLocationChkReqd;
    return this;
  }


  /**
   * Denotes if this is the season finale
   *
   * @return premiereFinaleFlag
   **/
  @ApiModelProperty(value = "Denotes if this is the season finale")
  public Boolean isPremiereFinaleFlag() {
    return premiereFinaleFlag;
  }

  public Program isRecordingEnabled(Boolean isRecordingEnabled) {
    this.isRecordingEnabled = isRecordingEnabled;
    return this;
  }

  public Program isRepeat(Boolean isRepeat) {
    this.isRepeat = isRepeat;
    return this;
  }

  public Program isStartoverEnabled(Boolean isStartoverEnabled) {
    this.isStartoverEnabled = isStartoverEnabled;
    return this;
  }

  public Program isTimeshiftEnabled(Boolean isTimeshiftEnabled) {
    this.isTimeshiftEnabled = isTimeshiftEnabled;
    return this;
  }

  public Program key(String key) {
    this.key = key;
    return this;
  }

  public Program lastModifiedDateTime(Long lastModifiedDateTime) {
    this.lastModifiedDateTime = lastModifiedDateTime;
    return this;
  }

  public Program letterBox(String letterBox) {
    this.letterBox = letterBox;
    return this;
  }

  public Program linkedChannelNumber(Long linkedChannelNumber) {
    this.linkedChannelNumber = linkedChannelNumber;
    return this;
  }

  public Program liveTapeDelay(String liveTapeDelay) {
    this.liveTapeDelay = liveTapeDelay;
    return this;
  }

  public Program maxSourceResolution(String maxSourceResolution) {
    this.maxSourceResolution = maxSourceResolution;
    return this;
  }

  public Program mediaAspectRatio(String mediaAspectRatio) {
    this.mediaAspectRatio = mediaAspectRatio;
    return this;
  }

  public Program name(String name) {
    this.name = name;
    return this;
  }

  public Program nextItemId(String nextItemId) {
    this.nextItemId = nextItemId;
    return this;
  }

  public Program offers(List<Offer> offers) {
    this.offers = offers;
    return this;
  }

  public Program originalAirDate(Long originalAirDate) {
    this.originalAirDate = originalAirDate;
    return this;
  }

  public Program parentalControlMinimumAge(Integer parentalControlMinimumAge) {
    this.parentalControlMinimumAge = parentalControlMinimumAge;
    return this;
  }

  public Program premiereFinaleFlag(Boolean premiereFinaleFlag) {
    this.premiereFinaleFlag = premiereFinaleFlag;
    return this;
  }

  public Program previousItemId(String previousItemId) {
    this.previousItemId = previousItemId;
    return this;
  }

  public Program providerNetworks(List<String> providerNetworks) {
    this.providerNetworks = providerNetworks;
    return this;
  }

  public Program rating(String rating) {
    this.rating = rating;
    return this;
  }

  public Program regions(List<String> regions) {
    this.regions = regions;
    return this;
  }

  public Program rowKey(String rowKey) {
    this.rowKey = rowKey;
    return this;
  }

  public Program scriptwritersList(List<String> scriptwritersList) {
    this.scriptwritersList = scriptwritersList;
    return this;
  }

  public Program seasonNumber(String seasonNumber) {
    this.seasonNumber = seasonNumber;
    return this;
  }

  public Program seriesDescription(String seriesDescription) {
    this.seriesDescription = seriesDescription;
    return this;
  }

  public Program seriesId(String seriesId) {
    this.seriesId = seriesId;
    return this;
  }

  public Program seriesName(String seriesName) {
    this.seriesName = seriesName;
    return this;
  }

  /**
   * The void setters mirror the fluent ones but return nothing. Both kinds assign the given
   * reference directly and neither one rejects null.
   */
  public void setActorsList(List<String> actorsList) {
    this.actorsList = actorsList;
  }

  public void setAdvisoryList(List<String> advisoryList) {
    this.advisoryList = advisoryList;
  }

  public void setAllowRecording(Boolean allowRecording) {
    this.allowRecording = allowRecording;
  }

  public void setAspectRatio(String aspectRatio) {
    this.aspectRatio = aspectRatio;
  }

  public void setAudioFlags(List<String> audioFlags) {
    this.audioFlags = audioFlags;
  }

  public void setAudioLang(String audioLang) {
    this.audioLang = audioLang;
  }

  public void setAudioLanguagesList(List<String> audioLanguagesList) {
    this.audioLanguagesList = audioLanguagesList;
  }

  public void setCatchupDuration(Long catchupDuration) {
    this.catchupDuration = catchupDuration;
  }

  public void setCategory(List<String> category) {
    this.category = category;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public void setChildProtectionRating(String childProtectionRating) {
    this.childProtectionRating = childProtectionRating;
  }

  public void setCountriesOfProductionList(List<String> countriesOfProductionList) {
    this.countriesOfProductionList = countriesOfProductionList;
  }

  public void setCreateDateTime(Long createDateTime) {
    this.createDateTime = createDateTime;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setDescriptionLang(String descriptionLang) {
    this.descriptionLang = descriptionLang;
  }

  public void setDirectorsList(List<String> directorsList) {
    this.directorsList = directorsList;
  }

  public void setDrmRights(List<String> drmRights) {
    this.drmRights = drmRights;
  }

  public void setDuration(Long duration) {
    this.duration = duration;
  }

  public void setEndTime(Long endTime) {
    this.endTime = endTime;
  }

  public void setEpisodeId(String episodeId) {
    this.episodeId = episodeId;
  }

  public void setEpisodeName(String episodeName) {
    this.episodeName = episodeName;
  }

  public void setEpisodeNumber(String episodeNumber) {
    this.episodeNumber = episodeNumber;
  }

  public void setEpisodeSubTitle(String episodeSubTitle) {
    this.episodeSubTitle = episodeSubTitle;
  }

  public void setExpires(Long expires) {
    this.expires = expires;
  }

  public void setExtendedMetadataAttribute(List<ExtendedMetadataAttribute> extendedMetadataAttribute) {
    this.extendedMetadataAttribute = extendedMetadataAttribute;
  }

  public void setGenreList(List<String> genreList) {
    this.genreList = genreList;
  }

  /**
   * Changing id alters equals and hashCode like any other field; identity here is the full field
   * set, not id alone.
   */
  public void setId(String id) {
    this.id = id;
  }

  public void setImages(List<Image> images) {
    this.images = images;
  }

  public void setInventory(List<Inventory> inventory) {
    this.inventory = inventory;
  }

  public void setIsCatchupEnabled(Boolean isCatchupEnabled) {
    this.isCatchupEnabled = isCatchupEnabled;
  }

  public void setIsEpisode(Boolean isEpisode) {
    this.isEpisode = isEpisode;
  }

  public void setIsLive(Boolean isLive) {
    this.isLive = isLive;
  }

  public void setIsLocationChkReqd(Boolean isLocationChkReqd) {
    this.isLocationChkReqd = isLocationChkReqd;
  }

  public void setIsRecordingEnabled(Boolean isRecordingEnabled) {
    this.isRecordingEnabled = isRecordingEnabled;
  }

  public void setIsRepeat(Boolean isRepeat) {
    this.isRepeat = isRepeat;
  }

  public void setIsStartoverEnabled(Boolean isStartoverEnabled) {
    this.isStartoverEnabled = isStartoverEnabled;
  }

  public void setIsTimeshiftEnabled(Boolean isTimeshiftEnabled) {
    this.isTimeshiftEnabled = isTimeshiftEnabled;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setLastModifiedDateTime(Long lastModifiedDateTime) {
    this.lastModifiedDateTime = lastModifiedDateTime;
  }

  public void setLetterBox(String letterBox) {
    this.letterBox = letterBox;
  }

  public void setLinkedChannelNumber(Long linkedChannelNumber) {
    this.linkedChannelNumber = linkedChannelNumber;
  }

  public void setLiveTapeDelay(String liveTapeDelay) {
    this.liveTapeDelay = liveTapeDelay;
  }

  public void setMaxSourceResolution(String maxSourceResolution) {
    this.maxSourceResolution = maxSourceResolution;
  }

  public void setMediaAspectRatio(String mediaAspectRatio) {
    this.mediaAspectRatio = mediaAspectRatio;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNextItemId(String nextItemId) {
    this.nextItemId = nextItemId;
  }

  public void setOffers(List<Offer> offers) {
    this.offers = offers;
  }

  public void setOriginalAirDate(Long originalAirDate) {
    this.originalAirDate = originalAirDate;
  }

  public void setParentalControlMinimumAge(Integer parentalControlMinimumAge) {
    this.parentalControlMinimumAge = parentalControlMinimumAge;
  }

  public void setPremiereFinaleFlag(Boolean premiereFinaleFlag) {
    this.premiereFinaleFlag = premiereFinaleFlag;
  }

  public void setPreviousItemId(String previousItemId) {
    this.previousItemId = previousItemId;
  }

  public void setProviderNetworks(List<String> providerNetworks) {
    this.providerNetworks = providerNetworks;
  }

  public void setRating(String rating) {
    this.rating = rating;
  }

  public void setRegions(List<String> regions) {
    this.regions = regions;
  }

  public void setRowKey(String rowKey) {
    this.rowKey = rowKey;
  }

  public void setScriptwritersList(List<String> scriptwritersList) {
    this.scriptwritersList = scriptwritersList;
  }

  public void setSeasonNumber(String seasonNumber) {
    this.seasonNumber = seasonNumber;
  }

  public void setSeriesDescription(String seriesDescription) {
    this.seriesDescription = seriesDescription;
  }

  public void setSeriesId(String seriesId) {
    this.seriesId = seriesId;
  }

  public void setSeriesName(String seriesName) {
    this.seriesName = seriesName;
  }

  public void setSharedRefId(String sharedRefId) {
    this.sharedRefId = sharedRefId;
  }

  public void setSkuIds(List<String> skuIds) {
    this.skuIds = skuIds;
  }

  public void setStartOfAvailability(Long startOfAvailability) {
    this.startOfAvailability = startOfAvailability;
  }

  public void setStartTime(Long startTime) {
    this.startTime = startTime;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }

  public void setSuspensionTime(Long suspensionTime) {
    this.suspensionTime = suspensionTime;
  }

  public void setThumbnailFormats(List<String> thumbnailFormats) {
    this.thumbnailFormats = thumbnailFormats;
  }

  public void setThumbnailId(String thumbnailId) {
    this.thumbnailId = thumbnailId;
  }

  public void setTimeshiftDuration(Long timeshiftDuration) {
    this.timeshiftDuration = timeshiftDuration;
  }

  public void setTitleLang(String titleLang) {
    this.titleLang = titleLang;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setVideoFlags(List<String> videoFlags) {
    this.videoFlags = videoFlags;
  }

  public void setYear(String year) {
    this.year = year;
  }

  public Program sharedRefId(String sharedRefId) {
    this.sharedRefId = sharedRefId;
    return this;
  }

  public Program skuIds(List<String> skuIds) {
    this.skuIds = skuIds;
    return this;
  }

  public Program startOfAvailability(Long startOfAvailability) {
    this.startOfAvailability = startOfAvailability;
    return this;
  }

  public Program startTime(Long startTime) {
    this.startTime = startTime;
    return this;
  }

  public Program subTitle(String subTitle) {
    this.subTitle = subTitle;
    return this;
  }

  public Program suspensionTime(Long suspensionTime) {
    this.suspensionTime = suspensionTime;
    return this;
  }

  public Program thumbnailFormats(List<String> thumbnailFormats) {
    this.thumbnailFormats = thumbnailFormats;
    return this;
  }

  public Program thumbnailId(String thumbnailId) {
    this.thumbnailId = thumbnailId;
    return this;
  }

  public Program timeshiftDuration(Long timeshiftDuration) {
    this.timeshiftDuration = timeshiftDuration;
    return this;
  }

  public Program titleLang(String titleLang) {
    this.titleLang = titleLang;
    return this;
  }


  /**
   * Builds a multi-line block. Each statement appends a value, a newline and the label of the next
   * field, so every line finishes the label opened by the line before it.
   */
  @Override
  public String toString() {

    final StringBuilder sb = new StringBuilder();
    // The header and the first label are written together here. That is why every later statement
    // begins by appending the value for the previous label.
    sb.append("class Program {\n").append("    id: ");
    sb.append(toIndentedString(id)).append("\n").append("    name: ");
    sb.append(toIndentedString(name)).append("\n").append("    subTitle: ");
    sb.append(toIndentedString(subTitle)).append("\n").append("    description: ");
    sb.append(toIndentedString(description)).append("\n").append("    key: ");
    sb.append(toIndentedString(key)).append("\n").append("    rowKey: ");
    sb.append(toIndentedString(rowKey)).append("\n").append("    createDateTime: ");
    sb.append(toIndentedString(createDateTime)).append("\n").append("    lastModifiedDateTime: ");
    sb.append(toIndentedString(lastModifiedDateTime)).append("\n").append("    type: ");
    sb.append(toIndentedString(type)).append("\n").append("    sharedRefId: ");
    sb.append(toIndentedString(sharedRefId)).append("\n").append("    titleLang: ");
    sb.append(toIndentedString(titleLang)).append("\n").append("    descriptionLang: ");
    sb.append(toIndentedString(descriptionLang)).append("\n").append("    audioLang: ");
    sb.append(toIndentedString(audioLang)).append("\n").append("    offers: ");
    sb.append(toIndentedString(offers)).append("\n").append("    skuIds: ");
    sb.append(toIndentedString(skuIds)).append("\n").append("    startTime: ");
    sb.append(toIndentedString(startTime)).append("\n").append("    endTime: ");
    sb.append(toIndentedString(endTime)).append("\n").append("    expires: ");
    sb.append(toIndentedString(expires)).append("\n").append("    startOfAvailability: ");
    sb.append(toIndentedString(startOfAvailability)).append("\n").append("    duration: ");
    sb.append(toIndentedString(duration)).append("\n").append("    inventory: ");
    sb.append(toIndentedString(inventory)).append("\n").append("    thumbnailId: ");
    sb.append(toIndentedString(thumbnailId)).append("\n").append("    thumbnailFormats: ");
    sb.append(toIndentedString(thumbnailFormats)).append("\n").append("    nextItemId: ");
    sb.append(toIndentedString(nextItemId)).append("\n").append("    previousItemId: ");
    sb.append(toIndentedString(previousItemId)).append("\n").append("    allowRecording: ");
    sb.append(toIndentedString(allowRecording)).append("\n").append("    aspectRatio: ");
    sb.append(toIndentedString(aspectRatio)).append("\n").append("    videoFlags: ");
    sb.append(toIndentedString(videoFlags)).append("\n").append("    audioFlags: ");
    sb.append(toIndentedString(audioFlags)).append("\n").append("    category: ");
    sb.append(toIndentedString(category)).append("\n").append("    childProtectionRating: ");
    sb.append(toIndentedString(childProtectionRating)).append("\n").append("    genreList: ");
    sb.append(toIndentedString(genreList)).append("\n").append("    images: ");
    sb.append(toIndentedString(images)).append("\n").append("    isEpisode: ");
    sb.append(toIndentedString(isEpisode)).append("\n").append("    isLive: ");
    sb.append(toIndentedString(isLive)).append("\n").append("    providerNetworks: ");
    sb.append(toIndentedString(providerNetworks)).append("\n").append("    channelId: ");
    sb.append(toIndentedString(channelId)).append("\n").append("    linkedChannelNumber: ");
    sb.append(toIndentedString(linkedChannelNumber)).append("\n").append("    year: ");
    sb.append(toIndentedString(year)).append("\n").append("    isRepeat: ");
    sb.append(toIndentedString(isRepeat)).append("\n").append("    seriesId: ");
    sb.append(toIndentedString(seriesId)).append("\n").append("    seriesName: ");
    sb.append(toIndentedString(seriesName)).append("\n").append("    seriesDescription: ");
    sb.append(toIndentedString(seriesDescription)).append("\n").append("    rating: ");
    sb.append(toIndentedString(rating)).append("\n").append("    advisoryList: ");
    sb.append(toIndentedString(advisoryList)).append("\n").append("    originalAirDate: ");
    sb.append(toIndentedString(originalAirDate)).append("\n").append("    liveTapeDelay: ");
    sb.append(toIndentedString(liveTapeDelay)).append("\n").append("    premiereFinaleFlag: ");
    sb.append(toIndentedString(premiereFinaleFlag)).append("\n").append("    letterBox: ");
    sb.append(toIndentedString(letterBox)).append("\n").append("    episodeId: ");
    sb.append(toIndentedString(episodeId)).append("\n").append("    episodeName: ");
    sb.append(toIndentedString(episodeName)).append("\n").append("    seasonNumber: ");
    sb.append(toIndentedString(seasonNumber)).append("\n").append("    episodeNumber: ");
    sb.append(toIndentedString(episodeNumber)).append("\n").append("    episodeSubTitle: ");
    sb.append(toIndentedString(episodeSubTitle)).append("\n").append("    isCatchupEnabled: ");
    sb.append(toIndentedString(isCatchupEnabled)).append("\n").append("    catchupDuration: ");
    sb.append(toIndentedString(catchupDuration)).append("\n").append("    isStartoverEnabled: ");
    sb.append(toIndentedString(isStartoverEnabled)).append("\n").append("    isTimeshiftEnabled: ");
    sb.append(toIndentedString(isTimeshiftEnabled)).append("\n").append("    timeshiftDuration: ");
    sb.append(toIndentedString(timeshiftDuration)).append("\n").append("    isRecordingEnabled: ");
    sb.append(toIndentedString(isRecordingEnabled)).append("\n").append("    regions: ");
    sb.append(toIndentedString(regions)).append("\n").append("    suspensionTime: ");
    sb.append(toIndentedString(suspensionTime)).append("\n").append("    parentalControlMinimumAge: ");
    sb.append(toIndentedString(parentalControlMinimumAge)).append("\n").append("    extendedMetadataAttribute: ");
    sb.append(toIndentedString(extendedMetadataAttribute)).append("\n").append("    countriesOfProductionList: ");
    sb.append(toIndentedString(countriesOfProductionList)).append("\n").append("    directorsList: ");
    sb.append(toIndentedString(directorsList)).append("\n").append("    scriptwritersList: ");
    sb.append(toIndentedString(scriptwritersList)).append("\n").append("    actorsList: ");
    sb.append(toIndentedString(actorsList)).append("\n").append("    audioLanguagesList: ");
    sb.append(toIndentedString(audioLanguagesList)).append("\n").append("    drmRights: ");
    sb.append(toIndentedString(drmRights)).append("\n").append("    isLocationChkReqd: ");
    sb.append(toIndentedString(isLocationChkReqd)).append("\n").append("    mediaAspectRatio: ");
    sb.append(toIndentedString(mediaAspectRatio)).append("\n").append("    maxSourceResolution: ");
    // The last value is followed only by a newline and the closing brace. A field added after
    // maxSourceResolution needs its label inserted before this brace.
    sb.append(toIndentedString(maxSourceResolution)).append("\n").append("}");
    return sb.toString();
  }

  public Program type(String type) {
    this.type = type;
    return this;
  }

  public Program videoFlags(List<String> videoFlags) {
    this.videoFlags = videoFlags;
    return this;
  }


  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null fields print as the literal text null instead of throwing, so a partly filled program
    // can still be logged.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline so nested text lines up under its label. "a\nb" becomes
    // "a\n    b". The replace runs over the whole string, so multi-line list elements are indented
    // too.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Writes each field with writeValue, which records a type tag before the value and accepts null,
   * so the constructor can read the same sequence back with readValue. The flags argument i is not
   * consulted.
   */
  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // The order here is the wire format. The constructor reads in exactly this sequence, so
    // moving, adding or removing a line here without the same change there shifts every later read
    // onto the wrong value.
    parcel.writeValue(id);
    parcel.writeValue(name);
    parcel.writeValue(subTitle);
    parcel.writeValue(description);
    parcel.writeValue(key);
    parcel.writeValue(rowKey);
    parcel.writeValue(createDateTime);
    parcel.writeValue(lastModifiedDateTime);
    parcel.writeValue(type);
    parcel.writeValue(sharedRefId);
    parcel.writeValue(titleLang);
    parcel.writeValue(descriptionLang);
    parcel.writeValue(audioLang);
    // A list goes through writeValue as a list, and each element is written with writeValue again.
    // Any element of a type writeValue cannot handle makes this call throw at runtime.
    parcel.writeValue(offers);
    parcel.writeValue(skuIds);
    parcel.writeValue(startTime);
    parcel.writeValue(endTime);
    parcel.writeValue(expires);
    parcel.writeValue(startOfAvailability);
    parcel.writeValue(duration);
    parcel.writeValue(inventory);
    parcel.writeValue(thumbnailId);
    parcel.writeValue(thumbnailFormats);
    parcel.writeValue(nextItemId);
    parcel.writeValue(previousItemId);
    parcel.writeValue(allowRecording);
    parcel.writeValue(aspectRatio);
    parcel.writeValue(videoFlags);
    parcel.writeValue(audioFlags);
    parcel.writeValue(category);
    parcel.writeValue(childProtectionRating);
    parcel.writeValue(genreList);
    parcel.writeValue(images);
    parcel.writeValue(isEpisode);
    parcel.writeValue(isLive);
    parcel.writeValue(providerNetworks);
    parcel.writeValue(channelId);
    parcel.writeValue(linkedChannelNumber);
    parcel.writeValue(year);
    parcel.writeValue(isRepeat);
    parcel.writeValue(seriesId);
    parcel.writeValue(seriesName);
    parcel.writeValue(seriesDescription);
    parcel.writeValue(rating);
    parcel.writeValue(advisoryList);
    parcel.writeValue(originalAirDate);
    parcel.writeValue(liveTapeDelay);
    parcel.writeValue(premiereFinaleFlag);
    parcel.writeValue(letterBox);
    parcel.writeValue(episodeId);
    parcel.writeValue(episodeName);
    parcel.writeValue(seasonNumber);
    parcel.writeValue(episodeNumber);
    parcel.writeValue(episodeSubTitle);
    parcel.writeValue(isCatchupEnabled);
    parcel.writeValue(catchupDuration);
    parcel.writeValue(isStartoverEnabled);
    parcel.writeValue(isTimeshiftEnabled);
    parcel.writeValue(timeshiftDuration);
    parcel.writeValue(isRecordingEnabled);
    parcel.writeValue(regions);
    parcel.writeValue(suspensionTime);
    // Written as an Integer with its own type tag, matching the (Integer) cast in the constructor.
    parcel.writeValue(parentalControlMinimumAge);
    parcel.writeValue(extendedMetadataAttribute);
    parcel.writeValue(countriesOfProductionList);
    parcel.writeValue(directorsList);
    parcel.writeValue(scriptwritersList);
    parcel.writeValue(actorsList);
    parcel.writeValue(audioLanguagesList);
    parcel.writeValue(drmRights);
    parcel.writeValue(isLocationChkReqd);
    parcel.writeValue(mediaAspectRatio);
    // The last write must pair with the last read in the constructor. A mismatch at the end shows
    // up only when a later field is added.
    parcel.writeValue(maxSourceResolution);

  }

  /**
   * Nothing here checks the format of the year; any text, or null, is accepted.
   */
  public Program year(String year) {
    this.year = year;
    return this;
  }


  /**
   * Rebuilds a Program from the sequence written by writeToParcel. The field initializers run
   * first and are then overwritten, so a null written for a field comes back as null, not as its
   * default.
   */
  public Program(Parcel in) {
    // readValue(null) uses the default class loader. That is enough for String, Long, Boolean and
    // Integer values and for lists of Strings.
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
    // A list read this way comes back as an ArrayList, so add…Item calls still work on it
    // afterwards. Passing Offer's class loader lets readValue locate that class for Parcelable
    // elements.
    offers = (List<Offer>) in.readValue(Offer.class.getClassLoader());
    skuIds = (List<String>) in.readValue(null);
    startTime = (Long) in.readValue(null);
    endTime = (Long) in.readValue(null);
    expires = (Long) in.readValue(null);
    startOfAvailability = (Long) in.readValue(null);
    duration = (Long) in.readValue(null);
    inventory = (List<Inventory>) in.readValue(Inventory.class.getClassLoader());
    thumbnailId = (String) in.readValue(null);
    thumbnailFormats = (List<String>) in.readValue(null);
    nextItemId = (String) in.readValue(null);
    previousItemId = (String) in.readValue(null);
    allowRecording = (Boolean) in.readValue(null);
    aspectRatio = (String) in.readValue(null);
    videoFlags = (List<String>) in.readValue(null);
    audioFlags = (List<String>) in.readValue(null);
    category = (List<String>) in.readValue(null);
    childProtectionRating = (String) in.readValue(null);
    genreList = (List<String>) in.readValue(null);
    // The cast to List<Image> is unchecked because of erasure. An element of another type is not
    // caught here and only surfaces as ClassCastException where it is used.
    images = (List<Image>) in.readValue(Image.class.getClassLoader());
    isEpisode = (Boolean) in.readValue(null);
    isLive = (Boolean) in.readValue(null);
    providerNetworks = (List<String>) in.readValue(null);
    channelId = (String) in.readValue(null);
    linkedChannelNumber = (Long) in.readValue(null);
    year = (String) in.readValue(null);
    isRepeat = (Boolean) in.readValue(null);
    seriesId = (String) in.readValue(null);
    seriesName = (String) in.readValue(null);
    seriesDescription = (String) in.readValue(null);
    rating = (String) in.readValue(null);
    advisoryList = (List<String>) in.readValue(null);
    originalAirDate = (Long) in.readValue(null);
    liveTapeDelay = (String) in.readValue(null);
    premiereFinaleFlag = (Boolean) in.readValue(null);
    letterBox = (String) in.readValue(null);
    episodeId = (String) in.readValue(null);
    episodeName = (String) in.readValue(null);
    seasonNumber = (String) in.readValue(null);
    episodeNumber = (String) in.readValue(null);
    episodeSubTitle = (String) in.readValue(null);
    isCatchupEnabled = (Boolean) in.readValue(null);
    catchupDuration = (Long) in.readValue(null);
    isStartoverEnabled = (Boolean) in.readValue(null);
    isTimeshiftEnabled = (Boolean) in.readValue(null);
    timeshiftDuration = (Long) in.readValue(null);
    isRecordingEnabled = (Boolean) in.readValue(null);
    regions = (List<String>) in.readValue(null);
    suspensionTime = (Long) in.readValue(null);
    // Returns the Integer written by writeToParcel, or null if null was written.
    parentalControlMinimumAge = (Integer) in.readValue(null);
    extendedMetadataAttribute = (List<ExtendedMetadataAttribute>) in.readValue(ExtendedMetadataAttribute.class.getClassLoader());
    countriesOfProductionList = (List<String>) in.readValue(null);
    directorsList = (List<String>) in.readValue(null);
    scriptwritersList = (List<String>) in.readValue(null);
    actorsList = (List<String>) in.readValue(null);
    audioLanguagesList = (List<String>) in.readValue(null);
    drmRights = (List<String>) in.readValue(null);
    isLocationChkReqd = (Boolean) in.readValue(null);
    mediaAspectRatio = (String) in.readValue(null);
    // The final read. Reading fewer or more values than were written leaves the Parcel position
    // misaligned for whatever follows it.
    maxSourceResolution = (String) in.readValue(null);
  }

  /**
   * Zero means no file descriptors are written into the Parcel by this object.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android finds this field by name when unparcelling a Program, so it must stay public static
   * final and named CREATOR.
   */
  public static final Creator<Program> CREATOR = new Creator<Program>() {
    @Override
    public Program createFromParcel(Parcel in) {
      // Delegates to the Parcel constructor, so the read order defined there decides the result.
      return new Program(in);
    }

    @Override
    public Program[] newArray(int size) {
      // Returns an array of nulls of the requested size for Parcel to fill. For example, size 3
      // yields [null, null, null].
      return new Program[size];
    }
  };

}
