/*
 * Three int counters, registered, max and remaining, all starting at zero.
 */
package com.symerex.client.rest.data;

public class ProfileStatus {

	public int registered = 0;
	public int max = 0;
	public int remaining = 0;
}
