/*
 * Adapts the shared recording button binder to the TV screens. It supplies a TV recording action
 * handler built from the host's navigator and action listener. It also binds the remote's record
 * key on a focused card. Each press creates a fresh handler, switches it to REMOTE mode and runs
 * the content's next recording action, passing the caller's PlaybackSettings on.
 */
package app.ui.legal.n;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

import app.recording.PlaybackSettings;
import app.recording.RecordingButtonBinder;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;

/**
 * The TV screens' record button binder: binds record buttons of cards, details and search rows to
 * the next recording action of their content, through the TV recording action handler of the
 * screen host. It also binds the remote's record key on a focused card to the same action.
 */
public class PlaybackSourceFactory extends RecordingButtonBinder {

    /**
     * Both fields are kept only to be passed into every handler this class creates.
     */
    private final UiFragmentInterface uiFragmentInterface;
    private final EpgDataLoader uiActionListener;

    public PlaybackSourceFactory(UiFragmentInterface uiFragmentInterface, EpgDataLoader uiActionListener) {
        this.uiFragmentInterface = uiFragmentInterface;
        this.uiActionListener = uiActionListener;
    }

    /**
     * Returns a new TV handler on every call. No handler is cached, so mode changes on one never
     * carry over to the next.
     */
    @Override
    protected app.recording.RecordingActionHandler createActionHandler(Context context) {
        return new app.main.client.connect.tv.settings.manage.RecordingActionHandler(context,
                uiFragmentInterface, uiActionListener);
    }

    /**
     * A press of the remote's record key while the card has focus runs the content's next
     * recording action (remote mode); other keys go on as usual.
     */
    public void bindRemoteRecordKey(View card, final ContentData contentData, final PlaybackSettings callback) {
        // A card that does not exist is left without a key listener.
        if (card == null) {
            return;
        }
        card.setOnKeyListener((v, keyCode, event) -> {
            // Returning false for other keys, or when there is no content, lets the card's normal
            // key handling go on.
            if (keyCode != KeyEvent.KEYCODE_MEDIA_RECORD || contentData == null) {
                return false;
            }
            // The action runs only on ACTION_UP, but the down event is consumed too. So one press
            // of the record key triggers the action exactly once.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                app.recording.RecordingActionHandler handler = createActionHandler(v.getContext());
                // REMOTE mode is set before the action runs, so it applies to this press only.
                handler.setRecordingActionMode(app.recording.RecordingActionHandler.REMOTE);
                handler.handleRecordingAction(contentData, callback);
            }
            return true;
        });
    }
}
