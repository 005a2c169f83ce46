/*
 * Wraps a single id string that Gson maps under the JSON key id and that Android can pass between
 * components as a Parcelable. equals, hashCode and toString depend only on that id, so two
 * instances with the same id, including two null ids, are equal.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "baseListBindingObject complex type")
public class BaseListBindingObject implements Parcelable
{
    /**
     * Starts as ""; setId and the builder id(...) store null or empty values unchanged.
     */
    @SerializedName("id")
    private String id = "";

    /**
     * default constructor
     */
    public BaseListBindingObject()
    {
    }

    private String toIndentedString(final Object o)
    {
        if (o == null)
        {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        // getClass comparison means no subclass instance ever equals one of these.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        final BaseListBindingObject baseListBindingObject = (BaseListBindingObject) o;
        // Objects.equals treats two null ids as equal but null and "" as different.
        return Objects.equals(id, baseListBindingObject.id);
    }

    /**
     * get id
     *
     * @return id
     */
    @ApiModelProperty(value = "Identifier")
    public String getId()
    {
        return id;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(id);
    }

    /**
     * build BaseListBindingObject
     *
     * @param id id
     * @return BaseListBindingObject
     */
    public BaseListBindingObject id(final String id)
    {
        this.id = id;
        return this;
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

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("class BaseListBindingObject {\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags)
    {
        // The one value written here is the only value the Parcel constructor reads back.
        out.writeValue(this.id);
    }

    /**
     * generate BaseListBindingObject from the given parcel
     *
     * @param in parcel to read from
     */
    public BaseListBindingObject(final Parcel in)
    {
        this.id = (String) in.readValue(null);
    }

    /**
     * Android's unparceling entry point; each instance comes from the Parcel constructor.
     */
    public static final Parcelable.Creator<BaseListBindingObject> CREATOR = new Parcelable.Creator<BaseListBindingObject>()
    {

        @Override
        public BaseListBindingObject createFromParcel(final Parcel parcel)
        {
            return new BaseListBindingObject(parcel);
        }

        @Override
        public BaseListBindingObject[] newArray(final int size)
        {
            return new BaseListBindingObject[size];
        }

    };
}
