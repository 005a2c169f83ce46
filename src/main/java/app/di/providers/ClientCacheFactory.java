/*
 * Supplies ClientCache from AppModule's provideClientCache, which needs an Android Context. get()
 * hands the module and the context provider to provideInstance. provideInstance resolves the
 * Context and calls proxyProvideClientCache, and a null result from the module raises
 * NullPointerException with a fixed message. The factory keeps no instance itself.
 */
package app.di.providers;

import android.content.Context;

import com.symerex.client.connect.core.dependency.AppModule;

import app.shared.core.cache.ClientCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds ClientCache through provideClientCache; the type name and the method name differ, but
 * this is the only ClientCache binding.
 */
public final class ClientCacheFactory implements Factory<ClientCache> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ClientCacheFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClientCache get() {
    return provideInstance(module, contextProvider);
  }

  public static ClientCacheFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ClientCacheFactory(module, contextProvider);
  }

  public static ClientCache provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    // The Context is resolved on every call. In DaggerConnectComponent that provider is wrapped in
    // DoubleCheck, so each ClientCache request receives the same Context object.
    return proxyProvideClientCache(module, contextProvider.get());
  }

  public static ClientCache proxyProvideClientCache(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideClientCache(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
