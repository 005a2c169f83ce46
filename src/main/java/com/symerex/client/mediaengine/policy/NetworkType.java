/*
 * Enumerates network kinds, each holding a lowercase identifier string that toString returns
 * instead of the constant name.
 */
package com.symerex.client.mediaengine.policy;

public enum NetworkType {
	DEFAULT("default"),
	WIFI("wifi"),
	CDMA("cdma"),
	GSM("gsm"),
	LTE("lte"),
	ETH("eth"),
	WIMAX("wimax"),
	UNKNOWN("unknown");

	private String mIdentifier;

	NetworkType(final String identifier) {
		mIdentifier = identifier;
	}

	@Override
	public String toString() {
		return mIdentifier;
	}
}
