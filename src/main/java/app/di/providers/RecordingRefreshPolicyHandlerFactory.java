/*
 * Builds a RecordingRefreshPolicyHandler from a RecordingManager, a RefreshPolicyConfig, a
 * ClientConfig and a LoginController. Each is held as a provider and resolved only when a handler
 * is requested. get() forwards the module and providers to the static provideInstance, which
 * resolves them in that order and hands the results to
 * AppModule.provideRecordingRefreshPolicyHandler through a null check. create() and the
 * constructor take the same five arguments in the same order. Nothing is cached, so each get()
 * yields whatever the module returns for freshly resolved inputs.
 */
package app.di.providers;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

import app.recording.RecordingRefreshPolicyHandler;
import app.config.RefreshPolicyConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordingRefreshPolicyHandlerFactory implements Factory<RecordingRefreshPolicyHandler> {
  private final AppModule module;

  private final Provider<RecordingManager> recordingManagerProvider;

  /**
   * Resolves the refresh policy configuration passed as the module method's second argument.
   */
  private final Provider<RefreshPolicyConfig> refreshPolicyProvider;

  private final Provider<ClientConfig> clientConfigProvider;

  private final Provider<LoginController> loginControllerProvider;

  /**
   * Only stores the references; none of the four providers is called until get().
   */
  public RecordingRefreshPolicyHandlerFactory(AppModule module,
      Provider<RecordingManager> recordingManagerProvider,
      Provider<RefreshPolicyConfig> refreshPolicyProvider,
      Provider<ClientConfig> clientConfigProvider,
      Provider<LoginController> loginControllerProvider) {
    this.module = module;
    this.recordingManagerProvider = recordingManagerProvider;
    this.refreshPolicyProvider = refreshPolicyProvider;
    this.clientConfigProvider = clientConfigProvider;
    this.loginControllerProvider = loginControllerProvider;
  }

  @Override
  public RecordingRefreshPolicyHandler get() {
    return provideInstance(module,
        recordingManagerProvider,
        refreshPolicyProvider,
        clientConfigProvider,
        loginControllerProvider);
  }

  public static RecordingRefreshPolicyHandler provideInstance(AppModule module,
      Provider<RecordingManager> recordingManagerProvider,
      Provider<RefreshPolicyConfig> refreshPolicyProvider,
      Provider<ClientConfig> clientConfigProvider,
      Provider<LoginController> loginControllerProvider) {
    // Resolution runs left to right, so if one provider throws, the providers after it are not
    // called and the module method is never reached.
    return proxyProvideRecordingRefreshPolicyHandler(module,
        recordingManagerProvider.get(),
        refreshPolicyProvider.get(),
        clientConfigProvider.get(),
        loginControllerProvider.get());
  }

  public static RecordingRefreshPolicyHandlerFactory create(AppModule module,
      Provider<RecordingManager> recordingManagerProvider,
      Provider<RefreshPolicyConfig> refreshPolicyProvider,
      Provider<ClientConfig> clientConfigProvider,
      Provider<LoginController> loginControllerProvider) {
    return new RecordingRefreshPolicyHandlerFactory(module,
        recordingManagerProvider,
        refreshPolicyProvider,
        clientConfigProvider,
        loginControllerProvider);
  }

  public static RecordingRefreshPolicyHandler proxyProvideRecordingRefreshPolicyHandler(
      AppModule instance, RecordingManager recordingManager,
      RefreshPolicyConfig refreshPolicy, ClientConfig clientConfig,
      LoginController loginController) {
    // A null result from the module is turned into a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        instance.provideRecordingRefreshPolicyHandler(
            recordingManager, refreshPolicy, clientConfig, loginController),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
