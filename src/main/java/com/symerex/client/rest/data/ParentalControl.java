/*
 * TV and movie parental control settings as strings, plus an enabled flag.
 */
package com.symerex.client.rest.data;

public class ParentalControl {
	
	public String parental_control_tv = "";
	public String parental_control_movie = "";
	public boolean enabled = false;
}
