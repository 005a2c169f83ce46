/*
 * Singleton registry that maps each media session token to at most one visual seek model and a
 * list of listeners. Both maps are concurrent, and the listener lists are copy-on-write, so
 * dispatching while listeners are added or removed does not throw. Models reach listeners only
 * through dispatcher, which looks up the session's current list on every event, so a listener
 * added after a build still hears later events.
 */
package com.symerex.visualseek;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.media.seek.ThumbnailInfo;
import app.media.seek.UrlBuilder;
import app.media.seek.VisualSeekListener;
import app.media.seek.VisualSeekResponse;
import app.media.seek.WalltimeProvider;
import kotlin.Pair;

/**
 * Keeps one visual seek model (seek bar thumbnails) per media session, keyed by the session's
 * token: the playback session builds it when content starts, the playback overlay listens to it
 * and shows its thumbnails, and the player drops it when playback stops.
 */
public final class MobiVisualSeekProvider {

    public enum VS_MEDIA_TYPE {
        LIVE, CATCHUP, VOD, RECORDING
    }

    /**
     * Provider ids returned by each model's getProviderId; buildVisualSeekModel picks the
     * thumbnail-list id when thumbnailListEnabled is true.
     */
    static final String THUMBNAIL_LIST_PROVIDER = "thumbnail-list";
    static final String THUMBNAIL_PROVIDER = "thumbnails";

    private static final MobiVisualSeekProvider INSTANCE = new MobiVisualSeekProvider();

    private final Map<MediaSessionCompat.Token, MobiVisualSeek> models = new ConcurrentHashMap<>();
    private final Map<MediaSessionCompat.Token, List<VisualSeekListener>> listeners = new ConcurrentHashMap<>();

    private MobiVisualSeekProvider() {
    }

    public static MobiVisualSeekProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Static check on the singleton's map that works without getInstance; a null token is never
     * stored, so it gives false.
     */
    public static boolean hasVisualSeekModelFor(@Nullable MediaSessionCompat.Token token) {
        return token != null && INSTANCE.models.containsKey(token);
    }

    @Nullable
    public MobiVisualSeek getVisualSeekModel(@Nullable MediaSessionCompat.Token token) {
        return token != null ? models.get(token) : null;
    }

    /**
     * Replaces the session's model with one for the given thumbnail URLs and window, and starts
     * downloading its thumbnails. Without a base URL no model is built (and the old one is
     * dropped).
     *
     * @param startTime         window start, seconds
     * @param duration          window length, seconds
     * @param timeshiftDuration timeshift window of the channel, seconds, or -1
     */
    public void buildVisualSeekModel(Context context, @NonNull WalltimeProvider walltimeProvider,
                                     Pair urls, String templateUrl, int startTime, int duration,
                                     MediaSessionCompat.Token token, boolean thumbnailListEnabled,
                                     VS_MEDIA_TYPE mediaType, int timeshiftDuration) {
        if (token == null) {
            return;
        }
        // Drops any earlier model for this session before building but keeps its listeners, so
        // they hear this build's onInitialized.
        cleanupVisualSeekModel(token, false);
        // Only the Pair's first element is checked. A non-String or empty first value, or a
        // missing media type, sends listeners a 404 response with the success flag true and leaves
        // no model registered.
        if (urls == null || !(urls.getFirst() instanceof String) || ((String) urls.getFirst()).isEmpty()
                || mediaType == null) {
            dispatcher(token).onInitialized(new VisualSeekResponse(404, "No thumbnails for this content"), models.size(), true);
            return;
        }
        @SuppressWarnings("unchecked")
        Pair<String, String> thumbnailUrls = (Pair<String, String>) urls;
        // Kept final so the anonymous subclass below can report the provider chosen at build time.
        final String providerId = thumbnailListEnabled ? THUMBNAIL_LIST_PROVIDER : THUMBNAIL_PROVIDER;
        MobiVisualSeek model = new MobiVisualSeek(context, walltimeProvider, thumbnailUrls, templateUrl,
                dispatcher(token), startTime, duration, mediaType, timeshiftDuration) {
            @Override
            public String getProviderId() {
                return providerId;
            }
        };
        try {
            model.init();
            // The thumbnails source has one thumbnail a segment over the window (seconds from 0
            // for VOD, absolute otherwise); the passes download from this list.
            model.duration = duration;
            // Example: startTime 100, duration 30 and a segment length of 10 give thumbnails at
            // 100, 110, 120 and 130; the bound is inclusive, so the window's end gets a thumbnail
            // too.
            for (int t = startTime; t <= startTime + duration; t += model.getSegmentLength()) {
                model.getThumbnails().add(new ThumbnailInfo(t, UrlBuilder.filenameForTime(t)));
            }
            model.updatePassSize();
        } catch (RuntimeException e) {
            // A runtime failure in init or in building the list reaches listeners as a 500
            // carrying the exception message, or the text null when there is none, with success
            // false; the model is not registered.
            dispatcher(token).onInitialized(new VisualSeekResponse(500, String.valueOf(e.getMessage())), models.size(), false);
            return;
        }
        // Stored before onInitialized and before downloading starts, so a listener reacting to the
        // 200 already finds the model through getVisualSeekModel, and modelCount includes it.
        models.put(token, model);
        dispatcher(token).onInitialized(new VisualSeekResponse(200, "OK"), models.size(), true);
        model.startAutomaticDownload();
    }

