/*
 * Holds one program's guide metadata as a mutable bean that moves between three forms. Gson fills
 * it from JSON through the @SerializedName keys, Android's Parcel carries it between components
 * through writeToParcel and the Parcel constructor, and Swagger annotations describe it for API
 * documentation. Callers read it through getters and change it with void setters or with chainable
 * methods that return this, including add...Item methods that append to the list already held. All
 * fields but inventory start with a non-null default, but setters, Gson and the Parcel path can
 * each put null in their place. equals, hashCode, toString and both Parcel methods walk the same
 * field list, so a new field has to be added to each of them.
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

@ApiModel(description = "Program Entity")
public class ProgramRoot implements Parcelable {

	@SerializedName("id")
	private String id = "";

	/**
	 * Free text with no check on length or content; because the default is an empty string but
	 * null can also arrive, callers testing for a missing name need to handle both.
	 */
	@SerializedName("name")
	private String name = "";

	/**
	 * The JSON key is sub_title in snake case while the Java name is camel case; most fields below
	 * follow the same split between key and name.
	 */
	@SerializedName("sub_title")
	private String subTitle = "";

	/**
	 * Stored exactly as received; no trimming, length limit or language handling happens here, and
	 * descriptionLang is a separate field that is not checked against this text.
	 */
	@SerializedName("description")
	private String description = "";

	@SerializedName("key")
	private String key = "";

	/**
	 * Unlike most keys in this class, rowKey, key, createDateTime and lastModifiedDateTime are
	 * sent in camel case, so their JSON keys are spelled the same as the Java names.
	 */
	@SerializedName("rowKey")
	private String rowKey = "";

	/**
	 * Held as a boxed Long, so unlike a primitive it can become null through Gson, a setter or the
	 * Parcel; code that unboxes it, for example in arithmetic or a comparison with <, must check
	 * for null first. This class fixes no unit for it.
	 */
	@SerializedName("createDateTime")
	private Long createDateTime = 0L;

	/**
	 * Independent of createDateTime; nothing here keeps it at or after the creation time, so
	 * callers ordering by these values must not assume that relation.
	 */
	@SerializedName("lastModifiedDateTime")
	private Long lastModifiedDateTime = 0L;

	/**
	 * Stored as a plain string with no enumeration check, so any value the server sends is kept as
	 * is.
	 */
	@SerializedName("type")
	private String type = "";

	/**
	 * JSON key shared_ref_id; kept as a string with no format check.
	 */
	@SerializedName("shared_ref_id")
	private String sharedRefId = "";

	/**
	 * The three language fields are plain strings with no validation; nothing ties them to the
	 * audioLanguagesLists list further down.
	 */
	@SerializedName("title_lang")
	private String titleLang = "";

	@SerializedName("description_lang")
	private String descriptionLang = "";

	@SerializedName("audio_lang")
	private String audioLang = "";

	/**
	 * Elements are built by Gson as Offer objects and, on the Parcel path, read with Offer's class
	 * loader. The list starts empty rather than null so addOffersItem works on a fresh instance
	 * without a setter call first.
	 */
	@SerializedName("offers")
	private List<Offer> offers = new ArrayList<Offer>();

	/**
	 * JSON key sku_ids; the list may hold duplicates, since nothing here checks them.
	 */
	@SerializedName("sku_ids")
	private List<String> skuIds = new ArrayList<String>();

	/**
	 * Nothing here checks that startTime is before endTime or that duration matches their
	 * difference; the three are stored independently, so callers that compute one from the others
	 * must guard against mismatches and nulls.
	 */
	@SerializedName("start_time")
	private Long startTime = 0L;

	@SerializedName("end_time")
	private Long endTime = 0L;

	/**
	 * A boxed Long with 0 as its default, so an absent expires key and a real value of 0 look the
	 * same to readers of this object.
	 */
	@SerializedName("expires")
	private Long expires = 0L;

	@SerializedName("start_of_availability")
	private Long startOfAvailability = 0L;

	/**
	 * Not derived from startTime and endTime: if those two differ by 3600 in some unit, duration
	 * still holds only whatever the JSON or a caller supplied, including the default 0.
	 */
	@SerializedName("duration")
	private Long duration = 0L;

	/**
	 * The only reference field whose default is null rather than an empty value, so getInventory()
	 * returns null until JSON, a setter or a Parcel fills it; the Parcel constructor reads it with
	 * Inventory's class loader.
	 */
	@SerializedName("inventory")
	private Inventory inventory = null;

	/**
	 * Defaults to an empty string when the JSON has no thumbnail_id key, yet can also be null, so
	 * callers should treat both empty and null as having no thumbnail identifier.
	 */
	@SerializedName("thumbnail_id")
	private String thumbnailId = "";

	/**
	 * The list of formats is kept separately from thumbnailId; nothing here requires one to be set
	 * when the other is.
	 */
	@SerializedName("thumbnail_formats")
	private List<String> thumbnailFormats = new ArrayList<String>();

	@SerializedName("next_item_id")
	private String nextItemId = "";

	@SerializedName("previous_item_id")
	private String previousItemId = "";

	/**
	 * Boxed Boolean defaulting to false; it is independent of isRecordingEnabled further down, and
	 * nothing here combines the two.
	 */
	@SerializedName("allow_recording")
	private Boolean allowRecording = false;

	@SerializedName("aspect_ratio")
	private String aspectRatio = "";

	/**
	 * Flag strings are stored as received, with no check against a fixed set and no removal of
	 * duplicates.
	 */
	@SerializedName("video_flags")
	private List<String> videoFlags = new ArrayList<String>();

	@SerializedName("audio_flags")
	private List<String> audioFlags = new ArrayList<String>();

	/**
	 * The JSON key is the singular category while the field and accessors use the plural; Gson
	 * still expects a JSON array here, so a single string value under this key makes Gson fail to
	 * parse rather than wrap it in a list.
	 */
	@SerializedName("category")
	private List<String> categories = new ArrayList<String>();

	@SerializedName("child_protection_rating")
	private String childProtectionRating = "";

	/**
	 * JSON key genre_list maps to the field genreLists; getGenreLists, setGenreLists,
	 * genreLists(List) and addGenreListsItem all act on this same list.
	 */
	@SerializedName("genre_list")
	private List<String> genreLists = new ArrayList<String>();

	/**
	 * Elements are Image objects; the Parcel constructor reads them with Image's class loader so
	 * they can be instantiated there.
	 */
	@SerializedName("images")
	private List<Image> images = new ArrayList<Image>();

	/**
	 * The field name starts with is, so its accessors come out as isIsEpisode(), setIsEpisode and
	 * the chainable isEpisode(Boolean); the JSON key is is_episode.
	 */
	@SerializedName("is_episode")
	private Boolean isEpisode = false;

	@SerializedName("is_live")
	private Boolean isLive = false;

	@SerializedName("provider_networks")
	private List<String> providerNetworks = new ArrayList<String>();

	/**
	 * Plain string identifier; nothing here links it to linkedChannelNumber, so the two can
	 * disagree if set from different sources.
	 */
	@SerializedName("channel_id")
	private String channelId = "";

	/**
	 * A boxed Long defaulting to 0, separate from channelId.
	 */
	@SerializedName("linked_channel_number")
	private Long linkedChannelNumber = 0L;

	/**
	 * Kept as a string and never parsed, so a value that is not a number is stored as is, and any
	 * numeric comparison needs parsing by the caller.
	 */
	@SerializedName("year")
	private String year = "";

	@SerializedName("is_repeat")
	private Boolean isRepeat = false;

	/**
	 * seriesId, seriesName and seriesDescription are filled independently; nothing here requires a
	 * name when an id is present, nor ties them to isEpisode.
	 */
	@SerializedName("series_id")
	private String seriesId = "";

	@SerializedName("series_name")
	private String seriesName = "";

	@SerializedName("series_description")
	private String seriesDescription = "";

	@SerializedName("rating")
	private String rating = "";

	/**
	 * JSON key advisory_list; like the other lists it starts empty and may be replaced by a
	 * caller's list or by null.
	 */
	@SerializedName("advisory_list")
	private List<String> advisoryList = new ArrayList<String>();

	/**
	 * Boxed Long defaulting to 0; no unit or time zone is applied in this class.
	 */
	@SerializedName("original_air_date")
	private Long originalAirDate = 0L;

	/**
	 * Stored as a string, not as a number, so it is not usable in arithmetic without parsing.
	 */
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
	 * seasonNumber and episodeNumber are strings, so ordering them as text puts "10" before "9";
	 * callers that sort or compare episodes must parse them first and handle the empty default and
	 * null.
	 */
	@SerializedName("season_number")
	private String seasonNumber = "";

	@SerializedName("episode_number")
	private String episodeNumber = "";

	@SerializedName("episode_sub_title")
	private String episodeSubTitle = "";

	/**
	 * The catchup flag and catchupDuration are separate fields; nothing here clears the duration
	 * when the flag is false or requires a duration when it is true.
	 */
	@SerializedName("is_catchup_enabled")
	private Boolean isCatchupEnabled = false;

	@SerializedName("catchup_duration")
	private Long catchupDuration = 0L;

	@SerializedName("is_startover_enabled")
	private Boolean isStartoverEnabled = false;

	/**
	 * Same as catchup: isTimeshiftEnabled and timeshiftDuration are set and read independently of
	 * each other.
	 */
	@SerializedName("is_timeshift_enabled")
	private Boolean isTimeshiftEnabled = false;

	@SerializedName("timeshift_duration")
	private Long timeshiftDuration = 0L;

	@SerializedName("is_recording_enabled")
	private Boolean isRecordingEnabled = false;

	/**
	 * JSON key regions; stored as received, with no check for duplicates or format.
	 */
	@SerializedName("regions")
	private List<String> regions = new ArrayList<String>();

	/**
	 * Boxed Long defaulting to 0; stored as received with no unit applied here.
	 */
	@SerializedName("suspension_time")
	private Long suspensionTime = 0L;

	/**
	 * A boxed Integer stored apart from childProtectionRating; nothing here derives one from the
	 * other, so the two can disagree when only one is set.
	 */
	@SerializedName("parental_control_minimum_age")
	private Integer parentalControlMinimumAge = 0;

	/**
	 * The JSON key extended_metadata_attribute is singular while the field is a list of
	 * ExtendedMetadataAttribute objects, read on the Parcel path with that class's loader.
	 */
	@SerializedName("extended_metadata_attribute")
	private List<ExtendedMetadataAttribute> extendedMetadataAttributes = new ArrayList<ExtendedMetadataAttribute>();

	@SerializedName("countries_of_production_list")
	private List<String> countriesOfProductionLists = new ArrayList<String>();

	@SerializedName("directors_list")
	private List<String> directorsLists = new ArrayList<String>();

	@SerializedName("scriptwriters_list")
	private List<String> scriptwritersLists = new ArrayList<String>();

	@SerializedName("actors_list")
	private List<String> actorsLists = new ArrayList<String>();

	@SerializedName("audio_languages_list")
	private List<String> audioLanguagesLists = new ArrayList<String>();

	/**
	 * JSON key drm_rights; entries are plain strings with no check against a fixed set.
	 */
	@SerializedName("drm_rights")
	private List<String> drmRights = new ArrayList<String>();

	/**
	 * Boxed Boolean defaulting to false; the name is kept as it stands in all accessors.
	 */
	@SerializedName("is_location_chk_reqd")
	private Boolean isLocationChkReqd = false;

	@SerializedName("subcategory")
	private String subcategory = "";

	@SerializedName("metadata_root_id")
	private String metadataRootId = "";

	@SerializedName("max_source_resolution")
	private String maxSourceResolution = "";

	@SerializedName("media_aspect_ratio")
	private String mediaAspectRatio = "";

	/**
	 * From here to the end the fields follow the same pattern: plain strings or string lists with
	 * empty defaults and no validation.
	 */
	@SerializedName("characters_list")
	private List<String> charactersList = new ArrayList<String>();

	@SerializedName("sport")
	private String sport = "";

	@SerializedName("organization")
	private String organization = "";

	@SerializedName("teams_list")
	private List<String> teamsList = new ArrayList<String>();

	/**
	 * The last field; it is also the last value written to and read from the Parcel, and it must
	 * stay last on both sides if fields are added.
	 */
	@SerializedName("tms_id")
	private String tmsId = "";

	/**
	 * Leaves every field at its declared default. Gson uses a no-argument constructor when one
	 * exists, which is why a JSON key that is absent leaves the default in place instead of null.
	 */
	public ProgramRoot() {
	}

	/**
	 * ID of the object
	 * 
	 * @return id
	 **/
	@ApiModelProperty(value = "ID of the object")
	public String getId() {
		// Returns the field as held, with no null check or conversion; the other simple getters
		// behave the same.
		return id;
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
	 * Shared Ref ID
	 * 
	 * @return sharedRefId
	 **/
	@ApiModelProperty(value = "Shared Ref ID")
	public String getSharedRefId() {
		return sharedRefId;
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
	 * Name of organization
	 * 
	 * @return organization
	 **/
	@ApiModelProperty(value = "Name of organization")
	public String getOrganization() {
		return organization;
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
	 * Description
	 * 
	 * @return description
	 **/
	@ApiModelProperty(value = "Description")
	public String getDescription() {
		return description;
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
	 * Rowkey
	 * 
	 * @return rowKey
	 **/
	@ApiModelProperty(value = "Rowkey")
	public String getRowKey() {
		return rowKey;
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
	 * Last modified date time
	 * 
	 * @return lastModifiedDateTime
	 **/
	@ApiModelProperty(value = "Last modified date time")
	public Long getLastModifiedDateTime() {
		return lastModifiedDateTime;
	}

	/**
	 * (Deprecated) Recording Type.
	 * 
	 * @return type
	 **/
	@ApiModelProperty(value = "(Deprecated) Recording Type.")
	public String getType() {
		return type;
	}

	/**
	 * Array of genres
	 * 
	 * @return genreLists
	 **/
	@ApiModelProperty(required = true, value = "Array of genres")
	public List<String> getGenreLists() {
		// Returns the list object held by this instance, not a copy, so a caller that adds to or
		// clears it changes this object, its equals result and its hashCode.
		return genreLists;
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
	 * Title language
	 * 
	 * @return titleLang
	 **/
	@ApiModelProperty(value = "Title language")
	public String getTitleLang() {
		return titleLang;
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
	 * Audio language
	 * 
	 * @return audioLang
	 **/
	@ApiModelProperty(value = "Audio language")
	public String getAudioLang() {
		return audioLang;
	}

	/**
	 * An array of offers
	 * 
	 * @return offers
	 **/
	@ApiModelProperty(required = true, value = "An array of offers")
	public List<Offer> getOffers() {
		// Returns the stored list itself; changing an Offer inside it changes what this object
		// compares and hashes as, as far as Offer's own equals and hashCode go.
		return offers;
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
	 * The program's start time in UTC (aka GMT), since epoch (January 1, 1970)
	 * 
	 * @return startTime
	 **/
	@ApiModelProperty(value = "The program's start time in UTC (aka GMT), since epoch (January 1, 1970)")
	public Long getStartTime() {
		// May return null, so an expression such as getEndTime() - getStartTime() throws
		// NullPointerException when either field was set to null.
		return startTime;
	}

	/**
	 * The program's end time in UTC (aka GMT), since epoch (January 1, 1970)
	 * 
	 * @return endTime
	 **/
	@ApiModelProperty(value = "The program's end time in UTC (aka GMT), since epoch (January 1, 1970)")
	public Long getEndTime() {
		return endTime;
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
	 * Start of availability
	 * 
	 * @return startOfAvailability
	 **/
	@ApiModelProperty(value = "Start of availability")
	public Long getStartOfAvailability() {
		return startOfAvailability;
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
	 * The inventory
	 * 
	 * @return inventory
	 **/
	@ApiModelProperty(value = "The inventory")
	public Inventory getInventory() {
		// Returns null on an instance built by the no-argument constructor until inventory is
		// assigned.
		return inventory;
	}

	/**
	 * String identifier to retrieve the program thumbnail, or null if no
	 * thumbnail is available
	 * 
	 * @return thumbnailId
	 **/
	@ApiModelProperty(value = "String identifier to retrieve the program thumbnail, or null if no thumbnail is available")
	public String getThumbnailId() {
		return thumbnailId;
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
	 * Deprecated in Platform hexadecimal string identifier that uniquely
	 * identifies the next program to air on this channel
	 * 
	 * @return nextItemId
	 **/
	@ApiModelProperty(value = "Deprecated in Platform hexadecimal string identifier that uniquely identifies the next program to air on this channel")
	public String getNextItemId() {
		return nextItemId;
	}

	/**
	 * Deprecated in Platform hexadecimal string identifier that uniquely
	 * identifies the previous program to air on this channel
	 * 
	 * @return previousItemId
	 **/
	@ApiModelProperty(value = "Deprecated in Platform hexadecimal string identifier that uniquely identifies the previous program to air on this channel")
	public String getPreviousItemId() {
		return previousItemId;
	}

	/**
	 * Boolean indicator of whether the program can be recorded (if false, then
	 * do not provide recording controls).
	 * 
	 * @return allowRecording
	 **/
	@ApiModelProperty(value = "Boolean indicator of whether the program can be recorded (if false, then do not provide recording controls).")
	public Boolean isAllowRecording() {
		// Returns a Boolean, not a boolean, so using it directly in an if statement unboxes it and
		// throws NullPointerException when the field holds null.
		return allowRecording;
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
	 * Array of flags with one or more of the following values. widescreen,
	 * blackwhite, aurally_handicapped are a few examples
	 * 
	 * @return videoFlags
	 **/
	@ApiModelProperty(required = true, value = "Array of flags with one or more of the following values. widescreen, blackwhite, aurally_handicapped are a few examples")
	public List<String> getVideoFlags() {
		return videoFlags;
	}

	/**
	 * Array of flags with one or more of the following values. stereo, dolby,
	 * multichannel_audio, blind_people are a few examples
	 * 
	 * @return audioFlags
	 **/
	@ApiModelProperty(required = true, value = "Array of flags with one or more of the following values. stereo, dolby, multichannel_audio, blind_people are a few examples")
	public List<String> getAudioFlags() {
		return audioFlags;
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
	 * The FSK rating for the content. This is equal to the minimum_age value
	 * prefixed with \"FSK \". For example, a content with a minimum_age value
	 * of 6 would have a child_protection_rating value of \"FSK_6\"
	 * 
	 * @return childProtectionRating
	 **/
	@ApiModelProperty(value = "The FSK rating for the content. This is equal to the minimum_age value prefixed with \"FSK \". For example, a content with a minimum_age value of 6 would have a child_protection_rating value of \"FSK_6\"")
	public String getChildProtectionRating() {
		return childProtectionRating;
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
	 * Boolean value indicating if the program is an episode in a series (true)
	 * 
	 * @return isEpisode
	 **/
	@ApiModelProperty(value = "Boolean value indicating if the program is an episode in a series (true)")
	public Boolean isIsEpisode() {
		// Like the other is-getters, returns the boxed value; Boolean.TRUE.equals(isIsEpisode())
		// reads it without risking an unboxing failure.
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
	 * List of provider networks
	 * 
	 * @return providerNetworks
	 **/
	@ApiModelProperty(required = true, value = "Deprecated in Platform hexadecimal string identifier that uniquely identifies the previous program to air on this channel.")
	public List<String> getProviderNetworks() {
		return providerNetworks;
	}

	/**
	 * Identifier of the channel on which the program airs
	 * 
	 * @return channelId
	 **/
	@ApiModelProperty(value = "Boolean indicator of whether the program can be recorded (if false, then do not provide recording controls).")
	public String getChannelId() {
		return channelId;
	}

	/**
	 * Linked channel number
	 * 
	 * @return linkedChannelNumber
	 **/
	@ApiModelProperty(value = "String value with the aspect-ratio of the program (e.g. 16:9)")
	public Long getLinkedChannelNumber() {
		return linkedChannelNumber;
	}

	/**
	 * Year of the program
	 * 
	 * @return year
	 **/
	@ApiModelProperty(value = "Boolean value indicating if the program is an episode in a series (true)")
	public String getYear() {
		return year;
	}

	/**
	 * Set to 'true' if the program is a repeat program.
	 * 
	 * @return isRepeat
	 **/
	@ApiModelProperty(value = "Set to 'true' if the program is a repeat program.")
	public Boolean isIsRepeat() {
		return isRepeat;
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
	 * Description of the series
	 * 
	 * @return seriesDescription
	 **/
	@ApiModelProperty(value = "Description of the series")
	public String getSeriesDescription() {
		return seriesDescription;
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
	 * Original air date of the program
	 * 
	 * @return originalAirDate
	 **/
	@ApiModelProperty(value = "Original air date of the program")
	public Long getOriginalAirDate() {
		return originalAirDate;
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
	 * Denotes if this is the season finale
	 * 
	 * @return premiereFinaleFlag
	 **/
	@ApiModelProperty(value = "Denotes if this is the season finale")
	public Boolean isPremiereFinaleFlag() {
		return premiereFinaleFlag;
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
	 * flag for recording enabled
	 * 
	 * @return isRecordingEnabled
	 **/
	@ApiModelProperty(value = "Letter box")
	public Boolean isIsRecordingEnabled() {
		return isRecordingEnabled;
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
	 * Name of the episode
	 * 
	 * @return episodeName
	 **/
	@ApiModelProperty(value = "number sequence of the episode")
	public String getEpisodeName() {
		return episodeName;
	}

	/**
	 * integer field indicating the number of the season for a show
	 * 
	 * @return seasonNumber
	 **/
	@ApiModelProperty(value = "integer field indicating the number of the season for a show")
	public String getSeasonNumber() {
		// Returns text, not an integer; parse it before any numeric use, and expect the empty
		// default or null when the value is missing.
		return seasonNumber;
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
	 * String value representing the season and episode in the form of
	 * \"Season x - Episode y\"
	 * 
	 * @return episodeSubTitle
	 **/
	@ApiModelProperty(value = "String value representing the season and episode in the form of \"Season x - Episode y\"")
	public String getEpisodeSubTitle() {
		return episodeSubTitle;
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
	 * In seconds, the catchup duration allowed for this program.
	 * 
	 * @return catchupDuration
	 **/
	@ApiModelProperty(value = "In seconds, the catchup duration allowed for this program.")
	public Long getCatchupDuration() {
		return catchupDuration;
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
	 * flag for timeshift enabled
	 * 
	 * @return isTimeshiftEnabled
	 **/
	@ApiModelProperty(value = "Live tape delay")
	public Boolean isIsTimeshiftEnabled() {
		return isTimeshiftEnabled;
	}

	/**
	 * Timeshift duration
	 * 
	 * @return timeshiftDuration
	 **/
	@ApiModelProperty(value = "flag for timeshift enabled")
	public Long getTimeshiftDuration() {
		return timeshiftDuration;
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
	 * Suspension time for a program based on vid in the request
	 * 
	 * @return suspensionTime
	 **/
	@ApiModelProperty(value = "Suspension time for a program based on vid in the request")
	public Long getSuspensionTime() {
		return suspensionTime;
	}

	/**
	 * Minimum age for viewing the content
	 * 
	 * @return parentalControlMinimumAge
	 **/
	@ApiModelProperty(value = "Minimum age for viewing the content")
	public Integer getParentalControlMinimumAge() {
		// Returns a boxed Integer that may be null; unboxing it for an age comparison needs a null
		// check first.
		return parentalControlMinimumAge;
	}

	/**
	 * Array of field name and field value
	 * 
	 * @return extendedMetadataAttributes
	 **/
	@ApiModelProperty(required = true, value = "Array of field name and field value")
	public List<ExtendedMetadataAttribute> getExtendedMetadataAttributes() {
		// Returns the list held by this instance; elements added through the returned list are
		// part of the object's state.
		return extendedMetadataAttributes;
	}

	/**
	 * Array of countries
	 * 
	 * @return countriesOfProductionLists
	 **/
	@ApiModelProperty(required = true, value = "Array of countries")
	public List<String> getCountriesOfProductionLists() {
		return countriesOfProductionLists;
	}

	/**
	 * Array of directors with the display name
	 * 
	 * @return directorsLists
	 **/
	@ApiModelProperty(required = true, value = "Array of directors with the display name")
	public List<String> getDirectorsLists() {
		return directorsLists;
	}

	/**
	 * Array of scriptwriters with the scriptwriter name
	 * 
	 * @return scriptwritersLists
	 **/
	@ApiModelProperty(required = true, value = "Array of scriptwriters with the scriptwriter name")
	public List<String> getScriptwritersLists() {
		return scriptwritersLists;
	}

	/**
	 * Array of actors with the display name
	 * 
	 * @return actorsLists
	 **/
	@ApiModelProperty(required = true, value = "Array of actors with the display name")
	public List<String> getActorsLists() {
		return actorsLists;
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
	 * Flag indicating if location check logic needs to be executed
	 * 
	 * @return isLocationChkReqd
	 **/
	@ApiModelProperty(value = "Flag indicating if location check logic needs to be executed")
	public Boolean isIsLocationChkReqd() {
		return isLocationChkReqd;
	}

	/**
	 * Subcategory
	 * 
	 * @return subcategory
	 **/
	@ApiModelProperty(value = "Subcategory")
	public String getSubcategory() {
		return subcategory;
	}

	/**
	 * Root Id of the reference
	 * 
	 * @return metadataRootId
	 **/
	@ApiModelProperty(value = "Root Id of the reference")
	public String getMetadataRootId() {
		return metadataRootId;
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
	 * Aspect ratio of the media
	 * 
	 * @return mediaAspectRatio
	 **/
	@ApiModelProperty(value = "Resolution of the artifact")
	public String getMediaAspectRatio() {
		return mediaAspectRatio;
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
	 * An array of team names
	 * 
	 * @return teamsList
	 **/
	@ApiModelProperty(required = true, value = "An array of team names")
	public List<String> getTeamsList() {
		return teamsList;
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
	 * Chainable counterpart of setId: assigns and returns this, so calls can be strung together,
	 * for example new ProgramRoot().id(a).name(b); it performs no validation and accepts null.
	 */
	public ProgramRoot id(String id) {
		this.id = id;
		return this;
	}

	/**
	 * Same chaining pattern as id(String); each of these fluent methods writes the same field as
	 * its void setter, and the later call wins.
	 */
	public ProgramRoot name(String name) {
		this.name = name;
		return this;
	}

	public ProgramRoot sharedRefId(String sharedRefId) {
		this.sharedRefId = sharedRefId;
		return this;
	}

	public ProgramRoot sport(String sport) {
		this.sport = sport;
		return this;
	}

	public ProgramRoot organization(String organization) {
		this.organization = organization;
		return this;
	}

	public ProgramRoot subTitle(String subTitle) {
		this.subTitle = subTitle;
		return this;
	}

	public ProgramRoot description(String description) {
		this.description = description;
		return this;
	}

	public ProgramRoot key(String key) {
		this.key = key;
		return this;
	}

	public ProgramRoot rowKey(String rowKey) {
		this.rowKey = rowKey;
		return this;
	}

	/**
	 * Accepts a boxed Long, so null is stored as given and later unboxing of getCreateDateTime()
	 * must account for it.
	 */
	public ProgramRoot createDateTime(Long createDateTime) {
		this.createDateTime = createDateTime;
		return this;
	}

	public ProgramRoot lastModifiedDateTime(Long lastModifiedDateTime) {
		this.lastModifiedDateTime = lastModifiedDateTime;
		return this;
	}

	public ProgramRoot type(String type) {
		this.type = type;
		return this;
	}

	/**
	 * Replaces the list reference with the caller's list rather than copying it, so later changes
	 * the caller makes to that list show up here, and a null argument makes addGenreListsItem
	 * throw NullPointerException.
	 */
	public ProgramRoot genreLists(List<String> genreLists) {
		this.genreLists = genreLists;
		return this;
	}

	/**
	 * Appends to whatever list is currently held. After genreLists(null), setGenreLists(null), a
	 * JSON null or a Parcel that carried null, this add throws NullPointerException; if the held
	 * list cannot grow, such as one from Arrays.asList, it throws UnsupportedOperationException.
	 * Duplicates are kept.
	 */
	public ProgramRoot addGenreListsItem(String genreListsItem) {
		this.genreLists.add(genreListsItem);
		return this;
	}

	public ProgramRoot advisoryList(List<String> advisoryList) {
		this.advisoryList = advisoryList;
		return this;
	}

	public ProgramRoot addAdvisoryListItem(String advisoryListItem) {
		this.advisoryList.add(advisoryListItem);
		return this;
	}

	public ProgramRoot titleLang(String titleLang) {
		this.titleLang = titleLang;
		return this;
	}

	public ProgramRoot descriptionLang(String descriptionLang) {
		this.descriptionLang = descriptionLang;
		return this;
	}

	public ProgramRoot audioLang(String audioLang) {
		this.audioLang = audioLang;
		return this;
	}

	/**
	 * Stores the caller's list by reference; later changes through either reference are seen by
	 * both.
	 */
	public ProgramRoot offers(List<Offer> offers) {
		this.offers = offers;
		return this;
	}

	/**
	 * Appends one Offer to the held list and returns this; a null argument is added as a null
	 * element, since ArrayList accepts nulls.
	 */
	public ProgramRoot addOffersItem(Offer offersItem) {
		this.offers.add(offersItem);
		return this;
	}

	public ProgramRoot skuIds(List<String> skuIds) {
		this.skuIds = skuIds;
		return this;
	}

	public ProgramRoot addSkuIdsItem(String skuIdsItem) {
		this.skuIds.add(skuIdsItem);
		return this;
	}

	public ProgramRoot startTime(Long startTime) {
		this.startTime = startTime;
		return this;
	}

	public ProgramRoot endTime(Long endTime) {
		this.endTime = endTime;
		return this;
	}

	public ProgramRoot expires(Long expires) {
		this.expires = expires;
		return this;
	}

	public ProgramRoot startOfAvailability(Long startOfAvailability) {
		this.startOfAvailability = startOfAvailability;
		return this;
	}

	public ProgramRoot duration(Long duration) {
		this.duration = duration;
		return this;
	}

	/**
	 * Setting null here returns inventory to its default state.
	 */
	public ProgramRoot inventory(Inventory inventory) {
		this.inventory = inventory;
		return this;
	}

	public ProgramRoot thumbnailId(String thumbnailId) {
		this.thumbnailId = thumbnailId;
		return this;
	}

	public ProgramRoot thumbnailFormats(List<String> thumbnailFormats) {
		this.thumbnailFormats = thumbnailFormats;
		return this;
	}

	/**
	 * Like the other add...Item methods, depends on the held list being non-null and growable.
	 */
	public ProgramRoot addThumbnailFormatsItem(String thumbnailFormatsItem) {
		this.thumbnailFormats.add(thumbnailFormatsItem);
		return this;
	}

	public ProgramRoot nextItemId(String nextItemId) {
		this.nextItemId = nextItemId;
		return this;
	}

	public ProgramRoot previousItemId(String previousItemId) {
		this.previousItemId = previousItemId;
		return this;
	}

	public ProgramRoot allowRecording(Boolean allowRecording) {
		this.allowRecording = allowRecording;
		return this;
	}

	public ProgramRoot aspectRatio(String aspectRatio) {
		this.aspectRatio = aspectRatio;
		return this;
	}

	public ProgramRoot videoFlags(List<String> videoFlags) {
		this.videoFlags = videoFlags;
		return this;
	}

	public ProgramRoot addVideoFlagsItem(String videoFlagsItem) {
		this.videoFlags.add(videoFlagsItem);
		return this;
	}

	public ProgramRoot audioFlags(List<String> audioFlags) {
		this.audioFlags = audioFlags;
		return this;
	}

	public ProgramRoot addAudioFlagsItem(String audioFlagsItem) {
		this.audioFlags.add(audioFlagsItem);
		return this;
	}

	public ProgramRoot categories(List<String> categories) {
		this.categories = categories;
		return this;
	}

	public ProgramRoot addCategoriesItem(String categoriesItem) {
		this.categories.add(categoriesItem);
		return this;
	}

	public ProgramRoot childProtectionRating(String childProtectionRating) {
		this.childProtectionRating = childProtectionRating;
		return this;
	}

	public ProgramRoot images(List<Image> images) {
		this.images = images;
		return this;
	}

	public ProgramRoot addImagesItem(Image imagesItem) {
		this.images.add(imagesItem);
		return this;
	}

	/**
	 * Named like the field, so the chainable form of the is_episode flag is isEpisode(Boolean)
	 * while the getter is isIsEpisode().
	 */
	public ProgramRoot isEpisode(Boolean isEpisode) {
		this.isEpisode = isEpisode;
		return this;
	}

	public ProgramRoot isLive(Boolean isLive) {
		this.isLive = isLive;
		return this;
	}

	/**
	 * Replaces the list by reference; the previous list is no longer referenced from this object.
	 */
	public ProgramRoot providerNetworks(List<String> providerNetworks) {
		this.providerNetworks = providerNetworks;
		return this;
	}

	public ProgramRoot addProviderNetworksItem(String providerNetworksItem) {
		this.providerNetworks.add(providerNetworksItem);
		return this;
	}

	public ProgramRoot channelId(String channelId) {
		this.channelId = channelId;
		return this;
	}

	public ProgramRoot linkedChannelNumber(Long linkedChannelNumber) {
		this.linkedChannelNumber = linkedChannelNumber;
		return this;
	}

	public ProgramRoot year(String year) {
		this.year = year;
		return this;
	}

	public ProgramRoot isRepeat(Boolean isRepeat) {
		this.isRepeat = isRepeat;
		return this;
	}

	public ProgramRoot seriesId(String seriesId) {
		this.seriesId = seriesId;
		return this;
	}

	public ProgramRoot seriesName(String seriesName) {
		this.seriesName = seriesName;
		return this;
	}

	public ProgramRoot seriesDescription(String seriesDescription) {
		this.seriesDescription = seriesDescription;
		return this;
	}

	public ProgramRoot rating(String rating) {
		this.rating = rating;
		return this;
	}

	public ProgramRoot originalAirDate(Long originalAirDate) {
		this.originalAirDate = originalAirDate;
		return this;
	}

	public ProgramRoot liveTapeDelay(String liveTapeDelay) {
		this.liveTapeDelay = liveTapeDelay;
		return this;
	}

	public ProgramRoot premiereFinaleFlag(Boolean premiereFinaleFlag) {
		this.premiereFinaleFlag = premiereFinaleFlag;
		return this;
	}

	public ProgramRoot letterBox(String letterBox) {
		this.letterBox = letterBox;
		return this;
	}

	public ProgramRoot episodeId(String episodeId) {
		this.episodeId = episodeId;
		return this;
	}

	public ProgramRoot episodeName(String episodeName) {
		this.episodeName = episodeName;
		return this;
	}

	public ProgramRoot seasonNumber(String seasonNumber) {
		this.seasonNumber = seasonNumber;
		return this;
	}

	public ProgramRoot episodeNumber(String episodeNumber) {
		this.episodeNumber = episodeNumber;
		return this;
	}

	public ProgramRoot episodeSubTitle(String episodeSubTitle) {
		this.episodeSubTitle = episodeSubTitle;
		return this;
	}

	public ProgramRoot isCatchupEnabled(Boolean isCatchupEnabled) {
		this.isCatchupEnabled = isCatchupEnabled;
		return this;
	}

	public ProgramRoot catchupDuration(Long catchupDuration) {
		this.catchupDuration = catchupDuration;
		return this;
	}

	public ProgramRoot isStartoverEnabled(Boolean isStartoverEnabled) {
		this.isStartoverEnabled = isStartoverEnabled;
		return this;
	}

	public ProgramRoot isTimeshiftEnabled(Boolean isTimeshiftEnabled) {
		this.isTimeshiftEnabled = isTimeshiftEnabled;
		return this;
	}

	public ProgramRoot timeshiftDuration(Long timeshiftDuration) {
		this.timeshiftDuration = timeshiftDuration;
		return this;
	}

	public ProgramRoot isRecordingEnabled(Boolean isRecordingEnabled) {
		this.isRecordingEnabled = isRecordingEnabled;
		return this;
	}

	public ProgramRoot regions(List<String> regions) {
		this.regions = regions;
		return this;
	}

	public ProgramRoot addRegionsItem(String regionsItem) {
		this.regions.add(regionsItem);
		return this;
	}

	public ProgramRoot suspensionTime(Long suspensionTime) {
		this.suspensionTime = suspensionTime;
		return this;
	}

	/**
	 * Stores the boxed Integer as given; nothing here rejects negative values.
	 */
	public ProgramRoot parentalControlMinimumAge(Integer parentalControlMinimumAge) {
		this.parentalControlMinimumAge = parentalControlMinimumAge;
		return this;
	}

	public ProgramRoot extendedMetadataAttributes(List<ExtendedMetadataAttribute> extendedMetadataAttributes) {
		this.extendedMetadataAttributes = extendedMetadataAttributes;
		return this;
	}

	/**
	 * Appends one ExtendedMetadataAttribute; it throws NullPointerException when the held list was
	 * replaced by null.
	 */
	public ProgramRoot addExtendedMetadataAttributesItem(ExtendedMetadataAttribute extendedMetadataAttributesItem) {
		this.extendedMetadataAttributes.add(extendedMetadataAttributesItem);
		return this;
	}

	public ProgramRoot countriesOfProductionLists(List<String> countriesOfProductionLists) {
		this.countriesOfProductionLists = countriesOfProductionLists;
		return this;
	}

	public ProgramRoot addCountriesOfProductionListsItem(String countriesOfProductionListsItem) {
		this.countriesOfProductionLists.add(countriesOfProductionListsItem);
		return this;
	}

	public ProgramRoot directorsLists(List<String> directorsLists) {
		this.directorsLists = directorsLists;
		return this;
	}

	public ProgramRoot addDirectorsListsItem(String directorsListsItem) {
		this.directorsLists.add(directorsListsItem);
		return this;
	}

	public ProgramRoot scriptwritersLists(List<String> scriptwritersLists) {
		this.scriptwritersLists = scriptwritersLists;
		return this;
	}

	public ProgramRoot addScriptwritersListsItem(String scriptwritersListsItem) {
		this.scriptwritersLists.add(scriptwritersListsItem);
		return this;
	}

	public ProgramRoot actorsLists(List<String> actorsLists) {
		this.actorsLists = actorsLists;
		return this;
	}

	public ProgramRoot addActorsListsItem(String actorsListsItem) {
		this.actorsLists.add(actorsListsItem);
		return this;
	}

	public ProgramRoot audioLanguagesLists(List<String> audioLanguagesLists) {
		this.audioLanguagesLists = audioLanguagesLists;
		return this;
	}

	public ProgramRoot addAudioLanguagesListsItem(String audioLanguagesListsItem) {
		this.audioLanguagesLists.add(audioLanguagesListsItem);
		return this;
	}

	public ProgramRoot drmRights(List<String> drmRights) {
		this.drmRights = drmRights;
		return this;
	}

	public ProgramRoot addDrmRightsItem(String drmRightsItem) {
		this.drmRights.add(drmRightsItem);
		return this;
	}

	public ProgramRoot isLocationChkReqd(Boolean isLocationChkReqd) {
		this.isLocationChkReqd = isLocationChkReqd;
		return this;
	}

	public ProgramRoot subcategory(String subcategory) {
		this.subcategory = subcategory;
		return this;
	}

	public ProgramRoot metadataRootId(String metadataRootId) {
		this.metadataRootId = metadataRootId;
		return this;
	}

	public ProgramRoot maxSourceResolution(String maxSourceResolution) {
		this.maxSourceResolution = maxSourceResolution;
		return this;
	}

	public ProgramRoot mediaAspectRatio(String mediaAspectRatio) {
		this.mediaAspectRatio = mediaAspectRatio;
		return this;
	}

	public ProgramRoot charactersList(List<String> charactersList) {
		this.charactersList = charactersList;
		return this;
	}

	public ProgramRoot addCharactersListItem(String charactersListItem) {
		this.charactersList.add(charactersListItem);
		return this;
	}

	public ProgramRoot teamsList(List<String> teamsList) {
		this.teamsList = teamsList;
		return this;
	}

	/**
	 * Appends to the held teams list; like the other add...Item methods it keeps duplicates and
	 * insertion order.
	 */
	public ProgramRoot addTeamsListItem(String teamsListItem) {
		this.teamsList.add(teamsListItem);
		return this;
	}

	/**
	 * The last chainable method; it returns this so it can end a chain that starts with new
	 * ProgramRoot().
	 */
	public ProgramRoot tmsId(String tmsId) {
		this.tmsId = tmsId;
		return this;
	}

	/**
	 * JavaBean-style setter beside the chainable id(String); both write the same field with no
	 * check, so null is stored as given.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setRowKey(String rowKey) {
		this.rowKey = rowKey;
	}

	public void setCreateDateTime(Long createDateTime) {
		this.createDateTime = createDateTime;
	}

	public void setLastModifiedDateTime(Long lastModifiedDateTime) {
		this.lastModifiedDateTime = lastModifiedDateTime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSharedRefId(String sharedRefId) {
		this.sharedRefId = sharedRefId;
	}

	public void setTitleLang(String titleLang) {
		this.titleLang = titleLang;
	}

	public void setDescriptionLang(String descriptionLang) {
		this.descriptionLang = descriptionLang;
	}

	public void setAudioLang(String audioLang) {
		this.audioLang = audioLang;
	}

	/**
	 * Stores the caller's list by reference, the same as offers(List), so the caller and this
	 * object then share one list.
	 */
	public void setOffers(List<Offer> offers) {
		this.offers = offers;
	}

	public void setSkuIds(List<String> skuIds) {
		this.skuIds = skuIds;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public void setExpires(Long expires) {
		this.expires = expires;
	}

	public void setStartOfAvailability(Long startOfAvailability) {
		this.startOfAvailability = startOfAvailability;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	/**
	 * Accepts null, which makes getInventory() return null.
	 */
	public void setInventory(Inventory inventory) {
		this.inventory = inventory;
	}

	public void setThumbnailId(String thumbnailId) {
		this.thumbnailId = thumbnailId;
	}

	public void setThumbnailFormats(List<String> thumbnailFormats) {
		this.thumbnailFormats = thumbnailFormats;
	}

	public void setNextItemId(String nextItemId) {
		this.nextItemId = nextItemId;
	}

	public void setPreviousItemId(String previousItemId) {
		this.previousItemId = previousItemId;
	}

	public void setAllowRecording(Boolean allowRecording) {
		this.allowRecording = allowRecording;
	}

	public void setAspectRatio(String aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	public void setVideoFlags(List<String> videoFlags) {
		this.videoFlags = videoFlags;
	}

	public void setAudioFlags(List<String> audioFlags) {
		this.audioFlags = audioFlags;
	}

	public void setCategories(List<String> categories) {
		this.categories = categories;
	}

	public void setChildProtectionRating(String childProtectionRating) {
		this.childProtectionRating = childProtectionRating;
	}

	public void setGenreLists(List<String> genreLists) {
		this.genreLists = genreLists;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	/**
	 * Writes the same field as isEpisode(Boolean); the pair exists so both bean-style and chained
	 * code can set it.
	 */
	public void setIsEpisode(Boolean isEpisode) {
		this.isEpisode = isEpisode;
	}

	public void setIsLive(Boolean isLive) {
		this.isLive = isLive;
	}

	public void setProviderNetworks(List<String> providerNetworks) {
		this.providerNetworks = providerNetworks;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setLinkedChannelNumber(Long linkedChannelNumber) {
		this.linkedChannelNumber = linkedChannelNumber;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setIsRepeat(Boolean isRepeat) {
		this.isRepeat = isRepeat;
	}

	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public void setSeriesDescription(String seriesDescription) {
		this.seriesDescription = seriesDescription;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setAdvisoryList(List<String> advisoryList) {
		this.advisoryList = advisoryList;
	}

	public void setOriginalAirDate(Long originalAirDate) {
		this.originalAirDate = originalAirDate;
	}

	public void setLiveTapeDelay(String liveTapeDelay) {
		this.liveTapeDelay = liveTapeDelay;
	}

	public void setPremiereFinaleFlag(Boolean premiereFinaleFlag) {
		this.premiereFinaleFlag = premiereFinaleFlag;
	}

	public void setLetterBox(String letterBox) {
		this.letterBox = letterBox;
	}

	public void setEpisodeId(String episodeId) {
		this.episodeId = episodeId;
	}

	public void setEpisodeName(String episodeName) {
		this.episodeName = episodeName;
	}

	public void setSeasonNumber(String seasonNumber) {
		this.seasonNumber = seasonNumber;
	}

	public void setEpisodeNumber(String episodeNumber) {
		this.episodeNumber = episodeNumber;
	}

	public void setEpisodeSubTitle(String episodeSubTitle) {
		this.episodeSubTitle = episodeSubTitle;
	}

	public void setIsCatchupEnabled(Boolean isCatchupEnabled) {
		this.isCatchupEnabled = isCatchupEnabled;
	}

	public void setCatchupDuration(Long catchupDuration) {
		this.catchupDuration = catchupDuration;
	}

	public void setIsStartoverEnabled(Boolean isStartoverEnabled) {
		this.isStartoverEnabled = isStartoverEnabled;
	}

	public void setIsTimeshiftEnabled(Boolean isTimeshiftEnabled) {
		this.isTimeshiftEnabled = isTimeshiftEnabled;
	}

	public void setTimeshiftDuration(Long timeshiftDuration) {
		this.timeshiftDuration = timeshiftDuration;
	}

	public void setIsRecordingEnabled(Boolean isRecordingEnabled) {
		this.isRecordingEnabled = isRecordingEnabled;
	}

	public void setRegions(List<String> regions) {
		this.regions = regions;
	}

	public void setSuspensionTime(Long suspensionTime) {
		this.suspensionTime = suspensionTime;
	}

	/**
	 * Accepts any Integer, including null and negative values.
	 */
	public void setParentalControlMinimumAge(Integer parentalControlMinimumAge) {
		this.parentalControlMinimumAge = parentalControlMinimumAge;
	}

	public void setExtendedMetadataAttributes(List<ExtendedMetadataAttribute> extendedMetadataAttributes) {
		this.extendedMetadataAttributes = extendedMetadataAttributes;
	}

	public void setCountriesOfProductionLists(List<String> countriesOfProductionLists) {
		this.countriesOfProductionLists = countriesOfProductionLists;
	}

	public void setDirectorsLists(List<String> directorsLists) {
		this.directorsLists = directorsLists;
	}

	public void setScriptwritersLists(List<String> scriptwritersLists) {
		this.scriptwritersLists = scriptwritersLists;
	}

	public void setActorsLists(List<String> actorsLists) {
		this.actorsLists = actorsLists;
	}

	public void setAudioLanguagesLists(List<String> audioLanguagesLists) {
		this.audioLanguagesLists = audioLanguagesLists;
	}

	public void setDrmRights(List<String> drmRights) {
		this.drmRights = drmRights;
	}

	public void setIsLocationChkReqd(Boolean isLocationChkReqd) {
		this.isLocationChkReqd = isLocationChkReqd;
	}

	public void setSubcategory(String subcategory) {
		this.subcategory = subcategory;
	}

	public void setMetadataRootId(String metadataRootId) {
		this.metadataRootId = metadataRootId;
	}

	public void setMaxSourceResolution(String maxSourceResolution) {
		this.maxSourceResolution = maxSourceResolution;
	}

	public void setMediaAspectRatio(String mediaAspectRatio) {
		this.mediaAspectRatio = mediaAspectRatio;
	}

	public void setCharactersList(List<String> charactersList) {
		this.charactersList = charactersList;
	}

	public void setSport(String sport) {
		this.sport = sport;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public void setTeamsList(List<String> teamsList) {
		this.teamsList = teamsList;
	}

	/**
	 * The last setter; like all the others it returns nothing, so it cannot be chained.
	 */
	public void setTmsId(String tmsId) {
		this.tmsId = tmsId;
	}

	@Override
	public boolean equals(java.lang.Object o) {
		// Same reference means equal without comparing any field.
		if (this == o) {
			return true;
		}
		// Uses getClass rather than instanceof, so a subclass instance never equals a ProgramRoot
		// even with identical fields, which keeps equals symmetric.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		// The cast cannot fail here because the class check above has already matched.
		ProgramRoot program_root = (ProgramRoot) o;
		// Compares every field with Objects.equals, which treats two nulls as equal and otherwise
		// calls the first value's equals. Lists compare element by element in order, so [a, b] and
		// [b, a] differ, and an empty list differs from null; likewise an id of "" differs from an
		// id of null. Nested Offer, Image, Inventory and ExtendedMetadataAttribute values count as
		// equal only as far as their own equals methods say.
		return Objects.equals(this.id, program_root.id) && Objects.equals(this.name, program_root.name) && Objects.equals(this.subTitle, program_root.subTitle) && Objects.equals(this.description, program_root.description) && Objects.equals(this.key, program_root.key) && Objects.equals(this.rowKey, program_root.rowKey) && Objects.equals(this.createDateTime, program_root.createDateTime) && Objects.equals(this.lastModifiedDateTime, program_root.lastModifiedDateTime) && Objects.equals(this.type, program_root.type) && Objects.equals(this.sharedRefId, program_root.sharedRefId) && Objects.equals(this.titleLang, program_root.titleLang) && Objects.equals(this.descriptionLang, program_root.descriptionLang) && Objects.equals(this.audioLang, program_root.audioLang) && Objects.equals(this.offers, program_root.offers) && Objects.equals(this.skuIds, program_root.skuIds) && Objects.equals(this.startTime, program_root.startTime) && Objects.equals(this.endTime, program_root.endTime) && Objects.equals(this.expires, program_root.expires) && Objects.equals(this.startOfAvailability, program_root.startOfAvailability) && Objects.equals(this.duration, program_root.duration) && Objects.equals(this.inventory, program_root.inventory) && Objects.equals(this.thumbnailId, program_root.thumbnailId) && Objects.equals(this.thumbnailFormats, program_root.thumbnailFormats) && Objects.equals(this.nextItemId, program_root.nextItemId) && Objects.equals(this.previousItemId, program_root.previousItemId) && Objects.equals(this.allowRecording, program_root.allowRecording) && Objects.equals(this.aspectRatio, program_root.aspectRatio) && Objects.equals(this.videoFlags, program_root.videoFlags) && Objects.equals(this.audioFlags, program_root.audioFlags) && Objects.equals(this.categories, program_root.categories) && Objects.equals(this.childProtectionRating, program_root.childProtectionRating) && Objects.equals(this.genreLists, program_root.genreLists) && Objects.equals(this.images, program_root.images) && Objects.equals(this.isEpisode, program_root.isEpisode) && Objects.equals(this.isLive, program_root.isLive) && Objects.equals(this.providerNetworks, program_root.providerNetworks) && Objects.equals(this.channelId, program_root.channelId) && Objects.equals(this.linkedChannelNumber, program_root.linkedChannelNumber) && Objects.equals(this.year, program_root.year) && Objects.equals(this.isRepeat, program_root.isRepeat) && Objects.equals(this.seriesId, program_root.seriesId) && Objects.equals(this.seriesName, program_root.seriesName) && Objects.equals(this.seriesDescription, program_root.seriesDescription) && Objects.equals(this.rating, program_root.rating) && Objects.equals(this.advisoryList, program_root.advisoryList) && Objects.equals(this.originalAirDate, program_root.originalAirDate) && Objects.equals(this.liveTapeDelay, program_root.liveTapeDelay) && Objects.equals(this.premiereFinaleFlag, program_root.premiereFinaleFlag) && Objects.equals(this.letterBox, program_root.letterBox) && Objects.equals(this.episodeId, program_root.episodeId) && Objects.equals(this.episodeName, program_root.episodeName) && Objects.equals(this.seasonNumber, program_root.seasonNumber) && Objects.equals(this.episodeNumber, program_root.episodeNumber) && Objects.equals(this.episodeSubTitle, program_root.episodeSubTitle) && Objects.equals(this.isCatchupEnabled, program_root.isCatchupEnabled) && Objects.equals(this.catchupDuration, program_root.catchupDuration) && Objects.equals(this.isStartoverEnabled, program_root.isStartoverEnabled) && Objects.equals(this.isTimeshiftEnabled, program_root.isTimeshiftEnabled) && Objects.equals(this.timeshiftDuration, program_root.timeshiftDuration) && Objects.equals(this.isRecordingEnabled, program_root.isRecordingEnabled) && Objects.equals(this.regions, program_root.regions) && Objects.equals(this.suspensionTime, program_root.suspensionTime) && Objects.equals(this.parentalControlMinimumAge, program_root.parentalControlMinimumAge) && Objects.equals(this.extendedMetadataAttributes, program_root.extendedMetadataAttributes) && Objects.equals(this.countriesOfProductionLists, program_root.countriesOfProductionLists) && Objects.equals(this.directorsLists, program_root.directorsLists) && Objects.equals(this.scriptwritersLists, program_root.scriptwritersLists) && Objects.equals(this.actorsLists, program_root.actorsLists) && Objects.equals(this.audioLanguagesLists, program_root.audioLanguagesLists) && Objects.equals(this.drmRights, program_root.drmRights) && Objects.equals(this.isLocationChkReqd, program_root.isLocationChkReqd) && Objects.equals(this.subcategory, program_root.subcategory) && Objects.equals(this.metadataRootId, program_root.metadataRootId) && Objects.equals(this.maxSourceResolution, program_root.maxSourceResolution) && Objects.equals(this.mediaAspectRatio, program_root.mediaAspectRatio) && Objects.equals(this.charactersList, program_root.charactersList) && Objects.equals(this.sport, program_root.sport) && Objects.equals(this.organization, program_root.organization) && Objects.equals(this.teamsList, program_root.teamsList) && Objects.equals(this.tmsId, program_root.tmsId);
	}

	/**
	 * Hashes the same fields as equals, so equal objects get equal hashes.
	 */
	@Override
	public int hashCode() {
		// The hash is recomputed over every field on each call and includes the mutable lists, so
		// changing a list held by an object already stored in a HashSet, or used as a HashMap key,
		// changes its hash and the entry can no longer be found.
		return Objects.hash(id, name, subTitle, description, key, rowKey,
				createDateTime, lastModifiedDateTime, type, sharedRefId,
				titleLang, descriptionLang, audioLang, offers, skuIds,
				startTime, endTime, expires, startOfAvailability, duration,
				inventory, thumbnailId, thumbnailFormats, nextItemId,
				previousItemId, allowRecording, aspectRatio, videoFlags,
				audioFlags, categories, childProtectionRating, genreLists,
				images, isEpisode, isLive, providerNetworks, channelId,
				linkedChannelNumber, year, isRepeat, seriesId, seriesName,
				seriesDescription, rating, advisoryList, originalAirDate,
				liveTapeDelay, premiereFinaleFlag, letterBox, episodeId,
				episodeName, seasonNumber, episodeNumber, episodeSubTitle,
				isCatchupEnabled, catchupDuration, isStartoverEnabled,
				isTimeshiftEnabled, timeshiftDuration, isRecordingEnabled,
				regions, suspensionTime, parentalControlMinimumAge,
				extendedMetadataAttributes, countriesOfProductionLists,
				directorsLists, scriptwritersLists, actorsLists,
				audioLanguagesLists, drmRights, isLocationChkReqd, subcategory,
				metadataRootId, maxSourceResolution, mediaAspectRatio,
				charactersList, sport, organization, teamsList, tmsId);
	}

	/**
	 * Formats one value for toString by calling the value's own toString.
	 */
	private String toIndentedString(java.lang.Object o) {
		// Null becomes the text null instead of throwing NullPointerException on toString().
		if (o == null) {
			return "null";
		}
		// Puts four spaces after each newline so nested multi-line output stays indented under its
		// label; for example "a\nb" becomes "a\n    b".
		return o.toString().replace("\n", "\n    ");
	}

	@Override
	public String toString() {
		// Builds the whole text in one StringBuilder instead of string concatenation.
		StringBuilder sb = new StringBuilder();
		// The output opens with class ProgramRoot {, then one label: value line per field indented
		// four spaces, then a closing brace; an empty string field prints as a label with nothing
		// after it, while null prints null.
		sb.append("class ProgramRoot {\n");
		sb.append("    id: ").append(toIndentedString(id)).append("\n");
		sb.append("    name: ").append(toIndentedString(name)).append("\n");
		sb.append("    subTitle: ").append(toIndentedString(subTitle))
				.append("\n");
		sb.append("    description: ").append(toIndentedString(description))
				.append("\n");
		sb.append("    key: ").append(toIndentedString(key)).append("\n");
		sb.append("    rowKey: ").append(toIndentedString(rowKey)).append("\n");
		sb.append("    createDateTime: ").append(toIndentedString(createDateTime)).append("\n");
		sb.append("    lastModifiedDateTime: ")
				.append(toIndentedString(lastModifiedDateTime)).append("\n");
		sb.append("    type: ").append(toIndentedString(type)).append("\n");
		sb.append("    sharedRefId: ").append(toIndentedString(sharedRefId))
				.append("\n");
		sb.append("    titleLang: ").append(toIndentedString(titleLang))
				.append("\n");
		sb.append("    descriptionLang: ")
				.append(toIndentedString(descriptionLang)).append("\n");
		sb.append("    audioLang: ").append(toIndentedString(audioLang))
				.append("\n");
		// Lists print through List.toString as [x, y], and nested objects through their own
		// toString, passed through toIndentedString so their lines stay indented.
		sb.append("    offers: ").append(toIndentedString(offers)).append("\n");
		sb.append("    skuIds: ").append(toIndentedString(skuIds)).append("\n");
		sb.append("    startTime: ").append(toIndentedString(startTime))
				.append("\n");
		sb.append("    endTime: ").append(toIndentedString(endTime))
				.append("\n");
		sb.append("    expires: ").append(toIndentedString(expires))
				.append("\n");
		sb.append("    startOfAvailability: ")
				.append(toIndentedString(startOfAvailability)).append("\n");
		sb.append("    duration: ").append(toIndentedString(duration))
				.append("\n");
		// inventory prints as null until it is set, since its default is null.
		sb.append("    inventory: ").append(toIndentedString(inventory))
				.append("\n");
		sb.append("    thumbnailId: ").append(toIndentedString(thumbnailId))
				.append("\n");
		sb.append("    thumbnailFormats: ")
				.append(toIndentedString(thumbnailFormats)).append("\n");
		sb.append("    nextItemId: ").append(toIndentedString(nextItemId))
				.append("\n");
		sb.append("    previousItemId: ")
				.append(toIndentedString(previousItemId)).append("\n");
		sb.append("    allowRecording: ")
				.append(toIndentedString(allowRecording)).append("\n");
		sb.append("    aspectRatio: ").append(toIndentedString(aspectRatio))
				.append("\n");
		sb.append("    videoFlags: ").append(toIndentedString(videoFlags))
				.append("\n");
		sb.append("    audioFlags: ").append(toIndentedString(audioFlags))
				.append("\n");
		sb.append("    categories: ").append(toIndentedString(categories))
				.append("\n");
		sb.append("    childProtectionRating: ")
				.append(toIndentedString(childProtectionRating)).append("\n");
		sb.append("    genreLists: ").append(toIndentedString(genreLists))
				.append("\n");
		sb.append("    images: ").append(toIndentedString(images)).append("\n");
		sb.append("    isEpisode: ").append(toIndentedString(isEpisode))
				.append("\n");
		sb.append("    isLive: ").append(toIndentedString(isLive)).append("\n");
		sb.append("    providerNetworks: ")
				.append(toIndentedString(providerNetworks)).append("\n");
		sb.append("    channelId: ").append(toIndentedString(channelId))
				.append("\n");
		sb.append("    linkedChannelNumber: ")
				.append(toIndentedString(linkedChannelNumber)).append("\n");
		sb.append("    year: ").append(toIndentedString(year)).append("\n");
		sb.append("    isRepeat: ").append(toIndentedString(isRepeat))
				.append("\n");
		sb.append("    seriesId: ").append(toIndentedString(seriesId))
				.append("\n");
		sb.append("    seriesName: ").append(toIndentedString(seriesName))
				.append("\n");
		sb.append("    seriesDescription: ")
				.append(toIndentedString(seriesDescription)).append("\n");
		sb.append("    rating: ").append(toIndentedString(rating))
				.append("\n");
		sb.append("    advisoryList: ").append(toIndentedString(advisoryList))
				.append("\n");
		sb.append("    originalAirDate: ")
				.append(toIndentedString(originalAirDate)).append("\n");
		sb.append("    liveTapeDelay: ").append(toIndentedString(liveTapeDelay))
				.append("\n");
		sb.append("    premiereFinaleFlag: ")
				.append(toIndentedString(premiereFinaleFlag)).append("\n");
		sb.append("    letterBox: ").append(toIndentedString(letterBox))
				.append("\n");
		sb.append("    episodeId: ").append(toIndentedString(episodeId))
				.append("\n");
		sb.append("    episodeName: ").append(toIndentedString(episodeName))
				.append("\n");
		sb.append("    seasonNumber: ").append(toIndentedString(seasonNumber))
				.append("\n");
		sb.append("    episodeNumber: ").append(toIndentedString(episodeNumber))
				.append("\n");
		sb.append("    episodeSubTitle: ")
				.append(toIndentedString(episodeSubTitle)).append("\n");
		sb.append("    isCatchupEnabled: ")
				.append(toIndentedString(isCatchupEnabled)).append("\n");
		sb.append("    catchupDuration: ")
				.append(toIndentedString(catchupDuration)).append("\n");
		sb.append("    isStartoverEnabled: ")
				.append(toIndentedString(isStartoverEnabled)).append("\n");
		sb.append("    isTimeshiftEnabled: ")
				.append(toIndentedString(isTimeshiftEnabled)).append("\n");
		sb.append("    timeshiftDuration: ")
				.append(toIndentedString(timeshiftDuration)).append("\n");
		sb.append("    isRecordingEnabled: ")
				.append(toIndentedString(isRecordingEnabled)).append("\n");
		sb.append("    regions: ").append(toIndentedString(regions))
				.append("\n");
		sb.append("    suspensionTime: ").append(toIndentedString(suspensionTime))
				.append("\n");
		sb.append("    parentalControlMinimumAge: ")
				.append(toIndentedString(parentalControlMinimumAge)).append("\n");
		sb.append("    extendedMetadataAttributes: ")
				.append(toIndentedString(extendedMetadataAttributes))
				.append("\n");
		sb.append("    countriesOfProductionLists: ")
				.append(toIndentedString(countriesOfProductionLists))
				.append("\n");
		sb.append("    directorsLists: ")
				.append(toIndentedString(directorsLists)).append("\n");
		sb.append("    scriptwritersLists: ")
				.append(toIndentedString(scriptwritersLists)).append("\n");
		sb.append("    actorsLists: ").append(toIndentedString(actorsLists))
				.append("\n");
		sb.append("    audioLanguagesLists: ")
				.append(toIndentedString(audioLanguagesLists)).append("\n");
		sb.append("    drmRights: ").append(toIndentedString(drmRights))
				.append("\n");
		sb.append("    isLocationChkReqd: ")
				.append(toIndentedString(isLocationChkReqd)).append("\n");
		sb.append("    subcategory: ").append(toIndentedString(subcategory))
				.append("\n");
		sb.append("    metadataRootId: ")
				.append(toIndentedString(metadataRootId)).append("\n");
		sb.append("    maxSourceResolution: ")
				.append(toIndentedString(maxSourceResolution)).append("\n");
		sb.append("    mediaAspectRatio: ")
				.append(toIndentedString(mediaAspectRatio)).append("\n");
		sb.append("    charactersList: ")
				.append(toIndentedString(charactersList)).append("\n");
		sb.append("    sport: ").append(toIndentedString(sport)).append("\n");
		sb.append("    organization: ").append(toIndentedString(organization))
				.append("\n");
		sb.append("    teamsList: ").append(toIndentedString(teamsList))
				.append("\n");
		sb.append("    tmsId: ").append(toIndentedString(tmsId)).append("\n");
		// Closes the block with no trailing newline.
		sb.append("}");
		// Every field is included, so the result can be long; it is built fresh on each call.
		return sb.toString();
	}

	/**
	 * Required by Parcelable to report special contents.
	 */
	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor; the CONTENTS_FILE_DESCRIPTOR bit is
		// needed only when one is.
		return 0;
	}

	/**
	 * Writes each field with Parcel.writeValue, which stores a type tag before the value and
	 * accepts null, so a null field comes back as null. The order of these calls is the wire
	 * format: the Parcel constructor reads the same fields in the same order with no names, so
	 * moving a line on one side only shifts later values onto the wrong fields. The flags argument
	 * is ignored.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// id is written first and must be read first.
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
		// A list is written as a List with each element through writeValue, so each Offer must be
		// a type writeValue supports, such as a Parcelable; otherwise writeValue throws at run
		// time.
		dest.writeValue(offers);
		dest.writeValue(skuIds);
		dest.writeValue(startTime);
		dest.writeValue(endTime);
		dest.writeValue(expires);
		dest.writeValue(startOfAvailability);
		dest.writeValue(duration);
		// Written even when null; writeValue records a null tag so the read side still stays in
		// step.
		dest.writeValue(inventory);
		dest.writeValue(thumbnailId);
		dest.writeValue(thumbnailFormats);
		dest.writeValue(nextItemId);
		dest.writeValue(previousItemId);
		dest.writeValue(allowRecording);
		dest.writeValue(aspectRatio);
		dest.writeValue(videoFlags);
		dest.writeValue(audioFlags);
		dest.writeValue(categories);
		dest.writeValue(childProtectionRating);
		dest.writeValue(genreLists);
		// Images go through the same list path as offers and need a type writeValue supports for
		// each element.
		dest.writeValue(images);
		dest.writeValue(isEpisode);
		dest.writeValue(isLive);
		dest.writeValue(providerNetworks);
		dest.writeValue(channelId);
		dest.writeValue(linkedChannelNumber);
		dest.writeValue(year);
		dest.writeValue(isRepeat);
		dest.writeValue(seriesId);
		dest.writeValue(seriesName);
		dest.writeValue(seriesDescription);
		dest.writeValue(rating);
		dest.writeValue(advisoryList);
		dest.writeValue(originalAirDate);
		dest.writeValue(liveTapeDelay);
		dest.writeValue(premiereFinaleFlag);
		dest.writeValue(letterBox);
		dest.writeValue(episodeId);
		dest.writeValue(episodeName);
		dest.writeValue(seasonNumber);
		dest.writeValue(episodeNumber);
		dest.writeValue(episodeSubTitle);
		dest.writeValue(isCatchupEnabled);
		dest.writeValue(catchupDuration);
		dest.writeValue(isStartoverEnabled);
		dest.writeValue(isTimeshiftEnabled);
		dest.writeValue(timeshiftDuration);
		dest.writeValue(isRecordingEnabled);
		dest.writeValue(regions);
		dest.writeValue(suspensionTime);
		// An Integer is tagged as an Integer, so the read side must cast it to Integer, not Long.
		dest.writeValue(parentalControlMinimumAge);
		// The list of ExtendedMetadataAttribute objects, read back with that class's loader.
		dest.writeValue(extendedMetadataAttributes);
		dest.writeValue(countriesOfProductionLists);
		dest.writeValue(directorsLists);
		dest.writeValue(scriptwritersLists);
		dest.writeValue(actorsLists);
		dest.writeValue(audioLanguagesLists);
		dest.writeValue(drmRights);
		dest.writeValue(isLocationChkReqd);
		dest.writeValue(subcategory);
		dest.writeValue(metadataRootId);
		dest.writeValue(maxSourceResolution);
		dest.writeValue(mediaAspectRatio);
		dest.writeValue(charactersList);
		dest.writeValue(sport);
		dest.writeValue(organization);
		dest.writeValue(teamsList);
		// tmsId is written last; the constructor must read it last too.
		dest.writeValue(tmsId);
	}

	/**
	 * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. Field
	 * initializers run before this body, but every line below overwrites its field, so the
	 * declared defaults do not survive and a null written becomes null here.
	 */
	public ProgramRoot(Parcel in) {
		// readValue(null) uses the default class loader, which is enough for String, Long,
		// Boolean, Integer and lists of strings.
		this.id = (String) in.readValue(null);
		this.name = (String) in.readValue(null);
		this.subTitle = (String) in.readValue(null);
		this.description = (String) in.readValue(null);
		this.key = (String) in.readValue(null);
		this.rowKey = (String) in.readValue(null);
		// The cast must match the type written; reading a Long into a String field, or the
		// reverse, throws ClassCastException.
		this.createDateTime = (Long) in.readValue(null);
		this.lastModifiedDateTime = (Long) in.readValue(null);
		this.type = (String) in.readValue(null);
		this.sharedRefId = (String) in.readValue(null);
		this.titleLang = (String) in.readValue(null);
		this.descriptionLang = (String) in.readValue(null);
		this.audioLang = (String) in.readValue(null);
		// Passes Offer's class loader so elements inside the list can be instantiated on the
		// reading side. The cast to List<Offer> is unchecked because of generic erasure, so a
		// wrong element type surfaces only when an element is used.
		this.offers = (List<Offer>) in.readValue(Offer.class.getClassLoader());
		// readValue returns a list built from the Parcel, so the instance no longer shares the
		// list object that was written.
		this.skuIds = (List<String>) in.readValue(null);
		this.startTime = (Long) in.readValue(null);
		this.endTime = (Long) in.readValue(null);
		this.expires = (Long) in.readValue(null);
		this.startOfAvailability = (Long) in.readValue(null);
		this.duration = (Long) in.readValue(null);
		// Inventory's class loader lets a non-null inventory be rebuilt; a written null comes back
		// as null.
		this.inventory = (Inventory) in.readValue(Inventory.class
				.getClassLoader());
		this.thumbnailId = (String) in.readValue(null);
		this.thumbnailFormats = (List<String>) in.readValue(null);
		this.nextItemId = (String) in.readValue(null);
		this.previousItemId = (String) in.readValue(null);
		this.allowRecording = (Boolean) in.readValue(null);
		this.aspectRatio = (String) in.readValue(null);
		this.videoFlags = (List<String>) in.readValue(null);
		this.audioFlags = (List<String>) in.readValue(null);
		this.categories = (List<String>) in.readValue(null);
		this.childProtectionRating = (String) in.readValue(null);
		this.genreLists = (List<String>) in.readValue(null);
		// Uses Image's class loader so the elements inside the list can be rebuilt.
		this.images = (List<Image>) in.readValue(Image.class.getClassLoader());
		this.isEpisode = (Boolean) in.readValue(null);
		this.isLive = (Boolean) in.readValue(null);
		this.providerNetworks = (List<String>) in.readValue(null);
		this.channelId = (String) in.readValue(null);
		this.linkedChannelNumber = (Long) in.readValue(null);
		this.year = (String) in.readValue(null);
		this.isRepeat = (Boolean) in.readValue(null);
		this.seriesId = (String) in.readValue(null);
		this.seriesName = (String) in.readValue(null);
		this.seriesDescription = (String) in.readValue(null);
		this.rating = (String) in.readValue(null);
		this.advisoryList = (List<String>) in.readValue(null);
		this.originalAirDate = (Long) in.readValue(null);
		this.liveTapeDelay = (String) in.readValue(null);
		this.premiereFinaleFlag = (Boolean) in.readValue(null);
		this.letterBox = (String) in.readValue(null);
		this.episodeId = (String) in.readValue(null);
		this.episodeName = (String) in.readValue(null);
		this.seasonNumber = (String) in.readValue(null);
		this.episodeNumber = (String) in.readValue(null);
		this.episodeSubTitle = (String) in.readValue(null);
		this.isCatchupEnabled = (Boolean) in.readValue(null);
		this.catchupDuration = (Long) in.readValue(null);
		this.isStartoverEnabled = (Boolean) in.readValue(null);
		this.isTimeshiftEnabled = (Boolean) in.readValue(null);
		this.timeshiftDuration = (Long) in.readValue(null);
		this.isRecordingEnabled = (Boolean) in.readValue(null);
		this.regions = (List<String>) in.readValue(null);
		this.suspensionTime = (Long) in.readValue(null);
		// Cast to Integer to match the Integer written by writeToParcel.
		this.parentalControlMinimumAge = (Integer) in.readValue(null);
		// Uses ExtendedMetadataAttribute's class loader for the list elements.
		this.extendedMetadataAttributes = (List<ExtendedMetadataAttribute>) in.readValue(ExtendedMetadataAttribute.class.getClassLoader());
		this.countriesOfProductionLists = (List<String>) in.readValue(null);
		this.directorsLists = (List<String>) in.readValue(null);
		this.scriptwritersLists = (List<String>) in.readValue(null);
		this.actorsLists = (List<String>) in.readValue(null);
		this.audioLanguagesLists = (List<String>) in.readValue(null);
		this.drmRights = (List<String>) in.readValue(null);
		this.isLocationChkReqd = (Boolean) in.readValue(null);
		this.subcategory = (String) in.readValue(null);
		this.metadataRootId = (String) in.readValue(null);
		this.maxSourceResolution = (String) in.readValue(null);
		this.mediaAspectRatio = (String) in.readValue(null);
		this.charactersList = (List<String>) in.readValue(null);
		this.sport = (String) in.readValue(null);
		this.organization = (String) in.readValue(null);
		this.teamsList = (List<String>) in.readValue(null);
		// The final read; the value count on both sides must match or later reads from the same
		// Parcel would be misaligned.
		this.tmsId = (String) in.readValue(null);
	}

	/**
	 * Parcelable requires this public static field named CREATOR; Android looks it up by that name
	 * through reflection, so renaming it stops instances from being read back.
	 */
	public static final Parcelable.Creator<ProgramRoot> CREATOR = new Parcelable.Creator<ProgramRoot>() {
		@Override
		public ProgramRoot createFromParcel(Parcel source) {
			// Delegates to the Parcel constructor, which consumes the values in write order.
			return new ProgramRoot(source);
		}

		@Override
		public ProgramRoot[] newArray(int size) {
			// Returns an array of the requested length with every slot null, used when a Parcel
			// reads an array of this type.
			return new ProgramRoot[size];
		}
	};

}
