/*
 * Converts ExtendedMetaData to and from JSON with Gson, handling the fieldName string and the
 * fieldValue string list. The list goes through a Stag ListTypeAdapter, built once in the
 * constructor around Gson's string adapter and reused for every call. read starts from the no-arg
 * constructor, so keys missing from the JSON keep their defaults.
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

public final class ExtendedMetaData$TypeAdapter extends TypeAdapter<ExtendedMetaData> {

  public static final TypeToken<ExtendedMetaData> TYPE_TOKEN = TypeToken.get(ExtendedMetaData.class);

  private final Gson mGson;
  private final TypeAdapter<List<String>> mFieldValueAdapter;

  public ExtendedMetaData$TypeAdapter(Gson gson) {
    mGson = gson;
mFieldValueAdapter = new KnownTypeAdapters.ListTypeAdapter<>(
TypeAdapters.STRING, new KnownTypeAdapters.ListInstantiator<>());
  }

  @Override
  public void write(JsonWriter out, ExtendedMetaData value) throws IOException {
    // A null value becomes JSON null. A null field is left out, so fieldName null with fieldValue
    // ["x"] writes as {"fieldValue":["x"]}.
    if(value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();
    if(value.fieldName != null) {
      out.name("fieldName");
      TypeAdapters.STRING.write(out, value.fieldName);
    }
if(value.fieldValue != null) {
  out.name("fieldValue");
mFieldValueAdapter.write(out, value.fieldValue);
}
    out.endObject();
  }

  @Override
  public ExtendedMetaData read(JsonReader reader) throws IOException {
    JsonToken peeked = reader.peek();
    if(peeked == JsonToken.NULL) {
      reader.nextNull();
      return null;
    }
    // Any token other than null or an object, such as a string or array, is consumed and yields
    // null, and the reader is left after it.
    if(peeked != JsonToken.BEGIN_OBJECT) {
      reader.skipValue();
      return null;
    }
    reader.beginObject();
    ExtendedMetaData instance = new ExtendedMetaData();
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "fieldName":
          instance.fieldName = TypeAdapters.STRING.read(reader);
          break;
case "fieldValue":
  instance.fieldValue = mFieldValueAdapter.read(reader);
  break;
        // Unknown keys are skipped so extra fields do not break parsing. A repeated key keeps its
        // last value.
        default:
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    return instance;
  }
}
