/*
 * Carries one search hit as four strings (rank, type, refId, refType), filled by Gson from the
 * JSON keys named in the annotations and passed between Android components as a Parcelable. Each
 * field has a setter and a chaining method that returns this, so calls can be strung together.
 * Equality, hashing and toString all cover the same four fields. writeToParcel and the Parcel
 * constructor must handle those fields in one fixed order.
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
 * Array of search hits each with detailed attributes
 */
@ApiModel(description = "Array of search hits each with detailed attributes")
public class SearchHit implements Parcelable {

    /**
     * Fields start as empty strings, so a hit built empty, or from JSON that lacks a key, holds ""
     * rather than null; setters and the Parcel constructor can still store null.
     */
    @SerializedName("rank")
    private String rank = "";
    @SerializedName("type")
    private String type = "";
    @SerializedName("ref_id")
    private String refId = "";
    @SerializedName("ref_type")
    private String refType = "";

    public SearchHit() {
    }

    /**
     * Search relevance ranking
     * @return rank
     */
    @ApiModelProperty("Search relevance ranking")
    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * Chaining form of setRank, for example new SearchHit().rank("1").refId("x") sets two fields
     * in one expression.
     */
    public SearchHit rank(String rank) {
        this.rank = rank;
        return this;
    }

    /**
     * search_hit
     * @return type
     */
    @ApiModelProperty("search_hit")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public SearchHit type(String type) {
        this.type = type;
        return this;
    }

    /**
     * Identifier of the item returned by the search.
     * @return refId
     */
    @ApiModelProperty("Identifier of the item returned by the search.")
    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public SearchHit refId(String refId) {
        this.refId = refId;
        return this;
    }

    /**
     * One of program, vod, series, channel and shared_ref. Identifier of the type of the item returned in the search.
     * @return refType
     */
    @ApiModelProperty("One of program, vod, series, channel and shared_ref. Identifier of the type of the item returned in the search.")
    public String getRefType() {
        return refType;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public SearchHit refType(String refType) {
        this.refType = refType;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() instead of using instanceof means a subclass instance never equals
        // a plain SearchHit, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SearchHit searchHit = (SearchHit) o;
        return Objects.equals(this.rank, searchHit.rank) &&
                Objects.equals(this.type, searchHit.type) &&
                Objects.equals(this.refId, searchHit.refId) &&
                Objects.equals(this.refType, searchHit.refType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(rank, type, refId, refType);
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String formatValue(Object o) {
        // A null field prints as the text null, so toString keeps working after a setter stores
        // null; a value "a\nb" becomes "a\n    b", staying indented under its label.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {
        // Each StringHelpers call receives one formatted value, a newline and the next field's
        // label, so adding a field means putting its label into the previous call.
        StringBuilder sb = StringHelpers.startBuilderPair("class SearchHit {\n", "    rank: ");
        StringHelpers.appendThree(sb, formatValue(rank), "\n", "    type: ");
        StringHelpers.appendThree(sb, formatValue(type), "\n", "    refId: ");
        StringHelpers.appendThree(sb, formatValue(refId), "\n", "    refType: ");

        return StringHelpers.appendThreeToString(sb, formatValue(refType), "\n", "}");
    }

    /* Parcelable interface implementation */
    @Override
    public int describeContents() {
        return 0;
    }

    /* (non-Javadoc)
* @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
*/
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags each value with its type; the Parcel constructor reads the four values
        // back in exactly this order, so both methods must change together.
        out.writeValue(rank);
        out.writeValue(type);
        out.writeValue(refId);
        out.writeValue(refType);
    }

    /**
     * Instantiate SearchHit from Parcel values
     *
     * @param in Parcel used to construct SearchHit
     */
    public SearchHit(Parcel in) {
        // A null class loader is enough because only strings or nulls are read here; a null that
        // was written comes back as null, not as the "" default.
        rank = (String) in.readValue(null);
        type = (String) in.readValue(null);
        refId = (String) in.readValue(null);
        refType = (String) in.readValue(null);
    }

    public static final Creator<SearchHit> CREATOR = new Creator<SearchHit>() {
        @Override
        public SearchHit createFromParcel(Parcel in) {
            return new SearchHit(in);
        }

        @Override
        public SearchHit[] newArray(int size) {
            return new SearchHit[size];
        }
    };
}
