/*
 * Describes one playable item for playback code: identity, descriptive metadata, player size, DRM
 * and decoder choice, start position, duration and session kind. It also has setters for the URL
 * salt, the session type and the playback status listener.
 */
package com.symerex.client.connect.core.media;

import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.media.constants.MediaSessionType;

import app.policy.MediaPolicy;
import app.media.url.PlaybackInitListener;

public interface PlayableParams {

  /**
   * Interface fields are implicitly public static final, so every implementer shares this one
   * default DRM label.
   */
  String DEFAULT_DRM = "native";

  /**
   * The decoder preference an implementation reports through getPreferredDecoder.
   */
  enum PreferredDecoder {
    HARDWARE, SOFTWARE
  }

  String getTitle();

  String getSeriesName();

  String getMediaID();

  String getChannelId();

  String getSkuID();

  String getUrlSalt();

  void setUrlSalt(String salt);

  MediaConstants.MEDIA_TYPE getMediaType();

  MediaSessionType getMediaSessionType();

  MediaPolicy getMediaPolicy();

  void setMediaSessionType(MediaSessionType mediaSessionType);

  String getMediaAspectRatio();

  String getMediaClass();

  String getDaiMediaClass();

  String getPlayerWidth();

  String getPlayerHeight();

  String getSwitchGroup();

  String getProducer();

  String getGenre();

  String getRatings();

  String getDRM();

  boolean isAudioEnabled();

  PreferredDecoder getPreferredDecoder();

  long getSeekPosition();

  long getDuration();

  boolean disableSecureDecoder();

  String getContentLanguage();

  boolean useMobiStreamManager();

  int getPausedStateSessionTimeoutSecs();

  PlaybackInitListener getPlaybackStatusListener();

  void setPlaybackStatusListener(PlaybackInitListener playbackStatusListener);

}
