/*
 * Names a partner and holds the account id at that partner, both empty by default.
 */
package com.symerex.client.rest.data;

public class PartnerAccount {

	public String partner_name = "";
	public String partner_account_id = "";
}
