/*
 * Dispatches run() by the descriptor's variant log id. The first non-null provider whose label
 * equals that id is called, and nothing else runs. When nothing matches, the control provider is
 * called if one was given.
 */
package app.experiments.impl;

import app.experiments.ExperimentDescriptor;
import app.experiments.ExperimentProvider;

/**
 * An experiment the user takes part in: run() calls the provider labelled with the user's variant
 * (its log id), and the control provider for the control group or a variant nobody handles.
 */
public class ActiveExperimentImpl implements ExperimentProvider.ActiveExperiment {

    public static final String CONTROL_LOG_ID = "C";

    private final ExperimentDescriptor descriptor;

    public ActiveExperimentImpl(ExperimentDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public void run(ExperimentProvider.ControlProvider control, ExperimentProvider.NamedProvider... variants) {
        String variant = descriptor.getVariantLogId();
        // For the control id the search is skipped, so a variant labelled "C" is never called; a
        // null variants array also leads straight to control.
        if (!CONTROL_LOG_ID.equals(variant) && variants != null) {
            for (ExperimentProvider.NamedProvider provider : variants) {
                // Labels are compared case-sensitively, and when labels repeat the first match
                // wins.
                if (provider != null && provider.label != null && provider.label.equals(variant)) {
                    provider.call();
                    return;
                }
            }
        }
        // With a null control and no match, nothing runs.
        if (control != null) {
            control.call();
        }
    }

    @Override
    public ExperimentDescriptor getDescriptor() {
        return descriptor;
    }
}
