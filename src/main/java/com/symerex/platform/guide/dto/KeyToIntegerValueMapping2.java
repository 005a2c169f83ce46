/*
 * Carries the same three values as KeyToIntegerValueMapping, a name, an integer value and an
 * integer maximum, under a separate class. It uses the same JSON keys fieldName, fieldValue and
 * maxValue for Gson and the same Parcelable round trip for Android. Fluent methods and setters
 * store arguments as given, nulls included, and no bound is enforced between the two integers. The
 * Parcel constructor reads values back in the order writeToParcel writes them, and equals and
 * hashCode cover the same fields.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Key To Integer Value Mapping")
public class KeyToIntegerValueMapping2 implements Parcelable
{
    /**
     * Defaults of empty string and zero remain for any key absent from the JSON, since Gson can
     * build the object through the no-arg constructor.
     */
    @SerializedName("fieldName")
    private String fieldName = "";

    @SerializedName("fieldValue")
    private Integer fieldValue = 0;

    @SerializedName("maxValue")
    private Integer maxValue = 0;

    /**
     * Returns this for chaining, e.g. new
     * KeyToIntegerValueMapping2().fieldName("level").maxValue(5).
     */
    public KeyToIntegerValueMapping2 fieldName(String fieldName)
    {
        this.fieldName = fieldName;
        return this;
    }


    /**
     * field name
     *
     * @return fieldName
     **/
    @ApiModelProperty("field name")
    public String getFieldName()
    {
        return fieldName;
    }

    public KeyToIntegerValueMapping2 fieldValue(Integer fieldValue)
    {
        this.fieldValue = fieldValue;
        return this;
    }


    /**
     * integer field value for corresponding name
     *
     * @return fieldValue
     **/
    @ApiModelProperty("integer field value for corresponding name")
    public Integer getFieldValue()
    {
        return fieldValue;
    }

    public KeyToIntegerValueMapping2 maxValue(Integer maxValue)
    {
        this.maxValue = maxValue;
        return this;
    }


    /**
     * max value for corresponding name
     *
     * @return maxValue
     **/
    @ApiModelProperty("max value for corresponding name")
    public Integer getMaxValue()
    {
        return maxValue;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // The getClass test means a KeyToIntegerValueMapping with identical values is still
        // unequal here; Objects.equals below lets null fields compare without throwing.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        KeyToIntegerValueMapping2 keyToIntegerValueMapping = (KeyToIntegerValueMapping2)o;
        return Objects.equals(this.fieldName, keyToIntegerValueMapping.fieldName)
            && Objects.equals(this.fieldValue, keyToIntegerValueMapping.fieldValue)
            && Objects.equals(this.maxValue, keyToIntegerValueMapping.maxValue);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(fieldName, fieldValue, maxValue);
    }

    @Override
    public String toString()
    {
        // For fieldName "level", fieldValue 2 and maxValue 5 this yields a header line, three
        // lines indented four spaces such as fieldValue: 2, and a closing brace.
        StringBuilder sb = new StringBuilder("class KeyToIntegerValueMapping2 {\n").append("    fieldName: ");
        sb.append(toIndentedString(fieldName)).append("\n").append("    fieldValue: ");
        sb.append(toIndentedString(fieldValue)).append("\n").append("    maxValue: ");
        return sb.append(toIndentedString(maxValue)).append("\n").append("}").toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o)
    {
        if (o == null)
        {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public KeyToIntegerValueMapping2()
    {
    }

    public void setFieldName(String fieldName)
    {
        this.fieldName = fieldName;
    }

    public void setFieldValue(Integer fieldValue)
    {
        this.fieldValue = fieldValue;
    }

    public void setMaxValue(Integer maxValue)
    {
        this.maxValue = maxValue;
    }

    // Parcelable implementation.

    public KeyToIntegerValueMapping2(Parcel in)
    {
        // Order must match writeToParcel exactly, since each readValue takes the next value in the
        // parcel.
        fieldName = (String)in.readValue(null);
        fieldValue = (Integer)in.readValue(null);
        maxValue = (Integer)in.readValue(null);
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(fieldName);
        dest.writeValue(fieldValue);
        dest.writeValue(maxValue);
    }

    /**
     * Static CREATOR through which Android rebuilds instances and sizes arrays of this type.
     */
    public static final Parcelable.Creator<KeyToIntegerValueMapping2> CREATOR =
        new Parcelable.Creator<KeyToIntegerValueMapping2>()
        {
            public KeyToIntegerValueMapping2 createFromParcel(Parcel in)
            {
                return new KeyToIntegerValueMapping2(in);
            }

            public KeyToIntegerValueMapping2[] newArray(int size)
            {
                return new KeyToIntegerValueMapping2[size];
            }
        };
}
