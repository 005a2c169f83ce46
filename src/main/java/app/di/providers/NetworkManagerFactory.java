/*
 * Dagger Factory for NetworkManager: get(), provideInstance and the proxy method all end in
 * AppModule.provideNetworkManager, and create only wraps the module.
 */
package app.di.providers;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.util.NetworkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for NetworkManager from AppModule.
 */
public final class NetworkManagerFactory implements Factory<NetworkManager> {
  private final AppModule module;

  public NetworkManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NetworkManager get() {
    return provideInstance(module);
  }

  public static NetworkManager provideInstance(AppModule module) {
    return proxyProvideNetworkManager(module);
  }

  public static NetworkManagerFactory create(AppModule module) {
    return new NetworkManagerFactory(module);
  }

  public static NetworkManager proxyProvideNetworkManager(AppModule instance) {
    // Preconditions.checkNotNull turns a null from the module into a NullPointerException with
    // this message, so get() never returns null.
    return Preconditions.checkNotNull(
        instance.provideNetworkManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
