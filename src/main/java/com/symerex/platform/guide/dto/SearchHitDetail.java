/*
 * Carries one detailed search hit: rank and type strings plus a nested Result object, mapped from
 * JSON by Gson and passed as an Android Parcelable. Setters and chaining methods replace fields.
 * equals, hashCode and toString hand the nested part to Result's own methods. writeToParcel writes
 * rank, type and result in the order the Parcel constructor reads them back.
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
public class SearchHitDetail implements Parcelable {

    @SerializedName("rank")
    private String rank = "";
    @SerializedName("type")
    private String type = "";
    /**
     * Unlike the strings, result starts as null, so a hit built empty or from JSON without a
     * "result" key has no Result and getResult returns null.
     */
    @SerializedName("result")
    private Result result = null;

    public SearchHitDetail() {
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

    public SearchHitDetail rank(String rank) {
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

    public SearchHitDetail type(String type) {
        this.type = type;
        return this;
    }

    /**
     * Search Hit Result Details
     * @return result
     */
    @ApiModelProperty("Search Hit Result Details")
    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public SearchHitDetail result(Result result) {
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
        SearchHitDetail searchHitDetail = (SearchHitDetail) o;
        // The result comparison relies on Result's own equals, and two hits whose results are both
        // null count as equal on that field.
        return Objects.equals(this.rank, searchHitDetail.rank) &&
                Objects.equals(this.type, searchHitDetail.type) &&
                Objects.equals(this.result, searchHitDetail.result);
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
        // Nested Result text comes from Result.toString; each of its newlines gains four spaces,
        // so its lines sit indented under the result label.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelpers.startBuilderPair("class SearchHitDetail {\n", "    rank: ");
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
        // A non-null Parcelable result is written as its class name followed by its own parcel
        // data, and a null result as a null marker.
        out.writeValue(result);
    }

    /**
     * Instantiate SearchHitDetail from Parcel values
     *
     * @param in Parcel used to construct SearchHitDetail
     */
    public SearchHitDetail(Parcel in) {
        rank = (String) in.readValue(null);
        type = (String) in.readValue(null);
        // Passing Result's class loader lets Parcel find the class named in the stream and rebuild
        // it; the cast throws ClassCastException if another type was written at this position.
        result = (Result) in.readValue(Result.class.getClassLoader());
    }

    /**
     * Parcel looks up this static CREATOR to rebuild instances; newArray supplies a typed array of
     * the given size with null slots.
     */
    public static final Creator<SearchHitDetail> CREATOR = new Creator<SearchHitDetail>() {
        @Override
        public SearchHitDetail createFromParcel(Parcel in) {
            return new SearchHitDetail(in);
        }

        @Override
        public SearchHitDetail[] newArray(int size) {
            return new SearchHitDetail[size];
        }
    };
}
