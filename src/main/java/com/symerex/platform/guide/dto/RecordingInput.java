/*
 * Holds the request body for the recording-management calls as 23 Gson-mapped fields, with
 * snake_case JSON keys given by @SerializedName. Callers fill it through the fluent methods that
 * return this, the void setters, or the add...Item methods that append to the three ID lists and
 * the device list. The same fields, in the same order, drive equals, hashCode, toString,
 * writeToParcel and the Parcel constructor. Adding or renaming a field means updating all five and
 * keeping the write and read sequences aligned, or unparcelling assigns values to the wrong
 * fields.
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
 * Input object required to be sent to server for managerSingleRecording and managerSeriesRecording APIs.
 **/
@ApiModel(description = "Input object required to be sent to server for managerSingleRecording and managerSeriesRecording APIs.")
public class RecordingInput implements Parcelable {

    /**
     * Every field starts with a non-null default: empty strings, empty lists and false. A freshly
     * built instance therefore serializes "", [] and false for fields the caller never set,
     * instead of leaving those keys out.
     */
    @SerializedName("recording_id")
    private String recordingId = "";

    @SerializedName("program_id")
    private String programId = "";

    /**
     * This list is appended to in place by addRecordingDevicesItem, and both recordingDevices(...)
     * and setRecordingDevices replace the whole reference. The same holds for programIds,
     * recordingIds and skuIds.
     */
    @SerializedName("recording_devices")
    private List<String> recordingDevices = new ArrayList<String>();

    @SerializedName("post_roll_duration")
    private String postRollDuration = "";

    @SerializedName("recording_status")
    private String recordingStatus = "";

    @SerializedName("carrier")
    private String carrier = "";

    @SerializedName("product")
    private String product = "";

    @SerializedName("version")
    private String version = "";

    @SerializedName("profile_id")
    private String profileId = "";

    @SerializedName("account_id")
    private String accountId = "";

    @SerializedName("guide_provider")
    private String guideProvider = "";

    @SerializedName("channel_id")
    private String channelId = "";

    @SerializedName("media_id")
    private String mediaId = "";

    @SerializedName("program_ids")
    private List<String> programIds = new ArrayList<String>();

    @SerializedName("recording_ids")
    private List<String> recordingIds = new ArrayList<String>();

    @SerializedName("sku_ids")
    private List<String> skuIds = new ArrayList<String>();

    @SerializedName("sort_order")
    private String sortOrder = "";

    @SerializedName("sort_on")
    private String sortOn = "";

    /**
     * This is a boxed Boolean rather than a primitive, so the setters or an unparcelled null can
     * leave it null even though it defaults to false. The same is true of allowRepeatRecording.
     */
    @SerializedName("carrier_confirmation_required")
    private Boolean carrierConfirmationRequired = false;

    @SerializedName("allow_repeat_recording")
    private Boolean allowRepeatRecording = false;

    @SerializedName("ref_type")
    private String refType = "";

    @SerializedName("recording_type")
    private String recordingType = "";

    @SerializedName("client_device_id")
    private String clientDeviceId = "";

    /**
     * Gson calls this no-argument constructor when one exists, so any key missing from the
     * incoming JSON keeps its field initializer default rather than becoming null.
     */
    public RecordingInput() {

    }

    /**
     * Account ID associated with the recording entity.
     **/
    @ApiModelProperty("Account ID associated with the recording entity.")
    public String getAccountId() {
        return accountId;
    }

    /**
     * Name of the operator or customer associated with this installation. Carrier, product and version are used to separate APIs.
     **/
    @ApiModelProperty("Name of the operator or customer associated with this installation. Carrier, product and version are used to separate APIs.")
    public String getCarrier() {
        return carrier;
    }

    /**
     * String identifier that represents a channel
     **/
    @ApiModelProperty("String identifier that represents a channel")
    public String getChannelId() {
        return channelId;
    }

    /**
     * Client Device Id
     **/
    @ApiModelProperty("Client Device Id")
    public String getClientDeviceId() {
        return clientDeviceId;
    }

    /**
     * Used to specify where guide information is coming from. Use &apos;default&apos;as the default value.
     **/
    @ApiModelProperty("Used to specify where guide information is coming from. Use &apos;default&apos;as the default value.")
    public String getGuideProvider() {
        return guideProvider;
    }

    /**
     * MediaId of the inventory item
     **/
    @ApiModelProperty("MediaId of the inventory item")
    public String getMediaId() {
        return mediaId;
    }

