/*
 * Holds a flat record of nine values (ids and keys, name and text fields, two Long timestamps and
 * a type) that Gson maps to and from JSON through the @SerializedName keys, and that Android can
 * pass between components as a Parcelable. Values go in through void setters or through same-named
 * builder methods that return this, so a chain such as new BaseBindingObject2().id("a").type("t")
 * fills an object in one expression. equals, hashCode and toString read the same nine fields, and
 * writeToParcel and the Parcel constructor must keep them in one shared order, with CREATOR
 * exposing that constructor to Android.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Base Object")
public class BaseBindingObject2 implements Parcelable
{
    /**
     * Strings start as "" and the Longs as 0L, so only setters, builders or a parcel read can put
     * a null here; every method below accepts null fields.
     */
    @SerializedName("id")
    private String id = "";

    @SerializedName("name")
    private String name = "";

    /**
     * The JSON key is sub_title with an underscore while the Java field is camelCase; only this
     * annotation ties the two.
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
     * Boxed Long, so null is a possible value after a setter or parcel read, not just the 0L
     * default.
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
    public BaseBindingObject2()
    {
    }

    /**
     * Private helper for toString: null becomes the word null, and each newline inside a value
     * gains four spaces after it, so "x\ny" prints as "x\n    y" under its label.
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
     * build BaseBindingObject2
     *
     * @param createDateTime creation date time
     * @return BaseBindingObject2
     */
    public BaseBindingObject2 createDateTime(final Long createDateTime)
    {
        // Builder form of setCreateDateTime; returning this is what allows chaining.
        this.createDateTime = createDateTime;
        return this;
    }

    /**
     * build BaseBindingObject2
     *
     * @param description description
     * @return BaseBindingObject2
     */
    public BaseBindingObject2 description(final String description)
    {
        this.description = description;
        return this;
    }

    @Override
    public boolean equals(final Object o)
    {
        // Same object means equal without comparing fields.
        if (this == o)
        {
            return true;
        }
        // getClass equality rejects subclasses and other classes outright, so a BaseBindingObject
        // holding the same nine values is never equal to this object.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        final BaseBindingObject2 baseBindingObject2 = (BaseBindingObject2) o;
        // Reads as nine Objects.equals checks joined by AND; the first mismatch ends the
        // evaluation, and null matches only null. Any new field must be added here and in hashCode
        // in the same change.
        return !(!Objects.equals(id, baseBindingObject2.id) || !Objects.equals(name, baseBindingObject2.name)
                || !Objects.equals(subTitle, baseBindingObject2.subTitle)
                || !Objects.equals(description, baseBindingObject2.description)
                || !Objects.equals(key, baseBindingObject2.key) || !Objects.equals(rowKey, baseBindingObject2.rowKey)
                || !Objects.equals(createDateTime, baseBindingObject2.createDateTime)
                || !Objects.equals(lastModifiedDateTime, baseBindingObject2.lastModifiedDateTime)
                || !Objects.equals(type, baseBindingObject2.type));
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
        // Uses the same nine fields as equals so equal objects hash alike; null fields are
        // allowed.
        return Objects.hash(id, name, subTitle, description, key, rowKey, createDateTime, lastModifiedDateTime, type);
    }

    /**
     * build BaseBindingObject2
     *
     * @param id id
     * @return BaseBindingObject2
     */
    public BaseBindingObject2 id(final String id)
    {
        // Stores the id unchecked, null or empty included.
        this.id = id;
        return this;
    }

    /**
     * build BaseBindingObject2
     *
     * @param key key
     * @return BaseBindingObject2
     */
    public BaseBindingObject2 key(final String key)
    {
        this.key = key;
        return this;
    }

    /**
     * build BaseBindingObject2
     *
     * @param lastModifiedDateTime last modified date time
     * @return BaseBindingObject2
     */
    public BaseBindingObject2 lastModifiedDateTime(final Long lastModifiedDateTime)
    {
        this.lastModifiedDateTime = lastModifiedDateTime;
        return this;
    }

    /**
     * build BaseBindingObject2
     *
     * @param name name
     * @return BaseBindingObject2
     */
    public BaseBindingObject2 name(final String name)
    {
        this.name = name;
        return this;
    }

    /**
     * build BaseBindingObject2
     *
     * @param rowKey rowkey
     * @return BaseBindingObject2
     */
    public BaseBindingObject2 rowKey(final String rowKey)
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
     * build BaseBindingObject2
     *
     * @param subTitle sub-title
     * @return BaseBindingObject2
     */
    public BaseBindingObject2 subTitle(final String subTitle)
    {
        this.subTitle = subTitle;
        return this;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        // Fields print in declaration order, one per line, each through toIndentedString so nulls
        // never throw.
        sb.append("class BaseBindingObject2 {\n");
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
     * build BaseBindingObject2
     *
     * @param type type
     * @return BaseBindingObject2
     */
    public BaseBindingObject2 type(final String type)
    {
        this.type = type;
        return this;
    }

    @Override
    public int describeContents()
    {
        // 0: no file descriptors travel in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags)
    {
        // These nine writes fix the parcel layout; the Parcel constructor depends on reading them
        // back in exactly this sequence. writeValue records each value's type, so a null field
        // round-trips as null.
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
     * generate BaseBindingObject2 from the given parcel
     *
     * @param in parcel to read from
     */
    public BaseBindingObject2(final Parcel in)
    {
        // Reads mirror writeToParcel one for one; reordering either side would make a cast such as
        // the Long casts below throw ClassCastException. A null loader suffices for String and
        // Long.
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
     * Android finds this public static CREATOR field to rebuild instances and arrays;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<BaseBindingObject2> CREATOR = new Parcelable.Creator<BaseBindingObject2>()
    {

        @Override
        public BaseBindingObject2 createFromParcel(final Parcel parcel)
        {
            return new BaseBindingObject2(parcel);
        }

        @Override
        public BaseBindingObject2[] newArray(final int size)
        {
            return new BaseBindingObject2[size];
        }

    };
}
