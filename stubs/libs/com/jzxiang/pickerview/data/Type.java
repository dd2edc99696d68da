// Stand-in for TimePickerDialog (com.jzxiang.pickerview): which wheels the picker shows.
package com.jzxiang.pickerview.data;

public enum Type {
    /** year, month, day, hour, minute */
    ALL,
    /** year, month, day */
    YEAR_MONTH_DAY
}
