/*
 * Request body for a purchase: offer id, start date and an extended properties list. The
 * two-argument constructor sets only the first two, and the extended properties list stays as
 * built.
 */
package com.symerex.client.rest.data;

public class PurchasePostData {

	public String offer_id = "";
	public String start_date = "";
	public ExtendedPropertiesList extended_properties_list = new ExtendedPropertiesList();

	public PurchasePostData() {
		super();
	}

	public PurchasePostData(String offer_id, String start_date) {
		super();
		this.offer_id = offer_id;
		this.start_date = start_date;
	}
}
