/*
 * Supplies a GuideAPI through DataModule.provideSecureGuideAPI, resolving a Context and a
 * MobiRestConnector from providers on each request. It takes the same inputs as GuideApiFactory
 * and differs only in the module method it calls. get() and the static provideInstance share one
 * path, and the proxy rejects a null result with a NullPointerException. Nothing is cached between
 * calls.
 */
package app.di.providers;

import android.content.Context;

import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.MobiRestConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecureGuideApiFactory implements Factory<GuideAPI> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MobiRestConnector> connectorProvider;

  public SecureGuideApiFactory(DataModule module, Provider<Context> contextProvider,
      Provider<MobiRestConnector> connectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.connectorProvider = connectorProvider;
  }

  @Override
  public GuideAPI get() {
    return provideInstance(module, contextProvider, connectorProvider);
  }

  public static GuideAPI provideInstance(DataModule module, Provider<Context> contextProvider,
      Provider<MobiRestConnector> connectorProvider) {
    // The Context provider is resolved before the connector provider, matching the argument order
    // of provideSecureGuideAPI.
    return proxyProvideSecureGuideAPI(module, contextProvider.get(), connectorProvider.get());
  }

  public static SecureGuideApiFactory create(DataModule module,
      Provider<Context> contextProvider,
      Provider<MobiRestConnector> connectorProvider) {
    return new SecureGuideApiFactory(module, contextProvider, connectorProvider);
  }

  public static GuideAPI proxyProvideSecureGuideAPI(DataModule instance, Context context,
      MobiRestConnector mobiRestConnector) {
    return Preconditions.checkNotNull(
        instance.provideSecureGuideAPI(context, mobiRestConnector),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
