/*
 * Maps three fixed account tags to the lowercase strings used on the wire. It plugs a Gson adapter
 * into the enum, so JSON reads and writes those strings rather than the constant names.
 */
package com.symerex.platform.core.dto;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(AccountTag.Adapter.class)
public enum AccountTag {
  SYMEREX_TEST("symerex_test"),
  
  OPERATOR_TEST("operator_test"),
  
  OPERATOR_EMPLOYEE("operator_employee");

  private String value;

  AccountTag(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  /**
   * Scans the three constants in turn and returns null when no value matches, including for null
   * text, so callers must handle an unknown tag.
   */
  public static AccountTag fromValue(String text) {
    for (AccountTag b : AccountTag.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<AccountTag> {
    @Override
    public void write(final JsonWriter jsonWriter, final AccountTag enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public AccountTag read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return AccountTag.fromValue(String.valueOf(value));
    }
  }
}
