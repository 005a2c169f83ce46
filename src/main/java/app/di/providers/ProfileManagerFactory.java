/*
 * Supplies a ProfileManager from AppModule.provideProfileManager, which takes no arguments. get()
 * goes through provideInstance to the proxy method, where a null result becomes a
 * NullPointerException. No instance is kept here, so each get() call reaches the module again.
 */
package app.di.providers;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.login.ProfileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileManagerFactory implements Factory<ProfileManager> {
  private final AppModule module;

  public ProfileManagerFactory(AppModule module) {
    this.module = module;
  }

  public static ProfileManagerFactory create(AppModule module) {
    return new ProfileManagerFactory(module);
  }

  public static ProfileManager provideInstance(AppModule module) {
    return proxyProvideProfileManager(module);
  }

  public static ProfileManager proxyProvideProfileManager(AppModule instance) {
    // A null from the module fails here with the message shown.
    return Preconditions.checkNotNull(instance.provideProfileManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProfileManager get() {
    return provideInstance(module);
  }
}
