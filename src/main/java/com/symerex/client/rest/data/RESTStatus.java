/*
 * Pairs a Resource with the HTTP status code, which is zero until set.
 */
package com.symerex.client.rest.data;

public class RESTStatus {

	public Resource resource = new Resource();
	public int http_status = 0;
}
