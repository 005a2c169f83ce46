/*
 * Turns a blackout policy's action content, or a failure, into a typed value saying whether and
 * how playback is blacked out. Both policy constructors pass the content string to a private
 * constructor that picks the type; the throwable constructor records ERROR. Callers should check
 * getType() before reading imageUrl or mediaId, which throw on a type mismatch.
 */
package com.symerex.client.connect.core.media.blackout

import android.text.TextUtils
import com.symerex.platform.core.dto.RangeBlackoutPolicy
import com.symerex.platform.core.dto.TsBlackoutPolicy

class Blackout {
    companion object {
        const val BLACKOUT_WITH_IMAGE_CODE = "urn:scte:224:action:blackout"
    }

    enum class Type {
        MEDIA,
        IMAGE,
        TEXT,
        ERROR, NONE;
    }

    val argument: String
    private val type: Type

    constructor(policy: TsBlackoutPolicy?) : this(policy?.getActions()?.getContent())
    constructor(policy: RangeBlackoutPolicy?) : this(policy?.getActions()?.getContent())

    /**
     * Checks run in order: null or empty gives NONE, the exact image code gives IMAGE with an
     * empty argument, an "http" prefix gives IMAGE with the URL, anything else gives MEDIA;
     * "abc123" becomes MEDIA with mediaId "abc123".
     */
    private constructor(argument: String?) {
        if (argument == null || argument.isEmpty()) {
            type = Type.NONE
            this.argument = ""
        } else if (argument == BLACKOUT_WITH_IMAGE_CODE) {
            type = Type.IMAGE
            this.argument = ""
        } else if (argument.startsWith("http")) {
            // This is image URL, not media ID
            type = Type.IMAGE
            this.argument = argument
        } else if (!TextUtils.isEmpty(argument)) {
            type = Type.MEDIA
            this.argument = argument
        } else {
            type = Type.NONE
            this.argument = ""
        }
    }

    constructor(throwable: Throwable) {
        this.type = Type.ERROR
        // A null message is stored as "".
        argument = throwable.message ?: ""
    }

    fun getType(): Type {
        return type
    }

    val imageUrl: String
        get() {
            if (type != Type.IMAGE) {
                throw IllegalStateException("Calling getImageUrl() on non-image type!")
            }
            // The image-code case returns an empty string here.
            return argument
        }

    val mediaId: String
        get() {
            if (type != Type.MEDIA) {
                throw IllegalStateException("Calling getMedia() on non-media type!")
            }
            return argument
        }
    val isActive: Boolean
        get() = type != Type.NONE

    override fun toString(): String {
        return "Blackout(type=$type, argument=$argument)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Blackout
        if (argument != other.argument) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = argument.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}
