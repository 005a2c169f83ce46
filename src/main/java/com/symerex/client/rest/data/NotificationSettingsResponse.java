/*
 * Wraps the list of notification settings entries, starting as an empty list.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingsResponse {
    public List<NotificationSettingsGetListItem> notification_settings = new ArrayList<>();
}
