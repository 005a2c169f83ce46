/*
 * Reads and writes a RemoteLoggingConfig as a JSON object with the keys partner_id, exclusion_list
 * and log_level. The set and the level are handled by adapters that the Gson instance supplies at
 * construction. Reading starts from a fresh config, so absent keys keep the class defaults and
 * unknown keys are skipped. Null input and non-object input both read as null.
 */
package com.symerex.client.rest.data.remotelogging;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Set;

public final class RemoteLoggingConfigData$RemoteLoggingConfig$TypeAdapter extends TypeAdapter<RemoteLoggingConfigData.RemoteLoggingConfig> {
  public static final TypeToken<RemoteLoggingConfigData.RemoteLoggingConfig> TYPE_TOKEN = TypeToken.get(RemoteLoggingConfigData.RemoteLoggingConfig.class);

  private final Gson mGson;

  private final TypeAdapter< Set<String>> exclusionListAdapter;

  private final TypeAdapter<RemoteLoggingConfigData.LogLevel> logLevelAdapter;

  @SuppressWarnings("unchecked")
  public RemoteLoggingConfigData$RemoteLoggingConfig$TypeAdapter(Gson gson) {
    mGson = gson;
    // getParameterized returns a wildcard token, so the unchecked cast is needed to type the
    // adapter as a Set of String. Which set class gets built is decided by this Gson instance.
    exclusionListAdapter = (TypeAdapter<Set<String>>) gson.getAdapter(TypeToken.getParameterized(Set.class, String.class));
    logLevelAdapter = gson.getAdapter(RemoteLoggingConfigData$LogLevel$TypeAdapter.TYPE_TOKEN);
  }

  @Override
  public RemoteLoggingConfigData.RemoteLoggingConfig read(JsonReader reader) throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      return null;
    }
    // Any other token, such as a string or an array, is skipped whole and yields null instead of
    // throwing, so a malformed config is dropped without notice.
    if (reader.peek() != JsonToken.BEGIN_OBJECT) {
      reader.skipValue();
      return null;
    }
    reader.beginObject();

    // Because each read starts from a new instance, a missing key keeps its default: partner_id is
    // "", exclusion_list is an empty set and log_level is null.
    RemoteLoggingConfigData.RemoteLoggingConfig remoteLoggingConfig = new RemoteLoggingConfigData.RemoteLoggingConfig();
    while (reader.hasNext()) {
      String name = reader.nextName();
      // Keys may come in any order, and if a key repeats, the last value wins.
      switch (name){
        case "exclusion_list":{
          remoteLoggingConfig.exclusion_list = exclusionListAdapter.read(reader);
          break;
        }
        case "log_level":{
          remoteLoggingConfig.log_level = logLevelAdapter.read(reader);
          break;
        }
        case "partner_id":{
          remoteLoggingConfig.partner_id = TypeAdapters.STRING.read(reader);
          break;
        }
        default:
          reader.skipValue();
          break;
      }
    }
    reader.endObject();

    return remoteLoggingConfig;
  }

  @Override
  public void write(JsonWriter writer, RemoteLoggingConfigData.RemoteLoggingConfig value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    // Null fields are left out rather than written as null, so they come back as defaults when
    // read. For example, a null partner_id writes no key and reads back as "".
    if (value.partner_id != null) {
      writer.name("partner_id");
      TypeAdapters.STRING.write(writer, value.partner_id);
    }
    if (value.exclusion_list != null) {
      writer.name("exclusion_list");
      exclusionListAdapter.write(writer, value.exclusion_list);
    }
    if (value.log_level != null) {
      writer.name("log_level");
      logLevelAdapter.write(writer, value.log_level);
    }
    writer.endObject();
  }
}
