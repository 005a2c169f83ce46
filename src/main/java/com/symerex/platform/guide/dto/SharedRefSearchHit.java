/*
 * Holds one search result as a plain data object. Gson fills it from JSON through the
 * @SerializedName keys, Swagger annotations describe it for API documentation, and Android can
 * pass it between components as a Parcelable. Every field starts as an empty string, zero or an
 * empty ArrayList, and is changed through fluent methods that return this, void setters, or
 * add*Item methods that append to the current list. The same 39 fields, in declaration order,
 * drive equals, hashCode, toString, writeToParcel and the Parcel constructor. The last two must
 * stay in step for a parcel to read back correctly.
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
 * The ApiModel text only feeds generated API documentation; the runtime contract comes from
 * Parcelable, which needs describeContents, writeToParcel and a public static field named CREATOR.
 */
@ApiModel(description = "shared Ref Search Hit Entity")

public class SharedRefSearchHit implements Parcelable {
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
     * Timestamps are boxed Long values defaulting to 0L, so a missing JSON key reads as 0 while an
     * explicit JSON null leaves null, and callers unboxing to long must handle that null.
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
     * Each list field starts as its own empty ArrayList, so add*Item can append straight away on a
     * new instance; the fluent and void setters replace the list with whatever the caller passes,
     * and a null list then makes add*Item throw NullPointerException.
     */
    @SerializedName("thumbnail_formats")
    private List<String> thumbnailFormats = new ArrayList<String>();

    /**
     * Unlike the string lists, images holds Image objects, which is why the Parcel constructor
     * reads this list with Image's class loader instead of null.
     */
    @SerializedName("images")
    private List<Image> images = new ArrayList<Image>();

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
     * seasonNumber and episodeNumber are boxed Integer values defaulting to 0, so an absent value
     * and a real 0 look the same; a JSON or parcel null replaces the default with null.
     */
    @SerializedName("season_number")
    private Integer seasonNumber = 0;

    @SerializedName("episode_number")
    private Integer episodeNumber = 0;

    /**
     * originalAirDate follows the same Long handling as the other timestamps: 0L when absent, null
     * only when set or read as null.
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

    @SerializedName("tms_id")
    private String tmsId = "";

    /**
     * assets holds HintedAssetRef objects and, like images, needs that class's loader when read
     * back from a Parcel.
     */
    @SerializedName("assets")
    private List<HintedAssetRef> assets =  new ArrayList<HintedAssetRef>();

    /**
     * Gson calls a no-argument constructor when one exists, so the field initializers run and any
     * key missing from the JSON keeps its default instead of becoming null.
     */
    public SharedRefSearchHit() {
    }

    /**
     * Formats one value for toString. Null becomes the text "null", and each newline in the
     * value's own toString gets four spaces after it, so a nested multi-line dump lines up under
     * its field; for example "a\nb" becomes "a\n    b".
     */
    private String indentedString(Object o) {
        // Checked before toString() is called, because a field set to null would otherwise throw
        // NullPointerException here.
        if (o == null) {
            return "null";
        } else return o.toString().replace("\n", "\n    ");
    }

    /**
     * Fluent list setters store the list reference itself, with no copy, so later changes the
     * caller makes to that list show up in this object, and add*Item calls then append into the
     * caller's list.
     */
    public SharedRefSearchHit actorsLists(List<String> actorsLists) {
        this.actorsLists = actorsLists;
        return this;
    }

    /**
     * Appends to whatever list the field holds now. The default ArrayList keeps duplicates and
     * null items as given, and a field that was set to null throws NullPointerException.
     */
    public SharedRefSearchHit addActorsListsItem(String actorsListsItem) {
        this.actorsLists.add(actorsListsItem);
        return this;
    }

    public SharedRefSearchHit addAdvisoryListsItem(String advisoryListsItem) {
        this.advisoryLists.add(advisoryListsItem);
        return this;
    }

