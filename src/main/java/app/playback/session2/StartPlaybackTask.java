/*
 * Captures a controller, an activity and a media request at construction. call() then starts
 * playback with them through startPlayback, passing null as the third argument.
 */
package app.playback.session2;

import android.app.Activity;

import p.q.a;

public final class StartPlaybackTask implements a {
    public final MediaSessionController controller;
    public final Activity activity;
    public final MediaSessionController.MediaRequest request;

    @Override
    public final void call() {
        controller.startPlayback(activity, request, null);
    }

    public StartPlaybackTask(MediaSessionController mediaSessionController, Activity activity, MediaSessionController.MediaRequest mediaRequest) {
        this.controller = mediaSessionController;
        this.activity = activity;
        this.request = mediaRequest;
    }
}
