/*
 * Sends playback settings as named custom actions and applies them when they arrive. Static
 * helpers put one value (mute, auto-resume, closed captions, or audio track type and language)
 * into a Bundle and send it through a MediaControllerCompat's transport controls. An instance
 * bound to a MediaSessionController receives the action in handleCustomAction and applies it to
 * the player engine, the shared caption state, or the controller. Sender and receiver must agree
 * on the action names and bundle keys. muteWhenPlaybackStarted registers a callback that sends the
 * mute action once live playback first reaches playing, then unregisters itself.
 */
package app.playback.session2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.symerex.client.mediaengine.MobiAudioTrackType;

import app.media.url.CaptionState;
import app.media.url.PlaybackUtils;
import device.screen.AudioTrack;

/**
 * Custom actions applied to the MediaControllerCompat.TransportControls.
 */
public class MediaSessionCustomActions {

    /**
     * Replaced on every call to muteWhenPlaybackStarted and null before the first call, so it only
     * refers to the most recent registration.
     */
    private static MediaControllerCompat.Callback muteCallback;

    private static final String MUTE_ACTION = "muteCustomAction";
    private static final String MUTE_STATE_KEY = "muteState";

    private static final String AUTO_RESUME_ACTION = "autoResumeCustomAction";
    private static final String AUTO_RESUME_STATE_KEY = "autoResumeState";

    private static final String CC_ACTION = "ccCustomAction";
    private static final String CC_STATE_KEY = "ccState";

    private static final String SET_AUDIO_TRACK_ACTION = "setAudioTrackCustomAction";
    private static final String AUDIO_TRACK_TYPE_KEY = "audioTrackTypePreference";
    private static final String AUDIO_TRACK_LANGUAGE_KEY = "audioTrackLanguagePreference";

    private final MediaSessionController player;

    public MediaSessionCustomActions(MediaSessionController player) {
        super();
        this.player = player;
    }

    /**
     * @return the active mute callback
     */
    public static MediaControllerCompat.Callback getMuteCallback() {
        return muteCallback;
    }

    /**
     * Does nothing when no player engine exists, so a mute sent before playback is lost.
     */
    private void applyMuteState(boolean shouldMute) {
        if (player.player != null) {
            player.player.setAudioMuteState(shouldMute);
        }
    }

    private void applyClosedCaptionState(boolean enable) {
        CaptionState.INSTANCE.setClosedCaptionState(enable);
    }

    public static MediaControllerCompat.Callback muteWhenPlaybackStarted(MediaControllerCompat compat) {
        // The handler unregisters its own instance, so a later registration does not affect which
        // callback is removed.
        muteCallback = new MediaControllerCompat.Callback() {
            // Tracked separately for each callback, so repeated notifications with the same state
            // code are ignored.
            private PlaybackStateCompat lastState;

            @Override public void onPlaybackStateChanged(PlaybackStateCompat state) {
                // only react when the playback state actually changes
                if (lastState == null || lastState.getState() != state.getState()) {
                    lastState = state;
                    // Non-live playback never matches, so for it the callback stays registered and
                    // keeps receiving state changes.
                    if (state.getState() == PlaybackStateCompat.STATE_PLAYING && PlaybackUtils.isLive()) {
                        // unregister when playback starts, and set mute
                        setAudioMuteState(compat, true);
                        compat.unregisterCallback(this);
                    }
                }
            }
        };
        // The main-looper Handler delivers state changes on the main thread.
        compat.registerCallback(muteCallback, new Handler(Looper.getMainLooper()));
        return muteCallback;
    }

    public static void selectAudioTrack(MediaControllerCompat compat, AudioTrack track) {
        Bundle b = new Bundle();
        // Only the enum ordinal is sent; the receiver indexes MobiAudioTrackType.values() with it,
        // so both sides must share the same enum order.
        b.putInt(AUDIO_TRACK_TYPE_KEY, track.getType().ordinal());
        b.putString(AUDIO_TRACK_LANGUAGE_KEY, track.getLanguage());
        compat.getTransportControls().sendCustomAction(SET_AUDIO_TRACK_ACTION, b);
    }

    public static void setAudioMuteState(MediaControllerCompat compat, boolean shouldMute) {
        Bundle b = new Bundle();
        b.putBoolean(MUTE_STATE_KEY, shouldMute);
        compat.getTransportControls().sendCustomAction(MUTE_ACTION, b);
    }

    public static void setAutoResume(@NonNull MediaControllerCompat compat, boolean shouldResume) {
        Bundle b = new Bundle();
        b.putBoolean(AUTO_RESUME_STATE_KEY, shouldResume);
        compat.getTransportControls().sendCustomAction(AUTO_RESUME_ACTION, b);
    }

    /**
     * Set closed caption state to true/false
     *
     * @param enabled      set closed captions to on/off
     */
    public static void setClosedCaptionState(MediaControllerCompat compat, boolean enabled) {
        // Only this sender ignores a null controller; the other senders call it directly.
        if (compat == null) return;
        Bundle b = new Bundle();
        b.putBoolean(CC_STATE_KEY, enabled);
        compat.getTransportControls().sendCustomAction(CC_ACTION, b);
    }

    public static void toggleClosedCaptionState(MediaControllerCompat compat) {
        // The new value is the inverse of the local caption state at the time of sending, not of
        // any state held by the receiving session.
        setClosedCaptionState(compat, !CaptionState.INSTANCE.isClosedCaptionEnabled());
    }

    public void handleCustomAction(String action, Bundle extras) {
        // Unrecognised action names match no case and are ignored.
        switch (action) {
            case MUTE_ACTION:
                // A missing key means unmute here and enables auto-resume below; a missing caption
                // key reads as false.
                applyMuteState(extras.getBoolean(MUTE_STATE_KEY, false));
                break;
            case CC_ACTION:
                applyClosedCaptionState(extras.getBoolean(CC_STATE_KEY));
                if (player.player != null) {
                    // update captions / subtitles when closed captions are turned on or off
                    player.player.updateCCSettings();
                }
                break;
            case AUTO_RESUME_ACTION:
                player.setAutoResume(extras.getBoolean(AUTO_RESUME_STATE_KEY, true));
                break;
            case SET_AUDIO_TRACK_ACTION:
                // A missing type key reads as 0 and selects the first enum constant; an ordinal
                // past the end throws ArrayIndexOutOfBoundsException.
                MobiAudioTrackType trackType =
                        MobiAudioTrackType.values()[extras.getInt(AUDIO_TRACK_TYPE_KEY)];
                String language = extras.getString(AUDIO_TRACK_LANGUAGE_KEY);
                if (player.player != null) {
                    player.player.selectAudioTrack(new AudioTrack(language, trackType));
                }
                break;
        }

    }
}
