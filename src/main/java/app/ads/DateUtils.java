/*
 * Tells whether an epoch-millisecond timestamp falls on today or yesterday by calendar day on the
 * device clock, not by a 24-hour span.
 */
package app.ads;

import java.util.Calendar;

/**
 * Calendar-day checks for the gallery's date headers, in the device's time zone.
 */
public class DateUtils {
    public static boolean isToday(long millis) {
        return isDaysAgo(millis, 0);
    }

    public static boolean isYesterday(long millis) {
        return isDaysAgo(millis, 1);
    }

    /**
     * Calendar.add rolls the year back as well: on January 1, one day ago is December 31 of the
     * previous year, which is why YEAR and DAY_OF_YEAR are both compared.
     */
    private static boolean isDaysAgo(long millis, int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -days);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        return day.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR);
    }
}
