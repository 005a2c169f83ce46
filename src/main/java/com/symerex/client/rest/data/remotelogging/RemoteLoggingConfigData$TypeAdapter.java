/*
 * Reads and writes the top-level RemoteLoggingConfigData wrapper. Its only recognised key,
 * remote_log_config, is handed to the RemoteLoggingConfig adapter obtained from Gson. Null and
 * non-object input read as null, other keys are skipped, and a null remote_log_config is left out
 * on write.
 */
package com.symerex.client.rest.data.remotelogging;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class RemoteLoggingConfigData$TypeAdapter extends TypeAdapter<RemoteLoggingConfigData> {
  public static final TypeToken<RemoteLoggingConfigData> TYPE_TOKEN = TypeToken.get(RemoteLoggingConfigData.class);

  private final Gson mGson;

  private final TypeAdapter<RemoteLoggingConfigData.RemoteLoggingConfig> remoteLoggingConfigAdapter;

  public RemoteLoggingConfigData$TypeAdapter(Gson gson) {
    mGson = gson;
    // The nested adapter is fetched once here, so this Gson instance must be able to supply it
    // when this adapter is created.
    remoteLoggingConfigAdapter = gson.getAdapter(RemoteLoggingConfigData$RemoteLoggingConfig$TypeAdapter.TYPE_TOKEN);
  }

  @Override
  public RemoteLoggingConfigData read(JsonReader reader) throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      return null;
    }
    // A non-object value, such as an array or a number, is discarded and read as null.
    if (reader.peek() != JsonToken.BEGIN_OBJECT) {
      reader.skipValue();
      return null;
    }
    reader.beginObject();

    // remote_log_config has no initializer, so an object that lacks the key reads back with this
    // field null.
    RemoteLoggingConfigData remoteLoggingConfigData = new RemoteLoggingConfigData();
    while (reader.hasNext()) {
      String name = reader.nextName();
      switch (name){
        case "remote_log_config":{
          remoteLoggingConfigData.remote_log_config = remoteLoggingConfigAdapter.read(reader);
          break;
        }
        default:
          reader.skipValue();
          break;
      }
    }
    reader.endObject();

    return remoteLoggingConfigData;
  }

  @Override
  public void write(JsonWriter writer, RemoteLoggingConfigData value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    // Leaving out the key when it is null keeps a round trip stable, because reading an object
    // without the key gives null again.
    if (value.remote_log_config != null) {
      writer.name("remote_log_config");
      remoteLoggingConfigAdapter.write(writer, value.remote_log_config);
    }
    writer.endObject();
  }
}
