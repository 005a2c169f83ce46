package app.experiments.impl;

import com.symerex.client.connect.core.abtesting.clientconfig.ClientExperiment;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginListener;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.data.ab.ABConfig;
import com.symerex.client.rest.data.ab.ExperimentData;
import com.symerex.client.rest.data.ab.VariantData;
import com.symerex.client.vending.VendingManager;

import analytics.events.Analytics;
import app.experiments.ExperimentDescriptor;
import app.experiments.ExperimentProvider;
import app.logging.AppLogger;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import rx.Observable;
import rx.functions.Func1;

/**
 * AB Test Provider retrieves A/B test data provided by the client configuration and passes it out to Application components.
 * Once an object of this class is created, the setABConfig method should be called.
 * If setAbConfig is not called for this object,
 * then this class acts the same as if no experiments had been added
 *
 */
public class ABTestProvider implements ExperimentProvider {

    /**
     * The index displayed if the current variant is a control variant (no variant was selected)
     */
    public static final int CONTROL_VARIANT_INDEX = -1;

    private static final String PROVIDER_ID = "client_config_ab_provider";
    private static final String TAG = "e";

    private final PrereqChecker prereqChecker;
    private AppLogger log = AppLogger.getLog();
    private ABConfig abConfig;
    private final Object lock = new Object();
    private final LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoggedIn() { updateAnalyticsDimensions(); }

