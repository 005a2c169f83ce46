/*
 * Describes one media item, with its type, class, identifier, URL, aspect ratio and an integer
 * duration. Gson reads it from snake_case JSON keys, and Android passes it between components as a
 * Parcelable. Each field can be set through a chaining method or a plain setter, both of which
 * store the argument unchecked, nulls included. writeToParcel writes the six values in one fixed
 * order and the Parcel constructor reads them back in that same order. equals, hashCode and
 * toString all cover the same six fields.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel( description = "Media Artifact" )
public class MediaArtifact implements Parcelable
{
    /**
     * SerializedName maps the JSON key artifact_type onto the camelCase field, as the annotations
     * below do for the other keys; renaming the Java field leaves parsing unchanged, while editing
     * the key string changes which JSON key is read.
     */
    @SerializedName( "artifact_type" )
    private String artifactType = "";

    @SerializedName( "media_class" )
    private String mediaClass = "";

    @SerializedName( "media_id" )
    private String mediaId = "";

    @SerializedName( "media_url" )
    private String mediaUrl = "";

    @SerializedName( "media_aspect_ratio" )
    private String mediaAspectRatio = "";

    /**
     * Starts at zero, while the strings start empty; Gson leaves these defaults for missing keys
     * because it can use the no-arg constructor.
     */
    @SerializedName( "duration" )
    private Integer duration = 0;

    /**
     * Returns this so a whole artifact can be built in one expression, e.g. new
     * MediaArtifact().mediaId("m1").duration(30).
     */
    public MediaArtifact artifactType( String artifactType )
    {
        this.artifactType = artifactType;
        return this;
    }


    /**
     * Artifact Type
     *
     * @return artifactType
     **/
    @ApiModelProperty( "Artifact Type" )
    public String getArtifactType()
    {
        return artifactType;
    }

    public MediaArtifact mediaClass( String mediaClass )
    {
        this.mediaClass = mediaClass;
        return this;
    }


    /**
     * tv, vod, vevo, ott, tve
     *
     * @return mediaClass
     **/
    @ApiModelProperty( "tv, vod, vevo, ott, tve" )
    public String getMediaClass()
    {
        return mediaClass;
    }

    public MediaArtifact mediaId( String mediaId )
    {
        this.mediaId = mediaId;
        return this;
    }


    /**
     * Media Id of the artifact
     *
     * @return mediaId
     **/
    @ApiModelProperty( "Media Id of the artifact" )
    public String getMediaId()
    {
        return mediaId;
    }

    public MediaArtifact mediaUrl( String mediaUrl )
    {
        this.mediaUrl = mediaUrl;
        return this;
    }


    /**
     * Media URL of the artifact
     *
     * @return mediaUrl
     **/
    @ApiModelProperty( "Media URL of the artifact" )
    public String getMediaUrl()
    {
        return mediaUrl;
    }

    public MediaArtifact mediaAspectRatio( String mediaAspectRatio )
    {
        this.mediaAspectRatio = mediaAspectRatio;
        return this;
    }


    /**
     * Resolution of the artifact
     *
     * @return mediaAspectRatio
     **/
    @ApiModelProperty( "Resolution of the artifact" )
    public String getMediaAspectRatio()
    {
        return mediaAspectRatio;
    }

    public MediaArtifact duration( Integer duration )
    {
        this.duration = duration;
        return this;
    }


    /**
     * Duration
     *
     * @return duration
     **/
    @ApiModelProperty( "Duration" )
    public Integer getDuration()
    {
        return duration;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }
        // The getClass comparison keeps subclasses unequal; the six Objects.equals checks then
        // stop at the first differing field and treat two nulls as equal.
        if ( o == null || getClass() != o.getClass() )
        {
            return false;
        }
        MediaArtifact mediaArtifact = (MediaArtifact) o;
        return Objects.equals( this.artifactType, mediaArtifact.artifactType ) &&
               Objects.equals( this.mediaClass, mediaArtifact.mediaClass ) &&
               Objects.equals( this.mediaId, mediaArtifact.mediaId ) &&
               Objects.equals( this.mediaUrl, mediaArtifact.mediaUrl ) &&
               Objects.equals( this.mediaAspectRatio, mediaArtifact.mediaAspectRatio ) &&
               Objects.equals( this.duration, mediaArtifact.duration );
    }

    @Override
    public int hashCode()
    {
        // Hashes the same six fields that equals compares, so objects equal under equals land in
        // the same hash bucket.
        return Objects.hash( artifactType, mediaClass, mediaId, mediaUrl, mediaAspectRatio, duration );
    }

    @Override
    public String toString()
    {
        // Yields a header line, then one line per field indented four spaces, e.g. mediaId: m1 and
        // duration: 30, then a closing brace; null fields print as null.
        StringBuilder sb = new StringBuilder( "class MediaArtifact {\n" ).append( "    artifactType: " );
        sb.append( toIndentedString( artifactType ) ).append( "\n" ).append( "    mediaClass: " );
        sb.append( toIndentedString( mediaClass ) ).append( "\n" ).append( "    mediaId: " );
        sb.append( toIndentedString( mediaId ) ).append( "\n" ).append( "    mediaUrl: " );
        sb.append( toIndentedString( mediaUrl ) ).append( "\n" ).append( "    mediaAspectRatio: " );
        sb.append( toIndentedString( mediaAspectRatio ) ).append( "\n" ).append( "    duration: " );
        return sb.append( toIndentedString( duration ) ).append( "\n" ).append( "}" ).toString();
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
        // Adds four spaces after every newline in the value so multi-line text stays under its
        // field label.
        return o.toString().replace( "\n", "\n    " );
    }

    public MediaArtifact() { }

    public void setArtifactType( String artifactType )
    {
        this.artifactType = artifactType;
    }

    public void setMediaClass( String mediaClass )
    {
        this.mediaClass = mediaClass;
    }

    public void setMediaId( String mediaId )
    {
        this.mediaId = mediaId;
    }

    public void setMediaUrl( String mediaUrl )
    {
        this.mediaUrl = mediaUrl;
    }

    public void setMediaAspectRatio( String mediaAspectRatio )
    {
        this.mediaAspectRatio = mediaAspectRatio;
    }

    public void setDuration( Integer duration )
    {
        this.duration = duration;
    }

    // Parcelable implementation.

    public MediaArtifact( Parcel in )
    {
        // Reads the six values in the order writeToParcel writes them; a reordering can silently
        // swap string fields or fail the Integer cast for duration.
        artifactType = (String) in.readValue( null );
        mediaClass = (String) in.readValue( null );
        mediaId = (String) in.readValue( null );
        mediaUrl = (String) in.readValue( null );
        mediaAspectRatio = (String) in.readValue( null );
        duration = (Integer) in.readValue( null );
    }

    @Override
    public int describeContents()
    {
        // Zero because nothing written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeValue( artifactType );
        dest.writeValue( mediaClass );
        dest.writeValue( mediaId );
        dest.writeValue( mediaUrl );
        dest.writeValue( mediaAspectRatio );
        dest.writeValue( duration );
    }

    /**
     * Static CREATOR that Android uses to rebuild a MediaArtifact from a parcel or allocate an
     * array of them.
     */
    public static final Parcelable.Creator< MediaArtifact > CREATOR = new Parcelable.Creator< MediaArtifact >()
    {
        public MediaArtifact createFromParcel( Parcel in )
        {
            return new MediaArtifact( in );
        }

        public MediaArtifact[] newArray( int size )
        {
            return new MediaArtifact[size];
        }
    };
}
