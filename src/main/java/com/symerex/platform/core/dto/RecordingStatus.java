/*
 * Maps each recording state to the lowercase string used in JSON and back again. The nested Gson
 * adapter writes getValue() and reads text through fromValue.
 */
package com.symerex.platform.core.dto;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(RecordingStatus.Adapter.class)
public enum RecordingStatus {

  SCHEDULED("scheduled"),
  ONGOING("ongoing"),
  PARTIAL("partial"),
  DISCONTINUITY("discontinuity"),
  COMPLETED("completed"),
  ERROR("error");

  private String value;

  RecordingStatus(String v) {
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
   * A linear scan with exact, case-sensitive matching. Any other input, such as "COMPLETED" or
   * null, returns null instead of throwing.
   */
  public static RecordingStatus fromValue(String v) {
    for (RecordingStatus b : RecordingStatus.values()) {
      if (String.valueOf(b.value).equals(v)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<RecordingStatus> {
    @Override
    public void write(final JsonWriter jsonWriter, final RecordingStatus enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public RecordingStatus read(final JsonReader jsonReader) throws IOException {
      // nextString also returns a JSON number as its text; that text matches no constant, so the
      // result is null.
      String value = jsonReader.nextString();
      return RecordingStatus.fromValue(String.valueOf(value));
    }
  }
}
