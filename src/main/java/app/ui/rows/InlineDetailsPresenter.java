/*
 * Shows and hides an inline details panel for the card the user clicks in a rows screen, and
 * tracks which slot, card view and content are open. onItemSelected sets that state and starts an
 * asynchronous model load, whose result reaches showModel on the main thread; hide tears the panel
 * down and clears the state. When focus moves away the panel closes, but its content stays in
 * expandedContent so a caller can reopen it. scheduleUpdate reloads the open panel in place after
 * a debounce. The handler and the load results both run on the main looper.
 */
package app.ui.rows;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.symerex.client.connect.core.datasources.ContentData;

import app.blur.RowsFragmentProvider;
import app.inline.InlineConfiguration;
import app.inline.InlineModel;
import app.inline.InlineModelFactory;
import app.inline.InlineView;
import app.inline.InlineViewInjector;
import app.inline.InlineViewListener;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Inline details below a clicked card of a rows screen (home modules, details, search, filtered
 * live): a click loads the content's inline model and injects it into the card row's inline slot;
 * moving focus closes it; coming back to the same content re-opens it. Works like the guide's
 * InlinePresenter but keyed by content instead of channel and program.
 */
public class InlineDetailsPresenter {
    /** Reloads after a data change are debounced by this delay. */
    private static final long UPDATE_DELAY_MS = 300;

    private final InlineViewInjector injector;
    private final InlineViewListener listener;
    private final RowsFragmentProvider<?> rowsProvider;
    /**
     * Main-looper handler for the debounced reload, so updateRunnable runs on the UI thread, where
     * the views are touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * State of the open panel: the slot, the card that owns it, its content and its load options.
     * hide() nulls the first three; configuration stays until the next selection.
     */
    private InlineView inlineView;
    private View focusView;
    private ContentData content;
    private InlineConfiguration configuration;
    /** Content whose details were open when focus moved away; focusing it again re-opens them. */
    private ContentData expandedContent;
    /**
     * The pending model load. It is cancelled before every new load and on hide, so a stale result
     * is not delivered to showModel.
     */
    private Subscription subscription;

    public InlineDetailsPresenter(InlineViewInjector injector, InlineViewListener listener,
                                  RowsFragmentProvider<?> rowsProvider) {
        this.injector = injector;
        this.listener = listener;
        this.rowsProvider = rowsProvider;
    }

    public void onItemSelected(InlineView inlineView, ContentData content, View focusView) {
        onItemSelected(inlineView, content, focusView, new InlineConfiguration());
    }

    /**
     * A click on a card: opens its details, or moves focus into them when the same content is
     * already shown.
     */
    public void onItemSelected(InlineView inlineView, ContentData content, View focusView,
                               InlineConfiguration configuration) {
        if (inlineView == null || content == null) {
            return;
        }
        // Same content in the same slot and already visible: a second click moves focus down into
        // the panel instead of reloading it.
        if (isInlineInfoModuleVisible() && sameContent(this.content, content) && this.inlineView == inlineView) {
            if (inlineView.canFocusDown()) {
                inlineView.focus();
            }
            return;
        }
        // A different card or slot: the old panel is closed first, which also nulls the state that
        // is set just below.
        if (isInlineInfoModuleVisible()) {
            hide(false);
        }
        this.inlineView = inlineView;
        this.focusView = focusView;
        this.content = content;
        this.configuration = configuration;
        // Set before the model arrives, so wasPreviouslyExpandedForContent already answers true
        // for this content while the load is pending.
        this.expandedContent = content;
        load(false);
    }

    /** Focus moved to another card: open details are closed, remembering what was open. */
    public void onItemFocusChanged() {
        // Cancels a load still in flight, so details for the card being left do not appear after
        // focus has moved.
        unsubscribe();
        if (isInlineInfoModuleVisible()) {
            // hide() nulls content, so it is read first and put back into expandedContent
            // afterwards.
            ContentData open = content;
            hide(false);
            expandedContent = open;
        } else {
            // Nothing was visible, which includes a click whose load had not finished, so nothing
            // is reopened later.
            expandedContent = null;
        }
    }

    public boolean wasPreviouslyExpandedForContent(ContentData contentData) {
        // Matches through sameContent, so a different ContentData object with the same id and type
        // also counts.
        return expandedContent != null && sameContent(expandedContent, contentData);
    }

    public boolean isInlineInfoModuleVisible() {
        return inlineView != null && inlineView.isVisible();
    }

    public void restoreFocusOnContent() {
        if (focusView != null) {
            focusView.requestFocus();
        }
    }

    public void hideInlineInfoModule() {
        // Unlike the focus path, this forgets expandedContent, so the content is not reopened when
        // it is focused again.
        expandedContent = null;
        hide(false);
    }

    /** Reloads the shown details (after the content changed, e.g. a recording was set). */
    public void scheduleUpdate() {
        // Debounce: three calls 100 ms apart give one reload, 300 ms after the last call.
        handler.removeCallbacks(updateRunnable);
        handler.postDelayed(updateRunnable, UPDATE_DELAY_MS);
    }

