/*
 * Plays seek-arrow feedback inside a view group that holds three arrow images. It either blinks
 * the whole group or runs a staggered fade-and-zoom across the arrows, with isRewind choosing the
 * left or right animation. The sequence dims all arrows and then starts them 0, 200 and 400 ms
 * later. Each arrow brightens while it animates and dims when it ends, and the third arrow's end
 * restores full alpha to all of them. A shared flag, raised when an arrow starts and lowered after
 * the third ends, suppresses blink requests while the sequence runs.
 */
package app.mobile.playback

import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.buckeye.tv.platform.R
import kotlin.Triple

class SeekArrowAnimator(private val view: ViewGroup, private val isRewind: Boolean) {
    companion object {
        private const val ALPHA_FADED = 0.1f
        private const val ALPHA_VISIBLE = 1.0f
        private const val FIRST_ARROW_DELAY = 0L
        private const val SECOND_ARROW_DELAY = 200L
        private const val THIRD_ARROW_DELAY = 400L
    }

    /**
     * The layout must contain all three ids, or construction throws on the non-null assertion.
     */
    private val arrows: Triple<ImageView, ImageView, ImageView> = Triple(view.findViewById<ImageView>(R.id.first_arrow)!!,
                                view.findViewById<ImageView>(R.id.second_arrow)!!,
                                view.findViewById<ImageView>(R.id.third_arrow)!!)
    /**
     * Raised when an arrow animation actually starts, not when the starts are posted.
     */
    private var isFadeAndZoomAnimationInProgress = false

    fun animate(useFullAnimation: Boolean) {
        if (useFullAnimation) {
            playFadeAndZoomAnimation()
        } else {
            playBlinkAnimation()
        }
    }

    fun clearAnimation() {
        for (arrow in arrows.toList()) {
            arrow.clearAnimation()
        }
        view.clearAnimation()
    }

    private fun playBlinkAnimation() {
        // Blinking the group is skipped during a sequence so it does not overlay the arrows.
        if (!isFadeAndZoomAnimationInProgress) {
            view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.blink))
        }
    }

    private fun playFadeAndZoomAnimation() {
        if (isRewind) {
            startArrowSequence(R.anim.fade_and_zoom_toward_left)
        } else {
            startArrowSequence(R.anim.fade_and_zoom_toward_right)
        }
    }

    private fun startArrowSequence(animId: Int) {
        // Dim every arrow first so that arrows not yet started appear faded.
        for (arrow in arrows.toList()) {
            arrow.alpha = ALPHA_FADED
        }

        startArrowAnimationDelayed(arrows.first, animId, FIRST_ARROW_DELAY)
        startArrowAnimationDelayed(arrows.second, animId, SECOND_ARROW_DELAY)
        // Once the last arrow finishes, show all arrows again and end the sequence
        startArrowAnimationDelayed(arrows.third, animId, THIRD_ARROW_DELAY, {
            for (arrow in arrows.toList()) {
                arrow.alpha = ALPHA_VISIBLE
            }
            isFadeAndZoomAnimationInProgress = false
        })
    }

    private fun startArrowAnimation(arrow: ImageView, animId: Int, actionOnAnimationEnd: Runnable?) {
        val animation = AnimationUtils.loadAnimation(view.context, animId)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(anim: Animation?) {
                // The arrow returns to faded until the third arrow's end action restores all of
                // them.
                arrow.alpha = ALPHA_FADED
                actionOnAnimationEnd?.run()
            }

            override fun onAnimationRepeat(anim: Animation?) {
            }

            override fun onAnimationStart(anim: Animation?) {
                arrow.alpha = ALPHA_VISIBLE
                isFadeAndZoomAnimationInProgress = true
            }
        })
        arrow.startAnimation(animation)
    }

    private fun startArrowAnimationDelayed(arrow: ImageView, animId: Int, delay: Long, actionOnAnimationEnd: Runnable? = null) {
        // The delay is in milliseconds, so the second arrow starts 200 ms after the request.
        arrow.postDelayed({
            startArrowAnimation(arrow, animId, actionOnAnimationEnd)
        }, delay)
    }
}
