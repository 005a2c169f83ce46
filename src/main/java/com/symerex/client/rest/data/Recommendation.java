/*
 * A metadata root id with its reference type, both empty by default.
 */
package com.symerex.client.rest.data;

public class Recommendation {

	public String metadata_root_id = "";
	public String refType = "";
}
