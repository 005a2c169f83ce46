/*
 * Holds one recording's summary fields and moves them between three forms: JSON through the Gson
 * @SerializedName keys, an Android Parcel through writeToParcel and the Parcel constructor, and
 * readable text through toString. Callers fill it either with the void setters or with the
 * same-named fluent methods that return this. They read it through getters whose Swagger
 * annotations document each field. equals and hashCode both use all twenty fields, so two
 * summaries are equal only when every field matches. writeToParcel and the Parcel constructor must
 * list the fields in the same sequence, because each read depends on the position of the value
 * before it.
 */
package com.symerex.platform.core.dto;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "Summarized version of recording object")
public class RecordingSummary implements android.os.Parcelable {

    /**
     * The field initializers give every String an empty value, every Long 0 and the category list
     * an empty ArrayList, so getters on a new object return these rather than null. When Gson
     * builds the object through the no-argument constructor, a key absent from the JSON keeps its
     * default. The Parcel constructor overwrites every field with whatever was written, null
     * included.
     */
    @SerializedName("id")
    private String id = "";
    @SerializedName("program_id")
    private String programId = "";
    @SerializedName("profile_id")
    private String profileId = "";
    @SerializedName("channel_id")
    private String channelId = "";
    @SerializedName("series_id")
    private String seriesId = "";
    /**
     * Declared with a raw ArrayList, so the assignment compiles without a type argument.
     * categories(), setCategories and getCategories hand the same list object in and out, so
     * changes a caller makes through any of those references show up here.
     */
    @SerializedName("category")
    private List<String> categories = new ArrayList();
    @SerializedName("name")
    private String name = "";
    @SerializedName("child_protection_rating")
    private String childProtectionRating = "";
    @SerializedName("start_time")
    private Long startTime = 0L;
    @SerializedName("end_time")
    private Long endTime = 0L;
    @SerializedName("expiry_time")
    private Long expiryTime = 0L;
    @SerializedName("post_roll_duration")
    private String postRollDuration = "";
    @SerializedName("recording_start_time")
    private Long recordingStartTime = 0L;
    @SerializedName("recording_end_time")
    private Long recordingEndTime = 0L;
    /**
     * Starts as null, as do recordingStbErrorCode and recordingStbStatus. Unlike the String and
     * Long getters, getRecordingStatus and the two STB getters return null on a fresh object, and
     * toString prints "null" for them.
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

    /**
     * Leaves every field at its initializer default and is the usual start of a fluent chain. For
     * example, new RecordingSummary().id("r1").name("News") gives id "r1" and name "News", with
     * every other String still empty and every Long 0.
     */
    public RecordingSummary() {
    }

    /**
     * Called only by toString. A null becomes the text "null", and every line break in a value's
     * own toString gains four spaces after it. So a value printing "a\nb" is appended as "a\n
     * b", and its later lines stay indented under the field name.
     */
    private String toIndentedString(Object paramObject) {
        return paramObject == null ? "null" :
            paramObject.toString().replace("\n", "\n    ");
    }

    /**
     * Appends to whatever list the object currently holds, keeping order and duplicates. After
     * categories(null) or setCategories(null) this throws NullPointerException, and if the stored
     * list rejects additions, that list's exception passes through.
     */
    public RecordingSummary addCategoriesItem(String categoriesItem) {
        this.categories.add(categoriesItem);
        return this;
    }

    /**
     * Stores the caller's list itself, without copying, in place of the default list. Later edits
     * the caller makes to that list change this object's categories, its equals result and its
     * hash code.
     */
    public RecordingSummary categories(List<String> categories) {
        this.categories = categories;
        return this;
    }

    /**
     * Like every fluent method here except addCategoriesItem, assigns the argument as given, null
     * included, and returns this so calls can chain. None of these methods checks the value
     * against other fields.
     */
    public RecordingSummary channelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public RecordingSummary childProtectionRating(String childProtectionRating) {
        this.childProtectionRating = childProtectionRating;
        return this;
    }

    public RecordingSummary clientDeviceId(String clientDeviceId) {
        this.clientDeviceId = clientDeviceId;
        return this;
    }

    public RecordingSummary endTime(Long endTime) {
        this.endTime = endTime;
        return this;
    }

