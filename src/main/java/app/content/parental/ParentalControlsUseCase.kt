/*
 * Runs each parental PIN flow. It shows the spinner, asks ParentalControlManager to validate or
 * save the PIN, then hides the spinner on the main thread and tells the view the outcome. The
 * validation flows share validateThen(), which runs a follow-up step only after a valid PIN. Every
 * failure goes to onError(), which separates an incorrect PIN from other server errors. setModel()
 * must be called before any flow; the view may be swapped or cleared at any time.
 */
package app.content.parental

import app.auth.INCORRECT_PIN
import com.symerex.client.rest.MobiErrorException
import rx.Completable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0

/**
 * The PIN steps of parental controls (check a PIN, change it, save a new one, toggle parental
 * control) between a ParentalCheckView and the ParentalControlManager. The PIN is checked by the
 * backend; a wrong one is refused there and shown as an incorrect-PIN error.
 */
class ParentalControlsUseCase {
    /**
     * lateinit, so starting any flow before setModel() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: ParentalControlManager
    /**
     * Nullable so a screen can detach. With no view the flows still run, but their view callbacks
     * do nothing.
     */
    private var view: ParentalCheckView? = null

    fun setModel(model: ParentalControlManager) {
        this.model = model
    }

    fun setView(view: ParentalCheckView?) {
        this.view = view
    }

    /** Plays on once the right PIN was entered. */
    fun performsPlaybackPinEntry(pin: String, onSuccess: Action0): Subscription =
        validateThen(pin, Completable.complete()) {
            // The page closes before the caller's action runs, so playback starts after the PIN
            // screen is gone.
            view?.closeCurrentPageIfRequired()
            onSuccess.call()
        }

    /** The current PIN was entered on the change-PIN screen; then the new one is asked for. */
    fun performsChangePin(pin: String): Subscription =
        validateThen(pin, Completable.complete()) { view?.showCreatePinPage() }

    /** Saves a new (confirmed) PIN. */
    fun performsUpdatePin(pin: String): Subscription {
        // No validation here: the new PIN is sent as entered, and the confirmation is left to the
        // screen before this call.
        view?.showSpinner()
        return model.updateAccountPin(pin)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.hideSpinner()
                view?.showPinUpdatedAlert()
            }, { error -> onError(error) })
    }

    /** Turns parental control on or off once the right PIN was entered. */
    fun performsTogglePin(pin: String, onDone: Action0): Subscription =
        validateThen(pin, model.toggleParentalControl()) {
            view?.closeCurrentPageIfRequired()
            onDone.call()
        }

    /**
     * A false result becomes IncorrectPinException, so it takes the same error path as a backend
     * rejection. The follow-up Completable runs only after a true result. Example: a toggle with a
     * wrong PIN gets false from validation, becomes an error and shows the incorrect-PIN message,
     * and parental control is left untouched. The caller keeps the returned Subscription;
     * unsubscribing it drops the pending callbacks, including the one that hides the spinner.
     */
    private fun validateThen(pin: String, then: Completable, onSuccess: () -> Unit): Subscription {
        view?.showSpinner()
        return model.validateAccountPin(pin)
            .flatMapCompletable { valid ->
                if (valid) then else Completable.error(IncorrectPinException())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.hideSpinner()
                onSuccess()
            }, { error -> onError(error) })
    }

    /**
     * The spinner is hidden before either error is shown, so it never stays up after a failure.
     */
    private fun onError(error: Throwable) {
        view?.hideSpinner()
        if (isIncorrectPin(error)) {
            view?.showIncorrectPinError()
        } else {
            view?.showServerError(error)
        }
    }

    /**
     * An incorrect PIN is either the local exception or a backend error whose code matches
     * INCORRECT_PIN ignoring case. Everything else, network failures included, is shown as a
     * server error.
     */
    private fun isIncorrectPin(error: Throwable): Boolean =
        error is IncorrectPinException ||
            (error is MobiErrorException && INCORRECT_PIN.equals(error.errorCode, ignoreCase = true))

    private class IncorrectPinException : Exception("incorrect PIN")
}
