/*
 * Dagger Factory that produces RefreshPolicyConfig by passing a ProfileManager to
 * AppModule.provideDisasterRecoveryManager. get() goes through provideInstance, which resolves the
 * provider, and then through the proxy method, which rejects a null result.
 */
package app.di.providers;

import app.config.RefreshPolicyConfig;
import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.login.ProfileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for RefreshPolicyConfig from AppModule; its inputs are resolved from their providers on every get().
 */
public final class DisasterRecoveryManagerFactory implements Factory<RefreshPolicyConfig> {
  private final AppModule module;

  private final Provider<ProfileManager> profileManagerProvider;

  public DisasterRecoveryManagerFactory(AppModule module, Provider<ProfileManager> profileManagerProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public RefreshPolicyConfig get() {
    return provideInstance(module, profileManagerProvider);
  }

  public static RefreshPolicyConfig provideInstance(AppModule module, Provider<ProfileManager> profileManagerProvider) {
    // profileManagerProvider.get() runs before the module method, so a failure while resolving the
    // profile manager surfaces here before any RefreshPolicyConfig is built.
    return proxyProvideDisasterRecoveryManager(module, profileManagerProvider.get());
  }

  public static DisasterRecoveryManagerFactory create(AppModule module, Provider<ProfileManager> profileManagerProvider) {
    return new DisasterRecoveryManagerFactory(module, profileManagerProvider);
  }

  public static RefreshPolicyConfig proxyProvideDisasterRecoveryManager(AppModule instance, ProfileManager profileManager) {
    // A null from the module becomes a NullPointerException with this message, so callers of get()
    // never receive null.
    return Preconditions.checkNotNull(
        instance.provideDisasterRecoveryManager(profileManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