    /**
     * Two summaries are equal only if they are the same class and all twenty fields match through
     * Objects.equals. That call treats two nulls as equal and compares categories element by
     * element in order.
     */
    public boolean equals(Object paramObject) {
        if (this == paramObject) {
            return true;
        }
        // Using getClass rather than instanceof means an instance of a subclass never equals a
        // plain RecordingSummary, even with identical fields.
        if (paramObject == null || getClass() != paramObject.getClass()) {
            return false;
        }
        RecordingSummary localRecordingSummary = (RecordingSummary) paramObject;
        return
            Objects.equals(this.id, localRecordingSummary.id) &&
            Objects.equals(this.programId, localRecordingSummary.programId) &&
            Objects.equals(this.profileId, localRecordingSummary.profileId) &&
            Objects.equals(this.channelId, localRecordingSummary.channelId) &&
            Objects.equals(this.seriesId, localRecordingSummary.seriesId) &&
            Objects.equals(this.categories, localRecordingSummary.categories) &&
            Objects.equals(this.name, localRecordingSummary.name) &&
            Objects.equals(this.childProtectionRating, localRecordingSummary.childProtectionRating) &&
            Objects.equals(this.startTime, localRecordingSummary.startTime) &&
            Objects.equals(this.endTime, localRecordingSummary.endTime) &&
            Objects.equals(this.expiryTime, localRecordingSummary.expiryTime) &&
            Objects.equals(this.postRollDuration, localRecordingSummary.postRollDuration) &&
            Objects.equals(this.recordingStartTime, localRecordingSummary.recordingStartTime) &&
            Objects.equals(this.recordingEndTime, localRecordingSummary.recordingEndTime) &&
            Objects.equals(this.recordingStatus, localRecordingSummary.recordingStatus) &&
            Objects.equals(this.seriesName, localRecordingSummary.seriesName) &&
            Objects.equals(this.sharedRefId, localRecordingSummary.sharedRefId) &&
            Objects.equals(this.clientDeviceId, localRecordingSummary.clientDeviceId) &&
            Objects.equals(this.recordingStbErrorCode, localRecordingSummary.recordingStbErrorCode) &&
            Objects.equals(this.recordingStbStatus, localRecordingSummary.recordingStbStatus);
    }

    public RecordingSummary expiryTime(Long expiryTime) {
        this.expiryTime = expiryTime;
        return this;
    }

    /**
     * Returns the stored list, not a copy, so adding to it changes this summary and its hash code.
     */
    @ApiModelProperty(required = true, value = "Category of the content. tv, movies, sports, news for example")
    public List<String> getCategories() {
        return this.categories;
    }

    @ApiModelProperty("Channel ID corresponding to the Program associated with the recording entity.")
    public String getChannelId() {
        return this.channelId;
    }

    @ApiModelProperty("Child protection rating")
    public String getChildProtectionRating() {
        return this.childProtectionRating;
    }

    @ApiModelProperty("Client Device Id")
    public String getClientDeviceId() {
        return this.clientDeviceId;
    }

    /**
     * Returns the boxed value as stored, which is 0 by default. It is null after endTime(null),
     * setEndTime(null) or a parcel that carried null, and unboxing it to long then throws
     * NullPointerException. The other Long getters behave the same way.
     */
    @ApiModelProperty("Epoch time representing end time of the program associated with this recording.")
    public Long getEndTime() {
        return this.endTime;
    }

    @ApiModelProperty("expiry time for the recording which indicates the epoch time when recording is eligible for delete.")
    public Long getExpiryTime() {
        return this.expiryTime;
    }

    @ApiModelProperty("id of the object")
    public String getId() {
        return this.id;
    }

    @ApiModelProperty("Program name")
    public String getName() {
        return this.name;
    }

    /**
     * The duration is kept as text and defaults to the empty string, so a caller that needs a
     * number must parse it and handle empty or non-numeric values.
     */
    @ApiModelProperty("Duration in minutes by which recording has to be extended beyond program's end time.")
    public String getPostRollDuration() {
        return this.postRollDuration;
    }

    @ApiModelProperty("Profile ID associated with the recording entity.")
    public String getProfileId() {
        return this.profileId;
    }

    @ApiModelProperty("Program ID corresponding to the recording entity.")
    public String getProgramId() {
        return this.programId;
    }

    @ApiModelProperty("Epoch time representing end time till which the recording needs to be created.")
    public Long getRecordingEndTime() {
        return this.recordingEndTime;
    }

    @ApiModelProperty("Epoch time representing start time of the recording.")
    public Long getRecordingStartTime() {
        return this.recordingStartTime;
    }

    @ApiModelProperty("Status of the recording entity.")
    public RecordingStatus getRecordingStatus() {
        return this.recordingStatus;
    }

    @ApiModelProperty("Error Code will be present only for UNAVAILABLE status")
    public RecordingStbErrorCode getRecordingStbErrorCode() {
        return this.recordingStbErrorCode;
    }

    @ApiModelProperty("Set Top Box Recording Status. Possible Values are AVAILABLE/UNAVAILABLE/QUEUED/INPROGRESS")
    public RecordingStbStatus getRecordingStbStatus() {
        return this.recordingStbStatus;
    }

    @ApiModelProperty("Series ID corresponding to the Recording Entity.")
    public String getSeriesId() {
        return this.seriesId;
    }

