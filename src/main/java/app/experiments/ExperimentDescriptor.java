/*
 * Read-only view of one experiment and the user's assigned variant; ActiveExperimentImpl reads the
 * variant log id to choose which provider runs.
 */
package app.experiments;

import java.util.Map;

/** What an active experiment is and which of its variants the user is in. */
public interface ExperimentDescriptor {

    String getGoalName();

    String getExperimentId();

    String getExperimentLogId();

    /** The variant's log id; "C" for the control group. */
    String getVariantLogId();

    Map<String, String> getDynamicVariables();
}