    /**
     * Duration in minutes by which every recording within the series has to be extended beyond program&#39;s end time. Default value is 0.
     **/
    @ApiModelProperty("Duration in minutes by which every recording within the series has to be extended beyond program's end time. Default value is 0.")
    public String getPostRollDuration() {
        return postRollDuration;
    }

    /**
     * Client product name.
     **/
    @ApiModelProperty("Client product name.")
    public String getProduct() {
        return product;
    }

    /**
     * Profile ID associated with the recording entity.
     **/
    @ApiModelProperty("Profile ID associated with the recording entity.")
    public String getProfileId() {
        return profileId;
    }

    /**
     * Program ID corresponding to the recording entity.
     **/
    @ApiModelProperty("Program ID corresponding to the recording entity.")
    public String getProgramId() {
        return programId;
    }

    /**
     * List of Program IDs to be used in the request.
     **/
    @ApiModelProperty(required = true, value = "List of Program IDs to be used in the request.")
    public List<String> getProgramIds() {
        // The live list is returned, not a copy, so a caller that changes it also changes this
        // object's equals, hashCode and serialized output. The other list getters behave the same
        // way.
        return programIds;
    }

    /**
     * Device from which recording request is being provided.
     **/
    @ApiModelProperty(required = true, value = "Device from which recording request is being provided.")
    public List<String> getRecordingDevices() {
        return recordingDevices;
    }

    /**
     * Identifier of a Recording Entity.
     **/
    @ApiModelProperty("Identifier of a Recording Entity.")
    public String getRecordingId() {
        return recordingId;
    }

    /**
     * List of recording IDs to be used in the request.
     **/
    @ApiModelProperty(required = true, value = "List of recording IDs to be used in the request.")
    public List<String> getRecordingIds() {
        return recordingIds;
    }

    /**
     * Status of the recording entity. Possible values are recording_scheduled, recording_completed_cancelled, recording_completed_ok, recording_ongoing_ok, pending_recording_initiated, pending_recording_cancelled, pending_recording_deleted, error, recording_partial, recording_discontinuity.
     **/
    @ApiModelProperty("Status of the recording entity. Possible values are recording_scheduled, recording_completed_cancelled, recording_completed_ok, recording_ongoing_ok, pending_recording_initiated, pending_recording_cancelled, pending_recording_deleted, error, recording_partial, recording_discontinuity.")
    public String getRecordingStatus() {
        return recordingStatus;
    }

    /**
     * Recording Type
     **/
    @ApiModelProperty("Recording Type")
    public String getRecordingType() {
        return recordingType;
    }

    /**
     * Recording Ref Type.
     **/
    @ApiModelProperty("Recording Ref Type.")
    public String getRefType() {
        return refType;
    }

    /**
     * An array of SKU IDs
     **/
    @ApiModelProperty(required = true, value = "An array of SKU IDs")
    public List<String> getSkuIds() {
        return skuIds;
    }

    /**
     * Field to be used for sorting the recordings. Possible values here are name (program name), time (recording start time), quarantine_time (recording quarantine time), series_name (series name)
     **/
    @ApiModelProperty("Field to be used for sorting the recordings. Possible values here are name (program name), time (recording start time), quarantine_time (recording quarantine time), series_name (series name)")
    public String getSortOn() {
        return sortOn;
    }

    /**
     * Parameter to indicate whether sorting needs to be ascending or descending. Possible values are asc,desc
     **/
    @ApiModelProperty("Parameter to indicate whether sorting needs to be ascending or descending. Possible values are asc,desc")
    public String getSortOrder() {
        return sortOrder;
    }

    /**
     * Server version of this API.
     **/
    @ApiModelProperty("Server version of this API.")
    public String getVersion() {
        return version;
    }

    /**
     * Is repeat episodes recording allowed for this recording.
     **/
    @ApiModelProperty("Indicates whether repeat episodes under series recordings are to recorded or not.")
    public Boolean isAllowRepeatRecording() {
        // The Boolean may be null if it was set that way, so unboxing the result directly in a
        // condition would throw NullPointerException.
        return allowRepeatRecording;
    }

