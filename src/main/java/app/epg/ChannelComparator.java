/*
 * Sorts channels by ascending number, so channels with no number (-1) come first. Equal numbers
 * fall back to a case-insensitive name comparison in which a null name sorts as empty.
 */
package app.epg;

import java.util.Comparator;

/**
 * Orders channels by channel number, then by name.
 */
public class ChannelComparator implements Comparator<Channel>
{
    @Override
    public int compare(Channel first, Channel second) {
        int byNumber = Long.compare(first.getChannelNumber(), second.getChannelNumber());
        if (byNumber != 0) {
            return byNumber;
        }
        String firstName = first.getName() != null ? first.getName() : "";
        String secondName = second.getName() != null ? second.getName() : "";
        return firstName.compareToIgnoreCase(secondName);
    }
}
