/*
 * Contract that places a user, by UUID, in one variant of an ExperimentData by returning the
 * variant's index, with -1 for control.
 */
package app.experiments.impl;

import com.symerex.client.rest.data.ab.ExperimentData;

import java.util.UUID;

/** Maps a user to one variant of an experiment: the variant's index, or -1 for the control group. */
public interface HashFunction {

    int hashToVariantIndex(UUID userId, ExperimentData exp);
}
