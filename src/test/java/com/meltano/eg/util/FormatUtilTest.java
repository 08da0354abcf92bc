/*
 * Checks the date-text helpers of FormatUtil against Calendar arithmetic, and the placeholder
 * filler. timeTranslate_1 gives a full date-time text, and timeTranslate gives only its date part
 * for the same offsets.
 */
package com.meltano.eg.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

/** The deadline texts that the overdue flags compare as text with to_char(...,'yyyy-mm-dd hh24:mi:ss'). */
public class FormatUtilTest {
    @Test
    public void deadlineLiesMonthsDaysAndHoursBackOnTheTwentyFourHourClock() throws Exception {
        // HH is the 0–23 hour, the same field that hh24 gives in the SQL text the deadlines are
        // compared with.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.MONTH, -1);
        expected.add(Calendar.DAY_OF_MONTH, -2);
        expected.add(Calendar.HOUR_OF_DAY, -3);
        String deadline = FormatUtil.timeTranslate_1(-1, -2, -3);
        // The hour must be two digits starting 0–2, so a 12-hour clock or missing padding fails.
        assertTrue(deadline.matches("\\d{4}-\\d\\d-\\d\\d [0-2]\\d:\\d\\d:\\d\\d"));
        // Five seconds of slack cover the time between building the expected calendar and the
        // call.
        assertTrue(Math.abs(format.parse(deadline).getTime() - expected.getTimeInMillis()) < 5000);
        assertEquals(FormatUtil.getToday(), FormatUtil.timeTranslate(0, 0, 0));
        // With one day added to both, the first ten characters (yyyy-MM-dd) of the full text must
        // equal the date-only text.
        assertEquals(FormatUtil.timeTranslate_1(0, 1, 0).substring(0, 10), FormatUtil.timeTranslate(0, 1, 0));
        // Placeholders are filled by position, and the integer 2 comes out as plain "2".
        assertEquals("甲 said 2", FormatUtil.fillString("{0} said {1}", new Object[] { "甲", 2 }));
    }
}
