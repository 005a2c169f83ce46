/*
 * Produces the ExperimentRegistry by resolving an ABTestProvider and passing it to
 * ExperimentModule.provideExperimentModel, rejecting a null result with a NullPointerException.
 * get() and the static provideInstance share one path, and nothing is cached here, so each get()
 * calls the module again.
 */
package app.di.providers;

import app.experiments.ExperimentRegistry;
import app.experiments.impl.ABTestProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExperimentModelFactory implements Factory<ExperimentRegistry> {
    private final ExperimentModule module;

    /**
     * Resolved on every get(); its ABTestProvider value is the only argument the module method
     * receives.
     */
    private final Provider<ABTestProvider> experimentProvider;

    public ExperimentModelFactory(ExperimentModule module, Provider<ABTestProvider> experimentProvider) {
        this.module = module;
        this.experimentProvider = experimentProvider;
    }

    @Override
    public ExperimentRegistry get() {
        return provideInstance(module, experimentProvider);
    }

    public static ExperimentRegistry provideInstance(ExperimentModule module, Provider<ABTestProvider> experimentProvider) {
        return proxyProvideExperimentModel(module, experimentProvider.get());
    }

    public static ExperimentModelFactory create(ExperimentModule module, Provider<ABTestProvider> experimentProvider) {
        return new ExperimentModelFactory(module, experimentProvider);
    }

    public static ExperimentRegistry proxyProvideExperimentModel(ExperimentModule instance, ABTestProvider experimentProvider) {
        return Preconditions.checkNotNull(instance.provideExperimentModel(experimentProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
