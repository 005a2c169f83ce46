/*
 * Wraps a list of Vid records that starts as an empty mutable list.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class Vids {
   public List<Vid> vid_list;

    public Vids() {
        vid_list = new ArrayList<Vid>();
    }
}
