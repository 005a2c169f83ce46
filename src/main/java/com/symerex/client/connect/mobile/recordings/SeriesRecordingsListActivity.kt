/*
 * Shows the recorded series in a vertical list built in code inside a ScrollView. Every onStart
 * fetches the series on the IO thread and rebuilds all rows on the main thread; each row's Stop
 * button asks the presenter to stop that series and then reloads. All requests sit in one
 * CompositeSubscription, which onStop clears so that no results reach a stopped screen.
 */
package com.symerex.client.connect.mobile.recordings

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.logging.AppLogger
import app.recording.ui.SeriesRecordingsListPresenter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/** Lists the series being recorded; each row can stop its series recording. */
class SeriesRecordingsListActivity : AppCompatActivity() {
    private val presenter = SeriesRecordingsListPresenter()
    /**
     * clear is used rather than unsubscribe, so the composite still accepts new requests on the
     * next onStart.
     */
    private val subscriptions = CompositeSubscription()
    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(list) })
    }

    override fun onStart() {
        super.onStart()
        // The list is reloaded each time the screen becomes visible, so it reflects changes made
        // elsewhere.
        load()
    }

    override fun onStop() {
        subscriptions.clear()
        super.onStop()
    }

    private fun load() {
        // toList gathers every emitted series into one list, so the rows are rebuilt in a single
        // pass; an empty result leaves an empty screen.
        subscriptions.add(presenter.loadSeriesRecordings().toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ series ->
                list.removeAllViews()
                // The old rows were removed just before this, so a reload replaces the list
                // instead of appending to it.
                series.forEach { item ->
                    val row = LinearLayout(this)
                    // Falls back to the title when the series name is null.
                    row.addView(TextView(this).apply { text = item.seriesName ?: item.title })
                    row.addView(Button(this).apply {
                        text = "Stop"
                        // Each button captures its own row's seriesId.
                        setOnClickListener { stop(item.seriesId) }
                    })
                    list.addView(row)
                }
            }, { AppLogger.getLog().e(TAG, "series recordings not loaded: {}", it) }))
    }

    private fun stop(seriesId: String) {
        // On success the list is fetched again; on failure it stays as it is and the error is only
        // logged.
        subscriptions.add(presenter.stopSeriesRecording(seriesId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ load() }, { AppLogger.getLog().e(TAG, "series recording not stopped: {}", it) }))
    }

    companion object {
        private const val TAG = "SeriesRecordingsList"
    }
}
