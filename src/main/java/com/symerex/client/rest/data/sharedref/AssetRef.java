package com.symerex.client.rest.data.sharedref;

public class AssetRef {

    /*Identifier for asset referenced in SharedRef.*/
    public String ref_id;

    /*Type of Asset referenced. Possible values are "LIVE", "PROGRAM", and "VOD".*/
    public String ref_type;

    /**
     * Both fields default to empty strings, never null.
     */
    public AssetRef() {
        ref_id = "";
        ref_type = "";
    }


}
