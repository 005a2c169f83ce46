/*
 * Supplies a MobiRestURL that RestConnectorModule.provideMobiRestUrl derives from
 * MobiRestSettings. get() passes the module and settings provider to provideInstance, which
 * resolves the settings on each call and forwards them. The proxy method rejects a null URL.
 * SecureMobiRestUrlFactory follows the same path but calls provideSecureMobiRestUrl.
 */
package app.di.providers;

import com.symerex.client.connect.core.dependency.RestConnectorModule;
import com.symerex.client.rest.MobiRestSettings;
import com.symerex.client.rest.MobiRestURL;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobiRestUrlFactory implements Factory<MobiRestURL> {
  private final RestConnectorModule module;

  private final Provider<MobiRestSettings> settingsProvider;

  public MobiRestUrlFactory(RestConnectorModule module, Provider<MobiRestSettings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  public static MobiRestUrlFactory create(RestConnectorModule module,
      Provider<MobiRestSettings> settingsProvider) {
    return new MobiRestUrlFactory(module, settingsProvider);
  }

  public static MobiRestURL provideInstance(RestConnectorModule module,
      Provider<MobiRestSettings> settingsProvider) {
    // Settings are read only when an instance is requested, so the module gets whatever the
    // settings provider returns at that moment.
    return proxyProvideMobiRestUrl(module, settingsProvider.get());
  }

  public static MobiRestURL proxyProvideMobiRestUrl(RestConnectorModule instance,
      MobiRestSettings settings) {
    return Preconditions.checkNotNull(instance.provideMobiRestUrl(settings), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MobiRestURL get() {
    return provideInstance(module, settingsProvider);
  }
}
