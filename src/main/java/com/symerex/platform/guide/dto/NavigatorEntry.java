/*
 * Holds one entry of a Navigator's list: a count, a name and a filter, all stored as strings and
 * none parsed or checked. Gson fills it from the keys count, name and filter. As a Parcelable it
 * is written either inside a parent Navigator's entries list or on its own. The Parcel constructor
 * reads fields in writeToParcel's order, which here begins with count rather than name.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel( description = "Navigation Entry" )
public class NavigatorEntry implements Parcelable
{
    /**
     * All three strings start empty, and Gson keeps that default for absent keys because it can
     * call the no-arg constructor.
     */
    @SerializedName( "count" )
    private String count = "";

    @SerializedName( "name" )
    private String name = "";

    @SerializedName( "filter" )
    private String filter = "";

    /**
     * Returns this for chaining, e.g. new
     * NavigatorEntry().name("genre").count("12").filter("genre=drama").
     */
    public NavigatorEntry count( String count )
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

    public NavigatorEntry name( String name )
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

    public NavigatorEntry filter( String filter )
    {
        this.filter = filter;
        return this;
    }


    /**
     * Filter condition in the format of key=value pair
     *
     * @return filter
     **/
    @ApiModelProperty( "Filter condition in the format of key=value pair" )
    public String getFilter()
    {
        return filter;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }
        // The getClass check keeps subclasses unequal; Navigator.equals relies on this method when
        // comparing entry lists, so changing it changes navigator equality.
        if ( o == null || getClass() != o.getClass() )
        {
            return false;
        }
        NavigatorEntry navigatorEntry = (NavigatorEntry) o;
        return Objects.equals( this.count, navigatorEntry.count ) &&
               Objects.equals( this.name, navigatorEntry.name ) &&
               Objects.equals( this.filter, navigatorEntry.filter );
    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields equals uses, which keeps Navigator.hashCode consistent, since
        // that method hashes the list of entries.
        return Objects.hash( count, name, filter );
    }

    @Override
    public String toString()
    {
        // Multi-line output; when nested in a Navigator, its lines gain four extra spaces of
        // indent.
        StringBuilder sb = new StringBuilder( "class NavigatorEntry {\n" ).append( "    count: " );
        sb.append( toIndentedString( count ) ).append( "\n" ).append( "    name: " );
        sb.append( toIndentedString( name ) ).append( "\n" ).append( "    filter: " );
        return sb.append( toIndentedString( filter ) ).append( "\n" ).append( "}" ).toString();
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

    public NavigatorEntry() { }

    public void setCount( String count )
    {
        this.count = count;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public void setFilter( String filter )
    {
        this.filter = filter;
    }

    // Parcelable implementation.

    public NavigatorEntry( Parcel in )
    {
        // Order must mirror writeToParcel, count, name, filter; a swapped pair would not throw,
        // because every field is a String, but would silently misassign values.
        count = (String) in.readValue( null );
        name = (String) in.readValue( null );
        filter = (String) in.readValue( null );
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeValue( count );
        dest.writeValue( name );
        dest.writeValue( filter );
    }

    /**
     * Navigator's parcel read reaches this CREATOR through the class loader it passes, once per
     * list entry.
     */
    public static final Parcelable.Creator< NavigatorEntry > CREATOR = new Parcelable.Creator< NavigatorEntry >()
    {
        public NavigatorEntry createFromParcel( Parcel in )
        {
            return new NavigatorEntry( in );
        }

        public NavigatorEntry[] newArray( int size )
        {
            return new NavigatorEntry[size];
        }
    };
}
