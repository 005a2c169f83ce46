/*
 * Binds one ContentData item into a module cell and wires its taps. bind calls bindItem and then
 * the onItemBound hook. bindItem sets the title and up to four formatted metadata lines and loads
 * the image through the overridable bindImage. It then attaches listeners that first log the
 * selection through the decorator and then route to onDetailsRequested or onPlayRequested.
 * Subclasses override bindImage to choose another image type or size, and the request methods to
 * change navigation.
 */
package app.ui.blur;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.blur.ImageLoader;
import app.deeplink.DeepLinks;
import app.mobile.playback.PlaybackFlowController;
import app.modules.ModuleDecorator;
import app.modules.ModuleElement;
import app.ui.presenter.ModuleViewHolderContract;

/**
 * Fills a module cell with one item: its image, its metadata lines, and the taps on the cell
 * (details) and on its image (play). The cell's place is stamped by the module decorator first.
 */
public class CellBinder<VH extends ModuleViewHolderContract> {

    /** Binds the item and then runs the bound hook. */
    public void bind(ContentData data, VH vh, Activity activity, ModuleDecorator decorator) {
        bindItem(activity, data, vh, decorator);
        onItemBound(data);
    }

    public void bindItem(final Activity activity, final ContentData data, final VH vh, final ModuleDecorator decorator) {
        // formatMetadata is called once and read by position; with only two lines, the tertiary
        // and quaternary views end up hidden because line returns null past the end.
        List<String> metadata = data.formatMetadata();
        setText(vh.getPrimaryTitle(), data.getTitle());
        setText(vh.getPrimary(), line(metadata, 0));
        setText(vh.getSecondary(), line(metadata, 1));
        setText(vh.getTertiary(), line(metadata, 2));
        setText(vh.getQuaternary(), line(metadata, 3));
        // The placeholder is filled only while it is still empty, so text already on the holder is
        // kept.
        if (vh.getPlaceHolderInfoTxt() != null && vh.getPlaceHolderInfoTxt().getText().length() == 0) {
            vh.getPlaceHolderInfoTxt().setText(data.getTitle());
        }
        bindImage(data, vh.getImageView());
        if (vh.getPlayLockIcon() != null) {
            vh.getPlayLockIcon().setVisibility(data.isPlayable() ? View.VISIBLE : View.GONE);
        }
        // Falls back to the root view when the holder has no dedicated details view, which makes
        // the whole cell tappable.
        View details = vh.getDetailsNavigationView() != null ? vh.getDetailsNavigationView() : vh.getRootView();
        if (details != null) {
            details.setOnClickListener(v -> {
                logSelection(vh, decorator);
                onDetailsRequested(activity, data, vh, decorator);
            });
        }
        View play = vh.getPlaybackNavigationView();
        // When the play view is the details target itself, it keeps the details listener instead
        // of having it replaced by the play listener.
        if (play != null && play != details) {
            play.setOnClickListener(v -> {
                logSelection(vh, decorator);
                // A play tap on a non-playable item opens details instead.
                if (data.isPlayable()) {
                    onPlayRequested(activity, data, vh, decorator);
                } else {
                    onDetailsRequested(activity, data, vh, decorator);
                }
            });
        }
    }

    /** Hook run after an item is bound. */
    public void onItemBound(ContentData data) { }

    public void bindImage(ContentData data, ImageView imageView) {
        if (imageView != null) {
            new ImageLoader.Builder(imageView).source(data).size(2).load();
        }
    }

    public void onDetailsRequested(Activity activity, ContentData data, ModuleViewHolderContract vh, ModuleDecorator decorator) {
        DeepLinks.goToDetails(activity, data);
    }

    public void onPlayRequested(Activity activity, ContentData data, ModuleViewHolderContract vh, ModuleDecorator decorator) {
        PlaybackFlowController.goToPlaybackDetails(activity, data);
    }

    /** Recording is offered on the details page, so a cell's record request opens it. */
    public void onRecordRequested(Activity activity, ContentData data, ModuleViewHolderContract vh, ModuleDecorator decorator) {
        DeepLinks.goToDetails(activity, data);
    }

    protected void logSelection(ModuleViewHolderContract vh, ModuleDecorator decorator) {
        // With no decorator the tap is not logged but still navigates.
        if (decorator != null) {
            ModuleElement element = new ModuleElement();
            // Reads the position the adapter stores on the holder before binding, so the logged
            // element carries this cell's place.
            element.mItemPos = vh.getItemPosition();
            decorator.decorate(element);
        }
    }

    protected static String line(List<String> metadata, int index) {
        // Example: with two metadata lines, index 1 gives the second line and index 2 gives null.
        return metadata != null && metadata.size() > index ? metadata.get(index) : null;
    }

    protected static void setText(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        // Null or empty text hides the view, so callers can pass missing metadata straight in.
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
