/*
 * A rows-screen inline details presenter that can also receive models produced outside its own
 * load path. A ResultListener holds the current target, and dispatchResult routes a model to it.
 */
package app.ui.rows;

import app.blur.RowsFragmentProvider;
import app.inline.InlineModel;
import app.inline.InlineViewInjector;
import app.inline.InlineViewListener;

/**
 * The inline details presenter a rows screen gets from InlineDetailsFactory. Besides loading
 * models itself, it takes models loaded elsewhere through a ResultListener (see ResultHandler)
 * and shows them in the open slot.
 */
public class ResultDispatcher extends InlineDetailsPresenter {

    public ResultDispatcher(InlineViewInjector injector, InlineViewListener listener,
                            RowsFragmentProvider<?> rowsProvider) {
        super(injector, listener, rowsProvider);
    }

    /** Shows the model in the dispatcher's slot; a null dispatcher (screen gone) drops it. */
    public static void dispatchResult(ResultDispatcher dispatcher, InlineModel inlineModel) {
        if (dispatcher != null) {
            // showModel ignores a null model, and it also ignores a dispatcher whose panel has
            // closed, because hide() nulls its slot.
            dispatcher.showModel(inlineModel);
        }
    }

    /** Names the dispatcher results go to; it may be swapped when the screen is rebuilt. */
    public static class ResultListener {
        /**
         * Public and mutable so the owner can point it at a new dispatcher; while it is null,
         * dispatchResult drops results.
         */
        public ResultDispatcher dispatcher;

        public ResultListener() {
        }

        public ResultListener(ResultDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }
    }
}
