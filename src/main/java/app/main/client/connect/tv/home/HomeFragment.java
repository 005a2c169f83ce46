/*
 * Builds the TV home screen's model from a section repository over the aggregator, under the fixed
 * name "Home/Featured".
 */
package app.main.client.connect.tv.home;

import com.symerex.client.connect.core.AppManager;

import app.sections.loader.SectionRepositoryImpl;
import app.ui.details2.model.ModulesModel;
import app.ui.rows.ModulesFragment;

/**
 * The TV home screen: the rows of the aggregator's featured screen.
 */
public class HomeFragment extends ModulesFragment {

    @Override
    public ModulesModel createModel() {
        // The third argument is null here, where the other TV screens pass a title.
        return new ModulesModel(new SectionRepositoryImpl(AppManager.getDependencyProvider().provideAggregator(), getContext()),
                "Home/Featured", null);
    }
}
