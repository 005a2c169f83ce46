/*
 * Turns failed HTTP responses into ErrorWrapper objects and classifies them. Retrofit exceptions
 * and responses, OkHttp responses and JSON strings all end in Gson parsing of ErrorWrapper.
 * Successful responses, missing bodies and parse failures fall back to an empty wrapper.
 * Predicates then compare errorCode, ignoring case, to choose between a token-refresh retry,
 * giving up, or a general auth error, while status checks use the raw HTTP code.
 */
package app.auth

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.symerex.client.auth.AuthController
import com.symerex.client.rest.data.device.DeviceErrors
import com.symerex.platform.guide.dto.ErrorWrapper
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

/**
 * These codes are matched against ErrorWrapper.errorCode by the predicates below, ignoring case.
 */
const val INCORRECT_USERNAME_PASSWORD = "IDAM4013"
const val ACCOUNT_DOESNT_EXIST = "IDM4013"
const val ACCOUNT_SUSPENDED = "IDM4010"
const val ACCOUNT_DISABLED = "IDM4011"
const val ACCOUNT_DELETED = "IDM4012"
const val LIMITED_RESOURCE = "STRMGR412"
const val STREAM_IP_LIMIT = "STRMGR409"
const val ACCOUNT_STATUS_NOT_ACTIVE = "IDAM4011"
const val IP_ADDRESS_CHANGED = "IDM4015"
const val PROFILE_NOT_FOUND = "IDM5001"
const val TOKEN_REQ_ERR_IDAM4008 = "IDAM4008"
const val TOKEN_REQ_ERR_IDAM4009 = "IDAM4009"
const val INCORRECT_PIN = "AM-110"
const val VID_NOT_MATCH = "IDM2002"
const val INTERNAL_ERROR = "IDM5003"

const val HTTP_500 = 500
const val HTTP_403 = 403
const val HTTP_401 = 401
const val HTTP_400 = 400

/**
 * Matches ACCOUNT_STATUS_NOT_ACTIVE only; ACCOUNT_SUSPENDED is checked by
 * cannotRecoverWithTokenRefresh instead.
 */
fun ErrorWrapper.isSuspendedErrorCode(): Boolean {
    return errorCode.equals(ACCOUNT_STATUS_NOT_ACTIVE, ignoreCase = true)
}

/**
 * True when a token refresh cannot help: a fixed account or profile code, the
 * INTERNAL_ERROR-with-detail case, or any code DeviceErrors recognizes.
 */
fun ErrorWrapper.cannotRecoverWithTokenRefresh(): Boolean {
    return errorCode.equals(VID_NOT_MATCH, ignoreCase = true) ||
        errorCode.equals(ACCOUNT_SUSPENDED, ignoreCase = true) ||
        errorCode.equals(ACCOUNT_DISABLED, ignoreCase = true) ||
        errorCode.equals(ACCOUNT_DELETED, ignoreCase = true) ||
        errorCode.equals(ACCOUNT_DOESNT_EXIST, ignoreCase = true) ||
        errorCode.equals(PROFILE_NOT_FOUND, ignoreCase = true) ||
        isProfileNotFoundAcctMgmtError() ||
        DeviceErrors.isDeviceError(errorCode)
}

/**
 * Both the code and the detail text must match, so INTERNAL_ERROR with any other detail returns
 * false.
 */
fun ErrorWrapper.isProfileNotFoundAcctMgmtError(): Boolean {
    return (errorCode.equals(INTERNAL_ERROR, ignoreCase = true) &&
        errorDetail.equals("Exception in getting a valid mobi profile by email from Account Management", ignoreCase = true))
}

fun ErrorWrapper.shouldRetryIDAMRefresh(): Boolean {
    return errorCode.equals(TOKEN_REQ_ERR_IDAM4008, ignoreCase = true) || errorCode.equals(
        TOKEN_REQ_ERR_IDAM4009,
        ignoreCase = true
    )
}

fun ErrorWrapper.generalAuthError(): Boolean {
    return errorCode.equals(STREAM_IP_LIMIT, ignoreCase = true) ||
        errorCode.equals(INCORRECT_PIN, ignoreCase = true) ||
        errorCode.equals(LIMITED_RESOURCE, ignoreCase = true)
}

/**
 * 400, 401 and 403 all count as token expiry; 404 or 500 return false.
 */
fun isTokenExpireErrCode(code: Int): Boolean {
    return code == HTTP_403 || code == HTTP_400 || code == HTTP_401
}

fun Response<*>.isTokenExpireErrCode(): Boolean {
    return isTokenExpireErrCode(code())
}

/**
 * The !! requires the exception to carry a response; a null one throws NullPointerException.
 */
