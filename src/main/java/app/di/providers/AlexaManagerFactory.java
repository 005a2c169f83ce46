/*
 * Wraps AppModule's matching no-argument provide method in Dagger's Factory interface. get() and
 * the static provideInstance both end in proxyProvideAlexaManager, which calls the module and
 * throws NullPointerException with a fixed message if the module returns null. Nothing is cached
 * here, so each get() asks the module again.
 */
package app.di.providers;

import com.symerex.client.connect.core.dependency.AppModule;

import app.client.sdk.connect.core.alexa.AlexaManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlexaManagerFactory implements Factory<AlexaManager> {
  private final AppModule module;

  public AlexaManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AlexaManager get() {
    return provideInstance(module);
  }

  public static AlexaManagerFactory create(AppModule module) {
    return new AlexaManagerFactory(module);
  }

  public static AlexaManager provideInstance(AppModule module) {
    return proxyProvideAlexaManager(module);
  }

  public static AlexaManager proxyProvideAlexaManager(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAlexaManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
