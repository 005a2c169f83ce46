/*
 * Single-field wrapper for the dma JSON value, left empty when the response omits it.
 */
package com.symerex.platform.core.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The designated market area (DMA) of a zip code.
 */
public class DmaResponse implements Serializable {
  @SerializedName("dma")
  private String dma = "";
}
