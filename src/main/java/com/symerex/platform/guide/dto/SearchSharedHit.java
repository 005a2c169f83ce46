/*
 * Describes one search hit that can point to a shared group of assets: the four strings of a plain
 * hit, a metadataRootId string, and a list of AssetRef entries. Gson maps it from JSON, and it
 * passes between Android components as a Parcelable. The assets list starts empty and can be
 * replaced whole or grown one item at a time. equals, hashCode and toString cover all six fields,
 * list contents included. The Parcel constructor must read the six values in the order
 * writeToParcel writes them.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.support.StringHelpers;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Array of search hits each with detailed attributes
 */
@ApiModel(description = "Array of search hits each with detailed attributes")
public class SearchSharedHit implements Parcelable {

    @SerializedName("rank")
    private String rank = "";
    @SerializedName("type")
    private String type = "";
    @SerializedName("ref_id")
    private String refId = "";
    @SerializedName("ref_type")
    private String refType = "";
    @SerializedName("metadata_root_id")
    private String metadataRootId = "";
    /**
     * The list starts empty and mutable, so addAssetsItem works on a fresh instance without a
     * prior setAssets call.
     */
    @SerializedName("assets")
    private List<AssetRef> assets = new ArrayList<>();

    public SearchSharedHit() {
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

    public SearchSharedHit rank(String rank) {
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

    public SearchSharedHit type(String type) {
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

    public SearchSharedHit refId(String refId) {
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

    public SearchSharedHit refType(String refType) {
        this.refType = refType;
        return this;
    }

    /**
     * Root Id of the reference
     * @return metadataRootId
     */
    @ApiModelProperty("Root Id of the reference")
    public String getMetadataRootId() {
        return metadataRootId;
    }

    public void setMetadataRootId(String metadataRootId) {
        this.metadataRootId = metadataRootId;
    }

    public SearchSharedHit metadataRootId(String metadataRootId) {
        this.metadataRootId = metadataRootId;
        return this;
    }

    /**
     * Array of references to member assets if ref_type is &#39;shared_ref&#39;
     * @return assets
     */
    @ApiModelProperty(required = true, value = "Array of references to member assets if ref_type is 'shared_ref'")
    public List<AssetRef> getAssets() {
        // Returns the stored list itself, not a copy, so changes a caller makes to it alter this
        // hit and its equals and hashCode results.
        return assets;
    }

    /**
     * Keeps the caller's list reference as given; if null is passed, assets stays null, and
     * addAssetsItem needs a non-null list.
     */
    public void setAssets(List<AssetRef> assets) {
        this.assets = assets;
    }

    public SearchSharedHit assets(List<AssetRef> assets) {
        this.assets = assets;
        return this;
    }

    /**
     * Appends to whatever list is currently stored, including one supplied through assets or
     * setAssets; duplicate items are kept.
     */
    public SearchSharedHit addAssetsItem(AssetRef assetsItem) {
        this.assets.add(assetsItem);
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
        SearchSharedHit searchSharedHit = (SearchSharedHit) o;
        // List equality goes element by element in order, so the same assets in a different order
        // make two hits unequal.
        return Objects.equals(this.rank, searchSharedHit.rank) &&
                Objects.equals(this.type, searchSharedHit.type) &&
                Objects.equals(this.refId, searchSharedHit.refId) &&
                Objects.equals(this.refType, searchSharedHit.refType) &&
                Objects.equals(this.metadataRootId, searchSharedHit.metadataRootId) &&
                Objects.equals(this.assets, searchSharedHit.assets);
    }

    @Override
    public int hashCode() {
        // Hashing includes the list contents, so a hit whose assets change after it is placed in a
        // hash-based set or map no longer matches its old hash.
        return Objects.hash(rank, type, refId, refType, metadataRootId, assets);
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String formatValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelpers.startBuilderPair("class SearchSharedHit {\n", "    rank: ");
        StringHelpers.appendThree(sb, formatValue(rank), "\n", "    type: ");
        StringHelpers.appendThree(sb, formatValue(type), "\n", "    refId: ");
        StringHelpers.appendThree(sb, formatValue(refId), "\n", "    refType: ");
        StringHelpers.appendThree(sb, formatValue(refType), "\n", "    metadataRootId: ");
        StringHelpers.appendThree(sb, formatValue(metadataRootId), "\n", "    assets: ");

        // The list prints through its own toString, which renders each AssetRef; any newlines in
        // that text are indented under the assets label.
        return StringHelpers.appendThreeToString(sb, formatValue(assets), "\n", "}");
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
        out.writeValue(refId);
        out.writeValue(refType);
        out.writeValue(metadataRootId);
        // For a List, writeValue writes its size and then each element through writeValue, so
        // every AssetRef must be a type Parcel can write.
        out.writeValue(assets);
    }

    /**
     * Instantiate SearchSharedHit from Parcel values
     *
     * @param in Parcel used to construct SearchSharedHit
     */
    public SearchSharedHit(Parcel in) {
        rank = (String) in.readValue(null);
        type = (String) in.readValue(null);
        refId = (String) in.readValue(null);
        refType = (String) in.readValue(null);
        metadataRootId = (String) in.readValue(null);
        // Parcel rebuilds the list as an ArrayList and uses AssetRef's class loader to find the
        // element classes; the cast to List<AssetRef> is unchecked, so element types are not
        // verified at this point.
        assets = (List<AssetRef>) in.readValue(AssetRef.class.getClassLoader());
    }

    /**
     * Parcel uses this static CREATOR to rebuild hits; createFromParcel delegates to the Parcel
     * constructor above.
     */
    public static final Creator<SearchSharedHit> CREATOR = new Creator<SearchSharedHit>() {
        @Override
        public SearchSharedHit createFromParcel(Parcel in) {
            return new SearchSharedHit(in);
        }

        @Override
        public SearchSharedHit[] newArray(int size) {
            return new SearchSharedHit[size];
        }
    };
}
