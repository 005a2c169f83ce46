/*
 * Supplies a LocationChecker that AppModule.provideLocationChecker builds from a Context. get()
 * hands the module and Context provider to provideInstance, which resolves the Context when called
 * and passes it on. The proxy method turns a null result into a NullPointerException. No instance
 * is stored between calls.
 */
package app.di.providers;

import android.content.Context;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.location.LocationChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationCheckerFactory implements Factory<LocationChecker> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public LocationCheckerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static LocationCheckerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new LocationCheckerFactory(module, contextProvider);
  }

  public static LocationChecker provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    // The Context is resolved here on every request, not once when the factory is built.
    return proxyProvideLocationChecker(module, contextProvider.get());
  }

  public static LocationChecker proxyProvideLocationChecker(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideLocationChecker(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LocationChecker get() {
    return provideInstance(module, contextProvider);
  }
}
