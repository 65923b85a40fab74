/*
 * Reads the hour of day (0 to 23) and the minute of a Date, each through a new Calendar in the
 * default time zone and locale.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Clock fields of a date.
 */
public class DateHelper {

    public static int getHour(Date date) {
        return field(date, Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        return field(date, Calendar.MINUTE);
    }

    private static int field(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }
}
