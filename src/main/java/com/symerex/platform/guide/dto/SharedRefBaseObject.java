/*
 * Holds the descriptive metadata of one content item (titles, language tags, people, series and
 * sport details, images and keyword lists), mapped field by field to JSON keys through Gson's
 * @SerializedName, and lets it cross Android process or component boundaries as a Parcelable.
 * Every field has a non-null default, so a new object has no null scalars and all its lists are
 * empty. The same 38 fields appear in one fixed order in equals, hashCode, writeToParcel, the
 * Parcel constructor and toString. writeToParcel and the Parcel constructor depend on each other:
 * the constructor reads values back purely by position, so both must keep that order exactly.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Swagger model metadata only; nothing in this class reads it at runtime, so its description, like
 * the per-getter annotations, documents the model and does not check it.
 */
@io.swagger.annotations.ApiModel(description = "shared Ref Base Object")


public class SharedRefBaseObject implements Parcelable {

  /**
   * Defaults are set where each field is declared, so the public no-arg constructor yields empty
   * strings, zeros and empty lists; when Gson builds an instance through that constructor, any key
   * missing from the JSON keeps its default instead of becoming null.
   */
  @SerializedName("id")
  private String id = "";

  @SerializedName("name")
  private String name = "";

  /**
   * The JSON key, not the Java field name, decides what gets parsed: renaming subTitle is harmless
   * for JSON, but changing "sub_title" would stop the value from being read.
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
   * Boxed Long, so a caller or a Parcel round trip can leave it null; code that unboxes the
   * getter's result to a primitive long would then throw NullPointerException.
   */
  @SerializedName("createDateTime")
  private Long createDateTime = 0L;

  @SerializedName("lastModifiedDateTime")
  private Long lastModifiedDateTime = 0L;

  /**
   * Free-form asset type string; nothing in this class checks or limits its values.
   */
  @SerializedName("type")
  private String type = "" ;

  @SerializedName("thumbnail_id")
  private String thumbnailId = "";

  @SerializedName("title_lang")
  private String titleLang = "";

  @SerializedName("description_lang")
  private String descriptionLang = "";

  @SerializedName("audio_lang")
  private String audioLang = "";

  /**
   * Every list field starts as its own mutable ArrayList, so the add*Item methods work on a
   * freshly constructed object without any setup.
   */
  @SerializedName("thumbnail_formats")
  private List<String> thumbnailFormats = new ArrayList<String>();

  /**
   * The only list whose elements are not plain Strings; because of this the Parcel constructor
   * reads it with Image's class loader rather than the default one.
   */
  @SerializedName("images")
  private List<Image> images = new ArrayList<Image>();

  /**
   * The JSON key is the singular "category" even though it fills a list, so the payload must send
   * an array under that name.
   */
  @SerializedName("category")
  private List<String> categories = new ArrayList<String>();

  @SerializedName("genre_list")
  private List<String> genreLists = new ArrayList<String>();

  @SerializedName("runtime")
  private String runtime = "";

  @SerializedName("child_protection_rating")
  private String childProtectionRating = "";

  @SerializedName("advisory_list")
  private List<String> advisoryLists = new ArrayList<String>();

  @SerializedName("actors_list")
  private List<String> actorsLists = new ArrayList<String>();

  @SerializedName("directors_list")
  private List<String> directorsLists = new ArrayList<String>();

  @SerializedName("series_id")
  private String seriesId = "";

  @SerializedName("series_name")
  private String seriesName = "";

  /**
   * Season and episode both default to 0, so an object parsed from JSON that lacks these keys
   * cannot be told apart from one that sent 0 explicitly.
   */
  @SerializedName("season_number")
  private Integer seasonNumber = 0;

  @SerializedName("episode_number")
  private Integer episodeNumber = 0;

  /**
   * A Long, while the year below is a String; the two date-like fields are stored and compared
   * independently and are never derived from each other.
   */
  @SerializedName("original_air_date")
  private Long originalAirDate = 0L;

  @SerializedName("year")
  private String year = "";

  @SerializedName("network")
  private String network = "";

  @SerializedName("provider_networks")
  private List<String> providerNetworks = new ArrayList<String>();

  @SerializedName("countries_of_production_list")
  private List<String> countriesOfProductionLists = new ArrayList<String>();

  @SerializedName("keyword_list")
  private List<String> keywordLists = new ArrayList<String>();

  @SerializedName("metadata_root_id")
  private String metadataRootId = "";

  @SerializedName("characters_list")
  private List<String> charactersList = new ArrayList<String>();

  @SerializedName("sport")
  private String sport = "";

  @SerializedName("organization")
  private String organization = "";

  @SerializedName("teams_list")
  private List<String> teamsList = new ArrayList<String>();

