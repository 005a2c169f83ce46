/*
 * Groups shared media constants: MIME types for DASH tracks, upper-case parameter key names, a
 * default recording aspect ratio, numeric error codes, and enums for media kind, player, decoder,
 * start and finish reasons, transport, rights mode and log level.
 */
package com.symerex.client.connect.core.media.constants;

public class MediaConstants
{

  public static final String DASH_VIDEO_MIME_TYPE = "video/mp4";
  public static final String DASH_AUDIO_MIME_TYPE = "audio/mp4";
  public static final String DASH_SUBTITLE_MIME_TYPE = "application/ttml+xml";
  public static final String DASH_CC_MIME_TYPE = "application/eia-608";

  public static final String SWITCHGROUP = "SWITCHGROUP";
  public static final String OPERATOR = "OPERATOR";
  public static final String MID = "MID";
  public static final String DRM = "DRM";
  public static final String UID = "UID";
  public static final String RECID = "RECID";
  public static final String SKUID = "SKUID";
  public static final String STARTTIME = "STARTTIME";
  public static final String ENDTIME = "ENDTIME";
  public static final String DAI = "DAI";
  public static final String AD_ZONE = "AD_ZONE";
  public static final String AUTHORIZED = "Authorized";
  public static final String SHARDID = "SHARDID";
  /**
   * These two key names contain spaces, unlike the other keys.
   */
  public static final String ERROR_CODE = "Error Code";
  public static final String ERROR_MESSAGE = "Error Message";


  public static final String DEFAULT_RECORDING_ASPECT_RATIO = "16x9";

  public enum MEDIA_TYPE
  {
    LIVE, VOD, RECORDING
  }

  public enum MEDIA_PLAYER
  {
    NATIVE, MOBI
  }

  public enum MEDIA_DECODER
  {
    NATIVE, VISUALON
  }

  public enum MEDIA_START_TYPE
  {
    NORMAL, RETRY, DOWNSHIFT, UPSHIFT
  }

  public enum MEDIA_FINISH_TYPE
  {
    EOM, USER, ERROR
  }

  /**
   * toString is overridden to return the lower-case text, so concatenating or formatting TV yields
   * "tv" rather than the constant name.
   */
  public enum MEDIA_CLASS
  {
    TV("tv"), VOD("vod");

    private final String text;

    private MEDIA_CLASS(final String text) {
      this.text = text;
    }

    @Override
    public String toString() {
      return this.text;
    }
  }

  /**
   * This follows the same pattern: toString returns the event text, so ERROR prints as
   * "media_error".
   */
  public enum MEDIA_EVENT
  {
    ACCESS("media_access"),

    ERROR("media_error");

    private final String text;

    private MEDIA_EVENT(final String text) {
      this.text = text;
    }

    @Override
    public String toString() {
      return this.text;
    }
  }

  public enum MEDIA_TRANSPORT
  {
    HLS5, FMP4, DASH
  }

  public static final class ErrorCodes
  {
    public static final int NO_AV_TRACK_FOUND = 1000;
    public static final int EXTERNAL_STREAM_SESSION_DENIED_AUTHORIZATION = 2000;
    /**
     * It is declared long because the value is larger than Integer.MAX_VALUE (2147483647), unlike
     * the int codes above it.
     */
    public static final long TIMEOUT_EXCEPTION = 2147876930L;
  }

  public static final class StreamConstants
  {
    public static final String STREAM_TYPE_LIVE = "LIVE";
    public static final String TIMELINE = "timeline";
  }

  /**
   * These enum constants carry no extra text, so name() and toString() both return the constant
   * name.
   */
  public enum RIGHTS_MGMT_MODE
  {
    LOCAL,

    ONLINE;
  }

  public enum LOG_LEVEL
  {
    ERROR, CORE, INFO, DEBUG;
  }

}
