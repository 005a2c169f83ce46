/*
 * Request body carrying one action_type, empty by default or set through the one-argument
 * constructor.
 */
package com.symerex.client.rest.data;

public class UpdateAdvancedPaymentPostData {
	public String action_type;
	
	public UpdateAdvancedPaymentPostData() {
		action_type = "";
	}
	
	public UpdateAdvancedPaymentPostData(String actionType) {
	    action_type = actionType;
	}
}
