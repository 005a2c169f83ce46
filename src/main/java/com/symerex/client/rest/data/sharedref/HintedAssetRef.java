package com.symerex.client.rest.data.sharedref;

public class HintedAssetRef extends AssetRef {

    /*Start time of the linear asset (in milliseconds).*/
    public long start_time;

    /*End time of the linear asset (in milliseconds).*/
    public long end_time;

    /*Channel ID of the linear asset.*/
    public String channel_id;

    /*Is recording enabled. Only set with catchup.*/
    public boolean is_recording_enabled;

    /*Linear asset runtime duration.*/
    public long runtime;

    /**
     * A start_time or end_time of 0 means no value was supplied.
     */
    public HintedAssetRef() {
        start_time = 0L;
        end_time = 0L;
        channel_id = "";
        is_recording_enabled = false;
        runtime = 0L;
    }

}
