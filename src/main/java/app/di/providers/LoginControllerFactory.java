/*
 * Turns an AuthModule and four dependency providers into a LoginController. get() forwards its
 * stored providers to provideInstance. provideInstance resolves them in the fixed order
 * AuthController, ProfileManager, DeviceRegistry, ClientDictionary, then hands the resolved
 * objects to proxyProvideLoginController. That method calls the module and rejects a null result
 * with NullPointerException. The factory keeps no instance; DaggerConnectComponent wraps it in
 * DoubleCheck, which makes LoginController a single shared object there.
 */
package app.di.providers;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;

import app.device.registration.DeviceRegistry;
import app.dictionary.ClientDictionary;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginControllerFactory implements Factory<LoginController> {
  private final AuthModule module;

  private final Provider<AuthController> authControllerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DeviceRegistry> deviceManagerProvider;

  private final Provider<ClientDictionary> clientDictionaryProvider;

  public LoginControllerFactory(
      AuthModule module,
      Provider<AuthController> authControllerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<DeviceRegistry> deviceManagerProvider,
      Provider<ClientDictionary> clientDictionaryProvider) {
    this.module = module;
    this.authControllerProvider = authControllerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.clientDictionaryProvider = clientDictionaryProvider;
  }

  @Override
  public LoginController get() {
    return provideInstance(
        module,
        authControllerProvider,
        profileManagerProvider,
        deviceManagerProvider,
        clientDictionaryProvider);
  }

  public static LoginControllerFactory create(
      AuthModule module,
      Provider<AuthController> authControllerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<DeviceRegistry> deviceManagerProvider,
      Provider<ClientDictionary> clientDictionaryProvider) {
    return new LoginControllerFactory(
        module,
        authControllerProvider,
        profileManagerProvider,
        deviceManagerProvider,
        clientDictionaryProvider);
  }

  /**
   * The providers are resolved here rather than in the constructor, so the factory can be created
   * before any dependency exists. Resolution happens only when a LoginController is requested, and
   * a dependency that throws while being built ends the call before the module is reached.
   */
  public static LoginController provideInstance(
      AuthModule module,
      Provider<AuthController> authControllerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<DeviceRegistry> deviceManagerProvider,
      Provider<ClientDictionary> clientDictionaryProvider) {
    return proxyProvideLoginController(
        module,
        authControllerProvider.get(),
        profileManagerProvider.get(),
        deviceManagerProvider.get(),
        clientDictionaryProvider.get());
  }

  /**
   * Static, so a caller that already holds the four objects can skip the providers. The module's
   * result must be non-null, otherwise checkNotNull throws NullPointerException with the fixed
   * message.
   */
  public static LoginController proxyProvideLoginController(
      AuthModule instance,
      AuthController authController,
      ProfileManager profileManager,
      DeviceRegistry deviceManager,
      ClientDictionary clientDictionary) {
    return Preconditions.checkNotNull(
        instance.provideLoginController(
            authController, profileManager, deviceManager, clientDictionary),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
