/*
 * Shared empty and zero defaults that the data classes use to avoid null fields.
 */
package com.symerex.client.rest.data;

/**
 * This class contains some constant values
 */

public class DefaultConstants
{
    public static final String STRING_VALUE = "";
    public static final long LONG_VALUE = 0L;
    public static final int INTEGER_VALUE = 0;
    public static final boolean BOOLEAN_VALUE = false;
    /**
     * Not final, so any code may reassign it and every reader sees the new value.
     */
    public static int DEFAULT_PLAYBACK_SESSION_ID = 1;
}
