/*
 * Formats server times and measures intervals, and callers must keep the units apart:
 * getStringByFormat expects seconds, while the offset methods and longToDate expect milliseconds.
 * lastStepTime keeps a static checkpoint shared by all callers, which starts when the class loads.
 */
package com.je.zxl.collectioncartoon.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and time differences. Server times are in seconds, local times in milliseconds.
 */
public class DateUtils {
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";

    private static long lastStep = System.currentTimeMillis();

    /**
     * Formats a server time given in seconds with the pattern.
     */
    public static String getStringByFormat(long seconds, String format) {
        // A new SimpleDateFormat is made per call, since that class is not thread-safe. The
        // default time zone applies, so 0 with dateFormatYMD gives "1970-01-01" only where the
        // zone is UTC.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    /**
     * Current time in seconds.
     */
    public static long millisToSecond() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Whole hours from 'from' to 'now' (both milliseconds).
     */
    public static int longOffsetHour(long now, long from) {
        // Integer division truncates toward zero: 5,400,000 ms gives 1, and a negative span gives
        // zero or a negative count.
        return (int) ((now - from) / (60 * 60 * 1000L));
    }

    /**
     * Whole minutes from 'from' to 'now' (both milliseconds).
     */
    public static int getOffectMinutes(long now, long from) {
        // 90,000 ms gives 1, and 119,999 ms still gives 1.
        return (int) ((now - from) / (60 * 1000L));
    }

    public static Date longToDate(long millis) {
        return new Date(millis);
    }

    /**
     * Age in full years on today's date of someone born on birthday.
     */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Born on day 200 of a year and asked on day 100 of the year 30 later, the result is 29.
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    /**
     * Logs the milliseconds since the previous step (timing of start-up steps).
     */
    public static void lastStepTime() {
        lastStepTime("");
    }

    public static void lastStepTime(String step) {
        long now = System.currentTimeMillis();
        Log.d("DateUtils", "step " + step + ": " + (now - lastStep) + "ms");
        // Moving the checkpoint makes each log line measure only the time since the previous call.
        lastStep = now;
    }
}
