package com.meltano.eg.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date texts that the SQL compares as text or binds into to_date, a folder delete, and message filling.
 */
public class FormatUtil {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** Today as yyyy-MM-dd. */
    public static String getToday() {
        return new SimpleDateFormat(DATE).format(Calendar.getInstance().getTime());
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String getTodayTime() {
        return convertTime2String(Calendar.getInstance());
    }

    public static String convertTime2String(Calendar calendar) {
        return new SimpleDateFormat(DATE_TIME).format(calendar.getTime());
    }

    /** The day that lies the given months, days and hours from now (negative: back), as yyyy-MM-dd. */
    public static String timeTranslate(int months, int days, int hours) {
        return new SimpleDateFormat(DATE).format(translate(months, days, hours).getTime());
    }

    /** The moment that lies the given months, days and hours from now (negative: back), as yyyy-MM-dd HH:mm:ss. */
    public static String timeTranslate_1(int months, int days, int hours) {
        return convertTime2String(translate(months, days, hours));
    }

    private static Calendar translate(int months, int days, int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar;
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFileOrDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                deleteFileOrDir(children[i]);
            }
        }
        file.delete();
    }

    /** Puts args[0], args[1], ... in place of {0}, {1}, ... in the text. */
    public static String fillString(String text, Object[] args) {
        if (text == null) {
            return null;
        }
        for (int i = 0; i < args.length; i++) {
            text = text.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return text;
    }
}
