/*
 * Converts Recording objects to and from JSON with Gson's streaming reader and writer, one field
 * at a time under fixed key names. Writing always emits every long field, but emits a string or
 * list field only when it is non-null, and it keeps one fixed key order. Reading fills a fresh
 * Recording, so any key missing from the JSON keeps that class's initial value, and keys the
 * adapter does not know are skipped. String values go through Gson's built-in string adapter, and
 * the four list fields share one list adapter built on that same string adapter.
 */
package com.symerex.client.rest.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.vimeo.stag.KnownTypeAdapters;

import java.io.IOException;
import java.util.List;

public final class Recording$TypeAdapter extends TypeAdapter<Recording> {

    /**
     * Type token for Recording, the one type this adapter reads and writes.
     */
    public static final TypeToken<Recording> TYPE_TOKEN = TypeToken.get(Recording.class);

    private final Gson gson;
    /**
     * One instance serves category, sku_id, genre_list and thumbnail_formats; it reads and writes
     * each element with Gson's string adapter and creates lists through Stag's list instantiator.
     */
    private final TypeAdapter<List<String>> listTypeAdapter;

    public Recording$TypeAdapter(Gson gson) {
        this.gson = gson;
        this.listTypeAdapter = new KnownTypeAdapters.ListTypeAdapter<>(TypeAdapters.STRING, new KnownTypeAdapters.ListInstantiator<String>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(JsonWriter out, Recording value) throws IOException {
        // A null Recording is written as a JSON null, not as an empty object, and read turns that
        // null back into null.
        if (value == null) {
            out.nullValue();
            return;
        }

        // Write the object
        out.beginObject();

        // _objectId, the store key, is written like any other long, so JSON from this adapter
        // carries the local key and reading it back restores that key.
        out.name("_objectId");
        out.value(value._objectId);
        // A null string drops its key entirely instead of writing a JSON null, while an empty
        // string, the class default, is still written as "". When the key is missing on read, most
        // string fields get "" from Recording's initializers, so a null field comes back as ""
        // after a round trip.
        if (value._category != null) {
            out.name("_category");
            TypeAdapters.STRING.write(out, value._category);
        }
        // Primitive longs cannot be null, so these keys are always present, and a value never set
        // goes out as 0.
        out.name("_last_update_time");
        out.value(value._last_update_time);
        // A non-null empty list is written as [], while a null list drops the key.
        if (value.category != null) {
            out.name("category");
            listTypeAdapter.write(out, value.category);
        }
        if (value.channel_id != null) {
            out.name("channel_id");
            TypeAdapters.STRING.write(out, value.channel_id);
        }
        if (value.child_protection_rating != null) {
            out.name("child_protection_rating");
            TypeAdapters.STRING.write(out, value.child_protection_rating);
        }
        if (value.client_device_id != null) {
            out.name("client_device_id");
            TypeAdapters.STRING.write(out, value.client_device_id);
        }
        out.name("end_time");
        out.value(value.end_time);
        out.name("expiry_time");
        out.value(value.expiry_time);
        if (value.id != null) {
            out.name("id");
            TypeAdapters.STRING.write(out, value.id);
        }
        if (value.name != null) {
            out.name("name");
            TypeAdapters.STRING.write(out, value.name);
        }
        if (value.post_roll_duration != null) {
            out.name("post_roll_duration");
            TypeAdapters.STRING.write(out, value.post_roll_duration);
        }
        if (value.profile_id != null) {
            out.name("profile_id");
            TypeAdapters.STRING.write(out, value.profile_id);
        }
        if (value.program_id != null) {
            out.name("program_id");
            TypeAdapters.STRING.write(out, value.program_id);
        }
        out.name("recording_end_time");
        out.value(value.recording_end_time);
        out.name("recording_start_time");
        out.value(value.recording_start_time);
        if (value.recording_status != null) {
            out.name("recording_status");
            TypeAdapters.STRING.write(out, value.recording_status);
        }
        if (value.recording_stb_error_code != null) {
            out.name("recording_stb_error_code");
            TypeAdapters.STRING.write(out, value.recording_stb_error_code);
        }
        if (value.recording_stb_status != null) {
            out.name("recording_stb_status");
            TypeAdapters.STRING.write(out, value.recording_stb_status);
        }
        if (value.series_id != null) {
            out.name("series_id");
            TypeAdapters.STRING.write(out, value.series_id);
        }
        if (value.series_name != null) {
            out.name("series_name");
            TypeAdapters.STRING.write(out, value.series_name);
        }
        if (value.shared_ref_id != null) {
            out.name("shared_ref_id");
            TypeAdapters.STRING.write(out, value.shared_ref_id);
        }
        out.name("start_time");
        out.value(value.start_time);
        if (value.sku_id != null) {
            out.name("sku_id");
            listTypeAdapter.write(out, value.sku_id);
        }
        if (value.media_id != null) {
            out.name("media_id");
            TypeAdapters.STRING.write(out, value.media_id);
        }
        if (value.rec_uid != null) {
            out.name("rec_uid");
            TypeAdapters.STRING.write(out, value.rec_uid);
        }
        if (value.backend_channel_id != null) {
            out.name("backend_channel_id");
            TypeAdapters.STRING.write(out, value.backend_channel_id);
        }
        if (value.genre_list != null) {
            out.name("genre_list");
            listTypeAdapter.write(out, value.genre_list);
        }
        if (value.actual_start_time != null) {
            out.name("actual_start_time");
            TypeAdapters.STRING.write(out, value.actual_start_time);
        }
        if (value.media_class != null) {
            out.name("media_class");
            TypeAdapters.STRING.write(out, value.media_class);
        }
        if (value.guide_provider != null) {
            out.name("guide_provider");
            TypeAdapters.STRING.write(out, value.guide_provider);
        }
        if (value.description != null) {
            out.name("description");
            TypeAdapters.STRING.write(out, value.description);
        }
        if (value.media_aspect_ratio != null) {
            out.name("media_aspect_ratio");
            TypeAdapters.STRING.write(out, value.media_aspect_ratio);
        }
        if (value.netpvr_shard_id != null) {
            out.name("netpvr_shard_id");
            TypeAdapters.STRING.write(out, value.netpvr_shard_id);
        }
        if (value.thumbnail_id != null) {
            out.name("thumbnail_id");
            TypeAdapters.STRING.write(out, value.thumbnail_id);
        }
        if (value.thumbnail_formats != null) {
            out.name("thumbnail_formats");
            listTypeAdapter.write(out, value.thumbnail_formats);
        }
        out.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Recording read(JsonReader in) throws IOException {
        // Ignore nulls
        JsonToken peek = in.peek();
        // The null token is consumed before returning, so the reader moves on to the next token.
        if (JsonToken.NULL == peek) {
            in.nextNull();
            return null;
        } else if (JsonToken.BEGIN_OBJECT != peek) {
            in.skipValue();
            return null;
        }

        // Parse the object
        in.beginObject();
        // Starts from Recording's field initializers: strings "", lists empty, longs 0 and
        // _category null. Only keys present in the JSON overwrite them.
        final Recording object = new Recording();
        // Each key overwrites its field, so when a key appears twice the later value wins.
        while (in.hasNext()) {
            switch (in.nextName()) {
                case "_objectId":
                    // The field's current value is passed in as the fallback the Stag adapter
                    // returns for a JSON null. That value is 0 unless an earlier duplicate key
                    // already set it.
                    object._objectId = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(in, object._objectId);
                    break;
                case "_category":
                    // Gson's string adapter returns null for a JSON null, which replaces the ""
                    // default. It turns a JSON number or boolean into its text, so 42 is stored as
                    // "42".
                    object._category = TypeAdapters.STRING.read(in);
                    break;
                case "_last_update_time":
                    object._last_update_time = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(in, object._last_update_time);
                    break;
                case "category":
                    // The read replaces the initial empty ArrayList with whatever list the shared
                    // adapter builds.
                    object.category = listTypeAdapter.read(in);
                    break;
                case "channel_id":
                    object.channel_id = TypeAdapters.STRING.read(in);
                    break;
                case "child_protection_rating":
                    object.child_protection_rating = TypeAdapters.STRING.read(in);
                    break;
                case "client_device_id":
                    object.client_device_id = TypeAdapters.STRING.read(in);
                    break;
                case "end_time":
                    object.end_time = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(in, object.end_time);
                    break;
                case "expiry_time":
                    object.expiry_time = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(in, object.expiry_time);
                    break;
                case "id":
                    object.id = TypeAdapters.STRING.read(in);
                    break;
                case "name":
                    object.name = TypeAdapters.STRING.read(in);
                    break;
                case "post_roll_duration":
                    object.post_roll_duration = TypeAdapters.STRING.read(in);
                    break;
                case "profile_id":
                    object.profile_id = TypeAdapters.STRING.read(in);
                    break;
                case "program_id":
                    object.program_id = TypeAdapters.STRING.read(in);
                    break;
                case "recording_end_time":
                    object.recording_end_time = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(in, object.recording_end_time);
                    break;
                case "recording_start_time":
                    object.recording_start_time = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(in, object.recording_start_time);
                    break;
                case "recording_status":
                    object.recording_status = TypeAdapters.STRING.read(in);
                    break;
                case "recording_stb_error_code":
                    object.recording_stb_error_code = TypeAdapters.STRING.read(in);
                    break;
                case "recording_stb_status":
                    object.recording_stb_status = TypeAdapters.STRING.read(in);
                    break;
                case "series_id":
                    object.series_id = TypeAdapters.STRING.read(in);
                    break;
                case "series_name":
                    object.series_name = TypeAdapters.STRING.read(in);
                    break;
                case "shared_ref_id":
                    object.shared_ref_id = TypeAdapters.STRING.read(in);
                    break;
                case "start_time":
                    object.start_time = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(in, object.start_time);
                    break;
                case "sku_id":
                    // Unlike the other *_id keys, sku_id holds a JSON array of strings.
                    object.sku_id = listTypeAdapter.read(in);
                    break;
                case "media_id":
                    object.media_id = TypeAdapters.STRING.read(in);
                    break;
                case "rec_uid":
                    object.rec_uid = TypeAdapters.STRING.read(in);
                    break;
                case "backend_channel_id":
                    object.backend_channel_id = TypeAdapters.STRING.read(in);
                    break;
                case "genre_list":
                    object.genre_list = listTypeAdapter.read(in);
                    break;
                case "actual_start_time":
                    object.actual_start_time = TypeAdapters.STRING.read(in);
                    break;
                case "media_class":
                    object.media_class = TypeAdapters.STRING.read(in);
                    break;
                case "guide_provider":
                    object.guide_provider = TypeAdapters.STRING.read(in);
                    break;
                case "description":
                    object.description = TypeAdapters.STRING.read(in);
                    break;
                case "media_aspect_ratio":
                    object.media_aspect_ratio = TypeAdapters.STRING.read(in);
                    break;
                case "netpvr_shard_id":
                    object.netpvr_shard_id = TypeAdapters.STRING.read(in);
                    break;
                case "thumbnail_id":
                    object.thumbnail_id = TypeAdapters.STRING.read(in);
                    break;
                case "thumbnail_formats":
                    object.thumbnail_formats = listTypeAdapter.read(in);
                    break;
                // skipValue consumes an unknown key's whole value, nested objects and arrays
                // included, so extra fields in the payload do not break parsing.
                default:
                    in.skipValue();
            }
        }
        // Each branch above consumes exactly one value, so the reader is at END_OBJECT here, as
        // endObject requires.
        in.endObject();
        return object;
    }
}
