package app.experiments.impl;

import com.symerex.client.rest.data.ab.ExperimentData;
import com.symerex.client.rest.data.ab.VariantData;

import app.experiments.ExperimentDescriptor;

import java.util.Collections;
import java.util.Map;

/**
 * Descriptor for the current state of an active experiment. Instances of this class are provided by {@link
 * app.experiments.ExperimentProvider} to inform the callee as to the current variant
 */
public class ExperimentDescriptorImpl implements ExperimentDescriptor {

    private final ExperimentData experimentData;
    private final VariantData variantData;

    /**
     * Construct a new Experiment Descriptor.
     *
     * @param exp     The ExperimentData associated with this Descriptor
     * @param variant The VariantData associated with this Descriptor, or null if no variant is active
     */
    public ExperimentDescriptorImpl(ExperimentData exp, VariantData variant) {
        experimentData = exp;
        variantData = variant;
    }

    public ExperimentData getExperimentData() {
        return experimentData;
    }

    /**
     * Get the goal name which this experiment is attempting to promote the success of. This implementation does not
     * associate itself with a particular goal
     *
     * @return Always null
     */
    @Override
    public String getGoalName() {
        return null;
    }

    /**
     * Get the ID of this experiment.
     *
     * @return A String ID for the experiment
     */
    @Override
    public String getExperimentId() {
        // No null check: constructing with a null ExperimentData makes this throw
        // NullPointerException.
        return experimentData.id;
    }

    /**
     * Get the log ID of the backing experiment
     *
     * @return A String representing the experiment log id
     */
    @Override
    public String getExperimentLogId() {
        return experimentData.log_id;
    }

    /**
     * Get a String which can be used for logging and Google Analytics for a particular variant. The control group
     * (no variant) always returns "C"
     *
     * @return "C" for the control group or the variant log id otherwise
     */
    @Override
    public String getVariantLogId() {
        // A null variant means the user fell into control, reported as "C" alongside the
        // experiment log id, e.g. "LOG1-C".
        return (variantData == null) ? "C" : variantData.log_id;
    }

    /**
     * Get a map of Dynamic variable data
     *
     * @return A Map which represents additional variables that this experiment sets
     */
    @Override
    public Map<String, String> getDynamicVariables() {
        // Control exposes no dynamic variables, so lookups against it never find a key.
        return (variantData == null) ? Collections.<String, String>emptyMap() : variantData.dynamic_vars;
    }
}
