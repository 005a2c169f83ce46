/*
 * Holds a single status string, empty until a response sets it.
 */
package com.symerex.client.rest.data;

public class UpdateAdvancedPaymentResponse {
	public String status;
	
	public UpdateAdvancedPaymentResponse() {
		status = "";
	}
}
