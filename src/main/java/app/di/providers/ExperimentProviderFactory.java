/*
 * Creates the ABTestProvider from a Context and a LoginController, both pulled from providers at
 * request time and passed to ExperimentModule.provideExperimentProvider. get() forwards to the
 * static provideInstance, which resolves the Context first and the LoginController second before
 * calling the null-checked proxy. create() builds the factory from the same three arguments. Each
 * get() runs the module method again because the factory holds no result.
 */
package app.di.providers;

import android.content.Context;

import com.symerex.client.connect.core.login.LoginController;

import app.experiments.impl.ABTestProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExperimentProviderFactory implements Factory<ABTestProvider> {
    private final ExperimentModule module;

    private final Provider<Context> contextProvider;

    private final Provider<LoginController> loginControllerProvider;

    public ExperimentProviderFactory(ExperimentModule module, Provider<Context> contextProvider, Provider<LoginController> loginControllerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.loginControllerProvider = loginControllerProvider;
    }

    @Override
    public ABTestProvider get() {
        return provideInstance(module, contextProvider, loginControllerProvider);
    }

    public static ABTestProvider provideInstance(ExperimentModule module, Provider<Context> contextProvider, Provider<LoginController> loginControllerProvider) {
        return proxyProvideExperimentProvider(module, contextProvider.get(), loginControllerProvider.get());
    }

    public static ExperimentProviderFactory create(ExperimentModule module, Provider<Context> contextProvider, Provider<LoginController> loginControllerProvider) {
        return new ExperimentProviderFactory(module, contextProvider, loginControllerProvider);
    }

    public static ABTestProvider proxyProvideExperimentProvider(ExperimentModule instance, Context context, LoginController loginController) {
        // If provideExperimentProvider returns null, checkNotNull throws a NullPointerException
        // with the message below instead of returning it.
        return Preconditions.checkNotNull(instance.provideExperimentProvider(context, loginController), "Cannot return null from a non-@Nullable @Provides method");
    }
}
