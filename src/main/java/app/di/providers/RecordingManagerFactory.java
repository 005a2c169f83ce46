/*
 * Supplies a RecordingManager from AppModule.provideRecordingManager, which takes no arguments, so
 * the factory stores only the module. The instance get() and the static provideInstance both end
 * in the same proxy, which throws a NullPointerException with a fixed message if the module
 * returns null. Nothing is cached, so each get() calls the module again.
 */
package app.di.providers;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.recording.RecordingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecordingManagerFactory implements Factory<RecordingManager> {
  private final AppModule module;

  public RecordingManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RecordingManager get() {
    return provideInstance(module);
  }

  public static RecordingManager provideInstance(AppModule module) {
    return proxyProvideRecordingManager(module);
  }

  public static RecordingManagerFactory create(AppModule module) {
    return new RecordingManagerFactory(module);
  }

  public static RecordingManager proxyProvideRecordingManager(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRecordingManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