  /**
   * Last field declared; it also comes last in equals, hashCode, writeToParcel, the Parcel
   * constructor and toString, and a new field has to be added to all five in one consistent
   * position.
   */
  @SerializedName("tms_id")
  private String tmsId = "";

  /**
   * Leaves every field at its declared default; the Parcel constructor further down is the other
   * way to build an instance.
   */
  public SharedRefBaseObject() {
  }

  /**
   * ID of the object
   *
   * @return id
   **/
  @io.swagger.annotations.ApiModelProperty(value = "ID of the object")

  public String getId() {
    // Getters hand back the stored reference as is; for the list fields that means the live list,
    // not a copy.
    return id;
  }

  /**
   * Fluent variant of setId: it assigns the same field as the setter but returns this, so several
   * of these calls can be chained on one new object.
   */
  public SharedRefBaseObject id(String id) {
    this.id = id;
    return this;
  }

  /**
   * Plain void setter for the same field; both styles assign directly with no validation, so null
   * or any string is accepted.
   */
  public void setId(String id) {
    this.id = id;
  }


  /**
   * Name
   *
   * @return name
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Name")

  public String getName() {
    return name;
  }

  public SharedRefBaseObject name(String name) {
    this.name = name;
    return this;
  }

  public void setName(String name) {
    this.name = name;
  }


  /**
   * String value representing the sub-title
   *
   * @return subTitle
   **/
  @io.swagger.annotations.ApiModelProperty(value = "String value representing the sub-title")

  public String getSubTitle() {
    return subTitle;
  }

  public SharedRefBaseObject subTitle(String subTitle) {
    this.subTitle = subTitle;
    return this;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }


  /**
   * Description
   *
   * @return description
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Description")

  public String getDescription() {
    return description;
  }

  public SharedRefBaseObject description(String description) {
    this.description = description;
    return this;
  }

  public void setDescription(String description) {
    this.description = description;
  }


  /**
   * Key
   *
   * @return key
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Key")

  public String getKey() {
    // key and rowKey are two separate fields with separate JSON keys; nothing here keeps them in
    // sync.
    return key;
  }

  public SharedRefBaseObject key(String key) {
    this.key = key;
    return this;
  }

  public void setKey(String key) {
    this.key = key;
  }


  /**
   * Rowkey
   *
   * @return rowKey
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Rowkey")

  public String getRowKey() {
    return rowKey;
  }

  public SharedRefBaseObject rowKey(String rowKey) {
    this.rowKey = rowKey;
    return this;
  }

  public void setRowKey(String rowKey) {
    this.rowKey = rowKey;
  }


  /**
   * Creation data time
   *
   * @return createDateTime
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Creation data time")

  public Long getCreateDateTime() {
    // May return null if null was set or carried through a Parcel, despite the 0L default.
    return createDateTime;
  }

  public SharedRefBaseObject createDateTime(Long createDateTime) {
    this.createDateTime = createDateTime;
    return this;
  }

  public void setCreateDateTime(Long createDateTime) {
    this.createDateTime = createDateTime;
  }


  /**
   * Last modified date time
   *
   * @return lastModifiedDateTime
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Last modified date time")

  public Long getLastModifiedDateTime() {
    return lastModifiedDateTime;
  }

  public SharedRefBaseObject lastModifiedDateTime(Long lastModifiedDateTime) {
    this.lastModifiedDateTime = lastModifiedDateTime;
    return this;
  }

  public void setLastModifiedDateTime(Long lastModifiedDateTime) {
    this.lastModifiedDateTime = lastModifiedDateTime;
  }


  /**
   * type of the asset
   *
   * @return type
   **/
  @io.swagger.annotations.ApiModelProperty(value = "type of the asset")

  public String getType() {
    return type;
  }

  public SharedRefBaseObject type(String type) {
    this.type = type;
    return this;
  }

  public void setType(String type) {
    this.type = type;
  }


  /**
   * String identifier to retrieve the associated thumbnail, or null if no thumbnail is available
   *
   * @return thumbnailId
   **/
  @io.swagger.annotations.ApiModelProperty(value = "String identifier to retrieve the associated thumbnail, or null if no thumbnail is available")

  public String getThumbnailId() {
    return thumbnailId;
  }

  public SharedRefBaseObject thumbnailId(String thumbnailId) {
    this.thumbnailId = thumbnailId;
    return this;
  }

  public void setThumbnailId(String thumbnailId) {
    this.thumbnailId = thumbnailId;
  }


