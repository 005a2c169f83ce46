/*
 * Builds the body of a notification settings POST as a list of settings items that starts empty.
 * The four-argument constructor fills one item from its arguments and adds it, while the empty
 * constructor leaves the list for callers to fill.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for notification settings in REST POST format
 */
public class SaveNotificationSettingsPostData
{
    public List<NotificationSettingsListItem> notification_settings = new ArrayList<NotificationSettingsListItem>();

    public SaveNotificationSettingsPostData()
    {
    }

    /**
     * The list argument is stored as given, not copied, so later changes to it show up in the
     * item.
     */
    public SaveNotificationSettingsPostData(String push_id, String push_type, String bundle_id, List<String> enabled_events)
    {
        NotificationSettingsListItem listItem = new NotificationSettingsListItem();

        listItem.push_id        = push_id;
        listItem.push_type      = push_type;
        listItem.bundle_id      = bundle_id;
        listItem.enabled_events = enabled_events;       // array of strings that describes all enabled events

        this.notification_settings.add(listItem);
    }
}
