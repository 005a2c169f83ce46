/*
 * Wraps a list of recommendations together with the index to request next, exchanged as JSON
 * through Gson and passed between Android components through Parcel. The list element type is the
 * Recommendation imported from com.symerex.client.rest.data, which takes precedence over the
 * same-named class in this package. The list starts empty and the index starts at 0.
 * addRecommendationItem appends, while the setters and chain-style methods replace values, and the
 * Parcel write and read must keep the list-then-index order.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.symerex.client.rest.data.Recommendation;

import app.support.StringHelpers;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Recommendations Results
 */
@ApiModel(description = "Recommendations Results")
public class Recommendations
    implements Parcelable {

    @SerializedName("recommendation")
    private List<Recommendation> recommendation = new ArrayList<Recommendation>();
    /**
     * A Long defaulting to 0, so a missing next_index key in the JSON leaves 0 rather than null.
     */
    @SerializedName("next_index")
    private Long nextIndex = 0L;

    public Recommendations() {
    }

    /**
     * Adds four spaces after every newline so nested multi-line output lines up, e.g. "x\ny"
     * becomes "x\n    y"; null prints as "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Changes the held list in place; after recommendation(null) or setRecommendation(null) this
     * throws NullPointerException.
     */
    public Recommendations addRecommendationItem(Recommendation recommendationItem) {
        this.recommendation.add(recommendationItem);
        return this;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass()!= o.getClass())) {
            return false;
        }
        Recommendations recommendations = ((Recommendations) o);
        // Compares the lists element by element in order, delegating to each element's equals.
        if (!Objects.equals(this.recommendation, recommendations.recommendation)) {
            return false;
        }
        if (!Objects.equals(this.nextIndex, recommendations.nextIndex)) {
            return false;
        }
        return true;
    }

    /**
     * Next index
     *
     */
    @ApiModelProperty(value = "Next index")
    public Long getNextIndex() {
        return nextIndex;
    }

    /**
     * List of recommendation with attributes metadata root id and ref type.
     *
     */
    @ApiModelProperty(required = true, value = "List of recommendation with attributes metadata root id and ref type.")
    public List<Recommendation> getRecommendation() {
        // Returns the live list, so a caller's edits change this object and its hash code.
        return recommendation;
    }

    public int hashCode() {
        return Objects.hash(recommendation, nextIndex);
    }

    public Recommendations nextIndex(Long nextIndex) {
        this.nextIndex = nextIndex;
        return this;
    }

    public Recommendations recommendation(List<Recommendation> recommendation) {
        // Keeps the passed list by reference; no copy is made.
        this.recommendation = recommendation;
        return this;
    }

    public void setNextIndex(Long nextIndex) {
        this.nextIndex = nextIndex;
    }

    public void setRecommendation(List<Recommendation> recommendation) {
        this.recommendation = recommendation;
    }

    public String toString() {
        StringBuilder sb = StringHelpers.startBuilderPair("class Recommendations {\n", "    recommendation: ");
        StringHelpers.appendThree(sb, toIndentedString(recommendation), "\n", "    nextIndex: ");
        return StringHelpers.appendThreeToString(sb, toIndentedString(nextIndex), "\n", "}");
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
        dest.writeValue(recommendation);
        dest.writeValue(nextIndex);
    }

    // this is used internally by the Parcel
    public static final Parcelable.Creator<Recommendations> CREATOR = new Parcelable.Creator<Recommendations>() {

        @Override
        public Recommendations createFromParcel(Parcel source) {
            return new Recommendations(source);
        }

        @Override
        public Recommendations[] newArray(int size) {
            return new Recommendations[size];
        }
    };

    // constructor used by the CREATOR, ordering same as writeToParcel
    public Recommendations(Parcel parcel) {
        // The element class's loader is passed so readValue can recreate the list items; the Long
        // needs none.
        recommendation = (List<Recommendation>) parcel.readValue(Recommendation.class.getClassLoader());
        nextIndex = (Long) parcel.readValue(null);
    }

}
