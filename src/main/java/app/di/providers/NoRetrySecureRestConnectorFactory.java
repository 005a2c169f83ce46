/*
 * Supplies MobiRestConnector instances through
 * RestConnectorModule.provideNoRetrySecureRestConnector. It takes the same Context, settings,
 * ClientCache, Cache and AuthController inputs as the other connector factories. get() hands the
 * stored providers to provideInstance, which resolves each provider once per call and passes the
 * values to the proxy method. That method rejects a null result. This class keeps no instance, so
 * each get() asks the module again.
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

public final class NoRetrySecureRestConnectorFactory implements Factory<MobiRestConnector> {
  private final RestConnectorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MobiRestSettings> settingsProvider;

  private final Provider<ClientCache> restDependencyProvider;

  /**
   * Supplies an okhttp3 Cache, which the module receives as its restConnectorListener argument.
   */
  private final Provider<Cache> listenerProvider;

  private final Provider<AuthController> authControllerProvider;

  public NoRetrySecureRestConnectorFactory(RestConnectorModule module,
      Provider<Context> contextProvider, Provider<MobiRestSettings> settingsProvider,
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
  public static NoRetrySecureRestConnectorFactory create(RestConnectorModule module,
      Provider<Context> contextProvider, Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> restDependencyProvider, Provider<Cache> listenerProvider,
      Provider<AuthController> authControllerProvider) {
    return new NoRetrySecureRestConnectorFactory(module, contextProvider, settingsProvider, restDependencyProvider, listenerProvider, authControllerProvider);
  }

  public static MobiRestConnector provideInstance(RestConnectorModule module,
      Provider<Context> contextProvider, Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> restDependencyProvider, Provider<Cache> listenerProvider,
      Provider<AuthController> authControllerProvider) {
    // Java evaluates arguments left to right, so the order is Context, settings, ClientCache,
    // Cache, AuthController. If one provider throws, the later ones are not called and the module
    // is not reached.
    return proxyProvideNoRetrySecureRestConnector(module, contextProvider.get(), settingsProvider.get(), restDependencyProvider.get(), listenerProvider.get(), authControllerProvider.get());
  }

  public static MobiRestConnector proxyProvideNoRetrySecureRestConnector(RestConnectorModule instance,
      Context context, MobiRestSettings settings, ClientCache restDependency,
      Cache restConnectorListener, AuthController authController) {
    // If the module returns null, this throws a NullPointerException with this message rather than
    // passing null to the caller.
    return Preconditions.checkNotNull(instance.provideNoRetrySecureRestConnector(context, settings, restDependency, restConnectorListener, authController), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MobiRestConnector get() {
    return provideInstance(module, contextProvider, settingsProvider, restDependencyProvider, listenerProvider, authControllerProvider);
  }
}
