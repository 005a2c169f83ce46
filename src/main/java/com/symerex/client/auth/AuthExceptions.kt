package com.symerex.client.auth

/** The identity service reports the account as suspended (not active). */
class AccountSuspendedException(val httpErrorCode: Int, val errorCode: String) :
    Exception("account suspended: http $httpErrorCode, error code $errorCode")

/** Single-pass/two-pass authentication mode changed since the tokens were issued. */
class AuthModeChangedException : Exception("authentication mode changed")

/** There is no token (or no usable token) to refresh. */
class NoTokenToRefresh : Exception("no token to refresh")

/** The active profile id or the device IP was not known for an IP-bound refresh. */
class ProfileInfoNotAvailable : Exception("profile info not available")

/** The refresh tokens themselves have expired; the user has to sign in again. */
class RefreshTokensExpiredException : Exception("refresh tokens expired")
