/*
 * Holds the metadata of one content item as it moves between JSON, application code and Android
 * Parcels. Gson fills the fields through their @SerializedName keys, and callers change them
 * either with the chaining methods, which assign and return this, or with plain void setters; both
 * store the given reference directly. equals, hashCode and toString each walk the same full set of
 * fields, so adding a field means updating all three. writeToParcel and the Parcel constructor
 * move every field in one fixed order that must match on both sides, and CREATOR is the entry
 * point Android uses to rebuild an instance from a Parcel.
 */
package com.symerex.platform.guide.dto;

import com.symerex.client.rest.data.sharedref.SharedRefMemberAsset;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The Swagger annotations on the class and its getters only describe the model for API
 * documentation. Nothing in this class checks them, and that includes the required flags on the
 * list properties.
 */
@ApiModel(description = "Shared Ref")
public class SharedRef implements Parcelable {
  /**
   * Each field maps to the JSON key named in its annotation rather than to its Java name, so
   * renaming the Java field leaves the JSON format unchanged, while changing the key stops
   * existing payloads from filling it. Every field starts at a non-null default. Gson keeps that
   * default when a key is missing because it builds the object through the no-argument
   * constructor, but an explicit JSON null overwrites it with null.
   */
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
   * Timestamps are boxed Long values starting at 0. A JSON null, a setter or a Parcel can still
   * make them null, so code that unboxes them to long must handle null first.
   */
  @SerializedName("createDateTime")
  private Long createDateTime = 0L;

  @SerializedName("lastModifiedDateTime")
  private Long lastModifiedDateTime = 0L;

  @SerializedName("type")
  private String type = "";

  @SerializedName("thumbnail_id")
  private String thumbnailId = "";

  @SerializedName("title_lang")
  private String titleLang = "";

  @SerializedName("description_lang")
  private String descriptionLang = "";

  @SerializedName("audio_lang")
  private String audioLang = "";

  /**
   * Every list field starts as an empty, mutable ArrayList so that the add...Item methods work on
   * a freshly built object. A list supplied later by a setter, by Gson or by the Parcel
   * constructor replaces this instance entirely.
   */
  @SerializedName("thumbnail_formats")
  private List<String> thumbnailFormats = new ArrayList<>();

  /**
   * Image and SharedRefMemberAsset are the only non-String element types among the lists. For that
   * reason the Parcel constructor passes their class loaders when reading these two lists.
   */
  @SerializedName("images")
  private List<Image> images = new ArrayList<>();

  /**
   * The field name is plural but the JSON key is the singular "category"; only the key matters
   * when reading or writing JSON.
   */
  @SerializedName("category")
  private List<String> categories = new ArrayList<>();

  @SerializedName("genre_list")
  private List<String> genreLists = new ArrayList<>();

  @SerializedName("runtime")
  private String runtime = "";

  @SerializedName("child_protection_rating")
  private String childProtectionRating = "";

  @SerializedName("advisory_list")
  private List<String> advisoryLists = new ArrayList<>();

  @SerializedName("actors_list")
  private List<String> actorsLists = new ArrayList<>();

  @SerializedName("directors_list")
  private List<String> directorsLists = new ArrayList<>();

  @SerializedName("series_id")
  private String seriesId = "";

  @SerializedName("series_name")
  private String seriesName = "";

  /**
   * Season and episode numbers are boxed Integers defaulting to 0, so 0 and null are separate
   * states. equals treats an object with seasonNumber 0 and one with seasonNumber null as
   * different.
   */
  @SerializedName("season_number")
  private Integer seasonNumber = 0;

  @SerializedName("episode_number")
  private Integer episodeNumber = 0;

  /**
   * Like the other timestamps, this is a boxed Long defaulting to 0 that may become null, and it
   * is compared and parceled as a Long.
   */
  @SerializedName("original_air_date")
  private Long originalAirDate = 0L;

  @SerializedName("year")
  private String year = "";

  @SerializedName("network")
  private String network = "";

  @SerializedName("provider_networks")
  private List<String> providerNetworks = new ArrayList<>();

  @SerializedName("countries_of_production_list")
  private List<String> countriesOfProductionLists = new ArrayList<>();

  @SerializedName("keyword_list")
  private List<String> keywordLists = new ArrayList<>();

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

  @SerializedName("tms_id")
  private String tmsId = "";

  /**
   * The member assets come from the rest client package. They are compared with their own equals
   * and parceled through writeValue like the other lists.
   */
  @SerializedName("assets")
  private List<SharedRefMemberAsset> assets = new ArrayList<>();

