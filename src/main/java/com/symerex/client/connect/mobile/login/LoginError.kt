package com.symerex.client.connect.mobile.login

import app.auth.AuthErrors
import com.symerex.client.auth.AuthenticationException
import com.symerex.client.rest.MobiErrorException
import com.symerex.platform.guide.dto.ErrorWrapper
import kotlin.jvm.JvmStatic

/**
 * Data class that holds login error metadata.
 */
data class LoginError(
    val message: String,
    val errorMessage: String,
    val code: String,
    val httpCode: Int,
    var shouldShowDiagnosticCode: Boolean = false
) {

    /**
     * Updates error state so diagnostic code will be shown to user.
     */
    fun showDiagnosticCode(): LoginError {
        // Mutates this instance in place rather than copying, so every holder of the reference
        // sees the flag. It is a var outside equality-relevant intent, yet as a constructor
        // property it still takes part in equals and hashCode.
        shouldShowDiagnosticCode = true
        // Returns this so the call can be chained onto a constructor or create call.
        return this
    }

    /**
     * Constructs a [LoginError] that has no error metadata.
     * Should be used for most basic error handling where diagnostic code is not shown to user.
     */
    constructor(message: String) : this(message, "", "", -1)

    companion object {

        /**
         * Creates a [LoginError] from an [AuthenticationException].
         */
        @JvmStatic
        fun create(message: String, exception: AuthenticationException) = LoginError(
            message = message,
            errorMessage = exception.errorMessage.orEmpty(),
            code = exception.errorCode.orEmpty(),
            httpCode = exception.httpCode
        )

        /**
         * Returns a [MobiErrorException] which encapsulates the metadata contained in the
         * [LoginError].
         */
        @JvmStatic
        fun LoginError.toMobiErrorException(): MobiErrorException {
            // The code and message are copied into the wrapper, and the display message is left
            // out.
            val wrapper = ErrorWrapper()
                .errorCode(code)
                .errorMessage(errorMessage)
            // The cause is passed as null, so callers get no underlying throwable from this
            // exception.
            return MobiErrorException(AuthErrors.toCoreErrorWrapper(wrapper), null)
                .httpErrorCode(httpCode)
        }
    }
}
