/*
 * Holds the full record of a series recording and carries it in three forms: JSON through the Gson
 * @SerializedName keys, an Android Parcel through writeToParcel and the Parcel constructor, and
 * text through toString. It offers void setters, same-named fluent methods that return this, and
 * getters documented with Swagger annotations. The repeat flag's getter is isAllowRepeatRecording
 * rather than a get-prefixed name. equals and hashCode use all eight fields, and the parcel write
 * and read must keep the same field order.
 */
package com.symerex.platform.core.dto;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Series recording entity with all fields")
public class SeriesRecordingDetail implements android.os.Parcelable {

    @SerializedName("series_id")
    private String seriesId = "";
    @SerializedName("channel_id")
    private String channelId = "";
    @SerializedName("profile_id")
    private String profileId = "";
    @SerializedName("id")
    private String id = "";
    @SerializedName("name")
    private String name = "";
    /**
     * Creation time starts as 0 and allowRepeatRecording as Boolean.FALSE, so a new object reports
     * no repeat recording rather than null. Both values are boxed and can still be set to null.
     */
    @SerializedName("creation_time")
    private Long creationTime = Long.valueOf(0L);
    @SerializedName("allow_repeat_recording")
    private Boolean allowRepeatRecording = Boolean.FALSE;
    /**
     * Kept as text and empty by default, so any numeric use needs parsing that copes with the
     * empty string.
     */
    @SerializedName("post_roll_duration")
    private String postRollDuration = "";

    public SeriesRecordingDetail() {
    }

    /**
     * Turns null into "null" and adds four spaces after each line break in a value's toString, so
     * "x\ny" becomes "x\n    y" and nested output lines up under its field.
     */
    private String toIndentedString(Object paramObject) {
        return paramObject == null ? "null" :
            paramObject.toString().replace("\n", "\n    ");
    }

    /**
     * Like every fluent method here, stores the argument as given, null included, and returns
     * this. For example, new SeriesRecordingDetail().seriesId("s1").allowRepeatRecording(true)
     * leaves every other String empty and creationTime 0.
     */
    public SeriesRecordingDetail allowRepeatRecording(Boolean allowRepeatRecording) {
        this.allowRepeatRecording = allowRepeatRecording;
        return this;
    }

    public SeriesRecordingDetail channelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public SeriesRecordingDetail creationTime(Long creationTime) {
        this.creationTime = creationTime;
        return this;
    }

    /**
     * Equal only for the same class with all eight fields matching through Objects.equals, which
     * counts two nulls as equal. Because getClass is used, a subclass instance never equals a
     * plain SeriesRecordingDetail.
     */
    public boolean equals(Object paramObject) {
        if (this == paramObject) {
            return true;
        }
        if (paramObject == null || getClass() != paramObject.getClass()) {
            return false;
        }
        SeriesRecordingDetail localSeriesRecordingDetail = (SeriesRecordingDetail) paramObject;
        return
            Objects.equals(this.seriesId, localSeriesRecordingDetail.seriesId) &&
                Objects.equals(this.channelId, localSeriesRecordingDetail.channelId) &&
                Objects.equals(this.profileId, localSeriesRecordingDetail.profileId) &&
                Objects.equals(this.id, localSeriesRecordingDetail.id) &&
                Objects.equals(this.name, localSeriesRecordingDetail.name) &&
                Objects.equals(this.creationTime, localSeriesRecordingDetail.creationTime) &&
                Objects.equals(this.allowRepeatRecording, localSeriesRecordingDetail.allowRepeatRecording) &&
                Objects.equals(this.postRollDuration, localSeriesRecordingDetail.postRollDuration);
    }

    @ApiModelProperty("Channel ID corresponding to the Program asscosiated with the recording entity.")
    public String getChannelId() {
        return this.channelId;
    }

    @ApiModelProperty("Epoch time representing creation time of Series Recording entity")
    public Long getCreationTime() {
        return this.creationTime;
    }

    @ApiModelProperty("ID of the object")
    public String getId() {
        return this.id;
    }

    @ApiModelProperty("Series Name")
    public String getName() {
        return this.name;
    }

    @ApiModelProperty("Duration in minutes by which every recording within the series has to be extended beyond program's end time.")
    public String getPostRollDuration() {
        return this.postRollDuration;
    }

    @ApiModelProperty("Profile ID associated with the recording entity.")
    public String getProfileId() {
        return this.profileId;
    }

    @ApiModelProperty("Series ID corresponding to the Recording Entity.")
    public String getSeriesId() {
        return this.seriesId;
    }

