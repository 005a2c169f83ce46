/*
 * Builds PrefsModelProxy from an EpgModule, an application Context and a ProfileManager. get()
 * passes the stored providers to provideInstance, which resolves Context first and ProfileManager
 * second and passes both to the module's providePrefsModelProxy. A null result is rejected with
 * NullPointerException. Nothing is cached here, so repeated get() calls ask the module each time
 * unless the factory is wrapped, as DaggerConnectComponent does with DoubleCheck.
 */
package app.di.providers;

import android.content.Context;

import com.symerex.client.connect.core.login.ProfileManager;

import app.personalization.PrefsModelProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModelFactory implements Factory<PrefsModelProxy> {
  private final EpgModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public PrefsModelFactory(
      EpgModule module,
      Provider<Context> contextProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public PrefsModelProxy get() {
    return provideInstance(module, contextProvider, profileManagerProvider);
  }

  public static PrefsModelFactory create(
      EpgModule module,
      Provider<Context> contextProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new PrefsModelFactory(module, contextProvider, profileManagerProvider);
  }

  public static PrefsModelProxy provideInstance(
      EpgModule module,
      Provider<Context> contextProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return proxyProvidePrefsModelProxy(module, contextProvider.get(), profileManagerProvider.get());
  }

  /**
   * Takes already-resolved objects, so a caller holding a Context and a ProfileManager can call it
   * directly without providers.
   */
  public static PrefsModelProxy proxyProvidePrefsModelProxy(
      EpgModule instance, Context appContext, ProfileManager profileManager) {
    return Preconditions.checkNotNull(
        instance.providePrefsModelProxy(appContext, profileManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
