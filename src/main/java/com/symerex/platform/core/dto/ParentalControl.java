/*
 * Holds a parental control setting made of a TV value, a movie value and an enabled flag, mapped
 * to JSON keys by Gson and passed between Android components as a Parcelable. writeToParcel writes
 * the three fields to a Parcel, and the Parcel constructor, called through CREATOR, reads them
 * back in the same order. equals, hashCode and toString all use the same three fields.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Parental control")
public class ParentalControl implements Parcelable {

    /**
     * The initializers give an empty TV value, an empty movie value and a disabled flag to any
     * instance built with the no-argument constructor, including one Gson fills from JSON that
     * lacks these keys.
     */
    @SerializedName("parental_control_tv")
    private String parentalControlTv = "";

    @SerializedName("parental_control_movie")
    private String parentalControlMovie = "";

    @SerializedName("enabled")
    private Boolean enabled = false;

    public ParentalControl() {
    }

    /**
     * Reads the three values in the exact order writeToParcel wrote them; swapping any two would
     * cast a value to the wrong type or mix up the TV and movie values.
     */
    public ParentalControl(Parcel in) {
        this.parentalControlTv = (String) in.readValue(null);
        this.parentalControlMovie = (String) in.readValue(null);
        this.enabled = (Boolean) in.readValue(null);
    }

    /**
     * Adds four spaces after every line break so a multi-line value stays nested under its label
     * in toString; for example "a\nb" becomes "a\n    b", and null prints as the word null.
     */
    private String indentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Is parental control enabled.
     *
     * @return enabled
     **/
    @ApiModelProperty("Is parental control enabled.")
    public Boolean isEnabled() {
        return enabled;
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
        // Comparing exact classes means an instance of a subclass never equals a plain
        // ParentalControl, even when the three values match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ParentalControl parentalControl = (ParentalControl) o;
        return Objects.equals(this.parentalControlTv, parentalControl.parentalControlTv) &&
                Objects.equals(this.parentalControlMovie, parentalControl.parentalControlMovie) &&
                Objects.equals(this.enabled, parentalControl.enabled);
    }

    /**
     * Parental control movie.
     *
     * @return parentalControlMovie
     **/
    @ApiModelProperty("Parental control movie.")
    public String getParentalControlMovie() {
        return parentalControlMovie;
    }

    /**
     * Parental control tv.
     *
     * @return parentalControlTv
     **/
    @ApiModelProperty("Parental control tv.")
    public String getParentalControlTv() {
        return parentalControlTv;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects always share a hash
        // code.
        return Objects.hash(parentalControlTv, parentalControlMovie, enabled);
    }

    /**
     * The fluent setters assign without checks and return this so calls can be chained; passing
     * null replaces the default.
     */
    public ParentalControl enabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ParentalControl parentalControlMovie(String parentalControlMovie) {
        this.parentalControlMovie = parentalControlMovie;
        return this;
    }

    public ParentalControl parentalControlTv(String parentalControlTv) {
        this.parentalControlTv = parentalControlTv;
        return this;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setParentalControlMovie(String parentalControlMovie) {
        this.parentalControlMovie = parentalControlMovie;
    }

    public void setParentalControlTv(String parentalControlTv) {
        this.parentalControlTv = parentalControlTv;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("class ParentalControl {\n");
        sb.append("    parentalControlTv: ").append(indentedString(parentalControlTv)).append("\n");
        sb.append("    parentalControlMovie: ").append(indentedString(parentalControlMovie)).append("\n");
        sb.append("    enabled: ").append(indentedString(enabled)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(parentalControlTv);
        dest.writeValue(parentalControlMovie);
        dest.writeValue(enabled);
    }

    @SuppressWarnings("unused")
    public static final Creator<ParentalControl> CREATOR = new Creator<ParentalControl>() {
        @Override
        public ParentalControl createFromParcel(Parcel in) {
            return new ParentalControl(in);
        }

        @Override
        public ParentalControl[] newArray(int size) {
            return new ParentalControl[size];
        }
    };
}
