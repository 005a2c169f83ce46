/*
 * Extends UpgradeCheck so that the app_check value, empty by default, is what getAction reports as
 * the action.
 */
package com.symerex.client.rest.data;

import static com.symerex.client.rest.data.DefaultConstants.STRING_VALUE;

/**
 * App check data.
 */
public class AppCheck extends UpgradeCheck
{
    public String app_check;

    public AppCheck()
    {
        super();

        app_check = STRING_VALUE;
    }

    @Override
    public String getAction()
    {
        return app_check;
    }
}
