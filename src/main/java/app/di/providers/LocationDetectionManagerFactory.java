/*
 * Supplies a LocationDetectionManager from AppModule.provideLocationDetectionManager, which needs
 * no inputs. get() forwards through provideInstance to the proxy method, where a null result
 * becomes a NullPointerException with the message shown. Each get() reaches the module again.
 */
package app.di.providers;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.location.LocationDetectionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationDetectionManagerFactory implements Factory<LocationDetectionManager> {
  private final AppModule module;

  public LocationDetectionManagerFactory(AppModule module) {
    this.module = module;
  }

  public static LocationDetectionManagerFactory create(AppModule module) {
    return new LocationDetectionManagerFactory(module);
  }

  public static LocationDetectionManager provideInstance(AppModule module) {
    return proxyProvideLocationDetectionManager(module);
  }

  public static LocationDetectionManager proxyProvideLocationDetectionManager(AppModule instance) {
    // Callers of get() therefore never receive null.
    return Preconditions.checkNotNull(instance.provideLocationDetectionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LocationDetectionManager get() {
    return provideInstance(module);
  }
}
