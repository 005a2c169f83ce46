/*
 * Supplies MobiRestConnector instances to the dependency graph by calling
 * RestConnectorModule.provideAuthRestConnector. The factory stores the module and five providers.
 * get() passes them all to provideInstance, which resolves each provider once and hands the values
 * to proxyProvideAuthRestConnector. That step rejects a null result. This class caches no
 * instance, so every get() resolves the providers again and asks the module for a new result.
 */
package app.di.providers;

import android.content.Context;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.dependency.RestConnectorModule;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.MobiRestSettings;

import app.shared.core.cache.ClientCache;
import okhttp3.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthRestConnectorFactory implements Factory<MobiRestConnector> {
  private final RestConnectorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MobiRestSettings> settingsProvider;

  private final Provider<ClientCache> restDependencyProvider;

  /**
   * Supplies an okhttp3 Cache, which the module receives as its restConnectorListener argument.
   */
  private final Provider<Cache> listenerProvider;

  private final Provider<AuthController> authControllerProvider;

  public AuthRestConnectorFactory(RestConnectorModule module, Provider<Context> contextProvider,
      Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> restDependencyProvider, Provider<Cache> listenerProvider,
      Provider<AuthController> authControllerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.restDependencyProvider = restDependencyProvider;
    this.listenerProvider = listenerProvider;
    this.authControllerProvider = authControllerProvider;
  }

  /**
   * Static way to build the factory. It does the same as the constructor and does not check its
   * arguments.
   */
  public static AuthRestConnectorFactory create(RestConnectorModule module,
      Provider<Context> contextProvider, Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> restDependencyProvider, Provider<Cache> listenerProvider,
      Provider<AuthController> authControllerProvider) {
    return new AuthRestConnectorFactory(module, contextProvider, settingsProvider, restDependencyProvider, listenerProvider, authControllerProvider);
  }

  public static MobiRestConnector provideInstance(RestConnectorModule module,
      Provider<Context> contextProvider, Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> restDependencyProvider, Provider<Cache> listenerProvider,
      Provider<AuthController> authControllerProvider) {
    // Java evaluates arguments left to right, so the providers are resolved in this order:
    // Context, settings, ClientCache, Cache, AuthController. If one provider throws, the later
    // providers are not called and the module is never reached.
    return proxyProvideAuthRestConnector(module, contextProvider.get(), settingsProvider.get(), restDependencyProvider.get(), listenerProvider.get(), authControllerProvider.get());
  }

  public static MobiRestConnector proxyProvideAuthRestConnector(RestConnectorModule instance,
      Context context, MobiRestSettings settings, ClientCache restDependency,
      Cache restConnectorListener, AuthController authController) {
    // If the module returns null, this becomes a NullPointerException carrying this message, so
    // callers of get() never see a null connector.
    return Preconditions.checkNotNull(instance.provideAuthRestConnector(context, settings, restDependency, restConnectorListener, authController), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MobiRestConnector get() {
    return provideInstance(module, contextProvider, settingsProvider, restDependencyProvider, listenerProvider, authControllerProvider);
  }
}
