/*
 * One ranked search hit that points to an item by id and type and carries that item's asset
 * references.
 */
package com.symerex.client.rest.data;

import com.symerex.client.rest.data.sharedref.AssetRef;

import java.util.ArrayList;
import java.util.List;

public class SearchHit {
    public int rank = 0;
    public String type = "";
    public String ref_id = "";
    public String ref_type = "";
    public List<AssetRef> assets = new ArrayList<AssetRef>();
}
