/*
 * Static clock and formatting helpers built on the system clock and the default time zone and
 * locale. Rounding and expiry work in whole epoch seconds; formatting takes epoch milliseconds.
 * Three SimpleDateFormat instances are cached lazily in static fields. Every method that touches
 * them is synchronized, since a SimpleDateFormat keeps mutable state while formatting.
 * onLocaleChanged clears them so the next call builds them in the new locale.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Clock and time-formatting helpers shared by the guide, search and playback code. Guide times are
 * in seconds; the format methods take milliseconds.
 */
public final class DateUtils
{
    private static final long HALF_HOUR_SECONDS = TimeUnit.MINUTES.toSeconds(30);

    // Formatters follow the locale; onLocaleChanged() drops them so they are made again.
    private static SimpleDateFormat timeHMMA;
    private static SimpleDateFormat timeHMM;
    private static SimpleDateFormat timeHA;

    private DateUtils() {
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTimeSeconds() {
        // Truncates: 1999 ms gives 1 s.
        return TimeUnit.MILLISECONDS.toSeconds(getCurrentTimeMillis());
    }

    /**
     * The current time in seconds, rounded down to the whole minute.
     */
    public static long getRoundedCurrentTimeSeconds() {
        return roundDownToNearestXMinutes(getCurrentTimeSeconds(), 1);
    }

    public static long roundDownToNearestXMinutes(long timeSeconds, int minutes) {
        long step = TimeUnit.MINUTES.toSeconds(minutes);
        // A zero or negative step leaves the time unchanged instead of dividing by zero.
        if (step <= 0) {
            return timeSeconds;
        }
        // Subtracts the remainder: 1000 s rounded to 5 minutes (a step of 300) gives 900.
        return timeSeconds - (timeSeconds % step);
    }

    public static long roundDownCurrentTimeToNearestXMinutes(int minutes) {
        return roundDownToNearestXMinutes(getCurrentTimeSeconds(), minutes);
    }

    /**
     * Seconds until the next :00 or :30 of the clock.
     */
    public static long getDelayToNextHalfHour() {
        long now = getCurrentTimeSeconds();
        // When now % 1800 is 600, the delay is 1200 s; exactly on a mark it is 1800, never 0.
        return HALF_HOUR_SECONDS - (now % HALF_HOUR_SECONDS);
    }

    public static long getCurrentDayMidnightTimeMillis() {
        // Calendar.getInstance uses the default time zone, so the midnight returned is local.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Whole days from now until the given time (negative once it has passed).
     */
    public static long getNumOfDaysFromNow(long timeMillis) {
        // toDays truncates toward zero: 36 hours ahead gives 1, 36 hours ago gives -1, and
        // anything within one day gives 0.
        return TimeUnit.MILLISECONDS.toDays(timeMillis - getCurrentTimeMillis());
    }

    /**
     * True when more than ttlSeconds have passed since timestampSeconds.
     */
    public static boolean isExpired(long timestampSeconds, long ttlSeconds) {
        // The comparison is strictly greater, so exactly ttlSeconds after the timestamp is not yet
        // expired.
        return getCurrentTimeSeconds() - timestampSeconds > ttlSeconds;
    }

    /**
     * The offset of the device time zone from GMT, e.g. "-05:00" or "+05:30".
     */
    public static String getCurrentTimeZoneOffsetFromGMT() {
        // getOffset at the current instant includes daylight saving. Dividing milliseconds by
        // 60000 gives minutes, for example -300 or 330.
        int offsetMinutes = TimeZone.getDefault().getOffset(getCurrentTimeMillis()) / 60000;
        char sign = offsetMinutes < 0 ? '-' : '+';
        // Sign and magnitude are split so the parts stay positive: 330 gives 5 and 30, formatted
        // as "+05:30".
        offsetMinutes = Math.abs(offsetMinutes);
        return String.format(Locale.US, "%c%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60);
    }

    public static String format(String pattern, long timeMillis) {
        // Builds a new formatter on each call, so it needs no lock and always uses the current
        // default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static synchronized String getTimeInFormatHMMA(Date date) {
        if (timeHMMA == null) {
            // Built on first use with the locale current at that moment, and kept until
            // onLocaleChanged.
            timeHMMA = new SimpleDateFormat("h:mm a", Locale.getDefault());
        }
        return timeHMMA.format(date);
    }

    public static synchronized String getDateInFormatHMM(long timeMillis) {
        if (timeHMM == null) {
            timeHMM = new SimpleDateFormat("h:mm", Locale.getDefault());
        }
        return timeHMM.format(new Date(timeMillis));
    }

    public static String getStartEndTimeInFormatHMM(long startMillis, long endMillis) {
        return getDateInFormatHMM(startMillis) + " - " + getDateInFormatHMM(endMillis);
    }

    /**
     * "8 - 9:30 PM": a time on the hour drops its minutes, the AM/PM marker is written once at the
     * end. flags is kept for the callers' android.text.format.DateUtils style argument.
     */
    public static synchronized String getStartEndTimeInFormatHOrHMM(long startMillis, long endMillis, int flags) {
        if (timeHA == null) {
            timeHA = new SimpleDateFormat("a", Locale.getDefault());
        }
        // The AM/PM marker comes from the end time only: 20:00 to 21:30 gives "8 - 9:30 PM".
        return hOrHmm(startMillis) + " - " + hOrHmm(endMillis) + " " + timeHA.format(new Date(endMillis));
    }

    private static String hOrHmm(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Each time goes through format(), which builds a fresh formatter, so this needs no cached
        // instance.
        return calendar.get(Calendar.MINUTE) == 0 ? format("h", timeMillis) : format("h:mm", timeMillis);
    }

    /**
     * A duration in seconds as "HH:MM".
     */
    public static String getElapsedTimeSecInFormatHHMMwithSeparator(long elapsedSeconds) {
        long hours = TimeUnit.SECONDS.toHours(elapsedSeconds);
        // Hours do not wrap at 24: 90000 s gives "25:00", and 3725 s gives "01:02".
        long minutes = TimeUnit.SECONDS.toMinutes(elapsedSeconds) % 60;
        return String.format(Locale.US, "%02d:%02d", hours, minutes);
    }

    /**
     * A playback position in milliseconds as "m:ss", or "h:mm:ss" from an hour on.
     */
    public static String formatTime(long timeMillis) {
        // Negative positions are clamped to 0.
        long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(Math.max(0, timeMillis));
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        // 3,725,000 ms gives "1:02:05"; 65,000 ms gives "1:05".
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    public static synchronized void onLocaleChanged() {
        timeHMMA = null;
        timeHMM = null;
        timeHA = null;
    }
}
