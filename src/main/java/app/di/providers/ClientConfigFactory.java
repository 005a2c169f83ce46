/*
 * Supplies ClientConfig by calling AppModule's no-argument provideClientConfig. get() and
 * provideInstance both route to proxyProvideClientConfig, which throws NullPointerException if the
 * module returns null. The factory caches nothing, so DaggerConnectComponent wraps it in
 * DoubleCheck to share one ClientConfig.
 */
package app.di.providers;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientConfigFactory implements Factory<ClientConfig> {
  private final AppModule module;

  public ClientConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ClientConfig get() {
    return provideInstance(module);
  }

  public static ClientConfigFactory create(AppModule module) {
    return new ClientConfigFactory(module);
  }

  public static ClientConfig provideInstance(AppModule module) {
    return proxyProvideClientConfig(module);
  }

  public static ClientConfig proxyProvideClientConfig(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideClientConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
