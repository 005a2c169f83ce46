package app.experiments;

import java.util.List;

import rx.functions.Action0;

/**
 * This class defines an interface for a class which provides one or more app experiments
 * <p/>
 * The provider can be ingested by the ExperimentRegistry class, which will search all registered providers for
 * experiment information (or variant values) upon request.
 */
public interface ExperimentProvider {

    /**
     * A unique, human-readable identifier String for this experiment provider This name is used to deduplicate providers
     * in the ExperimentRegistry class
     *
     * @return The human-readable identifier for this Experiment Provider
     */
    String getProviderId();

    /**
     * Look up the value for a variable which is provided by any active experiment. If the variable does not exist on
     * any active experiment, null should be returned.
     *
     * @param key The variable whose value is desired
     *
     * @return The value which this experiment assigns to key, or null if no such value exists
     */
    String getValue(String key);

    /**
     * Notify the provider that some goal has been achieved.
     *
     * @param goalIdentifier A human-readable string description of the goal which was achieved.
     */
    void notifyGoalAchieved(String goalIdentifier);

    /**
     * Get a List of active experiments whose behavior will be altered by calling
     * {@link ActiveExperiment#run(ControlProvider, NamedProvider...)} on each item in the list.
     *
     * @return A List of ActiveExperiment instances which can be used to modify behavior
     */
    List<ActiveExperiment> getActiveExperiments();

    /**
     * Get the active experiment with the given ID. If there is no current active experiment with the given ID, null is
     * returned
     *
     * @param experimentId The ID of the experiment to return
     *
     * @return An ActiveExperiment with the given ID or null if no active experiment with the given ID exists
     */
    ActiveExperiment getExperiment(String experimentId);

    /**
     * A class which represents an active Experiment. ActiveExperiment instances are given to calling functions so that
     * they can modify behavior when variants of an Experiment are active.
     */
    interface ActiveExperiment {

        /**
         * Runs the action for the selected variant. Depending on the selected variant, an ActiveExperiment will
         * dispatch calls to either the ControlProvider or one of the variant actions.
         *
         * @param control  The action to call when the selected variant has an index of
         *                 {@link app.experiments.impl.ABTestProvider#CONTROL_VARIANT_INDEX}
         * @param variants An array of actions to be taken based off of which variant will be selected
         */
        void run(ControlProvider control, NamedProvider... variants);

        /**
         * Get the descriptor for the given active experiment. The descriptor may be used to store useful information
         * about the structure of the experiment or the selected variant
         *
         * @return An ExperimentDescriptor for the given experiment
         */
        ExperimentDescriptor getDescriptor();
    }

    /**
     * A Class which represents a named experiment variant. NamedProvider instances are passed to
     * {@link ActiveExperiment#run(ControlProvider, NamedProvider...)}. When writing NamedProvider implementations, use
     * the label field to make decisions about how to modify behavior.
     */
    abstract class NamedProvider implements Action0 {

        /**
         * Variant actions select behavior by this label; ControlProvider always uses "control".
         */
        public final String label;

        public NamedProvider(String label) {this.label = label;}
    }

    /**
     * A smaller Class which represents an unnamed control provider, labelled "control". Its action will be run when
     * the control case is selected.
     */
    abstract class ControlProvider extends NamedProvider {

        public ControlProvider() {
            // Fixed label, so every control provider is indistinguishable by label alone.
            super("control");
        }
    }
}
