/*
 * Supplies a GuideAPI by resolving a Context and a MobiRestConnector and handing both to
 * DataModule.provideGuideAPI, with a null check on the result. The instance get() and the static
 * provideInstance follow the same path and resolve the Context before the connector each time.
 * SecureGuideApiFactory takes the same inputs but calls provideSecureGuideAPI instead.
 */
package app.di.providers;

import android.content.Context;

import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.MobiRestConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GuideApiFactory implements Factory<GuideAPI> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MobiRestConnector> connectorProvider;

  public GuideApiFactory(DataModule module, Provider<Context> contextProvider,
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
    return proxyProvideGuideAPI(module, contextProvider.get(), connectorProvider.get());
  }

  public static GuideApiFactory create(DataModule module, Provider<Context> contextProvider,
      Provider<MobiRestConnector> connectorProvider) {
    return new GuideApiFactory(module, contextProvider, connectorProvider);
  }

  public static GuideAPI proxyProvideGuideAPI(DataModule instance, Context context,
      MobiRestConnector mobiRestConnector) {
    // A null result from provideGuideAPI becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideGuideAPI(context, mobiRestConnector),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
