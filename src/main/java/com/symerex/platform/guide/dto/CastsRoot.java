/*
 * Groups a list of Cast entries under an identifier, which Gson maps from the keys id and casts.
 * Entries are appended one at a time or the whole list is replaced. Both fields cross an Android
 * Parcel in the order id, then casts.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "List of Cast")
public class CastsRoot implements Parcelable {
  @SerializedName("id")
  private String id = "";
  @SerializedName("casts")
  private List<Cast> casts = new ArrayList<Cast>();

  public CastsRoot() {
  }

  private String indent(Object o){
    if(o == null){
      return "null";
    }
    else{
      return o.toString().replace("\n", "\n    ");
    }
  }

  /**
   * The append throws NullPointerException once the list has been set to null.
   */
  public CastsRoot addCastsItem(Cast castsItem) {
    this.casts.add(castsItem);
    return this;
  }

  public CastsRoot casts(List<Cast> casts) {
    this.casts = casts;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if ((o == null) || (getClass() != o.getClass()))
      return false;
    CastsRoot castsRoot = (CastsRoot) o;
    // The lists compare in order using Cast.equals, so the same entries in a different order do
    // not match.
    return Objects.equals(this.id, castsRoot.id) &&
        Objects.equals(this.casts, castsRoot.casts);
  }

  @ApiModelProperty(required = true, value = "Cast")
  public List<Cast> getCasts() {
    return casts;
  }

  @ApiModelProperty(value = "Identifier")
  public String getId() {
    return id;
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, casts);
  }

  public CastsRoot id(String id) {
    this.id = id;
    return this;
  }

  public void setCasts(List<Cast> casts) {
    this.casts = casts;
  }

  public void setId(String id) {
    this.id = id;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CastsRoot {\n");
    sb.append("    id: ").append(indent(id)).append("\n");
    sb.append("    casts: ").append(indent(casts)).append("\n");
    sb.append("}");
    return sb.toString();
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
    dest.writeValue(id);
    // Written after id, and read back after it in the Parcel constructor.
    dest.writeValue(casts);
  }

  public static final Parcelable.Creator<CastsRoot> CREATOR = new Parcelable.Creator<CastsRoot>() {
    @Override
    public CastsRoot createFromParcel(android.os.Parcel in) {
      return new CastsRoot(in);
    }

    @Override
    public CastsRoot[] newArray(int size) {
      return new CastsRoot[size];
    }
  };

  public CastsRoot(android.os.Parcel in) {
    this.id = (String) in.readValue(null);
    // Passing the Cast class loader lets the Parcel re-create each Cast element; the list returned
    // is a new one.
    this.casts = (List<Cast>) in.readValue(Cast.class.getClassLoader());
  }

}