    @ApiModelProperty("Series Name corresponding to the Recording Entity.")
    public String getSeriesName() {
        return this.seriesName;
    }

    @ApiModelProperty("Shared Ref ID")
    public String getSharedRefId() {
        return this.sharedRefId;
    }

    @ApiModelProperty("Epoch time representing start time of the program asscosiated with this recording.")
    public Long getStartTime() {
        return this.startTime;
    }

    /**
     * Hashes the same twenty fields that equals compares, so equal summaries get equal hash codes.
     * Every field can change, so a summary changed after being put in a HashSet or used as a
     * HashMap key can no longer be found there.
     */
    public int hashCode() {
        return Objects
            .hash( new Object[] { this.id, this.programId, this.profileId, this.channelId,
                                  this.seriesId, this.categories, this.name, this.childProtectionRating, this.startTime, this.endTime,
                                  this.expiryTime, this.postRollDuration, this.recordingStartTime,
                                  this.recordingEndTime, this.recordingStatus, this.seriesName, this.sharedRefId, this.clientDeviceId,
                                  this.recordingStbErrorCode, this.recordingStbStatus
            });
    }

    public RecordingSummary id(String id) {
        this.id = id;
        return this;
    }

    public RecordingSummary name(String name) {
        this.name = name;
        return this;
    }

    public RecordingSummary postRollDuration(String postRollDuration) {
        this.postRollDuration = postRollDuration;
        return this;
    }

    public RecordingSummary profileId(String profileId) {
        this.profileId = profileId;
        return this;
    }

    public RecordingSummary programId(String programId) {
        this.programId = programId;
        return this;
    }

    public RecordingSummary recordingEndTime(Long recordingEndTime) {
        this.recordingEndTime = recordingEndTime;
        return this;
    }

    public RecordingSummary recordingStartTime(Long recordingStartTime) {
        this.recordingStartTime = recordingStartTime;
        return this;
    }

    public RecordingSummary recordingStatus(RecordingStatus recordingStatus) {
        this.recordingStatus = recordingStatus;
        return this;
    }

    public RecordingSummary recordingStbErrorCode(RecordingStbErrorCode recordingStbErrorCode) {
        this.recordingStbErrorCode = recordingStbErrorCode;
        return this;
    }

    public RecordingSummary recordingStbStatus(RecordingStbStatus recordingStbStatus) {
        this.recordingStbStatus = recordingStbStatus;
        return this;
    }

    public RecordingSummary seriesId(String seriesId) {
        this.seriesId = seriesId;
        return this;
    }

    public RecordingSummary seriesName(String seriesName) {
        this.seriesName = seriesName;
        return this;
    }

    /**
     * Bean-style twin of categories(): stores the given list as is and returns nothing.
     */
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

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public RecordingSummary sharedRefId(String sharedRefId) {
        this.sharedRefId = sharedRefId;
        return this;
    }

    public RecordingSummary startTime(Long startTime) {
        this.startTime = startTime;
        return this;
    }

    /**
     * Prints one line per field in declaration order, each indented four spaces. For a default
     * object the text starts with "class RecordingSummary {" followed by the line "    id: ",
     * shows categories as [] and the three status fields as null, and ends with "}".
     */
    public String toString() {
        StringBuilder localStringBuilder =
            new StringBuilder().append("class RecordingSummary {\n").append("    id: ").append(toIndentedString(
                this.id));
        localStringBuilder.append("\n");
        localStringBuilder.append("    programId: ").append(toIndentedString(this.programId)).append("\n");
        localStringBuilder.append("    profileId: ").append(toIndentedString(this.profileId)).append("\n");
        localStringBuilder.append("    channelId: ").append(toIndentedString(this.channelId)).append("\n");
        localStringBuilder.append("    seriesId: ").append(toIndentedString(this.seriesId)).append("\n");
        localStringBuilder.append("    categories: ").append(toIndentedString(this.categories)).append("\n");
        localStringBuilder.append("    name: ").append(toIndentedString(this.name)).append("\n");
        localStringBuilder.append("    childProtectionRating: ").append(
            toIndentedString(this.childProtectionRating)).append("\n");
        localStringBuilder.append("    startTime: ").append(toIndentedString(this.startTime)).append("\n");
        localStringBuilder.append("    endTime: ").append(toIndentedString(this.endTime)).append("\n");
        localStringBuilder.append("    expiryTime: ").append(toIndentedString(this.expiryTime)).append("\n");
        localStringBuilder.append("    postRollDuration: ").append(toIndentedString(this.postRollDuration))
                          .append("\n");
        localStringBuilder.append("    recordingStartTime: ").append(toIndentedString(
            this.recordingStartTime)).append("\n");
        localStringBuilder.append("    recordingEndTime: ").append(toIndentedString(
            this.recordingEndTime)).append("\n");
        localStringBuilder.append("    recordingStatus: ").append(toIndentedString(
            this.recordingStatus)).append("\n");
        localStringBuilder.append("    seriesName: ").append(toIndentedString(this.seriesName)).append(
            "\n");
        localStringBuilder.append("    sharedRefId: ").append(toIndentedString(this.sharedRefId)).append("\n");
        localStringBuilder.append("    clientDeviceId: ").append(
            toIndentedString(this.clientDeviceId)).append("\n");
        localStringBuilder.append("    recordingStbErrorCode: ").append(
            toIndentedString(this.recordingStbErrorCode)).append("\n");
        localStringBuilder.append("    recordingStbStatus: ").append(toIndentedString(
            this.recordingStbStatus)).append("\n");
        localStringBuilder.append("}");
        return localStringBuilder.toString();
    }

