/*
 * Represents a named navigator with a count string and a list of NavigatorEntry items, mapped by
 * Gson from the keys name, count and entries and passed as a Parcelable. The list starts empty and
 * grows through addEntriesItem, or is replaced whole by entries or setEntries. Writing to a parcel
 * nests each entry through NavigatorEntry's own parcel methods, so reading back needs that class's
 * loader. equals, hashCode and toString all include the list.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel( description = "Navigator" )
public class Navigator implements Parcelable
{
    @SerializedName( "name" )
    private String name = "";

    @SerializedName( "count" )
    private String count = "";

    /**
     * Starts as an empty ArrayList so addEntriesItem works on a newly built object.
     */
    @SerializedName( "entries" )
    private List< NavigatorEntry > entries = new ArrayList<>();

    public Navigator name( String name )
    {
        this.name = name;
        return this;
    }


    /**
     * Name of the navigator
     *
     * @return name
     **/
    @ApiModelProperty( "Name of the navigator" )
    public String getName()
    {
        return name;
    }

    public Navigator count( String count )
    {
        this.count = count;
        return this;
    }


    /**
     * Count of overall matches
     *
     * @return count
     **/
    @ApiModelProperty( "Count of overall matches" )
    public String getCount()
    {
        return count;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later addEntriesItem calls change that list
     * too.
     */
    public Navigator entries( List< NavigatorEntry > entries )
    {
        this.entries = entries;
        return this;
    }

    /**
     * Needs entries to be a non-null, modifiable list; after entries(null), or with an
     * unmodifiable list, this call throws.
     */
    public Navigator addEntriesItem( NavigatorEntry entriesItem )
    {
        this.entries.add( entriesItem );
        return this;
    }


    /**
     * List of NavigatorEntry with the attributes name, count and filter.
     *
     * @return entries
     **/
    @ApiModelProperty( required = true, value = "List of NavigatorEntry with the attributes name, count and filter." )
    public List< NavigatorEntry > getEntries()
    {
        return entries;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }
        if ( o == null || getClass() != o.getClass() )
        {
            return false;
        }
        Navigator navigator = (Navigator) o;
        // List equality goes element by element in order, using NavigatorEntry.equals, so the same
        // entries in another order make two navigators unequal.
        return Objects.equals( this.name, navigator.name ) &&
               Objects.equals( this.count, navigator.count ) &&
               Objects.equals( this.entries, navigator.entries );
    }

    @Override
    public int hashCode()
    {
        return Objects.hash( name, count, entries );
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder( "class Navigator {\n" ).append( "    name: " );
        sb.append( toIndentedString( name ) ).append( "\n" ).append( "    count: " );
        sb.append( toIndentedString( count ) ).append( "\n" ).append( "    entries: " );
        // The list's own toString puts the entries in brackets, and toIndentedString indents each
        // nested NavigatorEntry line a further four spaces.
        return sb.append( toIndentedString( entries ) ).append( "\n" ).append( "}" ).toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString( Object o )
    {
        if ( o == null )
        {
            return "null";
        }
        return o.toString().replace( "\n", "\n    " );
    }

    public Navigator() { }

    public void setName( String name )
    {
        this.name = name;
    }

    public void setCount( String count )
    {
        this.count = count;
    }

    public void setEntries( List< NavigatorEntry > entries )
    {
        this.entries = entries;
    }

    // Parcelable implementation.

    public Navigator( Parcel in )
    {
        name = (String) in.readValue( null );
        count = (String) in.readValue( null );
        // Passes NavigatorEntry's class loader so readValue can find that class's CREATOR for each
        // list element; the two reads before it are plain strings.
        entries = (List< NavigatorEntry >) in.readValue( NavigatorEntry.class.getClassLoader() );
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeValue( name );
        dest.writeValue( count );
        dest.writeValue( entries );
    }

    /**
     * Static CREATOR that Android calls to rebuild a Navigator, entries included, from a parcel.
     */
    public static final Parcelable.Creator< Navigator > CREATOR = new Parcelable.Creator< Navigator >()
    {
        public Navigator createFromParcel( Parcel in )
        {
            return new Navigator( in );
        }

        public Navigator[] newArray( int size )
        {
            return new Navigator[size];
        }
    };
}
