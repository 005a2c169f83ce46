/*
 * Fades one view in or out using two animations loaded once at construction, and reports
 * completion through an optional callback. Each public fade call stores its listener in one shared
 * field and posts the animation start to the main thread. The animation callbacks then update the
 * fading flags and the view's visibility, and invoke whatever listener is stored at that moment.
 * Because the field is shared, starting a second fade before the first ends replaces the listener,
 * so the earlier caller's callback is not invoked.
 */
package app.playback.fade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.core.AppResources;

public class ViewFadeHelper {

    private final View view;
    private final Handler handler;
    private final Animation fadeInAnimation;
    private final Animation fadeOutAnimation;

    private boolean fadingIn = false;
    private boolean fadingOut = false;

    private FadeCompleteListener listener;

    public ViewFadeHelper(View viewToFade) {
        this.view = viewToFade;
        // Bound to the main looper so animations start on the UI thread even when a fade is
        // requested from a background thread.
        this.handler = new Handler(Looper.getMainLooper());
        Context ctx = viewToFade.getContext();
        this.fadeInAnimation = AnimationUtils
                .loadAnimation(ctx, AppResources.anim.playback_fade_in);
        this.fadeOutAnimation = AnimationUtils
                .loadAnimation(ctx, AppResources.anim.playback_fade_out);
        // Listeners are attached once here, and every fade reuses the same Animation objects, so
        // these callbacks run on each fade.
        this.attachAnimationListeners();
    }

    private void attachAnimationListeners() {
        this.fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                fadingIn = true;
                fadingOut = false;
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fadingIn = false;
                // Visibility is set at the end so the view keeps the faded-in state after the
                // animation finishes.
                view.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onAnimationComplete();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {/*nop*/}
        });

        this.fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                fadingIn = false;
                fadingOut = true;
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fadingOut = false;
                view.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.onAnimationComplete();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {/*nop*/}
        });
    }

    /**
     * The start is posted rather than run directly, so the fading flags stay false until the
     * animation actually begins, and isFading returns false right after fadeIn or fadeOut is
     * called.
     */
    private void runAnimation(final Animation animation) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.setAnimation(animation);
                view.invalidate();
                view.startAnimation(animation);
            }
        });
    }

    public void fadeIn() {
        this.fadeIn(null);
    }

    public void fadeOut() {
        this.fadeOut(null);
    }

    /**
     * True only between an animation's start and end callbacks.
     */
    public boolean isFading() {
        return fadingIn || fadingOut;
    }

    public void fadeIn(FadeCompleteListener listener) {
        this.listener = listener;
        this.runAnimation(this.fadeInAnimation);
    }

    public void fadeOut(FadeCompleteListener listener) {
        this.listener = listener;
        this.runAnimation(this.fadeOutAnimation);
    }

    public interface FadeCompleteListener {
        void onAnimationComplete();
    }
}
