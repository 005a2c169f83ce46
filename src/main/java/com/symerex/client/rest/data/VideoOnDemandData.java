/*
 * Holds the metadata for one on-demand video item: identifiers, titles, media details, people and
 * genres, availability times, pricing offers and restrictions. It has no behavior. The constructor
 * gives every field a non-null starting value, so code reading a freshly built instance needs no
 * null checks. Strings start empty, lists start as empty mutable ArrayLists, numbers start at zero
 * and flags start false.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class VideoOnDemandData {
	
	public String id;
	public String name;
	public String type;
	public String shared_ref_id;
	public String  thumbnail_id;
    public List<String> thumbnail_formats;
    public List<ImageData> images;
	public String sub_title;
	public String media_id;
	public String media_class;
	public String media_aspect_ratio;
	/**
	 * Duration and runtime are boxed Long, unlike the primitive long date fields below, so they
	 * can hold null if assigned; the constructor sets both to 0L.
	 */
	public Long    duration;
	public Long    runtime;     
	/**
	 * Season and episode numbers are boxed Integer as well; the constructor's 0 cannot be told
	 * apart from a real zero.
	 */
	public Integer season_number;           
	public Integer episode_number;          
	public String  description;             
	public List<String> genre_list;
	public List<String> category;
	public String  year;
	public List<String> countries_of_production_list;
	public List<String> sku_ids;
	public List<String> directors_list;
	public List<String> actors_list;
	public List<String> content_policy_ids;
	public List<String> drm_rights;
	public List<String> video_flags;
	/**
	 * Date and availability fields are primitive longs, so they can never be null and start at 0.
	 */
	public long    original_air_date;
	public boolean is_location_chk_required;
	public long    expires;
	public long    upload_date;
	public long    start_of_availability;
	public String  network;        
	public List<String> provider_networks;    
	public List<String> media_restrictions;   
	public String  series_id;
	public String  series_name;
	public List<String> audio_language_list;
	public List<String> keyword_list;
	public String  episode_id;
	public String  provider_id;
	/**
	 * Boolean flags such as this one and is_location_chk_required start false.
	 */
	public boolean sprint_media2go_enabled;
	public String child_protection_rating;
    public List<ExtendedMetaData> extended_metadata_attribute;
	/**
	 * Offers and extended metadata hold nested objects of other data types; both lists start
	 * empty.
	 */
	public List<OfferInfo> offers;
	public String  audio_lang;
	public List<String>  playback_restrictions;
	public String  metadata_root_id;
	public String  tms_id; 
	public String  sport; 
	public String  organization; 

	/**
	 * Every list field gets its own new ArrayList, so instances never share a list, and adding to
	 * one item's genres cannot change another item's.
	 */
	public VideoOnDemandData () {

		id                            = "";                   
		name                          = "";                   
		type                          = "";                   
		shared_ref_id                 = "";                   
		thumbnail_id                  = "";                   
		thumbnail_formats             = new ArrayList<String>();                 
		images                        = new ArrayList<ImageData>();                   
		sub_title                     = "";                   
		media_id                      = "";                   
		media_class                   = "";                   
		media_aspect_ratio            = "";                   
		// 0L and 0 autobox to Long and Integer here, so these boxed fields are non-null after
		// construction.
		duration                      = 0L;                   
		runtime                       = 0L;                   
		season_number                 = 0;                   
		episode_number                = 0;                   
		description                   = "";                
		genre_list                    = new ArrayList<String>();                    
		category                      = new ArrayList<String>();                    
		year                          = "";                  
		countries_of_production_list  = new ArrayList<String>();                      
		sku_ids                       = new ArrayList<String>();                    
		directors_list                = new ArrayList<String>();                    
		actors_list                   = new ArrayList<String>();                    
		content_policy_ids            = new ArrayList<String>();                      
		drm_rights                    = new ArrayList<String>();                    
		video_flags                   = new ArrayList<String>();                    
		original_air_date             = 0;                   
		is_location_chk_required      = false;                 
		expires                       = 0;                   
		upload_date                   = 0;                   
		start_of_availability         = 0;                   
		network                       = "";                   
		provider_networks             = new ArrayList<String>();                   
		media_restrictions            = new ArrayList<String>();     
		series_id                     = "";                     
		series_name                   = "";                     
		audio_language_list           = new ArrayList<String>();         
		keyword_list                  = new ArrayList<String>();             
		episode_id                    = "";                     
		provider_id                   = "";                     
		sprint_media2go_enabled       = false;                   
		child_protection_rating       = "";   
		extended_metadata_attribute   = new ArrayList<ExtendedMetaData>();                  
		offers                        = new ArrayList<OfferInfo>();                 
		audio_lang                    = "";                 
		playback_restrictions         = new ArrayList<String>();                 
		metadata_root_id              = "";                  
		tms_id                        = "";                  
		sport                         = "";                  
		organization                  = "";                  
	}
}
