/*
 * Maps each playback parameter to the short key returned by getValue; toString is not overridden,
 * so it still yields the constant name.
 */
package com.symerex.client.connect.core.media.constants;

/**
 * Media playback parameters and their short keys.
 */
public enum MediaPlaybackParams {

  UID ("uid"),
  SESSION_ID ("sid"),
  PLAY_ID ("i"),
  NETWORK_TYPE ("nwk"),
  PACKAGE_COUNT ("pk"),
  IN_HOME ("ih"),
  ANT_ID ("antid"),
  SST ("sst");

  private final String mMediaParamType;

  MediaPlaybackParams(String value) {
    mMediaParamType = value;
  }

  public String getValue() {
    return mMediaParamType;
  }
}
