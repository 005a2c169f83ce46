/*
 * Models one content tile as a flat set of public metadata fields, such as a program, a
 * video-on-demand item or another referenced asset. A tile can be created four ways: empty with
 * non-null defaults, from ProgramData or VideoOnDemandData, from a Parcel through CREATOR, or from
 * JSON through Gson. writeToParcel and the Parcel constructor share one field order that both
 * sides must follow. Equality and hashing use only ref_id. Extended metadata is looked up
 * case-insensitively by scanning a list of name/value pairs.
 */
package com.symerex.client.connect.core.aggregator.rest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.symerex.client.rest.data.ImageData;
import com.symerex.client.rest.data.OfferInfo;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.VideoOnDemandData;
import com.symerex.client.rest.data.sharedref.SharedRefMemberAsset;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tile implements Parcelable {

    /**
     * Android's Parcelable contract requires this factory; the framework calls it to rebuild tiles
     * and arrays of tiles from parcels.
     */
    public static final Creator<Tile> CREATOR = new Creator<Tile>() {
        @Override
        public Tile createFromParcel(Parcel in) {
            return new Tile(in);
        }

        @Override
        public Tile[] newArray(int size) {
            return new Tile[size];
        }
    };
    /**
     * Public key strings for callers; no method of this class reads them itself.
     */
    public static final String TYPE_ATTRIBUTE_KEY = "type";
    public static final String DESCRIPTION_ATTRIBUTE_KEY = "description";
    public static final String NAME_ATTRIBUTE_KEY = "name";
    public static final String PRICE_ATTRIBUTE_KEY = "price";
    public static final String GENRE_ATTRIBUTE_KEY = "genre";
    public static final String PROVIDER_ATTRIBUTE_KEY = "provider";
    public static final String SCREEN_CONFIG_ATTRIBUTE_KEY = "screen_configuration";
    public static final String OFFER_IDS_ATTRIBUTE_KEY = "offer_ids";
    public static final String TEMPLATE = "template";
    public static final String TILE_QUERY = "tile_query";
    public static final String SEARCH_REF_TYPES = "search_ref_types";
    public static final String FILTER_ELEMENTS = "filter_elements";
    /**
     * Serves as the tile's identity: equals and hashCode compare and hash only this value, so two
     * tiles with the same ref_id count as one in sets and maps.
     */
    public String ref_id;
    public String ref_type;
    public int display_position;
    public String child_protection_rating;
    public String name;
    public String description;
    public String thumbnail_id;
    public List<String> thumbnail_format_list;
    public List<ImageData> images;
    public String external_url;
    public List<String> provider_networks;
    public String network;
    public String series_id;
    public String series_name;
    public String em_artist_name;
    public String year;
    public String original_air_date;
    public String episode_number;
    public String season_number;
    public List<String> genre_list;
    public List<String> category;
    public int duration;
    /**
     * Starts as Collections.emptyList(), which is immutable, so callers must replace the list
     * rather than add to it. Because this initializer runs in every constructor, the list stays
     * empty, not null, after unparcelling.
     */
    public List<ExtendedMetadata> extended_metadata_attributes = Collections.emptyList();
    public List<String> actors_list;
    public List<String> sku_ids;
    public String media_class;
    public String media_id;
    public String em_format;
    public String channel_id;
    public long channel_number;
    public String start_of_availability;
    public long start_time;
    public long end_time;
    public String audio_lang;
    public long suspension_time;
    public boolean is_location_chk_reqd;
    /**
     * Also initialised to an immutable empty list, and not carried through a Parcel, so an
     * unparcelled tile has no assets.
     */
    public List<SharedRefMemberAsset> assets = Collections.emptyList();
    public List<OfferInfo> offers;
    public List<String> drm_rights;
    public long expires;
    public String offer_type;
    public String shared_ref_id;
    public String metadata_root_id;
    public boolean is_catchup_enabled;
    public boolean is_startover_enabled;
    public long catchup_duration;
    public boolean is_timeshift_enabled;
    public long timeshift_duration;
    public boolean is_recording_enabled;

    /**
     * Sets every string to "" and every list to a new mutable list so callers and the Gson path
     * can read fields without null checks; Gson uses this constructor, so fields missing from the
     * JSON keep these defaults.
     */
    public Tile() {
        ref_id = "";
        ref_type = "";
        display_position = 0;
        name = "";
        description = "";
        thumbnail_id = "";
        thumbnail_format_list = new ArrayList<>();
        images = new ArrayList<>();
        external_url = "";
        provider_networks = new ArrayList<>();
        network = "";
        series_id = "";
        year = "";
        original_air_date = "";
        episode_number = "";
        season_number = "";
        start_time = 0;
        end_time = 0;
        duration = 0;
        actors_list = new ArrayList<>();
        genre_list = new ArrayList<>();
        category = new ArrayList<>();
        sku_ids = new ArrayList<>();
        media_class = "";
        media_id = "";
        channel_id = "";
        channel_number = 0;
        start_of_availability = "";
        series_name = "";
        em_format = "";
        child_protection_rating = "";
        em_artist_name = "";
        audio_lang = "";
        offer_type = "";
        offers = new ArrayList<>(0);
        shared_ref_id = "";
        drm_rights = new ArrayList<>();
        metadata_root_id = "";
        is_catchup_enabled = false;
        is_startover_enabled = false;
        expires = 0;
        is_location_chk_reqd = false;
        catchup_duration = 0;
        is_timeshift_enabled = false;
        timeshift_duration = 0;
        is_recording_enabled = false;
        suspension_time = 0;
    }

    /**
     * Calls this() first so that fields ProgramData does not supply, such as name or images, keep
     * their non-null defaults; ref_type is fixed to "program".
     */
    public Tile(ProgramData programData) {
        this();
        ref_id = programData.id;
        ref_type = "program";
        shared_ref_id = programData.shared_ref_id;
        metadata_root_id = programData.metadata_root_id;
        channel_id = programData.channel_id;
        start_time = programData.start_time;
        end_time = programData.end_time;
        is_catchup_enabled = programData.is_catchup_enabled;
        is_startover_enabled = programData.is_startover_enabled;
        expires = programData.expires;
        // Assigns a reference, so this tile and programData share one drm_rights list object.
        drm_rights = programData.drm_rights;
        is_location_chk_reqd = programData.is_location_chk_reqd;
        catchup_duration = programData.catchup_duration;
        is_timeshift_enabled = programData.is_timeshift_enabled;
        timeshift_duration = programData.timeshift_duration;
        is_recording_enabled = programData.is_recording_enabled;
        suspension_time = programData.suspension_time;
    }

    /**
     * Copies a smaller subset than the program constructor: no channel, timing or catchup fields,
     * which stay at their defaults. ref_type is fixed to "vod".
     */
    public Tile(VideoOnDemandData vodData) {
        this();
        ref_id = vodData.id;
        ref_type = "vod";
        shared_ref_id = vodData.shared_ref_id;
        metadata_root_id = vodData.metadata_root_id;
        expires = vodData.expires;
        drm_rights = vodData.drm_rights;
        is_location_chk_reqd = vodData.is_location_chk_required;
    }

    /**
     * Does not call this(), so only the fields read here, plus the field initializers, are set.
     * images, actors_list and offers are never written to the parcel, so they come back null.
     * Reads must follow writeToParcel exactly in order and type; one mismatch shifts every later
     * value.
     */
    public Tile(Parcel in) {
        ref_id = in.readString();
        ref_type = in.readString();
        display_position = in.readInt();
        name = in.readString();
        description = in.readString();
        thumbnail_id = in.readString();
        thumbnail_format_list = in.createStringArrayList();
        category = in.createStringArrayList();
        genre_list = in.createStringArrayList();
        sku_ids = in.createStringArrayList();
        network = in.readString();
        provider_networks = in.createStringArrayList();
        series_id = in.readString();
        external_url = in.readString();
        start_time = in.readLong();
        end_time = in.readLong();
        duration = in.readInt();
        offer_type = in.readString();
        em_format = in.readString();
        start_of_availability = in.readString();
        child_protection_rating = in.readString();
        original_air_date = in.readString();
        em_artist_name = in.readString();
        series_name = in.readString();
        year = in.readString();
        episode_number = in.readString();
        season_number = in.readString();
        media_class = in.readString();
        media_id = in.readString();
        channel_number = in.readLong();
        channel_id = in.readString();
        audio_lang = in.readString();
        shared_ref_id = in.readString();
        metadata_root_id = in.readString();
        // The booleans were written with writeValue as boxed Booleans carrying a type tag, so they
        // are read back with readValue and unboxed; using readInt here would misread the stream.
        is_catchup_enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        is_startover_enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        expires = in.readLong();
        drm_rights = in.createStringArrayList();
        is_location_chk_reqd = (Boolean) in.readValue(Boolean.class.getClassLoader());
        catchup_duration = in.readLong();
        is_timeshift_enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        timeshift_duration = in.readLong();
        is_recording_enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        suspension_time = in.readLong();
    }

    /**
     * Gson fills fields by name from the JSON keys, which match the field names. A key given as an
     * explicit JSON null overwrites the constructor default with null.
     */
    public static Tile fromJsonString(String serializedTile) {
        Gson deserializer = new Gson();
        return deserializer.fromJson(serializedTile, Tile.class);
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also returns false for a null argument.
        if (!(o instanceof Tile)) {
            return false;
        }
        return ref_id.equals(((Tile) o).ref_id);
    }

    /**
     * Scans in list order and returns the first entry whose field_name matches ignoring case, so
     * key "GENRE" matches an entry named "genre". Returns null when nothing matches, and also when
     * the matching entry's field_value is null.
     */
    @Nullable
    public String getExtendedProperty(String key) {
        for (ExtendedMetadata ext : extended_metadata_attributes) {
            if (ext.field_name.equalsIgnoreCase(key)) {
                return ext.field_value;
            }
        }

        return null;
    }

    /**
     * @return String value if found or default value if the key is not found.
     */
    @Nullable
    public String getExtendedProperty(String key, String defaultValue) {
        // Same scan as the one-argument version; defaultValue is returned only when no entry
        // matches. A matching entry with a null field_value still yields null, not the default.
        for (ExtendedMetadata ext : extended_metadata_attributes) {
            if (ext.field_name.equalsIgnoreCase(key)) {
                return ext.field_value;
            }
        }

        return defaultValue;
    }

    /**
     * Only the first offer is used; any others are ignored. Returns null for an empty or null list,
     * as offers can be null after unparcelling.
     */
    @Nullable
    public OfferInfo getOfferInfo() {
        // Example: with offers holding [A, B] this returns A; with an empty list it returns null.
        if (offers == null || offers.isEmpty()) {
            return null;
        }
        return offers.get(0);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the equals/hashCode
        // contract.
        return ref_id.hashCode();
    }

    /**
     * Serialises with a default Gson, which skips static fields such as CREATOR and leaves
     * null-valued fields out of the output; fromJsonString reverses this, and fields missing from
     * the JSON return to their constructor defaults.
     */
    public String toJsonString() {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        return gson.toJson(this);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the parcel layout; a field added here must be read at the same
        // position in the Parcel constructor.
        dest.writeString(ref_id);
        dest.writeString(ref_type);
        dest.writeInt(display_position);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(thumbnail_id);
        dest.writeStringList(thumbnail_format_list);
        dest.writeStringList(category);
        dest.writeStringList(genre_list);
        dest.writeStringList(sku_ids);
        dest.writeString(network);
        dest.writeStringList(provider_networks);
        dest.writeString(series_id);
        dest.writeString(external_url);
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        dest.writeInt(duration);
        dest.writeString(offer_type);
        dest.writeString(em_format);
        dest.writeString(start_of_availability);
        dest.writeString(child_protection_rating);
        dest.writeString(original_air_date);
        dest.writeString(em_artist_name);
        dest.writeString(series_name);
        dest.writeString(year);
        dest.writeString(episode_number);
        dest.writeString(season_number);
        dest.writeString(media_class);
        dest.writeString(media_id);
        dest.writeLong(channel_number);
        dest.writeString(channel_id);
        dest.writeString(audio_lang);
        dest.writeString(shared_ref_id);
        dest.writeString(metadata_root_id);
        // writeValue stores a type tag before the value, which is why the reading side uses
        // readValue with a cast to Boolean.
        dest.writeValue(is_catchup_enabled);
        dest.writeValue(is_startover_enabled);
        dest.writeLong(expires);
        // writeStringList writes a null list as a null marker, so createStringArrayList returns
        // null on the reading side.
        dest.writeStringList(drm_rights);
        dest.writeValue(is_location_chk_reqd);
        dest.writeLong(catchup_duration);
        dest.writeValue(is_timeshift_enabled);
        dest.writeLong(timeshift_duration);
        dest.writeValue(is_recording_enabled);
        dest.writeLong(suspension_time);
    }

    /**
     * Pairs each external type with a lower-case name string; UNKNOWN has the empty string as its
     * name.
     */
    public enum ExternalType {
        SERVICE("service"),
        ACTION_BUTTON("action_button"),
        UNKNOWN("");

        private String name;

        /**
         * Stores the given string as the value getName returns.
         */
        ExternalType(String assetName) {
            name = assetName;
        }

        public String getName() {
            return name;
        }
    }
}
