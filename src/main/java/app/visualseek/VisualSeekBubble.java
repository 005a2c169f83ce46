/*
 * Shows a time label over the playback seek bar thumb while seeking, plus a preview image when
 * thumbnails are enabled. Views are looked up once in the constructor; a missing id leaves its
 * view null, and each method checks before use. showBubbleFor updates the text, thumbnail and
 * position, then shows the root. hide removes the bubble and forgets the last thumbnail URL, so
 * the next show loads it again.
 */
package app.visualseek;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.visualseek.BubbleOverlay.BUBBLE_RESID_KEYWORD;
import com.symerex.visualseek.MobiVisualSeek;
import com.symerex.visualseek.MobiVisualSeek.ITEM;

import java.util.Map;

import app.util.DateUtils;

/**
 * The TV visual-seek bubble: the thumbnail and time shown over the playback seek bar while the
 * user seeks. Views are found in the activity by the ids given per {@link BUBBLE_RESID_KEYWORD};
 * without thumbnail capability only the time is shown.
 */
public class VisualSeekBubble {

    private final MobiVisualSeek seek;
    private final boolean thumbnailCapable;
    private final View root;
    private final ImageView thumbnailIn;
    private final ImageView thumbnailOut;
    private final TextView timeText;
    private final SeekBar seekBar;
    /**
     * URL last given to thumbnailIn, so repeated seeks over the same thumbnail do not reload it;
     * hide clears it.
     */
    private String shownUrl;

    public VisualSeekBubble(Activity activity, MobiVisualSeek seek, Map<BUBBLE_RESID_KEYWORD, Integer> viewIds, boolean thumbnailCapable) {
        this.seek = seek;
        this.thumbnailCapable = thumbnailCapable;
        this.root = find(activity, viewIds, BUBBLE_RESID_KEYWORD.bubble_cell_root);
        this.thumbnailIn = (ImageView) find(activity, viewIds, BUBBLE_RESID_KEYWORD.bubble_fade_in_img);
        this.thumbnailOut = (ImageView) find(activity, viewIds, BUBBLE_RESID_KEYWORD.bubble_fade_out_img);
        this.timeText = (TextView) find(activity, viewIds, BUBBLE_RESID_KEYWORD.bubble_time_text);
        this.seekBar = (SeekBar) find(activity, viewIds, BUBBLE_RESID_KEYWORD.seekbar);
        // The fade-in image shows only with thumbnail capability; the fade-out image starts
        // hidden.
        setVisible(thumbnailIn, thumbnailCapable);
        setVisible(thumbnailOut, false);
    }

    private static View find(Activity activity, Map<BUBBLE_RESID_KEYWORD, Integer> viewIds, BUBBLE_RESID_KEYWORD key) {
        Integer id = viewIds.get(key);
        // An absent id or a null activity yields null instead of a lookup.
        return (id != null && activity != null) ? activity.findViewById(id) : null;
    }

    /**
     * Shows the bubble over the seek bar thumb for a position given in seconds from the start of
     * the bar: its time and, when capable, the nearest downloaded thumbnail.
     */
    public void showBubbleFor(int seconds) {
        if (root == null) {
            return;
        }
        if (timeText != null) {
            // Seconds widen to long before the multiplication by 1000: 3725 shows as "1:02:05".
            timeText.setText(DateUtils.formatTime(seconds * 1000L));
        }
        if (thumbnailCapable && seek != null && thumbnailIn != null) {
            // VOD thumbnails are indexed in seconds; live-like media take a relative time in
            // milliseconds from the window start.
            int time = MobiVisualSeek.VOD.equalsIgnoreCase(seek.getMediaClass()) ? seconds : seconds * 1000;
            // The seek object maps the time to an item. Only a non-empty string thumbnail is
            // shown; otherwise the previous image stays.
            Map<ITEM, Object> item = seek.getItemForTime(time);
            Object thumbnail = item.get(ITEM.Thumbnail);
            if (thumbnail instanceof String && !TextUtils.isEmpty((String) thumbnail)) {
                showThumbnail((String) thumbnail);
            }
        }
        // Positioned before it is made visible, so the bubble appears at its new x.
        positionOverThumb();
        root.setVisibility(View.VISIBLE);
    }

    private void showThumbnail(String url) {
        if (url.equals(shownUrl)) {
            return;
        }
        // A simple drawee view loads the URI through its own image pipeline; a plain ImageView is
        // given it directly.
        if (thumbnailIn instanceof SimpleDraweeView) {
            ((SimpleDraweeView) thumbnailIn).setImageURI(Uri.parse(url));
        } else if (!(thumbnailIn instanceof DraweeView)) {
            thumbnailIn.setImageURI(Uri.parse(url));
        }
        shownUrl = url;
    }

    private void positionOverThumb() {
        // Skipped before layout, while the width is 0, and when max is 0 or less, where the
        // progress fraction cannot be formed.
        if (seekBar == null || seekBar.getMax() <= 0 || seekBar.getWidth() == 0) {
            return;
        }
        // The thumb sits at the bar's left edge plus padding plus the progress share of the track,
        // and the bubble is centred on it. With the bar at x 100, width 1000 and paddings of 20,
        // the track is 960. Progress 50 of 100 puts the thumb at 600, so a bubble 200 wide goes to
        // 500.
        int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        float fraction = (float) seekBar.getProgress() / seekBar.getMax();
        float thumbX = seekBar.getX() + seekBar.getPaddingLeft() + fraction * track;
        float x = thumbX - root.getWidth() / 2f;
        // Kept inside the seek bar's span so the bubble never leaves the screen.
        float min = seekBar.getX();
        float max = seekBar.getX() + seekBar.getWidth() - root.getWidth();
        // Near the ends the clamp takes over: progress 0 puts the thumb at 120, x would be 20, and
        // the bubble is held at 100.
        root.setX(Math.max(min, Math.min(x, max)));
    }

    public void hide() {
        if (root != null) {
            root.setVisibility(View.GONE);
        }
        shownUrl = null;
    }

    /** Whether the bubble is showing with thumbnails. */
    public boolean isThumbnailOn() {
        // True whenever the capable bubble is visible, whether or not an image has loaded.
        return thumbnailCapable && root != null && root.getVisibility() == View.VISIBLE;
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
