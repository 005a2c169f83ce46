package com.symerex.client.rest.data.sharedref;

import java.util.ArrayList;
import java.util.List;

public class SharedRefSearchHit extends SharedRefBaseObject {

    /*Collection of Assets in the Shared Ref.*/
    public List<HintedAssetRef> assets;

    /**
     * Holds hinted references instead of the full member assets that SharedRef uses.
     */
    public SharedRefSearchHit() {
        assets = new ArrayList<>();
    }

}
