/*
 * Produces a NetworkDataRepository by resolving a GuideAPI and passing it to
 * EpgModule.provideNetworksDataProvider. The instance get() defers to the static provideInstance,
 * which resolves the GuideAPI provider once per call and forwards the result to the null-checked
 * proxy. Nothing is kept between calls.
 */
package app.di.providers;

import com.symerex.client.rest.GuideAPI;

import app.guide.network.NetworkDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworksDataProviderFactory implements Factory<NetworkDataRepository> {
  private final EpgModule module;

  private final Provider<GuideAPI> guideApiProvider;

  public NetworksDataProviderFactory(EpgModule module, Provider<GuideAPI> guideApiProvider) {
    this.module = module;
    this.guideApiProvider = guideApiProvider;
  }

  @Override
  public NetworkDataRepository get() {
    return provideInstance(module, guideApiProvider);
  }

  public static NetworkDataRepository provideInstance(EpgModule module,
      Provider<GuideAPI> guideApiProvider) {
    return proxyProvideNetworksDataProvider(module, guideApiProvider.get());
  }

  public static NetworksDataProviderFactory create(EpgModule module,
      Provider<GuideAPI> guideApiProvider) {
    return new NetworksDataProviderFactory(module, guideApiProvider);
  }

  public static NetworkDataRepository proxyProvideNetworksDataProvider(EpgModule instance,
      GuideAPI guideAPI) {
    // A null repository from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideNetworksDataProvider(guideAPI),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
