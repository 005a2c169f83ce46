/*
 * Converts the six LogLevel constants to and from their lower-case JSON string names for Gson,
 * using two lookup tables filled once when the class loads. read turns a JSON string into a
 * constant and write turns a constant back into its string. JSON null becomes null in both
 * directions.
 */
package com.symerex.client.rest.data.remotelogging;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class RemoteLoggingConfigData$LogLevel$TypeAdapter extends TypeAdapter<RemoteLoggingConfigData.LogLevel> {
  public static final TypeToken<RemoteLoggingConfigData.LogLevel> TYPE_TOKEN = TypeToken.get(RemoteLoggingConfigData.LogLevel.class);

  /**
   * An initial capacity of 6 rounds up to a table of 8 with a 0.75 load factor, which gives a
   * resize threshold of 6, so all six names fit without rehashing. The two maps must stay exact
   * inverses, because a constant missing from one of them reads or writes as null.
   */
  private static final java.util.HashMap<java.lang.String, com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData.LogLevel> NAME_TO_CONSTANT = new java.util.HashMap<>(6);
  private static final java.util.HashMap<com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData.LogLevel, java.lang.String> CONSTANT_TO_NAME = new java.util.HashMap<>(6);

  static {
    NAME_TO_CONSTANT.put("trace", com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData.LogLevel.trace);
    NAME_TO_CONSTANT.put("debug", com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData.LogLevel.debug);
    NAME_TO_CONSTANT.put("info", com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData.LogLevel.info);
    NAME_TO_CONSTANT.put("warn", com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData.LogLevel.warn);
    NAME_TO_CONSTANT.put("error", com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData.LogLevel.error);
    NAME_TO_CONSTANT.put("fatal", com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData.LogLevel.fatal);

    CONSTANT_TO_NAME.put(com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData.LogLevel.trace, "trace");
    CONSTANT_TO_NAME.put(com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData.LogLevel.debug, "debug");
    CONSTANT_TO_NAME.put(com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData.LogLevel.info, "info");
    CONSTANT_TO_NAME.put(com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData.LogLevel.warn, "warn");
    CONSTANT_TO_NAME.put(com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData.LogLevel.error, "error");
    CONSTANT_TO_NAME.put(com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData.LogLevel.fatal, "fatal");
  }

  public RemoteLoggingConfigData$LogLevel$TypeAdapter(Gson gson) {
  }

  @Override
  public RemoteLoggingConfigData.LogLevel read(JsonReader reader) throws IOException {
    // The null token must be consumed with nextNull before returning, or the reader stays on it
    // and the enclosing object read goes wrong.
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      return null;
    }
    // Matching is exact and case-sensitive, so an unknown name such as "TRACE" or "verbose" yields
    // null instead of an error. A token that nextString cannot read as a string, such as an
    // object, throws instead.
    return NAME_TO_CONSTANT.get(reader.nextString());
  }

  @Override
  public void write(JsonWriter writer, RemoteLoggingConfigData.LogLevel value) throws IOException {
    // A null constant is written as JSON null, because value is passed a null String.
    writer.value(value == null ? null : CONSTANT_TO_NAME.get(value));
  }
}
