/*
 * One method for each step of the series-recording options flow; dismissFlow ends the flow.
 */
package app.recording.flow

/** Moves between the screens of the series-recording options flow. */
interface SeriesRecordingNavigator {
    fun goToSeriesRecordingOptions()

    fun goToPostRollDurationSelection()

    fun goToChannelSelection()

    fun dismissFlow()
}
