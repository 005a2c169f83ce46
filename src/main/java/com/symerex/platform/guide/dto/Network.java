/*
 * Holds one network record that Gson fills from JSON keys such as id, name and images, and carries
 * it between Android components as a Parcelable. Every field starts with a non-null default. A
 * record from the no-arg constructor, or from JSON that omits a key, therefore reads as empty
 * strings, zero timestamps and an empty image list. Each property has a getter, a setter and a
 * fluent setter that returns this. equals, hashCode, toString, writeToParcel and the Parcel
 * constructor all walk the same eleven fields in the same order, so a new field must be added to
 * each of them.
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
 * SerializedName annotations tie each JSON key to a field whose Java name may differ, such as id
 * to networkId and name to networkName, so renaming a field keeps the wire format but changing an
 * annotation does not.
 */
@ApiModel(description = "Network Entity")

public class Network implements Parcelable {

    /**
     * Gson keeps this empty-string default when the id key is absent, but an explicit JSON null
     * replaces it with null.
     */
    @SerializedName("id")
    private String networkId = "";

    @SerializedName("name")
    private String networkName = "";

    @SerializedName("sub_title")
    private String subTitle = "";

    @SerializedName("description")
    private String description = "";

    @SerializedName("key")
    private String key = "";

    @SerializedName("rowKey")
    private String rowKey = "";

    /**
     * Both timestamps are boxed Longs defaulting to 0L; a setter or a parcel can still make them
     * null, and equals, hashCode and toString all accept that.
     */
    @SerializedName("createDateTime")
    private Long createDateTime = 0L;

    @SerializedName("lastModifiedDateTime")
    private Long lastModifiedDateTime = 0L;

    @SerializedName("type")
    private String type = "";

    @SerializedName("network")
    private String network = "";

    /**
     * Starts as a mutable empty ArrayList so addImagesItem can append without any earlier
     * setImages call.
     */
    @SerializedName("images")
    private List<Image> images = new ArrayList<>();

    /**
     * Gson and callers building a record by hand start here, with every field at its initializer
     * value.
     */
    public Network() {
    }

    /**
     * ID of the object
     *
     * @return networkId
     **/
    @ApiModelProperty("ID of the object")
    public String getId() {
        return networkId;
    }

    public void setId(String networkId) {
        this.networkId = networkId;
    }

    /**
     * Same assignment as setId but returns this, so setup can be chained, e.g. new
     * Network().id(a).name(b).images(list).
     */
    public Network id(String networkId) {
        this.networkId = networkId;
        return this;
    }

    /**
     * Name
     *
     * @return networkName
     **/
    @ApiModelProperty("Name")
    public String getName() {
        return networkName;
    }

    public void setName(String networkName) {
        this.networkName = networkName;
    }

    public Network name(String networkName) {
        this.networkName = networkName;
        return this;
    }

    /**
     * String value representing the sub-title
     *
     * @return subTitle
     **/
    @ApiModelProperty("String value representing the sub-title")
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Network subTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    /**
     * Description
     *
     * @return description
     **/
    @ApiModelProperty("Description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Network description(String description) {
        this.description = description;
        return this;
    }

    /**
     * Key
     *
     * @return key
     **/
    @ApiModelProperty("Key")
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Network key(String key) {
        this.key = key;
        return this;
    }

