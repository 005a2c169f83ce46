/*
 * Supplies AppPreferences from AppModule.provideSharedPrefsManager, a call with no arguments, so
 * the factory holds only the module. get() and the static provideInstance both end in a proxy that
 * throws a NullPointerException with a fixed message if the module returns null. Each get() calls
 * the module again.
 */
package app.di.providers;

import com.symerex.client.connect.core.dependency.AppModule;

import app.blur.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPrefsManagerFactory implements Factory<AppPreferences> {
  private final AppModule module;

  public SharedPrefsManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppPreferences get() {
    return provideInstance(module);
  }

  public static AppPreferences provideInstance(AppModule module) {
    return proxyProvideSharedPrefsManager(module);
  }

  public static SharedPrefsManagerFactory create(AppModule module) {
    return new SharedPrefsManagerFactory(module);
  }

  public static AppPreferences proxyProvideSharedPrefsManager(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSharedPrefsManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
