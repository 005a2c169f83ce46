/*
 * Holds fixed values shared by stream-session code: numeric error codes, their matching string
 * codes, the kinds of item a stream can refer to, and the action names a session uses. It has no
 * state or behavior; callers compare against or send these values.
 */
package com.symerex.client.rest.data;

public class StreamManagerConstants {

    //StreamManager Errors
    public static final long UNAUTHORIZED                                  = 401l;
    public static final long INTERNAL_SERVER_EXCEPTION                     = 500l;
    public static final long NO_INTERNET_EXCEPTION                         = 9l;
    public static final long TIMEOUT_EXCEPTION                             = 2147876930l;
    public static final long FORBIDDEN_OR_AUTHFAILURE                      = 403l;
    public static final long INVALID_REQUEST                               = 400l;
    public static final long RESOURCE_LIMIT_EXCEEDED                       = 412l;
    public static final long SAME_IP_STREAMING                             = 409l;

    //STRMGR Error codes
    public static final String STREAMMANAGER_ERROR_UNAUTHORIZED           = "STRMGR401";
    public static final String STREAMMANAGER_ERROR_INTERNAL_SERVER_EXCEPTION= "STRMGR500";
    public static final String STREAMMANAGER_ERROR_FORBIDDEN_OR_AUTHFAILURE= "STRMGR403";
    public static final String STREAMMANAGER_ERROR_SAME_IP_STREAMING       = "STRMGR409";
    public static final String STREAMMANAGER_ERROR_INVALID_REQUEST         = "STRMGR400";
    public static final String STREAMMANAGER_ERROR_RESOURCE_LIMIT_EXCEEDED = "STRMGR412";

    //REF Types
    public static final String REF_TYPE_TSTV_RECORDING               = "tstv_recording";
    public static final String REF_TYPE_CHANNEL                      = "channel";
    public static final String REF_TYPE_PROGRAM                      = "program";
    public static final String REF_TYPE_RECORDING                    = "recording";
    public static final String REF_TYPE_VOD                          = "vod";

    //Actions
    public static final String ACTION_PLAY        = "play";
    public static final String ACTION_PAUSE       = "pause";
    public static final String ACTION_RESUME      = "resume";
    public static final String ACTION_HEARTBEAT   = "heartbeat";
    public static final String ACTION_STOP        = "stop";
    public static final String ACTION_ABANDON     = "abandon";

}
