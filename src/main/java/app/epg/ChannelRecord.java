/*
 * Mutable row bean with a no-argument constructor, a getter and setter for each column, and a full
 * constructor that fills a row in one step.
 */
package app.epg;

import com.symerex.client.rest.data.ChannelData;

/**
 * Row of the guide cache's channel table: a channel of the lineup, its number and its full record.
 */
public class ChannelRecord
{
    /**
     * Boxed, so a row that has not been stored yet can carry a null id.
     */
    private Long id;
    private String channelId;
    /**
     * A separate primitive copy of the number; setData does not update it, so it can differ from
     * the record's own channel_number.
     */
    private long channelNumber;
    private ChannelData data;

    public ChannelRecord() {
    }

    public ChannelRecord(Long id, String channelId, long channelNumber, ChannelData data) {
        this.id = id;
        this.channelId = channelId;
        this.channelNumber = channelNumber;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(long channelNumber) {
        this.channelNumber = channelNumber;
    }

    public ChannelData getData() {
        return data;
    }

    public void setData(ChannelData data) {
        this.data = data;
    }
}
