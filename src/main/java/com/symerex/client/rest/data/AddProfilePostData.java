/*
 * Carries the four profile fields sent when adding a profile, each set to an empty string rather
 * than null.
 */
package com.symerex.client.rest.data;

public class AddProfilePostData
{
    public String partner_profile_id;
    public String user_name;
    public String user_nick_name;
    public String avatar_url;

    public AddProfilePostData()
    {
        partner_profile_id = "";
        user_name = "";
        user_nick_name = "";
        avatar_url = "";
    }
}
