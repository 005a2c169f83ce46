package com.symerex.client.rest.data.sharedref;

import java.util.ArrayList;
import java.util.List;

public class SharedRefDetailsResponse {

    /*The guide id associated with the managed guide service API.*/
    public String id;

    /*Number of shared_ref returned.*/
    public int total;

    /*Collection of Shared Refs.*/
    public List<SharedRef> shared_refs;

    /**
     * total is set separately from shared_refs and may not equal its size.
     */
    public SharedRefDetailsResponse() {
        id = "";
        total = 0;
        shared_refs = new ArrayList<>();
    }

}
