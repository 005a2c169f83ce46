package app.blur;

/**
 * Gives the rows fragment a row presenter works in (e.g. to open inline details in it); null when
 * there is none.
 */
public interface RowsFragmentProvider<T> {
    T get();
}
