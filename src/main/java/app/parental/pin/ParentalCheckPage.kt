/*
 * A dialog for checking a parental PIN. init() finds the spinner, title, PIN field and close
 * button, builds a ParentalControlManager from AppManager services, and connects it and this page
 * through a ParentalControlsUseCase. The use case then calls back through the ParentalCheckView
 * methods to show the spinner or errors. Entering a full PIN hides the keyboard and hands the text
 * to submitPin, which is empty here. init() must run after the dialog's layout is set, because
 * every lateinit view is filled from findViewById there.
 */
package app.parental.pin

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import app.blur.AppUtils
import app.content.parental.ParentalCheckView
import app.content.parental.ParentalControlManager
import app.content.parental.ParentalControlsUseCase
import app.diagnostics.DiagnosticCode
import app.ui.alert.BaseDialog
import app.ui.alert.dialog.Alert2
import app.ui.alert.dialog.ErrorAlert
import com.buckeye.tv.platform.R
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.parental.CustomPinEditTextView
import com.symerex.client.rest.diagnosticCode
import com.symerex.platform.identity.rest.AuthManagerServiceApi
import rx.Subscription

open class ParentalCheckPage(private val activity: Activity) : BaseDialog(activity), ParentalCheckView {

    /**
     * This class never assigns it, so it stays null unless set from outside, and the back-press
     * unsubscribe is then skipped.
     */
    var pinSubscription: Subscription? = null

    override fun showServerError(throwable: Throwable?) {
        showErrorDialog(R.string.server_not_available_title, R.string.server_not_available_message, throwable)
    }

    /**
     * The parameterless overload does nothing, so only the Throwable variant shows an alert.
     */
    override fun showServerError() = Unit

    override fun showIncorrectPinError() {
        showErrorDialog(R.string.pin_incorrect_title, R.string.pin_incorrect_message, null)
    }

    /**
     * Both the button and the dismiss listener clear the PIN field, so after any error the user
     * starts a fresh entry.
     */
    private fun showErrorDialog(title: Int, message: Int, throwable: Throwable?) {
        val buttonListener = object : Alert2.ButtonListener {
            override fun onDialogButtonClicked(which: Int) {
                pinEntryView.setText("")
            }
        }

        val dismissListener = DialogInterface.OnDismissListener { pinEntryView.setText("") }

        // When diagnosticCode() yields null the let block is skipped and the alert gets a null
        // code.
        val code = throwable.diagnosticCode()?.let {
            DiagnosticCode("NET").withAuxCode(it.toInt()).build()
        }

        ErrorAlert.Builder()
                .title(title)
                .message(message)
                .diagnosticCode(code)
                .zoomableButton(true)
                .buttonListener(buttonListener)
                .onDismissListener(dismissListener)
                .show(activity)
    }

    /**
     * These three overrides forward to ParentalCheckView's own bodies, with the interface named
     * explicitly in each super call.
     */
    override fun showPinUpdatedAlert() {
        super<ParentalCheckView>.showPinUpdatedAlert()
    }

    override fun showCreatePinPage() {
        super<ParentalCheckView>.showCreatePinPage()
    }

    override fun closeCurrentPageIfRequired() {
        super<ParentalCheckView>.closeCurrentPageIfRequired()
    }

    override fun showSpinner() {
        spinner.visibility = View.VISIBLE
    }

    override fun hideSpinner() {
        spinner.visibility = View.GONE
    }

    lateinit var spinner: ProgressBar
    lateinit var parentalCheckTitleTextView: TextView
    lateinit var parentalControlsUseCase: ParentalControlsUseCase
    lateinit var pinEntryView: CustomPinEditTextView
    lateinit var closeButton: ImageButton

    /**
     * cancel() closes the dialog through its cancel path rather than a plain dismiss.
     */
    open fun bindCloseButton() {
        closeButton.setOnClickListener {
            this@ParentalCheckPage.cancel()
        }
    }

    open fun init() {

        spinner = findViewById<View>(R.id.spinner) as ProgressBar
        parentalCheckTitleTextView = findViewById<View>(R.id.parental_check_title) as TextView

        parentalControlsUseCase = ParentalControlsUseCase()
        val appModel = AppManager.getModels()
        val connector = appModel.secureRestConnectorWithRetries
        val model = ParentalControlManager(
                activity,
                connector.getCoreServices(activity),
                connector.getNewService(activity, AuthManagerServiceApi::class.java),
                AppManager.getDependencyProvider().provideAuthController(),
                AppManager.getDependencyProvider().provideProfileManager()
        )
        parentalControlsUseCase.setModel(model)
        parentalControlsUseCase.setView(this@ParentalCheckPage)

        pinEntryView = findViewById<View>(R.id.pin_enforcement_overlay_txt) as CustomPinEditTextView
        closeButton = findViewById<View>(R.id.close_parental_control) as ImageButton

        // Tapping the field brings the keyboard back after it has been hidden, for example by a
        // PIN submission.
        pinEntryView.setOnClickListener { pinEntryView.showKeyBoard() }
        // These bindings come last because they use closeButton and pinEntryView, which are
        // assigned just above.
        bindCloseButton()
        bindPinEntry()
    }

    open fun bindPinEntry() {
        pinEntryView.setOnPinEnteredListener(object : CustomPinEditTextView.OnPinEnteredListener {
            override fun onPinEntered(pin: String?) {
                AppUtils.hideNativeKeyBoard(pinEntryView)
                // A null PIN becomes an empty string, so submitPin never receives null.
                submitPin(pin ?: "")
            }
        })
    }

    /**
     * Unsubscribing first drops a pending PIN result, so its callbacks are not delivered to a
     * cancelled dialog.
     */
    override fun onBackPressed() {
        pinSubscription?.unsubscribe()
        cancel()
    }

    // Hook for subclasses to handle the entered PIN.
    open fun submitPin(pin: String) {

    }

    /**
     * The keyboard reopens whenever the dialog regains focus, such as after an error alert closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            pinEntryView.showKeyBoard()
        }
    }
}
