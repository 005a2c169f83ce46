/*
 * Holds a flat record of nine values (ids and keys, name and text fields, two Long timestamps and
 * a type) that Gson maps to and from JSON through the @SerializedName keys, and that Android can
 * pass between components as a Parcelable. Values go in through void setters or through same-named
 * builder methods that return this, so calls chain, for example new
 * BaseBindingObject().id("a").name("b"). equals, hashCode and toString all read the same nine
 * fields. writeToParcel and the Parcel constructor must list those fields in one shared order, and
 * CREATOR hands that constructor to Android's unparceling.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Base Object")
public class BaseBindingObject implements Parcelable
{
    /**
     * Every String field starts as "" and each Long as 0L, so an object built with the no-arg
     * constructor holds no nulls; setters, builders and the Parcel constructor can still store
     * null, and equals, hashCode, toString and writeValue all accept null.
     */
    @SerializedName("id")
    private String id = "";

    @SerializedName("name")
    private String name = "";

    /**
     * The JSON key here is sub_title with an underscore, unlike the camelCase keys such as rowKey;
     * the Java name and the wire name are matched only by this annotation.
     */
    @SerializedName("sub_title")
    private String subTitle = "";

    @SerializedName("description")
    private String description = "";

    @SerializedName("key")
    private String key = "";

    @SerializedName("rowKey")
    private String rowKey = "";

    /**
     * Boxed Long rather than long, so a setter or a parcel read can leave it null; 0L is only the
     * starting value.
     */
    @SerializedName("createDateTime")
    private Long createDateTime = 0L;

    @SerializedName("lastModifiedDateTime")
    private Long lastModifiedDateTime = 0L;

    @SerializedName("type")
    private String type = "";

    /**
     * default constructor
     */
    public BaseBindingObject()
    {
    }

    /**
     * Used only by toString: returns the word null for null, and otherwise shifts every line after
     * the first four spaces right so a multi-line value stays inside the enclosing braces, for
     * example "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(final Object o)
    {
        if (o == null)
        {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * build BaseBindingObject
     *
     * @param createDateTime creation date time
     * @return BaseBindingObject
     */
    public BaseBindingObject createDateTime(final Long createDateTime)
    {
        // Same assignment as setCreateDateTime, but returning this lets calls chain on one
        // expression.
        this.createDateTime = createDateTime;
        return this;
    }

    /**
     * build BaseBindingObject
     *
     * @param description description
     * @return BaseBindingObject
     */
    public BaseBindingObject description(final String description)
    {
        this.description = description;
        return this;
    }

    @Override
    public boolean equals(final Object o)
    {
        // Identity short-cut before any field comparison.
        if (this == o)
        {
            return true;
        }
        // getClass rather than instanceof, so an instance of any subclass never equals a
        // BaseBindingObject even with identical fields, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        final BaseBindingObject baseBindingObject = (BaseBindingObject) o;
        // The negated OR equals ANDing nine Objects.equals checks: it stops at the first field
        // that differs and counts two nulls as equal. A field added to the class has to be added
        // here and in hashCode together.
        return !(!Objects.equals(id, baseBindingObject.id) || !Objects.equals(name, baseBindingObject.name)
                || !Objects.equals(subTitle, baseBindingObject.subTitle)
                || !Objects.equals(description, baseBindingObject.description)
                || !Objects.equals(key, baseBindingObject.key) || !Objects.equals(rowKey, baseBindingObject.rowKey)
                || !Objects.equals(createDateTime, baseBindingObject.createDateTime)
                || !Objects.equals(lastModifiedDateTime, baseBindingObject.lastModifiedDateTime)
                || !Objects.equals(type, baseBindingObject.type));
    }

    /**
     * get creation date time
     *
     * @return creation date time
     */
    @ApiModelProperty(value = "Creation data time")
    public Long getCreateDateTime()
    {
        return createDateTime;
    }

    /**
     * get description
     *
     * @return description
     */
    @ApiModelProperty(value = "Description")
    public String getDescription()
    {
        return description;
    }

    /**
     * get id
     *
     * @return id
     */
    @ApiModelProperty(value = "ID of the object")
    public String getId()
    {
        return id;
    }

    /**
     * get key
     *
     * @return key
     */
    @ApiModelProperty(value = "Key")
    public String getKey()
    {
        return key;
    }

    /**
     * get last modified date time
     *
     * @return last modified date time
     */
    @ApiModelProperty(value = "Last modified date time")
    public Long getLastModifiedDateTime()
    {
        return lastModifiedDateTime;
    }

    /**
     * get name
     *
     * @return name
     */
    @ApiModelProperty(value = "Name")
    public String getName()
    {
        return name;
    }

    /**
     * get rowkey
     *
     * @return rowkey
     */
    @ApiModelProperty(value = "Rowkey")
    public String getRowKey()
    {
        return rowKey;
    }

    /**
     * get sub-title
     *
     * @return sub-title
     */
    @ApiModelProperty(value = "String value representing the sub-title")
    public String getSubTitle()
    {
        return subTitle;
    }

    /**
     * get type
     *
     * @return type
     */
    @ApiModelProperty(value = "type of the asset")
    public String getType()
    {
        return type;
    }

    @Override
    public int hashCode()
    {
        // Hashes exactly the fields equals compares, so equal objects always get equal hashes;
        // Objects.hash accepts null entries.
        return Objects.hash(id, name, subTitle, description, key, rowKey, createDateTime, lastModifiedDateTime, type);
    }

    /**
     * build BaseBindingObject
     *
     * @param id id
     * @return BaseBindingObject
     */
    public BaseBindingObject id(final String id)
    {
        // No validation: a null or empty id is stored as given.
        this.id = id;
        return this;
    }

    /**
     * build BaseBindingObject
     *
     * @param key key
     * @return BaseBindingObject
     */
    public BaseBindingObject key(final String key)
    {
        this.key = key;
        return this;
    }

    /**
     * build BaseBindingObject
     *
     * @param lastModifiedDateTime last modified date time
     * @return BaseBindingObject
     */
    public BaseBindingObject lastModifiedDateTime(final Long lastModifiedDateTime)
    {
        this.lastModifiedDateTime = lastModifiedDateTime;
        return this;
    }

    /**
     * build BaseBindingObject
     *
     * @param name name
     * @return BaseBindingObject
     */
    public BaseBindingObject name(final String name)
    {
        this.name = name;
        return this;
    }

    /**
     * build BaseBindingObject
     *
     * @param rowKey rowkey
     * @return BaseBindingObject
     */
    public BaseBindingObject rowKey(final String rowKey)
    {
        this.rowKey = rowKey;
        return this;
    }

    /**
     * set creation date time
     *
     * @param createDateTime creation date time
     */
    public void setCreateDateTime(final Long createDateTime)
    {
        this.createDateTime = createDateTime;
    }

    /**
     * set description
     *
     * @param description description
     */
    public void setDescription(final String description)
    {
        this.description = description;
    }

    /**
     * set id
     *
     * @param id id
     */
    public void setId(final String id)
    {
        this.id = id;
    }

    /**
     * set key
     *
     * @param key key
     */
    public void setKey(final String key)
    {
        this.key = key;
    }

    /**
     * set last modified date time
     *
     * @param lastModifiedDateTime last modified date time
     */
    public void setLastModifiedDateTime(final Long lastModifiedDateTime)
    {
        this.lastModifiedDateTime = lastModifiedDateTime;
    }

    /**
     * set name
     *
     * @param name name
     */
    public void setName(final String name)
    {
        this.name = name;
    }

    /**
     * set rowkey
     *
     * @param rowKey rowkey
     */
    public void setRowKey(final String rowKey)
    {
        this.rowKey = rowKey;
    }

    /**
     * set sub-title
     *
     * @param subTitle sub-title
     */
    public void setSubTitle(final String subTitle)
    {
        this.subTitle = subTitle;
    }

    /**
     * set type
     *
     * @param type type
     */
    public void setType(final String type)
    {
        this.type = type;
    }

    /**
     * build BaseBindingObject
     *
     * @param subTitle sub-title
     * @return BaseBindingObject
     */
    public BaseBindingObject subTitle(final String subTitle)
    {
        this.subTitle = subTitle;
        return this;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        // One line per field in declaration order, each passed through toIndentedString so a null
        // prints as null instead of throwing.
        sb.append("class BaseBindingObject {\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    subTitle: ").append(toIndentedString(subTitle)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    key: ").append(toIndentedString(key)).append("\n");
        sb.append("    rowKey: ").append(toIndentedString(rowKey)).append("\n");
        sb.append("    createDateTime: ").append(toIndentedString(createDateTime)).append("\n");
        sb.append("    lastModifiedDateTime: ").append(toIndentedString(lastModifiedDateTime)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * build BaseBindingObject
     *
     * @param type type
     * @return BaseBindingObject
     */
    public BaseBindingObject type(final String type)
    {
        this.type = type;
        return this;
    }

    @Override
    public int describeContents()
    {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags)
    {
        // The order of these nine writes is the parcel format, since values travel without names;
        // writeValue tags each with its type, null included, so null fields come back as null.
        out.writeValue(this.id);
        out.writeValue(this.name);
        out.writeValue(this.subTitle);
        out.writeValue(this.description);
        out.writeValue(this.key);
        out.writeValue(this.rowKey);
        out.writeValue(this.createDateTime);
        out.writeValue(this.lastModifiedDateTime);
        out.writeValue(this.type);
    }

    /**
     * generate BaseBindingObject from the given parcel
     *
     * @param in parcel to read from
     */
    public BaseBindingObject(final Parcel in)
    {
        // Each read must mirror writeToParcel one for one; a shifted order would hand a Long to a
        // String cast and throw ClassCastException. A null class loader is enough because String
        // and Long are platform types.
        this.id = (String) in.readValue(null);
        this.name = (String) in.readValue(null);
        this.subTitle = (String) in.readValue(null);
        this.description = (String) in.readValue(null);
        this.key = (String) in.readValue(null);
        this.rowKey = (String) in.readValue(null);
        this.createDateTime = (Long) in.readValue(null);
        this.lastModifiedDateTime = (Long) in.readValue(null);
        this.type = (String) in.readValue(null);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances with createFromParcel
     * and to size arrays with newArray during unparceling.
     */
    public static final Parcelable.Creator<BaseBindingObject> CREATOR = new Parcelable.Creator<BaseBindingObject>()
    {

        @Override
        public BaseBindingObject createFromParcel(final Parcel parcel)
        {
            return new BaseBindingObject(parcel);
        }

        @Override
        public BaseBindingObject[] newArray(final int size)
        {
            return new BaseBindingObject[size];
        }

    };
}
