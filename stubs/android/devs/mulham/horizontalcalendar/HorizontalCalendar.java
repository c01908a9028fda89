// Stand-in for the HorizontalCalendar library (not served): the app only declares a field of this type.
package devs.mulham.horizontalcalendar;

public class HorizontalCalendar {
}
