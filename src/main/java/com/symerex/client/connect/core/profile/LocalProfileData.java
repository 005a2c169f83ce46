/*
 * Mutable record for one local profile: account and profile ids, regions, last channel, recent
 * search strings and two flags, all starting empty or false.
 */
package com.symerex.client.connect.core.profile;

import java.util.ArrayList;
import java.util.List;

public class LocalProfileData {

    public String account_id = "";
    public String profile_id = "";
    public String user_regions = "";
    public String last_channel_id = "";
    public List<String> recent_searches = new ArrayList<String>();
    public boolean is_active_profile = false;
    public boolean has_overlay_been_shown_on_search_screen = false;
}
