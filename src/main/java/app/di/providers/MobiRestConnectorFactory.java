/*
 * Builds the MobiRestConnector from five inputs: a Context, MobiRestSettings, a ClientCache, an
 * okhttp3 Cache and an AuthController. It resolves their providers and passes the results to
 * RestConnectorModule.provideSecureRestConnector. get() forwards the stored module and providers
 * to the static provideInstance, which resolves them in declaration order and calls the
 * null-checked proxy. create() and the constructor take the same six arguments. The factory caches
 * nothing, so every get() asks the module for a connector again.
 */
package app.di.providers;

import android.content.Context;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.dependency.RestConnectorModule;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.MobiRestSettings;

import app.shared.core.cache.ClientCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobiRestConnectorFactory implements Factory<MobiRestConnector> {
  private final RestConnectorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MobiRestSettings> settingsProvider;

  /**
   * Supplies the ClientCache that the module method receives as its appConfig argument.
   */
  private final Provider<ClientCache> appConfigProvider;

  /**
   * Written as the fully qualified okhttp3.Cache type rather than imported; this is the OkHttp
   * response cache handed to the module.
   */
  private final Provider<okhttp3.Cache> cacheProvider;

  private final Provider<AuthController> authControllerProvider;

  public MobiRestConnectorFactory(
      RestConnectorModule module,
      Provider<Context> contextProvider,
      Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> appConfigProvider,
      Provider<okhttp3.Cache> cacheProvider,
      Provider<AuthController> authControllerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.appConfigProvider = appConfigProvider;
    this.cacheProvider = cacheProvider;
    this.authControllerProvider = authControllerProvider;
  }

  @Override
  public MobiRestConnector get() {
    return provideInstance(
        module,
        contextProvider,
        settingsProvider,
        appConfigProvider,
        cacheProvider,
        authControllerProvider);
  }

  public static MobiRestConnector provideInstance(
      RestConnectorModule module,
      Provider<Context> contextProvider,
      Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> appConfigProvider,
      Provider<okhttp3.Cache> cacheProvider,
      Provider<AuthController> authControllerProvider) {
    // Providers are resolved left to right, so the AuthController is requested last, after the
    // Context, settings, ClientCache and HTTP cache have been obtained.
    return proxyProvideSecureRestConnector(
        module,
        contextProvider.get(),
        settingsProvider.get(),
        appConfigProvider.get(),
        cacheProvider.get(),
        authControllerProvider.get());
  }

  public static MobiRestConnectorFactory create(
      RestConnectorModule module,
      Provider<Context> contextProvider,
      Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> appConfigProvider,
      Provider<okhttp3.Cache> cacheProvider,
      Provider<AuthController> authControllerProvider) {
    return new MobiRestConnectorFactory(
        module,
        contextProvider,
        settingsProvider,
        appConfigProvider,
        cacheProvider,
        authControllerProvider);
  }

  public static MobiRestConnector proxyProvideSecureRestConnector(
      RestConnectorModule instance,
      Context context,
      MobiRestSettings settings,
      ClientCache appConfig,
      okhttp3.Cache cache,
      AuthController authController) {
    // A null connector from the module raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideSecureRestConnector(context, settings, appConfig, cache, authController),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
