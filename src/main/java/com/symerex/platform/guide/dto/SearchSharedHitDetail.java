/*
 * Represents one detailed hit for a shared reference: rank and type strings plus a nested
 * SharedResult, mapped from JSON by Gson and passed as an Android Parcelable. It has the same
 * shape as SearchHitDetail, with SharedResult as the nested type. Accessors replace fields or
 * chain, and equality and text output include the nested object. writeToParcel writes rank, type
 * and result in the order the Parcel constructor reads them.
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
public class SearchSharedHitDetail implements Parcelable {

    @SerializedName("rank")
    private String rank = "";
    @SerializedName("type")
    private String type = "";
    /**
     * Starts as null rather than an empty SharedResult, so callers of getResult must handle a
     * missing result.
     */
    @SerializedName("result")
    private SharedResult result = null;

    public SearchSharedHitDetail() {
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

    public SearchSharedHitDetail rank(String rank) {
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

    public SearchSharedHitDetail type(String type) {
        this.type = type;
        return this;
    }

    /**
     * Search Hit Result Details
     * @return result
     */
    @ApiModelProperty("Search Hit Result Details")
    public SharedResult getResult() {
        return result;
    }

    public void setResult(SharedResult result) {
        this.result = result;
    }

    /**
     * Chaining setter: it stores the given SharedResult, null included, and returns this.
     */
    public SearchSharedHitDetail result(SharedResult result) {
        this.result = result;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SearchSharedHitDetail searchSharedHitDetail = (SearchSharedHitDetail) o;
        // When both results are null they count as equal on that field; otherwise SharedResult's
        // equals decides.
        return Objects.equals(this.rank, searchSharedHitDetail.rank) &&
                Objects.equals(this.type, searchSharedHitDetail.type) &&
                Objects.equals(this.result, searchSharedHitDetail.result);
    }

    @Override
    public int hashCode() {
        return Objects.hash(rank, type, result);
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String formatValue(Object o) {
        if (o == null) {
            return "null";
        }
        // For a result whose text is "class X {\n    a: 1\n}", each inner newline gains four
        // spaces, so the whole block nests one level deeper under the result label.
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelpers.startBuilderPair("class SearchSharedHitDetail {\n", "    rank: ");
        StringHelpers.appendThree(sb, formatValue(rank), "\n", "    type: ");
        StringHelpers.appendThree(sb, formatValue(type), "\n", "    result: ");

        return StringHelpers.appendThreeToString(sb, formatValue(result), "\n", "}");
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
        out.writeValue(rank);
        out.writeValue(type);
        // A non-null SharedResult is written as its class name followed by its own parcel data;
        // the order rank, type, result must match the constructor.
        out.writeValue(result);
    }

    /**
     * Instantiate SearchSharedHitDetail from Parcel values
     *
     * @param in Parcel used to construct SearchSharedHitDetail
     */
    public SearchSharedHitDetail(Parcel in) {
        rank = (String) in.readValue(null);
        type = (String) in.readValue(null);
        // Passing SharedResult's class loader lets Parcel load the class named in the stream; a
        // null written earlier comes back as null.
        result = (SharedResult) in.readValue(SharedResult.class.getClassLoader());
    }

    /**
     * Parcel finds this static CREATOR by name to rebuild instances and typed arrays.
     */
    public static final Creator<SearchSharedHitDetail> CREATOR = new Creator<SearchSharedHitDetail>() {
        @Override
        public SearchSharedHitDetail createFromParcel(Parcel in) {
            return new SearchSharedHitDetail(in);
        }

        @Override
        public SearchSharedHitDetail[] newArray(int size) {
            return new SearchSharedHitDetail[size];
        }
    };
}
