/*
 * Wraps a single template string, empty rather than null when newly built.
 */
package com.symerex.client.rest.data;

public class TemplateResponse {
	public String template;
	
	public TemplateResponse() {
		template = "";
	}
}
