/*
 * The enum has no constants, so values() is empty and getExperimentIds returns a zero-length
 * array. Adding a constant with its id string is all it takes to have it listed.
 */
package com.symerex.client.connect.core.abtesting.clientconfig;

/**
 * The A/B experiments coded into this client, by experiment id (a UUID). ABTestProvider keeps
 * only the backend's experiments listed here or carrying offer variables (A/B pricing, which needs
 * no entry). This client codes none of its own.
 */
public enum ClientExperiment {
    ;

    private final String experimentId;

    ClientExperiment(String experimentId) {
        this.experimentId = experimentId;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public static String[] getExperimentIds() {
        ClientExperiment[] all = values();
        String[] ids = new String[all.length];
        for (int i = 0; i < all.length; i++) {
            // Ids come out in the order the constants are declared.
            ids[i] = all[i].experimentId;
        }
        return ids;
    }
}
