/*
 * Supplies the Android Context from AppModule.provideContext. get() passes through provideInstance
 * to the proxy method. Because of its null check, a missing Context fails here with a
 * NullPointerException rather than later in a consumer.
 */
package app.di.providers;

import android.content.Context;

import com.symerex.client.connect.core.dependency.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  public static Context provideInstance(AppModule module) {
    return proxyProvideContext(module);
  }

  public static Context proxyProvideContext(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }
}
