/*
 * Builds a service page's model from the offer ids, reference id, child screen configuration and
 * title that are stored in the fragment's arguments.
 */
package app.main.client.connect.tv.service;

import android.os.Bundle;

import com.symerex.client.connect.core.AppManager;

import app.featured.FeaturedServiceTileSource;
import app.ui.details2.model.ModulesModel;
import app.ui.rows.ModulesFragment;

/**
 * A service's page on TV: the rows of the featured-service screen for the service's offers, as
 * given in the arguments BaseUiFragment.pushServiceFragment sets.
 */
public class ServiceFragment extends ModulesFragment {

    @Override
    public ModulesModel createModel() {
        readArguments();
        // An empty Bundle stands in when there are no arguments, so the getString defaults below
        // apply instead of a null dereference.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        FeaturedServiceTileSource source = new FeaturedServiceTileSource(AppManager.getDependencyProvider().provideAggregator(),
                getContext(),
                args.getString("service_offer_ids", ""),
                args.getString("service_ref_id", ""),
                args.getString("child_screen_config", ""));
        // Unlike the keys above, the title has no default, so a missing "service_title" gives a
        // null title.
        return new ModulesModel(source, "Service Page", args.getString("service_title"));
    }
}
