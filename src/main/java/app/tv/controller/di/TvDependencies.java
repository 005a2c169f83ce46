/*
 * Keeps one static provider of remote control handlers, and setDependencyProvider replaces it for
 * every later getDependencyProvider call.
 */
package app.tv.controller.di;

import app.tv.remote.KeyEventHandler;

/**
 * The TV-only dependencies. Every screen gets its own remote control handler, to which it gives
 * its own key actions.
 */
public final class TvDependencies {

    public interface DependencyProvider {
        KeyEventHandler provideRemoteControl();
    }

    /**
     * The default builds a fresh KeyEventHandler on each call, so no two screens share a handler.
     */
    private static DependencyProvider dependencyProvider = KeyEventHandler::new;

    private TvDependencies() {
    }

    public static DependencyProvider getDependencyProvider() {
        return dependencyProvider;
    }

    public static void setDependencyProvider(DependencyProvider provider) {
        dependencyProvider = provider;
    }
}
