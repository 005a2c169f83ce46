/*
 * Supplies a MobiRestConnector from RestConnectorModule.provideCarrierRestConnector, which takes
 * no dependencies. get() goes through provideInstance to the proxy method, which rejects null.
 * Nothing is cached here, so each get() asks the module again.
 */
package app.di.providers;

import com.symerex.client.connect.core.dependency.RestConnectorModule;
import com.symerex.client.rest.MobiRestConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarrierRestConnectorFactory implements Factory<MobiRestConnector> {
  private final RestConnectorModule module;

  public CarrierRestConnectorFactory(RestConnectorModule module) {
    this.module = module;
  }

  public static CarrierRestConnectorFactory create(RestConnectorModule module) {
    return new CarrierRestConnectorFactory(module);
  }

  public static MobiRestConnector provideInstance(RestConnectorModule module) {
    return proxyProvideCarrierRestConnector(module);
  }

  public static MobiRestConnector proxyProvideCarrierRestConnector(RestConnectorModule instance) {
    // A null result becomes a NullPointerException with this message instead of a null connector.
    return Preconditions.checkNotNull(instance.provideCarrierRestConnector(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MobiRestConnector get() {
    return provideInstance(module);
  }
}
