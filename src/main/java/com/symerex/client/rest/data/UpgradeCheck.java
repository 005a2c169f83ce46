/*
 * Base for upgrade-check results: message, url and target_version default to empty strings, and
 * each subclass decides through getAction which action applies.
 */
package com.symerex.client.rest.data;

public abstract class UpgradeCheck {
    /**
     * Possible action values; the string for NO_UPGRADE is allow.
     */
    public static final String FORCED_UPGRADE ="forced_upgrade"; 
    public static final String OPTIONAL_UPGRADE   ="optional_upgrade";
    public static final String NO_UPGRADE ="allow";
    public static final String DENY       ="deny";

    public String  message              = "";
    public String  url                  = "";
    public String  target_version       = "";
    
    public abstract String getAction();
    
    public UpgradeCheck() {
    }
}
