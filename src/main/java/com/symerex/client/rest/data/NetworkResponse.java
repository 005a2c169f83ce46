/*
 * Pairs a boxed total with the list of networks, both starting empty or zero.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class NetworkResponse {

    public Integer total = 0;
    public List<NetworkData> networks = new ArrayList<>();
}
