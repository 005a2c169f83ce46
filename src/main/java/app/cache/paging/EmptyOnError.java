/*
 * Stateless RxJava error handler that replaces any failure with a new empty ContentResult.
 */
package app.cache.paging;

import rx.functions.Func1;

public final class EmptyOnError implements Func1<Throwable, ContentResult> {
  public static final EmptyOnError INSTANCE = new EmptyOnError();

  @Override
  public final ContentResult call(Throwable throwable) {
    return new ContentResult();
  }
}
