package Model;

/**
 * One day of the calendar strip: day is the English weekday ("Sat"), date the day of the month.
 */
public class MyCalendar {
    private String day;
    private String date;
    private String month;
    private String year;
    private int position;
    private boolean isSelected;

    public MyCalendar(String day, String date, String month, String year, int position, boolean isSelected) {
        this.day = day;
        this.date = date;
        this.month = month;
        this.year = year;
        this.position = position;
        this.isSelected = isSelected;
    }

    public String getDay() {
        return day;
    }

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
