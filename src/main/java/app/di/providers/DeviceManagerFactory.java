/*
 * Supplies a DeviceRegistry by calling AppModule.provideDeviceManager. The factory's type is the
 * returned DeviceRegistry, not the method name. get() goes through provideInstance to the proxy
 * method, which throws on null. No instance is kept between calls.
 */
package app.di.providers;

import app.device.registration.DeviceRegistry;

import com.symerex.client.connect.core.dependency.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceManagerFactory implements Factory<DeviceRegistry> {
  private final AppModule module;

  public DeviceManagerFactory(AppModule module) {
    this.module = module;
  }

  public static DeviceManagerFactory create(AppModule module) {
    return new DeviceManagerFactory(module);
  }

  public static DeviceRegistry provideInstance(AppModule module) {
    return proxyProvideDeviceManager(module);
  }

  public static DeviceRegistry proxyProvideDeviceManager(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideDeviceManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeviceRegistry get() {
    return provideInstance(module);
  }
}
