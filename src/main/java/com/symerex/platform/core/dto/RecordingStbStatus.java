/*
 * Lists the set-top-box recording states, each written in JSON as its own uppercase name. The
 * nested Gson adapter writes getValue() and reads text through fromValue.
 */
package com.symerex.platform.core.dto;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(RecordingStbStatus.Adapter.class)
public enum RecordingStbStatus {

  AVAILABLE("AVAILABLE"),
  UNAVAILABLE("UNAVAILABLE"),
  QUEUED("QUEUED"),
  INPROGRESS("INPROGRESS");

  private String value;

  RecordingStbStatus(String v) {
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
   * Exact, case-sensitive match. "InProgress", "IN_PROGRESS" or null return null rather than
   * throwing, so readers must handle a null status.
   */
  public static RecordingStbStatus fromValue(String v) {
    for (RecordingStbStatus b : RecordingStbStatus.values()) {
      if (String.valueOf(b.value).equals(v)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<RecordingStbStatus> {
    @Override
    public void write(final JsonWriter jsonWriter, final RecordingStbStatus enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public RecordingStbStatus read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return RecordingStbStatus.fromValue(String.valueOf(value));
    }
  }
}
