/*
 * Describes a transaction's id, type, status, timing and purchase details; strings start empty,
 * times and expected duration start at 0, and purchase_info starts as a new PurchasedData, so it
 * is non-null after construction.
 */
package com.symerex.client.rest.data;

public class TransactionResponse {
	public String id;
	public String type;
	public String status;
	public long   created_time;
	public long   last_updated_time;
	public int    expected_processing_duration;
	public PurchasedData purchase_info;
	
	public TransactionResponse() {
		id                              = "";
		type                            = "";
		status                          = "";
		created_time                    = 0;
		last_updated_time               = 0;
		expected_processing_duration    = 0;
		purchase_info                   = new PurchasedData();
	}
}
