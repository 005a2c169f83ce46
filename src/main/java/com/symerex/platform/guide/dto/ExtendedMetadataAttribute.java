/*
 * Pairs one extended metadata field name with its list of string values, read from the JSON keys
 * fieldName and fieldValue. Gson fills the fields, the fluent and add methods build an instance by
 * hand, and the parcel methods copy the name and then the value list.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "Extended Metadata Attribute")
public class ExtendedMetadataAttribute implements Parcelable {
  @SerializedName("fieldName")
  private String fieldName = "";

  /**
   * The JSON key is singular but holds a list, so a JSON array of strings maps onto it. It starts
   * empty so addFieldValuesItem can append at once.
   */
  @SerializedName("fieldValue")
  private List<String> fieldValues = new ArrayList<>();

  public ExtendedMetadataAttribute() {
  }

  public ExtendedMetadataAttribute fieldName(String fieldName) {
    this.fieldName = fieldName;
    return this;
  }

  /**
   * field name starting from em_*
   * @return fieldName
   **/
  @ApiModelProperty(value = "field name starting from em_*")
  public String getFieldName() {
    return fieldName;
  }

  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }

  /**
   * Stores the given list, not a copy, so later addFieldValuesItem calls write into the caller's
   * list.
   */
  public ExtendedMetadataAttribute fieldValues(List<String> fieldValues) {
    this.fieldValues = fieldValues;
    return this;
  }

  public ExtendedMetadataAttribute addFieldValuesItem(String fieldValuesItem) {
    this.fieldValues.add(fieldValuesItem);
    return this;
  }

  /**
   * field value for corresponding name
   * @return fieldValues
   **/
  @ApiModelProperty(required = true, value = "field value for corresponding name")
  public List<String> getFieldValues() {
    return fieldValues;
  }

  public void setFieldValues(List<String> fieldValues) {
    this.fieldValues = fieldValues;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ExtendedMetadataAttribute extendedMetadataAttribute = (ExtendedMetadataAttribute) o;
    // Matches on the name and the full ordered value list, so the same name with values ["a","b"]
    // and ["b","a"] gives unequal attributes.
    return Objects.equals(this.fieldName, extendedMetadataAttribute.fieldName) &&
        Objects.equals(this.fieldValues, extendedMetadataAttribute.fieldValues);
  }

  @Override
  public int hashCode() {
    return Objects.hash(fieldName, fieldValues);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ExtendedMetadataAttribute {\n");
    
    sb.append("    fieldName: ").append(toIndentedString(fieldName)).append("\n");
    sb.append("    fieldValues: ").append(toIndentedString(fieldValues)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(this.fieldName);
    // Writes the value list after the name, matching the read order in the Parcel constructor.
    out.writeValue(this.fieldValues);
  }

  public static final Parcelable.Creator<ExtendedMetadataAttribute> CREATOR
      = new Parcelable.Creator<ExtendedMetadataAttribute>() {
    public ExtendedMetadataAttribute createFromParcel(Parcel in) {
      return new ExtendedMetadataAttribute(in);
    }

    public ExtendedMetadataAttribute[] newArray(int size) {
      return new ExtendedMetadataAttribute[size];
    }
  };

  @SuppressWarnings("unchecked")
  public ExtendedMetadataAttribute(Parcel in) {
    this.fieldName = (String) in.readValue(null);
    // A null loader is enough here because the list holds only strings. The result is a new list
    // built from the parcel.
    this.fieldValues = (List<String>) in.readValue(null);
  }
}
