/*
 * Supplies an IdmPlugin straight from AuthModule.provideIdmPlugin, which takes no arguments, so
 * the factory holds only the module and needs no providers. Each get() calls the module again and
 * throws a NullPointerException if it returns null.
 */
package app.di.providers;

import app.auth.IdmPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IdmPluginFactory implements Factory<IdmPlugin> {
  private final AuthModule module;

  public IdmPluginFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public IdmPlugin get() {
    return provideInstance(module);
  }

  public static IdmPlugin provideInstance(AuthModule module) {
    return proxyProvideIdmPlugin(module);
  }

  public static IdmPluginFactory create(AuthModule module) {
    return new IdmPluginFactory(module);
  }

  public static IdmPlugin proxyProvideIdmPlugin(AuthModule instance) {
    return Preconditions.checkNotNull(
        instance.provideIdmPlugin(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
