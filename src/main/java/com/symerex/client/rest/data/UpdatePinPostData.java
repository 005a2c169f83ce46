/*
 * Request body carrying only a pin string, empty by default.
 */
package com.symerex.client.rest.data;

public class UpdatePinPostData {
	public String pin;
	
	public UpdatePinPostData() {
		pin = "";
	}
}
