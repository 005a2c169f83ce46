/*
 * Each FlowActionDispatcher callback returns true when it handled the action and false when it did
 * not. Screens are opened through navigator. Most of them pop to the first fragment, push one
 * fragment and show the UI, while playback pops and hides the UI first. openContent serves both
 * play and show: it decides synchronously from the targets whether it applies, returns true at
 * once, and acts on the loaded content later on the main thread.
 */
package com.symerex.client.connect.tv.deeplink

import android.app.Activity
import app.blur.ContentLoader
import app.content.source.ContentDataMapper
import app.core.deeplink.FlowActionDispatcher
import app.logging.AppLogger
import app.media.url.MediaSessionManager
import app.playback.PlaybackHelper
import app.playback.flow.PlaybackFlowController
import app.tv.controller.EpgDataLoader
import app.tv.menu.BaseUiFragment
import app.tv.menu.UiFragmentInterface
import app.tv.recordings.RecordedMoviesFragment
import app.tv.recordings.RecordedSeriesFragment
import app.tv.recordings.RecordingsFragment
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.flow.FlowAction
import com.symerex.client.connect.core.login.LoginController
import com.symerex.client.connect.core.login.LoginStatus
import com.symerex.client.connect.core.util.clientconfig.ClientConfig
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Carries out TV deep-link actions: navigate opens a menu screen (or the recorded movies/shows grid), play/watch tune a channel
 * (by id or number, or the last played content for "live") or play one item (<ref type>/<id>), show opens one item's details
 * page (<ref type>/<id>), search opens the search screen and control drives the current media session. Nothing but
 * navigation and details runs while logged out.
 */
