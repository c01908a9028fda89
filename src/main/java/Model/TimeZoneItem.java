package Model;

import java.util.List;

/**
 * One entry of assets/timezones.json; the field names are the JSON keys. offset is in hours and
 * may have a fraction, as 5.5.
 */
public class TimeZoneItem {
    private String value;
    private String abbr;
    private double offset;
    private boolean isdst;
    private String text;
    private List<String> utc;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public void setIsdst(boolean isdst) {
        this.isdst = isdst;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
