/*
 * Carries one search suggestion made of seven strings and two Long timestamps, mapped from JSON by
 * Gson through the keys in the annotations and passed between Android components as a Parcelable.
 * Each field has a getter, a setter and a chaining method that returns this. equals, hashCode and
 * toString cover all nine fields. writeToParcel and the Parcel constructor share one fixed order
 * of nine values, so a field added to one must be added to the other at the same position.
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
 * Search Suggestion
 */
@ApiModel(description = "Search Suggestion")
public class SearchSuggestion implements Parcelable {

    @SerializedName("id")
    private String id = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("sub_title")
    private String subTitle = "";
    @SerializedName("description")
    private String description = "";
    /**
     * JSON key styles differ here (rowKey and createDateTime in camel case, sub_title in snake
     * case), so each field's JSON name must be taken from its annotation, not inferred from the
     * Java name.
     */
    @SerializedName("key")
    private String key = "";
    @SerializedName("rowKey")
    private String rowKey = "";
    /**
     * The timestamps are boxed Long values that start at 0L, so a suggestion built empty or from
     * JSON without these keys reports 0 rather than null; a setter can still store null.
     */
    @SerializedName("createDateTime")
    private Long createDateTime = 0L;
    @SerializedName("lastModifiedDateTime")
    private Long lastModifiedDateTime = 0L;
    @SerializedName("type")
    private String type = "";

    public SearchSuggestion() {
    }

    /**
     * ID of the object
     * @return id
     */
    @ApiModelProperty("ID of the object")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Chaining form, for example new SearchSuggestion().id("7").name("News") sets two fields in
     * one expression.
     */
    public SearchSuggestion id(String id) {
        this.id = id;
        return this;
    }

    /**
     * Name
     * @return name
     */
    @ApiModelProperty("Name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SearchSuggestion name(String name) {
        this.name = name;
        return this;
    }

    /**
     * String value representing the sub-title
     * @return subTitle
     */
    @ApiModelProperty("String value representing the sub-title")
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public SearchSuggestion subTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    /**
     * Description
     * @return description
     */
    @ApiModelProperty("Description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public SearchSuggestion description(String description) {
        this.description = description;
        return this;
    }

    /**
     * Key
     * @return key
     */
    @ApiModelProperty("Key")
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public SearchSuggestion key(String key) {
        this.key = key;
        return this;
    }

