/*
 * Holds one program's schedule and metadata as mutable fields and converts it to and from the REST
 * ProgramData type. The ProgramData constructor copies each listed value across and tags the
 * record with a batch id. toProgramData copies the values back into a fresh ProgramData, leaving
 * out numericId and batchId. When the mock switch in ConfigOverrides is on, applyMockOverrides
 * then replaces the catchup, start-over and time-shift flags for programs on one configured
 * channel. numericId comes only from the many-argument constructor or set_id, and lists pass by
 * reference in every direction, so a record and its ProgramData share list objects.
 */
package app.epg;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.data.ExtendedMetaData;
import com.symerex.client.rest.data.ImageData;
import com.symerex.client.rest.data.OfferInfo;
import com.symerex.client.rest.data.ProgramData;

import app.core.config.ConfigOverrides;

import java.util.ArrayList;
import java.util.List;

/**
 * Each field is public and also has a plain getter and setter, so reading or writing the field
 * directly gives the same result as using the accessor; no accessor copies, validates or defaults
 * a value.
 */
public class ProgramRecord {
    /**
     * Getters return the stored reference as is, so a caller that changes a returned list changes
     * this record and any ProgramData that shares that list.
     */
    public List<String> getActors_list() {
        return actors_list;
    }

    public boolean getAllow_recording() {
        return allow_recording;
    }

    public String getAudio_lang() {
        return audio_lang;
    }

    public String getBatchId() {
        return batchId;
    }

    public long getCatchup_duration() {
        return catchup_duration;
    }

