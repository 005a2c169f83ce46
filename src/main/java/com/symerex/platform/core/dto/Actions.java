/*
 * Holds a set of playback actions for Gson JSON mapping and Android parceling: alternate content,
 * a fast-forward flag, capture start and stop points given as percentages and offsets, and a
 * midroll DAI flag. Each field has a getter, a setter and a chaining method that returns this; the
 * Boolean fields use is-prefixed getters. equals, hashCode, toString and the parcel read and write
 * all walk the same seven fields, and the parcel pair must keep one order.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Specifies Actions information.
 */
@ApiModel(description = "Specifies Actions information.")

public class Actions implements Parcelable {

    /**
     * Strings default to empty and the two flags to false, so a fresh object, or JSON lacking a
     * key, reports those values. Percents and offsets are kept as text and are not parsed here.
     */
    @SerializedName("content")
    private String content = "";

    @SerializedName("fastforward")
    private Boolean fastforward = false;

    @SerializedName("captureStartPercent")
    private String captureStartPercent = "";

    @SerializedName("captureStopPercent")
    private String captureStopPercent = "";

    @SerializedName("captureStartOffset")
    private String captureStartOffset = "";

    @SerializedName("captureStopOffset")
    private String captureStopOffset = "";

    @SerializedName("captureMidrollDai")
    private Boolean captureMidrollDai = false;

    /**
     * Used by Gson and by callers; it leaves every field at its default.
     */
    public Actions() {
    }

    /**
     * Chaining form that assigns and returns this, e.g. new
     * Actions().content("c").fastforward(true).
     */
    public Actions captureMidrollDai(Boolean captureMidrollDai) {
        this.captureMidrollDai = captureMidrollDai;
        return this;
    }

    /**
     * Specifies the Captures start Offset.
     *
     * @return captureStartOffset
     **/
    @ApiModelProperty("Specifies the Captures start Offset.")
    public String getCaptureStartOffset() {
        return captureStartOffset;
    }
    public void setCaptureStartOffset(String captureStartOffset) {
        this.captureStartOffset = captureStartOffset;
    }

    public Actions captureStartOffset(String captureStartOffset) {
        this.captureStartOffset = captureStartOffset;
        return this;
    }

    /**
     * Specifies the Captures start percent.
     *
     * @return captureStartPercent
     **/
    @ApiModelProperty("Specifies the Captures start percent.")
    public String getCaptureStartPercent() {
        return captureStartPercent;
    }
    public void setCaptureStartPercent(String captureStartPercent) {
        this.captureStartPercent = captureStartPercent;
    }

    public Actions captureStartPercent(String captureStartPercent) {
        this.captureStartPercent = captureStartPercent;
        return this;
    }

    /**
     * Specifies the Captures stop Offset.
     *
     * @return captureStopOffset
     **/
    @ApiModelProperty("Specifies the Captures stop Offset.")
    public String getCaptureStopOffset() {
        return captureStopOffset;
    }
    public void setCaptureStopOffset(String captureStopOffset) {
        this.captureStopOffset = captureStopOffset;
    }

    public Actions captureStopOffset(String captureStopOffset) {
        this.captureStopOffset = captureStopOffset;
        return this;
    }

    /**
     * Specifies the Captures stop  percent.
     *
     * @return captureStopPercent
     **/
    @ApiModelProperty("Specifies the Captures stop percent.")
    public String getCaptureStopPercent() {
        return captureStopPercent;
    }
    public void setCaptureStopPercent(String captureStopPercent) {
        this.captureStopPercent = captureStopPercent;
    }

    public Actions captureStopPercent(String captureStopPercent) {
        this.captureStopPercent = captureStopPercent;
        return this;
    }

    /**
     * Specifies the alternate content that needs to be applied.
     *
     * @return content
     **/
    @ApiModelProperty("Specifies the alternate content that needs to be applied.")
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public Actions content(String content) {
        this.content = content;
        return this;
    }

