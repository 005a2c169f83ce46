/*
 * Supplies RecordingStorage by resolving a Context and passing it to
 * AppModule.provideRecordingStorage. The instance get() and the static provideInstance share one
 * path, which resolves the Context on every call and reaches the module through a null-checked
 * proxy. The factory keeps no storage object.
 */
package app.di.providers;

import android.content.Context;

import com.symerex.client.connect.core.dependency.AppModule;

import app.recording.storage.RecordingStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordingStorageFactory implements Factory<RecordingStorage> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public RecordingStorageFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecordingStorage get() {
    return provideInstance(module, contextProvider);
  }

  public static RecordingStorage provideInstance(AppModule module, Provider<Context> contextProvider) {
    return proxyProvideRecordingStorage(module, contextProvider.get());
  }

  public static RecordingStorageFactory create(AppModule module, Provider<Context> contextProvider) {
    return new RecordingStorageFactory(module, contextProvider);
  }

  public static RecordingStorage proxyProvideRecordingStorage(AppModule instance, Context context) {
    // If provideRecordingStorage returns null, a NullPointerException with the message below is
    // thrown instead.
    return Preconditions.checkNotNull(
        instance.provideRecordingStorage(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
