/*
 * Builds a scrolling column in code: a storage line, three link buttons, then a labelled recorded
 * list and a labelled scheduled list, all refilled from ManageRecordingsModel. onStart subscribes
 * to RecordingManager's action stream, so every recording event calls reload, and it also reloads
 * once straight away. onStop drops that subscription and every pending list load. reload sets the
 * storage line synchronously and starts two background loads, whose results replace the list rows
 * on the main thread. The views are created in onCreateView, which the fragment lifecycle runs
 * before onStart, so the lateinit fields are set before reload touches them.
 */
package com.symerex.client.connect.mobile.recordings.screens

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.logging.AppLogger
import app.mobile.list.IntentKeys
import app.ui.core.BaseSectionFragment
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.recording.ManageRecordingsModel
import com.symerex.client.connect.core.recording.RecordingManager
import com.symerex.client.connect.mobile.recordings.RecordingsSeeAllActivity
import com.symerex.client.connect.mobile.recordings.SeriesRecordingsListActivity
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * The mobile DVR tab: storage left, then the recorded shows/movies and the scheduled recordings.
 * Reloads whenever a recording is made, changed or removed elsewhere. It is MainActivity's "dvr"
 * tab (FragmentTabs of BaseSectionFragment).
 */
class ManageRecordingsContainerFragment : BaseSectionFragment() {
    /**
     * Kept for the fragment's lifetime; reload queries it again each time instead of caching
     * results.
     */
    private val model = ManageRecordingsModel()
    /**
     * Holds the list loads that show starts. onStop clears it rather than unsubscribing it,
     * because a cleared CompositeSubscription still accepts new loads on the next onStart.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * The event subscription, held apart from the list loads so onStop can end it and set it back
     * to null; it is null while stopped.
     */
    private var actionSubscription: Subscription? = null

    private lateinit var storageView: TextView
    private lateinit var recordedList: LinearLayout
    private lateinit var scheduledList: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        storageView = TextView(context)
        recordedList = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        scheduledList = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(storageView)
        column.addView(link("See all shows") { seeAll(ManageRecordingsModel.RECORDED_SERIES) })
        column.addView(link("See all movies") { seeAll(ManageRecordingsModel.RECORDED_MOVIES) })
        column.addView(link("Series recordings") { startActivity(Intent(context, SeriesRecordingsListActivity::class.java)) })
        column.addView(TextView(context).apply { text = "Recorded" })
        column.addView(recordedList)
        column.addView(TextView(context).apply { text = "Scheduled" })
        column.addView(scheduledList)
        return ScrollView(context).apply { addView(column) }
    }

    /**
     * Builds a plain button that runs onClick. It uses requireContext, so it only works while
     * attached, which holds during onCreateView.
     */
    private fun link(label: String, onClick: () -> Unit) =
        Button(requireContext()).apply {
            text = label
            setOnClickListener { onClick() }
        }

    /** The full list of recorded shows or movies (RecordingsSeeAllActivity reads the data source id). */
    private fun seeAll(dataSourceId: String) {
        startActivity(Intent(requireContext(), RecordingsSeeAllActivity::class.java)
            .putExtra(IntentKeys.DATA_SOURCE_ID_KEY, dataSourceId))
    }

    override fun onStart() {
        super.onStart()
        // The subscription is made before the first reload, so an event that arrives during start
        // also reloads. The error handler only logs, and after an error no further events reload
        // until the next onStart.
        actionSubscription = RecordingManager.recordingActionObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ reload() }, { AppLogger.getLog().e(TAG, "recording updates stopped: {}", it) })
        reload()
    }

    override fun onStop() {
        actionSubscription?.unsubscribe()
        actionSubscription = null
        // Clearing after ending the event subscription stops any list load still in flight from
        // writing rows after the fragment stops.
        subscriptions.clear()
        super.onStop()
    }

    private fun reload() {
        // Null means no limit. Otherwise the value is in minutes and shown as whole hours by
        // integer division, e.g. 150 of 600 minutes reads as 2 of 10 hours left.
        val left = model.minutesLeft()
        storageView.text = if (left == null) "Recording storage: unlimited"
            else "Recording storage: ${left / 60} of ${model.allottedMinutes() / 60} hours left"
        // Each call starts two independent loads, and each one replaces only its own list's rows
        // when it finishes.
        show(model.loadRecorded(), recordedList)
        show(model.loadScheduled(), scheduledList)
    }

    private fun show(items: rx.Observable<ContentData>, into: LinearLayout) {
        // toList gathers the whole stream, so each list is redrawn once, after its load completes.
        // An empty stream clears the list and adds nothing.
        subscriptions.add(items.toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                into.removeAllViews()
                list.forEach { item ->
                    into.addView(TextView(into.context).apply {
                        // A row shows the series name when it is non-null and non-empty, otherwise
                        // the item's title.
                        text = item.seriesName?.takeIf { it.isNotEmpty() } ?: item.title
                    })
                }
            }, { AppLogger.getLog().e(TAG, "recordings not loaded: {}", it) }))
    }

    companion object {
        private const val TAG = "ManageRecordings"
    }
}
