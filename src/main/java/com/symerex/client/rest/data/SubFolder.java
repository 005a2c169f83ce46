/*
 * Data holder for a named folder of inventory ids with numeric counters; the constructor starts an
 * empty mutable id list, an unnumbered folder and all counts at zero, while name stays null.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class SubFolder {
	public List<String> inventory_ids_list;
	public String name;
	public boolean is_numbered_list;
	public int length;
	public int total;
	public int count;
	
	public SubFolder() {
		inventory_ids_list    = new ArrayList<String>();
		is_numbered_list      = false;
		length                = 0;
		total                 = 0;
		count                 = 0;
	}
}
