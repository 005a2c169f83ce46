/*
 * PIN dialogs for parental controls, each the same PIN page with its own title and its own
 * handling of an entered PIN. Creating a PIN chains two dialogs: the create dialog hands the first
 * entry to the confirm dialog, which saves it or, on a mismatch, starts over at create. Changing a
 * PIN checks the current one and then opens create. Toggling checks the PIN and runs a close
 * action when done.
 */
package app.parental.pin

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import app.playback.options3.DialogManager
import app.ui.alert.dialog.Alert2
import app.ui.alert.dialog.ErrorAlert
import com.buckeye.tv.platform.R
import rx.functions.Action0

/**
 * Phone/tablet PIN dialogs of parental controls: create a PIN, confirm it, change it (enter the
 * current one first) and turn parental control on or off. Each is the PIN page with its own title
 * and its own step for an entered PIN.
 */
abstract class PinStepDialog(protected val hostActivity: Activity, private val titleRes: Int) :
    ParentalCheckPage(hostActivity) {

    /**
     * The layout must be set before init() and the lookups below, which find views in it; the
     * overlay text is hidden only when the layout has it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.parental_pin)
        init()
        parentalCheckTitleTextView.setText(titleRes)
        findViewById<TextView>(R.id.parental_rating_pin_overlay_text)?.visibility = android.view.View.GONE
    }
}

/** Asks for a new PIN; the confirm dialog follows. */
class CreatePinDialog(activity: Activity) : PinStepDialog(activity, R.string.create_pin_title) {
    override fun submitPin(pin: String) {
        // The create dialog closes before the confirm one opens, and the entered PIN travels only
        // as that dialog's argument.
        dismiss()
        DialogManager.getInstance().showConfirmPinDialog(hostActivity, pin)
    }
}

/** Asks for the new PIN again and saves it when both entries match. */
class ConfirmPinDialog(activity: Activity, private val pin: String) :
    PinStepDialog(activity, R.string.confirm_pin_title) {

    override fun submitPin(pin: String) {
        // The parameter shadows the property: this.pin is the first entry, and pin is the second.
        if (pin == this.pin) {
            // The use case's subscription is kept in pinSubscription on the page.
            pinSubscription = parentalControlsUseCase.performsUpdatePin(pin)
        } else {
            ErrorAlert.Builder()
                .title(R.string.pin_mismatch_title)
                .message(R.string.pin_mismatch_alert_message)
                .zoomableButton(true)
                .onDismissListener {
                    // Dismissing the mismatch alert drops both entries and starts over at the
                    // create dialog.
                    dismiss()
                    DialogManager.getInstance().showCreatePinDialog(hostActivity)
                }
                .show(hostActivity)
        }
    }

    /**
     * Overrides the page's hook with an alert whose button also closes this dialog.
     */
    override fun showPinUpdatedAlert() {
        ErrorAlert.Builder()
            .title(R.string.pin_updated_title)
            .message(R.string.pin_updated_alert_message)
            .zoomableButton(true)
            .buttonListener(object : Alert2.ButtonListener {
                override fun onDialogButtonClicked(which: Int) {
                    dismiss()
                }
            })
            .show(hostActivity)
    }
}

/** Asks for the current PIN before a new one is created. */
class ChangePinDialog(activity: Activity) : PinStepDialog(activity, R.string.change_pin_title) {
    override fun submitPin(pin: String) {
        pinSubscription = parentalControlsUseCase.performsChangePin(pin)
    }

    /**
     * Overrides the page's hook: this dialog closes and the create dialog opens for the new PIN.
     */
    override fun showCreatePinPage() {
        dismiss()
        DialogManager.getInstance().showCreatePinDialog(hostActivity)
    }
}

/** Asks for the PIN, then turns parental control on or off; onClose runs once it is done. */
class TogglePinDialog(activity: Activity, private val onClose: Action0?) :
    PinStepDialog(activity, R.string.parental_check_title) {

    override fun submitPin(pin: String) {
        // The action given to the use case closes the dialog first, then runs onClose when one was
        // passed.
        pinSubscription = parentalControlsUseCase.performsTogglePin(pin, Action0 {
            dismiss()
            onClose?.call()
        })
    }
}
