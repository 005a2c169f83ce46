/*
 * Holds a resource's id, type, reference and creation time; strings start empty.
 */
package com.symerex.client.rest.data;

public class Resource
{
    public String id = "";
    public String type = "";
    public String ref_id = "";
    public String ref_type = "";
    public long created_time = 0;
}
