/*
 * Pairs a Mobi Token with optional IDM credentials and moves them across a Parcel field by field.
 * writeToParcel and createFromParcel must keep the same order: access token, refresh token, type,
 * lifetime, scope, then the IDM part. Any change to one needs the same change in the other.
 */
package com.symerex.client.auth.data

import android.os.Parcel
import android.os.Parcelable
import com.symerex.platform.identity.dto.Token

/**
 * The Mobi token pair of a session, with the IDM credentials it was obtained from (null when the
 * token did not come through an external IDM).
 */
data class AuthenticationInfo(
    val authTokenResponse: Token,
    val idmCredentialInfo: IdmCredentialInfo?
) : Parcelable {

    /** Both an access token and a refresh token are present. */
    val isValid: Boolean
        get() = !authTokenResponse.accessToken.isNullOrEmpty() && !authTokenResponse.refreshToken.isNullOrEmpty()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(authTokenResponse.accessToken)
        dest.writeString(authTokenResponse.refreshToken)
        dest.writeString(authTokenResponse.tokenType)
        dest.writeLong(authTokenResponse.expiresIn)
        dest.writeString(authTokenResponse.scope)
        dest.writeParcelable(idmCredentialInfo, flags)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "AuthenticationInfo(token=$authTokenResponse, idm=$idmCredentialInfo)"

    companion object CREATOR : Parcelable.Creator<AuthenticationInfo> {
        @JvmStatic
        fun from(token: Token, idmCredentialInfo: IdmCredentialInfo?): AuthenticationInfo =
            AuthenticationInfo(token, idmCredentialInfo)

        override fun createFromParcel(source: Parcel): AuthenticationInfo {
            // The read order mirrors writeToParcel. The access token is read first because the
            // chained calls evaluate left to right.
            val token = Token().accessToken(source.readString()).refreshToken(source.readString())
            token.tokenType = source.readString()
            token.expiresIn = source.readLong()
            token.scope = source.readString()
            @Suppress("DEPRECATION")
            val idm = source.readParcelable<IdmCredentialInfo>(IdmCredentialInfo::class.java.classLoader)
            return AuthenticationInfo(token, idm)
        }

        override fun newArray(size: Int): Array<AuthenticationInfo?> = arrayOfNulls(size)
    }
}
