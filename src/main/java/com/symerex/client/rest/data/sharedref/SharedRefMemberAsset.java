package com.symerex.client.rest.data.sharedref;

import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.VideoOnDemandData;

public class SharedRefMemberAsset {
    /**
     * Only one of program or vod is expected to be set, depending on the asset type; the other
     * stays null, and asset itself has no default.
     */
    public static class Asset {

        /*To be populated when assets are of type PROGRAM.*/
        public ProgramData program;

        /*To be populated when assets are of type VOD.*/
        public VideoOnDemandData vod;
    }

    /*An asset is part of shared reference.*/
    public Asset asset;

}
