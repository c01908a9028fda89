package Model;

import java.util.Calendar;
import java.util.Locale;

/**
 * A day cursor for the calendar strip, starting dayOffset days from today. Day and month are
 * zero-padded, so year-month-day gives the same yyyy-MM-dd key as the other paths.
 */
public class myCalendarData {
    private final Calendar calendar = Calendar.getInstance();

    public myCalendarData(int dayOffset) {
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
    }

    public String getWeekDay() {
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US);
    }

    public String getDay() {
        return String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH));
    }

    public String getMonth() {
        return String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public String getNextWeekDay(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return getWeekDay();
    }
}
