/*
 * Holds a name paired with two integers, a value and a maximum, as a data object that Gson maps
 * from the JSON keys fieldName, fieldValue and maxValue. Android can also pass it between
 * components as a Parcelable. Values come in through fluent methods, plain setters, Gson or the
 * Parcel constructor, and nothing checks fieldValue against maxValue. writeToParcel and the Parcel
 * constructor must handle the three fields in the same order, and equals and hashCode use the same
 * three fields so equal objects hash alike.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel( description = "Key To Integer Value Mapping" )
public class KeyToIntegerValueMapping implements Parcelable
{
    /**
     * Starts as an empty string, while the integers start at zero; Gson keeps these defaults for
     * keys missing from the JSON because it can call the no-arg constructor.
     */
    @SerializedName( "fieldName" )
    private String fieldName = "";

    @SerializedName( "fieldValue" )
    private Integer fieldValue = 0;

    @SerializedName( "maxValue" )
    private Integer maxValue = 0;

    /**
     * Returns this so calls chain, e.g. new
     * KeyToIntegerValueMapping().fieldName("speed").fieldValue(3).maxValue(10); a null argument is
     * stored as given.
     */
    public KeyToIntegerValueMapping fieldName( String fieldName )
    {
        this.fieldName = fieldName;
        return this;
    }


    /**
     * field name
     *
     * @return fieldName
     **/
    @ApiModelProperty( "field name" )
    public String getFieldName()
    {
        return fieldName;
    }

    public KeyToIntegerValueMapping fieldValue( Integer fieldValue )
    {
        this.fieldValue = fieldValue;
        return this;
    }


    /**
     * integer field value for corresponding name
     *
     * @return fieldValue
     **/
    @ApiModelProperty( "integer field value for corresponding name" )
    public Integer getFieldValue()
    {
        return fieldValue;
    }

    public KeyToIntegerValueMapping maxValue( Integer maxValue )
    {
        this.maxValue = maxValue;
        return this;
    }


    /**
     * max value for corresponding name
     *
     * @return maxValue
     **/
    @ApiModelProperty( "max value for corresponding name" )
    public Integer getMaxValue()
    {
        return maxValue;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }
        // Testing getClass rather than instanceof makes a subclass, or a KeyToIntegerValueMapping2
        // holding the same values, never equal to this object.
        if ( o == null || getClass() != o.getClass() )
        {
            return false;
        }
        KeyToIntegerValueMapping keyToIntegerValueMapping = (KeyToIntegerValueMapping) o;
        return Objects.equals( this.fieldName, keyToIntegerValueMapping.fieldName ) &&
               Objects.equals( this.fieldValue, keyToIntegerValueMapping.fieldValue ) &&
               Objects.equals( this.maxValue, keyToIntegerValueMapping.maxValue );
    }

    @Override
    public int hashCode()
    {
        return Objects.hash( fieldName, fieldValue, maxValue );
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder( "class KeyToIntegerValueMapping {\n" ).append( "    fieldName: " );
        sb.append( toIndentedString( fieldName ) ).append( "\n" ).append( "    fieldValue: " );
        sb.append( toIndentedString( fieldValue ) ).append( "\n" ).append( "    maxValue: " );
        return sb.append( toIndentedString( maxValue ) ).append( "\n" ).append( "}" ).toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString( Object o )
    {
        // Null prints as the word null; each embedded newline gains four spaces, so "a\nb" prints
        // as a, then an indented b under its field label.
        if ( o == null )
        {
            return "null";
        }
        return o.toString().replace( "\n", "\n    " );
    }

    public KeyToIntegerValueMapping() { }

    public void setFieldName( String fieldName )
    {
        this.fieldName = fieldName;
    }

    public void setFieldValue( Integer fieldValue )
    {
        this.fieldValue = fieldValue;
    }

    public void setMaxValue( Integer maxValue )
    {
        this.maxValue = maxValue;
    }

    // Parcelable implementation.

    public KeyToIntegerValueMapping( Parcel in )
    {
        // Reads in writeToParcel's order; swapping two lines would misassign values or fail a
        // cast.
        fieldName = (String) in.readValue( null );
        fieldValue = (Integer) in.readValue( null );
        maxValue = (Integer) in.readValue( null );
    }

    @Override
    public int describeContents()
    {
        // Zero since no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeValue( fieldName );
        dest.writeValue( fieldValue );
        dest.writeValue( maxValue );
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a parcel and to allocate
     * arrays of them.
     */
    public static final Parcelable.Creator< KeyToIntegerValueMapping > CREATOR =
        new Parcelable.Creator< KeyToIntegerValueMapping >()
        {
            public KeyToIntegerValueMapping createFromParcel( Parcel in )
            {
                return new KeyToIntegerValueMapping( in );
            }

            public KeyToIntegerValueMapping[] newArray( int size )
            {
                return new KeyToIntegerValueMapping[size];
            }
        };
}
