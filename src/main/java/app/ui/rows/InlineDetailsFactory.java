/*
 * Builds the controller for an inline details panel by wrapping an InlineRowInjector in a
 * ResultDispatcher, and sends the injector's preview and fallback callbacks on to one listener,
 * which the dispatcher also receives twice: as the view listener and as the rows-fragment
 * provider.
 */
package app.ui.rows;

import com.symerex.client.connect.core.datasources.ContentData;

import androidx.annotation.NonNull;
import androidx.leanback.app.RowsSupportFragment;
import app.blur.RowsFragmentProvider;
import app.epg.window.InlineRowInjector;
import app.inline.InlineView;
import app.inline.InlineViewListener;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;

/**
 * Factory for creating inline details view.
 */
public class InlineDetailsFactory {

    private InlineDetailsFactory() {
        // no-op
    }

    public static ResultDispatcher create(UiFragmentInterface uiFragmentInterface,
                                          EpgDataLoader epgDataLoader,
                                          InlineDetailsListener listener) {
        // The anonymous injector forwards onPreviewRequested to showDetails and onFallbackAction
        // to refreshBadges. The same listener object is passed for both later constructor
        // arguments.
        return new ResultDispatcher(new InlineRowInjector(uiFragmentInterface, epgDataLoader) {
            @Override
            public void onPreviewRequested(ContentData contentData) {
                listener.showDetails(contentData);
            }

            @Override
            public void onFallbackAction() {
               listener.refreshBadges();
            }
        }, listener, listener);
    }

    /**
     * Callers only have to implement showDetails. By default, refreshBadges and both inline-view
     * hooks do nothing, and get returns null, so no rows fragment is supplied unless a subclass
     * overrides it.
     */
    public static abstract class InlineDetailsListener implements InlineViewListener, RowsFragmentProvider<RowsSupportFragment> {
        public abstract void showDetails(ContentData contentData);
        public void refreshBadges() {}

        @Override
        public void onInlineViewInjected(@NonNull InlineView inlineView) {

        }

        @Override
        public void onInlineViewDestroyed(@NonNull InlineView inlineView) {

        }

        @Override
        public RowsSupportFragment get() {
            return null;
        }
    }
}
