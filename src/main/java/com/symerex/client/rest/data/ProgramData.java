/*
 * Describes a program or episode: identity, times and durations as longs, switches for recording,
 * catch-up, start-over and timeshift with their durations, series and episode details, credits,
 * images, offers and extended metadata. Strings start empty and lists start as empty ArrayLists,
 * so a fresh instance has no null collections.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class ProgramData {

	public String id = "";
	public String name = "";
	public String description = "";
	public String type = "";
	public List<String> sku_ids = new ArrayList<>();
	/**
	 * OfferInfo defines equals and hashCode, so contains and remove on this list match offers by
	 * their five fields, not by identity.
	 */
	public List<OfferInfo> offers = new ArrayList<>();
	/**
	 * Times are longs with 0 as the default when unset.
	 */
	public long start_time = 0;
	public long end_time = 0;
	public long expires = 0;
	public long start_of_availability = 0;
	public long duration = 0;
	public long runtime = 0;
	public boolean allow_recording = false;
	public String thumbnail_id = "";
	public List<String> thumbnail_formats = new ArrayList<>();
	public boolean is_episode = false;
	public boolean is_live = false;
	public String channel_id = "";
	public List<String> genre_list = new ArrayList<>();
	public List<String> provider_networks = new ArrayList<>();
	public List<String> video_flags = new ArrayList<>();
    /**
     * year, season_number and episode_number are held as strings, so comparing or sorting them is
     * by text, not by number.
     */
    public String year = "";
    /**
     * is_repeat is the only boolean that starts true. Every other boolean starts false,
     * is_startover_enabled through the language default, since it has no initializer.
     */
    public boolean is_repeat = true;
	public String series_id = "";
	public String series_name = "";
	public String series_description = "";
	public long original_air_date = 0;
	public boolean letter_box = false;
	public List<String> category = new ArrayList<>();
	public String child_protection_rating = "";
	public int parental_control_minimum_age = 0;
	public String episode_id = "";
	public String season_number = "";
	public String episode_number = "";
	public List<String> directors_list = new ArrayList<>();
	public List<String> scriptwriters_list = new ArrayList<>();
	public List<String> actors_list = new ArrayList<>();
	public List<ImageData> images = new ArrayList<>();
	public List<String> drm_rights = new ArrayList<>();
	public boolean is_location_chk_reqd = false;
	public boolean is_catchup_enabled = false;
	public long catchup_duration = 0;
    public boolean is_startover_enabled;
	public boolean is_timeshift_enabled = false;
	public long timeshift_duration = 0;
	public boolean is_recording_enabled = false;
	public long suspension_time = 0;
	public String shared_ref_id = "";
    public long linked_channel_number = 0;
    public String audio_lang = "";
    public String subcategory = "";
	public String metadata_root_id = "";
	public List<ExtendedMetaData> extended_metadata_attribute = new ArrayList<>();
	public String media_aspect_ratio = "";
    public boolean is_minified = false;
    public String tms_id = "";
    public String sport = "";
    public String organization = "";
    public List<String> regions = new ArrayList<>();
}