    /**
     * The parameter is spelled fastForward, but it sets the fastforward field and its JSON key.
     */
    public Actions fastforward(Boolean fastForward) {
        this.fastforward = fastForward;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so subclass instances never compare equal to an Actions.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Actions actions = (Actions) o;
        // Boolean and String fields compare by value through Objects.equals, and null on both
        // sides counts as equal.
        return Objects.equals(this.content, actions.content) &&
                Objects.equals(this.fastforward, actions.fastforward) &&
                Objects.equals(this.captureStartPercent, actions.captureStartPercent) &&
                Objects.equals(this.captureStopPercent, actions.captureStopPercent) &&
                Objects.equals(this.captureStartOffset, actions.captureStartOffset) &&
                Objects.equals(this.captureStopOffset, actions.captureStopOffset) &&
                Objects.equals(this.captureMidrollDai, actions.captureMidrollDai);

    }

    /**
     * Specifies if fastforward true/false.
     *
     * @return fastforward
     **/
    @ApiModelProperty("Specifies if fastforward true/false.")
    public Boolean isFastforward() {
        // Returns the boxed Boolean, which is null if null was set, parsed or parceled; callers
        // that unbox it to boolean need it non-null.
        return fastforward;
    }

    public void setFastforward(Boolean fastforward) {
        this.fastforward = fastforward;
    }

    /**
     * Specifies if MidrollDai true/false.
     *
     * @return captureMidrollDai
     **/
    @ApiModelProperty("Specifies if MidrollDai true/false.")
    public Boolean isCaptureMidrollDai() {
        return captureMidrollDai;
    }

    public void setCaptureMidrollDai(Boolean captureMidrollDai) {
        this.captureMidrollDai = captureMidrollDai;
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, so equal objects keep equal hash codes.
        return Objects.hash(this.content, this.fastforward, this.captureStartPercent, this.captureStopPercent, this.captureStartOffset, this.captureStopOffset, this.captureMidrollDai);
    }

    @Override
    public java.lang.String toString() {
        // Prints one line per field, e.g. fastforward true prints as "    fastforward: true".
        StringBuilder sb = new StringBuilder();
        sb.append("class Actions {\n");

        sb.append("    content: ").append(toIndentedString(this.content)).append("\n");
        sb.append("    fastforward: ").append(toIndentedString(this.fastforward)).append("\n");
        sb.append("    captureStartPercent: ").append(toIndentedString(this.captureStartPercent)).append("\n");
        sb.append("    captureStopPercent: ").append(toIndentedString(this.captureStopPercent)).append("\n");
        sb.append("    captureStartOffset: ").append(toIndentedString(this.captureStartOffset)).append("\n");
        sb.append("    captureStopOffset: ").append(toIndentedString(this.captureStopOffset)).append("\n");
        sb.append("    captureMidrollDai: ").append(toIndentedString(this.captureMidrollDai)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Null prints as null, and nested newlines gain four spaces so multi-line values stay
        // under their label.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public int describeContents() {
        // Zero, since the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue records a type tag before each value, so the Boolean and String fields, nulls
        // included, can be read back without further hints. This order must mirror the Parcel
        // constructor.
        out.writeValue(content);
        out.writeValue(fastforward);
        out.writeValue(captureStartPercent);
        out.writeValue(captureStopPercent);
        out.writeValue(captureStartOffset);
        out.writeValue(captureStopOffset);
        out.writeValue(captureMidrollDai);
    }

    /**
     * Static CREATOR that Android uses to rebuild an Actions from a parcel or to allocate arrays
     * of them.
     */
    public static final Parcelable.Creator<Actions> CREATOR = new Parcelable.Creator<Actions>() {
        @Override
        public Actions createFromParcel(Parcel in) {
            return new Actions(in);
        }

        @Override
        public Actions[] newArray(int size) {
            return new Actions[size];
        }
    };

    public Actions(Parcel in) {
        // Reads in the order writeToParcel wrote. readValue(null) uses the default class loader,
        // which is enough for String and Boolean, and a null written comes back null rather than
        // as the field default.
        content = (String) in.readValue(null);
        fastforward = (Boolean) in.readValue(null);
        captureStartPercent = (String) in.readValue(null);
        captureStopPercent = (String) in.readValue(null);
        captureStartOffset = (String) in.readValue(null);
        captureStopOffset = (String) in.readValue(null);
        captureMidrollDai = (Boolean) in.readValue(null);
    }
}