    /** Redraws the card the details belong to, so its badges follow a change made from them. */
    public void refreshSelectedCardBadges(ListRow row) {
        // Only ArrayObjectAdapter rows can be notified per item; rows with other adapters are left
        // alone.
        if (content == null || row == null || !(row.getAdapter() instanceof ArrayObjectAdapter)) {
            return;
        }
        ArrayObjectAdapter adapter = (ArrayObjectAdapter) row.getAdapter();
        for (int i = 0; i < adapter.size(); i++) {
            Object item = adapter.get(i);
            // Every position that holds the same content is redrawn, so a card shown twice in the
            // row updates in both places.
            if (item instanceof ContentData && sameContent((ContentData) item, content)) {
                adapter.notifyArrayItemRangeChanged(i, 1);
            }
        }
    }

    /** Closes the details when their content is no longer in any row of the screen. */
    public void hideInlineInfoIfContentIsDeleted() {
        if (!isInlineInfoModuleVisible() || rowsProvider == null) {
            return;
        }
        Object fragment = rowsProvider.get();
        // When the provider gives no RowsSupportFragment, or the fragment has no adapter, the
        // panel stays open.
        if (!(fragment instanceof RowsSupportFragment)) {
            return;
        }
        ObjectAdapter rows = ((RowsSupportFragment) fragment).getAdapter();
        if (rows == null) {
            return;
        }
        for (int r = 0; r < rows.size(); r++) {
            Object row = rows.get(r);
            if (row instanceof ListRow && ((ListRow) row).getAdapter() != null) {
                ObjectAdapter items = ((ListRow) row).getAdapter();
                for (int i = 0; i < items.size(); i++) {
                    Object item = items.get(i);
                    if (item instanceof ContentData && sameContent((ContentData) item, content)) {
                        // The content is still in some row, so the panel stays open.
                        return;
                    }
                }
            }
        }
        // No ListRow holds the content any more, so the panel is closed and the content forgotten.
        hideInlineInfoModule();
    }

    /** Gives a model loaded elsewhere to the open slot. */
    protected void showModel(InlineModel model) {
        if (inlineView == null || model == null) {
            return;
        }
        // A visible slot means this is a reload: the old view is destroyed and the new one
        // injected without moving focus or telling the listener again. A first show focuses the
        // panel and reports the injection.
        boolean replacing = inlineView.isVisible();
        if (replacing) {
            injector.destroyInjectedView(inlineView);
        }
        // Pressing up from the panel leads back to the clicked card.
        inlineView.setFocusUpView(focusView);
        injector.injectView(inlineView, model);
        inlineView.setPendingUpdate(false);
        if (!replacing) {
            inlineView.focus();
            listener.onInlineViewInjected(inlineView);
        }
        if (focusView != null) {
            // Keeps the card drawn as selected while focus is inside the panel; hide() clears
            // this.
            focusView.setSelected(true);
        }
    }

    private final Runnable updateRunnable = () -> {
        // A reload that comes due after the panel has closed is dropped.
        if (isInlineInfoModuleVisible()) {
            // Marks the slot as updating until showModel clears the flag along with the new model.
            inlineView.setPendingUpdate(true);
            load(true);
        }
    };

    private void load(boolean replace) {
        unsubscribe();
        final Single<InlineModel> single = InlineModelFactory.createInlineInfoModelSingle(content,
                configuration != null ? configuration : new InlineConfiguration());
        // A null Single means no details can be built for this content, and the slot stays closed.
        if (single == null) {
            return;
        }
        // Results move to the main thread before they touch views. A failed load is ignored, which
        // leaves the panel as it was.
        subscription = single.observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showModel, error -> { /* no details for this content */ });
    }

    private void hide(boolean requestFocus) {
        unsubscribe();
        // Drops a queued reload so that it does not fire on the next panel opened within the
        // delay.
        handler.removeCallbacks(updateRunnable);
        if (inlineView != null && inlineView.isVisible()) {
            if (focusView != null) {
                focusView.setSelected(false);
                if (requestFocus) {
                    focusView.requestFocus();
                }
            }
            injector.destroyInjectedView(inlineView);
            listener.onInlineViewDestroyed(inlineView);
        }
        // Cleared even when the panel was not visible, so a pending or failed load leaves no state
        // behind; expandedContent and configuration are kept.
        inlineView = null;
        focusView = null;
        content = null;
    }

    private void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    private static boolean sameContent(ContentData a, ContentData b) {
        // Null never matches and the same object always does. Otherwise both need an equal,
        // non-null id and the same type, so two objects with null ids match only when they are
        // identical.
        if (a == null || b == null) {
            return false;
        }
        if (a == b) {
            return true;
        }
        return a.getId() != null && a.getId().equals(b.getId()) && a.getType() == b.getType();
    }
}
