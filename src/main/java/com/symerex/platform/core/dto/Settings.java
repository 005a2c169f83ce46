/*
 * Wraps the settings JSON list of Setting items; the list is created empty, and addSettingsItem
 * returns this so several items can be added in one chain.
 */
package com.symerex.platform.core.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Named settings (features) of an account or a profile, as sent to and read from settings.json.
 */
public class Settings implements Serializable {
  @SerializedName("settings")
  private List<Setting> settings = new ArrayList<>();

  public List<Setting> getSettings() {
    return settings;
  }

  public void setSettings(List<Setting> settings) {
    this.settings = settings;
  }

  public Settings addSettingsItem(Setting settingsItem) {
    // setSettings(null) or a JSON null can leave the field null, so the list is recreated before
    // adding.
    if (settings == null) {
      settings = new ArrayList<>();
    }
    settings.add(settingsItem);
    return this;
  }
}
