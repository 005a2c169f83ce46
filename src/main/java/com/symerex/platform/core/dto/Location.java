/*
 * Gson-mapped zipcode and dma strings with plain accessors; both start as empty strings, which an
 * explicit JSON null or a null setter argument can replace.
 */
package com.symerex.platform.core.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where an audience is: zip code and DMA.
 */
public class Location implements Serializable {
  @SerializedName("zipcode")
  private String zipcode = "";
  @SerializedName("dma")
  private String dma = "";

  public String getZipcode() {
    return zipcode;
  }

  public void setZipcode(String zipcode) {
    this.zipcode = zipcode;
  }

  public String getDma() {
    return dma;
  }

  public void setDma(String dma) {
    this.dma = dma;
  }
}