    /**
     * Writes the twenty fields with writeValue, which tags each value with its type so nulls come
     * back as null; the flags argument is not used. This order is a contract with the Parcel
     * constructor: adding, removing or moving a field must be done in both places, or every later
     * read gets the wrong value.
     */
    public void writeToParcel(android.os.Parcel parcel, int paramInt) {
        parcel.writeValue(this.id);
        parcel.writeValue(this.programId);
        parcel.writeValue(this.profileId);
        parcel.writeValue(this.channelId);
        parcel.writeValue(this.seriesId);
        parcel.writeValue(this.categories);
        parcel.writeValue(this.name);
        parcel.writeValue(this.childProtectionRating);
        parcel.writeValue(this.startTime);
        parcel.writeValue(this.endTime);
        parcel.writeValue(this.expiryTime);
        parcel.writeValue(this.postRollDuration);
        parcel.writeValue(this.recordingStartTime);
        parcel.writeValue(this.recordingEndTime);
        parcel.writeValue(this.recordingStatus);
        parcel.writeValue(this.seriesName);
        parcel.writeValue(this.sharedRefId);
        parcel.writeValue(this.clientDeviceId);
        parcel.writeValue(this.recordingStbErrorCode);
        parcel.writeValue(this.recordingStbStatus);
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds a
     * RecordingSummary from a parcel, so it must keep that name and stay static.
     */
    public static final android.os.Parcelable.Creator<RecordingSummary> CREATOR =
        new android.os.Parcelable.Creator<RecordingSummary>() {
            public RecordingSummary createFromParcel(android.os.Parcel paramAnonymousParcel) {
                return new RecordingSummary(paramAnonymousParcel);
            }

            // Returns an array of the requested length whose slots are all null.
            public RecordingSummary[] newArray(int paramAnonymousInt) {
                return new RecordingSummary[paramAnonymousInt];
            }
        };

    /**
     * 0 tells Android the parcel contents include no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, overwriting the
     * initializer defaults, so a field written as null stays null here. Each cast is checked only
     * at run time. A parcel written in a different order fails with ClassCastException, or quietly
     * puts a value into the wrong field of the same type.
     */
    @SuppressWarnings("unchecked")
    public RecordingSummary(android.os.Parcel paramParcel) {
        this.id = (String) paramParcel.readValue(null);
        this.programId = (String) paramParcel.readValue(null);
        this.profileId = (String) paramParcel.readValue(null);
        this.channelId = (String) paramParcel.readValue(null);
        this.seriesId = (String) paramParcel.readValue(null);
        // The list comes back as a raw List whose String elements need no special class loader.
        // @SuppressWarnings covers the unchecked assignment to List<String>.
        this.categories = (List) paramParcel.readValue(null);
        this.name = (String) paramParcel.readValue(null);
        this.childProtectionRating = (String) paramParcel.readValue(null);
        this.startTime = (Long) paramParcel.readValue(null);
        this.endTime = (Long) paramParcel.readValue(null);
        this.expiryTime = (Long) paramParcel.readValue(null);
        this.postRollDuration = (String) paramParcel.readValue(null);
        this.recordingStartTime = (Long) paramParcel.readValue(null);
        this.recordingEndTime = (Long) paramParcel.readValue(null);
        // For this field and the two STB fields, the class loader of the value's own type is
        // passed, because readValue has to resolve these application types. The Strings and Longs
        // above are platform types and need none.
        this.recordingStatus =
            (RecordingStatus) paramParcel.readValue(RecordingStatus.class.getClassLoader());
        this.seriesName = (String) paramParcel.readValue(null);
        this.sharedRefId = (String) paramParcel.readValue(null);
        this.clientDeviceId = (String) paramParcel.readValue(null);
        this.recordingStbErrorCode = (RecordingStbErrorCode) paramParcel.readValue(RecordingStbErrorCode.class.getClassLoader());
        this.recordingStbStatus = ((RecordingStbStatus)
            paramParcel.readValue(RecordingStbStatus.class.getClassLoader()));
    }
}
