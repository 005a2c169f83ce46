/*
 * Supplies an HlsUrlManager that MediaModule.provideHlsUrlManager builds from a Context. get()
 * passes the module and Context provider to provideInstance, which resolves the Context and
 * forwards it. The proxy method rejects a null result. Nothing is cached, so each get() repeats
 * the whole path.
 */
package app.di.providers;

import android.content.Context;

import app.media.url.HlsUrlManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HlsUrlManagerFactory implements Factory<HlsUrlManager> {
  private final MediaModule module;

  private final Provider<Context> contextProvider;

  public HlsUrlManagerFactory(MediaModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static HlsUrlManagerFactory create(MediaModule module,
      Provider<Context> contextProvider) {
    return new HlsUrlManagerFactory(module, contextProvider);
  }

  public static HlsUrlManager provideInstance(MediaModule module,
      Provider<Context> contextProvider) {
    // The Context is resolved per call, so a provider that throws stops the module from being
    // called.
    return proxyProvideHlsUrlManager(module, contextProvider.get());
  }

  public static HlsUrlManager proxyProvideHlsUrlManager(MediaModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideHlsUrlManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HlsUrlManager get() {
    return provideInstance(module, contextProvider);
  }
}
