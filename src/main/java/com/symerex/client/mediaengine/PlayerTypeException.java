/*
 * A MediaException built from an explicit code and message, so its type stays UNDEFINED_ERROR.
 */
package com.symerex.client.mediaengine;

public class PlayerTypeException extends MediaException {
    private static final long serialVersionUID = 7827512924757173426L;

    public PlayerTypeException(long errno, String msg) {
        super(errno, msg);
    }
}
