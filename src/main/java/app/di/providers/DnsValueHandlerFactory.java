/*
 * Dagger Factory for LogoutAlertHandler: get(), provideInstance and the proxy method all end in
 * AppModule.provideDnsValueHandler, and create only wraps the module.
 */
package app.di.providers;

import app.core.LogoutAlertHandler;
import com.symerex.client.connect.core.dependency.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LogoutAlertHandler from AppModule.
 */
public final class DnsValueHandlerFactory implements Factory<LogoutAlertHandler> {
  private final AppModule module;

  public DnsValueHandlerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LogoutAlertHandler get() {
    return provideInstance(module);
  }

  public static LogoutAlertHandler provideInstance(AppModule module) {
    return proxyProvideDnsValueHandler(module);
  }

  public static DnsValueHandlerFactory create(AppModule module) {
    return new DnsValueHandlerFactory(module);
  }

  public static LogoutAlertHandler proxyProvideDnsValueHandler(AppModule instance) {
    // Preconditions.checkNotNull turns a null from the module into a NullPointerException with
    // this message, so get() never returns null.
    return Preconditions.checkNotNull(
        instance.provideDnsValueHandler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