  /**
   * Chaining form of setId: it assigns the field and returns the same instance, so several fields
   * can be set in one expression. For example, new SharedRef().id("a").name("b") leaves both
   * fields set and yields that one object. Every single-value chaining method below follows this
   * pattern and accepts null without checking.
   */
  public SharedRef id(String id) {
    this.id = id;
    return this;
  }

  /**
   * ID of the object
   * @return id
   **/
  @ApiModelProperty( value = "ID of the object")
  public String getId() {
    // Returns the stored reference unchanged. It is non-null on a fresh object but can be null
    // after Gson reads an explicit JSON null or after a setter is given null.
    return id;
  }

  /**
   * Performs the same assignment as id(String) but returns nothing. There is no validation, so
   * null and any string are accepted.
   */
  public void setId(String id) {
    this.id = id;
  }

  public SharedRef name(String name) {
    this.name = name;
    return this;
  }

  /**
   * Name
   * @return name
   **/
  @ApiModelProperty( value = "Name")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public SharedRef subTitle(String subTitle) {
    this.subTitle = subTitle;
    return this;
  }

  /**
   * String value representing the sub-title
   * @return subTitle
   **/
  @ApiModelProperty( value = "String value representing the sub-title")
  public String getSubTitle() {
    return subTitle;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }

  public SharedRef description(String description) {
    this.description = description;
    return this;
  }

  /**
   * Description
   * @return description
   **/
  @ApiModelProperty( value = "Description")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public SharedRef key(String key) {
    this.key = key;
    return this;
  }

  /**
   * Key
   * @return key
   **/
  @ApiModelProperty( value = "Key")
  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public SharedRef rowKey(String rowKey) {
    this.rowKey = rowKey;
    return this;
  }

  /**
   * Rowkey
   * @return rowKey
   **/
  @ApiModelProperty( value = "Rowkey")
  public String getRowKey() {
    return rowKey;
  }

  public void setRowKey(String rowKey) {
    this.rowKey = rowKey;
  }

  /**
   * Takes a boxed Long, so passing null stores null rather than 0. Later unboxing by callers then
   * fails.
   */
  public SharedRef createDateTime(Long createDateTime) {
    this.createDateTime = createDateTime;
    return this;
  }

  /**
   * Creation data time
   * @return createDateTime
   **/
  @ApiModelProperty( value = "Creation data time")
  public Long getCreateDateTime() {
    return createDateTime;
  }

  public void setCreateDateTime(Long createDateTime) {
    this.createDateTime = createDateTime;
  }

  public SharedRef lastModifiedDateTime(Long lastModifiedDateTime) {
    this.lastModifiedDateTime = lastModifiedDateTime;
    return this;
  }

  /**
   * Last modified date time
   * @return lastModifiedDateTime
   **/
  @ApiModelProperty( value = "Last modified date time")
  public Long getLastModifiedDateTime() {
    return lastModifiedDateTime;
  }

  public void setLastModifiedDateTime(Long lastModifiedDateTime) {
    this.lastModifiedDateTime = lastModifiedDateTime;
  }

  public SharedRef type(String type) {
    this.type = type;
    return this;
  }

  /**
   * type of the asset
   * @return type
   **/
  @ApiModelProperty( value = "type of the asset")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public SharedRef thumbnailId(String thumbnailId) {
    this.thumbnailId = thumbnailId;
    return this;
  }

  /**
   * String identifier to retrieve the associated thumbnail, or null if no thumbnail is available
   * @return thumbnailId
   **/
  @ApiModelProperty( value = "String identifier to retrieve the associated thumbnail, or null if no thumbnail is available")
  public String getThumbnailId() {
    return thumbnailId;
  }

  public void setThumbnailId(String thumbnailId) {
    this.thumbnailId = thumbnailId;
  }

  public SharedRef titleLang(String titleLang) {
    this.titleLang = titleLang;
    return this;
  }

  /**
   * Title language
   * @return titleLang
   **/
  @ApiModelProperty( value = "Title language")
  public String getTitleLang() {
    return titleLang;
  }

  public void setTitleLang(String titleLang) {
    this.titleLang = titleLang;
  }

  public SharedRef descriptionLang(String descriptionLang) {
    this.descriptionLang = descriptionLang;
    return this;
  }

  /**
   * Description language
   * @return descriptionLang
   **/
  @ApiModelProperty( value = "Description language")
  public String getDescriptionLang() {
    return descriptionLang;
  }

