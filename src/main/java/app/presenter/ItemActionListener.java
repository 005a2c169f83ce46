/*
 * The single callback through which rows report user actions. The item is untyped, so receivers
 * cast it according to the action code.
 */
package app.presenter;

/**
 * Receives the actions of list rows. The action codes are the callers': 1 back, 2 info/details,
 * 3 season selected, 4 see more, 5 play.
 */
public interface ItemActionListener {
    void onItemClicked(int action, Object item);

    /** An info module calls this once its views are bound; only details screens act on it. */
    default void onInfoModuleViewsReady() {
    }
}
