/*
 * Supplies a ClientDictionary by calling AppModule.provideClientDictionary with no arguments.
 * get() goes through provideInstance and the proxy method, which throws on a null result. No
 * instance is kept here, so each get() call reaches the module.
 */
package app.di.providers;

import app.dictionary.ClientDictionary;

import com.symerex.client.connect.core.dependency.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientDictionaryFactory implements Factory<ClientDictionary> {
  private final AppModule module;

  public ClientDictionaryFactory(AppModule module) {
    this.module = module;
  }

  public static ClientDictionaryFactory create(AppModule module) {
    return new ClientDictionaryFactory(module);
  }

  public static ClientDictionary provideInstance(AppModule module) {
    return proxyProvideClientDictionary(module);
  }

  public static ClientDictionary proxyProvideClientDictionary(AppModule instance) {
    // If the module returns null, the call fails here instead of handing null to the caller.
    return Preconditions.checkNotNull(instance.provideClientDictionary(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ClientDictionary get() {
    return provideInstance(module);
  }
}
