/*
 * Holds one recording as a flat set of mutable fields that Gson fills from the JSON keys named in
 * each @SerializedName, with Swagger annotations describing each property. Callers build or change
 * an instance through paired fluent methods, which set one field and return the same object for
 * chaining, or through plain get/set accessors. For passing between Android components,
 * writeToParcel writes the fields one after another, and the Parcel constructor, reached through
 * CREATOR, reads them back in exactly that order. equals, hashCode and toString each walk the
 * whole field set, so a new field has to be added to writeToParcel, the Parcel constructor,
 * equals, hashCode and toString together to keep them consistent.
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
 * Implements Parcelable so an instance can be flattened into an Android Parcel and rebuilt from
 * it. No method here validates input: every setter and fluent method stores exactly what it is
 * given, null included.
 */
@ApiModel(description = "Single Recording Entity")
public class Recording implements Parcelable {

    /**
     * Android finds this field by reflection under the exact name CREATOR when it unparcels a
     * Recording, so it must stay public, static and final with this name. Without it, reading a
     * Recording out of a Parcel fails at runtime.
     */
    public static final Parcelable.Creator<Recording> CREATOR = new Parcelable.Creator<Recording>() {
        @Override
        public Recording createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the fields starting at the
            // parcel's current read position.
            return new Recording(in);
        }