  public void setDescriptionLang(String descriptionLang) {
    this.descriptionLang = descriptionLang;
  }

  public SharedRef audioLang(String audioLang) {
    this.audioLang = audioLang;
    return this;
  }

  /**
   * Audio language
   * @return audioLang
   **/
  @ApiModelProperty( value = "Audio language")
  public String getAudioLang() {
    return audioLang;
  }

  public void setAudioLang(String audioLang) {
    this.audioLang = audioLang;
  }

  /**
   * Stores the caller's list itself rather than a copy. Changes the caller later makes to that
   * list show up in this object, in equals and in hashCode. The same holds for every list-taking
   * chaining method and setter here.
   */
  public SharedRef thumbnailFormats(List<String> thumbnailFormats) {
    this.thumbnailFormats = thumbnailFormats;
    return this;
  }

  /**
   * Appends to whatever list the field holds at that moment, so that list must be non-null and
   * mutable. After setThumbnailFormats(null) this throws NullPointerException, and after an
   * unmodifiable or fixed-size list was set it throws UnsupportedOperationException. Duplicates
   * are not filtered: adding the same format twice leaves two entries.
   */
  public SharedRef addThumbnailFormatsItem(String thumbnailFormatsItem) {
    this.thumbnailFormats.add(thumbnailFormatsItem);
    return this;
  }

   /**
   * Array of supported formats for the thumbnail resource.
   * @return thumbnailFormats
  **/
  @ApiModelProperty(required = true, value = "Array of supported formats for the thumbnail resource.")
  public List<String> getThumbnailFormats() {
    // Returns the live list held by this object. A caller that adds or removes items through the
    // returned list changes this object's state, including its hash code.
    return thumbnailFormats;
  }

  public void setThumbnailFormats(List<String> thumbnailFormats) {
    this.thumbnailFormats = thumbnailFormats;
  }

  public SharedRef images(List<Image> images) {
    this.images = images;
    return this;
  }

