/*
 * Buffers log entries in a static queue and uploads them on a single background thread. start
 * creates the HTTP client and the periodic flush. log appends entries under the lock, and only
 * while started. flush copies the queue, posts it outside the lock, and removes the sent entries
 * only after a successful response. stop tears everything down and empties the queue.
 */
package com.symerex.client.connect.core.log;

import android.content.Context;

import com.google.gson.Gson;

import app.core.AppServices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the log entries given by RemoteLoggerAppender to the remote logging service in batches,
 * one JSON object a line. The service URL comes from the client config ("remote_logging_url");
 * without one, entries are kept (up to MAX_PENDING) until a URL is known or the logger stops.
 */
public final class RemoteLogger {
    public static final String URL_CONFIG_KEY = "remote_logging_url";
    static final int MAX_PENDING = 500;
    private static final long FLUSH_PERIOD_SECONDS = 30;
    private static final MediaType BULK_TYPE = MediaType.parse("text/plain; charset=utf-8");

    /**
     * Guards pending, scheduler and client, which are shared by callers' threads and the flush
     * thread.
     */
    private static final Object lock = new Object();
    private static final List<Map<String, Object>> pending = new ArrayList<>();
    private static final Gson gson = new Gson();
    /**
     * Also serves as the started flag: log() drops entries while it is null.
     */
    private static ScheduledExecutorService scheduler;
    private static OkHttpClient client;

    private RemoteLogger() {
    }

    /**
     * Repeated calls return early, so only one scheduler and one client exist. The first flush
     * runs 30 seconds after start, then 30 seconds after each flush ends, so a slow upload never
     * overlaps the next one.
     */
    public static void start(Context context) {
        synchronized (lock) {
            if (scheduler != null) {
                return;
            }
            client = new OkHttpClient();
            scheduler = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, "RemoteLogger"));
            scheduler.scheduleWithFixedDelay(RemoteLogger::flush, FLUSH_PERIOD_SECONDS, FLUSH_PERIOD_SECONDS,
                    TimeUnit.SECONDS);
        }
    }

    /** Queues one entry; the oldest entries are dropped once MAX_PENDING are waiting. */
    public static void log(Map<String, Object> entry) {
        synchronized (lock) {
            if (scheduler == null) {
                return;
            }
            // Example: with 500 entries waiting, the 501st entry removes the entry at index 0
            // before it is added.
            if (pending.size() >= MAX_PENDING) {
                pending.remove(0);
            }
            pending.add(entry);
        }
    }

    /** Sends what is waiting; on failure the entries are kept for the next flush. */
    public static void flush() {
        List<Map<String, Object>> batch;
        OkHttpClient http;
        synchronized (lock) {
            if (pending.isEmpty() || client == null) {
                return;
            }
            // The batch is copied under the lock and the network call runs outside it, so log() is
            // not blocked during an upload.
            batch = new ArrayList<>(pending);
            http = client;
        }
        String url = serviceUrl();
        // Without a usable URL the entries stay queued for a later flush.
        if (url == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (Map<String, Object> entry : batch) {
            // Each entry becomes one JSON line in the plain-text body.
            body.append(gson.toJson(entry)).append('\n');
        }
        Request request = new Request.Builder().url(url).post(RequestBody.create(body.toString(), BULK_TYPE)).build();
        try (Response response = http.newCall(request).execute()) {
            if (response.isSuccessful()) {
                synchronized (lock) {
                    // Removes from the front as many entries as were sent. The bound covers a
                    // queue that shrank meanwhile, for example after stop() cleared it.
                    pending.subList(0, Math.min(batch.size(), pending.size())).clear();
                }
            }
        } catch (IOException | RuntimeException e) {
            // On failure nothing is removed, so the same entries are sent again on the next flush.
            android.util.Log.w("RemoteLogger", "remote log upload failed: " + e);
        }
    }

    private static String serviceUrl() {
        try {
            String url = AppServices.getClientConfig().getString(URL_CONFIG_KEY);
            // Only http and https URLs are accepted; an exception thrown while reading the config
            // also counts as no URL.
            return url != null && (url.startsWith("https://") || url.startsWith("http://")) ? url : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Stops the periodic upload and drops what has not been sent. */
    public static void stop() {
        ScheduledExecutorService old;
        synchronized (lock) {
            old = scheduler;
            scheduler = null;
            client = null;
            pending.clear();
        }
        if (old != null) {
            // shutdownNow is called outside the lock; it interrupts a flush that may be in
            // progress.
            old.shutdownNow();
        }
    }
}
