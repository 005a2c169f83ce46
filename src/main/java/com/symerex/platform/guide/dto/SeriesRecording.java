/*
 * Models one series recording entry: Gson fills its 33 fields from the JSON keys named in
 * @SerializedName, and Android code can pass it between components as a Parcelable. Each field has
 * a getter, a void setter and a fluent method of the field's own name that returns this, and none
 * of them validates or copies its argument. equals, hashCode, toString, writeToParcel and the
 * Parcel constructor each go through all 33 fields in the same order. A new field therefore has to
 * be added to every one of them, and the Parcel write and read sequences must match exactly.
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
 * Class for Series-Recording
 */
@ApiModel(description = "List of Series Recordings Entities.")
public class SeriesRecording implements Parcelable {
  /**
   * String fields start as "" so that a new object, or JSON that lacks the key, gives empty text
   * rather than null; setters and the Parcel constructor can still store null.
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
   * Times are boxed Longs that start at 0L. They can become null through a setter or a Parcel, and
   * unboxing a null into a long throws NullPointerException.
   */
  @SerializedName("createDateTime")
  private Long createDateTime = 0L;

  @SerializedName("lastModifiedDateTime")
  private Long lastModifiedDateTime = 0L;

  @SerializedName("type")
  private String type = "";

  @SerializedName("recording_start_time")
  private Long recordingStartTime = 0L;

  @SerializedName("start_time")
  private Long startTime = 0L;

  /**
   * The JSON key is the singular "recording", but it maps to a list. The list starts empty so that
   * addRecordingsItem works on a freshly built object.
   */
  @SerializedName("recording")
  private List<Recording> recordings = new ArrayList<>();

  @SerializedName("account_id")
  private String accountId = "";

  @SerializedName("profile_id")
  private String profileId = "";

  @SerializedName("series_id")
  private String seriesId = "";

  @SerializedName("recording_devices")
  private List<String> recordingDevices = new ArrayList<>();

  @SerializedName("channel_id")
  private String channelId = "";

  @SerializedName("genre_list")
  private List<String> genreLists = new ArrayList<>();

  @SerializedName("carrier")
  private String carrier = "";

  @SerializedName("product")
  private String product = "";

  @SerializedName("version")
  private String version = "";

  @SerializedName("guide_provider")
  private String guideProvider = "";

  @SerializedName("recording_status")
  private String recordingStatus = "";

  /**
   * Held as text even though it names a duration, so callers must parse it themselves; the empty
   * default is not a number and would fail a plain parse.
   */
  @SerializedName("post_roll_duration")
  private String postRollDuration = "";

  @SerializedName("most_recent_start_time")
  private Long mostRecentStartTime = 0L;

  @SerializedName("most_recent_end_time")
  private Long mostRecentEndTime = 0L;

  /**
   * A boxed Boolean that starts as FALSE; isAllowRepeatRecording returns this object, so a null
   * stored by a setter reaches callers unchanged.
   */
  @SerializedName("allow_repeat_recording")
  private Boolean allowRepeatRecording = Boolean.FALSE;

  @SerializedName("expiry_time")
  private Long expiryTime = 0L;

  @SerializedName("thumbnail_id")
  private String thumbnailId = "";

  @SerializedName("thumbnail_formats")
  private List<String> thumbnailFormats = new ArrayList<>();

  @SerializedName("category")
  private List<String> categories = new ArrayList<>();

  /**
   * The field name already begins with "is", which is why its getter is
   * isIsSeriesAcrossAllChannels and its fluent method is isSeriesAcrossAllChannels.
   */
  @SerializedName("is_series_across_all_channels")
  private Boolean isSeriesAcrossAllChannels = Boolean.FALSE;

  @SerializedName("client_device_id")
  private String clientDeviceId = "";

  /**
   * Gson uses this no-argument constructor when it is present, so the field initializers run first
   * and any key missing from the JSON keeps its default.
   */
  public SeriesRecording() {
  }