    public void addVisualSeekListener(@NonNull VisualSeekListener listener, @NonNull MediaSessionCompat.Token token) {
        List<VisualSeekListener> list = listenersOf(token);
        // The contains check stops one listener from being registered twice and then hearing every
        // event twice.
        if (!list.contains(listener)) {
            list.add(listener);
        }
        // A listener that comes after the model's first pass hears of the thumbnails already there.
        MobiVisualSeek model = models.get(token);
        // Progress is the share of thumbnails already merged; for example, 5 merged out of 20
        // gives 0.25.
        if (model != null && !model.getMergedTimes().isEmpty()) {
            listener.onPassDownloaded((float) model.getMergedTimes().size() / model.getThumbnails().size());
        }
    }

    public void removeVisualSeekListener(@NonNull VisualSeekListener listener, @Nullable MediaSessionCompat.Token token) {
        // Removes only the listener; the list stays in the map, even when empty, until cleanup for
        // this token.
        if (token != null && listeners.containsKey(token)) {
            listeners.get(token).remove(listener);
        }
    }

    /** Stops and drops the session's model and its listeners. */
    public void cleanupVisualSeekModel(@Nullable MediaSessionCompat.Token token) {
        cleanupVisualSeekModel(token, true);
    }

    /**
     * The model is removed from the map first, so lookups no longer return it while it is stopped
     * and unloaded.
     */
    private void cleanupVisualSeekModel(@Nullable MediaSessionCompat.Token token, boolean dropListeners) {
        if (token == null) {
            return;
        }
        MobiVisualSeek model = models.remove(token);
        if (model != null) {
            model.stopAutomaticDownload();
            model.unload();
        }
        if (dropListeners) {
            listeners.remove(token);
        }
    }

    /**
     * Creates and stores an empty copy-on-write list on first use, so dispatching to a session
     * that has no listeners also leaves an empty list in the map.
     */
    private List<VisualSeekListener> listenersOf(MediaSessionCompat.Token token) {
        List<VisualSeekListener> list = listeners.get(token);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(token, list);
        }
        return list;
    }

    /** Forwards a model's progress to everything listening on its session at that moment. */
    private VisualSeekListener dispatcher(final MediaSessionCompat.Token token) {
        // Each call builds a new forwarding listener tied to the token rather than to a snapshot
        // of its list.
        return new VisualSeekListener() {
            @Override
            public void onInitialized(VisualSeekResponse response, int modelCount, boolean success) {
                for (VisualSeekListener l : listenersOf(token)) {
                    l.onInitialized(response, modelCount, success);
                }
            }

            @Override
            public void onPassDownloaded(float fractionDone) {
                for (VisualSeekListener l : listenersOf(token)) {
                    l.onPassDownloaded(fractionDone);
                }
            }

            @Override
            public void onImagesDownloaded() {
                for (VisualSeekListener l : listenersOf(token)) {
                    l.onImagesDownloaded();
                }
            }

            @Override
            public void onError(String message) {
                for (VisualSeekListener l : listenersOf(token)) {
                    l.onError(message);
                }
            }
        };
    }
}
