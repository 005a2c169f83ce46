/*
 * Supplies a MobiRestURL that RestConnectorModule.provideSecureMobiRestUrl derives from
 * MobiRestSettings. get() passes the module and settings provider to provideInstance, which
 * resolves the settings on each call and forwards them. The proxy method rejects a null URL. The
 * path matches MobiRestUrlFactory except for the module method called.
 */
package app.di.providers;

import com.symerex.client.connect.core.dependency.RestConnectorModule;
import com.symerex.client.rest.MobiRestSettings;
import com.symerex.client.rest.MobiRestURL;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecureMobiRestUrlFactory implements Factory<MobiRestURL> {
  private final RestConnectorModule module;

  private final Provider<MobiRestSettings> settingsProvider;

  public SecureMobiRestUrlFactory(RestConnectorModule module,
      Provider<MobiRestSettings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  public static SecureMobiRestUrlFactory create(RestConnectorModule module,
      Provider<MobiRestSettings> settingsProvider) {
    return new SecureMobiRestUrlFactory(module, settingsProvider);
  }

  public static MobiRestURL provideInstance(RestConnectorModule module,
      Provider<MobiRestSettings> settingsProvider) {
    // Settings are resolved per request, so the module receives whatever the provider returns at
    // that moment. If the provider throws, the module is not called.
    return proxyProvideSecureMobiRestUrl(module, settingsProvider.get());
  }

  public static MobiRestURL proxyProvideSecureMobiRestUrl(RestConnectorModule instance,
      MobiRestSettings settings) {
    // If the module returns null, this throws a NullPointerException with this message instead of
    // returning a null URL.
    return Preconditions.checkNotNull(instance.provideSecureMobiRestUrl(settings), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MobiRestURL get() {
    return provideInstance(module, settingsProvider);
  }
}