    /**
     * Rowkey
     *
     * @return rowKey
     **/
    @ApiModelProperty("Rowkey")
    public String getRowKey() {
        return rowKey;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public Network rowKey(String rowKey) {
        this.rowKey = rowKey;
        return this;
    }

    /**
     * Creation data time
     *
     * @return createDateTime
     **/
    @ApiModelProperty("Creation data time")
    public Long getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(Long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public Network createDateTime(Long createDateTime) {
        this.createDateTime = createDateTime;
        return this;
    }

    /**
     * Last modified date time
     *
     * @return lastModifiedDateTime
     **/
    @ApiModelProperty("Last modified date time")
    public Long getLastModifiedDateTime() {
        return lastModifiedDateTime;
    }

    public void setLastModifiedDateTime(Long lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
    }

    public Network lastModifiedDateTime(Long lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
        return this;
    }

    /**
     * type of the asset
     *
     * @return type
     **/
    @ApiModelProperty("type of the asset")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Network type(String type) {
        this.type = type;
        return this;
    }

    /**
     * Network
     *
     * @return network
     **/
    @ApiModelProperty("Network")
    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public Network network(String network) {
        this.network = network;
        return this;
    }

    /**
     * An array of images
     *
     * @return images
     **/
    @ApiModelProperty(required = true, value = "An array of images")
    public List<Image> getImages() {
        return images;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getImages, and passing null makes a later addImagesItem throw NullPointerException.
     */
    public void setImages(List<Image> images) {
        this.images = images;
    }

    public Network images(List<Image> images) {
        this.images = images;
        return this;
    }

    /**
     * Appends to whichever list is currently held, which after setImages or images is the caller's
     * own list; if that list is unmodifiable, add throws UnsupportedOperationException.
     */
    public Network addImagesItem(Image imagesItem) {
        this.images.add(imagesItem);
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means an instance of any subclass is never equal to a plain
        // Network, and Objects.equals below treats two null fields as equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Inside this method the local network is the other object, so network.network below is
        // the other record's network field.
        Network network = (Network) o;
        // images compare through List.equals, which is order-sensitive, so the same images in a
        // different order make two records unequal.
        return Objects.equals(this.networkId, network.networkId) &&
                Objects.equals(this.networkName, network.networkName) &&
                Objects.equals(this.subTitle, network.subTitle) &&
                Objects.equals(this.description, network.description) &&
                Objects.equals(this.key, network.key) &&
                Objects.equals(this.rowKey, network.rowKey) &&
                Objects.equals(this.createDateTime, network.createDateTime) &&
                Objects.equals(this.lastModifiedDateTime, network.lastModifiedDateTime) &&
                Objects.equals(this.type, network.type) &&
                Objects.equals(this.network, network.network) &&
                Objects.equals(this.images, network.images);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal records always get equal hash codes;
        // a field added to equals must be added here too.
        return Objects.hash(networkId, networkName, subTitle, description, key, rowKey, createDateTime, lastModifiedDateTime, type, network, images);
    }

    @Override
    public String toString() {
        // Passes the header, each field label and each value, in field order, to StringHelpers.
        // Every value first goes through toIndentedString so that multi-line nested output such as
        // the image list stays indented under its label.
        StringBuilder sb = StringHelpers.startBuilderPair(
                "class Network {\n",
                "    id: ");
        StringHelpers.appendThree(sb, toIndentedString(networkId),
                "\n",
                "    name: ");
        StringHelpers.appendThree(sb, toIndentedString(networkName),
                "\n",
                "    subTitle: ");
        StringHelpers.appendThree(sb, toIndentedString(subTitle),
                "\n",
                "    description: ");
        StringHelpers.appendThree(sb, toIndentedString(description),
                "\n",
                "    key: ");
        StringHelpers.appendThree(sb, toIndentedString(key),
                "\n",
                "    rowKey: ");
        StringHelpers.appendThree(sb, toIndentedString(rowKey),
                "\n",
                "    createDateTime: ");
        StringHelpers.appendThree(sb, toIndentedString(createDateTime),
                "\n",
                "    lastModifiedDateTime: ");
        StringHelpers.appendThree(sb, toIndentedString(lastModifiedDateTime),
                "\n",
                "    type: ");
        StringHelpers.appendThree(sb, toIndentedString(type),
                "\n",
                "    network: ");
        StringHelpers.appendThree(sb, toIndentedString(network),
                "\n",
                "    images: ");
        return StringHelpers.appendThreeToString(sb, toIndentedString(images),
                "\n",
                "}");
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the text null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces, e.g. a value whose toString is a\nb
        // becomes a\n    b, while its first line stays right after the label.
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents bitmask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type and accepts null. A parcel carries no field
        // names, so the Parcel constructor must read the values back in exactly this order.
        dest.writeValue(this.networkId);
        dest.writeValue(this.networkName);
        dest.writeValue(this.subTitle);
        dest.writeValue(this.description);
        dest.writeValue(this.key);
        dest.writeValue(this.rowKey);
        dest.writeValue(this.createDateTime);
        dest.writeValue(this.lastModifiedDateTime);
        dest.writeValue(this.type);
        dest.writeValue(this.network);
        // writeValue writes the list element by element, so every Image in it must be a type
        // Parcel can write, or marshalling fails.
        dest.writeValue(this.images);
    }

    /**
     * Rebuilds a record from a parcel written by writeToParcel. These assignments replace the
     * initializers, so a field written as null comes back null rather than as its declared
     * default.
     */
    public Network(Parcel in) {
        // Strings and boxed numbers are framework types, so no class loader is passed when reading
        // them.
        this.networkId = (String) in.readValue(null);
        this.networkName = (String) in.readValue(null);
        this.subTitle = (String) in.readValue(null);
        this.description = (String) in.readValue(null);
        this.key = (String) in.readValue(null);
        this.rowKey = (String) in.readValue(null);
        this.createDateTime = (Long) in.readValue(null);
        this.lastModifiedDateTime = (Long) in.readValue(null);
        this.type = (String) in.readValue(null);
        this.network = (String) in.readValue(null);
        // Image's class loader lets the parcel find the list's element classes, which belong to
        // the app rather than the framework.
        this.images = (List<Image>) in.readValue(Image.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the name CREATOR when recreating a Network from
     * a parcel, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<Network> CREATOR = new Parcelable.Creator<Network>() {
        @Override
        public Network createFromParcel(Parcel source) {
            return new Network(source);
        }

        @Override
        public Network[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new Network[size];
        }
    };
}
