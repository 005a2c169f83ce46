package com.symerex.client.connect.core.media.constants;

/**
 * This enum defines the different types of media content.
 */

public enum MediaContentType {
    /**
     * Kinds of content being played; compare by constant, since there is no string mapping.
     */
    IS_LIVE, IS_CATCHUP, IS_VOD, IS_AD, IS_BUDDY_BOX;
}
