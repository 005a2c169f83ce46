/*
 * Extends PlaybackOptionBinder's row binding with a click that goes through the ContentLoader's
 * login and profile step before playback. The PlaybackSettings given at construction are only held
 * and returned to callers.
 */
package app.tv.client.connect.mobile.recording.ui;

import android.app.Activity;

import com.symerex.client.connect.core.datasources.ContentData;

import app.mobile.playback.PlaybackOptionBinder;
import app.mobile.playback.PlaybackOptionHandler;
import app.modules.ModuleDecorator;
import app.recording.ContentLoader;
import app.recording.PlaybackSettings;

/**
 * Playback option row of the playback options overlay: drawn like the mobile playback option rows,
 * but a tap first makes the hosting screen sign the user in and pick a profile (with its
 * spinner), then plays the option.
 */
public class ContentPresenter extends PlaybackOptionBinder {

    private final ContentLoader loader;
    private final PlaybackSettings settings;

    public ContentPresenter(ContentLoader loader, PlaybackSettings settings) {
        super(true);
        this.loader = loader;
        this.settings = settings;
    }

    @Override
    public void bind(final ContentData item, final PlaybackOptionViewHolder holder,
                     final Activity activity, final ModuleDecorator moduleDecorator) {
        super.bind(item, holder, activity, moduleDecorator);
        // Read once at bind time and captured by the click listener below.
        final boolean isLive = item.representsLiveProgram();
        // A view holds only one click listener, so this replaces any listener the base bind set on
        // itemView. The play action is handed to loginAndSelectProfile, which decides when it
        // runs.
        holder.itemView.setOnClickListener(v -> loader.loginAndSelectProfile(
                () -> new PlaybackOptionHandler(activity, true).startPlay(item, isLive)));
    }

    public PlaybackSettings getSettings() {
        return settings;
    }
}
