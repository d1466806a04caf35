package com.zendevo.zendevo.entity.tsl;

/**
 * "date" or "time" TSL type with its format and time zone ("tz").
 */
public class DateType extends ValueType {
    private String format;
    private String timeZone;

    public DateType(String type, String format, String timeZone) {
        super(type);
        this.format = format;
        this.timeZone = timeZone;
    }

    public String getFormat() {
        return format;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
