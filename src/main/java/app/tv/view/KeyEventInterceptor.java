/*
 * Three key callbacks that run before the card's own handling, each returning true to consume the
 * event.
 */
package app.tv.view;

import android.view.KeyEvent;

/** Gets a card's key events before the card; returning true consumes them. */
public interface KeyEventInterceptor {
    boolean dispatchKeyEvent(KeyEvent event);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);
}
