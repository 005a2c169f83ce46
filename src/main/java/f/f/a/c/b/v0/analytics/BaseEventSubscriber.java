/*
 * Base for analytics subscribers. Each instance creates its own executor, named after the runtime
 * subclass. onNext queues every LogEvent onto that executor and returns at once, and the
 * subclass's handleEvent then runs there.
 */
package f.f.a.c.b.v0.analytics;

import app.logging.LogEvent;
import app.util.ThreadPools;

import java.util.concurrent.Executor;

/**
 * Base class for all EventSubscribers.
 */
public abstract class BaseEventSubscriber implements EventObserver {
  public final Executor executor;

  public BaseEventSubscriber() {
    // Use a single threaded executor
    executor = ThreadPools.newSingleThreadExecutor(getClass().getSimpleName());
  }

  private void dispatchEvent(LogEvent event) {
    handleEvent(event);
  }

  abstract public void handleEvent(LogEvent event);

  /**
   * Unlike onNext, this runs handleEvent directly on the caller's thread, bypassing the executor.
   */
  public void processEvent(LogEvent event) {
    handleEvent(event);
  }

  @Override
  final public void onNext(LogEvent event) {
    // Enqueue
    executor.execute(() -> dispatchEvent(event));
  }
}
