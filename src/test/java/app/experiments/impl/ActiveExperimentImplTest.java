/*
 * Builds ActiveExperimentImpl from an ExperimentDescriptor that reports a chosen variant log id,
 * then calls run with a control provider and named providers. Each provider appends its label to
 * the shared ran list, so the list shows which provider ran and that exactly one runs per call.
 */
package app.experiments.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.experiments.ExperimentDescriptor;
import app.experiments.ExperimentProvider;

/** An active experiment runs the provider of the user's variant, and control otherwise. */
public class ActiveExperimentImplTest {

    /**
     * Shared by every provider within a test; JUnit makes a new instance for each test, so the
     * list starts empty each time.
     */
    private final List<String> ran = new ArrayList<>();

    private ExperimentProvider.NamedProvider provider(String label) {
        return new ExperimentProvider.NamedProvider(label) {
            @Override
            public void call() {
                ran.add(label);
            }
        };
    }

    private final ExperimentProvider.ControlProvider control = new ExperimentProvider.ControlProvider() {
        @Override
        public void call() {
            ran.add("control");
        }
    };

    /**
     * Only the variant log id changes between tests; the other descriptor values are fixed.
     */
    private static ExperimentDescriptor inVariant(String variantLogId) {
        return new ExperimentDescriptor() {
            public String getGoalName() { return null; }
            public String getExperimentId() { return "6f1c2a7e-0000-4000-8000-000000000001"; }
            public String getExperimentLogId() { return "E1"; }
            public String getVariantLogId() { return variantLogId; }
            public Map<String, String> getDynamicVariables() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void runsOnlyTheUsersVariant() {
        new ActiveExperimentImpl(inVariant("B")).run(control, provider("A"), provider("B"));
        assertEquals(Collections.singletonList("B"), ran);
    }

    @Test
    public void controlGroupAndUnhandledVariantsRunControl() {
        // Variant C runs control although a provider labelled C is passed, and Z has no provider
        // at all, so both calls append control.
        new ActiveExperimentImpl(inVariant("C")).run(control, provider("C"), provider("A"));
        new ActiveExperimentImpl(inVariant("Z")).run(control, provider("A"));
        assertEquals(java.util.Arrays.asList("control", "control"), ran);
    }
}
