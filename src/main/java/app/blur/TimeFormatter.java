/*
 * Each call builds a new SimpleDateFormat with the default locale, so output follows the device's
 * locale and time zone, and no formatter is shared between threads. A time counts as today when
 * its year and day of year match the current moment in the default Calendar; today's date is then
 * replaced by the dictionary's today text.
 */
package app.blur;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.core.AppResources;
import app.dictionary.ClientDictionary;

/**
 * Dates and times as the guide and the recordings show them, in the device's time zone.
 */
public final class TimeFormatter {
    private TimeFormatter() {}

    /** The dictionary's "Today" for today, else the weekday and date, e.g. "Mon, Dec 14". */
    public static String timeToDayString(long timeMillis) {
        if (isToday(timeMillis)) {
            return ClientDictionary.getInstance().getString(AppResources.StringIds.today_text);
        }
        return new SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * "7:00 PM - 8:00 PM, Today" for a program of today, else the date in full: "7:00 PM - 8:00 PM,
     * 12/14/2026".
     */
    public static String getStartEndTimeInFormatHMMDDYYYYOrDay(long startMillis, long endMillis) {
        SimpleDateFormat time = new SimpleDateFormat("h:mm a", Locale.getDefault());
        // Only the start time decides the day, so a program that starts today and runs past
        // midnight still reads as today.
        String day = isToday(startMillis)
                ? ClientDictionary.getInstance().getString(AppResources.StringIds.today_text)
                : new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(startMillis));
        return time.format(new Date(startMillis)) + " - " + time.format(new Date(endMillis)) + ", " + day;
    }

    /** E.g. "3/7/26". */
    public static String getDateInFormatMDYY(Date date) {
        return new SimpleDateFormat("M/d/yy", Locale.getDefault()).format(date);
    }

    /** E.g. "03/07/26". */
    public static String getDateInFormatMMDDYY(Date date) {
        return new SimpleDateFormat("MM/dd/yy", Locale.getDefault()).format(date);
    }

    /**
     * Both Calendars use the default zone; requiring YEAR and DAY_OF_YEAR to match keeps the same
     * date in another year from counting as today.
     */
    static boolean isToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
