package com.symerex.client.rest.data.sharedref;

import com.symerex.client.rest.data.ImageData;

import java.util.ArrayList;
import java.util.List;

public class SharedRefBaseObject {

    /*Unique identifier representing the shared reference.*/
    public String id;

    /*The name for shared reference.*/
    public String name;

    /*The sub title for shared reference.*/
    public String sub_title;

    /*The description for shared reference.*/
    public String description;

    /*Type of sharedRef: "channel_package", "carousel_item", "page".*/
    public String type;

    /*Thumbnail id for download of thumbnails.*/
    public String thumbnail_id;

    /*A list of formats in which to download the SharedRef thumbnail.*/
    public List<String> thumbnail_formats;

    /*Prioritized list of images to display as cover art.*/
    public List<ImageData> images;

    /*Optional category_list.*/
    public List<String> category;

    /*Optional genre_list.*/
    public List<String> genre_list;

    /*Optional child_protection_rating for content.*/
    public String child_protection_rating;

    /*Optional United States Content Advisory List.*/
    public List<String> advisory_list;

    /*Optional actors list.*/
    public List<String> actors_list;

    /*Optional directors list. */
    public List<String> directors_list;

    /*Optional series_id for content. :
    For a Series, this is always the same as the id.
    For Episodes, this indicates the shared ref id of the Series to which the episode belongs.
    For the contents that does not belong to a series, this is absent.*/
    public String series_id;

    /*Optional series_name for content.:
    For Series, this is equal to the name of the series..
    For episode this field is equal to the name of series that this episode belongs to.*/
    public String series_name;

    /*Optional season_number for content.: For the contents that does not belong to a season, this is absent.*/
    public String season_number;

    /*Optional episode_number for content.: For the contents that does not belong to an episode, this is absent.*/
    public String episode_number;

    /*Optional original_air_date for content. : <uint64_t>Numeric Time. Unix Epoch time in milliseconds.*/
    public long original_air_date;

    /*Optional release year for content.*/
    public String year;

    /*Optional If available, this is the network that will air the content.*/
    public String network;

    /*List of the airing networks for this asset.*/
    public List<String> provider_networks;

    /*List of the countries for this asset.*/
    public List<String> countries_of_production_list;

    /*List of the keywords for this asset.*/
    public List<String> keyword_list;

    /*Preferred audio language for Video on Demand (VOD).*/
    public String audio_lang;

    /*Metadata Root id.*/
    public String metadata_root_id;

    /*Shared ref asset total runtime*/
    public long runtime;

    /*Tmsid for  punchout usage.*/
    public String tms_id;

    /*The sport type.*/
    public String sport;

    /*The organization for sport type.*/
    public String organization;

    /**
     * Every string defaults to "", every list to an empty ArrayList and every number to 0, so a
     * missing field never reads as null unless it is set to null explicitly.
     */
    public SharedRefBaseObject() {
        id = "";
        name = "";
        sub_title = "";
        description = "";
        type = "";
        thumbnail_id = "";
        thumbnail_formats = new ArrayList<>();
        images = new ArrayList<>();
        category = new ArrayList<>();
        genre_list = new ArrayList<>();
        child_protection_rating = "";
        advisory_list = new ArrayList<>();
        actors_list = new ArrayList<>();
        directors_list = new ArrayList<>();
        series_id = "";
        series_name = "";
        // Season and episode numbers are kept as strings; an empty string means absent.
        season_number = "";
        episode_number = "";
        // A value of 0 means the date is absent, not the epoch instant itself.
        original_air_date = 0L;
        year = "";
        network = "";
        provider_networks = new ArrayList<>();
        countries_of_production_list = new ArrayList<>();
        keyword_list= new ArrayList<>();
        audio_lang = "";
        metadata_root_id = "";
        runtime = 0L;
        tms_id = "";
        sport = "";
        organization = "";
    }

}
