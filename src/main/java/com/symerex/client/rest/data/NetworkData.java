/*
 * A network's name and network string with its images, initialised empty.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class NetworkData {

    public String name = "";
    public String network = "";
    public List<ImageData> images = new ArrayList<>();
}
