/*
 * Supplies HostProperties from RestConnectorModule.provideHostProperties, which takes no inputs.
 * get() forwards through provideInstance to the proxy method, whose null check turns a null result
 * into a NullPointerException. No value is cached here, so each get() reaches the module.
 */
package app.di.providers;

import app.core.HostProperties;

import com.symerex.client.connect.core.dependency.RestConnectorModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HostPropertiesFactory implements Factory<HostProperties> {
  private final RestConnectorModule module;

  public HostPropertiesFactory(RestConnectorModule module) {
    this.module = module;
  }

  public static HostPropertiesFactory create(RestConnectorModule module) {
    return new HostPropertiesFactory(module);
  }

  public static HostProperties provideInstance(RestConnectorModule module) {
    return proxyProvideHostProperties(module);
  }

  public static HostProperties proxyProvideHostProperties(RestConnectorModule instance) {
    return Preconditions.checkNotNull(instance.provideHostProperties(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HostProperties get() {
    return provideInstance(module);
  }
}
