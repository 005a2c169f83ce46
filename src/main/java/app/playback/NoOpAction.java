package app.playback;

import rx.functions.Action0;

/** A no-op implementation of the Action0 interface to use for cases where you want to pass
 * an empty Action onto a function
 */
public final class NoOpAction implements Action0 {

  /**
   * Shared stateless instance; the empty call is used where a completion action is required.
   */
  public static final NoOpAction INSTANCE = new NoOpAction();

  @Override
  public final void call() {
  }
}
