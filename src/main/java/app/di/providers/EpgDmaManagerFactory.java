/*
 * Dagger Factory that builds EpgDmaManager by calling AppModule.provideEpgDmaManager with an
 * EpgStore, a ProfileManager and AppPreferences. The constructor and create only store the module
 * and the three providers, so building the factory builds none of its inputs. get() goes through
 * provideInstance, which resolves the providers and passes the values to the proxy method, where a
 * null result is rejected.
 */
package app.di.providers;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.login.ProfileManager;

import app.blur.AppPreferences;
import app.client.sdk.connect.core.location.EpgStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for EpgDmaManager; its three dependencies are resolved on every get().
 */
public final class EpgDmaManagerFactory implements Factory<EpgDmaManager> {
  private final AppModule module;

  /**
   * The name ipLocationManager carries an EpgStore, like ConnectSubcomponent's
   * provideIpLocationManager, which also returns EpgStore.
   */
  private final Provider<EpgStore> ipLocationManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AppPreferences> sharedPrefsManagerProvider;

  public EpgDmaManagerFactory(AppModule module,
      Provider<EpgStore> ipLocationManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AppPreferences> sharedPrefsManagerProvider) {
    this.module = module;
    this.ipLocationManagerProvider = ipLocationManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.sharedPrefsManagerProvider = sharedPrefsManagerProvider;
  }

  @Override
  public EpgDmaManager get() {
    return provideInstance(module, ipLocationManagerProvider, profileManagerProvider, sharedPrefsManagerProvider);
  }

  public static EpgDmaManager provideInstance(AppModule module,
      Provider<EpgStore> ipLocationManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AppPreferences> sharedPrefsManagerProvider) {
    // The providers are resolved in argument order, EpgStore then ProfileManager then
    // AppPreferences, all before the module runs; if one throws, the module is never called.
    return proxyProvideEpgDmaManager(module,
        ipLocationManagerProvider.get(),
        profileManagerProvider.get(),
        sharedPrefsManagerProvider.get());
  }

  public static EpgDmaManagerFactory create(AppModule module,
      Provider<EpgStore> ipLocationManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AppPreferences> sharedPrefsManagerProvider) {
    return new EpgDmaManagerFactory(module, ipLocationManagerProvider, profileManagerProvider, sharedPrefsManagerProvider);
  }

  public static EpgDmaManager proxyProvideEpgDmaManager(AppModule instance,
      EpgStore ipLocationManager,
      ProfileManager profileManager,
      AppPreferences sharedPrefsManager) {
    // A null from the module becomes a NullPointerException with this message, so get() never
    // returns null.
    return Preconditions.checkNotNull(
        instance.provideEpgDmaManager(ipLocationManager, profileManager, sharedPrefsManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
