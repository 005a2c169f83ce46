/*
 * Supplies MobiRestSettings from RestConnectorModule.provideSecureRestSettings, a call that needs
 * no arguments, so only the module is stored. get() and the static provideInstance both reach the
 * same null-checked proxy. Each call asks the module again rather than reusing an earlier result.
 */
package app.di.providers;

import com.symerex.client.connect.core.dependency.RestConnectorModule;
import com.symerex.client.rest.MobiRestSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobiRestSettingsFactory implements Factory<MobiRestSettings> {
  private final RestConnectorModule module;

  public MobiRestSettingsFactory(RestConnectorModule module) {
    this.module = module;
  }

  @Override
  public MobiRestSettings get() {
    return provideInstance(module);
  }

  public static MobiRestSettings provideInstance(RestConnectorModule module) {
    return proxyProvideSecureRestSettings(module);
  }

  public static MobiRestSettingsFactory create(RestConnectorModule module) {
    return new MobiRestSettingsFactory(module);
  }

  public static MobiRestSettings proxyProvideSecureRestSettings(RestConnectorModule instance) {
    // Throws a NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideSecureRestSettings(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
