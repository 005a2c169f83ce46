/*
 * Builds the full-screen playback controls by inflating a layout into this view and binding its
 * child views to fields inherited from MobilePlaybackControlsView. One shared click listener
 * serves seven buttons: it first reschedules hiding of the controls, then dispatches by view id to
 * the matching on...Clicked handler. The seek bar gets the inherited change listener, and arrow
 * animators are built for the forward and rewind tap symbols. The thumbnail query is overridden to
 * report it as off.
 */
package com.symerex.client.connect.mobile.playback

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.buckeye.tv.platform.R

import app.mobile.playback.SeekArrowAnimator

/**
 * Full-screen variant of [MobilePlaybackControlsView]. It inflates the playback
 * controls layout and wires up its views and buttons.
 *
 * @see MobilePlaybackControlsView
 */
class FullScreenPlaybackControlsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0)
    : MobilePlaybackControlsView(context, attrs, defStyleAttr) {


    override fun initView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root attaches the inflated views as children, so the findViewById
        // lookups below must come after this call.
        inflater.inflate(R.layout.playback_controls, this)
        headerTextView1 = findViewById(R.id.playback_txt_title1)
        headerThumb = findViewById(R.id.playback_thumb)
        headerTextView2 = findViewById(R.id.playback_txt_title2)
        parentalRating = findViewById(R.id.parental_rating)
        mediaQuality = findViewById(R.id.media_quality)
        playPauseBtn = findViewById(R.id.playback_btn_playpause)
        forwardBtn = findViewById(R.id.playback_btn_forward)
        rewindBtn = findViewById(R.id.playback_btn_rewind)
        seekbarCurrentText = findViewById(R.id.playback_txt_seekcurrent)
        seekBar = findViewById(R.id.playback_seekbar)
        seekbarTotalText = findViewById(R.id.playback_txt_seektotal)
        seekbarTimeIndicator = findViewById(R.id.playback_txt_seektime)
        skipBtn = findViewById(R.id.playback_btn_skip)
        audioOptionsBtn = findViewById(R.id.playback_btn_audio_options)
        recordButton = findViewById(R.id.playback_btn_record)
        backBtn = findViewById(R.id.back_btn)
        playBackHeaderView = findViewById(R.id.titlebar_container)
        playbackControlsHolder = findViewById(R.id.control_center)
        seekControlsHolder = findViewById(R.id.controls_layout)
        rewindCounter = findViewById(R.id.rewind_counter)
        rewindSymbol = findViewById(R.id.rwd_skip_tap)
        forwardCounter = findViewById(R.id.forward_counter)
        forwardSymbol = findViewById(R.id.ff_skip_tap)
        detailsButton = findViewById(R.id.playback_btn_details)
        // Every click reschedules the hide task before dispatching, and does nothing extra when
        // playbackControlsListener is null.
        val listener = View.OnClickListener { v ->
            playbackControlsListener?.scheduleHideControlTask()

            // An id that matches none of the branches still reschedules hiding but triggers no
            // handler.
            val i = v.id
            if (i == R.id.playback_btn_playpause) {
                onPlayPauseClicked()
            } else if (i == R.id.playback_btn_forward) {
                onForwardClicked()
            } else if (i == R.id.playback_btn_rewind) {
                onRewindClicked()
            } else if (i == R.id.back_btn) {
                onBackClicked()
            } else if (i == R.id.playback_btn_skip) {
                onSkipClicked()
            } else if (i == R.id.playback_btn_audio_options) {
                onAudioOptionsClicked()
            } else if (i == R.id.playback_btn_details) {
                onDetailsClicked()
            }
        }
        playPauseBtn.setOnClickListener(listener)
        forwardBtn.setOnClickListener(listener)
        rewindBtn.setOnClickListener(listener)
        skipBtn.setOnClickListener(listener)
        audioOptionsBtn.setOnClickListener(listener)
        backBtn.setOnClickListener(listener)
        detailsButton.setOnClickListener(listener)
        // Seek handling is taken from the inherited seekBarChangeListener rather than the click
        // listener.
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener)
        showSkipBtn = false

        // Both animators need their symbol views found above; the forward one passes false and the
        // rewind one true as the second argument.
        ffAnimator =  SeekArrowAnimator(forwardSymbol, false)
        rwdAnimator = SeekArrowAnimator(rewindSymbol, true)
    }



    /**
     * Always returns false for this full-screen variant, whatever the view's state.
     */
    override fun isThumbnailOn(): Boolean {
        return false
    }

}