  /**
   * Indents each line after the first by four spaces so nested lists line up in toString; "a\nb"
   * becomes "a\n    b", and null becomes the text "null".
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Fluent methods assign and return this, so calls can be chained, for example new
   * SeriesRecording().id("x").name("y").accountId("z").
   */
  public SeriesRecording accountId(String accountId) {
    this.accountId = accountId;
    return this;
  }

  /**
   * The add*Item methods append to whatever list the field holds at that moment. If that list came
   * from a caller through categories(...) or setCategories, the caller's own list changes too. A
   * null or fixed-size list makes the call throw.
   */
  public SeriesRecording addCategoriesItem(String categoriesItem) {
    this.categories.add(categoriesItem);
    return this;
  }

  public SeriesRecording addGenreListsItem(String genreListsItem) {
    this.genreLists.add(genreListsItem);
    return this;
  }

  public SeriesRecording addRecordingDevicesItem(String recordingDevicesItem) {
    this.recordingDevices.add(recordingDevicesItem);
    return this;
  }

  public SeriesRecording addRecordingsItem(Recording recordingsItem) {
    this.recordings.add(recordingsItem);
    return this;
  }

  public SeriesRecording addThumbnailFormatsItem(String thumbnailFormatsItem) {
    this.thumbnailFormats.add(thumbnailFormatsItem);
    return this;
  }

  public SeriesRecording allowRepeatRecording(Boolean allowRepeatRecording) {
    this.allowRepeatRecording = allowRepeatRecording;
    return this;
  }

  public SeriesRecording carrier(String carrier) {
    this.carrier = carrier;
    return this;
  }

  /**
   * List arguments are stored by reference, so the object and the caller share the same list
   * afterwards.
   */
  public SeriesRecording categories(List<String> categories) {
    this.categories = categories;
    return this;
  }

  public SeriesRecording channelId(String channelId) {
    this.channelId = channelId;
    return this;
  }

  public SeriesRecording clientDeviceId(String clientDeviceId) {
    this.clientDeviceId = clientDeviceId;
    return this;
  }

  public SeriesRecording createDateTime(Long createDateTime) {
    this.createDateTime = createDateTime;
    return this;
  }

  public SeriesRecording description(String description) {
    this.description = description;
    return this;
  }

  /**
   * getClass comparison means a subclass instance never equals a SeriesRecording. Every field goes
   * through the null-safe Objects.equals. Lists compare element by element in order, so categories
   * ["tv","news"] and ["news","tv"] make two objects unequal, and recordings compare through each
   * Recording's own equals.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SeriesRecording seriesRecording = (SeriesRecording) o;
    return Objects.equals(id, seriesRecording.id) &&
        Objects.equals(name, seriesRecording.name) &&
        Objects.equals(subTitle, seriesRecording.subTitle) &&
        Objects.equals(description, seriesRecording.description) &&
        Objects.equals(key, seriesRecording.key) &&
        Objects.equals(rowKey, seriesRecording.rowKey) &&
        Objects.equals(createDateTime, seriesRecording.createDateTime) &&
        Objects.equals(lastModifiedDateTime, seriesRecording.lastModifiedDateTime) &&
        Objects.equals(type, seriesRecording.type) &&
        Objects.equals(recordingStartTime, seriesRecording.recordingStartTime) &&
        Objects.equals(startTime, seriesRecording.startTime) &&
        Objects.equals(recordings, seriesRecording.recordings) &&
        Objects.equals(accountId, seriesRecording.accountId) &&
        Objects.equals(profileId, seriesRecording.profileId) &&
        Objects.equals(seriesId, seriesRecording.seriesId) &&
        Objects.equals(recordingDevices, seriesRecording.recordingDevices) &&
        Objects.equals(channelId, seriesRecording.channelId) &&
        Objects.equals(genreLists, seriesRecording.genreLists) &&
        Objects.equals(carrier, seriesRecording.carrier) &&
        Objects.equals(product, seriesRecording.product) &&
        Objects.equals(version, seriesRecording.version) &&
        Objects.equals(guideProvider, seriesRecording.guideProvider) &&
        Objects.equals(recordingStatus, seriesRecording.recordingStatus) &&
        Objects.equals(postRollDuration, seriesRecording.postRollDuration) &&
        Objects.equals(mostRecentStartTime, seriesRecording.mostRecentStartTime) &&
        Objects.equals(mostRecentEndTime, seriesRecording.mostRecentEndTime) &&
        Objects.equals(allowRepeatRecording, seriesRecording.allowRepeatRecording) &&
        Objects.equals(expiryTime, seriesRecording.expiryTime) &&
        Objects.equals(thumbnailId, seriesRecording.thumbnailId) &&
        Objects.equals(thumbnailFormats, seriesRecording.thumbnailFormats) &&
        Objects.equals(categories, seriesRecording.categories) &&
        Objects.equals(isSeriesAcrossAllChannels, seriesRecording.isSeriesAcrossAllChannels) &&
        Objects.equals(clientDeviceId, seriesRecording.clientDeviceId);
  }

  public SeriesRecording expiryTime(Long expiryTime) {
    this.expiryTime = expiryTime;
    return this;
  }

  public SeriesRecording genreLists(List<String> genreLists) {
    this.genreLists = genreLists;
    return this;
  }

  /**
   * Getters return the stored field itself. Changing a returned list changes this object, and with
   * it equals, hashCode and what gets written to a Parcel.
   */
  @ApiModelProperty(value = "Account ID associated with the recording entity.")
  public String getAccountId() {
    return accountId;
  }

