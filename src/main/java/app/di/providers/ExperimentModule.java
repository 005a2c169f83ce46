/*
 * Creates the A/B test provider from the login controller, then a new ExperimentRegistry with that
 * provider registered, so the registry answers from it.
 */
package app.di.providers;

import android.content.Context;

import com.symerex.client.connect.core.login.LoginController;

import app.experiments.ExperimentRegistry;
import app.experiments.impl.ABTestProvider;

/**
 * A/B experiments of the session graph: the provider (assignments from the client config) and the
 * registry the app asks for active experiments.
 */
public class ExperimentModule {

    public ABTestProvider provideExperimentProvider(Context context, LoginController loginController) {
        return new ABTestProvider(loginController);
    }

    public ExperimentRegistry provideExperimentModel(ABTestProvider experimentProvider) {
        ExperimentRegistry registry = new ExperimentRegistry();
        // The provider is registered before the registry is returned, so no caller ever sees a
        // registry without it.
        registry.addExperimentProvider(experimentProvider);
        return registry;
    }
}
