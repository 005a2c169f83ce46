/*
 * Holds account identity and access flags, each starting at the shared empty-string or false
 * default, so a new instance has no null fields.
 */
package com.symerex.client.rest.data;

import static com.symerex.client.rest.data.DefaultConstants.BOOLEAN_VALUE;
import static com.symerex.client.rest.data.DefaultConstants.STRING_VALUE;

public class Account
{
    public String account_id = STRING_VALUE;
    public boolean has_uv_access = BOOLEAN_VALUE;
    public String status = STRING_VALUE;
    public boolean pin_enabled = BOOLEAN_VALUE;
    public boolean parental_control_enabled = BOOLEAN_VALUE;

    public Account()
    {

    }

    /**
     * Copies all five fields one by one; a null argument throws NullPointerException.
     */
    public Account(Account copy) {
        this.account_id = copy.account_id;
        this.has_uv_access = copy.has_uv_access;
        this.parental_control_enabled = copy.parental_control_enabled;
        this.pin_enabled = copy.pin_enabled;
        this.status = copy.status;
    }
}
