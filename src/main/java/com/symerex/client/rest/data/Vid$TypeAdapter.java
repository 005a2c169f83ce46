/*
 * Converts Vid objects to and from JSON with Gson's streaming API, one string property at a time.
 * write emits a JSON object holding only the non-null fields, or a JSON null for a null Vid. read
 * accepts a JSON null, skips any value that is not an object, and otherwise fills a fresh Vid from
 * the seven known keys while skipping all others. Keys absent from the input keep Vid's
 * empty-string defaults.
 */
package com.symerex.client.rest.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class Vid$TypeAdapter extends TypeAdapter<Vid> {

    public static final TypeToken<Vid> TYPE_TOKEN = TypeToken.get(Vid.class);
    private final Gson mGson;

    public Vid$TypeAdapter(Gson gson) {
        mGson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, Vid model) throws IOException {
        // A null model becomes the JSON null literal instead of an empty object.
        if (model == null) {
            jsonWriter.nullValue();
            return;
        }

        jsonWriter.beginObject();

        // Null fields are left out rather than written as null; a default Vid has all empty
        // strings, so it writes all seven keys, each with the value "".
        if (model.carrier != null) {
            jsonWriter.name("carrier");
            TypeAdapters.STRING.write(jsonWriter, model.carrier);
        }

        if (model.product != null) {
            jsonWriter.name("product");
            TypeAdapters.STRING.write(jsonWriter, model.product);
        }

        if (model.version != null) {
            jsonWriter.name("version");
            TypeAdapters.STRING.write(jsonWriter, model.version);
        }

        if (model.display_name != null) {
            jsonWriter.name("display_name");
            TypeAdapters.STRING.write(jsonWriter, model.display_name);
        }

        if (model.oauth_client_id != null) {
            jsonWriter.name("oauth_client_id");
            TypeAdapters.STRING.write(jsonWriter, model.oauth_client_id);
        }

        if (model.oauth_client_secret != null) {
            jsonWriter.name("oauth_client_secret");
            TypeAdapters.STRING.write(jsonWriter, model.oauth_client_secret);
        }

        if (model.vid_status != null) {
            jsonWriter.name("vid_status");
            TypeAdapters.STRING.write(jsonWriter, model.vid_status);
        }

        jsonWriter.endObject();
    }

    @Override
    public Vid read(JsonReader jsonReader) throws IOException {
        // Peek without consuming so that the token type picks the path; a JSON null is consumed
        // and gives a null Vid.
        JsonToken token = jsonReader.peek();
        if (JsonToken.NULL == token) {
            jsonReader.nextNull();
            return null;
        }

        // Any non-object value, such as a string or an array, is skipped whole and gives null
        // instead of throwing, so the surrounding parse can go on.
        if (JsonToken.BEGIN_OBJECT != token) {
            jsonReader.skipValue();
            return null;
        }

        jsonReader.beginObject();
        // Starting from new Vid() means missing keys keep their empty-string defaults; e.g.
        // {"carrier":"x","extra":1} gives carrier "x", skips extra, and leaves every other field
        // "".
        Vid model = new Vid();

        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();

            switch (name) {
                case "carrier":
                    model.carrier = TypeAdapters.STRING.read(jsonReader);
                    break;
                case "product":
                    model.product = TypeAdapters.STRING.read(jsonReader);
                    break;
                case "version":
                    model.version = TypeAdapters.STRING.read(jsonReader);
                    break;
                case "display_name":
                    model.display_name = TypeAdapters.STRING.read(jsonReader);
                    break;
                case "oauth_client_id":
                    model.oauth_client_id = TypeAdapters.STRING.read(jsonReader);
                    break;
                case "oauth_client_secret":
                    model.oauth_client_secret = TypeAdapters.STRING.read(jsonReader);
                    break;
                case "vid_status":
                    model.vid_status = TypeAdapters.STRING.read(jsonReader);
                    break;
                // Unknown keys have their whole value skipped, nested objects included, so extra
                // keys do not break reading.
                default:
                    jsonReader.skipValue();
                    break;
            }
        }

        // Consumes the closing brace, leaving the reader just past this object for the caller.
        jsonReader.endObject();

        return model;
    }
}
