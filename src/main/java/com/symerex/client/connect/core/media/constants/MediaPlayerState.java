/*
 * Lists player states, from ad and content playback through stopping and error.
 */
package com.symerex.client.connect.core.media.constants;

public enum MediaPlayerState
{
  PLAYING_AD,
  PLAYING_CONTENT,
  PAUSED,
  LIVE_TO_CATCHUP,
  SEEKING,
  STOPPING,
  STOPPED,
  ERROR
}
