/*
 * Builds a TV overlay with two panels, swapped by visibility: a stack of four buttons (local
 * channels, DMA, replay and filter) and a list of content filters. Construction inflates the
 * layout. When catchup, external local channels and travelling DMA mode are all off, it opens the
 * filter list at once. Otherwise it runs refreshState, which sets enabled state and visibility
 * before it wires clicks and D-pad focus links. The host must call init before any filter item or
 * local-channels click, since both read the lateinit fragment interface. Choosing a filter that
 * carries a genre list or category hides the overlay and pushes a filtered live fragment.
 */
package com.symerex.client.connect.tv.live

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppServices
import app.deeplink.Navigator2
import app.epg.ContentFilter
import app.logging.AppLogger
import app.blur.AccessibilityUtils
import app.blur.AppUtils
import app.dictionary.ClientDictionary
import com.buckeye.tv.platform.R
import app.tv.menu.UiFragmentInterface
import app.epg.window.FilteredLiveFragment
import app.util.DataUtils
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.log.event.browse.ContentFilterSetEvent

class TransitionOverlayLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Kept as a var so refreshOnInHomeStatusChanged can re-read it; button visibility and focus
     * links follow a new value only once refreshState runs again.
     */
    private var allowExternalLocalChannels = AppUtils.isExternalLocalChannelsAllowed()
    /**
     * Read once at construction: the config flag must be on and the profile must not be a bulk
     * account; it never changes afterwards.
     */
    private val allowCatchup = (AppServices.getClientConfig().getBoolean("show_catchup")
            && !AppManager.getDependencyProvider().provideProfileManager().isBulkAccount)

    private val dmaManager = AppManager.getDependencyProvider().provideEpgDmaManager()
    /**
     * Assigned only by init(); the local-channels button and every filter item click read it, so a
     * click before init throws UninitializedPropertyAccessException.
     */
    private lateinit var uiFragmentInterface: UiFragmentInterface
    private lateinit var filterExitAnimation: Animation
    private lateinit var filterListView: RecyclerView
    private lateinit var replayButtonHint: TextView
    private lateinit var filterButtonHint: TextView
    private lateinit var localChannelsButtonHint: TextView
    private lateinit var buttonReplay: Button
    private lateinit var buttonFilter: Button
    private lateinit var buttonDma: Button
    private lateinit var buttonLocalChannels: Button
    private lateinit var buttonsOverlay: LinearLayout
    private lateinit var filtersOverlay: LinearLayout

    init {
        bindViews()
        setupAccessibilityAndAnimation()
    }

    /**
     * Order matters: enabled state and visibility are set first because linkFocusTargets reads
     * them through the focusability getters, and updateReplayButton runs before
     * updateButtonVisibility so that, without catchup, the replay hint ends GONE even when out of
     * home.
     */
    private fun refreshState() {
        updateReplayButton(AppUtils.isUserOutOfHome())
        updateButtonVisibility()
        setupClickListeners()
        linkFocusTargets()
    }

    /**
     * Links follow a top-to-bottom order of local channels, DMA, replay, filter: each button
     * points to its nearest usable neighbour, and a button pointing at itself stops the D-pad
     * leaving on that side. Example: catchup in home with no DMA or local channels gives filter-up
     * to replay, replay-up to replay itself, replay-down to filter.
     */
    private fun linkFocusTargets() {
        val topLevelButtonId = when {
            isReplayButtonFocusable -> buttonReplay.id
            isDmaButtonFocusable -> buttonDma.id
            isLocalChannelsButtonFocusable -> buttonLocalChannels.id
            else -> buttonFilter.id
        }
        buttonFilter.nextFocusUpId = topLevelButtonId

        val filterButtonId = when {
            isDmaButtonFocusable -> buttonDma.id
            isLocalChannelsButtonFocusable -> buttonLocalChannels.id
            else -> buttonReplay.id
        }
        buttonReplay.nextFocusUpId = filterButtonId
        buttonReplay.nextFocusDownId = buttonFilter.id

        // This case checks travelling DMA mode rather than DMA focusability, so
        // local-channels-down targets the DMA button whenever that mode is on.
        val replayButtonId = when {
            dmaManager.isTravellingDmaMode -> buttonDma.id
            isReplayButtonFocusable -> buttonReplay.id
            else -> buttonFilter.id
        }
        buttonLocalChannels.nextFocusDownId = replayButtonId

        // DMA-up points back at DMA when local channels is not usable, keeping focus inside the
        // button stack.
        buttonDma.nextFocusUpId = (if (isLocalChannelsButtonFocusable) buttonLocalChannels else buttonDma).id
        buttonDma.nextFocusDownId = (if (isReplayButtonFocusable) buttonReplay else buttonFilter).id
    }

    /**
     * Each lookup uses !!, so a layout lacking any of these ids fails during construction instead
     * of on first use.
     */
    private fun bindViews() {
        val view = inflate(context, R.layout.transition_overlay_layout, this)
        buttonDma = view.findViewById<Button>(R.id.button_dma)!!
        buttonReplay = view.findViewById<Button>(R.id.button_replay)!!
        buttonFilter = view.findViewById<Button>(R.id.button_filter)!!
        buttonLocalChannels = view.findViewById<Button>(R.id.button_local_channels)!!
        replayButtonHint = view.findViewById<TextView>(R.id.button_replay_hint)!!
        filterButtonHint = view.findViewById<TextView>(R.id.button_filter_hint)!!
        localChannelsButtonHint = view.findViewById<TextView>(R.id.button_local_channels_hint)!!
        filtersOverlay = view.findViewById<LinearLayout>(R.id.filter_layout)!!
        buttonsOverlay = view.findViewById<LinearLayout>(R.id.overlay_layout)!!
        filterListView = view.findViewById<RecyclerView>(R.id.filter_list)!!
    }

    private fun focusView(view: View) {
        view.requestFocus()
        AccessibilityUtils.requestAccessibilityFocus(view)
    }

    /**
     * All three getters require the whole button panel to be visible, so they report false while
     * the filter list is showing.
     */
    private val isDmaButtonFocusable
        get() = buttonsOverlay.visibility == VISIBLE && buttonDma.visibility == VISIBLE && buttonDma.isEnabled

    private val isLocalChannelsButtonFocusable
        get() = buttonsOverlay.visibility == VISIBLE && buttonLocalChannels.visibility == VISIBLE && buttonLocalChannels.isEnabled

    private val isReplayButtonFocusable
        get() = buttonsOverlay.visibility == VISIBLE && buttonReplay.visibility == VISIBLE && buttonReplay.isEnabled

    // True when only the filter list is available, so it is shown right away instead of the buttons
    private val isFilterOnlyMode get() = !allowCatchup && !allowExternalLocalChannels && !dmaManager.isTravellingDmaMode

    private fun setupAccessibilityAndAnimation() {
        // Each spoken description joins the button label with its hint text as they stand at this
        // moment.
        buttonReplay.contentDescription = "${buttonReplay.text} ${replayButtonHint.text}"
        buttonFilter.contentDescription = "${buttonFilter.text} ${filterButtonHint.text}"
        buttonLocalChannels.contentDescription = "${buttonLocalChannels.text} ${localChannelsButtonHint.text}"

        filterExitAnimation = AnimationUtils.loadAnimation(context, R.anim.tv_filter_slide_right)
        // Built once here and reused by every hideFilterOverlay call.
        filterExitAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // Buttons are made visible before requestFocus because a view inside a hidden
                // parent cannot take focus.
                buttonsOverlay.visibility = VISIBLE
                buttonFilter.requestFocus()
                filtersOverlay.visibility = GONE
            }

            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })

        // In filter-only mode refreshState is skipped, so the buttons get no click listeners or
        // focus links; showFilter hides them anyway.
        if (isFilterOnlyMode) {
            showFilter()
        } else {
            refreshState()
        }
    }

    private fun setupClickListeners() {
        // Opens the external app whose package name comes from client config, or its store page.
        buttonLocalChannels.setOnClickListener { Navigator2.goToExternalAppOrItsPlayStorePage(uiFragmentInterface.activity, AppServices.getClientConfig().getString("external_local_channels_app_package_name_tv")) }
        buttonFilter.setOnClickListener {
            // The slide-in starts on the filter panel just before showFilter makes it visible, so
            // the panel animates as it appears.
            filtersOverlay.startAnimation(AnimationUtils.loadAnimation(context, R.anim.tv_filter_slide_left))
            showFilter()
        }
    }

    private fun updateButtonVisibility() {
        if (!allowCatchup) {
            buttonReplay.visibility = GONE
            replayButtonHint.visibility = GONE
        }

        // The hint starts INVISIBLE rather than GONE so it keeps its space and shows only while
        // the button has focus.
        if (allowExternalLocalChannels) {
            buttonLocalChannels.visibility = VISIBLE
            localChannelsButtonHint.visibility = INVISIBLE
        } else {
            buttonLocalChannels.visibility = GONE
            localChannelsButtonHint.visibility = GONE
        }

        if (dmaManager.isTravellingDmaMode) {
            buttonDma.visibility = VISIBLE
        } else {
            buttonDma.visibility = GONE
        }

        // Hints appear only while their button holds focus; each refresh replaces these listeners
        // rather than adding more.
        buttonReplay.setOnFocusChangeListener { _, hasFocus ->
            replayButtonHint.visibility = if (hasFocus) VISIBLE else INVISIBLE
        }

        buttonLocalChannels.setOnFocusChangeListener { _, hasFocus ->
            localChannelsButtonHint.visibility = if (hasFocus) VISIBLE else INVISIBLE
        }

        buttonFilter.setOnFocusChangeListener { _, hasFocus ->
            filterButtonHint.visibility = if (hasFocus) VISIBLE else INVISIBLE
        }
    }

    /**
     * Example: out of home, replay is disabled and its hint shows the out-of-home text at once; in
     * home, replay is enabled and the hint waits for focus.
     */
    private fun updateReplayButton(isOutOfHome: Boolean) {
        buttonReplay.isEnabled = !isOutOfHome
        replayButtonHint.setText(if (isOutOfHome) R.string.out_of_home_replay_transition_overlay_text else R.string.in_home_replay_transition_overlay_text)
        replayButtonHint.visibility = if (isOutOfHome) VISIBLE else INVISIBLE
    }

    fun hideFilterOverlay() {
        // Only starts the slide-out; the panels swap in the animation listener, so
        // isFilterOverlayVisible stays true until the animation ends.
        filtersOverlay.startAnimation(filterExitAnimation)
    }

    fun hideTransitionLayout() {
        visibility = GONE
        // This condition is the inverse of isFilterOnlyMode: when buttons exist, the overlay
        // resets to the button panel for its next showing; in filter-only mode the filter list
        // stays as the panel.
        if (allowCatchup || allowExternalLocalChannels || dmaManager.isTravellingDmaMode) {
            filtersOverlay.visibility = GONE
            buttonsOverlay.visibility = VISIBLE
        }
    }

    fun init(uiFragmentInterface: UiFragmentInterface) {
        this.uiFragmentInterface = uiFragmentInterface
    }

    fun isCatchupAllowed() = allowCatchup

    fun isFilterOverlayVisible() = filtersOverlay.visibility == VISIBLE

    /**
     * Re-reads the local-channels permission, which can change with home status, then hides the
     * overlay (restoring its buttons) and rebuilds buttons and focus.
     */
    fun refreshOnInHomeStatusChanged() {
        allowExternalLocalChannels = AppUtils.isExternalLocalChannelsAllowed()
        hideTransitionLayout()
        // Runs after hideTransitionLayout so the button panel is visible again when
        // linkFocusTargets checks focusability.
        refreshState()
    }

    /**
     * Picks the first focus target in priority order. Example: catchup on, in home, no local
     * channels or DMA focuses replay; out of home the disabled replay is skipped and the filter
     * button gets focus; with catchup, local channels and DMA all off the filter list opens
     * directly.
     */
    fun setUpOverlay() {
        when {
            isLocalChannelsButtonFocusable -> focusView(buttonLocalChannels)
            dmaManager.isTravellingDmaMode -> focusView(buttonDma)
            isReplayButtonFocusable -> focusView(buttonReplay)
            allowCatchup && AppUtils.isUserOutOfHome() -> focusView(buttonFilter)
            else -> showFilter()
        }
    }

    fun showFilter() {
        buttonsOverlay.visibility = GONE
        filtersOverlay.visibility = VISIBLE

        // Each call replaces the adapter with a new one wrapping the filter list reference read
        // here.
        val contentFilter = ContentFilter.getInstance()
        val availableFilters = contentFilter.availableFilters

        filterListView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = availableFilters.size
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = availableFilters[position].display_name
                val dictionary = ClientDictionary.getInstance()
                holder.itemView.contentDescription = dictionary.getString(R.string.accessibility_filter, availableFilters[position].display_name)

                // The first row takes focus as soon as it is bound, and both ends point D-pad
                // focus at themselves so up on the first row and down on the last stay in the
                // list.
                if (position == 0) {
                    focusView(holder.itemView)
                    holder.itemView.nextFocusUpId = holder.itemView.id
                }
                if (position == itemCount - 1) {
                    holder.itemView.nextFocusDownId = holder.itemView.id
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val inflater = LayoutInflater.from(context)
                val view = inflater.inflate(R.layout.epg_filter_item, parent, false)
                // The same inflated view is passed as both constructor arguments.
                val viewHolder = FilterViewHolder(view, view)
                viewHolder.itemView.setOnClickListener {
                    // Position is read at click time so it matches the row this recycled holder
                    // currently shows.
                    val position = viewHolder.adapterPosition
                    val filter = availableFilters[position]
                    contentFilter.setActiveFilter(filter.display_name)
                    // Only a filter with a genre list or category opens the filtered live screen;
                    // otherwise the filter is set and logged while the overlay stays open.
                    if (DataUtils.isValid(filter.genre_list) || DataUtils.isValid(filter.category)) {
                        hideTransitionLayout()
                        uiFragmentInterface.pushUIFragment(FilteredLiveFragment())
                    }
                    // Navigation info is reset before the filter fields are set, so the event
                    // carries only this selection.
                    AppLogger.getLog().navigationInfo.resetNavigationInfo()
                    AppLogger.getLog().navigationInfo.Filters = filter.display_name
                    AppLogger.getLog().navigationInfo.CatalogSection = "NA"
                    AppLogger.getLog().handleEvent(ContentFilterSetEvent())
                }
                return viewHolder
            }
        }

        filterListView.layoutManager = LinearLayoutManager(context)
    }

    companion object {
        const val TAG = "TransitionOverlayLayout"
    }
}