fun HttpException.isTokenExpireErrCode(): Boolean {
    return response()!!.isTokenExpireErrCode()
}

/**
 * Any status of 500 or above counts, so 503 is true and 499 is false.
 */
fun isInternalServerError(statusCode: Int): Boolean {
    return statusCode >= HTTP_500
}

fun HttpException.toErrorWrapper(): ErrorWrapper {
    return response()!!.toErrorWrapper()
}

private const val PEEK_SIZE_BYTES = 4096L

@Throws(IOException::class)
fun okhttp3.Response.toErrorWrapper(): ErrorWrapper {
    // peekBody reads at most PEEK_SIZE_BYTES without consuming the body, so the caller can still
    // read it afterwards.
    if (!isSuccessful) {
        return peekBody(PEEK_SIZE_BYTES).toErrorWrapper()
    } else {
        return ErrorWrapper()
    }
}

fun Response<*>.toErrorWrapper(): ErrorWrapper {
    val body = errorBody()
    // A null errorBody or a successful response both yield an empty wrapper rather than null.
    return if (!isSuccessful && body != null) {
        body.toErrorWrapper()
    } else {
        ErrorWrapper()
    }
}

fun ResponseBody.toErrorWrapper(): ErrorWrapper {
    val wrapper: ErrorWrapper? = try {
        // use closes the stream after parsing, so the body cannot be read a second time.
        charStream().use {
            GsonBuilder().create().fromJson(
                it,
                ErrorWrapper::class.java
            )
        }
    } catch (e: JsonParseException) {
        AuthController.mobiLog.log.e(TAG, "exception while parsing response body : $this : $e")
        // this is just to avoid null. does this actually happen
        ErrorWrapper()
    }
    // Gson returns null for an empty body, and this fallback turns that into an empty wrapper.
    return wrapper ?: ErrorWrapper().also {
        AuthController.mobiLog.log.d(TAG, "empty response body")
    }
}

/**
 * Builds a fresh wrapper that copies only errorCode, errorMessage and errorDetail.
 */
fun ErrorWrapper.toIdentityErrorWrapper(): ErrorWrapper {
    return ErrorWrapper().errorCode(errorCode)
        .errorMessage(errorMessage)
        .errorDetail(errorDetail)
}

/**
 * Same three-field copy as toIdentityErrorWrapper.
 */
fun ErrorWrapper.toCoreErrorWrapper(): ErrorWrapper {
    return ErrorWrapper().errorCode(errorCode)
        .errorMessage(errorMessage)
        .errorDetail(errorDetail)
}

fun String.convertToErrorWrapper(): ErrorWrapper {
    return try {
        // The elvis operator guards against Gson returning null, as it does for an empty string.
        GsonBuilder().create().fromJson(this, ErrorWrapper::class.java) ?: ErrorWrapper()
    } catch (e: JsonParseException) {
        AuthController.mobiLog.log.e(
            TAG,
            "exception while parsing to json: $this : $e"
        )
        // this is just to avoid null. does this actually happen
        ErrorWrapper()
    }
}

/**
 * The helpers above in call form, as callers write them: AuthErrors.toErrorWrapper(e).
 */
object AuthErrors {
    @JvmStatic fun toErrorWrapper(e: HttpException) = e.toErrorWrapper()
    @JvmStatic fun toErrorWrapper(response: okhttp3.Response) = response.toErrorWrapper()
    @JvmStatic fun toErrorWrapper(response: Response<*>) = response.toErrorWrapper()
    @JvmStatic fun isSuspendedErrorCode(wrapper: ErrorWrapper) = wrapper.isSuspendedErrorCode()
    @JvmStatic fun cannotRecoverWithTokenRefresh(wrapper: ErrorWrapper) = wrapper.cannotRecoverWithTokenRefresh()
    @JvmStatic fun shouldRetryIDAMRefresh(wrapper: ErrorWrapper) = wrapper.shouldRetryIDAMRefresh()
    @JvmStatic fun generalAuthError(wrapper: ErrorWrapper) = wrapper.generalAuthError()
    /**
     * The name is fully qualified so the call reaches the top-level function, not this object's
     * own Int overload, which would recurse forever.
     */
    @JvmStatic fun isTokenExpireErrCode(code: Int) = app.auth.isTokenExpireErrCode(code)
    @JvmStatic fun isTokenExpireErrCode(e: HttpException) = e.isTokenExpireErrCode()
    @JvmStatic fun isInternalServerError(statusCode: Int) = app.auth.isInternalServerError(statusCode)
    @JvmStatic fun toCoreErrorWrapper(wrapper: ErrorWrapper) = wrapper.toCoreErrorWrapper()
}