    /**
     * Hashes the same eight fields that equals compares, so equal objects get equal hash codes.
     * Changing a field after storing the object in a hash-based collection leaves it under its old
     * hash.
     */
    public int hashCode() {
        return
            Objects.hash(new Object[]
                { this.seriesId, this.channelId, this.profileId, this.id, this.name, this.creationTime, this.allowRepeatRecording,
                                  this.postRollDuration
        });
    }

    public SeriesRecordingDetail id(String id) {
        this.id = id;
        return this;
    }

    /**
     * Returns the boxed flag, which is FALSE by default. It is null after
     * allowRepeatRecording(null), setAllowRepeatRecording(null) or a parcel that carried null, and
     * using it directly in an if statement then throws NullPointerException.
     */
    @ApiModelProperty("Indicates whether repeat episodes under series recordings are to be recorded or not.")
    public Boolean isAllowRepeatRecording() {
        return this.allowRepeatRecording;
    }

    public SeriesRecordingDetail name(String name) {
        this.name = name;
        return this;
    }

    public SeriesRecordingDetail postRollDuration(String postRollDuration) {
        this.postRollDuration = postRollDuration;
        return this;
    }

    public SeriesRecordingDetail profileId(String profileId) {
        this.profileId = profileId;
        return this;
    }

    public SeriesRecordingDetail seriesId(String seriesId) {
        this.seriesId = seriesId;
        return this;
    }

    public void setAllowRepeatRecording(Boolean allowRepeatRecording) {
        this.allowRepeatRecording = allowRepeatRecording;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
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

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * Prints each field on its own indented line in declaration order, seriesId first. A default
     * object shows creationTime as 0 and allowRepeatRecording as false.
     */
    public String toString() {
        StringBuilder localStringBuilder =
            new StringBuilder().append("class SeriesRecordingDetail {\n").append("    seriesId: ").append(
                toIndentedString(this.seriesId));
        localStringBuilder.append("\n");
        localStringBuilder.append("    channelId: ").append(toIndentedString(this.channelId)).append("\n");
        localStringBuilder.append("    profileId: ").append(toIndentedString(this.profileId)).append("\n");
        localStringBuilder.append("    id: ").append(toIndentedString(this.id)).append("\n");
        localStringBuilder.append("    name: ").append(toIndentedString(this.name)).append("\n");
        localStringBuilder.append("    creationTime: ").append(toIndentedString(this.creationTime)).append(
            "\n");
        localStringBuilder.append("    allowRepeatRecording: ").append(
            toIndentedString(this.allowRepeatRecording)).append("\n");
        localStringBuilder.append("    postRollDuration: ").append(toIndentedString(this.postRollDuration))
            .append("\n");
        localStringBuilder.append("}");
        return localStringBuilder.toString();
    }

    /**
     * The field order here must match the Parcel constructor exactly. writeValue records each
     * value's type, so null fields come back as null; the flags argument is ignored.
     */
    public void writeToParcel(android.os.Parcel parcel, int paramInt) {
        parcel.writeValue(this.seriesId);
        parcel.writeValue(this.channelId);
        parcel.writeValue(this.profileId);
        parcel.writeValue(this.id);
        parcel.writeValue(this.name);
        parcel.writeValue(this.creationTime);
        parcel.writeValue(this.allowRepeatRecording);
        parcel.writeValue(this.postRollDuration);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the object from a parcel.
     */
    public static final android.os.Parcelable.Creator<SeriesRecordingDetail> CREATOR =
        new android.os.Parcelable.Creator<SeriesRecordingDetail>() {
            public SeriesRecordingDetail createFromParcel(android.os.Parcel paramAnonymousParcel) {
                return new SeriesRecordingDetail(paramAnonymousParcel);
            }

            public SeriesRecordingDetail[] newArray(int paramAnonymousInt) {
                return new SeriesRecordingDetail[paramAnonymousInt];
            }
        };

    /**
     * 0 means the parcel contents hold no file descriptors or other special objects.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the eight values in the order writeToParcel wrote them; all are platform types, so no
     * class loader is passed. A parcel written in another order fails with ClassCastException, or
     * puts Strings into the wrong String fields without any error.
     */
    public SeriesRecordingDetail(android.os.Parcel paramParcel) {
        this.seriesId = (String) paramParcel.readValue(null);
        this.channelId = (String) paramParcel.readValue(null);
        this.profileId = (String) paramParcel.readValue(null);
        this.id = (String) paramParcel.readValue(null);
        this.name = (String) paramParcel.readValue(null);
        this.creationTime = (Long) paramParcel.readValue(null);
        // A Boolean written as null is read back as null, replacing the FALSE default.
        this.allowRepeatRecording = (Boolean) paramParcel.readValue(null);
        this.postRollDuration = (String) paramParcel.readValue(null);
    }
}
