/*
 * Describes which EPG channels to request: either one channel by id (CHANNEL_ID) or all channels
 * (CHANNEL_ALL), with an optional network name and SKU id list. Instances come only from the
 * nested Builder. Which Builder constructor is called fixes the type, and the network and skuIds
 * setters accept values only for CHANNEL_ALL.
 */
package com.symerex.client.connect.core.epg;

import java.util.List;

public class ChannelRequest {
	
	private RequestType type;
	
	private String channelId;
	
	private String networkName;
	
	private List<String> skuIDs;
	
	public String getChannelId() {
		return channelId;
	}
	
	public String getNetworkName() {
		return networkName;
	}

	public List<String> getSkuIDs() {
		return skuIDs;
	}

	public RequestType getType() {
		return type;
	}

	/**
	 * Private, so build() is the only way to create an instance; the list reference is stored as
	 * given.
	 */
	private ChannelRequest(RequestType type, String channelId, String networkName, List<String> skuIDs) {
		this.type = type;
		this.channelId = channelId;
		this.networkName = networkName;
		this.skuIDs = skuIDs;
	}

	public static class Builder {
		
		private RequestType type;
		
		private String channelId;
		
		private String networkName;
		
		private List<String> skuIds;
		
		public Builder(String channelId) {
			this.type = RequestType.CHANNEL_ID;
			this.channelId = channelId;
		}
		
		public Builder() {
			this.type = RequestType.CHANNEL_ALL;
		}
		
		public ChannelRequest build() {
			return new ChannelRequest(type, channelId, networkName, skuIds);
		}
		
		public Builder network(String networkName) {
			// A builder made with new Builder("x") has type CHANNEL_ID, so calling network on it
			// throws.
			if (this.type != RequestType.CHANNEL_ALL) {
				throw new IllegalArgumentException("You need to have type CHANNEL_ALL to set network on request!");
			}
			this.networkName = networkName;
			return this;
		}
		
		public Builder skuIds(List<String> skuIds) {
			if (this.type != RequestType.CHANNEL_ALL) {
				throw new IllegalArgumentException("You need to have type CHANNEL_ALL to set skuids on request!");
			}
			this.skuIds = skuIds;
			return this;
		}
	}
	
	public enum RequestType {
		CHANNEL_ID,
		CHANNEL_ALL
	}
}
