/*
 * An exception that carries a numeric error code and an error category for media playback
 * failures. The code is either passed in with a message, or derived from a causing Throwable: both
 * Throwable constructors call classify, which tests the cause against platform and ExoPlayer
 * exception types in a fixed order and sets both values. Callers read the outcome through
 * getErrorNo and getType. When a code is given directly, the type stays UNDEFINED_ERROR.
 */
package com.symerex.client.mediaengine;

import android.media.MediaCodec;
import android.media.MediaCryptoException;
import android.media.NotProvisionedException;

import com.google.android.exoplayer2.IllegalSeekPositionException;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.decoder.DecoderException;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.drm.DecryptionException;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class MediaException extends Exception {
    /**
     * The high 16 bits group codes as classify pairs them with types: 0x8002 codec, 0x8003 crypto,
     * 0x8004 DRM, 0x8005 stream, 0x8006 network. 0x8001 holds engine codes, except unknown, which
     * goes with UNDEFINED_ERROR.
     */
    public static final long unknown                   = 0x80010000L;
    public static final long invalidRequestForState    = 0x80010002L;
    public static final long invalidArguments          = 0x80010004L;
    public static final long decoderInitError          = 0x80020001L;
    public static final long decoderQueryError         = 0x80020002L;
    public static final long codecError                = 0x80020003L;
    public static final long audioDecoderError         = 0x80020005L;
    public static final long subtitleDecoderError      = 0x80020006L;
    public static final long dolbyNotSupportedError    = 0x80020007L;

    /**
     * Base value; classify adds a number taken from the HTTP status code to it.
     */
    public static final long invalidResponseCodeError  = 0x80060000L;
    public static final long networkTimeoutError       = 0x80060042L;
    public static final long behindliveWindowError     = 0x80050001L;
    public static final long illegalSeekPosError       = 0x80050002L;
    public static final long invalidAudioTimeStampError= 0x80050003L;
    public static final long writeAudiobufferError     = 0x80050005L;
    public static final long parserError               = 0x80050004L;
    public static final long playbackError             = 0x80050000L;

    public static final long decryptionError           = 0x80040800L;
    /**
     * Base value; classify adds a number parsed from an I/O error message to it.
     */
    public static final long getLicenseFail            = 0x80040000L;
    public static final long unsupportedDrmError       = 0x80040001L;
    public static final long keyExpiredError           = 0x80040002L;
    public static final long notProvisionedError       = 0x80040003L;
    public static final long cryptoError               = 0x80030008L;
    public static final long encoderUnsupportedError   = 0x80030009L;

    public static final long outOfMemory               = 0x80010003L;
    public static final long stateChangeNotAllowed     = 0x80010001L;

    public enum MEDIA_ERROR_TYPE {
        MEDIAENGINE_ERROR, CODEC_ERROR, CRYPTO_ERROR, DRM_ERROR, STREAM_ERROR, NETWORK_ERROR, UNDEFINED_ERROR
    }

    private static final long serialVersionUID = -2779852911687826248L;

    /**
     * Sets only the code; type keeps its field default, because classify is not called.
     */
    public MediaException (long errorno, String msg) {
        super (msg);
        m_errno = errorno;
    }

    /**
     * These defaults survive when classify gets a null cause, giving unknown and UNDEFINED_ERROR.
     */
    private long                m_errno = unknown;
    private MEDIA_ERROR_TYPE    type = MEDIA_ERROR_TYPE.UNDEFINED_ERROR;

    /**
     * The first matching branch wins, so order matters where types overlap.
     * HttpDataSourceException, ParserException and BehindLiveWindowException all extend
     * IOException and are tested before it, so they do not count as license failures.
     * InvalidResponseCodeException extends HttpDataSourceException, so it is tested first to keep
     * its status-based code.
     */
    private void classify(Throwable t) {
      if (t == null) {
        return;
      }

      if (t instanceof MediaCodecRenderer.DecoderInitializationException) {
        m_errno = decoderInitError;
        type = MEDIA_ERROR_TYPE.CODEC_ERROR;
      } else if (t instanceof MediaCodecUtil.DecoderQueryException) {
        m_errno = decoderQueryError;
        type = MEDIA_ERROR_TYPE.CODEC_ERROR;
      } else if (Util.SDK_INT >= 21
          && t instanceof MediaCodec.CodecException) {
        m_errno = codecError;
        type = MEDIA_ERROR_TYPE.CODEC_ERROR;
      } else if (t instanceof DecoderException) {
        m_errno = audioDecoderError;
        type = MEDIA_ERROR_TYPE.CODEC_ERROR;
      } else if (t instanceof AudioSink.InitializationException) {
        m_errno = dolbyNotSupportedError;
        type = MEDIA_ERROR_TYPE.CODEC_ERROR;
      } else if (t instanceof SubtitleDecoderException) {
        m_errno = subtitleDecoderError;
        type = MEDIA_ERROR_TYPE.CODEC_ERROR;
      } else if (t instanceof MediaCryptoException) {
        m_errno = cryptoError;
        type = MEDIA_ERROR_TYPE.CRYPTO_ERROR;
      } else if (t instanceof UnsupportedEncodingException) {
        m_errno = encoderUnsupportedError;
        type = MEDIA_ERROR_TYPE.CRYPTO_ERROR;
      } else if (t instanceof UnsupportedDrmException) {
        m_errno = unsupportedDrmError;
        type = MEDIA_ERROR_TYPE.DRM_ERROR;
      } else if (t instanceof KeysExpiredException) {
        m_errno = keyExpiredError;
        type = MEDIA_ERROR_TYPE.DRM_ERROR;
      } else if (t instanceof NotProvisionedException) {
        m_errno = notProvisionedError;
        type = MEDIA_ERROR_TYPE.DRM_ERROR;
      } else if (t instanceof DecryptionException) {
        m_errno = decryptionError;
        type = MEDIA_ERROR_TYPE.DRM_ERROR;
      } else if (t instanceof BehindLiveWindowException) {
        m_errno = behindliveWindowError;
        type = MEDIA_ERROR_TYPE.STREAM_ERROR;
      } else if (t instanceof IllegalSeekPositionException) {
        m_errno = illegalSeekPosError;
        type = MEDIA_ERROR_TYPE.STREAM_ERROR;
      } else if (t instanceof AudioSink.WriteException) {
        m_errno = writeAudiobufferError;
        type = MEDIA_ERROR_TYPE.STREAM_ERROR;
      } else if (t instanceof HttpDataSource.InvalidResponseCodeException) {
        HttpDataSource.InvalidResponseCodeException e
          = (HttpDataSource.InvalidResponseCodeException)t;
        int err = 0;
        try {
          // The decimal status digits are reread as hex, so HTTP 404 adds 0x404 and the code is
          // 0x80060404. If the parse fails, err stays 0 and the code is the bare base 0x80060000.
          err = Integer.parseInt(Integer.toString(e.responseCode), 16);
        } catch (Exception ex) {
        }
        m_errno = invalidResponseCodeError + err;
        type = MEDIA_ERROR_TYPE.NETWORK_ERROR;
      } else if (t instanceof DefaultAudioSink.InvalidAudioTrackTimestampException) {
        m_errno = invalidAudioTimeStampError;
        type = MEDIA_ERROR_TYPE.STREAM_ERROR;
      } else if (t instanceof ParserException) {
        m_errno = parserError;
        type = MEDIA_ERROR_TYPE.STREAM_ERROR;
      } else if (t instanceof HttpDataSource.HttpDataSourceException) {
        m_errno = networkTimeoutError;
        type = MEDIA_ERROR_TYPE.NETWORK_ERROR;
      } else if (t instanceof IOException) {
        //Other I/O errors count as license failures; the message may hold a hex error code.
        int err = 0;
        try {
          // A message "1A" adds 0x1A, giving 0x8004001A; a null or non-hex message throws, is
          // caught, and leaves the bare getLicenseFail.
          err = Integer.parseInt(t.getMessage(), 16);
        } catch (Exception e) {
        }
        m_errno = getLicenseFail + err;
        type = MEDIA_ERROR_TYPE.DRM_ERROR;
      } else if (t instanceof IllegalStateException) {
        m_errno = invalidRequestForState;
        type = MEDIA_ERROR_TYPE.MEDIAENGINE_ERROR;
      } else {
        m_errno = unknown;
        type = MEDIA_ERROR_TYPE.UNDEFINED_ERROR;
      }
    }


    /**
     * The cause goes to super, so getCause returns it, and classify then sets code and type from
     * it.
     */
    public MediaException (Throwable t, String msg) {
        super (msg, t);
        classify(t);
    }

    /**
     * Exception(Throwable) takes the cause's toString as the message when the cause is not null.
     */
    public MediaException (Throwable t) {
        super (t);
        classify(t);
    }

    public long getErrorNo() {
        return m_errno;
    }

    public MEDIA_ERROR_TYPE getType() {
        return type;
    }
}
