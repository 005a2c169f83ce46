/*
 * Builds a plain TextView per card and binds a content item's title to it. A long press calls
 * moduleFullBleedInfoAction, and unbinding removes that listener.
 */
package app.tv.recent;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.symerex.client.connect.core.datasources.ContentData;

import app.badge.data.ModuleActionListener;

/**
 * Presents the button cards of a horizontal button module: a focusable button showing the
 * content's title. Clicks reach the row's item-clicked listener; the module action listener is
 * asked for the content's details when the card's info is requested.
 */
public class CardPresenter extends Presenter {

    private final ModuleActionListener actionListener;

    public CardPresenter(ModuleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView button = new TextView(parent.getContext());
        // Focusable in touch mode as well, so the card can take focus and receive D-pad
        // navigation.
        button.setFocusable(true);
        button.setFocusableInTouchMode(true);
        button.setGravity(Gravity.CENTER);
        // 12 dp in pixels: at density 2.0 that gives 24 px top and bottom and 48 px left and
        // right.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        button.setPadding(padding * 2, padding, padding * 2, padding);
        return new ViewHolder(button);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Items must be ContentData, and any other type fails the cast.
        final ContentData contentData = (ContentData) item;
        TextView button = (TextView) viewHolder.view;
        button.setText(contentData.getTitle());
        button.setContentDescription(contentData.getTitle());
        // The long press calls the info action with a null second argument and consumes the event
        // by returning true.
        button.setOnLongClickListener(v -> {
            actionListener.moduleFullBleedInfoAction(contentData, null);
            return true;
        });
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Removes the listener so a recycled button cannot fire for its old content.
        viewHolder.view.setOnLongClickListener(null);
    }
}
