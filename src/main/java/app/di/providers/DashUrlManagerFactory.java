/*
 * Supplies a DashUrlManager that MediaModule.provideDashUrlManager builds from a Context. get()
 * hands the stored module and Context provider to provideInstance, which resolves the Context and
 * forwards it. The proxy method rejects a null result. No instance is cached here.
 */
package app.di.providers;

import android.content.Context;

import app.media.url.DashUrlManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashUrlManagerFactory implements Factory<DashUrlManager> {
  private final MediaModule module;

  private final Provider<Context> contextProvider;

  public DashUrlManagerFactory(MediaModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DashUrlManagerFactory create(MediaModule module,
      Provider<Context> contextProvider) {
    return new DashUrlManagerFactory(module, contextProvider);
  }

  public static DashUrlManager provideInstance(MediaModule module,
      Provider<Context> contextProvider) {
    // The Context is fetched on each request, not at construction, so the provider is consulted
    // only when an instance is asked for.
    return proxyProvideDashUrlManager(module, contextProvider.get());
  }

  public static DashUrlManager proxyProvideDashUrlManager(MediaModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDashUrlManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DashUrlManager get() {
    return provideInstance(module, contextProvider);
  }
}
