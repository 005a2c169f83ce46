/*
 * Plain holder of four public string fields, each starting empty rather than null.
 */
package com.symerex.client.connect.core.epg;

public class LiveFilter
{
    public String display_name = "";
    public String category = "";
    public String genre_list = "";
    public String child_protection_rating = "";

}