        @Override
        public Recording[] newArray(int size) {
            // Returns an array of the requested length filled with nulls; Parcel uses it when it
            // reads an array of Recording and then fills the slots itself.
            return new Recording[size];
        }

    };

    /**
     * The JSON key is "id", but the field is named entityId, and its accessors are id, getId and
     * setId. toString also labels it "id".
     */
    @SerializedName("id")
    private String entityId = "";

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
     * Time values are boxed Longs defaulting to 0L, so a fresh object reports 0 rather than null.
     * They can still become null through a setter or a parcel that carried null, and a caller
     * unboxing them to long then throws NullPointerException. No unit conversion happens in this
     * class.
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

    @SerializedName("series_recording_id")
    private String seriesRecordingId = "";

    @SerializedName("carrier")
    private String carrier = "";

    @SerializedName("product")
    private String product = "";

    @SerializedName("version")
    private String version = "";

    @SerializedName("account_id")
    private String accountId = "";

    @SerializedName("profile_id")
    private String profileId = "";

    @SerializedName("program_id")
    private String programId = "";

    @SerializedName("format")
    private String format = "";

    @SerializedName("end_time")
    private Long endTime = 0L;

    @SerializedName("recording_end_time")
    private Long recordingEndTime = 0L;

    @SerializedName("channel_id")
    private String channelId = "";

    @SerializedName("backend_channel_id")
    private String backendChannelId = "";

    @SerializedName("recording_status")
    private String recordingStatus = "";

    @SerializedName("error_code")
    private String errorCode = "";

    @SerializedName("error_message")
    private String errorMessage = "";

    @SerializedName("child_protection_rating")
    private String childProtectionRating = "";

    @SerializedName("media_id")
    private String mediaId = "";

    @SerializedName("series_id")
    private String seriesId = "";

    @SerializedName("series_name")
    private String seriesName = "";

    /**
     * Boxed Boolean defaulting to FALSE. isIsSeries returns this object as is, so it is null only
     * if null was set or parcelled in.
     */
    @SerializedName("is_series")
    private Boolean isSeries = Boolean.FALSE;

    /**
     * List fields start as empty ArrayLists so that the add…Item methods work on a freshly
     * constructed object without setting a list first.
     */
    @SerializedName("recording_devices")
    private List<String> recordingDevices = new ArrayList<>();

    @SerializedName("guide_provider")
    private String guideProvider = "";

    /**
     * Kept as a String even though it describes a duration. This class never parses it, so any
     * numeric handling is up to the caller.
     */
    @SerializedName("post_roll_duration")
    private String postRollDuration = "";

    @SerializedName("genre_list")
    private List<String> genreLists = new ArrayList<>();

    @SerializedName("netpvr_shard_id")
    private String netpvrShardId = "";

    @SerializedName("sku_id")
    private List<String> skuIds = new ArrayList<>();

    @SerializedName("media_class")
    private String mediaClass = "";

    @SerializedName("thumbnail_id")
    private String thumbnailId = "";

    @SerializedName("thumbnail_formats")
    private List<String> thumbnailFormats = new ArrayList<>();

    @SerializedName("category")
    private List<String> categories = new ArrayList<>();

    @SerializedName("rec_uid")
    private String recUid = "";

    @SerializedName("user_requested_start_time")
    private Long userRequestedStartTime = 0L;

    @SerializedName("user_requested_end_time")
    private Long userRequestedEndTime = 0L;

    @SerializedName("shared_ref_id")
    private String sharedRefId = "";

    @SerializedName("retain_recording")
    private Boolean retainRecording = Boolean.FALSE;

    @SerializedName("expiry_time")
    private Long expiryTime = 0L;

    @SerializedName("client_device_id")
    private String clientDeviceId = "";

    /**
     * Unlike the other fields, the two set-top-box fields default to null rather than an empty
     * value. toString prints them as "null", and equals and hashCode still work because
     * Objects.equals and Objects.hash accept nulls.
     */
    @SerializedName("recording_stb_status")
    private RecordingStbStatus recordingStbStatus = null;

    @SerializedName("recording_stb_error_code")
    private RecordingStbErrorCode recordingStbErrorCode = null;

    @SerializedName("media_aspect_ratio")
    private String mediaAspectRatio = "";

    /**
     * Formats one field value for toString. Nested objects whose own toString spans several lines
     * stay indented under their label instead of starting at the left margin.
     */
    private String toIndentedString(Object o){
        // Null values print as the literal text "null" instead of throwing on o.toString().
        if (o == null) {
            return "null";
        }
        // Every newline gains four trailing spaces. For example, "a\nb" becomes "a\n    b", so the
        // second line lines up under the four-space field indent that toString uses.
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Fluent form of setAccountId: assigns and returns this, so calls chain, as in new
     * Recording().accountId("a").carrier("c"). The other single-field fluent methods below follow
     * this pattern.
     */
    public Recording accountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    /**
     * Returns the stored value unchanged; it is "" on a new instance, not null.
     */
    @ApiModelProperty("Account ID associated with the recording entity.")
    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Appends to whatever list categories currently holds, and duplicates are kept. If
     * categories(null) or setCategories(null) ran earlier, this throws NullPointerException. If
     * the caller installed an unmodifiable list, List.add throws UnsupportedOperationException.
     */
    public Recording addCategoriesItem(String categoriesItem) {
        this.categories.add(categoriesItem);
        return this;
    }

    /**
     * Appends one genre to the current genreLists list; it has the same null and unmodifiable-list
     * behaviour as addCategoriesItem.
     */
    public Recording addGenreListsItem(String genreListsItem) {
        this.genreLists.add(genreListsItem);
        return this;
    }

    /**
     * Appends one entry to recordingDevices. Order of insertion is kept, and equals depends on
     * that order.
     */
    public Recording addRecordingDevicesItem(String recordingDevicesItem) {
        this.recordingDevices.add(recordingDevicesItem);
        return this;
    }

    /**
     * Appends one entry to skuIds, under the same rules as the other add…Item methods.
     */
    public Recording addSkuIdsItem(String skuIdsItem) {
        this.skuIds.add(skuIdsItem);
        return this;
    }

    /**
     * Appends one entry to thumbnailFormats, under the same rules as the other add…Item methods.
     */
    public Recording addThumbnailFormatsItem(String thumbnailFormatsItem) {
        this.thumbnailFormats.add(thumbnailFormatsItem);
        return this;
    }

    public Recording backendChannelId(String backendChannelId) {
        this.backendChannelId = backendChannelId;
        return this;
    }

    @ApiModelProperty("Back end Channel ID corresponding to the Program associated with the recording entity.")
    public String getBackendChannelId() {
        return backendChannelId;
    }

    public void setBackendChannelId(String backendChannelId) {
        this.backendChannelId = backendChannelId;
    }

    public Recording carrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    @ApiModelProperty("Name of the operator or customer associated with this installation. Carrier, product and version are used to separate APIs.")
    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    /**
     * Replaces the list by reference rather than copying its elements. Later changes the caller
     * makes to that list show up in this object, in equals and in hashCode.
     */
    public Recording categories(List<String> categories) {
        this.categories = categories;
        return this;
    }

    /**
     * Returns the live list, not a copy. Adding to or clearing the returned list changes this
     * Recording directly.
     */
    @ApiModelProperty(required = true, value = "Category of the content. tv, movies, sports, news for example")
    public List<String> getCategories() {
        return categories;
    }

    /**
     * Accepts null, after which addCategoriesItem throws until a non-null list is set again.
     */
    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public Recording channelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    @ApiModelProperty("Channel ID corresponding to the Program associated with the recording entity.")
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Recording childProtectionRating(String childProtectionRating) {
        this.childProtectionRating = childProtectionRating;
        return this;
    }

    /**
     * The string is stored exactly as given; nothing here derives it from an age value or checks
     * its prefix.
     */
    @ApiModelProperty("The FSK rating for the content. This is equal to the minimum_age value prefixed with \"FSK \". For example, a content with a minimum_age value of 6 would have a child_protection_rating value of \"FSK_6\"")
    public String getChildProtectionRating() {
        return childProtectionRating;
    }

    public void setChildProtectionRating(String childProtectionRating) {
        this.childProtectionRating = childProtectionRating;
    }

    public Recording clientDeviceId(String clientDeviceId) {
        this.clientDeviceId = clientDeviceId;
        return this;
    }

    @ApiModelProperty("Client Device Id")
    public String getClientDeviceId() {
        return clientDeviceId;
    }

    public void setClientDeviceId(String clientDeviceId) {
        this.clientDeviceId = clientDeviceId;
    }

    /**
     * Takes a boxed Long, so null is accepted and replaces the 0L default.
     */
    public Recording createDateTime(Long createDateTime) {
        this.createDateTime = createDateTime;
        return this;
    }

    @ApiModelProperty("Creation data time")
    public Long getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(Long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public Recording description(String description) {
        this.description = description;
        return this;
    }

    @ApiModelProperty("Description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Recording endTime(Long endTime) {
        this.endTime = endTime;
        return this;
    }

    @ApiModelProperty("Epoch time representing end time of the program associated with this recording.")
    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * Value equality over every field, so two separately built recordings with identical data are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut that skips the field walk when both references point to the same
        // object.
        if (this == o) {
            return true;
        }
        // Handles null and any other runtime class. Because getClass is compared rather than
        // instanceof, an instance of a subclass never equals a plain Recording, which keeps equals
        // symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Recording recording = (Recording) o;
        // Objects.equals is null-safe, so a null field equals only another null field. The
        // empty-string default and null differ: a new Recording() and one whose name was set to
        // null are unequal. Lists compare element by element in order, so ["a","b"] does not equal
        // ["b","a"].
        return Objects.equals(this.entityId, recording.entityId) &&
                Objects.equals(this.name, recording.name) &&
                Objects.equals(this.subTitle, recording.subTitle) &&
                Objects.equals(this.description, recording.description) &&
                Objects.equals(this.key, recording.key) &&
                Objects.equals(this.rowKey, recording.rowKey) &&
                Objects.equals(this.createDateTime, recording.createDateTime) &&
                Objects.equals(this.lastModifiedDateTime, recording.lastModifiedDateTime) &&
                Objects.equals(this.type, recording.type) &&
                Objects.equals(this.recordingStartTime, recording.recordingStartTime) &&
                Objects.equals(this.startTime, recording.startTime) &&
                Objects.equals(this.seriesRecordingId, recording.seriesRecordingId) &&
                Objects.equals(this.carrier, recording.carrier) &&
                Objects.equals(this.product, recording.product) &&
                Objects.equals(this.version, recording.version) &&
                Objects.equals(this.accountId, recording.accountId) &&
                Objects.equals(this.profileId, recording.profileId) &&
                Objects.equals(this.programId, recording.programId) &&
                Objects.equals(this.format, recording.format) &&
                Objects.equals(this.endTime, recording.endTime) &&
                Objects.equals(this.recordingEndTime, recording.recordingEndTime) &&
                Objects.equals(this.channelId, recording.channelId) &&
                Objects.equals(this.backendChannelId, recording.backendChannelId) &&
                Objects.equals(this.recordingStatus, recording.recordingStatus) &&
                Objects.equals(this.errorCode, recording.errorCode) &&
                Objects.equals(this.errorMessage, recording.errorMessage) &&
                Objects.equals(this.childProtectionRating, recording.childProtectionRating) &&
                Objects.equals(this.mediaId, recording.mediaId) &&
                Objects.equals(this.seriesId, recording.seriesId) &&
                Objects.equals(this.seriesName, recording.seriesName) &&
                Objects.equals(this.isSeries, recording.isSeries) &&
                Objects.equals(this.recordingDevices, recording.recordingDevices) &&
                Objects.equals(this.guideProvider, recording.guideProvider) &&
                Objects.equals(this.postRollDuration, recording.postRollDuration) &&
                Objects.equals(this.genreLists, recording.genreLists) &&
                Objects.equals(this.netpvrShardId, recording.netpvrShardId) &&
                Objects.equals(this.skuIds, recording.skuIds) &&
                Objects.equals(this.mediaClass, recording.mediaClass) &&
                Objects.equals(this.thumbnailId, recording.thumbnailId) &&
                Objects.equals(this.thumbnailFormats, recording.thumbnailFormats) &&
                Objects.equals(this.categories, recording.categories) &&
                Objects.equals(this.recUid, recording.recUid) &&
                Objects.equals(this.userRequestedStartTime, recording.userRequestedStartTime) &&
                Objects.equals(this.userRequestedEndTime, recording.userRequestedEndTime) &&
                Objects.equals(this.sharedRefId, recording.sharedRefId) &&
                Objects.equals(this.retainRecording, recording.retainRecording) &&
                Objects.equals(this.expiryTime, recording.expiryTime) &&
                Objects.equals(this.clientDeviceId, recording.clientDeviceId) &&
                Objects.equals(this.recordingStbStatus, recording.recordingStbStatus) &&
                Objects.equals(this.recordingStbErrorCode, recording.recordingStbErrorCode) &&
                Objects.equals(this.mediaAspectRatio, recording.mediaAspectRatio);
    }

    /**
     * Error code is free text; nothing links it to recordingStatus, so callers keep the two
     * consistent themselves.
     */
    public Recording errorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    @ApiModelProperty("Error Code corresponding to the error of the recording.")
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public Recording errorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    @ApiModelProperty("Error Message describing the error of the recording.")
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Boxed Long like the other time fields. It defaults to 0L and is not checked against the
     * start or end times.
     */
    public Recording expiryTime(Long expiryTime) {
        this.expiryTime = expiryTime;
        return this;
    }

    @ApiModelProperty("expiry time for the recording which indicates the epoch time when recording is eligible for delete.")
    public Long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(Long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public Recording format(String format) {
        this.format = format;
        return this;
    }

    @ApiModelProperty("Recording Format.")
    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Installs the caller's list by reference; passing null makes a later addGenreListsItem throw
     * NullPointerException.
     */
    public Recording genreLists(List<String> genreLists) {
        this.genreLists = genreLists;
        return this;
    }

    @ApiModelProperty(required = true, value = "Array of genres")
    public List<String> getGenreLists() {
        return genreLists;
    }

    public void setGenreLists(List<String> genreLists) {
        this.genreLists = genreLists;
    }

    public Recording guideProvider(String guideProvider) {
        this.guideProvider = guideProvider;
        return this;
    }

    @ApiModelProperty("Guide Provider associated with the Recording Entity.")
    public String getGuideProvider() {
        return guideProvider;
    }

    public void setGuideProvider(String guideProvider) {
        this.guideProvider = guideProvider;
    }

    /**
     * Sets entityId, the field behind the JSON key "id". This fluent method, setId and getId are
     * its only accessors.
     */
    public Recording id(String id) {
        this.entityId = id;
        return this;
    }

    public void setId(String id) {
        this.entityId = id;
    }

    @ApiModelProperty("ID of the object")
    public String getId() {
        return entityId;
    }

    /**
     * Returns the boxed value. Code such as if (r.isIsSeries()) unboxes it and throws
     * NullPointerException when the field holds null.
     */
    @ApiModelProperty("Indicates whether given recording is created as part of series recording or not.")
    public Boolean isIsSeries() {
        return isSeries;
    }

    /**
     * No link to seriesId or seriesRecordingId is enforced; each is set on its own.
     */
    public Recording isSeries(Boolean isSeries) {
        this.isSeries = isSeries;
        return this;
    }

    public void setIsSeries(Boolean isSeries) {
        this.isSeries = isSeries;
    }

    public Recording key(String key) {
        this.key = key;
        return this;
    }

    @ApiModelProperty("Key")
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Recording lastModifiedDateTime(Long lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
        return this;
    }

    @ApiModelProperty("Last modified date time")
    public Long getLastModifiedDateTime() {
        return lastModifiedDateTime;
    }

    public void setLastModifiedDateTime(Long lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
    }

    /**
     * Stored as given; no parsing into width and height happens here.
     */
    public Recording mediaAspectRatio(String mediaAspectRatio) {
        this.mediaAspectRatio = mediaAspectRatio;
        return this;
    }

    @ApiModelProperty("Resolution of the artifact")
    public String getMediaAspectRatio() {
        return mediaAspectRatio;
    }

    public void setMediaAspectRatio(String mediaAspectRatio) {
        this.mediaAspectRatio = mediaAspectRatio;
    }

    public Recording mediaClass(String mediaClass) {
        this.mediaClass = mediaClass;
        return this;
    }

    /**
     * The default here is the empty string and the setter accepts any text; nothing in this class
     * assigns a fixed value.
     */
    @ApiModelProperty("Media Class associated with the Recording Entity. This is always set to \"recording\"")
    public String getMediaClass() {
        return mediaClass;
    }

    /**
     * Any string, null included, replaces the current value.
     */
    public void setMediaClass(String mediaClass) {
        this.mediaClass = mediaClass;
    }

    public Recording mediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    @ApiModelProperty("Media ID corresponding to the Recording Entity.")
    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public Recording name(String name) {
        this.name = name;
        return this;
    }

    @ApiModelProperty("Name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Recording netpvrShardId(String netpvrShardId) {
        this.netpvrShardId = netpvrShardId;
        return this;
    }

    @ApiModelProperty("ID of the shard where the recording is generated.")
    public String getNetpvrShardId() {
        return netpvrShardId;
    }

    public void setNetpvrShardId(String netpvrShardId) {
        this.netpvrShardId = netpvrShardId;
    }

    /**
     * The value is a String, so "0" and "" are different values to equals even though both may
     * mean no post-roll.
     */
    public Recording postRollDuration(String postRollDuration) {
        this.postRollDuration = postRollDuration;
        return this;
    }

    @ApiModelProperty("Duration in minutes by which every recording within the series has to be extended beyond program's end time. Default value is 0.")
    public String getPostRollDuration() {
        return postRollDuration;
    }

    public void setPostRollDuration(String postRollDuration) {
        this.postRollDuration = postRollDuration;
    }

    public Recording product(String product) {
        this.product = product;
        return this;
    }

    @ApiModelProperty("Client product name.")
    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public Recording profileId(String profileId) {
        this.profileId = profileId;
        return this;
    }

    @ApiModelProperty("Profile ID associated with the recording entity.")
    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public Recording programId(String programId) {
        this.programId = programId;
        return this;
    }

    @ApiModelProperty("Program ID corresponding to the recording entity.")
    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    /**
     * Stored as given; the empty default and null are distinct for equals.
     */
    public Recording recUid(String recUid) {
        this.recUid = recUid;
        return this;
    }

    @ApiModelProperty("This field will contain shared account id in case of shared copy recording and user account id in case of private copy personal recording. It may not contain any value in case of error.")
    public String getRecUid() {
        return recUid;
    }

    public void setRecUid(String recUid) {
        this.recUid = recUid;
    }

    /**
     * Replaces the device list by reference; subsequent addRecordingDevicesItem calls write into
     * the caller's list.
     */
    public Recording recordingDevices(List<String> recordingDevices) {
        this.recordingDevices = recordingDevices;
        return this;
    }

    @ApiModelProperty(required = true, value = "Device from which recording request is being provided.")
    public List<String> getRecordingDevices() {
        return recordingDevices;
    }

    public void setRecordingDevices(List<String> recordingDevices) {
        this.recordingDevices = recordingDevices;
    }

    public Recording recordingEndTime(Long recordingEndTime) {
        this.recordingEndTime = recordingEndTime;
        return this;
    }

    @ApiModelProperty("Epoch time representing end time till which the recording needs to be created.")
    public Long getRecordingEndTime() {
        return recordingEndTime;
    }

    public void setRecordingEndTime(Long recordingEndTime) {
        this.recordingEndTime = recordingEndTime;
    }

    public Recording recordingStartTime(Long recordingStartTime) {
        this.recordingStartTime = recordingStartTime;
        return this;
    }

    @ApiModelProperty("Epoch time representing start time of the recording.")
    public Long getRecordingStartTime() {
        return recordingStartTime;
    }

    public void setRecordingStartTime(Long recordingStartTime) {
        this.recordingStartTime = recordingStartTime;
    }

    /**
     * A plain String with no check against the values listed in the annotation below. A misspelled
     * status is stored and compared like any other.
     */
    public Recording recordingStatus(String recordingStatus) {
        this.recordingStatus = recordingStatus;
        return this;
    }

    @ApiModelProperty("Status of the recording entity. Possible values are recording_scheduled, recording_completed_cancelled, recording_completed_ok, recording_ongoing_ok, pending_recording_initiated, pending_recording_cancelled, pending_recording_deleted, error, recording_partial, recording_discontinuity.")
    public String getRecordingStatus() {
        return recordingStatus;
    }

    public void setRecordingStatus(String recordingStatus) {
        this.recordingStatus = recordingStatus;
    }

    /**
     * Set independently of recordingStbStatus; this class does not enforce any pairing between the
     * two.
     */
    public Recording recordingStbErrorCode(RecordingStbErrorCode recordingStbErrorCode) {
        this.recordingStbErrorCode = recordingStbErrorCode;
        return this;
    }

    @ApiModelProperty("Error Code will be present only for UNAVAILABLE status")
    public RecordingStbErrorCode getRecordingStbErrorCode() {
        return recordingStbErrorCode;
    }

    public void setRecordingStbErrorCode(RecordingStbErrorCode recordingStbErrorCode) {
        this.recordingStbErrorCode = recordingStbErrorCode;
    }

    /**
     * Defaults to null, so getRecordingStbStatus returns null until something sets it.
     */
    public Recording recordingStbStatus(RecordingStbStatus recordingStbStatus) {
        this.recordingStbStatus = recordingStbStatus;
        return this;
    }

    @ApiModelProperty("Set Top Box Recording Status. Possible Values are AVAILABLE/UNAVAILABLE/QUEUED/INPROGRESS")
    public RecordingStbStatus getRecordingStbStatus() {
        return recordingStbStatus;
    }

    public void setRecordingStbStatus(RecordingStbStatus recordingStbStatus) {
        this.recordingStbStatus = recordingStbStatus;
    }

    /**
     * Boxed Boolean defaulting to FALSE; null is accepted.
     */
    public Recording retainRecording(Boolean retainRecording) {
        this.retainRecording = retainRecording;
        return this;
    }

    /**
     * Returns the boxed value, so unboxing in a boolean context throws NullPointerException if
     * null was stored.
     */
    @ApiModelProperty("boolean flag that defines retain single recording true/false.")
    public Boolean isRetainRecording() {
        return retainRecording;
    }

    public void setRetainRecording(Boolean retainRecording) {
        this.retainRecording = retainRecording;
    }

    public Recording rowKey(String rowKey) {
        this.rowKey = rowKey;
        return this;
    }

    @ApiModelProperty("Rowkey")
    public String getRowKey() {
        return rowKey;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public Recording seriesId(String seriesId) {
        this.seriesId = seriesId;
        return this;
    }

    @ApiModelProperty("Series ID corresponding to the Recording Entity.")
    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public Recording seriesName(String seriesName) {
        this.seriesName = seriesName;
        return this;
    }

    @ApiModelProperty("Series Name corresponding to the Recording Entity.")
    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public Recording seriesRecordingId(String seriesRecordingId) {
        this.seriesRecordingId = seriesRecordingId;
        return this;
    }

    @ApiModelProperty("Series Recording ID associated with the recording.")
    public String getSeriesRecordingId() {
        return seriesRecordingId;
    }

    public void setSeriesRecordingId(String seriesRecordingId) {
        this.seriesRecordingId = seriesRecordingId;
    }

    public Recording sharedRefId(String sharedRefId) {
        this.sharedRefId = sharedRefId;
        return this;
    }

    @ApiModelProperty("Shared Ref ID")
    public String getSharedRefId() {
        return sharedRefId;
    }

    public void setSharedRefId(String sharedRefId) {
        this.sharedRefId = sharedRefId;
    }

    /**
     * Replaces the SKU list by reference. Required is declared only in the Swagger annotation, and
     * nothing here rejects null or empty lists.
     */
    public Recording skuIds(List<String> skuIds) {
        this.skuIds = skuIds;
        return this;
    }

    @ApiModelProperty(required = true, value = "An array of SKU IDs.")
    public List<String> getSkuIds() {
        return skuIds;
    }

    public void setSkuIds(List<String> skuIds) {
        this.skuIds = skuIds;
    }

    public Recording startTime(Long startTime) {
        this.startTime = startTime;
        return this;
    }

    @ApiModelProperty("Epoch time representing start time of the program asscosiated with this recording.")
    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Recording subTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    @ApiModelProperty("String value representing the sub-title")
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Replaces the formats list by reference, under the same sharing rules as the other list
     * setters.
     */
    public Recording thumbnailFormats(List<String> thumbnailFormats) {
        this.thumbnailFormats = thumbnailFormats;
        return this;
    }

    @ApiModelProperty(required = true, value = "Array of supported formats for the thumb nail resource.")
    public List<String> getThumbnailFormats() {
        return thumbnailFormats;
    }

    public void setThumbnailFormats(List<String> thumbnailFormats) {
        this.thumbnailFormats = thumbnailFormats;
    }

    /**
     * Stored as given. A new instance holds "" rather than null, so callers testing only for null
     * miss the empty default.
     */
    public Recording thumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
        return this;
    }

    @ApiModelProperty("String identifier to retrieve the program thumb nail, or null if no thum bnail is available.")
    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    /**
     * Builds a multi-line dump with one line per field, each indented four spaces and labelled
     * with the field name, except entityId, which prints as "id". A name of "Foo" yields the line
     * "    name: Foo". Lists print through List.toString, for example "[a, b]", and null prints as
     * "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The header and closing brace frame the block so nested output from toIndentedString
        // nests visually inside it.
        sb.append("class Recording {\n");
        sb.append("    id: ").append(toIndentedString(this.entityId)).append("\n");
        sb.append("    name: ").append(toIndentedString(this.name)).append("\n");
        sb.append("    subTitle: ").append(toIndentedString(this.subTitle)).append("\n");
        sb.append("    description: ").append(toIndentedString(this.description)).append("\n");
        sb.append("    key: ").append(toIndentedString(this.key)).append("\n");
        sb.append("    rowKey: ").append(toIndentedString(this.rowKey)).append("\n");
        sb.append("    createDateTime: ").append(toIndentedString(this.createDateTime)).append("\n");
        sb.append("    lastModifiedDateTime: ").append(toIndentedString(this.lastModifiedDateTime)).append("\n");
        sb.append("    type: ").append(toIndentedString(this.type)).append("\n");
        sb.append("    recordingStartTime: ").append(toIndentedString(this.recordingStartTime)).append("\n");
        sb.append("    startTime: ").append(toIndentedString(this.startTime)).append("\n");
        sb.append("    seriesRecordingId: ").append(toIndentedString(this.seriesRecordingId)).append("\n");
        sb.append("    carrier: ").append(toIndentedString(this.carrier)).append("\n");
        sb.append("    product: ").append(toIndentedString(this.product)).append("\n");
        sb.append("    version: ").append(toIndentedString(this.version)).append("\n");
        sb.append("    accountId: ").append(toIndentedString(this.accountId)).append("\n");
        sb.append("    profileId: ").append(toIndentedString(this.profileId)).append("\n");
        sb.append("    programId: ").append(toIndentedString(this.programId)).append("\n");
        sb.append("    format: ").append(toIndentedString(this.format)).append("\n");
        sb.append("    endTime: ").append(toIndentedString(this.endTime)).append("\n");
        sb.append("    recordingEndTime: ").append(toIndentedString(this.recordingEndTime)).append("\n");
        sb.append("    channelId: ").append(toIndentedString(this.channelId)).append("\n");
        sb.append("    backendChannelId: ").append(toIndentedString(this.backendChannelId)).append("\n");
        sb.append("    recordingStatus: ").append(toIndentedString(this.recordingStatus)).append("\n");
        sb.append("    errorCode: ").append(toIndentedString(this.errorCode)).append("\n");
        sb.append("    errorMessage: ").append(toIndentedString(this.errorMessage)).append("\n");
        sb.append("    childProtectionRating: ").append(toIndentedString(this.childProtectionRating)).append("\n");
        sb.append("    mediaId: ").append(toIndentedString(this.mediaId)).append("\n");
        sb.append("    seriesId: ").append(toIndentedString(this.seriesId)).append("\n");
        sb.append("    seriesName: ").append(toIndentedString(this.seriesName)).append("\n");
        sb.append("    isSeries: ").append(toIndentedString(this.isSeries)).append("\n");
        sb.append("    recordingDevices: ").append(toIndentedString(this.recordingDevices)).append("\n");
        sb.append("    guideProvider: ").append(toIndentedString(this.guideProvider)).append("\n");
        sb.append("    postRollDuration: ").append(toIndentedString(this.postRollDuration)).append("\n");
        sb.append("    genreLists: ").append(toIndentedString(this.genreLists)).append("\n");
        sb.append("    netpvrShardId: ").append(toIndentedString(this.netpvrShardId)).append("\n");
        sb.append("    skuIds: ").append(toIndentedString(this.skuIds)).append("\n");
        sb.append("    mediaClass: ").append(toIndentedString(this.mediaClass)).append("\n");
        sb.append("    thumbnailId: ").append(toIndentedString(this.thumbnailId)).append("\n");
        sb.append("    thumbnailFormats: ").append(toIndentedString(this.thumbnailFormats)).append("\n");
        sb.append("    categories: ").append(toIndentedString(this.categories)).append("\n");
        sb.append("    recUid: ").append(toIndentedString(this.recUid)).append("\n");
        sb.append("    userRequestedStartTime: ").append(toIndentedString(this.userRequestedStartTime)).append("\n");
        sb.append("    userRequestedEndTime: ").append(toIndentedString(this.userRequestedEndTime)).append("\n");
        sb.append("    sharedRefId: ").append(toIndentedString(this.sharedRefId)).append("\n");
        sb.append("    retainRecording: ").append(toIndentedString(this.retainRecording)).append("\n");
        sb.append("    expiryTime: ").append(toIndentedString(this.expiryTime)).append("\n");
        sb.append("    clientDeviceId: ").append(toIndentedString(this.clientDeviceId)).append("\n");
        sb.append("    recordingStbStatus: ").append(toIndentedString(this.recordingStbStatus)).append("\n");
        sb.append("    recordingStbErrorCode: ").append(toIndentedString(this.recordingStbErrorCode)).append("\n");
        sb.append("    mediaAspectRatio: ").append(toIndentedString(this.mediaAspectRatio)).append("\n");
        // Closes the block without a trailing newline, so callers can append directly after it.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Stored as given; nothing in this class reads it for any decision.
     */
    public Recording type(String type) {
        this.type = type;
        return this;
    }

    @ApiModelProperty("(Deprecated) Recording Type.")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Kept separate from recordingEndTime; no comparison or ordering between the two is checked
     * here.
     */
    public Recording userRequestedEndTime(Long userRequestedEndTime) {
        this.userRequestedEndTime = userRequestedEndTime;
        return this;
    }

    @ApiModelProperty("User requested end time of recording. This value might be different from recording_end_time in case of partial and discontinuity recording")
    public Long getUserRequestedEndTime() {
        return userRequestedEndTime;
    }

    public void setUserRequestedEndTime(Long userRequestedEndTime) {
        this.userRequestedEndTime = userRequestedEndTime;
    }

    /**
     * Kept separate from recordingStartTime, and nothing here requires the start to be before
     * userRequestedEndTime.
     */
    public Recording userRequestedStartTime(Long userRequestedStartTime) {
        this.userRequestedStartTime = userRequestedStartTime;
        return this;
    }

    @ApiModelProperty("User requested start time of recording. This value might be different from recording_start_time in case of partial and discontinuity recording")
    public Long getUserRequestedStartTime() {
        return userRequestedStartTime;
    }

    public void setUserRequestedStartTime(Long userRequestedStartTime) {
        this.userRequestedStartTime = userRequestedStartTime;
    }

    public Recording version(String version) {
        this.version = version;
        return this;
    }

    @ApiModelProperty("Server version of this API.")
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the parcel carries no special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Hashes exactly the fields that equals compares, so equal objects get equal hash codes.
     * Changing any field, or an element of a held list, after placing the object in a HashSet or
     * HashMap key changes its hash and makes later lookups miss it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(entityId, name, subTitle, description, key, rowKey, createDateTime, lastModifiedDateTime, type, recordingStartTime, startTime, seriesRecordingId, carrier, product, version, accountId, profileId, programId, format, endTime, recordingEndTime, channelId, backendChannelId, recordingStatus, errorCode, errorMessage, childProtectionRating, mediaId, seriesId, seriesName, isSeries, recordingDevices, guideProvider, postRollDuration, genreLists, netpvrShardId, skuIds, mediaClass, thumbnailId, thumbnailFormats, categories, recUid, userRequestedStartTime, userRequestedEndTime, sharedRefId, retainRecording, expiryTime, clientDeviceId, recordingStbStatus, recordingStbErrorCode, mediaAspectRatio);
    }

    /**
     * writeValue writes a type tag before each value, so null, String, Long, Boolean and List
     * values all round-trip without separate null flags. The flags argument is not used. The write
     * order here is the read order in the Parcel constructor; moving one line without moving its
     * partner shifts every later field and makes casts fail or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Position 1 of the sequence; the Parcel constructor reads entityId first to match.
        out.writeValue(entityId);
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
        out.writeValue(seriesRecordingId);
        out.writeValue(carrier);
        out.writeValue(product);
        out.writeValue(version);
        out.writeValue(accountId);
        out.writeValue(profileId);
        out.writeValue(programId);
        out.writeValue(format);
        out.writeValue(endTime);
        out.writeValue(recordingEndTime);
        out.writeValue(channelId);
        out.writeValue(backendChannelId);
        out.writeValue(recordingStatus);
        out.writeValue(errorCode);
        out.writeValue(errorMessage);
        out.writeValue(childProtectionRating);
        out.writeValue(mediaId);
        out.writeValue(seriesId);
        out.writeValue(seriesName);
        out.writeValue(isSeries);
        // Lists go through writeValue's list handling, with each element written with its own type
        // tag.
        out.writeValue(recordingDevices);
        out.writeValue(guideProvider);
        out.writeValue(postRollDuration);
        out.writeValue(genreLists);
        out.writeValue(netpvrShardId);
        out.writeValue(skuIds);
        out.writeValue(mediaClass);
        out.writeValue(thumbnailId);
        out.writeValue(thumbnailFormats);
        out.writeValue(categories);
        out.writeValue(recUid);
        out.writeValue(userRequestedStartTime);
        out.writeValue(userRequestedEndTime);
        out.writeValue(sharedRefId);
        out.writeValue(retainRecording);
        out.writeValue(expiryTime);
        out.writeValue(clientDeviceId);
        // The two set-top-box values go through writeValue too. writeValue throws at runtime for a
        // value whose type it cannot marshal, and a null value is written as a plain null tag.
        out.writeValue(recordingStbStatus);
        out.writeValue(recordingStbErrorCode);
        // Last value written; the Parcel constructor stops after reading mediaAspectRatio, leaving
        // the parcel positioned for whatever the caller writes next.
        out.writeValue(mediaAspectRatio);
    }

    /**
     * Gson builds instances through this no-argument constructor, so the field initializers run
     * first. A key absent from the JSON keeps its default, such as "" or 0L, rather than becoming
     * null.
     */
    public Recording() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them and assigns every one. The defaults
     * from the field initializers are overwritten, so a value written as null comes back as null,
     * not as "" or 0L.
     */
    public Recording(Parcel in) {
        // A null class loader is enough for String, Long, Boolean and lists of strings, which
        // Parcel decodes without loading application classes.
        this.entityId = (String) in.readValue(null);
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
        this.seriesRecordingId = (String) in.readValue(null);
        this.carrier = (String) in.readValue(null);
        this.product = (String) in.readValue(null);
        this.version = (String) in.readValue(null);
        this.accountId = (String) in.readValue(null);
        this.profileId = (String) in.readValue(null);
        this.programId = (String) in.readValue(null);
        this.format = (String) in.readValue(null);
        this.endTime = (Long) in.readValue(null);
        this.recordingEndTime = (Long) in.readValue(null);
        this.channelId = (String) in.readValue(null);
        this.backendChannelId = (String) in.readValue(null);
        this.recordingStatus = (String) in.readValue(null);
        this.errorCode = (String) in.readValue(null);
        this.errorMessage = (String) in.readValue(null);
        this.childProtectionRating = (String) in.readValue(null);
        this.mediaId = (String) in.readValue(null);
        this.seriesId = (String) in.readValue(null);
        this.seriesName = (String) in.readValue(null);
        this.isSeries = (Boolean) in.readValue(null);
        // The cast to List<String> is unchecked, so element types are not verified here; a wrong
        // element type would surface only when an element is used as a String.
        this.recordingDevices = (List<String>) in.readValue(null);
        this.guideProvider = (String) in.readValue(null);
        this.postRollDuration = (String) in.readValue(null);
        this.genreLists = (List<String>) in.readValue(null);
        this.netpvrShardId = (String) in.readValue(null);
        this.skuIds = (List<String>) in.readValue(null);
        this.mediaClass = (String) in.readValue(null);
        this.thumbnailId = (String) in.readValue(null);
        this.thumbnailFormats = (List<String>) in.readValue(null);
        this.categories = (List<String>) in.readValue(null);
        this.recUid = (String) in.readValue(null);
        this.userRequestedStartTime = (Long) in.readValue(null);
        this.userRequestedEndTime = (Long) in.readValue(null);
        this.sharedRefId = (String) in.readValue(null);
        this.retainRecording = (Boolean) in.readValue(null);
        this.expiryTime = (Long) in.readValue(null);
        this.clientDeviceId = (String) in.readValue(null);
        // Passes the class loader of RecordingStbStatus, whereas the other fields pass null, so
        // that readValue can resolve this type while reading.
        this.recordingStbStatus = (RecordingStbStatus) in.readValue(RecordingStbStatus.class.getClassLoader());
        // Passes the RecordingStbErrorCode loader for the same reason as the status field before
        // it.
        this.recordingStbErrorCode = (RecordingStbErrorCode) in.readValue(RecordingStbErrorCode.class.getClassLoader());
        // Final read, matching the last writeValue call; after it the parcel's read position sits
        // just past this Recording's data.
        this.mediaAspectRatio = (String) in.readValue(null);
    }
}
