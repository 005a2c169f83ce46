/*
 * An unchecked exception that carries a numeric playback error code, which callers read back
 * unchanged; its alert category is always a media error, whatever the code.
 */
package com.symerex.client.connect.core.media.authorization;

import com.symerex.client.connect.core.ui.alert.ErrorType;

public class PlaybackException extends RuntimeException
{

  private static final long serialVersionUID = 7121047326927210387L;
  private int mPlaybackErrorType;

  public PlaybackException(int errorType)
  {
    mPlaybackErrorType = errorType;
  }

  public ErrorType getErrorType()
  {
    return ErrorType.MEDIA_ERROR;
  }

  public int getPlaybackErrorType()
  {
    return mPlaybackErrorType;
  }
}
