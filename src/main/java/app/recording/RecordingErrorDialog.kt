/*
 * Turns a recording failure into a logged error and a user-facing alert. showAlert is the entry
 * point: logErrorCode logs the failure and saves its code in errorCode, then known errors get a
 * title and message from the dictionary and an ErrorAlert, and all other errors get a generic
 * ErrorDialog2. title, message and errorCode are shared mutable fields, filled in that order. The
 * order matters because one message embeds the errorCode saved during logging. The dismiss action
 * is only used by ErrorAlert, and retry only by ErrorDialog2.
 */
package app.recording

import android.content.DialogInterface
import com.buckeye.tv.platform.R
import app.diagnostics.DiagnosticCode
import app.dictionary.ClientDictionary
import f.f.a.c.b.error.ErrorDialog2
import app.logging.AppLogger
import app.support.StringHelpers
import app.ui.alert.dialog.ErrorAlert
import app.util.DataUtils
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.recording.RecordingException
import com.symerex.client.connect.core.util.ImmutableMap
import com.symerex.client.rest.MobiErrorException
import com.symerex.client.rest.diagnosticCode
import rx.functions.Action0
import retrofit2.HttpException

class RecordingErrorDialog(
    private val throwable: Throwable,
    private val retry: Action0?,
    private val dismiss: Action0?,
    private val dictionary: ClientDictionary,
) {
    private val logTAG = RecordingErrorDialog::class.java.simpleName
    /**
     * The prefix is read from the dictionary once, at construction, and goes in front of every
     * error log line.
     */
    private val logPrefix = dictionary.getString(R.string.recording_manager_error_prefix)

    /**
     * These stay empty unless logErrorCode or prepareAlertText sets them, so an unset one reaches
     * the dialog as empty text.
     */
    private var title = ""
    private var message = ""
    private var errorCode = ""

    /**
     * Only MobiErrorException and HttpException set errorCode here; any other throwable leaves it
     * empty and logs nothing.
     */
    private fun logErrorCode(){
        if (throwable is MobiErrorException) {
            errorCode = throwable.errorCode
            // The listed codes get their own log text, and any other code is logged as Unknown
            // with its value.
            when (errorCode) {
                "400" -> {
                    AppLogger.getLog().e(
                        logTAG, logPrefix + "Invalid action argument : "
                                + throwable.errorCode
                    )
                }

                "403" -> {
                    AppLogger.getLog()
                        .e(logTAG, logPrefix + "No access to create recording: " + throwable.errorCode)
                }

                "404" -> {
                    AppLogger.getLog()
                        .e(logTAG, logPrefix + "Series ID Not Present : " + throwable.errorCode)
                }

                "REC-117" -> {
                    AppLogger.getLog().e(
                        logTAG, logPrefix + "Unlimited nDVR not available."
                                + throwable.errorCode
                    )
                }

                "EW0002" -> {
                    AppLogger.getLog()
                        .e(logTAG, logPrefix + "Jersey Parsing Error : " + throwable.errorCode)
                }

                else -> {
                    AppLogger.getLog().e(logTAG, logPrefix + "Unknown : " + throwable.errorCode)
                }
            }
        } else if (throwable is HttpException) {
            // The HTTP status is stored as decimal text, for example 304 becomes "304", so it
            // matches the string cases below and the later message.
            errorCode = throwable.code().toString()
            when (errorCode) {
                "304" -> {
                    AppLogger.getLog()
                        .e(logTAG, logPrefix + "HTTP Error Recording Not Found : " + errorCode)
                }
                else -> {
                    AppLogger.getLog().e(logTAG, logPrefix + "HTTP Error - Unknown : " + errorCode)
                }
            }
        }
    }

    private fun prepareAlertText() {
        // The REC-117 case is checked first, so it takes priority over every other branch.
        if (isThrowableOfTypeNDVRNotPurchased(throwable)) {
            title = dictionary.getString(R.string.need_dvr_to_record_alert_title)
            message = dictionary.getString(R.string.add_dvr_to_account_alert_message)
        } else {
            if (throwable is RecordingException) {
                // The title stays empty for every RecordingException, and the message stays empty
                // when mErrorType matches none of the cases below.
                title = ""
                message = ""
                when ((throwable as RecordingException).mErrorType) {
                    0, 1, 2 -> {
                        val epgDataLoader = AppManager.getDependencyProvider().provideEpgDataLoader()
                        // The channel IDs are resolved to names, and any ID whose channel or name
                        // is null is dropped. This list can therefore be shorter than the ID list.
                        val successfulChannels = (throwable as RecordingException).successfulChannelIds.map { epgDataLoader.getChannel(it)?.name }.filterNotNull()
                        val failedChannels = (throwable as RecordingException).failedChannelIds.map { epgDataLoader.getChannel(it)?.name }.filterNotNull()

                        // When DataUtils.isValid accepts both lists, the partial message lists
                        // only the failed names, for example ["A","B"] becomes "A, B". Otherwise
                        // the full-error text has {SERIES_TITLE} replaced with the series name.
                        val text =
                            if (DataUtils.isValid(successfulChannels) && DataUtils.isValid(failedChannels)) {
                            dictionary.getString(
                                R.string.recording_series_partial_error,
                                DataUtils.listToString(failedChannels, ", ")
                            )
                        } else {
                            dictionary.getStringReplaced(
                                R.string.recording_series_full_error,
                                ImmutableMap.of("{SERIES_TITLE}", (throwable as RecordingException).seriesName)
                            )
                        }

                        message = text
                    }
                    3 -> message =
                        dictionary.getString(R.string.primary_device_id_error)
                }
            } else {
                // This branch handles a MobiErrorException other than REC-117 and an HttpException
                // with status 304. The errorCode put into the message comes from logErrorCode, so
                // that method must run first.
                title = dictionary.getString(R.string.rec_error_alert_title)
                message = dictionary.getString(R.string.rec_error_alert_message, errorCode)
            }
        }
    }

    private fun showErrorDialog() {
        // A diagnostic code is built only when throwable.diagnosticCode() is non-null: its value
        // becomes the Int aux code of a "NET" code. Otherwise null is passed to the builder.
        val diagnosticCode = throwable.diagnosticCode()?.let {
            DiagnosticCode("NET")
                .withAuxCode(it.toInt())
                .withError(throwable)
                .build()
        }

        ErrorAlert.Builder()
            .title(title)
            .diagnosticCode(diagnosticCode)
            .onDismissListener(object : DialogInterface.OnDismissListener {
                // The caller's dismiss action runs whenever this alert is dismissed, if one was
                // supplied.
                override fun onDismiss(dialog: DialogInterface?) {
                    dismiss?.call()
                }
            })
            .message(message)
            .zoomableButton(true)
            .show()
    }

    private fun showGenericErrorDialog() {
        AppLogger.getLog().d("NET003DEBUG", "RecordingActionPresenter.handleError: {}", throwable)

        val diagnosticCode = throwable.diagnosticCode()?.let {
            DiagnosticCode("NET")
                .withAuxCode(it.toInt())
                .withError(throwable)
                .build()
        }

        // The dialog text is a fixed prefix followed by the throwable's toString, and the retry
        // action is attached as the button listener.
        ErrorDialog2.Builder(StringHelpers.startBuilder("Recording Action Presenter error: ").append(throwable).toString())
            .diagnosticCode(diagnosticCode)
            .buttonListener(retry)
            .exception(throwable)
            .show()
    }

    /**
     * An error counts as known when it is a MobiErrorException, a RecordingException, or an
     * HttpException with status 304. Only known errors get the tailored alert.
     */
    fun isKnownError(throwable: Throwable)  = when (throwable) {
        is MobiErrorException,
        is RecordingException, -> true

        else -> isThrowableOfTypeRecordingNotFound(throwable)
    }

    fun isThrowableOfTypeNDVRNotPurchased(throwable: Throwable): Boolean {
        return (throwable is MobiErrorException && throwable.errorCode == "REC-117")
    }

    fun isThrowableOfTypeRecordingNotFound(throwable: Throwable): Boolean {
        return throwable is retrofit2.HttpException && throwable.code() == "304".toInt()
    }

    /**
     * logErrorCode runs before prepareAlertText because the generic known-error message reads the
     * errorCode it saves.
     */
    fun showAlert() {
        logErrorCode()

        if (isKnownError(throwable)) {
            prepareAlertText()
            showErrorDialog()
        }
        else {
            showGenericErrorDialog()
        }
    }
}