class TVDeeplinkActionHandler(
        private val activity: Activity,
        private val navigator: UiFragmentInterface,
        private val uiActionHandler: EpgDataLoader,
        private val loginController: LoginController,
        private val clientConfig: ClientConfig) : FlowActionDispatcher.ActionHandler {

    private fun isLoggedIn(): Boolean = loginController.loginStatus == LoginStatus.LoggedIn

    /**
     * Recordings are tried first, so a recorded movies or shows target opens its grid for a
     * signed-in user; any other target, and any target while logged out, goes to goToMenu.
     */
    override fun onNavigate(action: FlowAction): Boolean = openRecordings(action) || goToMenu(navigator, action)

    /**
     * The recorded movies or recorded shows grid (as the DVR screen's "See More" opens it), for a
     * signed-in user. False for any other target.
     */
    private fun openRecordings(action: FlowAction): Boolean {
        if (action.targets.isEmpty() || !isLoggedIn()) {
            return false
        }
        // Only the first target is compared, after lowercasing, so the link's case does not
        // matter, but the constants must be lowercase to match.
        val recordings: RecordingsFragment = when (action.getFirstTarget().lowercase()) {
            FlowAction.RECORDED_MOVIES -> RecordedMoviesFragment()
            FlowAction.RECORDED_SHOWS -> RecordedSeriesFragment()
            else -> return false
        }
        recordings.setIsFromManageRecordings(true)
        // Pops first so the grid sits directly on the first fragment instead of on whatever screen
        // was open.
        navigator.popToFirstFragment()
        navigator.pushUIFragment(recordings)
        navigator.showUIFragment()
        return true
    }

    override fun onPlay(action: FlowAction): Boolean {
        if (!isLoggedIn()) {
            return false
        }
        // A typed link such as vod/123 goes to openContent and counts as handled before its load
        // finishes.
        if (openContent(action, true)) {
            return true
        }
        val target = action.getLastTarget()
        // With no target, or a lone live target, playback resumes the last played content, or else
        // the most recent or first channel. Live with further targets, e.g. live/7, falls through
        // to a channel lookup of 7.
        if (target.isEmpty() || FlowAction.LIVE.equals(action.getFirstTarget(), ignoreCase = true) && action.targets.size == 1) {
            val last = uiActionHandler.lastPlayedContentData
            navigator.popToFirstFragmentAndHideUI()
            if (last != null) {
                PlaybackHelper(navigator, uiActionHandler).startPlayback(last)
            } else {
                PlaybackHelper(navigator, uiActionHandler).playMostRecentChannelOrFirstAvailable()
            }
            return true
        }
        val epg = AppManager.getModels().epgDataLoader
        // The target is tried as a channel id first and then as a channel number, so a channel
        // whose id equals the target wins over a channel with that number.
        val channel = epg.getChannel(target) ?: epg.getChannelByChannelNumber(target)
        if (channel == null) {
            AppLogger.getLog().e(TAG, "No channel for deep-link target {}", target)
            return false
        }
        navigator.popToFirstFragmentAndHideUI()
        PlaybackHelper(navigator, uiActionHandler).startPlayback(ContentDataMapper.fromChannel(channel))
        return true
    }

    /**
     * Watch is handled exactly as play, including the login check.
     */
    override fun onWatch(action: FlowAction): Boolean = onPlay(action)

    override fun onShow(action: FlowAction): Boolean {
        // A details page needs the content's data: loaded by its ref type and id; with only a target it opens its menu screen.
        return openContent(action, false) || goToMenu(navigator, action)
    }

    /**
     * For a <ref type>/<id> action (DeepLinks' TV details and playback links): loads the item from the backend, then
     * plays it or opens its details page as a tile does. False when the action names no ref type.
     */
    private fun openContent(action: FlowAction, play: Boolean): Boolean {
        // The ref type is the second-last target, lowercased, and the id is the last. For example,
        // vod/123 gives type vod and id 123, while a lone 123 leaves the type empty, so no table
        // matches and the method returns false.
        val type = if (action.targets.size < 2) "" else action.getSecondLastTarget().lowercase()
        if (!(type in REF_TYPES || type in UNTYPED)) {
            return false
        }
        // The id keeps its case; only the type is lowercased.
        val id = action.getLastTarget()
        // The movie, clip and music links carry no ref type: their id is a shared ref's, else a vod's or a program's.
        val content: Single<ContentData> = if (type in UNTYPED) ContentLoader.loadContent(id, "shared_ref")
                .onErrorResumeNext { ContentLoader.loadContent(id, "vod") }
                .onErrorResumeNext { ContentLoader.loadContent(id, "program") } else ContentLoader.loadContent(id, REF_TYPES[type])
        // Nothing keeps this subscription, so the load runs to its end even if the screen changes,
        // and the callbacks use navigator as it is at that later time.
        content.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (play) {
                navigator.popToFirstFragmentAndHideUI()
                // A shared ref is no stream itself: the resolver picks its playable asset or offers the options, as a details page's Play does.
                if (it.type == ContentData.Type.SHARED_REF) PlaybackFlowController.startPlaybackFlow(it, navigator, uiActionHandler, true)
                else PlaybackHelper(navigator, uiActionHandler).startPlayback(it)
            } else {
                // Details follow the same pattern as the menu screens: pop to the first fragment,
                // push the details, then show the UI.
                navigator.popToFirstFragment()
                navigator.pushDetails(it)
                navigator.showUIFragment()
            }
        }, { AppLogger.getLog().e(TAG, "No content for deep link {}: {}", action.uri, it) })
        // True is returned before the load finishes, so a failed load is only logged and the
        // action still counts as handled.
        return true
    }

    override fun onSearch(action: FlowAction): Boolean {
        if (!isLoggedIn()) {
            return false
        }
        // Unlike the menu screens, search is pushed onto the current stack without popping first.
        navigator.pushSearchFragment(action)
        return true
    }

    override fun onControl(action: FlowAction): Boolean {
        // Both a missing session and a session without a controller leave the action unhandled.
        val session = MediaSessionManager.getInstance().mobiMediaSession ?: return false
        val controls = session.mediaController?.transportControls ?: return false
        // Commands are matched after lowercasing. Resume and the play control both map to play,
        // and an unknown command returns false.
        when (action.getFirstTarget().lowercase()) {
            FlowAction.STOP -> controls.stop()
            FlowAction.PAUSE -> controls.pause()
            FlowAction.RESUME, FlowAction.PLAY_CONTROL -> controls.play()
            FlowAction.REWIND -> controls.rewind()
            FlowAction.FAST_FORWARD -> controls.fastForward()
            FlowAction.NEXT -> controls.skipToNext()
            FlowAction.PREVIOUS -> controls.skipToPrevious()
            else -> return false
        }
        return true
    }

    companion object {
        private const val TAG = "TVDeeplinkActionHandler"

        /** ContentLoader ref type for the segment before the id in a TV details/playback link. */
        private val REF_TYPES = mapOf("program" to "program", "vod" to "vod", FlowAction.RECORDING to "recording",
                FlowAction.SHARED_REF to "shared_ref", FlowAction.SERIES to "series", "channel" to "channel")
        /**
         * Movie appears both here and in categoryFor's movies branch. So show with movie/<id>
         * loads that item, while a lone movie target opens the movies menu.
         */
        private val UNTYPED = setOf(FlowAction.MOVIE, "clip", "music")

        /** Menu category (BaseUiFragment.getFragmentFromCategory) for a navigate target, or null. */
        private fun categoryFor(target: String): String? = when (target.lowercase()) {
            // Several targets share one screen, e.g. recently watched, recommendations and popular
            // all open the featured home.
            FlowAction.HOME, FlowAction.RECENTLY_WATCHED, FlowAction.RECOMMENDATIONS,
            FlowAction.POPULAR -> BaseUiFragment.HOME_FEATURED
            FlowAction.LIVE, FlowAction.GUIDE -> BaseUiFragment.CHANNELS
            FlowAction.CATCHUP -> BaseUiFragment.CATCH_UP
            FlowAction.MOVIES, FlowAction.MOVIES_ALL, FlowAction.MOVIE -> BaseUiFragment.MOVIES_ALL
            FlowAction.TV, FlowAction.SERIES, FlowAction.EPISODE -> BaseUiFragment.TV_ALL
            FlowAction.SETTINGS, FlowAction.PARENTAL_CONTROL -> BaseUiFragment.SETTINGS
            FlowAction.PROFILE_SELECTOR, FlowAction.MANAGE_RECORDING -> BaseUiFragment.PROFILE
            else -> null
        }

        /**
         * Opens the menu screen named by the action's first target on top of the first fragment.
         * Returns false when the target names no screen.
         */
        fun goToMenu(navigator: UiFragmentInterface, action: FlowAction): Boolean {
            // With no targets the home target is used, so a bare navigate link opens the featured
            // home screen.
            val target = if (action.targets.isEmpty()) FlowAction.HOME else action.getFirstTarget()
            val category = categoryFor(target)
            if (category == null) {
                AppLogger.getLog().d(TAG, "No menu for deep-link target {}", target)
                return false
            }
            // Each call builds a new fragment, and popping first keeps repeated links from piling
            // screens on top of each other.
            val fragment = BaseUiFragment.getFragmentFromCategory(category)
            navigator.popToFirstFragment()
            navigator.pushUIFragment(fragment)
            navigator.showUIFragment()
            return true
        }
    }
}
