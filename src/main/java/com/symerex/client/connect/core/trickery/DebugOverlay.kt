/*
 * Shows a translucent panel with free memory and thread count, refreshed from ResourceMonitor
 * every five seconds on the main thread through an RxJava interval. Polling starts in init,
 * restarts on attach while visible and stops on detach or when toggled off. The live subscription
 * doubles as the shown/hidden flag for toggling. The companion keeps a single current overlay and
 * adds each new one to a given container.
 */
package com.symerex.client.connect.core.trickery

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import com.buckeye.tv.platform.R
import com.symerex.client.connect.core.monitor.ResourceMonitor
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import java.util.concurrent.TimeUnit

class DebugOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val memoryText: TextView
    private val threadsText: TextView
    private val tipText: TextView
    /**
     * Non-null exactly while polling runs; toggleVisibility reads it as the current shown state.
     */
    private var refreshSubscription: Subscription? = null

    init {
        val root = LayoutInflater.from(getContext()).inflate(R.layout.debug_overlay_layout, this)
        setBackgroundColor(Color.parseColor("#55FFFFFF"))
        setFocusable(false)
        setGravity(Gravity.END)
        memoryText = root.findViewById<TextView>(R.id.debug_memory)!!
        threadsText = root.findViewById<TextView>(R.id.debug_threads)!!
        tipText = root.findViewById<TextView>(R.id.debug_tip)!!
        tipText.setText("To hide press: ↑↑↓↓→←")
        startRefresh()
    }

    // Polls memory and thread stats right away and then every REFRESH_INTERVAL_SECS on the main thread.
    private fun startRefresh() {
        // Init and onAttachedToWindow both start polling, so the earlier subscription is dropped
        // first to keep only one timer running.
        refreshSubscription?.unsubscribe()
        refreshSubscription = Observable.interval(0L, REFRESH_INTERVAL_SECS, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(object : Action1<Long> {

            override fun call(tick: Long?) {
                val monitor = ResourceMonitor.get()
                memoryText.setText("Free mem: ${monitor.freeMemory} MB")
                threadsText.setText("Threads: ${monitor.threadCount}")
                // Nothing in this class restores the background or tip text, so once either flag
                // is seen the red warning stays for this view's lifetime.
                if (monitor.tooManyThreads || monitor.isLowMemory) {
                    setBackgroundColor(Color.parseColor("#55FF0000"))
                    tipText.setText("!!!POTENTIAL LEAK!!!!")
                }
            }
        })
    }

    private fun stopRefresh() {
        refreshSubscription?.unsubscribe()
        refreshSubscription = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // An overlay hidden by toggleVisibility is GONE, so reattaching leaves it hidden and idle.
        if (getVisibility() == VISIBLE) {
            startRefresh()
        }
    }

    override fun onDetachedFromWindow() {
        stopRefresh()
        super.onDetachedFromWindow()
    }

    fun toggleVisibility() {
        if (refreshSubscription !== null) {
            stopRefresh()
            setVisibility(GONE)
        } else {
            startRefresh()
            setVisibility(VISIBLE)
        }
    }

    companion object {

        const val REFRESH_INTERVAL_SECS: Long = 5

        /**
         * Holds only the most recent overlay; each injectInto replaces it and stops the
         * previous one's polling.
         */
        var instance: DebugOverlay? = null

        fun injectInto(container: ViewGroup) {
            val context = container.getContext()
            // The previous overlay's timer is stopped here, but that view is not removed from its
            // container.
            instance?.stopRefresh()
            instance = DebugOverlay(context)
            container.addView(instance, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }
}
