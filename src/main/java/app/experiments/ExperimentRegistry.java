package app.experiments;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * A central store for activated experiments. This class enables the retrieval of active experiments from across the
 * entire app using a single convenience method. When experiments are retrieved via getActiveExperiments(), each
 * individual provider is consulted for its own list of experiments. The combined list of active experiments is then
 * passed to the caller as a List of {@link app.experiments.ExperimentDescriptor}.
 */
public final class ExperimentRegistry {

    /**
     * Insertion order is kept, so getValue consults providers in the order they were first added;
     * re-adding an id replaces the provider but keeps its original position.
     */
    private final Map<String, ExperimentProvider> providers = new LinkedHashMap<String, ExperimentProvider>(1);

    public void addExperimentProvider(ExperimentProvider provider) {
        if (provider != null) {
            // A provider with the same id replaces the earlier one, which is how providers are
            // deduplicated.
            providers.put(provider.getProviderId(), provider);
        }
    }

    /**
     * Retrieve a List of all active experiments from all providers in this registry.
     *
     * @return A List of currently active ExperimentDescriptor instances
     */
    public List<ExperimentDescriptor> getActiveExperiments() {
        // Runs synchronously on the calling thread: toBlocking waits for every provider's list, so
        // a slow provider delays the caller.
        return Observable.from(providers.values()) // Emit all providers at once
                        .flatMap(new Func1<ExperimentProvider, Observable<ExperimentProvider.ActiveExperiment>>() {
                            @Override
                            public Observable<ExperimentProvider.ActiveExperiment> call(ExperimentProvider p) {
                                // Experiments are concatenated per provider in registration order;
                                // an empty provider list contributes nothing.
                                return Observable.from(p.getActiveExperiments());
                            }
                        }) // Replace each with an Observable from all active experiments
                        .map(new Func1<ExperimentProvider.ActiveExperiment, ExperimentDescriptor>() {
                            @Override
                            public ExperimentDescriptor call(ExperimentProvider.ActiveExperiment activeExperiment) {
                                return activeExperiment.getDescriptor();
                            }
                        }) // convert to a List of descriptors
                        .toList() // Collect all descriptors into a list
                        .toBlocking().singleOrDefault(Collections.<ExperimentDescriptor>emptyList());
    }

    /**
     * Retrieve a value associated with an active experiment. Each provider will be checked in this registry until the
     * first non-null value which matches the passed key appears
     *
     * @param key          The experiment or variable name to look up. Typically a Dynamic Variable key
     * @param defaultValue A value to use when no value is found for the passed key
     *
     * @return A string parameter associated with an experiment variant
     */
    public String getValue(String key, String defaultValue) {
        // First provider to return non-null wins, so registration order decides precedence when
        // two providers define the same key.
        for (ExperimentProvider provider : providers.values()) {
            String value = provider.getValue(key);
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }
}
