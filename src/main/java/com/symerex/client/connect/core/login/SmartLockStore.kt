/*
 * Holds one username and password pair in memory for the whole process and hands it out through
 * lazy Rx calls, so nothing changes until a caller subscribes. Storing a pair turns auto sign-in
 * back on. Disabling it hides the pair from retrieve without deleting it. Every caller shares the
 * single instance from getSmartLockStore.
 */
package com.symerex.client.connect.core.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import rx.Completable
import rx.Single

/**
 * Saved sign-in credentials (stands in for Google Smart Lock for Passwords, which this build does
 * not carry): keeps the last stored pair for the running app, and answers nothing after auto
 * sign-in was disabled until credentials are stored again.
 */
class SmartLockStore internal constructor() {
    /**
     * Volatile because the Rx actions run on whatever thread subscribes to them.
     */
    @Volatile
    private var saved: UserCredentials? = null

    @Volatile
    private var autoSignInEnabled = true

    fun store(username: String, password: String): Completable = Completable.fromAction {
        saved = UserCredentials(username, password)
        autoSignInEnabled = true
    }

    /** Removes the pair if it is the one saved. */
    fun delete(username: String, password: String): Completable = Completable.fromAction {
        // Data class equality: both username and password must match, or the saved pair stays.
        if (saved == UserCredentials(username, password)) {
            saved = null
        }
    }

    /** The saved pair; fails when there is none or auto sign-in is off. */
    fun retrieve(): Single<UserCredentials> = Single.fromCallable {
        // Read once into a local so the null check and the returned value see the same pair.
        val credentials = saved
        if (credentials == null || !autoSignInEnabled) {
            throw NoSuchElementException("no saved credentials")
        }
        credentials
    }

    /** After sign-out: saved credentials are no longer handed out automatically. */
    fun disableAutoSignIn(): Completable = Completable.fromAction { autoSignInEnabled = false }

    /** The real service resolves its pickers through activity results; nothing to resolve here. */
    @Suppress("UNUSED_PARAMETER")
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    }
}

private val smartLockStore = SmartLockStore()

/**
 * The context is not used; every call answers the same instance.
 */
fun getSmartLockStore(context: Context): SmartLockStore = smartLockStore
