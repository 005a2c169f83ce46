/*
 * Shows Android toasts through one shared object that remembers the last toast and its built text,
 * so a call can reuse that instance or skip showing a duplicate. Each show call gets its instance
 * from reuseOrCreateToast. It then shows the toast only while the app is in the foreground and the
 * toast is not already on screen. When voice over is on and the device type is DeviceType.FIRE_TV,
 * the show is delayed by two seconds. The seconds-based overload repeats a long toast on a
 * countdown timer and cancels it when the timer finishes.
 */
package com.symerex.client.connect.core.ui

import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.diagnostics.DiagnosticCode
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.lifecycle.AppLifecycle
import com.symerex.client.connect.core.util.DeviceType

object ToastHelper {

    /**
     * Bound to the main looper, so delayed shows and postToastOnMainThread run their work on the
     * UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // For reusing Toast
    private var lastShownToast: Toast? = null
    /**
     * Built text (message plus any diagnostic code) of the last toast that passed the show check;
     * it is compared by isSameMessage.
     */
    private var lastShownMsg = ""

    private const val TOAST_SHOW_DELAY_MS = 2000L

    /**
     * Tick interval of the CountDownTimer; each tick re-shows a long toast to stretch it past a
     * single toast's length.
     */
    private const val COUNTDOWN_INTERVAL = 3000L // for multiple toast messages to show (in a long duration)

    @JvmStatic
    fun isToastVisible(): Boolean {
        // Returns false when no toast was shown yet or its view is null.
        return lastShownToast?.view?.isShown ?: false
    }

    @JvmStatic
    fun showInDebug(context: Context, msg: String) {
    }

    enum class Duration {
        SHORT,
        LONG
    }

    private fun isSameMessage(msg: String): Boolean {
        return lastShownMsg == msg
    }

    private fun makeToast(
        context: Context,
        msg: String,
        diagnosticCodeBuilder: DiagnosticCode? = null,
        duration: Duration = Duration.SHORT
    ): Toast {
        return Toast.makeText(
            context,
            buildMessage(msg, diagnosticCodeBuilder),
            if (duration == Duration.LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        )
    }

    private fun buildMessage(
        msg: String,
        diagnosticCodeBuilder: DiagnosticCode?
    ): String {
        // If build() gives null or empty, the plain message is used; for example "Failed" with
        // code "E12" becomes "Failed\nE12".
        val builtDiggnosticCode = diagnosticCodeBuilder?.build()
        return if (builtDiggnosticCode.isNullOrEmpty()) msg else "$msg\n$builtDiggnosticCode"
    }

    private fun reuseOrCreateToast(
        context: Context,
        msg: String,
        diagnosticCodeBuilder: DiagnosticCode?,
        duration: Duration,
        reuse: Boolean
    ): Toast {
        // If there is no earlier toast, a new one is made. Identical text keeps the instance.
        // Different text is set on the old instance only when reuse is true; otherwise a new toast
        // is made.
        var toast = lastShownToast
        if (toast == null) {
            toast = makeToast(context, msg, diagnosticCodeBuilder, duration)
        } else {
            if (isSameMessage(buildMessage(msg, diagnosticCodeBuilder))) {
                // reuse if possible
                // don't show another instance with the same text if still visible
                if (isApi26OrAbove()) {
                    toast.setText(buildMessage(msg, diagnosticCodeBuilder))
                }
            } else if (reuse) {
                toast.setText(buildMessage(msg, diagnosticCodeBuilder))
            } else {
                toast = makeToast(context, msg, diagnosticCodeBuilder, duration)
            }
        }
        return toast
    }

    /**
     * @param msg message to show in a [Toast]
     */
    @JvmStatic
    @JvmOverloads
    fun show(
        context: Context,
        msg: String,
        duration: Duration = Duration.SHORT,
        reuseToastInstance: Boolean = false,
        diagnosticCodeBuilder: DiagnosticCode? = null
    ): Toast {
        val toast = reuseOrCreateToast(context, msg, diagnosticCodeBuilder, duration, reuseToastInstance)

        // Outside the foreground, or while the toast is visible, the toast is returned without
        // being shown or stored.
        if (AppManager.getAppLifecycle().state == AppLifecycle.State.FOREGROUND && toast.view?.isShown != true) {
            val newMsg = buildMessage(msg, diagnosticCodeBuilder)
            if (!isSameMessage(newMsg)) {
                lastShownMsg = newMsg
            }

            lastShownToast = toast
            // When this delay applies, lastShownToast is already set before the toast actually
            // appears.
            val shouldAutomaticallyDelay = AppManager.getModels().voiceOver.isEnabled &&
                    AppManager.getDeviceType() == DeviceType.FIRE_TV
            if (shouldAutomaticallyDelay) {
                handler.postDelayed(
                    Runnable {
                        toast.show()
                    },
                    TOAST_SHOW_DELAY_MS
                )
            } else {
                toast.show()
            }
        }

        return toast
    }

    @JvmStatic
    @JvmOverloads
    fun show(
        context: Context,
        msg: String,
        durationSec: Long,
        diagnosticCodeBuilder: DiagnosticCode? = null
    ): Toast {
        val toast = show(
            context,
            msg,
            Duration.LONG,
            diagnosticCodeBuilder = diagnosticCodeBuilder
        )

        //Toast.LENGTH_LONG will be apply at maximum of 3.5 sec
        //So number of time we need to call the toast need calculate like :   totalTimeNeeded / (the maximum time apply from toast lib)
        object : CountDownTimer(durationSec * 1000, COUNTDOWN_INTERVAL) {
            override fun onTick(l: Long) {
                if (AppManager.getAppLifecycle().state == AppLifecycle.State.FOREGROUND) {
                    // On API 26 and above, each tick shows a fresh toast; below that, the same
                    // instance is shown again.
                    if (isApi26OrAbove()) {
                        makeToast(context, msg, diagnosticCodeBuilder, Duration.LONG).show()
                    } else {
                        toast.show()
                    }
                }
            }

            override fun onFinish() {
                // Cancels the instance returned by the first show call.
                toast.cancel()
            }
        }.start()

        return toast
    }

    fun postToastOnMainThread(context: Context, msg: String, durationSec: Long) {
        // Posting lets callers on any thread start the toast and its timer on the main thread.
        handler.post { show(context, msg, durationSec) }
    }

    /*
       Use this method to cancel the toast message
        */
    fun cancel(): Unit? {
        // Returns null when no toast has been shown yet.
        return lastShownToast?.cancel()
    }

    /**
     * VERSION_CODES.O is API level 26.
     */
    private fun isApi26OrAbove() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
