/*
 * Holds a group of string identity fields, all starting empty, plus two status names, and defines
 * equality by display_name alone.
 */
package com.symerex.client.rest.data;

import com.vimeo.stag.UseStag;

/**
 *  VID for API calls
 */
@UseStag
public class Vid {
    public static final String STAGING="staging",
                               LIVE   ="live";
    public String  carrier          ="";
    public String  product          ="";
    public String  version          ="";
    public String  display_name     ="";
    public String  oauth_client_id  ="";    
    public String  oauth_client_secret="";   
    public String  vid_status="";

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        
        // Equality and hashCode use only display_name, so two Vids that differ in carrier or
        // version but share a display name are equal and collapse to one entry in a HashSet or
        // HashMap key.
        Vid vid = (Vid) obj;
        return display_name.equals(vid.display_name);
    }
    
    @Override
    public int hashCode() {
        return display_name.hashCode();
    }
}