    /**
     * Is carrier confirmation required.
     **/
    @ApiModelProperty("Indicates whether client confirmation is needed or not.")
    public Boolean isCarrierConfirmationRequired() {
        return carrierConfirmationRequired;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        // Identity is checked first as a shortcut before the field-by-field comparison.
        if (this == o) {
            return true;
        }
        // The check uses getClass rather than instanceof, so an instance of a subclass is never
        // equal to a plain RecordingInput, even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecordingInput recordingInput = (RecordingInput) o;
        // Objects.equals treats two nulls as equal. The lists compare element by element and in
        // order, so ["a","b"] does not equal ["b","a"].
        return Objects.equals(this.recordingId, recordingInput.recordingId) && Objects.equals(this.programId, recordingInput.programId) && Objects.equals(this.recordingDevices, recordingInput.recordingDevices) && Objects.equals(this.postRollDuration, recordingInput.postRollDuration) && Objects.equals(this.recordingStatus, recordingInput.recordingStatus) && Objects.equals(this.carrier, recordingInput.carrier) && Objects.equals(this.product, recordingInput.product) && Objects.equals(this.version, recordingInput.version) && Objects.equals(this.profileId, recordingInput.profileId) && Objects.equals(this.accountId, recordingInput.accountId) && Objects.equals(this.guideProvider, recordingInput.guideProvider) && Objects.equals(this.channelId, recordingInput.channelId) && Objects.equals(this.mediaId, recordingInput.mediaId) && Objects.equals(this.programIds, recordingInput.programIds) && Objects.equals(this.recordingIds, recordingInput.recordingIds) && Objects.equals(this.skuIds, recordingInput.skuIds) && Objects.equals(this.sortOrder, recordingInput.sortOrder) && Objects.equals(this.sortOn, recordingInput.sortOn) && Objects.equals(this.carrierConfirmationRequired, recordingInput.carrierConfirmationRequired) && Objects.equals(this.allowRepeatRecording, recordingInput.allowRepeatRecording) && Objects.equals(this.refType, recordingInput.refType) && Objects.equals(this.recordingType, recordingInput.recordingType) && Objects.equals(this.clientDeviceId, recordingInput.clientDeviceId);
    }

    @Override
    public int hashCode() {
        // hashCode hashes exactly the fields that equals compares, so equal instances always
        // produce equal hashes. Mutating a list after the object has been placed in a HashSet
        // makes it unfindable there.
        return Objects.hash(recordingId, programId, recordingDevices, postRollDuration, recordingStatus, carrier, product, version, profileId, accountId, guideProvider, channelId, mediaId, programIds, recordingIds, skuIds, sortOrder, sortOn, carrierConfirmationRequired, allowRepeatRecording, refType, recordingType, clientDeviceId);
    }

    /**
     * Assigns the field and returns this so calls can chain, for example new
     * RecordingInput().accountId(a).profileId(p).carrier(c). Each of the other single-value fluent
     * methods follows the same pattern.
     */
    public RecordingInput accountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public RecordingInput addProgramIdsItem(String programIdsItem) {
        // Appends to whatever list is currently held. If a setter installed null this throws
        // NullPointerException, and if it installed a fixed-size list such as one from
        // Arrays.asList it throws UnsupportedOperationException.
        programIds.add(programIdsItem);
        return this;
    }

    public RecordingInput addRecordingDevicesItem(String recordingDevicesItem) {
        recordingDevices.add(recordingDevicesItem);
        return this;
    }

    public RecordingInput addRecordingIdsItem(String recordingIdsItem) {
        recordingIds.add(recordingIdsItem);
        return this;
    }

    public RecordingInput addSkuIdsItem(String skuIdsItem) {
        skuIds.add(skuIdsItem);
        return this;
    }

    public RecordingInput allowRepeatRecording(Boolean allowRepeatRecording) {
        this.allowRepeatRecording = allowRepeatRecording;
        return this;
    }

    public RecordingInput carrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public RecordingInput carrierConfirmationRequired(Boolean carrierConfirmationRequired) {
        this.carrierConfirmationRequired = carrierConfirmationRequired;
        return this;
    }

    public RecordingInput channelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public RecordingInput clientDeviceId(String clientDeviceId) {
        this.clientDeviceId = clientDeviceId;
        return this;
    }

    public RecordingInput guideProvider(String guideProvider) {
        this.guideProvider = guideProvider;
        return this;
    }

    public RecordingInput mediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public RecordingInput postRollDuration(String postRollDuration) {
        this.postRollDuration = postRollDuration;
        return this;
    }

    public RecordingInput product(String product) {
        this.product = product;
        return this;
    }

    public RecordingInput profileId(String profileId) {
        this.profileId = profileId;
        return this;
    }

