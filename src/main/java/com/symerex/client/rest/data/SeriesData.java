/*
 * Holds the metadata of one series, including images, people, availability times, offers and the
 * child groupings. Every field starts non-null (an empty string, an empty list, 0L or a fresh
 * child object), so code can read a new instance without null checks unless something later
 * assigns null.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class SeriesData {
    public String id = "";
    public String name = "";
    public String description = "";
    public String type = "";
    public String thumbnail_id = "";
    public List<String> thumbnail_formats = new ArrayList<String>();
    public List<ImageData> images = new ArrayList<ImageData>();
    public List<String>  actors_list = new ArrayList<String>();
    public String network = "";
    public List<String> provider_networks = new ArrayList<String>();
    public String provider_id = "";
    /**
     * The time and duration values are boxed Long, not long, so they can hold null if one is
     * assigned. Unboxing that null throws NullPointerException.
     */
    public Long upload_date = 0L;
    public Long expires = 0L;
    public Long start_of_availability = 0L;
    public String child_protection_rating = "";
    public List<String> category = new ArrayList<String>();
    public List<String> genre_list = new ArrayList<String>();
    public List<SubFolder> format = new ArrayList<SubFolder>();
    public Long latest_start_of_availability = 0L;
    public Long earliest_original_air_date = 0L;
    public Long latest_original_air_date = 0L;
    public Long latest_duration = 0L;
    /**
     * children uses the SubFolder type, while vod_children and live_children below use Children,
     * so the three groupings are not interchangeable.
     */
    public SubFolder children = new SubFolder();
    public Children vod_children = new Children();
    public Children live_children = new Children();

    public List<String> sku_ids = new ArrayList<String>();
    public List<OfferInfo> offers = new ArrayList<OfferInfo>();
    public String audio_lang = "";
    public String metadata_root_id = "";
}