    /**
     * Written without this. but works like the other add*Item methods: the item goes to the end of
     * the current assets list.
     */
    public SharedRefSearchHit addAssetsItem(HintedAssetRef assetsItem) {
        assets.add(assetsItem);
        return this;
    }

    public SharedRefSearchHit addCategoriesItem(String categoriesItem) {
        this.categories.add(categoriesItem);
        return this;
    }

    public SharedRefSearchHit addCharactersListItem(String charactersListItem) {
        this.charactersList.add(charactersListItem);
        return this;
    }

    public SharedRefSearchHit addCountriesOfProductionListsItem(String countriesOfProductionListsItem) {
        this.countriesOfProductionLists.add(countriesOfProductionListsItem);
        return this;
    }

    public SharedRefSearchHit addDirectorsListsItem(String directorsListsItem) {
        this.directorsLists.add(directorsListsItem);
        return this;
    }

    public SharedRefSearchHit addGenreListsItem(String genreListsItem) {
        this.genreLists.add(genreListsItem);
        return this;
    }

    public SharedRefSearchHit addImagesItem(Image imagesItem) {
        this.images.add(imagesItem);
        return this;
    }

    public SharedRefSearchHit addKeywordListsItem(String keywordListsItem) {
        this.keywordLists.add(keywordListsItem);
        return this;
    }

    public SharedRefSearchHit addProviderNetworksItem(String providerNetworksItem) {
        this.providerNetworks.add(providerNetworksItem);
        return this;
    }

    public SharedRefSearchHit addTeamsListItem(String teamsListItem) {
        this.teamsList.add(teamsListItem);
        return this;
    }

    public SharedRefSearchHit addThumbnailFormatsItem(String thumbnailFormatsItem) {
        this.thumbnailFormats.add(thumbnailFormatsItem);
        return this;
    }

    /**
     * Like every fluent method here, returns this so calls can be chained, e.g. new
     * SharedRefSearchHit().id("1").advisoryLists(list).
     */
    public SharedRefSearchHit advisoryLists(List<String> advisoryLists) {
        this.advisoryLists = advisoryLists;
        return this;
    }

    public SharedRefSearchHit assets(List<HintedAssetRef> assets) {
        this.assets = assets;
        return this;
    }

    public SharedRefSearchHit audioLang(String audioLang) {
        this.audioLang = audioLang;
        return this;
    }

    public SharedRefSearchHit categories(List<String> categories) {
        this.categories = categories;
        return this;
    }

    public SharedRefSearchHit charactersList(List<String> charactersList) {
        this.charactersList = charactersList;
        return this;
    }

    public SharedRefSearchHit childProtectionRating(String childProtectionRating) {
        this.childProtectionRating = childProtectionRating;
        return this;
    }

    public SharedRefSearchHit countriesOfProductionLists(List<String> countriesOfProductionLists) {
        this.countriesOfProductionLists = countriesOfProductionLists;
        return this;
    }

    /**
     * Accepts null, which then shows as "null" in toString and is written and read back as null by
     * the parcel methods.
     */
    public SharedRefSearchHit createDateTime(Long createDateTime) {
        this.createDateTime = createDateTime;
        return this;
    }

    public SharedRefSearchHit description(String description) {
        this.description = description;
        return this;
    }

    public SharedRefSearchHit descriptionLang(String descriptionLang) {
        this.descriptionLang = descriptionLang;
        return this;
    }

    public SharedRefSearchHit directorsLists(List<String> directorsLists) {
        this.directorsLists = directorsLists;
        return this;
    }

