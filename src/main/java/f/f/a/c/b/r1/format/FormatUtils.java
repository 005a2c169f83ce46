/*
 * Static helpers that turn raw values into display text: durations as localized minute counts,
 * seconds-since-epoch timestamps as a GMT date or year, channel numbers as three-digit strings,
 * and a list's first element or null.
 */
package f.f.a.c.b.r1.format;

import app.core.AppResources;
import app.dictionary.ClientDictionary;
import app.epg.Channel;
import app.util.DataUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FormatUtils {

    public static String formatDuration(long durationInSeconds) {
        // Zero or negative durations give null rather than text.
        if (durationInSeconds <= 0) {
            return null;
        }

        // Whole minutes, rounded down but never below 1: 30 s gives "1 minute", and 150 s gives 2
        // with the plural string.
        final long durationInMinutes = Math.max(1, durationInSeconds / 60 );
        final StringBuilder sb = new StringBuilder();
        sb.append(durationInMinutes);
        sb.append(' ');
        if (durationInMinutes > 1) {
            sb.append(ClientDictionary.getInstance().getString(AppResources.StringIds.minutes_title));
        } else {
            sb.append(ClientDictionary.getInstance().getString(AppResources.StringIds.minute_title));
        }
        return sb.toString();
    }

    public static String firstItemOrNull(final List<String> list)
    {
        if( DataUtils.hasFirstItem(list) ) {
            return list.get(0);
        }

        return null;
    }

    public static String formatDate(final long originalAirDateInSeconds, final long pubDateInSeconds)
    {
        Long unixDateTime = originalAirDateInSeconds;

        // The original air date wins; the publication date is used only when it is 0, and both
        // being 0 gives the empty string.
        if (unixDateTime == 0)
        {
            if( pubDateInSeconds == 0 ) {
                return "";
            }
            unixDateTime = pubDateInSeconds;
        }

        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // GMT keeps the result independent of the device time zone, so 86400 seconds always
        // formats as 1970-01-02.
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        return df.format(new Date(unixDateTime * 1000L ));
    }

    public static String formatYear(final long originalAirDateInSeconds, final long pubDateInSeconds)
    {
        Long unixDateTime = originalAirDateInSeconds;

        if (unixDateTime == 0)
        {
            if( pubDateInSeconds == 0 ) {
                return "";
            }
            unixDateTime = pubDateInSeconds;
        }

        final SimpleDateFormat df = new SimpleDateFormat("yyyy", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        return df.format(new Date(unixDateTime * 1000L));
    }

    public static String formatChannelNumberForDisplay(final Channel channel)
    {
        long channelNumber = channel.getChannelNumber();

        // -1 is shown as 000; other numbers are zero-padded to at least three digits, so 7 gives
        // 007 and 1234 stays 1234.
        if( channelNumber == -1 ) {
            channelNumber = 0;
        }

        return String.format(Locale.US, "%03d", channelNumber);
    }
}
