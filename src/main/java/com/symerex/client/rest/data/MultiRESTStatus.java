/*
 * Groups several RESTStatus entries in a list that starts empty.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class MultiRESTStatus {
    public List<RESTStatus> statuses = new ArrayList<>();
}
