/*
 * Assembles an EpgDataLoader from five collaborators: a GuideAPI, a LoginController, an EpgStore,
 * an EpgDmaManager and a ProfileManager. Each is held as a provider, so none is obtained until a
 * loader is asked for. get() hands the stored module and providers to the static provideInstance,
 * which resolves each provider in declaration order and passes the results positionally to
 * EpgModule.provideEpgDataLoader through a null check. create() and the constructor take the same
 * six arguments in the same order.
 */
package app.di.providers;

import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.GuideAPI;

import app.epg.EpgDataLoader;
import app.client.sdk.connect.core.location.EpgStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EpgDataLoaderFactory implements Factory<EpgDataLoader> {
  private final EpgModule module;

  private final Provider<GuideAPI> guideApiProvider;

  private final Provider<LoginController> loginControllerProvider;

  private final Provider<EpgStore> epgStoreProvider;

  private final Provider<EpgDmaManager> epgDmaManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * Only stores references; no provider is called until get().
   */
  public EpgDataLoaderFactory(EpgModule module,
      Provider<GuideAPI> guideApiProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<EpgStore> epgStoreProvider,
      Provider<EpgDmaManager> epgDmaManagerProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.module = module;
    this.guideApiProvider = guideApiProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.epgStoreProvider = epgStoreProvider;
    this.epgDmaManagerProvider = epgDmaManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public EpgDataLoader get() {
    return provideInstance(module,
        guideApiProvider,
        loginControllerProvider,
        epgStoreProvider,
        epgDmaManagerProvider,
        profileManagerProvider);
  }

  public static EpgDataLoader provideInstance(EpgModule module,
      Provider<GuideAPI> guideApiProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<EpgStore> epgStoreProvider,
      Provider<EpgDmaManager> epgDmaManagerProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // Each get() resolves all five providers again. Whether they return shared or fresh objects
    // depends on how those bindings are scoped, not on this factory.
    return proxyProvideEpgDataLoader(module,
        guideApiProvider.get(),
        loginControllerProvider.get(),
        epgStoreProvider.get(),
        epgDmaManagerProvider.get(),
        profileManagerProvider.get());
  }

  public static EpgDataLoaderFactory create(EpgModule module,
      Provider<GuideAPI> guideApiProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<EpgStore> epgStoreProvider,
      Provider<EpgDmaManager> epgDmaManagerProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new EpgDataLoaderFactory(module,
        guideApiProvider,
        loginControllerProvider,
        epgStoreProvider,
        epgDmaManagerProvider,
        profileManagerProvider);
  }

  public static EpgDataLoader proxyProvideEpgDataLoader(EpgModule instance,
      GuideAPI guideAPI,
      LoginController loginController,
      EpgStore epgStore,
      EpgDmaManager epgDmaManager,
      ProfileManager profileManager) {
    // A null return from provideEpgDataLoader becomes a NullPointerException with the message
    // below instead of reaching the caller.
    return Preconditions.checkNotNull(
        instance.provideEpgDataLoader(guideAPI,
            loginController,
            epgStore,
            epgDmaManager,
            profileManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
