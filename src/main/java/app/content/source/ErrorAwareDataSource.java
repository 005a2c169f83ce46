/*
 * Lets an error handler switch paging off on this source.
 */
package app.content.source;

/**
 * A source whose paging can be ended when its stream fails (see NoMoreDataErrorAction).
 */
public interface ErrorAwareDataSource {

    void setHasMoreData(boolean hasMoreData);
}
