/*
 * Lists the set-top-box recording failure codes, each written in JSON as its own constant name.
 * The nested Gson adapter writes getValue() and reads text through fromValue.
 */
package com.symerex.platform.core.dto;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(RecordingStbErrorCode.Adapter.class)
public enum RecordingStbErrorCode {

  OUT_OF_DISK_SPACE("OUT_OF_DISK_SPACE"),
  IO_ERROR("IO_ERROR");

  private String value;

  RecordingStbErrorCode(String v) {
    value = v;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  /**
   * Exact, case-sensitive match. An unknown code such as "io_error", or null, returns null, which
   * leaves RecordingDetail's error code null.
   */
  public static RecordingStbErrorCode fromValue(String v) {
    for (RecordingStbErrorCode b : RecordingStbErrorCode.values()) {
      if (String.valueOf(b.value).equals(v)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<RecordingStbErrorCode> {
    @Override
    public void write(final JsonWriter jsonWriter, final RecordingStbErrorCode enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public RecordingStbErrorCode read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return RecordingStbErrorCode.fromValue(String.valueOf(value));
    }
  }
}
