// Stand-in for the AWS SDK's com.amazonaws.DefaultRequest (only the members StringHelpers uses).
package com.amazonaws;

import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultRequest {
    private String resourcePath;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