    public List<String> getCategory() {
        return category;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getChild_protection_rating() {
        return child_protection_rating;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getDrm_rights() {
        return drm_rights;
    }

    public long getDuration() {
        return duration;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getEpisode_id() {
        return episode_id;
    }

    public String getEpisode_number() {
        return episode_number;
    }

    public long getExpires() {
        return expires;
    }

    public List<ExtendedMetaData> getExtended_metadata_attribute() {
        return extended_metadata_attribute;
    }

    public List<String> getGenre_list() {
        return genre_list;
    }

    public String getId() {
        return id;
    }

    public List<ImageData> getImages() {
        return images;
    }

    public boolean getIs_catchup_enabled() {
        return is_catchup_enabled;
    }

    public boolean getIs_episode() {
        return is_episode;
    }

    public boolean getIs_live() {
        return is_live;
    }

    public boolean getIs_location_chk_reqd() {
        return is_location_chk_reqd;
    }

    /**
     * is_recording_enabled is a field separate from allow_recording; both are copied on their own
     * and neither is derived from the other.
     */
    public boolean getIs_recording_enabled() {
        return is_recording_enabled;
    }

    public boolean getIs_repeat() {
        return is_repeat;
    }

    public boolean getIs_startover_enabled() {
        return is_startover_enabled;
    }

    public boolean getIs_timeshift_enabled() {
        return is_timeshift_enabled;
    }

    public boolean getLetter_box() {
        return letter_box;
    }

    public long getLinked_channel_number() {
        return linked_channel_number;
    }

    public String getMedia_aspect_ratio() {
        return media_aspect_ratio;
    }

    public String getName() {
        return name;
    }

    public List<OfferInfo> getOffers() {
        return offers;
    }

    public String getOrganization() {
        return organization;
    }

    public long getOriginal_air_date() {
        return original_air_date;
    }

    public int getParental_control_minimum_age() {
        return parental_control_minimum_age;
    }

    public List<String> getProvider_networks() {
        return provider_networks;
    }

    public List<String> getRegions() {
        return regions;
    }

    public String getSeason_number() {
        return season_number;
    }

    public String getSeries_description() {
        return series_description;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getShared_ref_id() {
        return shared_ref_id;
    }

    public List<String> getSku_ids() {
        return sku_ids;
    }

    public String getSport() {
        return sport;
    }

    public long getStart_of_availability() {
        return start_of_availability;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public long getSuspension_time() {
        return suspension_time;
    }

    public List<String> getThumbnail_formats() {
        return thumbnail_formats;
    }

    public String getThumbnail_id() {
        return thumbnail_id;
    }

    public long getTimeshift_duration() {
        return timeshift_duration;
    }

    public String getTms_id() {
        return tms_id;
    }

    public String getType() {
        return type;
    }

    public List<String> getVideo_flags() {
        return video_flags;
    }

    public String getYear() {
        return year;
    }

    /**
     * Setters store the argument as given, including null; a null list or string replaces the
     * empty default and is later copied as null into ProgramData by toProgramData.
     */
    public void setActors_list(List<String> actors_list) {
        this.actors_list = actors_list;
    }

    public void setAllow_recording(boolean allow_recording) {
        this.allow_recording = allow_recording;
    }

    public void setAudio_lang(String audio_lang) {
        this.audio_lang = audio_lang;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setCatchup_duration(long catchup_duration) {
        this.catchup_duration = catchup_duration;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setChild_protection_rating(String child_protection_rating) {
        this.child_protection_rating = child_protection_rating;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrm_rights(List<String> drm_rights) {
        this.drm_rights = drm_rights;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setEpisode_id(String episode_id) {
        this.episode_id = episode_id;
    }

    public void setEpisode_number(String episode_number) {
        this.episode_number = episode_number;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setExtended_metadata_attribute(List<ExtendedMetaData> extended_metadata_attribute) {
        this.extended_metadata_attribute = extended_metadata_attribute;
    }

    public void setGenre_list(List<String> genre_list) {
        this.genre_list = genre_list;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<ImageData> images) {
        this.images = images;
    }

    public void setIs_catchup_enabled(boolean is_catchup_enabled) {
        this.is_catchup_enabled = is_catchup_enabled;
    }

    public void setIs_episode(boolean is_episode) {
        this.is_episode = is_episode;
    }

    public void setIs_live(boolean is_live) {
        this.is_live = is_live;
    }

    public void setIs_location_chk_reqd(boolean is_location_chk_reqd) {
        this.is_location_chk_reqd = is_location_chk_reqd;
    }

    public void setIs_recording_enabled(boolean is_recording_enabled) {
        this.is_recording_enabled = is_recording_enabled;
    }

    public void setIs_repeat(boolean is_repeat) {
        this.is_repeat = is_repeat;
    }

    public void setIs_startover_enabled(boolean is_startover_enabled) {
        this.is_startover_enabled = is_startover_enabled;
    }

    public void setIs_timeshift_enabled(boolean is_timeshift_enabled) {
        this.is_timeshift_enabled = is_timeshift_enabled;
    }

    public void setLetter_box(boolean letter_box) {
        this.letter_box = letter_box;
    }

    public void setLinked_channel_number(long linked_channel_number) {
        this.linked_channel_number = linked_channel_number;
    }

    public void setMedia_aspect_ratio(String media_aspect_ratio) {
        this.media_aspect_ratio = media_aspect_ratio;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffers(List<OfferInfo> offers) {
        this.offers = offers;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setOriginal_air_date(long original_air_date) {
        this.original_air_date = original_air_date;
    }

    public void setParental_control_minimum_age(int parental_control_minimum_age) {
        this.parental_control_minimum_age = parental_control_minimum_age;
    }

    public void setProvider_networks(List<String> provider_networks) {
        this.provider_networks = provider_networks;
    }

    public void setRegions(List<String> regions) {
        this.regions = regions;
    }

    public void setSeason_number(String season_number) {
        this.season_number = season_number;
    }

    public void setSeries_description(String series_description) {
        this.series_description = series_description;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setShared_ref_id(String shared_ref_id) {
        this.shared_ref_id = shared_ref_id;
    }

    public void setSku_ids(List<String> sku_ids) {
        this.sku_ids = sku_ids;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public void setStart_of_availability(long start_of_availability) {
        this.start_of_availability = start_of_availability;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public void setSuspension_time(long suspension_time) {
        this.suspension_time = suspension_time;
    }

    public void setThumbnail_formats(List<String> thumbnail_formats) {
        this.thumbnail_formats = thumbnail_formats;
    }

    public void setThumbnail_id(String thumbnail_id) {
        this.thumbnail_id = thumbnail_id;
    }

    public void setTimeshift_duration(long timeshift_duration) {
        this.timeshift_duration = timeshift_duration;
    }

    public void setTms_id(String tms_id) {
        this.tms_id = tms_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo_flags(List<String> video_flags) {
        this.video_flags = video_flags;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Set only by the many-argument constructor and set_id, and read only through get_id. It stays
     * null for records built from ProgramData or with the no-argument constructor, and
     * toProgramData does not copy it.
     */
    private Long numericId;
    /**
     * Filled by either argument-taking constructor or by setBatchId; like numericId, it is not
     * carried into ProgramData.
     */
    private String batchId;
    /**
     * From here on, defaults are empty strings, empty lists, zero numbers and false flags, so a
     * freshly constructed record has no null among these fields until something assigns one.
     */
    public String id = "";
    public String name = "";
    public String description = "";
    public String type = "";
    public String shared_ref_id = "";
    /**
     * Each list field starts as its own new ArrayList per instance, so two default records never
     * share a list; the copying constructors replace these with the source's lists.
     */
    public List<OfferInfo> offers = new ArrayList<OfferInfo>();
    public List<String> sku_ids = new ArrayList<String>();
    public List<String> provider_networks = new ArrayList<String>();
    /**
     * start_time, end_time and duration are stored independently; nothing here checks that
     * end_time follows start_time or that their difference equals duration.
     */
    public long start_time = 0;
    public long end_time = 0;
    public long expires = 0;
    public long start_of_availability = 0;
    public long duration = 0;
    public boolean allow_recording = false;
    public String thumbnail_id = "";
    public List<String> thumbnail_formats = new ArrayList<String>();
    public boolean is_episode = false;
    public boolean is_live = false;
    public String channel_id = "";
    public List<String> genre_list = new ArrayList<String>();
    public List<String> video_flags = new ArrayList<String>();
    public String year = "";
    public boolean is_repeat = false;
    public String series_id = "";
    public String series_name = "";
    public String series_description = "";
    public long original_air_date = 0;
    public boolean letter_box = false;
    public List<String> category = new ArrayList<String>();
    public String child_protection_rating = "";
    /**
     * Stored as an int and copied unchanged in both directions; nothing here ties it to
     * child_protection_rating, which is a separate string.
     */
    public int parental_control_minimum_age = 0;
    public String episode_id = "";
    public List<String> actors_list = new ArrayList<String>();
    public List<ImageData> images = new ArrayList<ImageData>();
    public List<String> drm_rights = new ArrayList<String>();
    public boolean is_location_chk_reqd = false;
    public boolean is_catchup_enabled = false;
    /**
     * Unlike its neighbours, this flag has no initializer, so it starts as false by the language
     * default; the mock step may still change the value written into ProgramData.
     */
    public boolean is_startover_enabled;
    public long catchup_duration = 0;
    public boolean is_timeshift_enabled = false;
    public long timeshift_duration = 0;
    public boolean is_recording_enabled = false;
    public long suspension_time = 0;
    public long linked_channel_number = 0;
    public String episode_number = "";
    public String season_number = "";
    public String audio_lang = "";
    public String subcategory = "";
    public List<ExtendedMetaData> extended_metadata_attribute  = new ArrayList<ExtendedMetaData>();
    public String media_aspect_ratio  = "";
    public String tms_id  = "";
    public String sport  = "";
    public String organization  = "";
    public List<String> regions  = new ArrayList<String>();

    /**
     * Overwrites up to three flags on the already filled ProgramData. It does so only when a mock
     * channel number is configured, that number resolves to a channel, and the program's
     * channel_id equals that channel's id. Each flag is replaced only when its own override is
     * non-null. For example, with catchup true, start-over unset and time-shift false,
     * is_catchup_enabled becomes true, is_startover_enabled keeps the copied value and
     * is_timeshift_enabled becomes false. It changes and returns the same object.
     */
    private ProgramData applyMockOverrides(final ProgramData result) {
        // With no configured channel number the loader is never consulted and result comes back
        // unchanged.
        if (ConfigOverrides.Mock.channelNumberForMockedProgram() != null) {
            // The configured number is read a second time and looked up through the EPG data
            // loader, so a channel is resolved on each conversion while mocking is on and a number
            // is configured.
            Channel channel = AppManager.getModels().getEpgDataLoader().getChannelByChannelNumber(ConfigOverrides.Mock.channelNumberForMockedProgram());

            // A channel that cannot be found skips all overrides; the comparison calls equals on
            // result.channel_id, so it expects the copied channel_id to be non-null.
            if (channel != null && result.channel_id.equals(channel.getId())) {
                if (ConfigOverrides.Mock.isCatchupEnabled() != null) {
                    // Each override getter is called once for the null test and again for the
                    // value, which is unboxed into the primitive flag.
                    result.is_catchup_enabled = ConfigOverrides.Mock.isCatchupEnabled();
                }
                if (ConfigOverrides.Mock.isStartOverEnabled() != null) {
                    result.is_startover_enabled = ConfigOverrides.Mock.isStartOverEnabled();
                }
                if (ConfigOverrides.Mock.isTimeShiftEnabled() != null) {
                    result.is_timeshift_enabled = ConfigOverrides.Mock.isTimeShiftEnabled();
                }
            }
        }

        return result;
    }

    /**
     * Builds a new ProgramData field by field; numericId and batchId are left out, and list fields
     * are handed over as the same objects rather than copies. The mock step runs last, so it sees
     * the copied channel_id and can overwrite flags that were just set from this record.
     */
    public ProgramData toProgramData() {
        ProgramData result = new ProgramData();
        result.id = id;
        result.name = name;
        result.description = description;
        result.type = type;
        result.shared_ref_id = shared_ref_id;
        result.offers = offers;
        result.sku_ids = sku_ids;
        result.provider_networks = provider_networks;
        result.start_time = start_time;
        result.end_time = end_time;
        result.expires = expires;
        result.start_of_availability = start_of_availability;
        result.duration = duration;
        result.allow_recording = allow_recording;
        result.thumbnail_id = thumbnail_id;
        result.thumbnail_formats = thumbnail_formats;
        result.is_live = is_live;
        // channel_id has to be copied before applyMockOverrides runs, because that step compares
        // it with the configured channel's id.
        result.channel_id = channel_id;
        result.genre_list = genre_list;
        result.video_flags = video_flags;
        result.is_repeat = is_repeat;
        result.series_id = series_id;
        result.series_name = series_name;
        result.original_air_date = original_air_date;
        result.letter_box = letter_box;
        result.category = category;
        result.images = images;
        result.drm_rights = drm_rights;
        result.parental_control_minimum_age = parental_control_minimum_age;
        result.is_location_chk_reqd = is_location_chk_reqd;
        // These three flags are the ones applyMockOverrides may replace afterwards, so the
        // ProgramData a caller receives can differ from this record's own fields.
        result.is_catchup_enabled = is_catchup_enabled;
        result.is_startover_enabled = is_startover_enabled;
        result.catchup_duration = catchup_duration;
        result.is_timeshift_enabled = is_timeshift_enabled;
        result.timeshift_duration = timeshift_duration;
        result.is_recording_enabled = is_recording_enabled;
        result.suspension_time = suspension_time;
        result.linked_channel_number = linked_channel_number;
        result.actors_list = actors_list;
        result.is_episode = is_episode;
        result.year = year;
        result.series_description = series_description;
        result.episode_id = episode_id;
        result.child_protection_rating = child_protection_rating;
        result.episode_number = episode_number;
        result.season_number = season_number;
        result.audio_lang = audio_lang;
        result.subcategory = subcategory;
        result.extended_metadata_attribute = extended_metadata_attribute;
        result.media_aspect_ratio = media_aspect_ratio;
        result.tms_id = tms_id;
        result.sport = sport;
        result.organization = organization;
        result.regions = regions;

        // Boolean.TRUE.equals treats a null switch the same as false, so overrides apply only on
        // an explicit true. For example, null or false returns result unchanged, while true passes
        // it through applyMockOverrides, which returns the same object.
        return Boolean.TRUE.equals(ConfigOverrides.Mock.shouldMockProgramProperties()) ? applyMockOverrides(result) : result;
    }

    /**
     * Leaves every field at its initializer: empty strings and lists, zeros and false, with null
     * for numericId and batchId.
     */
    public ProgramRecord() {

    }

    /**
     * Copies each ProgramData field across by assignment and records batchId, while numericId
     * stays null. Values from program, including nulls, replace the defaults, and the list fields
     * then share objects with program, so later edits to those lists show up in both.
     */
    public ProgramRecord(final ProgramData program, final String batchId) {
        this.batchId = batchId;
        this.id = program.id;
        this.name = program.name;
        this.description = program.description;
        this.type = program.type;
        this.shared_ref_id = program.shared_ref_id;
        this.provider_networks = program.provider_networks;
        this.offers = program.offers;
        this.sku_ids = program.sku_ids;
        this.start_time = program.start_time;
        this.end_time = program.end_time;
        this.expires = program.expires;
        this.start_of_availability = program.start_of_availability;
        this.duration = program.duration;
        this.allow_recording = program.allow_recording;
        this.thumbnail_id = program.thumbnail_id;
        this.thumbnail_formats = program.thumbnail_formats;
        this.is_episode = program.is_episode;
        this.is_live = program.is_live;
        this.channel_id = program.channel_id;
        this.genre_list = program.genre_list;
        this.year = program.year;
        this.video_flags = program.video_flags;
        this.is_repeat = program.is_repeat;
        this.series_id = program.series_id;
        this.series_name = program.series_name;
        this.series_description = program.series_description;
        this.original_air_date = program.original_air_date;
        this.letter_box = program.letter_box;
        this.category = program.category;
        this.child_protection_rating = program.child_protection_rating;
        this.parental_control_minimum_age = program.parental_control_minimum_age;
        this.images = program.images;
        this.episode_id = program.episode_id;
        this.actors_list = program.actors_list;
        this.drm_rights = program.drm_rights;
        this.is_location_chk_reqd = program.is_location_chk_reqd;
        this.is_catchup_enabled = program.is_catchup_enabled;
        this.is_startover_enabled = program.is_startover_enabled;
        this.catchup_duration = program.catchup_duration;
        this.is_timeshift_enabled = program.is_timeshift_enabled;
        this.timeshift_duration = program.timeshift_duration;
        this.is_recording_enabled = program.is_recording_enabled;
        this.suspension_time = program.suspension_time;
        this.linked_channel_number = program.linked_channel_number;
        this.episode_number = program.episode_number;
        this.season_number = program.season_number;
        this.audio_lang = program.audio_lang;
        this.subcategory = program.subcategory;
        this.extended_metadata_attribute = program.extended_metadata_attribute;
        this.media_aspect_ratio = program.media_aspect_ratio;
        this.tms_id = program.tms_id;
        this.sport = program.sport;
        this.organization = program.organization;
        this.regions = program.regions;
    }

    // takes a parameter for every stored field
    public ProgramRecord(Long numericId, String batchId, String id, String name, String description, String type, String shared_ref_id, long start_time, long end_time, long expires, long start_of_availability, long duration, boolean allow_recording, String thumbnail_id, boolean is_episode, boolean is_live, String channel_id, String year, boolean is_repeat, String series_id, String series_name, String series_description, String episode_id, long original_air_date, boolean letter_box, String child_protection_rating, int parental_control_minimum_age, boolean is_location_chk_reqd, boolean is_catchup_enabled, boolean is_startover_enabled, long catchup_duration, boolean is_timeshift_enabled, long timeshift_duration, boolean is_recording_enabled, long suspension_time, long linked_channel_number, String episode_number, String season_number, List<String> provider_networks, List<String> sku_ids, List<String> thumbnail_formats, List<String> genre_list, List<String> video_flags, List<String> category, List<String> drm_rights, List<String> actors_list, List<ImageData> images, List<OfferInfo> offers, String audio_lang, String subcategory, List<ExtendedMetaData> extended_metadata_attribute, String media_aspect_ratio, String tms_id, String sport, String organization, List<String> regions) {
        // Assigns each argument straight to its field with no null checks or copies; this is the
        // only constructor that sets numericId, and a null numericId is stored as is.
        this.numericId = numericId;
        this.batchId = batchId;
        this.id = id;
        this.name = name;
        this.description = description;
        this.type = type;
        this.shared_ref_id = shared_ref_id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.expires = expires;
        this.start_of_availability = start_of_availability;
        this.duration = duration;
        this.allow_recording = allow_recording;
        this.thumbnail_id = thumbnail_id;
        this.is_episode = is_episode;
        this.is_live = is_live;
        this.channel_id = channel_id;
        this.year = year;
        this.is_repeat = is_repeat;
        this.series_id = series_id;
        this.series_name = series_name;
        this.series_description = series_description;
        this.episode_id = episode_id;
        this.original_air_date = original_air_date;
        this.letter_box = letter_box;
        this.child_protection_rating = child_protection_rating;
        this.parental_control_minimum_age = parental_control_minimum_age;
        this.is_location_chk_reqd = is_location_chk_reqd;
        this.is_catchup_enabled = is_catchup_enabled;
        this.is_startover_enabled = is_startover_enabled;
        this.catchup_duration = catchup_duration;
        this.is_timeshift_enabled = is_timeshift_enabled;
        this.timeshift_duration = timeshift_duration;
        this.is_recording_enabled = is_recording_enabled;
        this.suspension_time = suspension_time;
        this.linked_channel_number = linked_channel_number;
        this.episode_number = episode_number;
        this.season_number = season_number;
        // Lists are kept by reference, so the caller's list objects become this record's and later
        // pass by reference into ProgramData through toProgramData.
        this.provider_networks = provider_networks;
        this.sku_ids = sku_ids;
        this.thumbnail_formats = thumbnail_formats;
        this.genre_list = genre_list;
        this.video_flags = video_flags;
        this.category = category;
        this.drm_rights = drm_rights;
        this.actors_list = actors_list;
        this.images = images;
        this.offers = offers;
        this.audio_lang = audio_lang;
        this.subcategory = subcategory;
        this.extended_metadata_attribute = extended_metadata_attribute;
        this.media_aspect_ratio = media_aspect_ratio;
        this.tms_id = tms_id;
        this.sport = sport;
        this.organization = organization;
        this.regions = regions;
    }

    /**
     * Returns the boxed numericId, which is null unless the many-argument constructor or set_id
     * supplied a value; it has no connection to the string id field.
     */
    public Long get_id() {
        return this.numericId;
    }

    /**
     * Replaces numericId only; id and every other field are left as they were.
     */
    public void set_id(Long _id) {
        this.numericId = _id;
    }

}
