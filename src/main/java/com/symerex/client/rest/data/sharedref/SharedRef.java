package com.symerex.client.rest.data.sharedref;

import java.util.ArrayList;
import java.util.List;

public class SharedRef extends SharedRefBaseObject {
    /*Collection of Assets in the shared reference.*/
    public List<SharedRefMemberAsset> assets;

    /**
     * Starts with an empty asset list so that iteration needs no null check.
     */
    public SharedRef() {
        assets = new ArrayList<>();
    }
}
