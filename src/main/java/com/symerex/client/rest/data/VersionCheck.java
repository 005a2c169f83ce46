/*
 * Concrete UpgradeCheck whose action is a plain field, returned unchanged by getAction and empty
 * until set.
 */
package com.symerex.client.rest.data;

public class VersionCheck extends UpgradeCheck {
    public String action;
    
    public VersionCheck() {
    	
    	action = "";
    }

    @Override
    public String getAction() {
        return action;
    }
}
