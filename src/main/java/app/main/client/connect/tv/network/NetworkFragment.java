/*
 * Builds a network page's model from the fragment's network and title and from an optional screen
 * configuration in the arguments.
 */
package app.main.client.connect.tv.network;

import android.os.Bundle;

import com.symerex.client.connect.core.AppManager;

import app.guide.network.NetworkDetailsModel;
import app.ui.details2.model.ModulesModel;
import app.ui.rows.ModulesFragment;

/**
 * A network's page on TV: the rows of the network's screen (its own screen configuration when
 * the tile names one), for the network given in the "network" argument.
 */
public class NetworkFragment extends ModulesFragment {

    @Override
    public ModulesModel createModel() {
        // Runs before network and networkTitle are read further down, so their values come from
        // this call.
        readArguments();
        Bundle args = getArguments();
        // With no arguments, or no "child_screen_config" key, the config is null and
        // NetworkDetailsModel receives null.
        String screenConfig = args != null ? args.getString("child_screen_config") : null;
        NetworkDetailsModel source = new NetworkDetailsModel(AppManager.getDependencyProvider().provideAggregator(),
                getContext(), network, screenConfig);
        return new ModulesModel(source, "Network Page", networkTitle);
    }
}
