/*
 * Holds the IDM's credentials with their issue time and lifetime in seconds, and derives expiry
 * and validity from them. The Parcel form writes the six constructor fields in constructor order,
 * and CREATOR reads them back in that same order.
 */
package com.symerex.client.auth.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Credentials from the external identity manager (IDM): its access token (the assertion sent to
 * the Mobi token service), how long it lives, when it was obtained, the billing id and the IDM
 * refresh token.
 */
data class IdmCredentialInfo(
    val externalAssertionSource: String?,
    val externalAssertion: String?,
    val expiresInSecs: Int,
    val externalAssertionTimestampSecs: Long,
    val externalCredential: String?,
    val externalRefreshToken: String?
) : Parcelable {

    private val expiresAtSecs: Long
        get() = externalAssertionTimestampSecs + expiresInSecs

    /** No assertion, or no refresh token to renew it with. */
    val isNotValid: Boolean
        get() = externalAssertion.isNullOrEmpty() || externalRefreshToken.isNullOrEmpty()

    /** Expired, or within the last tenth of its life (at least a minute) before expiry. */
    val isNearExpiration: Boolean
        get() {
            // Integer division. A lifetime of 3600 s gives a 360 s margin, so the credentials
            // count as near expiry from 3240 s after issue. 300 s gives 30, which is raised to 60,
            // so near from 240 s. A lifetime of 0 is near from the start.
            val margin = maxOf(60L, expiresInSecs / 10L)
            return System.currentTimeMillis() / 1000 >= expiresAtSecs - margin
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(externalAssertionSource)
        dest.writeString(externalAssertion)
        dest.writeInt(expiresInSecs)
        dest.writeLong(externalAssertionTimestampSecs)
        dest.writeString(externalCredential)
        dest.writeString(externalRefreshToken)
    }

    override fun describeContents(): Int = 0

    /**
     * The assertion and the refresh token are left out of this text.
     */
    override fun toString(): String =
        "IdmCredentialInfo(source=$externalAssertionSource, expiresInSecs=$expiresInSecs, " +
            "timestampSecs=$externalAssertionTimestampSecs, billingId=$externalCredential)"

    companion object CREATOR : Parcelable.Creator<IdmCredentialInfo> {
        override fun createFromParcel(source: Parcel): IdmCredentialInfo = IdmCredentialInfo(
            source.readString(), source.readString(), source.readInt(), source.readLong(),
            source.readString(), source.readString()
        )

        override fun newArray(size: Int): Array<IdmCredentialInfo?> = arrayOfNulls(size)
    }
}