    public SharedRefSearchHit episodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
        return this;
    }

    /**
     * Value equality over all 39 fields, each compared with Objects.equals so that two nulls
     * match, and list fields compare element by element in order. Two freshly built instances are
     * equal; adding "Drama" to the genre list of one makes them unequal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass instead of instanceof means a subclass instance never equals a plain
        // SharedRefSearchHit, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The cast cannot fail, because the class check above has already returned false for any
        // other type.
        SharedRefSearchHit sharedRefSearchHit = (SharedRefSearchHit) o;
        // A field added to the class must also be added here, to hashCode, toString, writeToParcel
        // and the Parcel constructor; otherwise two objects that differ only in that field compare
        // equal.
        return Objects.equals(id, sharedRefSearchHit.id) &&
                Objects.equals(name, sharedRefSearchHit.name) &&
                Objects.equals(subTitle, sharedRefSearchHit.subTitle) &&
                Objects.equals(description, sharedRefSearchHit.description) &&
                Objects.equals(key, sharedRefSearchHit.key) &&
                Objects.equals(rowKey, sharedRefSearchHit.rowKey) &&
                Objects.equals(createDateTime, sharedRefSearchHit.createDateTime) &&
                Objects.equals(lastModifiedDateTime, sharedRefSearchHit.lastModifiedDateTime) &&
                Objects.equals(type, sharedRefSearchHit.type) &&
                Objects.equals(thumbnailId, sharedRefSearchHit.thumbnailId) &&
                Objects.equals(titleLang, sharedRefSearchHit.titleLang) &&
                Objects.equals(descriptionLang, sharedRefSearchHit.descriptionLang) &&
                Objects.equals(audioLang, sharedRefSearchHit.audioLang) &&
                Objects.equals(thumbnailFormats, sharedRefSearchHit.thumbnailFormats) &&
                Objects.equals(images, sharedRefSearchHit.images) &&
                Objects.equals(categories, sharedRefSearchHit.categories) &&
                Objects.equals(genreLists, sharedRefSearchHit.genreLists) &&
                Objects.equals(runtime, sharedRefSearchHit.runtime) &&
                Objects.equals(childProtectionRating, sharedRefSearchHit.childProtectionRating) &&
                Objects.equals(advisoryLists, sharedRefSearchHit.advisoryLists) &&
                Objects.equals(actorsLists, sharedRefSearchHit.actorsLists) &&
                Objects.equals(directorsLists, sharedRefSearchHit.directorsLists) &&
                Objects.equals(seriesId, sharedRefSearchHit.seriesId) &&
                Objects.equals(seriesName, sharedRefSearchHit.seriesName) &&
                Objects.equals(seasonNumber, sharedRefSearchHit.seasonNumber) &&
                Objects.equals(episodeNumber, sharedRefSearchHit.episodeNumber) &&
                Objects.equals(originalAirDate, sharedRefSearchHit.originalAirDate) &&
                Objects.equals(year, sharedRefSearchHit.year) &&
                Objects.equals(network, sharedRefSearchHit.network) &&
                Objects.equals(providerNetworks, sharedRefSearchHit.providerNetworks) &&
                Objects.equals(countriesOfProductionLists, sharedRefSearchHit.countriesOfProductionLists) &&
                Objects.equals(keywordLists, sharedRefSearchHit.keywordLists) &&
                Objects.equals(metadataRootId, sharedRefSearchHit.metadataRootId) &&
                Objects.equals(charactersList, sharedRefSearchHit.charactersList) &&
                Objects.equals(sport, sharedRefSearchHit.sport) &&
                Objects.equals(organization, sharedRefSearchHit.organization) &&
                Objects.equals(teamsList, sharedRefSearchHit.teamsList) &&
                Objects.equals(tmsId, sharedRefSearchHit.tmsId) &&
                Objects.equals(assets, sharedRefSearchHit.assets);
    }

    /**
     * Like the other list setters, genreLists takes the caller's list without copying it.
     */
    public SharedRefSearchHit genreLists(List<String> genreLists) {
        this.genreLists = genreLists;
        return this;
    }

    /**
     * Array containing the display name of the actors
     *
     * @return actorsLists
     **/
    @ApiModelProperty(required = true, value = "Array containing the display name of the actors")
    public List<String> getActorsLists() {
        // Returns the live list, not a copy, so a caller that mutates it changes this object's
        // equals and hashCode results.
        return actorsLists;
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

    /**
     * Array of references to member assets if ref_type is 'shared_ref'
     *
     * @return assets
     **/
    @ApiModelProperty(required = true, value = "Array of references to member assets if ref_type is 'shared_ref'")
    public List<HintedAssetRef> getAssets() {
        // Returned as held. required = true only affects the generated documentation, so the value
        // can still be null after a JSON or parcel null.
        return assets;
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
     * Category of the content. tv, movies, sports, news for example
     *
     * @return categories
     **/
    @ApiModelProperty(required = true, value = "Category of the content. tv, movies, sports, news for example")
    public List<String> getCategories() {
        return categories;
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

    /**
     * The FSK rating for the content. This is equal to the minimum_age value prefixed with \"FSK \". For example, a content with a minimum_age value of 6 would have a child_protection_rating value of \"FSK_6\".
     *
     * @return childProtectionRating
     **/
    @ApiModelProperty(value = "The FSK rating for the content. This is equal to the minimum_age value prefixed with \"FSK \". For example, a content with a minimum_age value of 6 would have a child_protection_rating value of \"FSK_6\".")
    public String getChildProtectionRating() {
        return childProtectionRating;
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

    /**
     * Creation data time
     *
     * @return createDateTime
     **/
    @ApiModelProperty(value = "Creation data time")
    public Long getCreateDateTime() {
        // Returns the boxed value, which is 0L on a new instance but may be null; unboxing a null
        // into a long throws NullPointerException.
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
     * Array containing the display name of the directors
     *
     * @return directorsLists
     **/
    @ApiModelProperty(required = true, value = "Array containing the display name of the directors")
    public List<String> getDirectorsLists() {
        return directorsLists;
    }

    /**
     * Episode number
     *
     * @return episodeNumber
     **/
    @ApiModelProperty(value = "Episode number")
    public Integer getEpisodeNumber() {
        // A boxed Integer, so comparisons should use equals rather than ==, and null must be
        // checked before unboxing.
        return episodeNumber;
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

    /**
     * ID of the object
     *
     * @return id
     **/
    @ApiModelProperty(value = "ID of the object")
    public String getId() {
        // id starts as an empty string, not null, unless a setter, a JSON null or a parcel null
        // has replaced it.
        return id;
    }

    /**
     * Image
     *
     * @return images
     **/
    @ApiModelProperty(required = true, value = "Image")
    public List<Image> getImages() {
        // The live images list; adding or removing an Image through it changes equals, hashCode
        // and what writeToParcel writes.
        return images;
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
     * List of keywords
     *
     * @return keywordLists
     **/
    @ApiModelProperty(required = true, value = "List of keywords")
    public List<String> getKeywordLists() {
        return keywordLists;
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
     * Unique identifier to reference the shared_ref
     *
     * @return metadataRootId
     **/
    @ApiModelProperty(value = "Unique identifier to reference the shared_ref")
    public String getMetadataRootId() {
        return metadataRootId;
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
     * Network of the inventory item
     *
     * @return network
     **/
    @ApiModelProperty(value = "Network of the inventory item")
    public String getNetwork() {
        return network;
    }

    /**
     * Name of organization
     *
     * @return organization
     **/
    @ApiModelProperty(value = "Name of organization")
    public String getOrganization() {
        return organization;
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
     * An array of provider networks.
     *
     * @return providerNetworks
     **/
    @ApiModelProperty(required = true, value = "An array of provider networks.")
    public List<String> getProviderNetworks() {
        return providerNetworks;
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
     * String identifier that represents runtime for sharedRef
     *
     * @return runtime
     **/
    @ApiModelProperty(value = "String identifier that represents runtime for sharedRef")
    public String getRuntime() {
        return runtime;
    }

    /**
     * Integer field indicating the number of the season for a show
     *
     * @return seasonNumber
     **/
    @ApiModelProperty(value = "Integer field indicating the number of the season for a show")
    public Integer getSeasonNumber() {
        return seasonNumber;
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
     * Name of sport
     *
     * @return sport
     **/
    @ApiModelProperty(value = "Name of sport")
    public String getSport() {
        return sport;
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
     * An array of team names
     *
     * @return teamsList
     **/
    @ApiModelProperty(required = true, value = "An array of team names")
    public List<String> getTeamsList() {
        return teamsList;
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

    /**
     * String identifier to retrieve the associated thumbnail, or null if no thumbnail is available
     *
     * @return thumbnailId
     **/
    @ApiModelProperty(value = "String identifier to retrieve the associated thumbnail, or null if no thumbnail is available")
    public String getThumbnailId() {
        return thumbnailId;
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
     * tms_id
     *
     * @return tmsId
     **/
    @ApiModelProperty(value = "tms_id")
    public String getTmsId() {
        return tmsId;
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
     * String value with the year aired or released
     *
     * @return year
     **/
    @ApiModelProperty(value = "String value with the year aired or released")
    public String getYear() {
        return year;
    }

    /**
     * Hashes the same 39 fields that equals compares, so equal objects get equal hashes. Lists are
     * hashed by content and handed out live, so changing one while the object sits in a HashSet or
     * serves as a HashMap key leaves it filed under the old hash.
     */
    @Override
    public int hashCode() {
        // Objects.hash starts at 1 and folds each value as 31 times the running result plus that
        // value's hash, counting null as 0; two freshly built instances therefore hash the same.
        return java.util.Objects.hash(id, name, subTitle, description, key, rowKey, createDateTime, lastModifiedDateTime, type, thumbnailId, titleLang, descriptionLang, audioLang, thumbnailFormats, images, categories, genreLists, runtime, childProtectionRating, advisoryLists, actorsLists, directorsLists, seriesId, seriesName, seasonNumber, episodeNumber, originalAirDate, year, network, providerNetworks, countriesOfProductionLists, keywordLists, metadataRootId, charactersList, sport, organization, teamsList, tmsId, assets);
    }

    /**
     * id(...) and setId(...) assign the same field; the fluent form returns this for chaining and
     * the void form returns nothing.
     */
    public SharedRefSearchHit id(String id) {
        this.id = id;
        return this;
    }

    public SharedRefSearchHit images(List<Image> images) {
        this.images = images;
        return this;
    }

    public SharedRefSearchHit key(String key) {
        this.key = key;
        return this;
    }

    public SharedRefSearchHit keywordLists(List<String> keywordLists) {
        this.keywordLists = keywordLists;
        return this;
    }

    public SharedRefSearchHit lastModifiedDateTime(Long lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
        return this;
    }

    public SharedRefSearchHit metadataRootId(String metadataRootId) {
        this.metadataRootId = metadataRootId;
        return this;
    }

    public SharedRefSearchHit name(String name) {
        this.name = name;
        return this;
    }

    public SharedRefSearchHit network(String network) {
        this.network = network;
        return this;
    }

    public SharedRefSearchHit organization(String organization) {
        this.organization = organization;
        return this;
    }

    public SharedRefSearchHit originalAirDate(Long originalAirDate) {
        this.originalAirDate = originalAirDate;
        return this;
    }

    public SharedRefSearchHit providerNetworks(List<String> providerNetworks) {
        this.providerNetworks = providerNetworks;
        return this;
    }

    public SharedRefSearchHit rowKey(String rowKey) {
        this.rowKey = rowKey;
        return this;
    }

    public SharedRefSearchHit runtime(String runtime) {
        this.runtime = runtime;
        return this;
    }

    public SharedRefSearchHit seasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
        return this;
    }

    public SharedRefSearchHit seriesId(String seriesId) {
        this.seriesId = seriesId;
        return this;
    }

    public SharedRefSearchHit seriesName(String seriesName) {
        this.seriesName = seriesName;
        return this;
    }

    /**
     * The void setters mirror the fluent methods one for one and store the value as given, with no
     * copy and no null check.
     */
    public void setActorsLists(List<String> actorsLists) {
        this.actorsLists = actorsLists;
    }

    public void setAdvisoryLists(List<String> advisoryLists) {
        this.advisoryLists = advisoryLists;
    }

    /**
     * Setting assets to null makes addAssetsItem throw, and writeToParcel then writes a null that
     * the Parcel constructor reads back as null.
     */
    public void setAssets(List<HintedAssetRef> assets) {
        this.assets = assets;
    }

    public void setAudioLang(String audioLang) {
        this.audioLang = audioLang;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setCharactersList(List<String> charactersList) {
        this.charactersList = charactersList;
    }

    public void setChildProtectionRating(String childProtectionRating) {
        this.childProtectionRating = childProtectionRating;
    }

    public void setCountriesOfProductionLists(List<String> countriesOfProductionLists) {
        this.countriesOfProductionLists = countriesOfProductionLists;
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

    public void setDirectorsLists(List<String> directorsLists) {
        this.directorsLists = directorsLists;
    }

    /**
     * Accepts null like the other boxed fields; toString then prints "null" for it.
     */
    public void setEpisodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setGenreLists(List<String> genreLists) {
        this.genreLists = genreLists;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeywordLists(List<String> keywordLists) {
        this.keywordLists = keywordLists;
    }

    public void setLastModifiedDateTime(Long lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
    }

    public void setMetadataRootId(String metadataRootId) {
        this.metadataRootId = metadataRootId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setOriginalAirDate(Long originalAirDate) {
        this.originalAirDate = originalAirDate;
    }

    public void setProviderNetworks(List<String> providerNetworks) {
        this.providerNetworks = providerNetworks;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTeamsList(List<String> teamsList) {
        this.teamsList = teamsList;
    }

    public void setThumbnailFormats(List<String> thumbnailFormats) {
        this.thumbnailFormats = thumbnailFormats;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public void setTitleLang(String titleLang) {
        this.titleLang = titleLang;
    }

    public void setTmsId(String tmsId) {
        this.tmsId = tmsId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public SharedRefSearchHit sport(String sport) {
        this.sport = sport;
        return this;
    }

    public SharedRefSearchHit subTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public SharedRefSearchHit teamsList(List<String> teamsList) {
        this.teamsList = teamsList;
        return this;
    }

    public SharedRefSearchHit thumbnailFormats(List<String> thumbnailFormats) {
        this.thumbnailFormats = thumbnailFormats;
        return this;
    }

    public SharedRefSearchHit thumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
        return this;
    }

    public SharedRefSearchHit titleLang(String titleLang) {
        this.titleLang = titleLang;
        return this;
    }

    public SharedRefSearchHit tmsId(String tmsId) {
        this.tmsId = tmsId;
        return this;
    }

    /**
     * Builds a multi-line dump: a header line, one indented "name: value" line per field in
     * declaration order, and a closing brace. A new instance with id "42" begins "class
     * SharedRefSearchHit {\n    id: 42\n    name: \n", because the empty default name prints as
     * nothing.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SharedRefSearchHit {\n");
        // Every value goes through indentedString, so null fields print as "null" instead of
        // throwing.
        sb.append("    id: ").append(indentedString(id)).append("\n");
        sb.append("    name: ").append(indentedString(name)).append("\n");
        sb.append("    subTitle: ").append(indentedString(subTitle)).append("\n");
        sb.append("    description: ").append(indentedString(description)).append("\n");
        sb.append("    key: ").append(indentedString(key)).append("\n");
        sb.append("    rowKey: ").append(indentedString(rowKey)).append("\n");
        sb.append("    createDateTime: ").append(indentedString(createDateTime)).append("\n");
        sb.append("    lastModifiedDateTime: ").append(indentedString(lastModifiedDateTime)).append("\n");
        sb.append("    type: ").append(indentedString(type)).append("\n");
        sb.append("    thumbnailId: ").append(indentedString(thumbnailId)).append("\n");
        sb.append("    titleLang: ").append(indentedString(titleLang)).append("\n");
        sb.append("    descriptionLang: ").append(indentedString(descriptionLang)).append("\n");
        sb.append("    audioLang: ").append(indentedString(audioLang)).append("\n");
        // Lists print through their own toString, so a default ArrayList holding "jpg" and "png"
        // shows as [jpg, png], and an empty one as [].
        sb.append("    thumbnailFormats: ").append(indentedString(thumbnailFormats)).append("\n");
        // Image elements print with their own toString, and indentedString indents any newlines in
        // the whole list text so it stays inside this block.
        sb.append("    images: ").append(indentedString(images)).append("\n");
        sb.append("    categories: ").append(indentedString(categories)).append("\n");
        sb.append("    genreLists: ").append(indentedString(genreLists)).append("\n");
        sb.append("    runtime: ").append(indentedString(runtime)).append("\n");
        sb.append("    childProtectionRating: ").append(indentedString(childProtectionRating)).append("\n");
        sb.append("    advisoryLists: ").append(indentedString(advisoryLists)).append("\n");
        sb.append("    actorsLists: ").append(indentedString(actorsLists)).append("\n");
        sb.append("    directorsLists: ").append(indentedString(directorsLists)).append("\n");
        sb.append("    seriesId: ").append(indentedString(seriesId)).append("\n");
        sb.append("    seriesName: ").append(indentedString(seriesName)).append("\n");
        sb.append("    seasonNumber: ").append(indentedString(seasonNumber)).append("\n");
        sb.append("    episodeNumber: ").append(indentedString(episodeNumber)).append("\n");
        sb.append("    originalAirDate: ").append(indentedString(originalAirDate)).append("\n");
        sb.append("    year: ").append(indentedString(year)).append("\n");
        sb.append("    network: ").append(indentedString(network)).append("\n");
        sb.append("    providerNetworks: ").append(indentedString(providerNetworks)).append("\n");
        sb.append("    countriesOfProductionLists: ").append(indentedString(countriesOfProductionLists)).append("\n");
        sb.append("    keywordLists: ").append(indentedString(keywordLists)).append("\n");
        sb.append("    metadataRootId: ").append(indentedString(metadataRootId)).append("\n");
        sb.append("    charactersList: ").append(indentedString(charactersList)).append("\n");
        sb.append("    sport: ").append(indentedString(sport)).append("\n");
        sb.append("    organization: ").append(indentedString(organization)).append("\n");
        sb.append("    teamsList: ").append(indentedString(teamsList)).append("\n");
        sb.append("    tmsId: ").append(indentedString(tmsId)).append("\n");
        // assets is the last field printed, matching its place at the end of the declaration
        // order.
        sb.append("    assets: ").append(indentedString(assets)).append("\n");
        // The closing brace has no trailing newline, so when this dump is nested in another, the
        // outer indentedString indents every inner line, including this brace, without adding a
        // blank line.
        sb.append("}");
        return sb.toString();
    }

    public SharedRefSearchHit type(String type) {
        this.type = type;
        return this;
    }

    /**
     * Returning 0 tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 39 fields with one writeValue each, in declaration order. writeValue tags each
     * value with its type, and the Parcel constructor reads the values back with readValue in
     * exactly this order. Swapping two lines here without swapping them there puts values in the
     * wrong fields or fails a cast.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue accepts null and records it, so a null field comes back as null rather than
        // as its default.
        parcel.writeValue(this.id);
        parcel.writeValue(this.name);
        parcel.writeValue(this.subTitle);
        parcel.writeValue(this.description);
        parcel.writeValue(this.key);
        parcel.writeValue(this.rowKey);
        // A boxed Long is written with its Long tag, which matches the (Long) cast on the read
        // side.
        parcel.writeValue(this.createDateTime);
        parcel.writeValue(this.lastModifiedDateTime);
        parcel.writeValue(this.type);
        parcel.writeValue(this.thumbnailId);
        parcel.writeValue(this.titleLang);
        parcel.writeValue(this.descriptionLang);
        parcel.writeValue(this.audioLang);
        // A List is written element by element with writeValue, so each element must be a type
        // Parcel supports; String always is.
        parcel.writeValue(this.thumbnailFormats);
        // Each Image must itself be something writeValue can write, such as a Parcelable, or this
        // call throws a RuntimeException.
        parcel.writeValue(this.images);
        parcel.writeValue(this.categories);
        parcel.writeValue(this.genreLists);
        parcel.writeValue(this.runtime);
        parcel.writeValue(this.childProtectionRating);
        parcel.writeValue(this.advisoryLists);
        parcel.writeValue(this.actorsLists);
        parcel.writeValue(this.directorsLists);
        parcel.writeValue(this.seriesId);
        parcel.writeValue(this.seriesName);
        parcel.writeValue(this.seasonNumber);
        parcel.writeValue(this.episodeNumber);
        parcel.writeValue(this.originalAirDate);
        parcel.writeValue(this.year);
        parcel.writeValue(this.network);
        parcel.writeValue(this.providerNetworks);
        parcel.writeValue(this.countriesOfProductionLists);
        parcel.writeValue(this.keywordLists);
        parcel.writeValue(this.metadataRootId);
        parcel.writeValue(this.charactersList);
        parcel.writeValue(this.sport);
        parcel.writeValue(this.organization);
        parcel.writeValue(this.teamsList);
        parcel.writeValue(this.tmsId);
        // The same rule applies to HintedAssetRef elements; this is the last value written, and it
        // must stay the last one read.
        parcel.writeValue(this.assets);
    }

    /**
     * year is kept as a String, so text such as leading zeros passes through JSON and parcels
     * unchanged.
     */
    public SharedRefSearchHit year(String year) {
        this.year = year;
        return this;
    }

    /**
     * The field initializers run first, then every field is overwritten from the parcel, read in
     * exactly the order writeToParcel wrote it. Any change to the order on one side only gives
     * wrong values or a ClassCastException.
     */
    public SharedRefSearchHit(Parcel in) {
        // A null class loader makes readValue use its default loader, which is enough for String,
        // Long, Integer and lists of String.
        id = (String) in.readValue(null);
        name = (String) in.readValue(null);
        subTitle = (String) in.readValue(null);
        description = (String) in.readValue(null);
        key = (String) in.readValue(null);
        rowKey = (String) in.readValue(null);
        // Cast back to Long; a value written as null comes back as null and replaces the 0L
        // default.
        createDateTime = (Long) in.readValue(null);
        lastModifiedDateTime = (Long) in.readValue(null);
        type = (String) in.readValue(null);
        thumbnailId = (String) in.readValue(null);
        titleLang = (String) in.readValue(null);
        descriptionLang = (String) in.readValue(null);
        audioLang = (String) in.readValue(null);
        // Unchecked cast: readValue returns a plain List whose element types are not checked, so a
        // wrong element type only shows up when an element is used.
        thumbnailFormats = (List<String>) in.readValue(null);
        // Image's class loader lets readValue find the Image class while rebuilding each element
        // of the list.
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
        // A season written as 2 reads back as Integer 2; one written as null stays null.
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
        // The final read, matching the last writeValue; it needs HintedAssetRef's class loader for
        // the same reason images needs Image's.
        assets = (List<HintedAssetRef>) in.readValue(HintedAssetRef.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a parcel, so it
     * must keep the name CREATOR and the type for this class.
     */
    public static final Parcelable.Creator<SharedRefSearchHit> CREATOR = new Parcelable.Creator<SharedRefSearchHit>() {
        @Override
        public SharedRefSearchHit createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which holds the read order.
            return new SharedRefSearchHit(in);
        }

        @Override
        public SharedRefSearchHit[] newArray(int size) {
            // Returns an array of nulls of the requested size, for Android to fill when it
            // unparcels arrays of this type.
            return new SharedRefSearchHit[size];
        }
    };
}
