/*
 * Holds one suggestion item with text fields and two long timestamps; the constructor sets every
 * string to empty and both timestamps to 0, so no field is null after construction.
 */
package com.symerex.client.rest.data;

public class SuggestionData {
	public String  id; 
	public String  name;
	public String  sub_title;
	public String  description; 
	public String  key;
	public String  rowKey;
	public String  type;
	public long    createDateTime;
	public long    lastModifiedDateTime;
	
	public SuggestionData() {
		id                    = "";
		name                  = "";
		sub_title             = "";
		description           = "";
		key                   = "";
		rowKey                = "";
        type                  = "";
		createDateTime        = 0;
		lastModifiedDateTime  = 0;
	}
}
