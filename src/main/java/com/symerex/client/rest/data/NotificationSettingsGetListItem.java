/*
 * Notification settings entry as read back: the same push fields and enabled events as
 * NotificationSettingsListItem, plus id and key.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingsGetListItem {
    public String push_id = "";
    public String push_type = "";
    public String bundle_id = "";
    public String id = "";
    public String key = "";
    public List<String>enabled_events = new ArrayList<>();
}
