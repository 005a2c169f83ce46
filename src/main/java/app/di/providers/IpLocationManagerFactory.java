/*
 * Dagger Factory for EpgStore that calls AppModule.provideIpLocationManager with six inputs: a
 * Context, DeviceInfo2, LocationChecker, ClientConfig, ProfileManager and LoginController. The
 * constructor and create only store the module and the six providers. get() goes through
 * provideInstance, which resolves each provider and passes the values to the proxy method, where a
 * null result is rejected. The providers are stored, not resolved, so building the factory builds
 * none of its inputs.
 */
package app.di.providers;

import android.content.Context;
import app.analytics.hit.DeviceInfo2;
import app.client.sdk.connect.core.location.EpgStore;
import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.location.LocationChecker;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for EpgStore from AppModule; its inputs are resolved from their providers on every get().
 */
public final class IpLocationManagerFactory implements Factory<EpgStore> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceInfo2> deviceInfoProvider;

  private final Provider<LocationChecker> locationCheckerProvider;

  private final Provider<ClientConfig> clientConfigProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<LoginController> loginControllerProvider;

  /**
   * All six provider types differ, so passing them in the wrong order fails to compile rather than
   * injecting the wrong object.
   */
  public IpLocationManagerFactory(AppModule module, Provider<Context> contextProvider, Provider<DeviceInfo2> deviceInfoProvider, Provider<LocationChecker> locationCheckerProvider, Provider<ClientConfig> clientConfigProvider, Provider<ProfileManager> profileManagerProvider, Provider<LoginController> loginControllerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.locationCheckerProvider = locationCheckerProvider;
    this.clientConfigProvider = clientConfigProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.loginControllerProvider = loginControllerProvider;
  }

  @Override
  public EpgStore get() {
    return provideInstance(module, contextProvider, deviceInfoProvider, locationCheckerProvider, clientConfigProvider, profileManagerProvider, loginControllerProvider);
  }

  public static EpgStore provideInstance(AppModule module, Provider<Context> contextProvider, Provider<DeviceInfo2> deviceInfoProvider, Provider<LocationChecker> locationCheckerProvider, Provider<ClientConfig> clientConfigProvider, Provider<ProfileManager> profileManagerProvider, Provider<LoginController> loginControllerProvider) {
    // The providers are resolved left to right, context first and login controller last, all
    // before the module method runs; if resolving one throws, the module is never called and the
    // later providers are not resolved.
    return proxyProvideIpLocationManager(module, contextProvider.get(), deviceInfoProvider.get(), locationCheckerProvider.get(), clientConfigProvider.get(), profileManagerProvider.get(), loginControllerProvider.get());
  }

  public static IpLocationManagerFactory create(AppModule module, Provider<Context> contextProvider, Provider<DeviceInfo2> deviceInfoProvider, Provider<LocationChecker> locationCheckerProvider, Provider<ClientConfig> clientConfigProvider, Provider<ProfileManager> profileManagerProvider, Provider<LoginController> loginControllerProvider) {
    return new IpLocationManagerFactory(module, contextProvider, deviceInfoProvider, locationCheckerProvider, clientConfigProvider, profileManagerProvider, loginControllerProvider);
  }

  public static EpgStore proxyProvideIpLocationManager(AppModule instance, Context context, DeviceInfo2 deviceInfo, LocationChecker locationChecker, ClientConfig clientConfig, ProfileManager profileManager, LoginController loginController) {
    // A null from the module becomes a NullPointerException with this message, so get() never
    // returns null.
    return Preconditions.checkNotNull(
        instance.provideIpLocationManager(context, deviceInfo, locationChecker, clientConfig, profileManager, loginController),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