  @ApiModelProperty(value = "Name of the operator or customer associated with this installation. Carrier, product " +
      "and version are used to separate APIs.")
  public String getCarrier() {
    return carrier;
  }

  @ApiModelProperty(required = true, value = "Category of the content. tv, movies, sports, news for example")
  public List<String> getCategories() {
    return categories;
  }

  @ApiModelProperty(value = "Channel ID corresponding to the Program asscosiated with the recording entity.")
  public String getChannelId() {
    return channelId;
  }

  @ApiModelProperty(value = "Client Device Id")
  public String getClientDeviceId() {
    return clientDeviceId;
  }

  @ApiModelProperty(value = "Creation data time")
  public Long getCreateDateTime() {
    return createDateTime;
  }

  @ApiModelProperty(value = "Description")
  public String getDescription() {
    return description;
  }

  /**
   * A stored null comes back as null and is not replaced by 0L.
   */
  @ApiModelProperty(value = "Expiry Time for a Series Recording. If this is in the past no more episodes " +
      "within the series will be recorded.")
  public Long getExpiryTime() {
    return expiryTime;
  }

  @ApiModelProperty(required = true, value = "Array of genres")
  public List<String> getGenreLists() {
    return genreLists;
  }

  @ApiModelProperty(value = "Used to specify where guide information is coming from. Use &apos;default&apos; as the " +
      "default value.")
  public String getGuideProvider() {
    return guideProvider;
  }

  @ApiModelProperty(value = "ID of the object")
  public String getId() {
    return id;
  }

  @ApiModelProperty(value = "Key")
  public String getKey() {
    return key;
  }

  @ApiModelProperty(value = "Last modified date time")
  public Long getLastModifiedDateTime() {
    return lastModifiedDateTime;
  }

  @ApiModelProperty(value = "End Time of most recently recorded episode.")
  public Long getMostRecentEndTime() {
    return mostRecentEndTime;
  }

  @ApiModelProperty(value = "Start Time of most recently recorded episode.")
  public Long getMostRecentStartTime() {
    return mostRecentStartTime;
  }

  @ApiModelProperty(value = "Name")
  public String getName() {
    return name;
  }

  @ApiModelProperty(value = "Duration in minutes by which every recording within the series has to be " +
      "extended beyond program's end time. Default value is 0.")
  public String getPostRollDuration() {
    return postRollDuration;
  }

  @ApiModelProperty(value = "Client product name.")
  public String getProduct() {
    return product;
  }

  @ApiModelProperty(value = "Profile ID associated with the recording entity.")
  public String getProfileId() {
    return profileId;
  }

  @ApiModelProperty(required = true, value = "Device from which recording request is being provided.")
  public List<String> getRecordingDevices() {
    return recordingDevices;
  }

