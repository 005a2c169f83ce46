/*
 * Holds the full description of one recording as a mutable data object. Gson fills it from the
 * JSON keys named in @SerializedName, Android passes it between components as a Parcelable, and
 * callers build it with chained fluent methods or plain setters. Strings, times and lists start
 * non-null, so keys missing from JSON keep those defaults, while the enum fields start null.
 * writeToParcel and the Parcel constructor share one fixed field order, and equals, hashCode and
 * toString each cover every field, so a new field has to be added to all of these in step.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "Detailed version of recording object")
public class RecordingDetail implements Parcelable {

  /**
   * JSON keys come from these annotations, not from the Java names, so renaming a field keeps the
   * wire format, while editing the annotation string changes which key is read and written.
   */
  @SerializedName("id")
  private String id = "";

  @SerializedName("program_id")
  private String programId = "";

  @SerializedName("profile_id")
  private String profileId = "";

  @SerializedName("guide_provider")
  private String guideProvider = "";

  @SerializedName("channel_id")
  private String channelId = "";

  @SerializedName("series_id")
  private String seriesId = "";

  /**
   * The JSON key is singular but carries an array. The empty default lets addCategoriesItem work
   * on a fresh object with no setter called first.
   */
  @SerializedName("category")
  private List<String> categories = new ArrayList<String>();

  @SerializedName("name")
  private String name = "";

  @SerializedName("child_protection_rating")
  private String childProtectionRating = "";

  /**
   * Times are boxed Long defaulting to 0, so an absent key reads as 0 and cannot be told apart
   * from an actual zero epoch value; a JSON null stores null.
   */
  @SerializedName("start_time")
  private Long startTime = 0l;

  @SerializedName("end_time")
  private Long endTime = 0l;

  @SerializedName("expiry_time")
  private Long expiryTime = 0l;

  /**
   * Kept as a String although it holds a duration, so any arithmetic with the time fields must
   * parse it first and cope with the "" default.
   */
  @SerializedName("post_roll_duration")
  private String postRollDuration = "";

  @SerializedName("recording_start_time")
  private Long recordingStartTime = 0l;

  @SerializedName("recording_end_time")
  private Long recordingEndTime = 0l;

  /**
   * Unlike the strings and times, the enum fields start null. Gson turns the JSON text into a
   * constant through the enum's own adapter, and it stores null when the text matches no constant.
   */
  @SerializedName("recording_status")
  private RecordingStatus recordingStatus = null;

  @SerializedName("series_name")
  private String seriesName = "";

  @SerializedName("shared_ref_id")
  private String sharedRefId = "";

  @SerializedName("client_device_id")
  private String clientDeviceId = "";

  @SerializedName("recording_stb_error_code")
  private RecordingStbErrorCode recordingStbErrorCode = null;

  @SerializedName("recording_stb_status")
  private RecordingStbStatus recordingStbStatus = null;

  @SerializedName("backend_channel_id")
  private String backendChannelId = "";

  /**
   * The key is genre_list, singular, although it maps to a list of genres.
   */
  @SerializedName("genre_list")
  private List<String> genreLists = new ArrayList<String>();

  @SerializedName("media_aspect_ratio")
  private String mediaAspectRatio = "";

  @SerializedName("media_class")
  private String mediaClass = "";

  @SerializedName("media_id")
  private String mediaId = "";

  @SerializedName("netpvr_shard_id")
  private String netpvrShardId = "";

  @SerializedName("rec_uid")
  private String recUid = "";

  /**
   * The key sku_id is singular but carries an array of ids.
   */
  @SerializedName("sku_id")
  private List<String> skuIds = new ArrayList<String>();

  @SerializedName("thumbnail_formats")
  private List<String> thumbnailFormats = new ArrayList<String>();

  /**
   * Starts as "" and becomes null only through a JSON null or a setter, so a test for "no
   * thumbnail" should treat both "" and null as absent.
   */
  @SerializedName("thumbnail_id")
  private String thumbnailId = "";

  /**
   * Leaves every field at its declared default; Gson and the fluent style both start from here.
   */
  public RecordingDetail() {
  }

  /**
   * Used by toString. It renders null as the text null and shifts every line after the first four
   * spaces right, so a multi-line nested value stays inside this object's block; "a\nb" becomes
   * "a\n    b".
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Appends to whatever list the field holds at that moment, so after categories(list) it adds to
   * the caller's list itself. That list must be non-null and modifiable, or the add throws.
   * Returns this for chaining.
   */
  public RecordingDetail addCategoriesItem(String categoriesItem) {
    categories.add(categoriesItem);
    return this;
  }

  /**
   * Same rules as addCategoriesItem, applied to genreLists.
   */
  public RecordingDetail addGenreListsItem(String genreListsItem) {
    genreLists.add(genreListsItem);
    return this;
  }

  /**
   * Same rules as addCategoriesItem, applied to skuIds.
   */
  public RecordingDetail addSkuIdsItem(String skuIdsItem) {
    skuIds.add(skuIdsItem);
    return this;
  }

  /**
   * Same rules as addCategoriesItem, applied to thumbnailFormats.
   */
  public RecordingDetail addThumbnailFormatsItem(String thumbnailFormatsItem) {
    thumbnailFormats.add(thumbnailFormatsItem);
    return this;
  }

  /**
   * Fluent setters assign the field and return this, so calls chain as new
   * RecordingDetail().id(x).name(y). Nothing is validated, and null is stored as given.
   */
  public RecordingDetail backendChannelId(String backendChannelId) {
    this.backendChannelId = backendChannelId;
    return this;
  }

  /**
   * Keeps the caller's list by reference, not a copy, so later changes to that list alter this
   * object and its hashCode.
   */
  public RecordingDetail categories(List<String> categories) {
    this.categories = categories;
    return this;
  }

  public RecordingDetail channelId(String channelId) {
    this.channelId = channelId;
    return this;
  }

  public RecordingDetail childProtectionRating(String childProtectionRating) {
    this.childProtectionRating = childProtectionRating;
    return this;
  }

  public RecordingDetail clientDeviceId(String clientDeviceId) {
    this.clientDeviceId = clientDeviceId;
    return this;
  }

  /**
   * The setters do not check that endTime comes after startTime, or that the recording times fall
   * inside the program times.
   */
  public RecordingDetail endTime(Long endTime) {
    this.endTime = endTime;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Compares every field with Objects.equals. Two nulls match, and lists match when they hold
    // equal elements in the same order.
    if (this == o) {
      return true;
    }
    // Using getClass() rather than instanceof means an instance of a subclass never equals a plain
    // RecordingDetail, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RecordingDetail recordingDetail = (RecordingDetail) o;
    // A field added to the class must be added here and in hashCode together; otherwise objects
    // could compare equal while hashing differently.
    return Objects.equals(this.id, recordingDetail.id) &&
        Objects.equals(this.programId, recordingDetail.programId) &&
        Objects.equals(this.profileId, recordingDetail.profileId) &&
        Objects.equals(this.guideProvider, recordingDetail.guideProvider) &&
        Objects.equals(this.channelId, recordingDetail.channelId) &&
        Objects.equals(this.seriesId, recordingDetail.seriesId) &&
        Objects.equals(this.categories, recordingDetail.categories) &&
        Objects.equals(this.name, recordingDetail.name) &&
        Objects.equals(this.childProtectionRating, recordingDetail.childProtectionRating) &&
        Objects.equals(this.startTime, recordingDetail.startTime) &&
        Objects.equals(this.endTime, recordingDetail.endTime) &&
        Objects.equals(this.expiryTime, recordingDetail.expiryTime) &&
        Objects.equals(this.postRollDuration, recordingDetail.postRollDuration) &&
        Objects.equals(this.recordingStartTime, recordingDetail.recordingStartTime) &&
        Objects.equals(this.recordingEndTime, recordingDetail.recordingEndTime) &&
        Objects.equals(this.recordingStatus, recordingDetail.recordingStatus) &&
        Objects.equals(this.seriesName, recordingDetail.seriesName) &&
        Objects.equals(this.sharedRefId, recordingDetail.sharedRefId) &&
        Objects.equals(this.clientDeviceId, recordingDetail.clientDeviceId) &&
        Objects.equals(this.recordingStbErrorCode, recordingDetail.recordingStbErrorCode) &&
        Objects.equals(this.recordingStbStatus, recordingDetail.recordingStbStatus) &&
        Objects.equals(this.backendChannelId, recordingDetail.backendChannelId) &&
        Objects.equals(this.genreLists, recordingDetail.genreLists) &&
        Objects.equals(this.mediaAspectRatio, recordingDetail.mediaAspectRatio) &&
        Objects.equals(this.mediaClass, recordingDetail.mediaClass) &&
        Objects.equals(this.mediaId, recordingDetail.mediaId) &&
        Objects.equals(this.netpvrShardId, recordingDetail.netpvrShardId) &&
        Objects.equals(this.recUid, recordingDetail.recUid) &&
        Objects.equals(this.skuIds, recordingDetail.skuIds) &&
        Objects.equals(this.thumbnailFormats, recordingDetail.thumbnailFormats) &&
        Objects.equals(this.thumbnailId, recordingDetail.thumbnailId);
  }

  public RecordingDetail expiryTime(Long expiryTime) {
    this.expiryTime = expiryTime;
    return this;
  }

  public RecordingDetail genreLists(List<String> genreLists) {
    this.genreLists = genreLists;
    return this;
  }

  /**
   * Back end Channel ID corresponding to the Program associated with the recording entity.
   * @return backendChannelId
   **/
  @ApiModelProperty(value = "Back end Channel ID corresponding to the Program associated with the recording entity.")
  public String getBackendChannelId() {
    return backendChannelId;
  }

  /**
   * Category of the content. tv, movies, sports, news for example
   * @return categories
   **/
  @ApiModelProperty(required = true, value = "Category of the content. tv, movies, sports, news for example")
  public List<String> getCategories() {
    // Returns the live list, so a caller who changes it also changes this object's equality and
    // hash.
    return categories;
  }

  /**
   * Channel ID corresponding to the Program associated with the recording entity.
   * @return channelId
   **/
  @ApiModelProperty(value = "Channel ID corresponding to the Program associated with the recording entity.")
  public String getChannelId() {
    return channelId;
  }

  /**
   * Child protection rating
   * @return childProtectionRating
   **/
  @ApiModelProperty(value = "Child protection rating")
  public String getChildProtectionRating() {
    return childProtectionRating;
  }

  /**
   * Client Device Id
   * @return clientDeviceId
   **/
  @ApiModelProperty(value = "Client Device Id")
  public String getClientDeviceId() {
    return clientDeviceId;
  }

  /**
   * Epoch time representing end time of the program associated with this recording.
   * @return endTime
   **/
  @ApiModelProperty(value = "Epoch time representing end time of the program associated with this recording.")
  public Long getEndTime() {
    // Reads 0 when the key was absent from the JSON.
    return endTime;
  }

  /**
   * expiry time for the recording which indicates the epoch time when recording is eligible for delete.
   * @return expiryTime
   **/
  @ApiModelProperty(value = "expiry time for the recording which indicates the epoch time when recording is eligible for delete.")
  public Long getExpiryTime() {
    return expiryTime;
  }

  /**
   * Array of genres
   * @return genreLists
   **/
  @ApiModelProperty(required = true, value = "Array of genres")
  public List<String> getGenreLists() {
    // Returns the live list, as getCategories does.
    return genreLists;
  }

  /**
   * Guide provider corresponding to the recording entity.
   * @return guideProvider
   **/
  @ApiModelProperty(value = "Guide provider corresponding to the recording entity.")
  public String getGuideProvider() {
    return guideProvider;
  }

  /**
   * id of the object
   * @return id
   **/
  @ApiModelProperty(value = "id of the object")
  public String getId() {
    return id;
  }

  /**
   * Resolution of the artifact
   * @return mediaAspectRatio
   **/
  @ApiModelProperty(value = "Resolution of the artifact")
  public String getMediaAspectRatio() {
    return mediaAspectRatio;
  }

  /**
   * Media Class associated with the Recording Entity. This is always set to \"recording\"
   * @return mediaClass
   **/
  @ApiModelProperty(value = "Media Class associated with the Recording Entity. This is always set to \"recording\"")
  public String getMediaClass() {
    return mediaClass;
  }

  /**
   * Media ID corresponding to the Recording Entity.
   * @return mediaId
   **/
  @ApiModelProperty(value = "Media ID corresponding to the Recording Entity.")
  public String getMediaId() {
    return mediaId;
  }

  /**
   * Program name
   * @return name
   **/
  @ApiModelProperty(value = "Program name")
  public String getName() {
    return name;
  }

  /**
   * ID of the shard where the recording is generated.
   * @return netpvrShardId
   **/
  @ApiModelProperty(value = "ID of the shard where the recording is generated.")
  public String getNetpvrShardId() {
    return netpvrShardId;
  }

  /**
   * Duration in minutes by which recording has to be extended beyond program's end time.
   * @return postRollDuration
   **/
  @ApiModelProperty(value = "Duration in minutes by which recording has to be extended beyond program's end time.")
  public String getPostRollDuration() {
    // Returned as raw text; it is "" when the key was absent.
    return postRollDuration;
  }

  /**
   * Profile ID associated with the recording entity.
   * @return profileId
   **/
  @ApiModelProperty(value = "Profile ID associated with the recording entity.")
  public String getProfileId() {
    return profileId;
  }

  /**
   * Program ID corresponding to the recording entity.
   * @return programId
   **/
  @ApiModelProperty(value = "Program ID corresponding to the recording entity.")
  public String getProgramId() {
    return programId;
  }

  /**
   * This field will contain shared account id in case of shared copy recording and user account id in case of private copy personal recording. It may not contain any value in case of error.
   * @return recUid
   **/
  @ApiModelProperty(value = "This field will contain shared account id in case of shared copy recording and user account id in case of private copy personal recording. It may not contain any value in case of error.")
  public String getRecUid() {
    return recUid;
  }

  /**
   * Epoch time representing end time till which the recording needs to be created.
   * @return recordingEndTime
   **/
  @ApiModelProperty(value = "Epoch time representing end time till which the recording needs to be created.")
  public Long getRecordingEndTime() {
    return recordingEndTime;
  }

  /**
   * Epoch time representing start time of the recording.
   * @return recordingStartTime
   **/
  @ApiModelProperty(value = "Epoch time representing start time of the recording.")
  public Long getRecordingStartTime() {
    return recordingStartTime;
  }

  /**
   * Status of the recording entity.
   * @return recordingStatus
   **/
  @ApiModelProperty(value = "Status of the recording entity.")
  public RecordingStatus getRecordingStatus() {
    // May be null: the field starts null, and Gson stores null for a status string that
    // RecordingStatus.fromValue does not recognise.
    return recordingStatus;
  }

  /**
   * Error Code will be present only for UNAVAILABLE status
   * @return recordingStbErrorCode
   **/
  @ApiModelProperty(value = "Error Code will be present only for UNAVAILABLE status")
  public RecordingStbErrorCode getRecordingStbErrorCode() {
    // May be null for the same reason, because RecordingStbErrorCode.fromValue returns null for an
    // unknown code.
    return recordingStbErrorCode;
  }

  /**
   * Set Top Box Recording Status. Possible Values are AVAILABLE/UNAVAILABLE/QUEUED/INPROGRESS
   * @return recordingStbStatus
   **/
  @ApiModelProperty(value = "Set Top Box Recording Status. Possible Values are AVAILABLE/UNAVAILABLE/QUEUED/INPROGRESS")
  public RecordingStbStatus getRecordingStbStatus() {
    // May be null, because RecordingStbStatus.fromValue returns null for any string outside its
    // four values.
    return recordingStbStatus;
  }

  /**
   * Series ID corresponding to the Recording Entity.
   * @return seriesId
   **/
  @ApiModelProperty(value = "Series ID corresponding to the Recording Entity.")
  public String getSeriesId() {
    return seriesId;
  }

  /**
   * Series Name corresponding to the Recording Entity.
   * @return seriesName
   **/
  @ApiModelProperty(value = "Series Name corresponding to the Recording Entity.")
  public String getSeriesName() {
    return seriesName;
  }

  /**
   * Shared Ref ID
   * @return sharedRefId
   **/
  @ApiModelProperty(value = "Shared Ref ID")
  public String getSharedRefId() {
    return sharedRefId;
  }

  /**
   * An array of SKU IDs.
   * @return skuIds
   **/
  @ApiModelProperty(required = true, value = "An array of SKU IDs.")
  public List<String> getSkuIds() {
    return skuIds;
  }

  /**
   * Epoch time representing start time of the program asscosiated with this recording.
   * @return startTime
   **/
  @ApiModelProperty(value = "Epoch time representing start time of the program asscosiated with this recording.")
  public Long getStartTime() {
    return startTime;
  }

  /**
   * Array of supported formats for the thumbnail resource.
   * @return thumbnailFormats
   **/
  @ApiModelProperty(required = true, value = "Array of supported formats for the thumbnail resource.")
  public List<String> getThumbnailFormats() {
    return thumbnailFormats;
  }

  /**
   * String identifier to retrieve the program thumbnail, or null if no thumbnail is available.
   * @return thumbnailId
   **/
  @ApiModelProperty(value = "String identifier to retrieve the program thumbnail, or null if no thumbnail is available.")
  public String getThumbnailId() {
    return thumbnailId;
  }

  public RecordingDetail guideProvider(String guideProvider) {
    this.guideProvider = guideProvider;
    return this;
  }

  @Override
  public int hashCode() {
    // Hashes the same fields equals compares, so equal objects share a hash. Every field can be
    // changed, so an instance changed while it is a HashMap key or HashSet member stays filed
    // under its old hash.
    return Objects.hash(id, programId, profileId, guideProvider, channelId, seriesId, categories, name, childProtectionRating, startTime, endTime, expiryTime, postRollDuration, recordingStartTime, recordingEndTime, recordingStatus, seriesName, sharedRefId, clientDeviceId, recordingStbErrorCode, recordingStbStatus, backendChannelId, genreLists, mediaAspectRatio, mediaClass, mediaId, netpvrShardId, recUid, skuIds, thumbnailFormats, thumbnailId);
  }

  public RecordingDetail id(String id) {
    this.id = id;
    return this;
  }

  public RecordingDetail mediaAspectRatio(String mediaAspectRatio) {
    this.mediaAspectRatio = mediaAspectRatio;
    return this;
  }

  public RecordingDetail mediaClass(String mediaClass) {
    this.mediaClass = mediaClass;
    return this;
  }

  public RecordingDetail mediaId(String mediaId) {
    this.mediaId = mediaId;
    return this;
  }

  public RecordingDetail name(String name) {
    this.name = name;
    return this;
  }

  public RecordingDetail netpvrShardId(String netpvrShardId) {
    this.netpvrShardId = netpvrShardId;
    return this;
  }

  public RecordingDetail postRollDuration(String postRollDuration) {
    this.postRollDuration = postRollDuration;
    return this;
  }

  public RecordingDetail profileId(String profileId) {
    this.profileId = profileId;
    return this;
  }

  public RecordingDetail programId(String programId) {
    this.programId = programId;
    return this;
  }

  public RecordingDetail recUid(String recUid) {
    this.recUid = recUid;
    return this;
  }

  public RecordingDetail recordingEndTime(Long recordingEndTime) {
    this.recordingEndTime = recordingEndTime;
    return this;
  }

  public RecordingDetail recordingStartTime(Long recordingStartTime) {
    this.recordingStartTime = recordingStartTime;
    return this;
  }

  public RecordingDetail recordingStatus(RecordingStatus recordingStatus) {
    this.recordingStatus = recordingStatus;
    return this;
  }

  public RecordingDetail recordingStbErrorCode(RecordingStbErrorCode recordingStbErrorCode) {
    this.recordingStbErrorCode = recordingStbErrorCode;
    return this;
  }

  public RecordingDetail recordingStbStatus(RecordingStbStatus recordingStbStatus) {
    this.recordingStbStatus = recordingStbStatus;
    return this;
  }

  public RecordingDetail seriesId(String seriesId) {
    this.seriesId = seriesId;
    return this;
  }

  public RecordingDetail seriesName(String seriesName) {
    this.seriesName = seriesName;
    return this;
  }

  /**
   * Bean-style setters write the same fields as the fluent methods but return void. They too store
   * lists by reference.
   */
  public void setBackendChannelId(String backendChannelId) {
    this.backendChannelId = backendChannelId;
  }

  public void setCategories(List<String> categories) {
    this.categories = categories;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public void setChildProtectionRating(String childProtectionRating) {
    this.childProtectionRating = childProtectionRating;
  }

  public void setClientDeviceId(String clientDeviceId) {
    this.clientDeviceId = clientDeviceId;
  }

  public void setEndTime(Long endTime) {
    this.endTime = endTime;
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

  public void setMediaAspectRatio(String mediaAspectRatio) {
    this.mediaAspectRatio = mediaAspectRatio;
  }

  public void setMediaClass(String mediaClass) {
    this.mediaClass = mediaClass;
  }

  public void setMediaId(String mediaId) {
    this.mediaId = mediaId;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNetpvrShardId(String netpvrShardId) {
    this.netpvrShardId = netpvrShardId;
  }

  public void setPostRollDuration(String postRollDuration) {
    this.postRollDuration = postRollDuration;
  }

  public void setProfileId(String profileId) {
    this.profileId = profileId;
  }

  public void setProgramId(String programId) {
    this.programId = programId;
  }

  public void setRecUid(String recUid) {
    this.recUid = recUid;
  }

  public void setRecordingEndTime(Long recordingEndTime) {
    this.recordingEndTime = recordingEndTime;
  }

  public void setRecordingStartTime(Long recordingStartTime) {
    this.recordingStartTime = recordingStartTime;
  }

  public void setRecordingStatus(RecordingStatus recordingStatus) {
    this.recordingStatus = recordingStatus;
  }

  public void setRecordingStbErrorCode(RecordingStbErrorCode recordingStbErrorCode) {
    this.recordingStbErrorCode = recordingStbErrorCode;
  }

  public void setRecordingStbStatus(RecordingStbStatus recordingStbStatus) {
    this.recordingStbStatus = recordingStbStatus;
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

  public void setStartTime(Long startTime) {
    this.startTime = startTime;
  }

  public void setThumbnailFormats(List<String> thumbnailFormats) {
    this.thumbnailFormats = thumbnailFormats;
  }

  public void setThumbnailId(String thumbnailId) {
    this.thumbnailId = thumbnailId;
  }

  public RecordingDetail sharedRefId(String sharedRefId) {
    this.sharedRefId = sharedRefId;
    return this;
  }

  public RecordingDetail skuIds(List<String> skuIds) {
    this.skuIds = skuIds;
    return this;
  }

  public RecordingDetail startTime(Long startTime) {
    this.startTime = startTime;
    return this;
  }

  public RecordingDetail thumbnailFormats(List<String> thumbnailFormats) {
    this.thumbnailFormats = thumbnailFormats;
    return this;
  }

  public RecordingDetail thumbnailId(String thumbnailId) {
    this.thumbnailId = thumbnailId;
    return this;
  }

  @Override
  public String toString() {
    // Builds a multi-line dump: a class header, one indented "key: value" line per field in
    // declaration order, then a closing brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class RecordingDetail {\n");

    // The labels are the Java field names, not the JSON keys, so this text does not match the wire
    // format.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    programId: ").append(toIndentedString(programId))
        .append("\n");
    sb.append("    profileId: ").append(toIndentedString(profileId))
        .append("\n");
    sb.append("    guideProvider: ").append(toIndentedString(guideProvider))
        .append("\n");
    sb.append("    channelId: ").append(toIndentedString(channelId))
        .append("\n");
    sb.append("    seriesId: ").append(toIndentedString(seriesId)).append("\n");
    // Lists print through their own toString, for example [tv, news].
    sb.append("    categories: ").append(toIndentedString(categories))
        .append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    childProtectionRating: ")
        .append(toIndentedString(childProtectionRating)).append("\n");
    sb.append("    startTime: ").append(toIndentedString(startTime))
        .append("\n");
    sb.append("    endTime: ").append(toIndentedString(endTime)).append("\n");
    sb.append("    expiryTime: ").append(toIndentedString(expiryTime))
        .append("\n");
    sb.append("    postRollDuration: ")
        .append(toIndentedString(postRollDuration)).append("\n");
    sb.append("    recordingStartTime: ")
        .append(toIndentedString(recordingStartTime)).append("\n");
    sb.append("    recordingEndTime: ")
        .append(toIndentedString(recordingEndTime)).append("\n");
    sb.append("    recordingStatus: ").append(toIndentedString(recordingStatus))
        .append("\n");
    sb.append("    seriesName: ").append(toIndentedString(seriesName))
        .append("\n");
    sb.append("    sharedRefId: ").append(toIndentedString(sharedRefId))
        .append("\n");
    sb.append("    clientDeviceId: ").append(toIndentedString(clientDeviceId))
        .append("\n");
    sb.append("    recordingStbErrorCode: ")
        .append(toIndentedString(recordingStbErrorCode)).append("\n");
    sb.append("    recordingStbStatus: ")
        .append(toIndentedString(recordingStbStatus)).append("\n");
    sb.append("    backendChannelId: ")
        .append(toIndentedString(backendChannelId)).append("\n");
    sb.append("    genreLists: ").append(toIndentedString(genreLists))
        .append("\n");
    sb.append("    mediaAspectRatio: ")
        .append(toIndentedString(mediaAspectRatio)).append("\n");
    sb.append("    mediaClass: ").append(toIndentedString(mediaClass))
        .append("\n");
    sb.append("    mediaId: ").append(toIndentedString(mediaId))
        .append("\n");
    sb.append("    netpvrShardId: ").append(toIndentedString(netpvrShardId))
        .append("\n");
    sb.append("    recUid: ").append(toIndentedString(recUid))
        .append("\n");
    sb.append("    skuIds: ").append(toIndentedString(skuIds)).append("\n");
    sb.append("    thumbnailFormats: ").append(toIndentedString(thumbnailFormats))
        .append("\n");
    sb.append("    thumbnailId: ").append(toIndentedString(thumbnailId))
        .append("\n");
    // The closing brace has no trailing newline, so this text can be nested by toIndentedString.
    sb.append("}");
    return sb.toString();
  }

  @Override
  public int describeContents() {
    // Returns 0 because none of the written values is a file descriptor.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // writeValue stores a type tag before each value, so null and boxed values come back as
    // written. This order is the exact read order of RecordingDetail(Parcel), and any insertion or
    // reorder must be made in both places, or every later field is read into the wrong slot.
    out.writeValue(id);
    out.writeValue(programId);
    out.writeValue(profileId);
    out.writeValue(guideProvider);
    out.writeValue(channelId);
    out.writeValue(seriesId);
    // Lists are written element by element and read back as a new list, so the receiving side does
    // not share the sender's list object.
    out.writeValue(categories);
    out.writeValue(name);
    out.writeValue(childProtectionRating);
    out.writeValue(startTime);
    out.writeValue(endTime);
    out.writeValue(expiryTime);
    out.writeValue(postRollDuration);
    out.writeValue(recordingStartTime);
    out.writeValue(recordingEndTime);
    // An enum is not a String, Long or List, so writeValue falls back to Java serialization for
    // it. The reader therefore passes a class loader that can find the enum class.
    out.writeValue(recordingStatus);
    out.writeValue(seriesName);
    out.writeValue(sharedRefId);
    out.writeValue(clientDeviceId);
    out.writeValue(recordingStbErrorCode);
    out.writeValue(recordingStbStatus);
    out.writeValue(backendChannelId);
    out.writeValue(genreLists);
    out.writeValue(mediaAspectRatio);
    out.writeValue(mediaClass);
    out.writeValue(mediaId);
    out.writeValue(netpvrShardId);
    out.writeValue(recUid);
    out.writeValue(skuIds);
    out.writeValue(thumbnailFormats);
    out.writeValue(thumbnailId);
  }

  /**
   * Android looks up this static CREATOR field to rebuild instances from a parcel.
   */
  public static final Parcelable.Creator<RecordingDetail> CREATOR = new Parcelable.Creator<RecordingDetail>() {
    @Override
    public RecordingDetail createFromParcel(Parcel src) {
        // Hands the work to the Parcel constructor, which must stay in step with writeToParcel.
        return new RecordingDetail(src);
    }

    @Override
    public RecordingDetail[] newArray(int size) {
        return new RecordingDetail[size];
    }
  };

  /**
   * Reads the fields back in exactly the order writeToParcel wrote them. Unlike the no-arg
   * constructor, it can leave any field null, including the lists, if null was written; the
   * add...Item methods then throw on that instance.
   */
  public RecordingDetail(Parcel src) {
    // A null loader is enough for Strings, Longs and lists of Strings, because they need no
    // application classes.
    this.id = (String)src.readValue(null);
    this.programId = (String)src.readValue(null);
    this.profileId = (String)src.readValue(null);
    this.guideProvider = (String)src.readValue(null);
    this.channelId = (String)src.readValue(null);
    this.seriesId = (String)src.readValue(null);
    // Unchecked cast: the parcel records only that a list was written, not the type of its
    // elements.
    this.categories = (List<String>)src.readValue(null);
    this.name = (String)src.readValue(null);
    this.childProtectionRating = (String)src.readValue(null);
    this.startTime = (Long)src.readValue(null);
    this.endTime = (Long)src.readValue(null);
    this.expiryTime = (Long)src.readValue(null);
    this.postRollDuration = (String)src.readValue(null);
    this.recordingStartTime = (Long)src.readValue(null);
    this.recordingEndTime = (Long)src.readValue(null);
    // The enum's own class loader is passed because restoring a serialized enum needs to find its
    // class.
    this.recordingStatus = (RecordingStatus)src.readValue(RecordingStatus.class.getClassLoader());
    this.seriesName = (String)src.readValue(null);
    this.sharedRefId = (String)src.readValue(null);
    this.clientDeviceId = (String)src.readValue(null);
    this.recordingStbErrorCode = (RecordingStbErrorCode)src.readValue(RecordingStbErrorCode.class.getClassLoader());
    this.recordingStbStatus = (RecordingStbStatus)src.readValue(RecordingStbStatus.class.getClassLoader());
    this.backendChannelId = (String)src.readValue(null);
    this.genreLists = (List<String>)src.readValue(null);
    this.mediaAspectRatio = (String)src.readValue(null);
    this.mediaClass = (String)src.readValue(null);
    this.mediaId = (String)src.readValue(null);
    this.netpvrShardId = (String)src.readValue(null);
    this.recUid = (String)src.readValue(null);
    this.skuIds = (List<String>)src.readValue(null);
    this.thumbnailFormats = (List<String>)src.readValue(null);
    this.thumbnailId = (String)src.readValue(null);
  }
}
