/*
 * A named navigator with a count and its entries, starting empty or zero.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class Navigator {

	public int count = 0;
	public String name = "";
	public List<NavigatorEntry> entries = new ArrayList<>();
}
