package com.symerex.client.vending

/**
 * Tracks initialisation, anonymity and refresh progress for vending; all flags start false and the
 * refresh starts as needed.
 */
class VendingState {

    internal enum class RefreshState {

        /** Default state, a refresh is needed */
        NEEDS_REFRESH,
        /** A refresh is in progress */
        REFRESHING,
        /** The refresh has completed */
        UPDATED
    }

    /**
     * The explicit setter name keeps Java callers on setIsInitialized rather than the default name
     * derived from the "is" property.
     */
    @set:JvmName("setIsInitialized")
    var isInitialized = false

    /** Signals whether the user is anonymous */
    @set:JvmName("setIsAnonymous")
    var isAnonymous = false

    /**
     * Internal, so the refresh state can change only from inside this module.
     */
    @set:JvmName("setRefreshState")
    internal var refreshState: RefreshState = RefreshState.NEEDS_REFRESH

    /**
     * True only in the default state; a refresh in progress does not count as needing another one.
     */
    fun needsRefresh() = refreshState == RefreshState.NEEDS_REFRESH

    /**
     * False both before and during a refresh, so callers can't treat a refresh in progress as
     * finished.
     */
    fun isRefreshed() = refreshState == RefreshState.UPDATED
}
