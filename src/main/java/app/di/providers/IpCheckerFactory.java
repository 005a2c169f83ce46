/*
 * Supplies an IPChecker that AppModule.provideIpChecker builds from an AuthController. get()
 * passes the module and the AuthController provider to provideInstance, which resolves the
 * controller at call time and forwards it. The proxy method throws if the module returns null. No
 * instance is held between calls.
 */
package app.di.providers;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.login.IPChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IpCheckerFactory implements Factory<IPChecker> {
  private final AppModule module;

  private final Provider<AuthController> authControllerProvider;

  public IpCheckerFactory(AppModule module, Provider<AuthController> authControllerProvider) {
    this.module = module;
    this.authControllerProvider = authControllerProvider;
  }

  public static IpCheckerFactory create(AppModule module,
      Provider<AuthController> authControllerProvider) {
    return new IpCheckerFactory(module, authControllerProvider);
  }

  public static IPChecker provideInstance(AppModule module,
      Provider<AuthController> authControllerProvider) {
    // If the AuthController provider throws, the module is never called.
    return proxyProvideIpChecker(module, authControllerProvider.get());
  }

  public static IPChecker proxyProvideIpChecker(AppModule instance, AuthController authController) {
    return Preconditions.checkNotNull(instance.provideIpChecker(authController), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IPChecker get() {
    return provideInstance(module, authControllerProvider);
  }
}
