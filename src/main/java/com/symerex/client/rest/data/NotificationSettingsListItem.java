/*
 * Push id, type, bundle id and enabled events; the read-side entry adds id and key.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingsListItem {
    public String push_id = "";
    public String push_type = "";
    public String bundle_id = "";
    public List<String>enabled_events = new ArrayList<>();
}
