/*
 * Holds a list of LocalProfileData entries, starting empty rather than null.
 */
package com.symerex.client.connect.core.profile;

import java.util.ArrayList;
import java.util.List;

public class LocalProfiles {

    public List<LocalProfileData> local_profiles = new ArrayList<LocalProfileData>();
}