        @Override
        public void onLoggedOut() { updateAnalyticsDimensions(); }
    };

    private List<ExperimentData> experiments = Collections.emptyList();
    private HashFunction hashFunction;

    /**
     * Only ids in this set, or experiments carrying offer_id_ variables, survive filtering.
     */
    private final Set<String> enabledIds;

    public ABTestProvider(LoginController loginController) {
        this(loginController, new PrereqChecker(VendingManager.getInstance(), loginController),
                new UuidHashFunction(), new HashSet<>(Arrays.asList(ClientExperiment.getExperimentIds())));
    }

    public ABTestProvider(LoginController loginController, PrereqChecker prereqChecker,
                          HashFunction hashFunc, Set<String> idsFilter) {
        this.prereqChecker = prereqChecker;
        setHashFunction(hashFunc);
        // Registering here ties analytics dimensions to login changes, since the login state
        // alters which prereqs pass.
        loginController.registerListener(loginListener);
        enabledIds = idsFilter;
    }

    @Override
    public String getProviderId() {
        return PROVIDER_ID;
    }

    /**
     * Given a list of experimental data objects, filter out any duplicate experiments, any experiments which are neither
     * enabled nor carry offer variables, any experiments whose id is not a uuid, and any experiments which do not
     * contain variants that can be used.
     *
     * @param list A List of ExperimentData objects
     *
     * @return A List of filtered experiments
     */
    private List<ExperimentData> filterValidExperiments(final List<ExperimentData> list) {
        Set<String> known = new HashSet<String>();
        Set<String> dupe = new HashSet<String>();
        List<ExperimentData> filteredList = new ArrayList<ExperimentData>();

        for (ExperimentData exp : list) {
            // First pass only records ids; the second pass drops every copy of a duplicated id,
            // not just the later ones.
            if (!known.contains(exp.id)) {
                known.add(exp.id); // Don't allow multiples.
            } else {
                dupe.add(exp.id);
            }
        }

        // Make sure we don't include any true duplicate experiments.
        for (ExperimentData exp : list) {
            if (!dupe.contains(exp.id)) {
                filteredList.add(exp);
            }
        }

        List<ExperimentData> resultsList = new ArrayList<ExperimentData>();
        for (ExperimentData exp : filteredList) {
            // Ensure that the experiment is not only syntactically valid, but at least one variant can actually be used
            if (!DataUtils.isEmpty(exp.id)
                    && (enabledIds.contains(exp.id) || hasOfferDynamicVars(exp))) {
                try {
                    // Ids must parse as UUIDs because UuidHashFunction parses exp.id and would
                    // otherwise throw at selection time.
                    UUID.fromString(exp.id);
                } catch (IllegalArgumentException e) {
                    AppLogger.getLog().w(TAG, "Rejected Experiment: " + exp.log_id + "due to invalid uuid");
                    continue;
                }

                // Each variant takes distribution percent of users, so total coverage must fit in
                // 100; e.g. 3 variants at 30 give 90, leaving 10 percent control, while 3 at 40 is
                // rejected.
                if ((exp.distribution > 0 && exp.distribution <= 100)
                        && (exp.variants != null && (exp.variants.size() > 0) && (exp.variants.size() * exp.distribution <= 100))) {
                    resultsList.add(exp);
                } else {
                    AppLogger.getLog().w(TAG, "REJECTED Experiment: " + exp.log_id);
                }
            }
        }

        return resultsList;
    }

    private boolean hasOfferDynamicVars(ExperimentData exp) {

        String offerDynamicId = "offer_id_";

        // Null variants lists and null dynamic_vars maps carry no offer variables.
        if (exp.variants == null) {
            return false;
        }
        for (VariantData variant : exp.variants) {
            if (variant == null || variant.dynamic_vars == null) {
                continue;
            }
            for (String key : variant.dynamic_vars.keySet()) {
                if (key.startsWith(offerDynamicId)) {
                    return true;
                }
            }
        }


        return false;
    }

    private String describeDescriptor(ExperimentDescriptor ed) {
        return new StringBuilder().append(ed.getExperimentLogId()).append("-").append(ed.getVariantLogId()).toString();
    }

    private VariantData selectVariant(UUID profileId, ExperimentData experiment) {
        VariantData rval = null;
        if (profileId == null) {
            return rval;
        }

        // -1 means control, so no variant is returned.
        int experimentIndex = hashFunction.hashToVariantIndex(profileId, experiment);
        if (experimentIndex != -1) {
            rval = experiment.variants.get(experimentIndex);
        }

        return rval;
    }

    private UUID currentProfileUuid() {
        String pid = ProfileManager.getInstance().getActiveProfileId();
        if (DataUtils.isValid(pid)) {
            try {
                return UUID.fromString(pid);
            } catch (IllegalArgumentException ex) {
                log.e(TAG, "Profile ID does not match uuid format!");
                return null;
            }
        }
        return null;
    }

    public ABConfig getABConfig() {
        return abConfig;
    }

    @Override
    public List<ActiveExperiment> getActiveExperiments() {

        List<ActiveExperiment> list;

        // Lock guards only the experiments reference swap in setABConfig; the list itself is
        // replaced, never mutated.
        synchronized (lock) {
            list = Observable.from(experiments).filter(new Func1<ExperimentData, Boolean>() {
                @Override
                public Boolean call(ExperimentData e) {
                    return prereqChecker.checkIfUserQualifies(e.prereqs);
                }
            })
                             .map(new DescriptorMapper())
                             .toList()
                             .toBlocking()
                             .singleOrDefault(Collections.<ActiveExperiment>emptyList());
        }
        return list;
    }

    @Override
    public ActiveExperiment getExperiment(final String experimentId) {
        ActiveExperiment experiment;

        synchronized (lock) {

            experiment = Observable.from(experiments).filter(new Func1<ExperimentData, Boolean>() {
                @Override
                public Boolean call(ExperimentData e) {
                    // A null experimentId makes equals return false, so null yields no experiment.
                    return e.id.equals(experimentId) && prereqChecker.checkIfUserQualifies(e.prereqs);
                }
            }).map(new DescriptorMapper()).toBlocking().firstOrDefault(null);
        }
        return experiment;
    }

    @Override
    public String getValue(final String key) {

        // Winners take precedence over any running experiment and are read without the lock.
        if (abConfig != null && (abConfig.winners.containsKey(key))) {
            return abConfig.winners.get(key);
        }

        String value;
        synchronized (lock) {

            value = Observable.from(experiments).filter(new Func1<ExperimentData, Boolean>() {
                @Override
                public Boolean call(ExperimentData experiment) {
                    // Only experiments where some variant defines the key are considered, and
                    // prereqs are checked only for those.
                    for (VariantData variant : experiment.variants) {
                        if (variant != null && variant.dynamic_vars != null && variant.dynamic_vars.containsKey(key)) {
                            return prereqChecker.checkIfUserQualifies(experiment.prereqs);
                        }
                    }
                    return false;
                }
            }).map(new Func1<ExperimentData, VariantData>() {
                @Override
                public VariantData call(ExperimentData experimentData) {
                    return selectVariant(currentProfileUuid(), experimentData);
                }
            }).filter(new Func1<VariantData, Boolean>() {
                @Override
                public Boolean call(VariantData variantData) {
                    // Users in control, or in a variant lacking this key, fall through to later
                    // experiments or to null.
                    return variantData != null && variantData.dynamic_vars != null && variantData.dynamic_vars.containsKey(key);
                }
            }).map(new Func1<VariantData, String>() {
                @Override
                public String call(VariantData variantData) {
                    return variantData.dynamic_vars.get(key);
                }
            }).toBlocking().firstOrDefault(null);
        }

        return value;
    }

    public List<ExperimentData> getExperiments() {

        if (abConfig != null) {
            return abConfig.experiments;
        }

        return Collections.emptyList();
    }

    @Override
    public void notifyGoalAchieved(String goalIdentifier) {
        // Callers of this provider must not notify goals; this always throws.
        throw new UnsupportedOperationException("METHOD NOT IMPLEMENTED!");
    }

    public void setABConfig(ABConfig aBTestConfiguration) {
        // Set before filtering and outside the lock, so getValue can see the new winners while the
        // old experiments are still active.
        this.abConfig = aBTestConfiguration;
        log.d(TAG, "Updating Experiments with new AB Configuration");
        List<ExperimentData> temp = (abConfig == null) ? Collections.<ExperimentData>emptyList()
                                                       : filterValidExperiments(abConfig.experiments);

        List<ExperimentData> previous;
        synchronized (lock) {
            // Filtered off-lock, then swapped in atomically so readers never see a half-built
            // list.
            previous = this.experiments;
            this.experiments = temp;
        }

        // Clear indices used by the previous config, since updateAnalyticsDimensions clears only
        // those of the new set.
        clearAnalyticsDimensions(previous);

        // Runs after the swap so dimensions reflect the new experiment set.
        updateAnalyticsDimensions();
    }

    /**
     * Update the hash function used in this object to determine which Variant should be selected.
     *
     * @param hashFunc A non-null hash function
     *
     * @throws IllegalArgumentException if hashFunc is null
     */
    public void setHashFunction(HashFunction hashFunc) {
        if (hashFunc == null) {
            throw new IllegalArgumentException("Hash function cannot be null");
        }
        hashFunction = hashFunc;
    }

    private void updateAnalyticsDimensions() {
        // Wipe out any previous values for ALL GA Custom Dimensions related to A/B Testing
        clearAnalyticsDimensions(experiments);

        // Repopulate those indices in which we have a currently-upkept experiment
        for (ExperimentProvider.ActiveExperiment exp : getActiveExperiments()) {
            // Cast holds because DescriptorMapper always builds ExperimentDescriptorImpl.
            ExperimentDescriptorImpl expDescriptor = (ExperimentDescriptorImpl)exp.getDescriptor();
            ExperimentData experimentData = expDescriptor.getExperimentData();
            // Make sure this experiment tracks in GA; if not, just ignore this variable
            if (experimentData.ga_cd_index >= 0) {
                Analytics.getUserInfo().setABDimension(experimentData.ga_cd_index, describeDescriptor(expDescriptor));
            }
        }
    }

    private static void clearAnalyticsDimensions(List<ExperimentData> experiments) {
        for (ExperimentData exp : experiments) {
            if (exp.ga_cd_index >= 0) {
                Analytics.getUserInfo().setABDimension(exp.ga_cd_index, "");
            }
        }
    }

    /**
     * A function that maps from a single ExperimentData object to its ActiveExperimentImpl.
     */
    public class DescriptorMapper implements Func1<ExperimentData, ActiveExperiment> {

        private DescriptorMapper() {}

        @Override
        public ActiveExperiment call(ExperimentData experiment) {
            // The variant is chosen from the active profile at call time, so results change when
            // the profile changes.
            VariantData variant = selectVariant(currentProfileUuid(), experiment);
            return new ActiveExperimentImpl(new ExperimentDescriptorImpl(experiment, variant));
        }
    }
}
