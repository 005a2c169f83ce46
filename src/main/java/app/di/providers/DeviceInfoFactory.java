/*
 * Supplies a DeviceInfo2 from AppModule.provideDeviceInfo, which takes no arguments. get() runs
 * through provideInstance and the proxy method, where a null result becomes a NullPointerException
 * with the message shown. Each get() calls the module again.
 */
package app.di.providers;

import app.analytics.hit.DeviceInfo2;

import com.symerex.client.connect.core.dependency.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceInfoFactory implements Factory<DeviceInfo2> {
  private final AppModule module;

  public DeviceInfoFactory(AppModule module) {
    this.module = module;
  }

  public static DeviceInfoFactory create(AppModule module) {
    return new DeviceInfoFactory(module);
  }

  public static DeviceInfo2 provideInstance(AppModule module) {
    return proxyProvideDeviceInfo(module);
  }

  public static DeviceInfo2 proxyProvideDeviceInfo(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideDeviceInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeviceInfo2 get() {
    return provideInstance(module);
  }
}