    public RecordingInput programId(String programId) {
        this.programId = programId;
        return this;
    }

    public RecordingInput programIds(List<String> programIds) {
        // The caller's list is stored by reference, so later changes the caller makes to it show
        // up here, and add...Item calls mutate the caller's list.
        this.programIds = programIds;
        return this;
    }

    public RecordingInput recordingDevices(List<String> recordingDevices) {
        this.recordingDevices = recordingDevices;
        return this;
    }

    public RecordingInput recordingId(String recordingId) {
        this.recordingId = recordingId;
        return this;
    }

    public RecordingInput recordingIds(List<String> recordingIds) {
        this.recordingIds = recordingIds;
        return this;
    }

    public RecordingInput recordingStatus(String recordingStatus) {
        this.recordingStatus = recordingStatus;
        return this;
    }

    public RecordingInput recordingType(String recordingType) {
        this.recordingType = recordingType;
        return this;
    }

    public RecordingInput refType(String refType) {
        this.refType = refType;
        return this;
    }

    /**
     * Bean-style setters mirror the fluent methods but return nothing. They accept null, which
     * then reaches equals, toString and the parcel unchanged.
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

    public void setCarrierConfirmationRequired(Boolean carrierConfirmationRequired) {
        this.carrierConfirmationRequired = carrierConfirmationRequired;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setClientDeviceId(String clientDeviceId) {
        this.clientDeviceId = clientDeviceId;
    }

    public void setGuideProvider(String guideProvider) {
        this.guideProvider = guideProvider;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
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

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setProgramIds(List<String> programIds) {
        this.programIds = programIds;
    }

    public void setRecordingDevices(List<String> recordingDevices) {
        this.recordingDevices = recordingDevices;
    }

    public void setRecordingId(String recordingId) {
        this.recordingId = recordingId;
    }

    public void setRecordingIds(List<String> recordingIds) {
        this.recordingIds = recordingIds;
    }

    public void setRecordingStatus(String recordingStatus) {
        this.recordingStatus = recordingStatus;
    }

    public void setRecordingType(String recordingType) {
        this.recordingType = recordingType;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public void setSkuIds(List<String> skuIds) {
        this.skuIds = skuIds;
    }

    public void setSortOn(String sortOn) {
        this.sortOn = sortOn;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public RecordingInput skuIds(List<String> skuIds) {
        this.skuIds = skuIds;
        return this;
    }

    public RecordingInput sortOn(String sortOn) {
        this.sortOn = sortOn;
        return this;
    }

    public RecordingInput sortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    @Override
    public String toString() {
        // Builds one "name: value" line per field inside a "class RecordingInput { ... }" block.
        // Each value passes through toIndentedString so that multi-line values stay nested.
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordingInput {\n");
        sb.append("    recordingId: ").append(this.toIndentedString(this.recordingId)).append("\n");
        sb.append("    programId: ").append(this.toIndentedString(this.programId)).append("\n");
        sb.append("    recordingDevices: ").append(this.toIndentedString(this.recordingDevices)).append("\n");
        sb.append("    postRollDuration: ").append(this.toIndentedString(this.postRollDuration)).append("\n");
        sb.append("    recordingStatus: ").append(this.toIndentedString(this.recordingStatus)).append("\n");
        sb.append("    carrier: ").append(this.toIndentedString(this.carrier)).append("\n");
        sb.append("    product: ").append(this.toIndentedString(this.product)).append("\n");
        sb.append("    version: ").append(this.toIndentedString(this.version)).append("\n");
        sb.append("    profileId: ").append(this.toIndentedString(this.profileId)).append("\n");
        sb.append("    accountId: ").append(this.toIndentedString(this.accountId)).append("\n");
        sb.append("    guideProvider: ").append(this.toIndentedString(this.guideProvider)).append("\n");
        sb.append("    channelId: ").append(this.toIndentedString(this.channelId)).append("\n");
        sb.append("    mediaId: ").append(this.toIndentedString(this.mediaId)).append("\n");
        sb.append("    programIds: ").append(this.toIndentedString(this.programIds)).append("\n");
        sb.append("    recordingIds: ").append(this.toIndentedString(this.recordingIds)).append("\n");
        sb.append("    skuIds: ").append(this.toIndentedString(this.skuIds)).append("\n");
        sb.append("    sortOrder: ").append(this.toIndentedString(this.sortOrder)).append("\n");
        sb.append("    sortOn: ").append(this.toIndentedString(this.sortOn)).append("\n");
        sb.append("    carrierConfirmationRequired: ").append(this.toIndentedString(this.carrierConfirmationRequired)).append("\n");
        sb.append("    allowRepeatRecording: ").append(this.toIndentedString(this.allowRepeatRecording)).append("\n");
        sb.append("    refType: ").append(this.toIndentedString(this.refType)).append("\n");
        sb.append("    recordingType: ").append(this.toIndentedString(this.recordingType)).append("\n");
        sb.append("    clientDeviceId: ").append(this.toIndentedString(this.clientDeviceId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the literal "null" instead of throwing.
        if (o == null) {
            return "null";
        }
        // Every newline is followed by four spaces, so a nested value "a\nb" prints as "a\n    b".
        // A list such as [x, y] has no newline and prints unchanged.
        return o.toString().replace("\n", "\n    ");
    }

    public RecordingInput version(String version) {
        this.version = version;
        return this;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue prefixes each value with a type tag, which lets nulls, Strings, Booleans and
        // Lists all survive the round trip. The sequence from here on must match the Parcel
        // constructor's reads exactly.
        out.writeValue(recordingId);
        out.writeValue(programId);
        out.writeValue(recordingDevices);
        out.writeValue(postRollDuration);
        out.writeValue(recordingStatus);
        out.writeValue(carrier);
        out.writeValue(product);
        out.writeValue(version);
        out.writeValue(profileId);
        out.writeValue(accountId);
        out.writeValue(guideProvider);
        out.writeValue(channelId);
        out.writeValue(mediaId);
        out.writeValue(programIds);
        out.writeValue(recordingIds);
        out.writeValue(skuIds);
        out.writeValue(sortOrder);
        out.writeValue(sortOn);
        out.writeValue(carrierConfirmationRequired);
        out.writeValue(allowRepeatRecording);
        out.writeValue(refType);
        out.writeValue(recordingType);
        out.writeValue(clientDeviceId);
    }

    /**
     * The Android Parcelable mechanism requires this public static CREATOR to rebuild instances.
     * It delegates to the Parcel constructor, and newArray only allocates an empty array of the
     * requested size.
     */
    public static final Parcelable.Creator<RecordingInput> CREATOR = new Parcelable.Creator<RecordingInput>() {
        @Override
        public RecordingInput createFromParcel(Parcel parcel) {
            return new RecordingInput(parcel);
        }

        @Override
        public RecordingInput[] newArray(int size) {
            return new RecordingInput[size];
        }
    };

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. Each read overwrites
     * the field initializer default, so a null that was written comes back as null rather than ""
     * or an empty list.
     */
    public RecordingInput(Parcel parcel) {
        // A null class loader is enough here because every value is a platform type such as
        // String, Boolean or List.
        this.recordingId = (String) parcel.readValue(null);
        this.programId = (String) parcel.readValue(null);
        // readValue rebuilds the list as a new List, and the raw cast is unchecked. Its elements
        // are whatever writeToParcel wrote, which are Strings when the list was filled through
        // this class's methods.
        this.recordingDevices = (List) parcel.readValue(null);
        this.postRollDuration = (String) parcel.readValue(null);
        this.recordingStatus = (String) parcel.readValue(null);
        this.carrier = (String) parcel.readValue(null);
        this.product = (String) parcel.readValue(null);
        this.version = (String) parcel.readValue(null);
        this.profileId = (String) parcel.readValue(null);
        this.accountId = (String) parcel.readValue(null);
        this.guideProvider = (String) parcel.readValue(null);
        this.channelId = (String) parcel.readValue(null);
        this.mediaId = (String) parcel.readValue(null);
        this.programIds = (List) parcel.readValue(null);
        this.recordingIds = (List) parcel.readValue(null);
        this.skuIds = (List) parcel.readValue(null);
        this.sortOrder = (String) parcel.readValue(null);
        this.sortOn = (String) parcel.readValue(null);
        // The Boolean cast keeps null as null, so after unparcelling these flags are not
        // guaranteed to be false.
        this.carrierConfirmationRequired = (Boolean) parcel.readValue(null);
        this.allowRepeatRecording = (Boolean) parcel.readValue(null);
        this.refType = (String) parcel.readValue(null);
        this.recordingType = (String) parcel.readValue(null);
        this.clientDeviceId = (String) parcel.readValue(null);
    }

}