  /**
   * Like every add...Item method, this appends to the current list without checking the item, so a
   * null Image is accepted and kept as a null element.
   */
  public SharedRef addImagesItem(Image imagesItem) {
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

  /**
   * Replaces the whole list reference. The previous list is no longer part of this object, and any
   * later addImagesItem call goes into the new list.
   */
  public void setImages(List<Image> images) {
    this.images = images;
  }

  public SharedRef categories(List<String> categories) {
    this.categories = categories;
    return this;
  }

  public SharedRef addCategoriesItem(String categoriesItem) {
    this.categories.add(categoriesItem);
    return this;
  }

   /**
   * Category of the content. tv, movies, sports, news for example
   * @return categories
  **/
  @ApiModelProperty(required = true, value = "Category of the content. tv, movies, sports, news for example")
  public List<String> getCategories() {
    return categories;
  }

  public void setCategories(List<String> categories) {
    this.categories = categories;
  }

  public SharedRef genreLists(List<String> genreLists) {
    this.genreLists = genreLists;
    return this;
  }

  public SharedRef addGenreListsItem(String genreListsItem) {
    this.genreLists.add(genreListsItem);
    return this;
  }

   /**
   * Array of genres.
   * @return genreLists
  **/
  @ApiModelProperty(required = true, value = "Array of genres.")
  public List<String> getGenreLists() {
    return genreLists;
  }

  public void setGenreLists(List<String> genreLists) {
    this.genreLists = genreLists;
  }

  public SharedRef runtime(String runtime) {
    this.runtime = runtime;
    return this;
  }

  /**
   * String identifier that represents runtime for sharedRef
   * @return runtime
   **/
  @ApiModelProperty( value = "String identifier that represents runtime for sharedRef")
  public String getRuntime() {
    return runtime;
  }

  public void setRuntime(String runtime) {
    this.runtime = runtime;
  }

  public SharedRef childProtectionRating(String childProtectionRating) {
    this.childProtectionRating = childProtectionRating;
    return this;
  }

  /**
   * The FSK rating for the content. This is equal to the minimum_age value prefixed with \"FSK \". For example, a content with a minimum_age value of 6 would have a child_protection_rating value of \"FSK_6\".
   * @return childProtectionRating
   **/
  @ApiModelProperty( value = "The FSK rating for the content. This is equal to the minimum_age value prefixed with \"FSK \". For example, a content with a minimum_age value of 6 would have a child_protection_rating value of \"FSK_6\".")
  public String getChildProtectionRating() {
    return childProtectionRating;
  }

  /**
   * No format check happens here; the stored string is exactly what the caller or the JSON
   * supplied.
   */
  public void setChildProtectionRating(String childProtectionRating) {
    this.childProtectionRating = childProtectionRating;
  }

  public SharedRef advisoryLists(List<String> advisoryLists) {
    this.advisoryLists = advisoryLists;
    return this;
  }

  public SharedRef addAdvisoryListsItem(String advisoryListsItem) {
    this.advisoryLists.add(advisoryListsItem);
    return this;
  }

   /**
   * Advisory List
   * @return advisoryLists
  **/
  @ApiModelProperty(required = true, value = "Advisory List")
  public List<String> getAdvisoryLists() {
    return advisoryLists;
  }

  public void setAdvisoryLists(List<String> advisoryLists) {
    this.advisoryLists = advisoryLists;
  }

  public SharedRef actorsLists(List<String> actorsLists) {
    this.actorsLists = actorsLists;
    return this;
  }

  public SharedRef addActorsListsItem(String actorsListsItem) {
    this.actorsLists.add(actorsListsItem);
    return this;
  }

   /**
   * Array containing the display name of the actors
   * @return actorsLists
  **/
  @ApiModelProperty(required = true, value = "Array containing the display name of the actors")
  public List<String> getActorsLists() {
    return actorsLists;
  }

  public void setActorsLists(List<String> actorsLists) {
    this.actorsLists = actorsLists;
  }

  public SharedRef directorsLists(List<String> directorsLists) {
    this.directorsLists = directorsLists;
    return this;
  }

  public SharedRef addDirectorsListsItem(String directorsListsItem) {
    this.directorsLists.add(directorsListsItem);
    return this;
  }

   /**
   * Array containing the display name of the directors
   * @return directorsLists
  **/
  @ApiModelProperty(required = true, value = "Array containing the display name of the directors")
  public List<String> getDirectorsLists() {
    return directorsLists;
  }

  public void setDirectorsLists(List<String> directorsLists) {
    this.directorsLists = directorsLists;
  }

  public SharedRef seriesId(String seriesId) {
    this.seriesId = seriesId;
    return this;
  }

  /**
   * Series identifier related to the airing program.
   * @return seriesId
   **/
  @ApiModelProperty( value = "Series identifier related to the airing program.")
  public String getSeriesId() {
    return seriesId;
  }

  public void setSeriesId(String seriesId) {
    this.seriesId = seriesId;
  }

  public SharedRef seriesName(String seriesName) {
    this.seriesName = seriesName;
    return this;
  }

  /**
   * Name of series, if it is an episodic VoD that belongs to a series
   * @return seriesName
   **/
  @ApiModelProperty( value = "Name of series, if it is an episodic VoD that belongs to a series")
  public String getSeriesName() {
    return seriesName;
  }

  public void setSeriesName(String seriesName) {
    this.seriesName = seriesName;
  }

  /**
   * Accepts a boxed Integer, so null can be stored here and later reaches equals, hashCode and the
   * Parcel as null.
   */
  public SharedRef seasonNumber(Integer seasonNumber) {
    this.seasonNumber = seasonNumber;
    return this;
  }

  /**
   * Integer field indicating the number of the season for a show
   * @return seasonNumber
   **/
  @ApiModelProperty( value = "Integer field indicating the number of the season for a show")
  public Integer getSeasonNumber() {
    return seasonNumber;
  }

  public void setSeasonNumber(Integer seasonNumber) {
    this.seasonNumber = seasonNumber;
  }

  public SharedRef episodeNumber(Integer episodeNumber) {
    this.episodeNumber = episodeNumber;
    return this;
  }

  /**
   * Episode number
   * @return episodeNumber
   **/
  @ApiModelProperty( value = "Episode number")
  public Integer getEpisodeNumber() {
    return episodeNumber;
  }

  public void setEpisodeNumber(Integer episodeNumber) {
    this.episodeNumber = episodeNumber;
  }

  public SharedRef originalAirDate(Long originalAirDate) {
    this.originalAirDate = originalAirDate;
    return this;
  }

  /**
   * Original air date of the program
   * @return originalAirDate
   **/
  @ApiModelProperty( value = "Original air date of the program")
  public Long getOriginalAirDate() {
    return originalAirDate;
  }

  public void setOriginalAirDate(Long originalAirDate) {
    this.originalAirDate = originalAirDate;
  }

  public SharedRef year(String year) {
    this.year = year;
    return this;
  }

  /**
   * String value with the year aired or released
   * @return year
   **/
  @ApiModelProperty( value = "String value with the year aired or released")
  public String getYear() {
    return year;
  }

  public void setYear(String year) {
    this.year = year;
  }

  public SharedRef network(String network) {
    this.network = network;
    return this;
  }

  /**
   * Network of the inventory item
   * @return network
   **/
  @ApiModelProperty( value = "Network of the inventory item")
  public String getNetwork() {
    return network;
  }

  public void setNetwork(String network) {
    this.network = network;
  }

  public SharedRef providerNetworks(List<String> providerNetworks) {
    this.providerNetworks = providerNetworks;
    return this;
  }

  public SharedRef addProviderNetworksItem(String providerNetworksItem) {
    this.providerNetworks.add(providerNetworksItem);
    return this;
  }

   /**
   * An array of provider networks.
   * @return providerNetworks
  **/
  @ApiModelProperty(required = true, value = "An array of provider networks.")
  public List<String> getProviderNetworks() {
    return providerNetworks;
  }

  public void setProviderNetworks(List<String> providerNetworks) {
    this.providerNetworks = providerNetworks;
  }

  public SharedRef countriesOfProductionLists(List<String> countriesOfProductionLists) {
    this.countriesOfProductionLists = countriesOfProductionLists;
    return this;
  }

  public SharedRef addCountriesOfProductionListsItem(String countriesOfProductionListsItem) {
    this.countriesOfProductionLists.add(countriesOfProductionListsItem);
    return this;
  }

   /**
   * Array containing countries of production.
   * @return countriesOfProductionLists
  **/
  @ApiModelProperty(required = true, value = "Array containing countries of production.")
  public List<String> getCountriesOfProductionLists() {
    return countriesOfProductionLists;
  }

  public void setCountriesOfProductionLists(List<String> countriesOfProductionLists) {
    this.countriesOfProductionLists = countriesOfProductionLists;
  }

  public SharedRef keywordLists(List<String> keywordLists) {
    this.keywordLists = keywordLists;
    return this;
  }

  public SharedRef addKeywordListsItem(String keywordListsItem) {
    this.keywordLists.add(keywordListsItem);
    return this;
  }

   /**
   * List of keywords
   * @return keywordLists
  **/
  @ApiModelProperty(required = true, value = "List of keywords")
  public List<String> getKeywordLists() {
    return keywordLists;
  }

  public void setKeywordLists(List<String> keywordLists) {
    this.keywordLists = keywordLists;
  }

  public SharedRef metadataRootId(String metadataRootId) {
    this.metadataRootId = metadataRootId;
    return this;
  }

  /**
   * Unique identifier to reference the shared_ref
   * @return metadataRootId
   **/
  @ApiModelProperty( value = "Unique identifier to reference the shared_ref")
  public String getMetadataRootId() {
    return metadataRootId;
  }

  public void setMetadataRootId(String metadataRootId) {
    this.metadataRootId = metadataRootId;
  }

  public SharedRef charactersList(List<String> charactersList) {
    this.charactersList = charactersList;
    return this;
  }

  /**
   * Same contract as the other add methods: the current charactersList must be non-null and
   * mutable for the append to succeed.
   */
  public SharedRef addCharactersListItem(String charactersListItem) {
    this.charactersList.add(charactersListItem);
    return this;
  }

   /**
   * An array of character names
   * @return charactersList
  **/
  @ApiModelProperty(required = true, value = "An array of character names")
  public List<String> getCharactersList() {
    return charactersList;
  }

  public void setCharactersList(List<String> charactersList) {
    this.charactersList = charactersList;
  }

  public SharedRef sport(String sport) {
    this.sport = sport;
    return this;
  }

  /**
   * Name of sport
   * @return sport
   **/
  @ApiModelProperty( value = "Name of sport")
  public String getSport() {
    return sport;
  }

  public void setSport(String sport) {
    this.sport = sport;
  }

  public SharedRef organization(String organization) {
    this.organization = organization;
    return this;
  }

  /**
   * Name of organization
   * @return organization
   **/
  @ApiModelProperty( value = "Name of organization")
  public String getOrganization() {
    return organization;
  }

  public void setOrganization(String organization) {
    this.organization = organization;
  }

  public SharedRef teamsList(List<String> teamsList) {
    this.teamsList = teamsList;
    return this;
  }

  public SharedRef addTeamsListItem(String teamsListItem) {
    this.teamsList.add(teamsListItem);
    return this;
  }

   /**
   * An array of team names
   * @return teamsList
  **/
  @ApiModelProperty(required = true, value = "An array of team names")
  public List<String> getTeamsList() {
    return teamsList;
  }

  public void setTeamsList(List<String> teamsList) {
    this.teamsList = teamsList;
  }

  public SharedRef tmsId(String tmsId) {
    this.tmsId = tmsId;
    return this;
  }

  /**
   * tms_id
   * @return tmsId
   **/
  @ApiModelProperty( value = "tms_id")
  public String getTmsId() {
    return tmsId;
  }

  public void setTmsId(String tmsId) {
    this.tmsId = tmsId;
  }

  /**
   * Stores the given asset list by reference. Later addAssetsItem calls therefore modify the
   * caller's list as well.
   */
  public SharedRef assets(List<SharedRefMemberAsset> assets) {
    this.assets = assets;
    return this;
  }

  public SharedRef addAssetsItem(SharedRefMemberAsset assetsItem) {
    this.assets.add(assetsItem);
    return this;
  }

   /**
   * Array of member assets
   * @return assets
  **/
  @ApiModelProperty(required = true, value = "Array of member assets")
  public List<SharedRefMemberAsset> getAssets() {
    return assets;
  }

  public void setAssets(List<SharedRefMemberAsset> assets) {
    this.assets = assets;
  }


  @Override
  public boolean equals(Object o) {
    // Identity check first: the same reference is always equal without comparing any fields.
    if (this == o) {
      return true;
    }
    // Requires the exact same runtime class, not just a SharedRef type, so a subclass instance is
    // never equal to a plain SharedRef even when all fields match. A null argument returns false.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Compares all 39 fields with Objects.equals, which treats two nulls as equal and null against
    // a value as unequal. Lists compare element by element in order, so ["a","b"] and ["b","a"]
    // differ, and an empty list differs from a null one. Image and SharedRefMemberAsset elements
    // are compared through their own equals.
    SharedRef sharedRef = (SharedRef) o;
    return Objects.equals(this.id, sharedRef.id) &&
        Objects.equals(this.name, sharedRef.name) &&
        Objects.equals(this.subTitle, sharedRef.subTitle) &&
        Objects.equals(this.description, sharedRef.description) &&
        Objects.equals(this.key, sharedRef.key) &&
        Objects.equals(this.rowKey, sharedRef.rowKey) &&
        Objects.equals(this.createDateTime, sharedRef.createDateTime) &&
        Objects.equals(this.lastModifiedDateTime, sharedRef.lastModifiedDateTime) &&
        Objects.equals(this.type, sharedRef.type) &&
        Objects.equals(this.thumbnailId, sharedRef.thumbnailId) &&
        Objects.equals(this.titleLang, sharedRef.titleLang) &&
        Objects.equals(this.descriptionLang, sharedRef.descriptionLang) &&
        Objects.equals(this.audioLang, sharedRef.audioLang) &&
        Objects.equals(this.thumbnailFormats, sharedRef.thumbnailFormats) &&
        Objects.equals(this.images, sharedRef.images) &&
        Objects.equals(this.categories, sharedRef.categories) &&
        Objects.equals(this.genreLists, sharedRef.genreLists) &&
        Objects.equals(this.runtime, sharedRef.runtime) &&
        Objects.equals(this.childProtectionRating, sharedRef.childProtectionRating) &&
        Objects.equals(this.advisoryLists, sharedRef.advisoryLists) &&
        Objects.equals(this.actorsLists, sharedRef.actorsLists) &&
        Objects.equals(this.directorsLists, sharedRef.directorsLists) &&
        Objects.equals(this.seriesId, sharedRef.seriesId) &&
        Objects.equals(this.seriesName, sharedRef.seriesName) &&
        Objects.equals(this.seasonNumber, sharedRef.seasonNumber) &&
        Objects.equals(this.episodeNumber, sharedRef.episodeNumber) &&
        Objects.equals(this.originalAirDate, sharedRef.originalAirDate) &&
        Objects.equals(this.year, sharedRef.year) &&
        Objects.equals(this.network, sharedRef.network) &&
        Objects.equals(this.providerNetworks, sharedRef.providerNetworks) &&
        Objects.equals(this.countriesOfProductionLists, sharedRef.countriesOfProductionLists) &&
        Objects.equals(this.keywordLists, sharedRef.keywordLists) &&
        Objects.equals(this.metadataRootId, sharedRef.metadataRootId) &&
        Objects.equals(this.charactersList, sharedRef.charactersList) &&
        Objects.equals(this.sport, sharedRef.sport) &&
        Objects.equals(this.organization, sharedRef.organization) &&
        Objects.equals(this.teamsList, sharedRef.teamsList) &&
        Objects.equals(this.tmsId, sharedRef.tmsId) &&
        Objects.equals(this.assets, sharedRef.assets);
  }

  @Override
  public int hashCode() {
    // Hashes the same 39 fields that equals compares, so equal objects get equal hashes; a field
    // added to equals must be added here too. Because every field is mutable, changing one after
    // the object is placed in a HashSet or used as a HashMap key changes its hash, and that
    // collection stops finding it.
    return Objects.hash(id, name, subTitle, description, key, rowKey, createDateTime, lastModifiedDateTime, type, thumbnailId, titleLang, descriptionLang, audioLang, thumbnailFormats, images, categories, genreLists, runtime, childProtectionRating, advisoryLists, actorsLists, directorsLists, seriesId, seriesName, seasonNumber, episodeNumber, originalAirDate, year, network, providerNetworks, countriesOfProductionLists, keywordLists, metadataRootId, charactersList, sport, organization, teamsList, tmsId, assets);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with one "name: value" line per field between "class SharedRef {"
    // and "}". Each value goes through toIndentedString so that nested multi-line values stay
    // aligned under their label. Every field is printed, descriptions and full lists included, so
    // the output grows with the data.
    StringBuilder sb = new StringBuilder();
    sb.append("class SharedRef {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    subTitle: ").append(toIndentedString(subTitle)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    key: ").append(toIndentedString(key)).append("\n");
    sb.append("    rowKey: ").append(toIndentedString(rowKey)).append("\n");
    sb.append("    createDateTime: ").append(toIndentedString(createDateTime)).append("\n");
    sb.append("    lastModifiedDateTime: ").append(toIndentedString(lastModifiedDateTime)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    thumbnailId: ").append(toIndentedString(thumbnailId)).append("\n");
    sb.append("    titleLang: ").append(toIndentedString(titleLang)).append("\n");
    sb.append("    descriptionLang: ").append(toIndentedString(descriptionLang)).append("\n");
    sb.append("    audioLang: ").append(toIndentedString(audioLang)).append("\n");
    sb.append("    thumbnailFormats: ").append(toIndentedString(thumbnailFormats)).append("\n");
    sb.append("    images: ").append(toIndentedString(images)).append("\n");
    sb.append("    categories: ").append(toIndentedString(categories)).append("\n");
    sb.append("    genreLists: ").append(toIndentedString(genreLists)).append("\n");
    sb.append("    runtime: ").append(toIndentedString(runtime)).append("\n");
    sb.append("    childProtectionRating: ").append(toIndentedString(childProtectionRating)).append("\n");
    sb.append("    advisoryLists: ").append(toIndentedString(advisoryLists)).append("\n");
    sb.append("    actorsLists: ").append(toIndentedString(actorsLists)).append("\n");
    sb.append("    directorsLists: ").append(toIndentedString(directorsLists)).append("\n");
    sb.append("    seriesId: ").append(toIndentedString(seriesId)).append("\n");
    sb.append("    seriesName: ").append(toIndentedString(seriesName)).append("\n");
    sb.append("    seasonNumber: ").append(toIndentedString(seasonNumber)).append("\n");
    sb.append("    episodeNumber: ").append(toIndentedString(episodeNumber)).append("\n");
    sb.append("    originalAirDate: ").append(toIndentedString(originalAirDate)).append("\n");
    sb.append("    year: ").append(toIndentedString(year)).append("\n");
    sb.append("    network: ").append(toIndentedString(network)).append("\n");
    sb.append("    providerNetworks: ").append(toIndentedString(providerNetworks)).append("\n");
    sb.append("    countriesOfProductionLists: ").append(toIndentedString(countriesOfProductionLists)).append("\n");
    sb.append("    keywordLists: ").append(toIndentedString(keywordLists)).append("\n");
    sb.append("    metadataRootId: ").append(toIndentedString(metadataRootId)).append("\n");
    sb.append("    charactersList: ").append(toIndentedString(charactersList)).append("\n");
    sb.append("    sport: ").append(toIndentedString(sport)).append("\n");
    sb.append("    organization: ").append(toIndentedString(organization)).append("\n");
    sb.append("    teamsList: ").append(toIndentedString(teamsList)).append("\n");
    sb.append("    tmsId: ").append(toIndentedString(tmsId)).append("\n");
    sb.append("    assets: ").append(toIndentedString(assets)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // The explicit check is needed because o.toString() would throw on null. Returning the text
    // null instead lets fields that were set to null still print.
    if (o == null) {
      return "null";
    }
    // Inserts four spaces after every line break, so "a\nb" becomes "a\n    b". The first line
    // gets no extra indent because the caller has already placed it after the field label. Lists
    // print through their own toString, for example [x, y].
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Field initializers run through this constructor, so a new instance holds every default. Gson
   * also creates instances through it, which is why keys missing from JSON keep those defaults.
   */
  public SharedRef() {
  }

  /**
   *  Parcelable Implementation
   */
  public SharedRef(Parcel in) {
    // Reads values in exactly the order writeToParcel writes them. Each readValue consumes one
    // tagged entry, so reordering, adding or removing a line here without the same change there
    // shifts every later field and usually ends in a ClassCastException. Values come back as
    // written, nulls included, so the field defaults are not reapplied.
    id = (String) in.readValue(null);
    name = (String) in.readValue(null);
    subTitle = (String) in.readValue(null);
    description = (String) in.readValue(null);
    key = (String) in.readValue(null);
    rowKey = (String) in.readValue(null);
    // The value was written as a Long and is cast back to Long. Changing this field's type on only
    // one side breaks the cast.
    createDateTime = (Long) in.readValue(null);
    lastModifiedDateTime = (Long) in.readValue(null);
    type = (String) in.readValue(null);
    thumbnailId = (String) in.readValue(null);
    titleLang = (String) in.readValue(null);
    descriptionLang = (String) in.readValue(null);
    audioLang = (String) in.readValue(null);
    // This cast is unchecked: the element type is not verified at read time, so a list holding the
    // wrong element type only fails later when an element is used.
    thumbnailFormats = (List<String>) in.readValue(null);
    // Passing Image's class loader lets the Parcel resolve the Image elements. The String lists
    // pass null because their elements are platform types.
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
    // Read as a boxed Integer, so a null written for seasonNumber comes back as null rather than
    // 0.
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
    tmsId = (String) in.readValue(null);
    // Last read, matching the last write. A new field must be appended at the same position in
    // both methods.
    assets = (List<SharedRefMemberAsset>) in.readValue(SharedRefMemberAsset.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    // Returns 0, meaning no special contents such as file descriptors are flagged for this object.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes each field with writeValue, which records a type tag before the value and accepts
    // null, so the reading side can rebuild the same types. The order of these calls is the
    // contract the Parcel constructor follows, and the flags argument is not used. Only values
    // writeValue knows how to write can go in, so Image and SharedRefMemberAsset elements must be
    // of such a type.
    dest.writeValue(id);
    dest.writeValue(name);
    dest.writeValue(subTitle);
    dest.writeValue(description);
    dest.writeValue(key);
    dest.writeValue(rowKey);
    dest.writeValue(createDateTime);
    dest.writeValue(lastModifiedDateTime);
    dest.writeValue(type);
    dest.writeValue(thumbnailId);
    dest.writeValue(titleLang);
    dest.writeValue(descriptionLang);
    dest.writeValue(audioLang);
    dest.writeValue(thumbnailFormats);
    // Writes the list together with each of its Image elements, which the reader resolves with
    // Image's class loader.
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
    dest.writeValue(tmsId);
    // Assets are written last. Anything added after this line must also be read after assets in
    // the Parcel constructor.
    dest.writeValue(assets);
  }

  /**
   * Android looks up a public static field named CREATOR to rebuild Parcelable objects, so it must
   * keep this name and stay public and static. Nothing in this file calls it directly, hence the
   * suppressed unused warning.
   */
  @SuppressWarnings("unused")
  public static final Parcelable.Creator<SharedRef> CREATOR
      = new Parcelable.Creator<SharedRef>() {
    @Override
    public SharedRef createFromParcel(Parcel in) {
      // Delegates to the Parcel constructor, which reads from the Parcel's current position
      // onward.
      return new SharedRef(in);
    }

    @Override
    public SharedRef[] newArray(int size) {
      // Returns an array of the requested size with every slot null; no SharedRef instances are
      // created, and a size of 0 gives an empty array.
      return new SharedRef[size];
    }
  };
}
