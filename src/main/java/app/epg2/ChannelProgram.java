/*
 * Pairs a channel with the program content shown for it in the live list. getChannelNumber reads
 * through to the channel, so it throws when the channel is null.
 */
package app.epg2;

import com.symerex.client.connect.core.datasources.ContentData;

import app.epg.Channel;

/*
 * Program model for adapter
 */
public class ChannelProgram {
    private Channel channel;
    private ContentData program;

    public ChannelProgram(Channel channel, ContentData programData) {
        this.channel = channel;
        program = programData;
    }

    public Channel getChannel() {
        return channel;
    }

    public long getChannelNumber() {
        return channel.getChannelNumber();
    }

    public ContentData getProgram() {
        return program;
    }
}
