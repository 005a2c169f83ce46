/*
 * Supplies MobiRestSettings from RestConnectorModule.provideRestSettings, which takes no inputs.
 * get() goes through provideInstance to the proxy method, which turns a null result into a
 * NullPointerException. Nothing is cached here, so each get() asks the module again.
 */
package app.di.providers;

import com.symerex.client.connect.core.dependency.RestConnectorModule;
import com.symerex.client.rest.MobiRestSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestSettingsFactory implements Factory<MobiRestSettings> {
  private final RestConnectorModule module;

  public RestSettingsFactory(RestConnectorModule module) {
    this.module = module;
  }

  public static RestSettingsFactory create(RestConnectorModule module) {
    return new RestSettingsFactory(module);
  }

  public static MobiRestSettings provideInstance(RestConnectorModule module) {
    return proxyProvideRestSettings(module);
  }

  public static MobiRestSettings proxyProvideRestSettings(RestConnectorModule instance) {
    // Because of this check, code that reads these settings never receives null from this factory.
    return Preconditions.checkNotNull(instance.provideRestSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MobiRestSettings get() {
    return provideInstance(module);
  }
}
