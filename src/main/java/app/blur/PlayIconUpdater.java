/*
 * Forwards play icon and play button updates to a single renderer set through injectInstance.
 * Every call does nothing until a renderer is injected, or when the target view is null.
 * updatePlayIconImage also decides visibility: it hides the icon when PlaybackEligibility finds
 * nothing playable and shows it after rendering the SKU ids.
 */
package app.blur;

import android.view.View;
import android.widget.ImageView;

import com.symerex.client.connect.core.datasources.ContentData;

import app.media.url.PlaybackEligibility;

import java.util.List;

public class PlayIconUpdater {
    /**
     * This static field is shared by all callers, and each injectInstance call replaces it.
     */
    private static PlayIconRenderer renderer;

    private static void renderPlayIcon(ImageView playIcon, List<String> skudIds) {
        if (playIcon != null && renderer != null) {
            renderer.updatePlayIconImage(playIcon, skudIds);
        }
    }

    public static void injectInstance(PlayIconRenderer renderer) {
        PlayIconUpdater.renderer = renderer;
    }

    /**
     * This two-argument form always passes inline as false.
     */
    public static void updatePlayButtonImage(ImageView iconView, List<String> list) {
        if (iconView != null && renderer != null) {
            renderer.updatePlayButtonImage(iconView, list, false);
        }
    }

    public static void updatePlayIconImage(ImageView playIcon, ContentData contentData) {
        // Shared-ref search hits are skipped entirely, so the icon keeps whatever visibility it
        // already had.
        if (playIcon != null && renderer != null && contentData.getType() != ContentData.Type.SHARED_REF_SEARCH_HIT) {
            if (!PlaybackEligibility.hasPlayableContent(contentData)) {
                playIcon.setVisibility(View.GONE);
            } else {
                renderPlayIcon(playIcon, contentData.getSkuIds());
                playIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void updatePlayButtonImage(ImageView iconView, List<String> list, boolean inline) {
        if (iconView != null && renderer != null) {
            renderer.updatePlayButtonImage(iconView, list, inline);
        }
    }
}
