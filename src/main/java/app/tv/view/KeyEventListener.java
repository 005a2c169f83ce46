/*
 * Two callbacks that show and hide a loading spinner.
 */
package app.tv.view;

/** A screen that shows a loading spinner while rows it asked for load (see PagedRowLoader). */
public interface KeyEventListener {
    void showSpinner();

    void hideSpinner();
}
