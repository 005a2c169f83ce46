/*
 * Root component whose add method combines the guide, REST connector, experiment and data modules
 * into the ConnectSubcomponent that the rest of the app draws its objects from.
 */
package app.di.providers;

import com.symerex.client.connect.core.dependency.RestConnectorModule;

/**
 * The app-wide component (DaggerConnectComponent); add(...) makes the subcomponent that the app's
 * screens and tasks use.
 */
public interface ConnectComponent {

    ConnectSubcomponent add(EpgModule epgModule,
                            RestConnectorModule restConnectorModule,
                            ExperimentModule sharedModule,
                            DataModule dataModule);
}
