/*
 * Supplies an okhttp3.Cache by resolving a Context and passing it to
 * RestConnectorModule.provideSharedOkHttpCache. get() forwards to the static provideInstance,
 * which resolves the Context on each call and hands it to the null-checked proxy. The factory
 * itself keeps no cache instance, so whether one cache is shared depends on how the binding is
 * scoped.
 */
package app.di.providers;

import android.content.Context;

import com.symerex.client.connect.core.dependency.RestConnectorModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedOkHttpCacheFactory implements Factory<okhttp3.Cache> {
  private final RestConnectorModule module;

  private final Provider<Context> contextProvider;

  public SharedOkHttpCacheFactory(RestConnectorModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public okhttp3.Cache get() {
    return provideInstance(module, contextProvider);
  }

  public static okhttp3.Cache provideInstance(RestConnectorModule module,
      Provider<Context> contextProvider) {
    return proxyProvideSharedOkHttpCache(module, contextProvider.get());
  }

  public static SharedOkHttpCacheFactory create(RestConnectorModule module,
      Provider<Context> contextProvider) {
    return new SharedOkHttpCacheFactory(module, contextProvider);
  }

  public static okhttp3.Cache proxyProvideSharedOkHttpCache(RestConnectorModule instance,
      Context context) {
    // A null cache from the module causes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideSharedOkHttpCache(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
