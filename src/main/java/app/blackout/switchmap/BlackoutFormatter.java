/*
 * Turns a channel into a short log label; for example, call sign ABC with id 7 becomes "ABC (7)".
 */
package app.blackout.switchmap;

import app.epg.Channel;

/**
 * Short text naming a channel in blackout log lines: "callSign (id)".
 */
public final class BlackoutFormatter {

    private BlackoutFormatter() {
    }

    public static String toBlackoutString(Channel channel) {
        // A null channel gives the text "null" rather than throwing.
        if (channel == null) {
            return "null";
        }
        return channel.getCallSign() + " (" + channel.getId() + ")";
    }
}
