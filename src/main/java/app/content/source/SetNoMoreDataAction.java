/*
 * A completion callback that marks the wrapped data source as having no more data once the stream
 * it watches completes.
 */
package app.content.source;

import rx.functions.Action0;

public final class SetNoMoreDataAction implements Action0 {
  public final CompletionAwareDataSource dataSource;

  @Override
  public final void call() {
    this.dataSource.setHasMoreData(false);
  }

  public SetNoMoreDataAction(CompletionAwareDataSource dataSource) {
    this.dataSource = dataSource;
  }
}