  /**
   * Title language
   *
   * @return titleLang
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Title language")

  public String getTitleLang() {
    return titleLang;
  }

  public SharedRefBaseObject titleLang(String titleLang) {
    this.titleLang = titleLang;
    return this;
  }

  public void setTitleLang(String titleLang) {
    this.titleLang = titleLang;
  }


  /**
   * Description language
   *
   * @return descriptionLang
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Description language")

  public String getDescriptionLang() {
    return descriptionLang;
  }

  public SharedRefBaseObject descriptionLang(String descriptionLang) {
    this.descriptionLang = descriptionLang;
    return this;
  }

  public void setDescriptionLang(String descriptionLang) {
    this.descriptionLang = descriptionLang;
  }


  /**
   * Audio language
   *
   * @return audioLang
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Audio language")

  public String getAudioLang() {
    return audioLang;
  }

  public SharedRefBaseObject audioLang(String audioLang) {
    this.audioLang = audioLang;
    return this;
  }

  public void setAudioLang(String audioLang) {
    this.audioLang = audioLang;
  }


  /**
   * Array of supported formats for the thumbnail resource.
   *
   * @return thumbnailFormats
   **/
  @io.swagger.annotations.ApiModelProperty(required = true, value = "Array of supported formats for the thumbnail resource.")

  public List<String> getThumbnailFormats() {
    // Returns the live list: adding to it changes this object, its equals result and its hashCode.
    return thumbnailFormats;
  }

  /**
   * Stores the caller's list reference without copying, so later changes the caller makes to that
   * list show up in this object too.
   */
  public SharedRefBaseObject thumbnailFormats(List<String> thumbnailFormats) {
    this.thumbnailFormats = thumbnailFormats;
    return this;
  }

  /**
   * Appends to whatever list the field holds now, so it requires a non-null, modifiable list;
   * after thumbnailFormats(null) it throws NullPointerException, and after an unmodifiable list is
   * set it throws UnsupportedOperationException. Duplicates are kept: adding "jpg" twice to an
   * empty list gives ["jpg", "jpg"].
   */
  public SharedRefBaseObject addThumbnailFormatsItem(String thumbnailFormatsItem) {
    this.thumbnailFormats.add(thumbnailFormatsItem);
    return this;
  }