    /**
     * Rowkey
     * @return rowKey
     */
    @ApiModelProperty("Rowkey")
    public String getRowKey() {
        return rowKey;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public SearchSuggestion rowKey(String rowKey) {
        this.rowKey = rowKey;
        return this;
    }

    /**
     * Creation data time
     * @return createDateTime
     */
    @ApiModelProperty("Creation data time")
    public Long getCreateDateTime() {
        // Unboxing the result to a long throws NullPointerException if null was stored.
        return createDateTime;
    }

    public void setCreateDateTime(Long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public SearchSuggestion createDateTime(Long createDateTime) {
        this.createDateTime = createDateTime;
        return this;
    }

    /**
     * Last modified date time
     * @return lastModifiedDateTime
     */
    @ApiModelProperty("Last modified date time")
    public Long getLastModifiedDateTime() {
        return lastModifiedDateTime;
    }

    public void setLastModifiedDateTime(Long lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
    }

    public SearchSuggestion lastModifiedDateTime(Long lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
        return this;
    }

    /**
     * type of the asset
     * @return type
     */
    @ApiModelProperty("type of the asset")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public SearchSuggestion type(String type) {
        this.type = type;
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
        SearchSuggestion searchSuggestion = (SearchSuggestion) o;
        // Objects.equals compares the Long timestamps by value, not identity, so two suggestions
        // with equal times match even when the Long objects differ.
        return Objects.equals(this.id, searchSuggestion.id) &&
                Objects.equals(this.name, searchSuggestion.name) &&
                Objects.equals(this.subTitle, searchSuggestion.subTitle) &&
                Objects.equals(this.description, searchSuggestion.description) &&
                Objects.equals(this.key, searchSuggestion.key) &&
                Objects.equals(this.rowKey, searchSuggestion.rowKey) &&
                Objects.equals(this.createDateTime, searchSuggestion.createDateTime) &&
                Objects.equals(this.lastModifiedDateTime, searchSuggestion.lastModifiedDateTime) &&
                Objects.equals(this.type, searchSuggestion.type);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields equals compares; keeping both lists identical preserves the
        // rule that equal objects have equal hashes.
        return Objects.hash(id, name, subTitle, description, key, rowKey, createDateTime, lastModifiedDateTime, type);
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String formatValue(Object o) {
        if (o == null) {
            return "null";
        }
        // For example, a description "line1\nline2" prints as "line1\n    line2", keeping the
        // second line aligned under the field label.
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {
        // The first call opens the block and writes the id label; each later call adds one value,
        // a newline and the next label, so a new field needs its label added to the call before
        // it.
        StringBuilder sb = StringHelpers.startBuilderPair("class SearchSuggestion {\n", "    id: ");
        StringHelpers.appendThree(sb, formatValue(id), "\n", "    name: ");
        StringHelpers.appendThree(sb, formatValue(name), "\n", "    subTitle: ");
        StringHelpers.appendThree(sb, formatValue(subTitle), "\n", "    description: ");
        StringHelpers.appendThree(sb, formatValue(description), "\n", "    key: ");
        StringHelpers.appendThree(sb, formatValue(key), "\n", "    rowKey: ");
        StringHelpers.appendThree(sb, formatValue(rowKey), "\n", "    createDateTime: ");
        StringHelpers.appendThree(sb, formatValue(createDateTime), "\n", "    lastModifiedDateTime: ");
        StringHelpers.appendThree(sb, formatValue(lastModifiedDateTime), "\n", "    type: ");

        return StringHelpers.appendThreeToString(sb, formatValue(type), "\n", "}");
    }

    /* Parcelable interface implementation */
    @Override
    public int describeContents() {
        // Returning 0 states that the parcel carries no file descriptors.
        return 0;
    }

    /* (non-Javadoc)
* @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
*/
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(id);
        out.writeValue(name);
        out.writeValue(subTitle);
        out.writeValue(description);
        out.writeValue(key);
        out.writeValue(rowKey);
        // Long values go through writeValue with a type tag, so a null timestamp survives the
        // round trip as null.
        out.writeValue(createDateTime);
        out.writeValue(lastModifiedDateTime);
        out.writeValue(type);
    }

    /**
     * Instantiate SearchSuggestion from Parcel values
     *
     * @param in Parcel used to construct SearchSuggestion
     */
    public SearchSuggestion(Parcel in) {
        // Reading starts at id because writeToParcel wrote id first; a null class loader is enough
        // because only strings, longs or nulls are expected.
        id = (String) in.readValue(null);
        name = (String) in.readValue(null);
        subTitle = (String) in.readValue(null);
        description = (String) in.readValue(null);
        key = (String) in.readValue(null);
        rowKey = (String) in.readValue(null);
        // readValue returns the type that was written, so these casts hold only while the read
        // order matches writeToParcel; reading a String position as Long would throw
        // ClassCastException.
        createDateTime = (Long) in.readValue(null);
        lastModifiedDateTime = (Long) in.readValue(null);
        type = (String) in.readValue(null);
    }

    /**
     * Parcel looks up this static CREATOR to rebuild suggestions; newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Creator<SearchSuggestion> CREATOR = new Creator<SearchSuggestion>() {
        @Override
        public SearchSuggestion createFromParcel(Parcel in) {
            return new SearchSuggestion(in);
        }

        @Override
        public SearchSuggestion[] newArray(int size) {
            return new SearchSuggestion[size];
        }
    };
}
