/*
 * Lets a completion handler switch paging off on this source.
 */
package app.content.source;

/**
 * A source whose paging can be ended when its stream completes (see SetNoMoreDataAction).
 */
public interface CompletionAwareDataSource {

    void setHasMoreData(boolean hasMoreData);
}
