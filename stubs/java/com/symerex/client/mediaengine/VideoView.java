// Stand-in for the media engine's video view (com.symerex.client.mediaengine.VideoView), a
// device/renderer: it decodes nothing. It takes the stream URL and the calls (play, pause, resume,
// seek, stop, volume, tracks, captions) and reports what the player code listens for: prepared,
// started, paused, positions (a clock that runs while "playing"), end of media and errors.
// A live stream (no duration) is positioned as callers expect: absolute wall-clock time, its live
// point behind the clock by the server's default live delay (the segments not yet published). A
// stream with a duration runs from its media start (0, or a recording's absolute start) to that
// start plus the duration.
// With a DRM config, the stream opens only once the licence server grants the key request.
package com.symerex.client.mediaengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.drm.PlayerDrmBase;
import app.drm.net.DrmPlayerConfig;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VideoView extends FrameLayout {

    public interface Listener {
        void onPrepared(long durationMs);

        void onStarted();

        void onPaused();

        void onResumed();

        void onStopped();

        void onCompletion();

        void onPositionUpdate(long positionMs);

        void onError(long errorCode, String message);
    }

    static final long TICK_MS = 1000;
    /** How far a live stream's live point is behind the wall clock: the server's default live delay. */
    static final long LIVE_DELAY_MS = 30_000;

    private final SurfaceView surfaceView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;

    private long durationMs = -1;
    private long mediaStartMs;
    private long basePositionMs;
    private long playingSinceMs = -1;
    private boolean prepared;
    private boolean captionsEnabled;
    private List<String> audioLanguages = new ArrayList<>(Arrays.asList("en"));
    private String audioLanguage = "en";
    private PlayerDrmBase drmConfig;
    private int opening;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying()) {
                return;
            }
            long position = getCurrentPosition();
            if (durationMs > 0 && position >= getMediaEndMs()) {
                basePositionMs = getMediaEndMs();
                playingSinceMs = -1;
                if (listener != null) {
                    listener.onPositionUpdate(basePositionMs);
                    listener.onCompletion();
                }
                return;
            }
            if (listener != null) {
                listener.onPositionUpdate(position);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public VideoView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setViewMode(ViewMode mode) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Opens the stream and starts at the given position. A URL that is empty fails with an error.
     * The duration is what the caller knows of the content (-1 for live: it never ends), whose
     * positions begin at the media start. Live positions are wall-clock ms since the epoch; a live
     * start at 0 or below opens at the live point.
     */
    public void play(final String streamUrl, final long startPositionMs, final long mediaStartMs, final long contentDurationMs) {
        handler.removeCallbacks(tick);
        durationMs = contentDurationMs;
        this.mediaStartMs = mediaStartMs;
        basePositionMs = isLive() && startPositionMs <= 0 ? getLivePointMs() : Math.max(this.mediaStartMs, startPositionMs);
        playingSinceMs = -1;
        prepared = false;
        final int current = ++opening;
        final PlayerDrmBase drm = drmConfig;
        final Runnable open = () -> {
            if (current != opening) {
                return;
            }
            if (streamUrl == null || streamUrl.isEmpty()) {
                if (listener != null) {
                    listener.onError(2147549185L, "No stream URL");
                }
                return;
            }
            prepared = true;
            if (listener != null) {
                listener.onPrepared(durationMs);
            }
            playingSinceMs = SystemClock.elapsedRealtime();
            if (listener != null) {
                listener.onStarted();
            }
            handler.postDelayed(tick, TICK_MS);
        };
        if (drm == null || drm.DRM_OPTIONS == null || streamUrl == null || streamUrl.isEmpty()) {
            handler.post(open);
            return;
        }
        new Thread(() -> {
            final String refusal = requestLicence(drm);
            handler.post(refusal == null ? open : () -> {
                if (current == opening && listener != null) {
                    listener.onError(MediaException.getLicenseFail, refusal);
                }
            });
        }, "drm-licence").start();
    }

    /** DRM of the streams played next (null: clear streams). */
    public void setDrmConfig(PlayerDrmBase config) {
        drmConfig = config;
    }

    /**
     * Posts the key request (the content and device it is for) to the settings' licence URL; null
     * when a licence for that content comes back, else why not.
     */
    private static String requestLicence(PlayerDrmBase drm) {
        DrmPlayerConfig config = drm instanceof DrmPlayerConfig ? (DrmPlayerConfig) drm : null;
        OkHttpClient client = config != null && config.getOkhttpClient() != null ? config.getOkhttpClient() : new OkHttpClient();
        JsonObject challenge = new JsonObject();
        challenge.addProperty("content_id", drm.DRM_OPTIONS.getEid());
        challenge.addProperty("device_id", drm.DRM_OPTIONS.getDeviceId());
        Request request = new Request.Builder().url(drm.DRM_OPTIONS.getKeyRequestUrl())
                .post(RequestBody.create(challenge.toString(), MediaType.get("application/json"))).build();
        String refusal;
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                refusal = "Licence refused: HTTP " + response.code();
            } else {
                JsonObject licence = JsonParser.parseString(body).getAsJsonObject();
                refusal = String.valueOf(drm.DRM_OPTIONS.getEid()).equals(licence.get("content_id").getAsString())
                        ? null : "Licence is for other content";
            }
        } catch (IOException | RuntimeException e) {
            refusal = "Licence request failed: " + e.getMessage();
        }
        if (config != null && config.getLogger() != null) {
            if (refusal == null) {
                config.getLogger().i("VideoView", "licence granted for " + drm.DRM_OPTIONS.getEid());
            } else {
                config.getLogger().e("VideoView", refusal);
            }
        }
        return refusal;
    }

    public void pause() {
        if (isPlaying()) {
            basePositionMs = getCurrentPosition();
            playingSinceMs = -1;
            handler.removeCallbacks(tick);
            if (listener != null) {
                listener.onPaused();
            }
        }
    }

    public void resume() {
        if (prepared && !isPlaying()) {
            playingSinceMs = SystemClock.elapsedRealtime();
            handler.postDelayed(tick, TICK_MS);
            if (listener != null) {
                listener.onResumed();
            }
        }
    }

    /** A live position can't pass the live point. */
    public void seekTo(long positionMs) {
        long end = isLive() ? getLivePointMs() : getMediaEndMs();
        basePositionMs = Math.max(mediaStartMs, end > 0 ? Math.min(positionMs, end) : positionMs);
        if (isPlaying()) {
            playingSinceMs = SystemClock.elapsedRealtime();
        }
        if (listener != null) {
            listener.onPositionUpdate(basePositionMs);
        }
    }

    public void stop() {
        boolean wasOpen = prepared;
        opening++;
        handler.removeCallbacks(tick);
        basePositionMs = getCurrentPosition();
        playingSinceMs = -1;
        prepared = false;
        if (wasOpen && listener != null) {
            listener.onStopped();
        }
    }

    /** The live point of a live stream, in wall-clock ms. */
    public long getLivePointMs() {
        return System.currentTimeMillis() - LIVE_DELAY_MS;
    }

    /** Where the content ends: its media start plus its duration. */
    private long getMediaEndMs() {
        return mediaStartMs + durationMs;
    }

    public boolean isLive() {
        return durationMs < 0;
    }

    public boolean isPlaying() {
        return playingSinceMs >= 0;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public long getCurrentPosition() {
        if (playingSinceMs < 0) {
            return basePositionMs;
        }
        return basePositionMs + (SystemClock.elapsedRealtime() - playingSinceMs);
    }

    public void setVolume(float volume) {
    }

    public void setMute(boolean mute) {
    }

    public void setClosedCaptionsEnabled(boolean enabled) {
        captionsEnabled = enabled;
    }

    public boolean isClosedCaptionsEnabled() {
        return captionsEnabled;
    }

    public void setAudioLanguages(List<String> languages) {
        audioLanguages = new ArrayList<>(languages);
        if (!audioLanguages.contains(audioLanguage) && !audioLanguages.isEmpty()) {
            audioLanguage = audioLanguages.get(0);
        }
    }

    public List<String> getAudioLanguages() {
        return new ArrayList<>(audioLanguages);
    }

    public void selectAudioLanguage(String language) {
        if (audioLanguages.contains(language)) {
            audioLanguage = language;
        }
    }

    public String getAudioLanguage() {
        return audioLanguage;
    }
}
