/*
 * Launches LoginActivity and blocks the calling thread until the login screen broadcasts either a
 * validated or a cancelled result. It then returns the AuthenticationInfo that came with a
 * validation, or null. The receiver is registered before the activity starts, so an early result
 * is not lost. Callers must be off the main thread, because the latch wait would block the thread
 * that has to start and run LoginActivity.
 */
package com.symerex.client.connect.mobile.login

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.logging.AppLogger
import com.symerex.client.auth.data.AuthenticationInfo
import java.util.concurrent.CountDownLatch

private val TAG = "UserCredentialsPrompter"

fun promptForUserCredentials(context: Context, activity: Activity): AuthenticationInfo? {

    val filter = IntentFilter().apply {
        addAction("symerex.intent.action.CREDENTIALS_VALIDATED")
        addAction("symerex.intent.action.LOGIN_SCREEN_CANCELLED")
    }
    val loginScreenLatch = CountDownLatch(1)

    // A one-element array lets the receiver pass the result back to this function. It stays null
    // when the screen is cancelled.
    val authInfoContainer = arrayOfNulls<AuthenticationInfo>(1)
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("symerex.intent.action.CREDENTIALS_VALIDATED" == intent.action) {
                authInfoContainer[0] = intent.getParcelableExtra("symerex.intent.extra.AUTH_INFO")
            }
            // The latch is released for both actions, so a cancellation makes the function return
            // null.
            loginScreenLatch.countDown()
        }
    }

    LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)

    activity.runOnUiThread {
        AppLogger.log.i(TAG, "Starting login activity")
        activity.startActivity(Intent(context, LoginActivity::class.java))
    }

    try {
        loginScreenLatch.await()
        return authInfoContainer[0]
    } catch (e: InterruptedException) {
        AppLogger.log.e(TAG, "got interrupted exception waiting for login")
        return null
    } finally {
        // Unregisters the receiver in every case, whether the function returns a result, null or
        // exits through the interrupt path.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

}
