/*
 * Plain holder for the parts of a deadline: four ints set and read through accessors, and an unset
 * part reads 0.
 */
package com.meltano.comm.time;

/**
 * The reply deadline (td_comm_time): months, days and hours after a letter arrives.
 */
public class TimeForm {
    private int id;
    /**
     * month, day and hour have no range check, so values such as 40 days or 30 hours are stored as
     * given, and combining the parts is left to the caller.
     */
    private int month;
    private int day;
    private int hour;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }
}
