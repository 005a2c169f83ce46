/*
 * Enumerates coarse connection classes, each carrying the label getValue returns; _2G reports EDGE
 * and _3G reports 3G.
 */
package com.symerex.client.util;

// @formatter:off
public enum NetworkType {
	// @formatter:on
	STB( "STB" ), WIFI( "WIFI" ), LTE( "LTE" ), _3G( "3G" ), _2G( "EDGE" ), UNKNOWN( "UNKNOWN" );

	private final String mNetworkType;

	private NetworkType(final String type)
	{
		mNetworkType = type;
	}

	public String getValue()
	{
		return mNetworkType;
	}
}
