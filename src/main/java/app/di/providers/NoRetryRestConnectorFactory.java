/*
 * Supplies MobiRestConnector instances by calling RestConnectorModule.provideNoRetryRestConnector.
 * It takes the same five inputs as RestConnectorFactory and differs only in which module method it
 * calls. get() passes the stored module and providers to provideInstance, which resolves each
 * provider once and forwards the values to the proxy method. That method rejects a null result. No
 * connector is cached here, so each get() resolves every provider again.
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

public final class NoRetryRestConnectorFactory implements Factory<MobiRestConnector> {
  private final RestConnectorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MobiRestSettings> settingsProvider;

  private final Provider<ClientCache> restDependencyProvider;

  /**
   * Supplies an okhttp3 Cache, which the module receives as its restConnectorListener argument.
   */
  private final Provider<Cache> listenerProvider;

  private final Provider<AuthController> authControllerProvider;

  public NoRetryRestConnectorFactory(RestConnectorModule module, Provider<Context> contextProvider,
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
  public static NoRetryRestConnectorFactory create(RestConnectorModule module,
      Provider<Context> contextProvider, Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> restDependencyProvider, Provider<Cache> listenerProvider,
      Provider<AuthController> authControllerProvider) {
    return new NoRetryRestConnectorFactory(module, contextProvider, settingsProvider, restDependencyProvider, listenerProvider, authControllerProvider);
  }

  public static MobiRestConnector provideInstance(RestConnectorModule module,
      Provider<Context> contextProvider, Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> restDependencyProvider, Provider<Cache> listenerProvider,
      Provider<AuthController> authControllerProvider) {
    // Arguments are evaluated left to right, so the order is Context, settings, ClientCache,
    // Cache, AuthController. If one provider throws, the later ones are not called and no
    // connector is built.
    return proxyProvideNoRetryRestConnector(module, contextProvider.get(), settingsProvider.get(), restDependencyProvider.get(), listenerProvider.get(), authControllerProvider.get());
  }

  public static MobiRestConnector proxyProvideNoRetryRestConnector(RestConnectorModule instance,
      Context context, MobiRestSettings settings, ClientCache restDependency,
      Cache restConnectorListener, AuthController authController) {
    // If the module returns null, this throws a NullPointerException with this message, so get()
    // never returns null.
    return Preconditions.checkNotNull(instance.provideNoRetryRestConnector(context, settings, restDependency, restConnectorListener, authController), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MobiRestConnector get() {
    return provideInstance(module, contextProvider, settingsProvider, restDependencyProvider, listenerProvider, authControllerProvider);
  }
}
