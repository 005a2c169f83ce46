/*
 * Records one presence event: the device and account it concerns, a timestamp, and a status of
 * CONNECTED or DISCONNECTED. The nested StatusEnum carries its own Gson adapter, so status travels
 * in JSON as a plain string and fromValue turns it back into an enum constant. The event is a
 * Parcelable whose writeToParcel and Parcel constructor walk the four fields in one order. equals,
 * hashCode and toString all use those same four fields.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Objects;

@ApiModel(description = "Details of presence event.")
public class PresenceEvent implements Parcelable {

    @SerializedName("device_id")
    private String deviceId = "";

    @SerializedName("account_id")
    private String accountId = "";

    /**
     * Starts at 0 rather than null, so an event parsed from JSON without a timestamp key reports
     * 0.
     */
    @SerializedName("timestamp")
    private Long timestamp = 0L;

    /**
     * Unlike the other fields, status has no non-null default, so getStatus returns null until
     * status is set or parsed.
     */
    @SerializedName("status")
    private StatusEnum status = null;

    /**
     * Indicates the status of presence
     */
    @JsonAdapter(StatusEnum.Adapter.class)
    public enum StatusEnum {
        /**
         * Each constant wraps the exact string used in JSON. The adapter writes this string and
         * fromValue matches incoming text against it, so changing a string changes both what is
         * written and which text is recognized.
         */
        CONNECTED("CONNECTED"),
        DISCONNECTED("DISCONNECTED");

        private String value;

        StatusEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Scans the constants for an exact, case-sensitive match on the stored string: "CONNECTED"
         * gives CONNECTED, while "connected" or any unknown text gives null instead of an
         * exception.
         */
        public static StatusEnum fromValue(String text) {
            for (StatusEnum b : StatusEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }

        public static class Adapter extends TypeAdapter<StatusEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final StatusEnum enumeration) throws IOException {
                // Writes the constant's string value rather than its Java name, so the JSON holds,
                // for example, "DISCONNECTED".
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public StatusEnum read(final JsonReader jsonReader) throws IOException {
                // Reads the next JSON string and maps it through fromValue, so an unrecognized
                // status yields a null field rather than a parse failure.
                String value = String.valueOf(jsonReader.nextString());
                return StatusEnum.fromValue(value);
            }
        }
    }

    public PresenceEvent() {
    }

    /**
     * Reads the four values in the order writeToParcel writes them; changing either side alone
     * would put later values into the wrong fields.
     */
    public PresenceEvent(Parcel in) {
        this.deviceId = (String) in.readValue(null);
        this.accountId = (String) in.readValue(null);
        this.timestamp = (Long) in.readValue(null);
        this.status = (StatusEnum) in.readValue(null);
    }

    /**
     * Adds four spaces after each line break so multi-line values stay nested in toString output;
     * null prints as null.
     */
    private String indentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public PresenceEvent accountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public PresenceEvent deviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PresenceEvent presenceEvent = (PresenceEvent) o;
        // Events are equal only when device, account, timestamp and status all match; through
        // Objects.equals, two null statuses count as equal.
        return Objects.equals(this.deviceId, presenceEvent.deviceId) &&
                Objects.equals(this.accountId, presenceEvent.accountId) &&
                Objects.equals(this.timestamp, presenceEvent.timestamp) &&
                Objects.equals(this.status, presenceEvent.status);
    }

    /**
     * Account ID
     *
     * @return accountId
     **/
    @ApiModelProperty("Account ID")
    public String getAccountId() {
        return accountId;
    }

    /**
     * Device ID
     *
     * @return deviceId
     **/
    @ApiModelProperty("Device ID")
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Indicates the status of presence
     *
     * @return status
     **/
    @ApiModelProperty("Indicates the status of presence")
    public StatusEnum getStatus() {
        return status;
    }

    /**
     * Epoc timestamp of presence event
     *
     * @return timestamp
     **/
    @ApiModelProperty("Epoc timestamp of presence event")
    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, accountId, timestamp, status);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStatus(StatusEnum status) {
        this.status = status;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Fluent setter that returns this for chaining, as in new
     * PresenceEvent().deviceId(d).status(StatusEnum.CONNECTED).
     */
    public PresenceEvent status(StatusEnum status) {
        this.status = status;
        return this;
    }

    public PresenceEvent timestamp(Long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("class PresenceEvent {\n");
        sb.append("    deviceId: ").append(indentedString(deviceId)).append("\n");
        sb.append("    accountId: ").append(indentedString(accountId)).append("\n");
        sb.append("    timestamp: ").append(indentedString(timestamp)).append("\n");
        sb.append("    status: ").append(indentedString(status)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(deviceId);
        dest.writeValue(accountId);
        dest.writeValue(timestamp);
        dest.writeValue(status);
    }

    /**
     * Android finds this static CREATOR by name to rebuild events from a Parcel.
     */
    @SuppressWarnings("unused")
    public static final Creator<PresenceEvent> CREATOR = new Creator<PresenceEvent>() {
        @Override
        public PresenceEvent createFromParcel(Parcel in) {
            return new PresenceEvent(in);
        }

        @Override
        public PresenceEvent[] newArray(int size) {
            return new PresenceEvent[size];
        }
    };
}
