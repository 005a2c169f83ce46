/*
 * Supplies an AuthController by resolving a Context, an IdmPlugin and a ProfileManager from their
 * providers and handing them to AuthModule.provideAuthController. get() delegates to the static
 * provideInstance, which resolves the three providers and then calls the null-checked proxy.
 * create() builds the factory from the same four arguments. No result is stored, so each get()
 * triggers a new module call.
 */
package app.di.providers;

import android.content.Context;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.login.ProfileManager;

import app.auth.IdmPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthControllerFactory implements Factory<AuthController> {
  private final AuthModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IdmPlugin> idmPluginProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public AuthControllerFactory(
      AuthModule module,
      Provider<Context> contextProvider,
      Provider<IdmPlugin> idmPluginProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.idmPluginProvider = idmPluginProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public AuthController get() {
    return provideInstance(module, contextProvider, idmPluginProvider, profileManagerProvider);
  }

  public static AuthController provideInstance(
      AuthModule module,
      Provider<Context> contextProvider,
      Provider<IdmPlugin> idmPluginProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // Arguments are evaluated left to right, so if the Context, IdmPlugin or ProfileManager
    // provider throws, the later providers and provideAuthController are never reached.
    return proxyProvideAuthController(
        module, contextProvider.get(), idmPluginProvider.get(), profileManagerProvider.get());
  }

  public static AuthControllerFactory create(
      AuthModule module,
      Provider<Context> contextProvider,
      Provider<IdmPlugin> idmPluginProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new AuthControllerFactory(
        module, contextProvider, idmPluginProvider, profileManagerProvider);
  }

  public static AuthController proxyProvideAuthController(
      AuthModule instance,
      Context context,
      IdmPlugin authentication,
      ProfileManager profileManager) {
    // checkNotNull throws a NullPointerException carrying the message below when the module method
    // returns null.
    return Preconditions.checkNotNull(
        instance.provideAuthController(context, authentication, profileManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
