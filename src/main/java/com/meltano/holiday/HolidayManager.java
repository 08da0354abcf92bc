package com.meltano.holiday;

/**
 * The calendar's manager type; the working-hour extension (holidayext.IHolidayManagerExt) builds on it.
 */
public interface HolidayManager {
}