  public void setThumbnailFormats(List<String> thumbnailFormats) {
    this.thumbnailFormats = thumbnailFormats;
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

  public SharedRefBaseObject images(List<Image> images) {
    this.images = images;
    return this;
  }

  /**
   * Same append rule as the other add*Item methods; the Image is stored by reference, so the
   * caller can still change it later.
   */
  public SharedRefBaseObject addImagesItem(Image imagesItem) {
    this.images.add(imagesItem);
    return this;
  }

  public void setImages(List<Image> images) {
    this.images = images;
  }


  /**
   * Category of the content. tv, movies, sports, news for example
   *
   * @return categories
   **/
  @io.swagger.annotations.ApiModelProperty(required = true, value = "Category of the content. tv, movies, sports, news for example")

  public List<String> getCategories() {
    return categories;
  }

  /**
   * Replaces the whole categories list by reference; a null passed here becomes the stored value
   * and breaks addCategoriesItem.
   */
  public SharedRefBaseObject categories(List<String> categories) {
    this.categories = categories;
    return this;
  }

  /**
   * Appends one category to the current list, keeping order and duplicates; returns this for
   * chaining.
   */
  public SharedRefBaseObject addCategoriesItem(String categoriesItem) {
    this.categories.add(categoriesItem);
    return this;
  }

  public void setCategories(List<String> categories) {
    this.categories = categories;
  }


  /**
   * Array of genres.
   *
   * @return genreLists
   **/
  @io.swagger.annotations.ApiModelProperty(required = true, value = "Array of genres.")

  public List<String> getGenreLists() {
    return genreLists;
  }

  public SharedRefBaseObject genreLists(List<String> genreLists) {
    this.genreLists = genreLists;
    return this;
  }

  public SharedRefBaseObject addGenreListsItem(String genreListsItem) {
    this.genreLists.add(genreListsItem);
    return this;
  }

  public void setGenreLists(List<String> genreLists) {
    this.genreLists = genreLists;
  }


  /**
   * String identifier that represents runtime for sharedRef
   *
   * @return runtime
   **/
  @io.swagger.annotations.ApiModelProperty(value = "String identifier that represents runtime for sharedRef")

  public String getRuntime() {
    return runtime;
  }

  public SharedRefBaseObject runtime(String runtime) {
    this.runtime = runtime;
    return this;
  }

  public void setRuntime(String runtime) {
    this.runtime = runtime;
  }


  /**
   * The FSK rating for the content. This is equal to the minimum_age value prefixed with \"FSK \". For example, a content with a minimum_age value of 6 would have a child_protection_rating value of \"FSK_6\".
   *
   * @return childProtectionRating
   **/
  @io.swagger.annotations.ApiModelProperty(value = "The FSK rating for the content. This is equal to the minimum_age value prefixed with \"FSK \". For example, a content with a minimum_age value of 6 would have a child_protection_rating value of \"FSK_6\".")

  public String getChildProtectionRating() {
    // Returns the stored rating string as received; this class does not compute it from any age
    // value.
    return childProtectionRating;
  }

  public SharedRefBaseObject childProtectionRating(String childProtectionRating) {
    this.childProtectionRating = childProtectionRating;
    return this;
  }

  public void setChildProtectionRating(String childProtectionRating) {
    this.childProtectionRating = childProtectionRating;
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

  public SharedRefBaseObject advisoryLists(List<String> advisoryLists) {
    this.advisoryLists = advisoryLists;
    return this;
  }

  public SharedRefBaseObject addAdvisoryListsItem(String advisoryListsItem) {
    this.advisoryLists.add(advisoryListsItem);
    return this;
  }

  public void setAdvisoryLists(List<String> advisoryLists) {
    this.advisoryLists = advisoryLists;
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

  public SharedRefBaseObject actorsLists(List<String> actorsLists) {
    this.actorsLists = actorsLists;
    return this;
  }

  public SharedRefBaseObject addActorsListsItem(String actorsListsItem) {
    this.actorsLists.add(actorsListsItem);
    return this;
  }

  public void setActorsLists(List<String> actorsLists) {
    this.actorsLists = actorsLists;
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

  public SharedRefBaseObject directorsLists(List<String> directorsLists) {
    this.directorsLists = directorsLists;
    return this;
  }

  public SharedRefBaseObject addDirectorsListsItem(String directorsListsItem) {
    this.directorsLists.add(directorsListsItem);
    return this;
  }

  public void setDirectorsLists(List<String> directorsLists) {
    this.directorsLists = directorsLists;
  }


  /**
   * Series identifier related to the airing program.
   *
   * @return seriesId
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Series identifier related to the airing program.")

  public String getSeriesId() {
    return seriesId;
  }

  public SharedRefBaseObject seriesId(String seriesId) {
    this.seriesId = seriesId;
    return this;
  }

  public void setSeriesId(String seriesId) {
    this.seriesId = seriesId;
  }


  /**
   * Name of series, if it is an episodic VoD that belongs to a series
   *
   * @return seriesName
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Name of series, if it is an episodic VoD that belongs to a series")

  public String getSeriesName() {
    return seriesName;
  }

  public SharedRefBaseObject seriesName(String seriesName) {
    this.seriesName = seriesName;
    return this;
  }

  public void setSeriesName(String seriesName) {
    this.seriesName = seriesName;
  }


  /**
   * Integer field indicating the number of the season for a show
   *
   * @return seasonNumber
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Integer field indicating the number of the season for a show")

  public Integer getSeasonNumber() {
    // Boxed Integer; unboxing a null value into an int throws NullPointerException.
    return seasonNumber;
  }

  public SharedRefBaseObject seasonNumber(Integer seasonNumber) {
    this.seasonNumber = seasonNumber;
    return this;
  }

  public void setSeasonNumber(Integer seasonNumber) {
    this.seasonNumber = seasonNumber;
  }


  /**
   * Episode number
   *
   * @return episodeNumber
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Episode number")

  public Integer getEpisodeNumber() {
    return episodeNumber;
  }

  public SharedRefBaseObject episodeNumber(Integer episodeNumber) {
    this.episodeNumber = episodeNumber;
    return this;
  }

  public void setEpisodeNumber(Integer episodeNumber) {
    this.episodeNumber = episodeNumber;
  }


  /**
   * Original air date of the program
   *
   * @return originalAirDate
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Original air date of the program")

  public Long getOriginalAirDate() {
    // Returns the stored Long unchanged; no conversion or time-zone handling takes place here.
    return originalAirDate;
  }

  public SharedRefBaseObject originalAirDate(Long originalAirDate) {
    this.originalAirDate = originalAirDate;
    return this;
  }

  public void setOriginalAirDate(Long originalAirDate) {
    this.originalAirDate = originalAirDate;
  }


  /**
   * String value with the year aired or released
   *
   * @return year
   **/
  @io.swagger.annotations.ApiModelProperty(value = "String value with the year aired or released")

  public String getYear() {
    // Kept as text, so non-numeric values are allowed, and nothing here parses it or checks it
    // against originalAirDate.
    return year;
  }

  public SharedRefBaseObject year(String year) {
    this.year = year;
    return this;
  }

  public void setYear(String year) {
    this.year = year;
  }


  /**
   * Network of the inventory item
   *
   * @return network
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Network of the inventory item")

  public String getNetwork() {
    return network;
  }

  public SharedRefBaseObject network(String network) {
    this.network = network;
    return this;
  }

  public void setNetwork(String network) {
    this.network = network;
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

  public SharedRefBaseObject providerNetworks(List<String> providerNetworks) {
    this.providerNetworks = providerNetworks;
    return this;
  }

  /**
   * Appends one provider network; the same non-null, modifiable-list precondition applies.
   */
  public SharedRefBaseObject addProviderNetworksItem(String providerNetworksItem) {
    this.providerNetworks.add(providerNetworksItem);
    return this;
  }

  public void setProviderNetworks(List<String> providerNetworks) {
    this.providerNetworks = providerNetworks;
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

  public SharedRefBaseObject countriesOfProductionLists(List<String> countriesOfProductionLists) {
    this.countriesOfProductionLists = countriesOfProductionLists;
    return this;
  }

  public SharedRefBaseObject addCountriesOfProductionListsItem(String countriesOfProductionListsItem) {
    this.countriesOfProductionLists.add(countriesOfProductionListsItem);
    return this;
  }

  public void setCountriesOfProductionLists(List<String> countriesOfProductionLists) {
    this.countriesOfProductionLists = countriesOfProductionLists;
  }


  /**
   * List of keywords
   *
   * @return keywordLists
   **/
  @io.swagger.annotations.ApiModelProperty(required = true, value = "List of keywords")

  public List<String> getKeywordLists() {
    return keywordLists;
  }

  public SharedRefBaseObject keywordLists(List<String> keywordLists) {
    this.keywordLists = keywordLists;
    return this;
  }

  public SharedRefBaseObject addKeywordListsItem(String keywordListsItem) {
    this.keywordLists.add(keywordListsItem);
    return this;
  }

  public void setKeywordLists(List<String> keywordLists) {
    this.keywordLists = keywordLists;
  }


  /**
   * Unique identifier to reference the shared_ref
   *
   * @return metadataRootId
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Unique identifier to reference the shared_ref")

  public String getMetadataRootId() {
    // A separate field from id and key; equals compares all three independently, so two objects
    // that agree on one of them are still unequal if any other field differs.
    return metadataRootId;
  }

  public SharedRefBaseObject metadataRootId(String metadataRootId) {
    this.metadataRootId = metadataRootId;
    return this;
  }

  public void setMetadataRootId(String metadataRootId) {
    this.metadataRootId = metadataRootId;
  }


  /**
   * An array of character names
   *
   * @return charactersList
   **/
  @io.swagger.annotations.ApiModelProperty(required = true, value = "An array of character names")

  public List<String> getCharactersList() {
    return charactersList;
  }

  public SharedRefBaseObject charactersList(List<String> charactersList) {
    this.charactersList = charactersList;
    return this;
  }

  public SharedRefBaseObject addCharactersListItem(String charactersListItem) {
    this.charactersList.add(charactersListItem);
    return this;
  }

  public void setCharactersList(List<String> charactersList) {
    this.charactersList = charactersList;
  }


  /**
   * Name of sport
   *
   * @return sport
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Name of sport")

  public String getSport() {
    return sport;
  }

  public SharedRefBaseObject sport(String sport) {
    this.sport = sport;
    return this;
  }

  public void setSport(String sport) {
    this.sport = sport;
  }


  /**
   * Name of organization
   *
   * @return organization
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Name of organization")

  public String getOrganization() {
    return organization;
  }

  public SharedRefBaseObject organization(String organization) {
    this.organization = organization;
    return this;
  }

  public void setOrganization(String organization) {
    this.organization = organization;
  }


  /**
   * An array of team names
   *
   * @return teamsList
   **/
  @io.swagger.annotations.ApiModelProperty(required = true, value = "An array of team names")

  public List<String> getTeamsList() {
    return teamsList;
  }

  public SharedRefBaseObject teamsList(List<String> teamsList) {
    this.teamsList = teamsList;
    return this;
  }

  /**
   * Appends a team name to the current teamsList; duplicates are kept and order is preserved, and
   * both affect equals.
   */
  public SharedRefBaseObject addTeamsListItem(String teamsListItem) {
    this.teamsList.add(teamsListItem);
    return this;
  }

  public void setTeamsList(List<String> teamsList) {
    this.teamsList = teamsList;
  }


  /**
   * tms_id
   *
   * @return tmsId
   **/
  @io.swagger.annotations.ApiModelProperty(value = "tms_id")

  public String getTmsId() {
    return tmsId;
  }

  /**
   * Fluent setter for the last field; like the others it returns this so a chain can end here.
   */
  public SharedRefBaseObject tmsId(String tmsId) {
    this.tmsId = tmsId;
    return this;
  }

  public void setTmsId(String tmsId) {
    this.tmsId = tmsId;
  }

  /**
   * Value equality over all 38 fields rather than identity; the same-reference check is only a
   * shortcut.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass comparison rather than instanceof, so an instance of a subclass never equals a
    // plain SharedRefBaseObject, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SharedRefBaseObject sharedRefBaseObject = (SharedRefBaseObject) o;
    // Objects.equals treats two nulls as equal and calls equals otherwise; lists therefore compare
    // element by element in order, so ["a","b"] and ["b","a"] make two objects unequal.
    return Objects.equals(this.id, sharedRefBaseObject.id) &&
        Objects.equals(this.name, sharedRefBaseObject.name) &&
        Objects.equals(this.subTitle, sharedRefBaseObject.subTitle) &&
        Objects.equals(this.description, sharedRefBaseObject.description) &&
        Objects.equals(this.key, sharedRefBaseObject.key) &&
        Objects.equals(this.rowKey, sharedRefBaseObject.rowKey) &&
        Objects.equals(this.createDateTime, sharedRefBaseObject.createDateTime) &&
        Objects.equals(this.lastModifiedDateTime, sharedRefBaseObject.lastModifiedDateTime) &&
        Objects.equals(this.type, sharedRefBaseObject.type) &&
        Objects.equals(this.thumbnailId, sharedRefBaseObject.thumbnailId) &&
        Objects.equals(this.titleLang, sharedRefBaseObject.titleLang) &&
        Objects.equals(this.descriptionLang, sharedRefBaseObject.descriptionLang) &&
        Objects.equals(this.audioLang, sharedRefBaseObject.audioLang) &&
        Objects.equals(this.thumbnailFormats, sharedRefBaseObject.thumbnailFormats) &&
        Objects.equals(this.images, sharedRefBaseObject.images) &&
        Objects.equals(this.categories, sharedRefBaseObject.categories) &&
        Objects.equals(this.genreLists, sharedRefBaseObject.genreLists) &&
        Objects.equals(this.runtime, sharedRefBaseObject.runtime) &&
        Objects.equals(this.childProtectionRating, sharedRefBaseObject.childProtectionRating) &&
        Objects.equals(this.advisoryLists, sharedRefBaseObject.advisoryLists) &&
        Objects.equals(this.actorsLists, sharedRefBaseObject.actorsLists) &&
        Objects.equals(this.directorsLists, sharedRefBaseObject.directorsLists) &&
        Objects.equals(this.seriesId, sharedRefBaseObject.seriesId) &&
        Objects.equals(this.seriesName, sharedRefBaseObject.seriesName) &&
        Objects.equals(this.seasonNumber, sharedRefBaseObject.seasonNumber) &&
        Objects.equals(this.episodeNumber, sharedRefBaseObject.episodeNumber) &&
        Objects.equals(this.originalAirDate, sharedRefBaseObject.originalAirDate) &&
        Objects.equals(this.year, sharedRefBaseObject.year) &&
        Objects.equals(this.network, sharedRefBaseObject.network) &&
        Objects.equals(this.providerNetworks, sharedRefBaseObject.providerNetworks) &&
        Objects.equals(this.countriesOfProductionLists, sharedRefBaseObject.countriesOfProductionLists) &&
        Objects.equals(this.keywordLists, sharedRefBaseObject.keywordLists) &&
        Objects.equals(this.metadataRootId, sharedRefBaseObject.metadataRootId) &&
        Objects.equals(this.charactersList, sharedRefBaseObject.charactersList) &&
        Objects.equals(this.sport, sharedRefBaseObject.sport) &&
        Objects.equals(this.organization, sharedRefBaseObject.organization) &&
        Objects.equals(this.teamsList, sharedRefBaseObject.teamsList) &&
        Objects.equals(this.tmsId, sharedRefBaseObject.tmsId);
  }

  @Override
  public int hashCode() {
    // Hashes the same 38 fields that equals compares, which keeps the two consistent; because the
    // lists are live, changing one after the object is placed in a HashSet or used as a HashMap
    // key changes the hash, and the entry can no longer be found.
    return Objects
        .hash(id, name, subTitle, description, key, rowKey, createDateTime, lastModifiedDateTime,
            type, thumbnailId, titleLang, descriptionLang, audioLang, thumbnailFormats, images,
            categories, genreLists,
            runtime, childProtectionRating, advisoryLists, actorsLists, directorsLists, seriesId,
            seriesName, seasonNumber, episodeNumber, originalAirDate, year, network,
            providerNetworks, countriesOfProductionLists, keywordLists, metadataRootId,
            charactersList, sport, organization, teamsList, tmsId);
  }

  /**
   * Returns 0, declaring that the flattened contents carry no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Flattens the fields in declaration order; the Parcel constructor reads them back in exactly
   * this order, with no names or count to realign on, so inserting, removing or reordering one
   * line here without the matching change there shifts every later value into the wrong field.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue writes a type tag before each value, so a null field is written as a null marker
    // and comes back as null rather than as its declared default.
    dest.writeValue(id);
    dest.writeValue(name);
    dest.writeValue(subTitle);
    dest.writeValue(description);
    dest.writeValue(key);
    dest.writeValue(rowKey);
    // Boxed Long passed to writeValue, which records it as a long; the constructor casts it back
    // to Long at the same position.
    dest.writeValue(createDateTime);
    dest.writeValue(lastModifiedDateTime);
    dest.writeValue(type);
    dest.writeValue(thumbnailId);
    dest.writeValue(titleLang);
    dest.writeValue(descriptionLang);
    dest.writeValue(audioLang);
    // A List goes through writeValue as a list, each element written with its own type tag; every
    // element must be a type Parcel can write, or this call throws at runtime.
    dest.writeValue(thumbnailFormats);
    // The Image elements are written through the same generic path, so each one must be a type
    // Parcel knows how to flatten.
    dest.writeValue(images);
    dest.writeValue(categories);
    dest.writeValue(genreLists);
    dest.writeValue(runtime);
    dest.writeValue(childProtectionRating);
    dest.writeValue(advisoryLists);
    dest.writeValue(actorsLists);
    dest.writeValue(directorsLists);
    dest.writeValue(seriesId);
    dest.writeValue(seriesName);
    // Integers are tagged as int values; the constructor casts them back to Integer at position 25
    // of 38.
    dest.writeValue(seasonNumber);
    dest.writeValue(episodeNumber);
    dest.writeValue(originalAirDate);
    dest.writeValue(year);
    dest.writeValue(network);
    dest.writeValue(providerNetworks);
    dest.writeValue(countriesOfProductionLists);
    dest.writeValue(keywordLists);
    dest.writeValue(metadataRootId);
    dest.writeValue(charactersList);
    dest.writeValue(sport);
    dest.writeValue(organization);
    dest.writeValue(teamsList);
    // The 38th and final value; the constructor's last read must be tmsId as well.
    dest.writeValue(tmsId);
  }

  /**
   * Android finds this public static field by the name CREATOR when unparcelling, so the name and
   * its modifiers cannot change.
   */
  public static final Parcelable.Creator<SharedRefBaseObject> CREATOR = new Parcelable.Creator<SharedRefBaseObject>() {
    @Override
    public SharedRefBaseObject createFromParcel(Parcel source) {
      // Delegates to the Parcel constructor, which does all the field-by-field reading.
      return new SharedRefBaseObject(source);
    }

    @Override
    public SharedRefBaseObject[] newArray(int size) {
      // Allocates an array of the requested size with every slot null; the framework fills the
      // slots itself.
      return new SharedRefBaseObject[size];
    }
  };

  /**
   * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. Each
   * read overwrites the declared default, so a value written as null stays null here, and lists
   * come back as new list objects, not the original instances.
   */
  public SharedRefBaseObject(Parcel in) {
    // A null class loader lets readValue fall back to the default loader, which is enough for
    // String, Long, Integer and lists of strings.
    id = (String) in.readValue(null);
    name = (String) in.readValue(null);
    subTitle = (String) in.readValue(null);
    description = (String) in.readValue(null);
    key = (String) in.readValue(null);
    rowKey = (String) in.readValue(null);
    // The cast must match the type written at this position; if the order drifts, a String read
    // here throws ClassCastException.
    createDateTime = (Long) in.readValue(null);
    lastModifiedDateTime = (Long) in.readValue(null);
    type = (String) in.readValue(null);
    thumbnailId = (String) in.readValue(null);
    titleLang = (String) in.readValue(null);
    descriptionLang = (String) in.readValue(null);
    audioLang = (String) in.readValue(null);
    // The cast to List<String> is unchecked: the element type is not verified, so a wrong element
    // type only shows up later, when an element is read as a String.
    thumbnailFormats = (List<String>) in.readValue(null);
    // Passing Image's class loader lets Parcel resolve the Image elements inside this list, which
    // the default loader used for the other fields may not be able to find.
    images = (List<Image>) in.readValue(Image.class.getClassLoader());
    categories = (List<String>) in.readValue(null);
    genreLists = (List<String>) in.readValue(null);
    runtime = (String) in.readValue(null);
    childProtectionRating = (String) in.readValue(null);
    advisoryLists = (List<String>) in.readValue(null);
    actorsLists = (List<String>) in.readValue(null);
    directorsLists = (List<String>) in.readValue(null);
    seriesId = (String) in.readValue(null);
    seriesName = (String) in.readValue(null);
    // Read back as Integer, matching the int tag written for seasonNumber at this position.
    seasonNumber = (Integer) in.readValue(null);
    episodeNumber = (Integer) in.readValue(null);
    originalAirDate = (Long) in.readValue(null);
    year = (String) in.readValue(null);
    network = (String) in.readValue(null);
    providerNetworks = (List<String>) in.readValue(null);
    countriesOfProductionLists = (List<String>) in.readValue(null);
    keywordLists = (List<String>) in.readValue(null);
    metadataRootId = (String) in.readValue(null);
    charactersList = (List<String>) in.readValue(null);
    sport = (String) in.readValue(null);
    organization = (String) in.readValue(null);
    teamsList = (List<String>) in.readValue(null);
    // Final read, matching the last writeValue; any data left after it in the Parcel is not read
    // by this class.
    tmsId = (String) in.readValue(null);
  }

  /**
   * Builds a multi-line debug dump listing every field in declaration order, one "name: value"
   * line each, indented four spaces inside the class header and a closing brace.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The header names the class literally, so a subclass still prints "class SharedRefBaseObject"
    // unless it overrides this method.
    builder.append("class SharedRefBaseObject {\n");

    // A field left at its "" default prints as nothing after "id: ", while a null one prints as
    // the word null; that is the only way to tell the two apart in this output.
    builder.append("    id: ").append(indentValue(id)).append("\n");
    builder.append("    name: ").append(indentValue(name)).append("\n");
    builder.append("    subTitle: ").append(indentValue(subTitle)).append("\n");
    builder.append("    description: ").append(indentValue(description)).append("\n");
    builder.append("    key: ").append(indentValue(key)).append("\n");
    builder.append("    rowKey: ").append(indentValue(rowKey)).append("\n");
    // Numbers print through Long.toString, so the 0L default shows as "createDateTime: 0".
    builder.append("    createDateTime: ").append(indentValue(createDateTime)).append("\n");
    builder.append("    lastModifiedDateTime: ").append(indentValue(lastModifiedDateTime)).append("\n");
    builder.append("    type: ").append(indentValue(type)).append("\n");
    builder.append("    thumbnailId: ").append(indentValue(thumbnailId)).append("\n");
    builder.append("    titleLang: ").append(indentValue(titleLang)).append("\n");
    builder.append("    descriptionLang: ").append(indentValue(descriptionLang)).append("\n");
    builder.append("    audioLang: ").append(indentValue(audioLang)).append("\n");
    // Lists print through their own toString; an ArrayList holding "jpg" and "png" prints as [jpg,
    // png].
    builder.append("    thumbnailFormats: ").append(indentValue(thumbnailFormats)).append("\n");
    // Each element inside images prints through its own toString; when that output spans several
    // lines, indentValue indents the extra lines to stay under this field.
    builder.append("    images: ").append(indentValue(images)).append("\n");
    builder.append("    categories: ").append(indentValue(categories)).append("\n");
    builder.append("    genreLists: ").append(indentValue(genreLists)).append("\n");
    builder.append("    runtime: ").append(indentValue(runtime)).append("\n");
    builder.append("    childProtectionRating: ").append(indentValue(childProtectionRating)).append("\n");
    builder.append("    advisoryLists: ").append(indentValue(advisoryLists)).append("\n");
    builder.append("    actorsLists: ").append(indentValue(actorsLists)).append("\n");
    builder.append("    directorsLists: ").append(indentValue(directorsLists)).append("\n");
    builder.append("    seriesId: ").append(indentValue(seriesId)).append("\n");
    builder.append("    seriesName: ").append(indentValue(seriesName)).append("\n");
    builder.append("    seasonNumber: ").append(indentValue(seasonNumber)).append("\n");
    builder.append("    episodeNumber: ").append(indentValue(episodeNumber)).append("\n");
    builder.append("    originalAirDate: ").append(indentValue(originalAirDate)).append("\n");
    builder.append("    year: ").append(indentValue(year)).append("\n");
    builder.append("    network: ").append(indentValue(network)).append("\n");
    builder.append("    providerNetworks: ").append(indentValue(providerNetworks)).append("\n");
    builder.append("    countriesOfProductionLists: ").append(indentValue(countriesOfProductionLists)).append("\n");
    builder.append("    keywordLists: ").append(indentValue(keywordLists)).append("\n");
    builder.append("    metadataRootId: ").append(indentValue(metadataRootId)).append("\n");
    builder.append("    charactersList: ").append(indentValue(charactersList)).append("\n");
    builder.append("    sport: ").append(indentValue(sport)).append("\n");
    builder.append("    organization: ").append(indentValue(organization)).append("\n");
    builder.append("    teamsList: ").append(indentValue(teamsList)).append("\n");
    builder.append("    tmsId: ").append(indentValue(tmsId)).append("\n");
    // The closing brace has no trailing newline, so whoever embeds this output adds any line
    // ending it needs.
    builder.append("}");

    return builder.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String indentValue(java.lang.Object o) {
    // Null fields print as the literal word "null" instead of throwing when toString is called on
    // them.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline, so the nested text lines up under its field: "a\nb"
    // becomes "a\n    b" while the first line stays as is, because the caller already placed it
    // after the label.
    return o.toString().replace("\n", "\n    ");
  }

}
