/*
 * One navigator entry: name, count, filter string and a playable-episodes flag.
 */
package com.symerex.client.rest.data;

public class NavigatorEntry {

	public boolean hasPlayableEpisodes = false;
	public String name = "";
	public int count = 0;
	public String filter = "";
}
