/*
 * Lets a key event interceptor be attached to a view.
 */
package app.tv.view;

/** A view whose key events a KeyEventInterceptor can take first. */
public interface KeyEventInterceptable {
    void setKeyEventInterceptor(KeyEventInterceptor interceptor);
}
