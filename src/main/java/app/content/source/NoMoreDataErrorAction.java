/*
 * An error callback that ignores which error occurred and marks the wrapped data source as having
 * no more data.
 */
package app.content.source;

import rx.functions.Action1;

public final class NoMoreDataErrorAction implements Action1 {
  public final ErrorAwareDataSource dataSource;

  @Override
  public final void call(Object error) {
    this.dataSource.setHasMoreData(false);
  }

  public NoMoreDataErrorAction(ErrorAwareDataSource dataSource) {
    this.dataSource = dataSource;
  }
}
