/*
 * Holds one recommended item as a root id and a reference type, carried as JSON through Gson and
 * between Android components through Parcel. Both fields start as empty strings and change through
 * the setters or the chain-style methods. equals, hashCode and toString all use the two fields in
 * the same order, and writeToParcel and the Parcel constructor must keep that order too.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.support.StringHelpers;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Recommendation Array
 */
@ApiModel(description = "Recommendation Array")
public class Recommendation
    implements Parcelable {

    /**
     * Gson maps these keys to the fields; keys absent from the JSON keep the empty-string
     * defaults, since the no-argument constructor runs first.
     */
    @SerializedName("metadata_root_id")
    private String metadataRootId = "";
    @SerializedName("refType")
    private String refType = "";

    public Recommendation() {
    }

    /**
     * Shifts continuation lines by four spaces so a multi-line value nests under its label; null
     * prints as "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a subclass is never equal to this type.
        if ((o == null) || (getClass()!= o.getClass())) {
            return false;
        }
        Recommendation recommendation = ((Recommendation) o);
        if (!Objects.equals(this.metadataRootId, recommendation.metadataRootId)) {
            return false;
        }
        if (!Objects.equals(this.refType, recommendation.refType)) {
            return false;
        }
        return true;
    }

    /**
     * Root Id of the reference
     *
     */
    @ApiModelProperty(value = "Root Id of the reference")
    public String getMetadataRootId() {
        return metadataRootId;
    }

    /**
     * Type of reference
     *
     */
    @ApiModelProperty(value = "Type of reference")
    public String getRefType() {
        return refType;
    }

    public int hashCode() {
        // Uses the two fields that equals compares, so equal recommendations hash alike.
        return Objects.hash(metadataRootId, refType);
    }

    public Recommendation metadataRootId(String metadataRootId) {
        this.metadataRootId = metadataRootId;
        return this;
    }

    public Recommendation refType(String refType) {
        this.refType = refType;
        return this;
    }

    public void setMetadataRootId(String metadataRootId) {
        this.metadataRootId = metadataRootId;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public String toString() {
        // Label and value pieces go in field order: metadataRootId, then refType.
        StringBuilder sb = StringHelpers.startBuilderPair("class Recommendation {\n", "    metadataRootId: ");
        StringHelpers.appendThree(sb, toIndentedString(metadataRootId), "\n", "    refType: ");
        return StringHelpers.appendThreeToString(sb, toIndentedString(refType), "\n", "}");
    }

    /**
    * Methods supporting the Parcelable interface below here.
    */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue puts a type tag before each string, so a null field survives the round trip
        // as null.
        dest.writeValue(metadataRootId);
        dest.writeValue(refType);
    }

    // this is used internally by the Parcel
    public static final Parcelable.Creator<Recommendation> CREATOR = new Parcelable.Creator<Recommendation>() {

        @Override
        public Recommendation createFromParcel(Parcel source) {
            return new Recommendation(source);
        }

        @Override
        public Recommendation[] newArray(int size) {
            return new Recommendation[size];
        }
    };

    // constructor used by the CREATOR, ordering same as writeToParcel
    public Recommendation(Parcel parcel) {
        // Reads in write order; swapping these lines would put the ref type into metadataRootId.
        metadataRootId = (String) parcel.readValue(null);
        refType = (String) parcel.readValue(null);
    }

}
