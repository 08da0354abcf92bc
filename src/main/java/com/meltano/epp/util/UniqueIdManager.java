/*
 * Builds identifiers in two ways: a string from the current local time plus a random three-digit
 * suffix, or a random UUID string. Both kinds are printed to standard output before being
 * returned.
 */
package com.meltano.epp.util;

import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

public class UniqueIdManager
{
    /**
     * Pads to at least two digits, e.g. 7 gives "07" and 12 stays "12".
     */
    private static String addZero1(int e)
    {
        return e > 9 ? "" + e : "0" + e;
    }

    /**
     * Pads to at least three digits: 5 gives "005", 42 gives "042", 123 stays unchanged.
     */
    private static String addZero2(int e)
    {
        String s_e = "" + e;
        if (e < 10)
        {
            s_e = "00" + s_e;
        }
        else if (e < 100)
        {
            s_e = "0" + s_e;
        }
        return s_e;
    }

    public static String getUniqueId()
    {
        Calendar rightnow = Calendar.getInstance();
        StringBuffer stringBuffer = new StringBuffer();
        int year = rightnow.get(Calendar.YEAR);

        // 月分从0开始，所以需要加1
        String s_month = addZero1(rightnow.get(Calendar.MONTH) + 1);
        String s_day = addZero1(rightnow.get(Calendar.DATE));
        String s_hour = addZero1(rightnow.get(Calendar.HOUR_OF_DAY));
        String s_minute = addZero1(rightnow.get(Calendar.MINUTE));
        String s_second = addZero1(rightnow.get(Calendar.SECOND));
        int millisecond = rightnow.get(Calendar.MILLISECOND);
        String s_millisecond = addZero2(millisecond);

        Random random = new Random();
        int num = random.nextInt(1000);
        String s_num = addZero2(num);

        // After the year come two-digit month, day, hour, minute and second, then the three-digit
        // millisecond and the three-digit random number. For example, month 3, day 5, 9:07:02.045
        // and draw 7 give "0305090702045007" after the year, which makes 20 characters with a
        // four-digit year.
        stringBuffer = stringBuffer.append(year).append(s_month).append(s_day).append(s_hour).append(s_minute).append(
                s_second).append(s_millisecond).append(s_num);
        System.out.println("uniqueId:" + stringBuffer.toString());

        return stringBuffer.toString();
    }

    /**
     * 获得uuid
     * 
     * @return
     */
    public static String getUUID()
    {
        UUID uuid = UUID.randomUUID();
        String s_uuid = uuid.toString();
        System.out.println("uuid:" + s_uuid);
        return s_uuid;
    }

}