  @ApiModelProperty(value = "Epoch time representing start time of the recording.")
  public Long getRecordingStartTime() {
    return recordingStartTime;
  }

  @ApiModelProperty(value = "")
  public String getRecordingStatus() {
    return recordingStatus;
  }

  @ApiModelProperty(required = true, value = "")
  public List<Recording> getRecordings() {
    return recordings;
  }

  @ApiModelProperty(value = "Rowkey")
  public String getRowKey() {
    return rowKey;
  }

  @ApiModelProperty(value = "Series ID corresponding to the Recording Entity.")
  public String getSeriesId() {
    return seriesId;
  }

  @ApiModelProperty(value = "Epoch time representing start time of the program asscosiated with this recording.")
  public Long getStartTime() {
    return startTime;
  }

  @ApiModelProperty(value = "String value representing the sub-title")
  public String getSubTitle() {
    return subTitle;
  }

  @ApiModelProperty(required = true, value = "")
  public List<String> getThumbnailFormats() {
    return thumbnailFormats;
  }

  @ApiModelProperty(value = "String identifier to retrieve the program thumbnail, or null if no thumbnail is available")
  public String getThumbnailId() {
    return thumbnailId;
  }

  @ApiModelProperty(value = "(Deprecated) Recording Type.")
  public String getType() {
    return type;
  }

  @ApiModelProperty(value = "Server version of this API.")
  public String getVersion() {
    return version;
  }

  public SeriesRecording guideProvider(String guideProvider) {
    this.guideProvider = guideProvider;
    return this;
  }

  /**
   * Hashes the same 33 fields that equals compares, so equal objects give equal hashes. Because
   * the fields are mutable, changing one while the object sits in a HashMap or HashSet leaves it
   * under its old hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, name, subTitle, description, key, rowKey, createDateTime, lastModifiedDateTime, type,
        recordingStartTime, startTime, recordings, accountId, profileId, seriesId, recordingDevices, channelId,
        genreLists, carrier, product, version, guideProvider, recordingStatus, postRollDuration, mostRecentStartTime,
        mostRecentEndTime, allowRepeatRecording, expiryTime, thumbnailId, thumbnailFormats, categories,
        isSeriesAcrossAllChannels, clientDeviceId);
  }

  public SeriesRecording id(String id) {
    this.id = id;
    return this;
  }

  /**
   * Returns the boxed value; callers that unbox it must guard against null.
   */
  @ApiModelProperty(value = "Indicates whether repeat episodes under series recordings are to recorded or not.")
  public Boolean isAllowRepeatRecording() {
    return allowRepeatRecording;
  }

  @ApiModelProperty(value = "Indicates whether the current series recording is created as part of series across all" +
      " channels or not.")
  public Boolean isIsSeriesAcrossAllChannels() {
    return isSeriesAcrossAllChannels;
  }

  public SeriesRecording isSeriesAcrossAllChannels(Boolean isSeriesAcrossAllChannels) {
    this.isSeriesAcrossAllChannels = isSeriesAcrossAllChannels;
    return this;
  }

  public SeriesRecording key(String key) {
    this.key = key;
    return this;
  }

  public SeriesRecording lastModifiedDateTime(Long lastModifiedDateTime) {
    this.lastModifiedDateTime = lastModifiedDateTime;
    return this;
  }

  public SeriesRecording mostRecentEndTime(Long mostRecentEndTime) {
    this.mostRecentEndTime = mostRecentEndTime;
    return this;
  }

  public SeriesRecording mostRecentStartTime(Long mostRecentStartTime) {
    this.mostRecentStartTime = mostRecentStartTime;
    return this;
  }

  public SeriesRecording name(String name) {
    this.name = name;
    return this;
  }

  public SeriesRecording postRollDuration(String postRollDuration) {
    this.postRollDuration = postRollDuration;
    return this;
  }

  public SeriesRecording product(String product) {
    this.product = product;
    return this;
  }

  public SeriesRecording profileId(String profileId) {
    this.profileId = profileId;
    return this;
  }

  public SeriesRecording recordingDevices(List<String> recordingDevices) {
    this.recordingDevices = recordingDevices;
    return this;
  }

