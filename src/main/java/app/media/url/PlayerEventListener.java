/*
 * Callback contract through which a player reports its lifecycle to listeners: start with metrics,
 * buffering, play, pause, stop, end and interruption, ad breaks, position updates, ID3 data,
 * errors, statistics, duration, alert-worthy errors and the available audio tracks. Each event has
 * its own method, so an implementer must provide every one, even as empty bodies.
 */
package app.media.url;

import app.ui.alert.dialog.AuthError;
import playback.metrics.PlaybackMetrics;
import device.screen.AudioTrack;
import app.media.stats.MediaStats2;

import java.util.List;

public interface PlayerEventListener {
  public void onStarted(PlaybackMetrics metrics);
  public void onBufferingStart();
  public void onBufferingEnd();
  public void onStopped();
  public void onPlaying();
  public void onPaused();
  public void onEndOfMedia();
  public void onInterrupted();
  public void onADBegin(int adDuration);
  public void onADEnd();
  public void onPlaybackPositionUpdate(long position);
  public void onID3(byte[] id3);
  public void onMediaInternalError(String errorCode, long position, String errorDetails);
  public void onMediaStats(MediaStats2 mediaStats, PlaybackMetrics mPlaybackMetrics);
  /**
   * Duration arrives as an int in milliseconds, while position updates arrive as a long.
   */
  public void onMediaDuration(int durationMilliseconds);
  public void onErrorForAlert(AuthError.ErrorDialog ed);
  /* On Audio tracks available**/
  public void onAudioTracksAvailable(List<AudioTrack> audioTracks, AudioTrack activeAudioTrack);
}
