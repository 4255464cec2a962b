package com.brilatia.aegon.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date formatting and day arithmetic in the device's time zone. */
public final class DateUtils {

    public static final String DAY_PATTERN = "yyyy-MM-dd";
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";
    private static final String[] PARSE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"};
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** A per-thread formatter the callers fill on first use (SimpleDateFormat is not thread-safe). */
    public static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<>();

    private DateUtils() {
    }

    public static String format(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(String pattern, Date date) {
        return format(pattern, date);
    }

    public static String formatDate(String pattern, long millis) {
        return format(pattern, new Date(millis));
    }

    public static String formatDate(Date date) {
        return format(DAY_PATTERN, date);
    }

    public static String formatDate(long millis) {
        return format(DAY_PATTERN, new Date(millis));
    }

    public static String formatTime(long millis) {
        return format(TIME_PATTERN, new Date(millis));
    }

    /** Seconds as m:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(int seconds) {
        int s = Math.max(0, seconds);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        }
        return String.format(Locale.US, "%d:%02d", m, sec);
    }

    /**
     * The date of the first pattern, the longest first, that reads the start of the text (what
     * follows it, such as an ISO time, is left unread), or null.
     */
    public static Date parseDate(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String t = text.trim();
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setLenient(false);
            try {
                return f.parse(t);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    public static Date parse(String text) {
        return parseDate(text);
    }

    public static Date now() {
        return new Date();
    }

    public static Date currentDate() {
        return new Date();
    }

    /** Midnight at the start of today. */
    public static Date startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return format(DAY_PATTERN, new Date());
    }

    public static String getTodayString() {
        return getCurrentDate();
    }

    public static String getTodayDate() {
        return getCurrentDate();
    }

    public static String getToday() {
        return getCurrentDate();
    }

    public static String todayString() {
        return getCurrentDate();
    }

    public static boolean isToday(long millis) {
        return getDayDiff(millis, System.currentTimeMillis()) == 0;
    }

    /** Calendar days from the first time to the second (negative when the second is earlier). */
    public static int getDayDiff(long from, long to) {
        long a = dayStart(from);
        long b = dayStart(to);
        return (int) Math.round((b - a) / (double) DAY_MS);
    }

    /** Compares the calendar days of the two times: 0 on the same day, else -1 or 1. */
    public static int compareDates(long first, long second) {
        return Long.compare(dayStart(first), dayStart(second));
    }

    private static long dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
