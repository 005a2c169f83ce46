/*
 * Provides a module-internal log tag, the simple class name of SeriesRecordingsListPresenter.
 */
package app.recording.ui

object SeriesPresenterLogTags {
    internal val TAG = SeriesRecordingsListPresenter::class.java.simpleName
}