  public SeriesRecording recordingStartTime(Long recordingStartTime) {
    this.recordingStartTime = recordingStartTime;
    return this;
  }

  public SeriesRecording recordingStatus(String recordingStatus) {
    this.recordingStatus = recordingStatus;
    return this;
  }

  public SeriesRecording recordings(List<Recording> recordings) {
    this.recordings = recordings;
    return this;
  }

  public SeriesRecording rowKey(String rowKey) {
    this.rowKey = rowKey;
    return this;
  }

  public SeriesRecording seriesId(String seriesId) {
    this.seriesId = seriesId;
    return this;
  }

  /**
   * The void setters store the given value without checks. They match the fluent methods except
   * that nothing is returned for chaining.
   */
  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  public void setAllowRepeatRecording(Boolean allowRepeatRecording) {
    this.allowRepeatRecording = allowRepeatRecording;
  }

  public void setCarrier(String carrier) {
    this.carrier = carrier;
  }

  public void setCategories(List<String> categories) {
    this.categories = categories;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public void setClientDeviceId(String clientDeviceId) {
    this.clientDeviceId = clientDeviceId;
  }

  public void setCreateDateTime(Long createDateTime) {
    this.createDateTime = createDateTime;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setExpiryTime(Long expiryTime) {
    this.expiryTime = expiryTime;
  }

  public void setGenreLists(List<String> genreLists) {
    this.genreLists = genreLists;
  }

  public void setGuideProvider(String guideProvider) {
    this.guideProvider = guideProvider;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIsSeriesAcrossAllChannels(Boolean isSeriesAcrossAllChannels) {
    this.isSeriesAcrossAllChannels = isSeriesAcrossAllChannels;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setLastModifiedDateTime(Long lastModifiedDateTime) {
    this.lastModifiedDateTime = lastModifiedDateTime;
  }

  public void setMostRecentEndTime(Long mostRecentEndTime) {
    this.mostRecentEndTime = mostRecentEndTime;
  }

  public void setMostRecentStartTime(Long mostRecentStartTime) {
    this.mostRecentStartTime = mostRecentStartTime;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPostRollDuration(String postRollDuration) {
    this.postRollDuration = postRollDuration;
  }

  public void setProduct(String product) {
    this.product = product;
  }

  public void setProfileId(String profileId) {
    this.profileId = profileId;
  }

  public void setRecordingDevices(List<String> recordingDevices) {
    this.recordingDevices = recordingDevices;
  }

  public void setRecordingStartTime(Long recordingStartTime) {
    this.recordingStartTime = recordingStartTime;
  }

  public void setRecordingStatus(String recordingStatus) {
    this.recordingStatus = recordingStatus;
  }

  public void setRecordings(List<Recording> recordings) {
    this.recordings = recordings;
  }

  public void setRowKey(String rowKey) {
    this.rowKey = rowKey;
  }

  public void setSeriesId(String seriesId) {
    this.seriesId = seriesId;
  }

  public void setStartTime(Long startTime) {
    this.startTime = startTime;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }

  public void setThumbnailFormats(List<String> thumbnailFormats) {
    this.thumbnailFormats = thumbnailFormats;
  }

  public void setThumbnailId(String thumbnailId) {
    this.thumbnailId = thumbnailId;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public SeriesRecording startTime(Long startTime) {
    this.startTime = startTime;
    return this;
  }

  public SeriesRecording subTitle(String subTitle) {
    this.subTitle = subTitle;
    return this;
  }

  public SeriesRecording thumbnailFormats(List<String> thumbnailFormats) {
    this.thumbnailFormats = thumbnailFormats;
    return this;
  }

  public SeriesRecording thumbnailId(String thumbnailId) {
    this.thumbnailId = thumbnailId;
    return this;
  }

  /**
   * Each helper call receives one field's indented value, a newline and the label of the field
   * that comes next. Adding a field means giving it a label in the call before its own, as well as
   * a new call of its own.
   */
  @Override
  public String toString() {
    StringBuilder sb = StringHelpers.startBuilderPair("class SeriesRecording {\n", "    id: ");
    StringHelpers.appendThree(sb, toIndentedString(id), "\n","    name: ");
    StringHelpers.appendThree(sb, toIndentedString(name), "\n","    subTitle: ");
    StringHelpers.appendThree(sb, toIndentedString(subTitle), "\n","    description: ");
    StringHelpers.appendThree(sb, toIndentedString(description), "\n","    key: ");
    StringHelpers.appendThree(sb, toIndentedString(key), "\n","    rowKey: ");
    StringHelpers.appendThree(sb, toIndentedString(rowKey), "\n","    createDateTime: ");
    StringHelpers.appendThree(sb, toIndentedString(createDateTime), "\n","    lastModifiedDateTime: ");
    StringHelpers.appendThree(sb, toIndentedString(lastModifiedDateTime), "\n","    type: ");
    StringHelpers.appendThree(sb, toIndentedString(type), "\n","    recordingStartTime: ");
    StringHelpers.appendThree(sb, toIndentedString(recordingStartTime), "\n","    startTime: ");
    StringHelpers.appendThree(sb, toIndentedString(startTime), "\n","    recordings: ");
    StringHelpers.appendThree(sb, toIndentedString(recordings), "\n","    accountId: ");
    StringHelpers.appendThree(sb, toIndentedString(accountId), "\n","    profileId: ");
    StringHelpers.appendThree(sb, toIndentedString(profileId), "\n","    seriesId: ");
    StringHelpers.appendThree(sb, toIndentedString(seriesId), "\n","    recordingDevices: ");
    StringHelpers.appendThree(sb, toIndentedString(recordingDevices), "\n","    channelId: ");
    StringHelpers.appendThree(sb, toIndentedString(channelId), "\n","    genreLists: ");
    StringHelpers.appendThree(sb, toIndentedString(genreLists), "\n","    carrier: ");
    StringHelpers.appendThree(sb, toIndentedString(carrier), "\n","    product: ");
    StringHelpers.appendThree(sb, toIndentedString(product), "\n","    version: ");
    StringHelpers.appendThree(sb, toIndentedString(version), "\n","    guideProvider: ");
    StringHelpers.appendThree(sb, toIndentedString(guideProvider), "\n","    recordingStatus: ");
    StringHelpers.appendThree(sb, toIndentedString(recordingStatus), "\n","    postRollDuration: ");
    StringHelpers.appendThree(sb, toIndentedString(postRollDuration), "\n","    mostRecentStartTime: ");
    StringHelpers.appendThree(sb, toIndentedString(mostRecentStartTime), "\n","    mostRecentEndTime: ");
    StringHelpers.appendThree(sb, toIndentedString(mostRecentEndTime), "\n","    allowRepeatRecording: ");
    StringHelpers.appendThree(sb, toIndentedString(allowRepeatRecording), "\n","    expiryTime: ");
    StringHelpers.appendThree(sb, toIndentedString(expiryTime), "\n","    thumbnailId: ");
    StringHelpers.appendThree(sb, toIndentedString(thumbnailId), "\n","    thumbnailFormats: ");
    StringHelpers.appendThree(sb, toIndentedString(thumbnailFormats), "\n","    categories: ");
    StringHelpers.appendThree(sb, toIndentedString(categories), "\n", "    isSeriesAcrossAllChannels: ");
    StringHelpers.appendThree(sb, toIndentedString(isSeriesAcrossAllChannels), "\n", "    clientDeviceId: ");
    // The last field's call closes the text with "}" and returns the finished string.
    return StringHelpers.appendThreeToString(sb, toIndentedString(clientDeviceId), "\n","}");
  }

  public SeriesRecording type(String type) {
    this.type = type;
    return this;
  }

  public SeriesRecording version(String version) {
    this.version = version;
    return this;
  }

  /**
   * Returns 0 because none of the written values is a file descriptor.
   */
  @Override
  public int describeContents() { return 0; }

  /**
   * writeValue tags each value with its type, so null fields and boxed numbers survive the round
   * trip. The sequence here is the contract with the Parcel constructor: moving or inserting one
   * line shifts every later read onto the wrong value.
   */
  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(id);
    out.writeValue(name);
    out.writeValue(subTitle);
    out.writeValue(description);
    out.writeValue(key);
    out.writeValue(rowKey);
    out.writeValue(createDateTime);
    out.writeValue(lastModifiedDateTime);
    out.writeValue(type);
    out.writeValue(recordingStartTime);
    out.writeValue(startTime);
    out.writeValue(recordings);
    out.writeValue(accountId);
    out.writeValue(profileId);
    out.writeValue(seriesId);
    out.writeValue(recordingDevices);
    out.writeValue(channelId);
    out.writeValue(genreLists);
    out.writeValue(carrier);
    out.writeValue(product);
    out.writeValue(version);
    out.writeValue(guideProvider);
    out.writeValue(recordingStatus);
    out.writeValue(postRollDuration);
    out.writeValue(mostRecentStartTime);
    out.writeValue(mostRecentEndTime);
    out.writeValue(allowRepeatRecording);
    out.writeValue(expiryTime);
    out.writeValue(thumbnailId);
    out.writeValue(thumbnailFormats);
    out.writeValue(categories);
    out.writeValue(isSeriesAcrossAllChannels);
    out.writeValue(clientDeviceId);
  }

  /**
   * Android looks up this public static CREATOR field to rebuild instances; newArray lets the
   * framework allocate typed arrays of this class.
   */
  public static final Parcelable.Creator<SeriesRecording> CREATOR = new Parcelable.Creator<SeriesRecording>() {
    @Override
    public SeriesRecording createFromParcel(Parcel in) {
      return new SeriesRecording(in);
    }

    @Override
    public SeriesRecording[] newArray(int size) {
      return new SeriesRecording[size];
    }
  };

  /**
   * Reads the values back in exactly the order writeToParcel wrote them. If the two orders drift
   * apart, a cast such as (Long) receives a String and throws ClassCastException. Any value that
   * was written as null replaces the field's default with null.
   */
  public SeriesRecording(Parcel in) {
    // A null class loader is enough for Strings, Longs, Booleans and lists of Strings, which the
    // platform can decode without help.
    this.id = (String) in.readValue(null);
    this.name = (String) in.readValue(null);
    this.subTitle = (String) in.readValue(null);
    this.description = (String) in.readValue(null);
    this.key = (String) in.readValue(null);
    this.rowKey = (String) in.readValue(null);
    this.createDateTime = (Long) in.readValue(null);
    this.lastModifiedDateTime = (Long) in.readValue(null);
    this.type = (String) in.readValue(null);
    this.recordingStartTime = (Long) in.readValue(null);
    this.startTime = (Long) in.readValue(null);
    // Recording is an application class, so its class loader is passed in order to resolve the
    // list's elements when they are unmarshalled.
    this.recordings = (List<Recording>) in.readValue(Recording.class.getClassLoader());
    this.accountId = (String) in.readValue(null);
    this.profileId = (String) in.readValue(null);
    this.seriesId = (String) in.readValue(null);
    this.recordingDevices = (List<String>) in.readValue(null);
    this.channelId = (String) in.readValue(null);
    this.genreLists = (List<String>) in.readValue(null);
    this.carrier = (String) in.readValue(null);
    this.product = (String) in.readValue(null);
    this.version = (String) in.readValue(null);
    this.guideProvider = (String) in.readValue(null);
    this.recordingStatus = (String) in.readValue(null);
    this.postRollDuration = (String) in.readValue(null);
    this.mostRecentStartTime = (Long) in.readValue(null);
    this.mostRecentEndTime = (Long) in.readValue(null);
    this.allowRepeatRecording = (Boolean) in.readValue(null);
    this.expiryTime = (Long) in.readValue(null);
    this.thumbnailId = (String) in.readValue(null);
    this.thumbnailFormats = (List<String>) in.readValue(null);
    this.categories = (List<String>) in.readValue(null);
    this.isSeriesAcrossAllChannels = (Boolean) in.readValue(null);
    this.clientDeviceId = (String) in.readValue(null);
  }
}
